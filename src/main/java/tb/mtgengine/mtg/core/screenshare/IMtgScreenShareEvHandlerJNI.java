/*
 * Declares the callbacks for one screen-share stream and its annotation layer: share start, stop,
 * mute and frame size per user, annotation and remote-control start and stop, a start error, and
 * stroke changes addressed by document and page id.
 */
package tb.mtgengine.mtg.core.screenshare;

import tb.sccengine.annotation.model.SccStroke;

/**
 * Screen sharing and screen annotation events as the native engine reports them, on its own
 * threads.
 */
public interface IMtgScreenShareEvHandlerJNI {

    void onScreenShareStart(int uid, long annotationId);

    void onScreenShareStop(int uid);

    void onScreenShareMute(int uid);

    void onScreenShareUnmute(int uid);

    void onFirstVideoFrame(int uid, int width, int height);

    void onScreenSizeChanged(int uid, int width, int height, int rotation);

    void onStartAnnotation(int uid, long annotationId);

    void onStopAnnotation(int uid, long annotationId);

    void onStartScreenControl(int uidMaster, int uidControlled);

    void onStopScreenControl(int uidMaster, int uidControlled);

    /**
     * CaptureListener passes 503 here when the local screen capture fails to start.
     */
    void onStartScreenShareError(int errorCode);

    void onStrokeAdd(long docId, long pageId, SccStroke stroke);

    void onStrokeAppend(long docId, long pageId, SccStroke stroke);

    void onStrokeModify(long docId, long pageId, SccStroke stroke);

    void onStrokeRemove(long docId, long pageId, int strokeId, int pointId);

    void onRemoveAllStroke(long docId, long pageId);

    void onAntBgPicAdd(int uid, long docId, long pageId, String imagePath);

    /**
     * Carries the page's undo and redo counts after a stroke change.
     */
    void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount);
}
