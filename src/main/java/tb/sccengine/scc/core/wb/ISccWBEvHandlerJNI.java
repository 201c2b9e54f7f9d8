/*
 * Native whiteboard callbacks: a board added together with its owner uid, a board removed, and
 * stroke changes keyed by board id and page id.
 */
package tb.sccengine.scc.core.wb;

import tb.sccengine.annotation.model.SccStroke;

/**
 * native 白板事件，可能在任意线程上调用
 */
public interface ISccWBEvHandlerJNI {

    void onWhiteboardAdd(long boardId, int uid);

    void onWhiteboardRemove(long boardId);

    void onStrokeAdd(long boardId, long pageId, SccStroke stroke);

    void onStrokeAppend(long boardId, long pageId, SccStroke stroke);

    void onStrokeModify(long boardId, long pageId, SccStroke stroke);

    void onStrokeRemove(long boardId, long pageId, int uidOwner, int strokeId);

    void onRemoveAllStroke(long boardId, long pageId);
}
