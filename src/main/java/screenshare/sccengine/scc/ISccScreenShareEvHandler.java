/*
 * All methods are empty defaults; CaptureObserver calls onStartScreenShareError with 503 when a
 * local capture fails to start.
 */
package screenshare.sccengine.scc;

/**
 * 屏幕共享事件回调，用 SccScreenShareKit.setSccScreenShareHandler 设置，都在主线程调用
 */
public abstract class ISccScreenShareEvHandler {

    /**
     * 有用户开始共享屏幕，antId 为其共享画面的标注文档 id
     */
    public void onScreenShareStart(int uid, long antId) {
    }

    /**
     * Ends the share that onScreenShareStart announced for the same uid.
     */
    public void onScreenShareStop(int uid) {
    }

    public void onFirstVideoFrame(int uid, int width, int height) {
    }

    public void onScreenSizeChanged(int uid, int width, int height, int rotation) {
    }

    /**
     * 本地屏幕共享没能开始，如 503 采集启动失败
     */
    public void onStartScreenShareError(int errorCode) {
    }

    public void onStartAnnotation(int uid, long antId) {
    }
}
