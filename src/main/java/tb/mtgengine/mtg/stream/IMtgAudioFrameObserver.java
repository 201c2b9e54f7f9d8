package tb.mtgengine.mtg.stream;

import tb.mtgengine.mtg.bridge.MtgStreamObserverBridge;

/**
 * Receives audio frames, set with MtgEngine.setAudioFrameObserver.
 */
public abstract class IMtgAudioFrameObserver {

    /**
     * The engine detached this observer: the native audio buffers shared with it are released.
     */
    public void release() {
        MtgStreamObserverBridge.releaseAudioRes();
    }
}
