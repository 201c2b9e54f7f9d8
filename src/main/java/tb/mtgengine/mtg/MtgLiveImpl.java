/*
 * Passes live-stream calls to the native live bridge: start and stop a push to a URL, background
 * image, watermark, layout and transcoding settings. Each call runs the API checker, then returns
 * 6 unless mbCreateEngine is set, and otherwise returns the bridge's result. The event handler is
 * wrapped in a JNI adapter that the kit owns; destroy unregisters it from the bridge, releases it
 * and clears the flag.
 */
package tb.mtgengine.mtg;

import tb.mtgengine.mtg.bridge.MtgLiveBridge;
import tb.mtgengine.mtg.core.live.IMtgLiveEvHandlerJNI;
import tb.mtgengine.mtg.core.live.MtgLiveEvHandlerJNIImpl;
import tb.mtgengine.mtg.live.MtgImage;
import tb.mtgengine.mtg.live.MtgLiveTranscoding;
import tb.mtgengine.mtg.util.ApiCallChecker;

/**
 * Live streaming kit, MtgEngine.getInterface(6). Every call goes to the native live bridge between
 * MtgEngine.create and destroy; before create it returns 6.
 */
final class MtgLiveImpl implements MtgLiveKit {
    /**
     * Package-private so the engine can raise it; within this class only destroy writes it, back
     * to false.
     */
    boolean mbCreateEngine = false;
    final MtgLiveBridge mLiveBridge = new MtgLiveBridge();
    /**
     * Adapter around the app's live handler, or null when none is set; released through
     * destroyRes.
     */
    IMtgLiveEvHandlerJNI mLiveEvHandlerJNI = null;

    /**
     * null releases the current wrapper; a handler is wrapped only when no wrapper exists, so pass
     * null first to switch handlers. The bridge always receives the current wrapper.
     */
    @Override
    public int setMtgLiveHandler(IMtgLiveEvHandler handler) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        if (handler == null) {
            if (mLiveEvHandlerJNI != null) {
                ((MtgLiveEvHandlerJNIImpl) mLiveEvHandlerJNI).destroyRes();
            }
            mLiveEvHandlerJNI = null;
        } else if (mLiveEvHandlerJNI == null) {
            // A second non-null handler while an adapter exists is dropped: setMtgLiveHandler(a)
            // then setMtgLiveHandler(b) keeps events going to a.
            mLiveEvHandlerJNI = new MtgLiveEvHandlerJNIImpl(handler);
        }
        return mLiveBridge.setMtgLiveHandler(mLiveEvHandlerJNI);
    }

    @Override
    public int start(String url, boolean transcoding) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The url and the transcoding flag go to the bridge unchanged.
        return mLiveBridge.start(url, transcoding);
    }

    @Override
    public int stop() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mLiveBridge.stop();
    }

    @Override
    public int setLiveBackgroundImage(MtgImage image) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mLiveBridge.setLiveBackgroundImage(image);
    }

    @Override
    public int setLiveWatermark(MtgImage image) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // This image overload maps to the bridge's setLiveWatermark2; the URL-and-position
        // overload below uses setLiveWatermark.
        return mLiveBridge.setLiveWatermark2(image);
    }

    @Override
    public int setLiveWatermark(String bgImageUrl, int position) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mLiveBridge.setLiveWatermark(bgImageUrl, position);
    }

    @Override
    public int setLayoutInfo(String layoutInfo) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mLiveBridge.setLayoutInfo(layoutInfo);
    }

    @Override
    public int setLayoutType(int layoutType) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mLiveBridge.setLayoutType(layoutType);
    }

    @Override
    public int setLiveTranscoding(MtgLiveTranscoding transcoding) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mLiveBridge.setLiveTranscoding(transcoding);
    }

    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        // The adapter is unregistered from native code before it is released; a second destroy
        // returns 6.
        mLiveBridge.setMtgLiveHandler(null);
        if (mLiveEvHandlerJNI != null) {
            ((MtgLiveEvHandlerJNIImpl) mLiveEvHandlerJNI).destroyRes();
            mLiveEvHandlerJNI = null;
        }
        mbCreateEngine = false;
        return 0;
    }
}
