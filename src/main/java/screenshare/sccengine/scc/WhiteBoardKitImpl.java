/*
 * Forwards native whiteboard events to the current annotation view. Stroke add, append, modify and
 * remove, and the refresh request, go to annotationView when one is set and are dropped when none
 * is; board and page-data events are only logged. annotationViews maps each app container to the
 * view added into it. _clearData takes those views out of their containers and empties the map,
 * and destroy first detaches the JNI event handler and then clears the data.
 */
package screenshare.sccengine.scc;

import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.bridge.SccWBBridge;
import tb.sccengine.scc.core.wb.ISccWBEvHandlerJNI;
import tb.sccengine.scc.core.wb.SccWBEvHandlerJNIImpl;
import tb.sccengine.scc.diagnostics.Logger2;
import tb.sccengine.scc.stroke.AnnotationListener;

/**
 * 白板（getInterface(5)）：各容器里的白板视图，native 传来的笔迹画到当前白板视图上
 */
final class WhiteBoardKitImpl implements AnnotationListener, SccWBEvHandlerJNIImpl.WhiteBoardListener {
    /**
     * destroy returns 6 while this is false and clears it last.
     */
    boolean initialized;
    boolean joined;
    int mSelfUid;
    Context mContext;
    ISccWBEvHandlerJNI eventHandler;
    final SccWBBridge bridge = new SccWBBridge();
    /**
     * LinkedHashMap keeps insertion order, so containers are emptied in the order in which their
     * views were registered.
     */
    final Map<ViewGroup, SccAndroidAntView> annotationViews = new LinkedHashMap<>();
    /**
     * 接收触摸与实时笔迹的白板视图
     */
    SccAndroidAntView annotationView;

    synchronized int destroy() {
        if (!initialized) {
            return 6;
        }
        // The bridge drops its handler before the handler's resources are released, so the bridge
        // no longer holds a handler whose resources are being freed.
        bridge.setEventHandler(null);
        if (eventHandler != null) {
            ((SccWBEvHandlerJNIImpl) eventHandler).destroyRes();
            eventHandler = null;
        }
        // Views are removed from their containers while the context is still held; it is dropped
        // afterwards.
        _clearData();
        mContext = null;
        initialized = false;
        return 0;
    }

    /**
     * 离开房间时清掉白板视图的数据与登记
     */
    final void _clearData() {
        // The current view's canvas data is cleared and its reference dropped, so later stroke and
        // refresh events do nothing until a new view is set.
        if (annotationView != null) {
            annotationView.clearCanvasData();
            annotationView = null;
        }
        // Each registered view is detached from its container before the map is cleared, because
        // clearing first would lose the container–view pairs.
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            entry.getKey().removeView(entry.getValue());
        }
        annotationViews.clear();
        mSelfUid = 0;
    }

    @Override
    public void onWhiteboardAdd(long boardId, int uid) {
        Logger2.info("[wb]whiteboard added, id=" + boardId + ", uid=" + uid);
    }

    @Override
    public void onWhiteboardRemove(long boardId) {
        Logger2.info("[wb]whiteboard removed, id=" + boardId);
    }

    @Override
    public void onStrokeAdd(long pageID, long userID, SccStroke stroke) {
        if (annotationView != null) annotationView.onStrokeAdd(pageID, userID, stroke);
    }

    @Override
    public void onStrokeAppend(long pageID, long userID, SccStroke stroke) {
        if (annotationView != null) annotationView.onStrokeAppend(pageID, userID, stroke);
    }

    @Override
    public void onStrokeModify(long pageID, long userID, SccStroke stroke) {
        if (annotationView != null) annotationView.onStrokeModify(pageID, userID, stroke);
    }

    @Override
    public void onStrokeRemove(long pageID, long userID, int fromIndex, int toIndex) {
        if (annotationView != null) annotationView.onStrokeRemove(pageID, userID, fromIndex, toIndex);
    }

    @Override
    public void onRemoveAllStroke(long pageID, long userID) {
        if (annotationView != null) annotationView.onRemoveAllStroke(pageID, userID);
    }

    @Override
    public void onPageData(long pageID, long dataType, String data) {
        Logger2.info("[wb]page data, page=" + pageID + ", type=" + dataType);
    }

    @Override
    public void onRefresh() {
        // Re-renders the page that the view itself reports through getCurrentPage, passing false
        // as the second argument.
        if (annotationView != null) annotationView.updateCurAnnotationPage(annotationView.getCurrentPage(), false);
    }
}
