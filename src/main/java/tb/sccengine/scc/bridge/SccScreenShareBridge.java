/*
 * Native entry points for screen sharing, in three groups: sending the local screen through an
 * external capturer, showing a remote share on a Surface render with zoom and pan, and annotating
 * the share with strokes. Capturers and renders are long handles returned by the create methods
 * and passed back to the others; strokes travel as SccStroke and SccPointTrack from the annotation
 * model.
 */
package tb.sccengine.scc.bridge;

import android.view.Surface;

import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.core.screenshare.ISccScreenShareEvHandlerJNI;

public class SccScreenShareBridge {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("sccengine-lib");
    }

    public native int setSccScreenShareHandler(ISccScreenShareEvHandlerJNI handler);

    // ---- sharing the local screen ----

    public native long createVideoExternalCapturer();

    /**
     * Takes the handle returned by createVideoExternalCapturer.
     */
    public native int destroyVideoExternalCapturer(long capturer);

    /**
     * The capturer whose frames are shared; 0 for none.
     */
    public native int setDevice(long capturer);

    public native int startScreenShare(int fps, int profile);

    public native int stopScreenShare();

    // ---- showing a remote share ----

    public native int subscribeScreenShare(int uid, int profile);

    public native int unsubscribeScreenShare(int uid);

    public native long createRender(Surface surface);

    /**
     * The render handle comes from this class's Surface-based createRender.
     */
    public native int addOrUpdateCanvas(long render, int uid, int renderMode, String extra);

    public native int removeCanvas(long render);

    public native int zoom(long render, float scale, float centerX, float centerY);

    public native int move(long render, float dx, float dy);

    // ---- annotation on the share ----

    public native int addAnnotationCanvas(int canvasId, long antId);

    public native int removeAnnotationCanvas(int canvasId);

    public native int setCanvas(long canvasId);

    public native int setCurType(int type);

    public native int setBrushWidth(int width);

    public native int setBrushColor(String color);

    public native int setZoom(int zoom);

    public native int undo();

    public native int redo();

    public native int clear(int uid);

    public native int addStroke(SccStroke stroke);

    public native int modifyStroke(SccStroke stroke);

    public native int appendStroke(SccStroke stroke);

    public native int removeStroke(int uidOwner, int strokeId);

    public native int removeObject(int uid, SccPointTrack point, int[] ids, StringBuffer count);
}
