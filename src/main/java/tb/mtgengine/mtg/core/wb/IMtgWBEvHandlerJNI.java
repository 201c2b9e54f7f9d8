/*
 * Declares the whiteboard callbacks: boards added and removed by id, an annotation added on a
 * page, the presenter's sync position, annotation errors, and the same stroke-change set the
 * screen-share handler has, addressed by document and page id.
 */
package tb.mtgengine.mtg.core.wb;

import android.graphics.Rect;

import tb.mtgengine.mtg.sync.MtgSyncInfo;
import tb.sccengine.annotation.model.SccStroke;

/**
 * Whiteboard events as the native engine reports them, on its own threads.
 */
public interface IMtgWBEvHandlerJNI {

    /**
     * Each added board arrives with its topic, owner user id, download URL, and whether it is
     * selected and permitted.
     */
    void onWhiteboardAdd(int uid, long wbId, int archiveIndex, int wbCount, String topic,
                         boolean permission, boolean selected, String userId, String downloadUrl);

    void onWhiteboardRemove(long wbId);

    void onAnnotationAdd(int pageNum, long wbId, Rect rect);

    void onMtgSyncInfo(MtgSyncInfo syncInfo);

    void onAntError(long wbId, long pageId, int errorCode);

    void onStrokeAdd(long docId, long pageId, SccStroke stroke);

    void onStrokeAppend(long docId, long pageId, SccStroke stroke);

    void onStrokeModify(long docId, long pageId, SccStroke stroke);

    void onStrokeRemove(long docId, long pageId, int strokeId, int pointId);

    void onRemoveAllStroke(long docId, long pageId);

    void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount);
}
