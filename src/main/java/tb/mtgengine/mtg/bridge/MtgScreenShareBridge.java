package tb.mtgengine.mtg.bridge;

import android.view.Surface;

import tb.mtgengine.mtg.core.screenshare.IMtgScreenShareEvHandlerJNI;

/**
 * Native screen sharing: the local share fed by an external capturer, subscriptions to remote
 * shares, their render canvases and zoom, and the annotation canvases laid over them. Canvases
 * and renders are native handles held as long.
 */
public class MtgScreenShareBridge {

    public native int setMtgScreenShareHandler(IMtgScreenShareEvHandlerJNI screenShareEvHandlerJNI);

    public native long createVideoExternalCapturer();

    public native int destroyVideoExternalCapturer(long capturer);

    /**
     * 0 clears the capture device.
     */
    public native int setDevice(long capturer);

    public native int startScreenShare(int frameRate, int captureMode);

    public native int stopScreenShare();

    public native int subscribeScreenShare(int uid, int profile);

    public native int unsubscribeScreenShare(int uid);

    public native long createRender(Surface surface);

    public native int addOrUpdateCanvas(long render, int uid, int renderMode, String streamType);

    public native int removeCanvas(long render);

    public native int zoom(long render, float scale, float centerX, float centerY);

    public native int move(long render, float dx, float dy);

    public native int addAnnotationCanvas(long canvas, long whiteboardID);

    public native int removeAnnotationCanvas(long canvas);
}
