/*
 * Callbacks for stroke changes on a page identified by docId and pageId, plus background-image and
 * whiteboard-empty notices.
 */
package tb.mtgengine.mtg.wb;

import tb.sccengine.annotation.model.SccStroke;

public interface WhiteboardStrokeListener {
    void onStrokeAdd(long docId, long pageId, SccStroke stroke);

    void onStrokeAppend(long docId, long pageId, SccStroke stroke);

    void onStrokeModify(long docId, long pageId, SccStroke stroke);

    void onStrokeRemove(long docId, long pageId, int strokeId, int pointId);

    void onRemoveAllStroke(long docId, long pageId);

    void onBackgroundImageSet(long docId, long pageId, String imagePath);

    void onWhiteboardEmpty();
}
