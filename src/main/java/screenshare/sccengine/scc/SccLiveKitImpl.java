/*
 * Wraps SccLiveBridge behind the SccLiveKit interface, guarding each public call with an API check
 * and a started flag. The flag is set by markStarted and cleared by destroy; while it is false
 * every public method returns 6 without touching the bridge. An app event handler is wrapped in a
 * SccLiveEvHandlerJNIImpl that is handed to the bridge, and replacing or clearing the handler, or
 * destroying the kit, releases the old wrapper first. The other calls pass their arguments through
 * and return the bridge's result.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.bridge.SccLiveBridge;
import tb.sccengine.scc.core.live.ISccLiveEvHandlerJNI;
import tb.sccengine.scc.core.live.SccLiveEvHandlerJNIImpl;
import tb.sccengine.scc.live.SccImage;
import tb.sccengine.scc.live.SccLiveTranscoding;
import tb.sccengine.scc.live.SccTranscodingSei;
import tb.sccengine.scc.util.ApiCheck;

final class SccLiveKitImpl
        implements SccLiveKit {

    /**
     * Current wrapper around the app handler, or null; owned here and released with destroyRes
     * before being replaced or dropped.
     */
    private ISccLiveEvHandlerJNI handlerJni;
    private SccLiveBridge bridge;
    boolean started;

    public SccLiveKitImpl() {
        started = false;
        bridge = new SccLiveBridge();
    }

    /**
     * Returns 8 and leaves the flag set if already started; otherwise sets it and returns 0, so
     * two calls in a row return 0 then 8.
     */
    private int markStarted() {
        if (started) {
            return 8;
        } else {
            started = true;
            return 0;
        }
    }

    /**
     * Detaches the bridge from the handler before releasing the wrapper, then resets the flag;
     * calling it twice returns 0 then 6.
     */
    public synchronized int destroy() {
        if (!started) {
            return 6;
        } else {
            bridge.setSccLiveHandler(null);
            if (handlerJni != null) {
                ((SccLiveEvHandlerJNIImpl)handlerJni).destroyRes();
            }
            handlerJni = null;
            started = false;
            return 0;
        }
    }

    @Override
    public int setSccLiveHandler(ISccLiveEvHandler handler) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        // A null handler releases the current wrapper and passes null to the bridge, clearing its
        // handler; both branches return 0.
        if (handler == null) {
            if (handlerJni != null) {
                ((SccLiveEvHandlerJNIImpl)handlerJni).destroyRes();
            }
            handlerJni = null;
        } else {
            // Any existing wrapper is released and a new one is built around the given handler.
            if (handlerJni != null) {
                ((SccLiveEvHandlerJNIImpl)handlerJni).destroyRes();
            }
            handlerJni = new SccLiveEvHandlerJNIImpl(handler);
        }

        // The bridge is updated only after the old wrapper is released, so for a moment it still
        // refers to the released one.
        bridge.setSccLiveHandler(handlerJni);
        return 0;
    }

    @Override
    public int start(String streamUrl) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.start(streamUrl);
    }

    @Override
    public int stop() {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.stop();
    }

    @Override
    public int setLayoutType(int type) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.setLayoutType(type);
    }

    @Override
    public int setLayoutInfo(String layoutInfo) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.setLayoutInfo(layoutInfo);
    }

    @Override
    public int startLive(boolean start) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.startLive(start);
    }

    @Override
    public int setLiveWatermark(String url, int pos) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.setLiveWatermark(url, pos);
    }

    @Override
    public int setLiveWatermark(SccImage image) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        // The image overload calls setLiveWatermark2 on the bridge, keeping it apart from the
        // URL-and-position form.
        return bridge.setLiveWatermark2(image);
    }

    @Override
    public int setLiveBackgroundImage(SccImage image) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        return bridge.setLiveBackgroundImage(image);
    }

    @Override
    public int setLiveTranscoding(SccLiveTranscoding transcoding) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        // The null check comes after the started check, so an unstarted kit returns 6 even for
        // null, and a started one returns 3.
        if (transcoding == null) {
            return 3;
        }

        return bridge.setLiveTranscoding(transcoding);
    }

    @Override
    public int setTranscodingSei(SccTranscodingSei transcodingSei) {
        ApiCheck.check();
        if (!started) {
            return 6;
        }

        // The SEI object is split into its insert mode, repeat count and payload for the bridge
        // call.
        return bridge.setTranscodingSei(
                transcodingSei.insertMode,
                transcodingSei.repeatTimes,
                transcodingSei.sei
        );
    }
}
