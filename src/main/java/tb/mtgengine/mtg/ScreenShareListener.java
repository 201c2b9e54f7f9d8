package tb.mtgengine.mtg;

/**
 * Screen share events the screen-share kit itself needs: annotation pages, and the shared frame's
 * size and rotation for zooming.
 */
public interface ScreenShareListener {

    void onStartAnnotation(int uid, long whiteboardID);

    void onStopAnnotation(long whiteboardID);

    /**
     * Size of the first frame of the share.
     */
    void onVideoFrameSizeChanged2(int width, int height);

    void onVideoRotationChanged(int newWidth, int newHeight, int oldRotation);
}
