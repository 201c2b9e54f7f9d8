/*
 * Every callback has an empty default body, so apps override only the screen-sharing, annotation
 * and remote-control events they handle.
 */
package tb.mtgengine.mtg;

import android.view.ViewGroup;

/**
 * Screen sharing events of {@link MtgScreenShareKit}.
 */
public abstract class IMtgScreenShareEvHandler {

    public void onScreenShareStart(int uid, long shareDataId) {
    }

    public void onScreenShareStop(int uid) {
    }

    public void onScreenShareMute(int uid) {
    }

    public void onScreenShareUnmute(int uid) {
    }

    public void onFirstVideoFrame(int uid, int width, int height) {
    }

    public void onScreenSizeChanged(int uid, int width, int height, int rotation) {
    }

    /**
     * The render of this canvas was rebuilt and its zoom went back to scale.
     */
    public void onScreenShareScaleReset(float scale, ViewGroup canvas) {
    }

    public void onStartScreenShareError(int errorCode) {
    }

    public void onStartAnnotation(int uid, long docId) {
    }

    /**
     * Counterpart of onStartAnnotation for the same uid and docId.
     */
    public void onStopAnnotation(int uid, long docId) {
    }

    public void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount) {
    }

    /**
     * The first argument is uidMaster and the second uidControlled; onStopScreenControl takes them
     * in the same order.
     */
    public void onStartScreenControl(int uidMaster, int uidControlled) {
    }

    public void onStopScreenControl(int uidMaster, int uidControlled) {
    }
}
