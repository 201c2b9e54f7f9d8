package tb.sccengine.scc.stroke;

import tb.sccengine.annotation.model.SccStroke;

/**
 * Callbacks for stroke changes, each naming the annotation and its page.
 */
public interface AnnotationListener {
    void onStrokeAdd(long antId, long pageId, SccStroke stroke);

    void onStrokeAppend(long antId, long pageId, SccStroke stroke);

    void onStrokeModify(long antId, long pageId, SccStroke stroke);

    /**
     * Removal is given as the stroke's owner uid and id, not as stroke objects.
     */
    void onStrokeRemove(long antId, long pageId, int uidOwner, int strokeId);

    void onRemoveAllStroke(long antId, long pageId);

    void onPageData(long pageID, long dataType, String data);

    void onRefresh();

}
