package tb.sccengine.scc.stroke;

import tb.sccengine.annotation.model.SccStroke;

/**
 * Callbacks for stroke changes, each naming the page and the user who made it.
 */
public interface AnnotationListener {
    void onStrokeAdd(long pageID, long userID, SccStroke stroke);

    void onStrokeAppend(long pageID, long userID, SccStroke stroke);

    void onStrokeModify(long pageID, long userID, SccStroke stroke);

    /**
     * Removal is given as an index range, not as stroke objects.
     */
    void onStrokeRemove(long pageID, long userID, int fromIndex, int toIndex);

    void onRemoveAllStroke(long pageID, long userID);

    void onPageData(long pageID, long dataType, String data);

    void onRefresh();

}
