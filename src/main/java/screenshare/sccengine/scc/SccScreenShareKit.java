/*
 * Canvas methods take the app's ViewGroup as the key that identifies a canvas, and the touch, zoom
 * and move calls act on the canvas they name. Local sharing starts with one of three
 * startScreenShare overloads and ends with stopScreenShare; each overload takes profile and fps in
 * the same way.
 */
package screenshare.sccengine.scc;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.view.MotionEvent;
import android.view.ViewGroup;

import tb.sccengine.annotation.SccAnnotationKit;
import tb.sccengine.scc.capture.ISccVideoExtCapturer;

/**
 * 屏幕共享（SccEngine.getInterface(4)）：共享本地屏幕、显示远端共享并在上面标注。
 * 返回值见 SccReturnCode：0 成功，3 参数错误，6 状态错误，203 未加入房间，500 画布不存在，600 画布未就绪
 */
public interface SccScreenShareKit {

    int setSccScreenShareHandler(ISccScreenShareEvHandler handler);

    /**
     * uid chooses whose shared screen the canvas shows.
     */
    int addOrUpdateCanvas(ViewGroup canvas, int uid, int renderMode, String extra);

    int setZOrderCanvas(ViewGroup canvas, boolean zOrderOnTop);

    int removeCanvas(ViewGroup canvas);

    int subscribeScreenShare(int uid, int profile);

    int unsubscribeScreenShare(int uid);

    int addAnnotationCanvas(ViewGroup canvas, long antId);

    int removeAnnotationCanvas(ViewGroup canvas);

    int setActive();

    SccAnnotationKit annotationInstance(ViewGroup canvas);

    boolean setTouchEvent(ViewGroup canvas, MotionEvent event);

    int zoom(ViewGroup canvas, float scale, float focusX, float focusY);

    int zoomCenter(ViewGroup canvas, float delta);

    int move(ViewGroup canvas, float deltaX, float deltaY);

    float getCurrentScale(ViewGroup canvas);

    /**
     * The overloads differ in their source: the Intent from the screen-capture permission result,
     * an already obtained MediaProjection together with that Intent, or an external capturer.
     */
    int startScreenShare(Intent permissionResultData, int profile, int fps);

    int startScreenShare(MediaProjection projection, Intent permissionResultData, int profile, int fps);

    int startScreenShare(ISccVideoExtCapturer capturer, int profile, int fps);

    int stopScreenShare();

    /**
     * A capturer created here is released with destroyExternalCapturer.
     */
    ISccVideoExtCapturer createExternalCapturer();

    int destroyExternalCapturer(ISccVideoExtCapturer capturer);

    void removePagesByDoc(long antId);
}
