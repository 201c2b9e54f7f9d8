package tb.mtgengine.mtg.stream;

import tb.mtgengine.mtg.bridge.MtgStreamObserverBridge;
import tb.mtgengine.mtg.dataformat.MtgVideoFormat;

/**
 * Receives local captured and remote rendered video frames, set with
 * MtgEngine.setVideoFrameObserver. Returning false drops the frame.
 */
public abstract class IMtgVideoFrameObserver {

    public abstract boolean onCaptureVideoFrame(String sourceId, byte[] frameBuffer, int bufferSize,
                                                MtgVideoFormat format);

    public abstract boolean onRenderVideoFrame(int uid, String sourceId, byte[] frameBuffer,
                                               int bufferSize, MtgVideoFormat format);

    /**
     * The engine detached this observer: the native frame buffers shared with it are released.
     */
    public void clear() {
        MtgStreamObserverBridge.releaseVideoRes();
    }

    /**
     * The owner is done with this observer.
     */
    public void release() {
        clear();
    }
}
