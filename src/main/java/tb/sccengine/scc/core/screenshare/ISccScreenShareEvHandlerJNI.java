/*
 * Callback contract the native screen-share layer calls into for share start and stop, frame size,
 * start errors and annotation stroke changes, each keyed by a uid or by an annotation id and page
 * id.
 */
package tb.sccengine.scc.core.screenshare;

import tb.sccengine.annotation.model.SccStroke;

/**
 * native 屏幕共享与共享标注的事件，可能在任意线程上调用
 */
public interface ISccScreenShareEvHandlerJNI {

    void onScreenShareStart(int uid, long antId);

    void onScreenShareStop(int uid);

    void onFirstVideoFrame(int uid, int width, int height);

    void onScreenSizeChanged(int uid, int width, int height, int rotation);

    void onStartScreenShareError(int errorCode);

    void onStartAnnotation(int uid, long antId);

    void onStrokeAdd(long antId, long pageId, SccStroke stroke);

    void onStrokeAppend(long antId, long pageId, SccStroke stroke);

    void onStrokeModify(long antId, long pageId, SccStroke stroke);

    /**
     * Removal names the stroke by its owner's uid and stroke id instead of passing the stroke
     * itself.
     */
    void onStrokeRemove(long antId, long pageId, int uidOwner, int strokeId);

    void onRemoveAllStroke(long antId, long pageId);

    void onAntBgPicAdd(long antId, long pageId, String url);
}
