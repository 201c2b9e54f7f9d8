/*
 * Keeps a local model of whiteboard pages and of the drawing views attached to host canvases, and
 * keeps it in step with MtgWBBridge. Pages live in a list looked up by docID and pageID, and
 * canvases map to SccAndroidAntView instances. Public API calls run ApiGuard.check, return 203
 * until initialize has run, forward to the bridge, and then mirror a successful result locally.
 * Stroke and whiteboard callbacks from the event handler set up in createEngine update the
 * matching page, and also activeView when that page is its current page. reset and destroy both go
 * through _clearData, which detaches every view and empties both collections.
 */
package tb.mtgengine.mtg.wb;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.mtgengine.mtg.bridge.MtgWBBridge;
import tb.mtgengine.mtg.core.wb.IMtgWBEvHandlerJNI;
import tb.mtgengine.mtg.core.wb.MtgAntKitJNIWBImpl;
import tb.mtgengine.mtg.core.wb.MtgWBEvHandlerJNIImpl;
import tb.mtgengine.mtg.sync.MtgSyncInfo;
import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtgengine.mtg.util.ApiGuard;
import tb.sccengine.annotation.AnnotationPage;
import tb.sccengine.annotation.ISccAntKitJNI;
import tb.sccengine.annotation.IStrokeEvHandlerListener;
import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.SccAnnotationKit;
import tb.sccengine.annotation.model.SccStroke;

/**
 * Mtg演示功能接口的实现类,这个为AndroidAntKit的桥接类
 */
public final class MtgWhiteBoardKitImpl implements MtgWhiteBoardKit, WhiteboardStrokeListener, WhiteboardAddListener, IStrokeEvHandlerListener {
    /**
     * Set by createEngine and cleared by destroy; while it is false, setEventHandler and destroy
     * return 6.
     */
    public boolean mbCreateEngine = false;
    public Context mContext;
    public IMtgWBEvHandlerJNI eventHandler;
    /**
     * Set by setCanvasWhiteborad; stroke callbacks reach a view only through this field and only
     * when its current page is the one changed.
     */
    public SccAndroidAntView activeView; //当前普通页的绘制canvas
    /**
     * Whiteboard-level operations (add, remove, has) always use pageID 1; other pageIDs appear
     * only through onStrokeAdd.
     */
    private List<AnnotationPage> pages = new ArrayList<>();
    /**
     * Helpers match keys by reference (==), while the bridge and antKitJni identify a canvas by
     * its hashCode.
     */
    public Map<ViewGroup, SccAndroidAntView> canvasViews = new HashMap<>();

    public boolean initialized = false;
    /**
     * Becomes the first AnnotationPage constructor argument for every page created later, and is
     * reset to 0 by _clearData.
     */
    public int mSelfUid = 0;
    public MtgWBBridge bridge = new MtgWBBridge();
    private ISccAntKitJNI antKitJni = new MtgAntKitJNIWBImpl();
    /**
     * Clears initialized first, so public calls return 203 while and after the data is cleared.
     */
    private void reset() {
        initialized = false;
        _clearData();
    }

    private void initialize(int userId) {
        initialized = true;
        this.mSelfUid = userId;
    }

    /**
     * Reorders each view's paint elements by creation time, then redraws the active view's current
     * page so the new order shows.
     */
    private void onMeetingReady() {
        for(Map.Entry<ViewGroup,SccAndroidAntView> e : canvasViews.entrySet()) {
            e.getValue().sortPaintElementListsByCreateTime();
        }
        if(null != activeView) {
            activeView.updateCurAnnotationPage(activeView.getCurrentPage(), false);
        }
    }
    /**
     * 创建演示引擎
     * @param context Context
     * @return 错误码
     */
    private int createEngine(Context context) {
        // Only an Application instance passes; an Activity context throws
        // IllegalArgumentException.
        if (!Application.class.isInstance(context)){
            throw new IllegalArgumentException(
                    "MtgWhiteBoardKitImpl create ,context should use ApplicationContext");
        }

        // A repeated call returns 8 and keeps the existing handler and context.
        if (mbCreateEngine){
            return 8;
        }

        //初始化各个参数
        mContext = context;
        mbCreateEngine = true;
        // Registering this object as both annotation and whiteboard listener is what routes the
        // stroke and whiteboard callbacks below into this class.
        eventHandler = new MtgWBEvHandlerJNIImpl();
        bridge.setEventHandler((MtgWBEvHandlerJNIImpl)eventHandler);
        ((MtgWBEvHandlerJNIImpl)eventHandler).setAnnotationListener(this);
        ((MtgWBEvHandlerJNIImpl)eventHandler).setWhiteBoardListener(this);
        return 0;
    }

    /**
     * 销毁演示引擎
     * @return 错误码
     */
    public synchronized int destroy(){
        if (!mbCreateEngine){
            return 6;
        }

        // After this, onCanStrokeDelete answers true and onStrokeCountMaxed and
        // onStrokePointsCountMaxed report nothing.
        if (null != eventHandler){
            ((MtgWBEvHandlerJNIImpl)eventHandler).destroyRes();
            eventHandler = null;
        }

        mContext = null;
        mbCreateEngine = false;

        // 清理数据
        _clearData();
        return 0;
    }

    /**
     * 设置演示事件回调
     * @param eventHandler 回调接口
     * @return 错误码
     */
    @Override
    public int setEventHandler(IMtgWBEvHandler eventHandler) {
        ApiGuard.check();
        // 引擎是否创建
        if (!mbCreateEngine){
            return 6;
        }

        ((MtgWBEvHandlerJNIImpl)this.eventHandler).setWBEvHandler(eventHandler);
        return 0;
    }

    /**
     * 获取白板数量
     * @return 白板数量
     */
    @Override
    public int getWhiteboardCount() {
        ApiGuard.check();
        // 是否已初始化
        if (!initialized){
            return 203;
        }

        return pages.size();
    }

    @Override
    public long getWhiteboardIdByIdx(int index) {
        ApiGuard.check();
        // 是否已初始化
        if (!initialized){
            return 203L;
        }

        // With two pages, index 2 gives 3L; success returns the page's docID in the same long as
        // the error codes.
        if (index >= pages.size()){
            return 3L;
        }

        return pages.get(index).docID;
    }

    /**
     * 添加白板
     * @param wbName 白板名称
     * @return 白板id或错误码
     */
    @Override
    public long addWhiteboard(String wbName, boolean makeActive) {
        ApiGuard.check();
        if (!initialized){
            return 203L;
        }
        // Only a positive id from the bridge registers a local page (owner mSelfUid, pageID 1);
        // zero or negative values go back to the caller as they are.
        long pageId = bridge.addWhiteboard(wbName, makeActive);
        if (pageId>0) {
            addPage(mSelfUid, pageId, 1);
        }

        return pageId;
    }

    /**
     * 删除白板
     * @param wid 白板Id
     * @return 错误码
     */
    @Override
    public int removeWhiteboard(long wid) {
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        // An id unknown locally returns 3 without reaching the bridge; the local page is dropped
        // only when the bridge returns 0.
        if (!hasPage(wid)) {
            return 3;
        }
        int ret = bridge.removeWhiteboard(wid);
        if (ret == 0) {
            removePage(wid);
        }
        return ret;
    }

    /**
     * 添加用于演示的画布
     * @param canvas 画布
     * @return 错误码
     */
    @Override
    public int addCanvas(ViewGroup canvas) {
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        if (null == canvas) {
            return 3;
        }

        // Adding the same canvas again returns 0 and creates no second view.
        if (hasCanvas(canvas)) {
            return 0;
        }
        // antKitJni is pointed at this canvas before the new view is built with it.
        bridge.addCanvas(canvas.hashCode());
        antKitJni.setCanvas(canvas.hashCode());
        SccAndroidAntView view = new SccAndroidAntView(mContext, antKitJni);
        view.setParentView(canvas);
        canvasViews.put(canvas, view);
        return 0;
    }


    @Override
    public boolean setTouchEvent(ViewGroup viewGroup, MotionEvent event) {
        // Runs without ApiGuard or the initialized check and ignores viewGroup: touches always go
        // to activeView, and false is returned when there is no active view or page.
        if (null==activeView)
            return false;
        if (null==activeView.getCurrentPage())
            return false;
        return activeView.setTouchEvent(event);
    }


    /**
     * 设置/切换画布白板，画布上的演示命令均设置到白板上
     * @param canvas 画布
     * @param wid 白板id
     * @param bg 背景路径
     * @return 错误码
     */
    @Override
    public int setCanvasWhiteborad(ViewGroup canvas, long wid, String bg) {
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        if (null == canvas) {
            return 3;
        }
        else if (!hasCanvas(canvas)) {
            return 3;
        }

        // The bridge switches before the local lookups below, so a later return of 3 still leaves
        // the bridge bound to wid.
        bridge.setCanvasWhiteboard(canvas.hashCode(), wid, bg);

        SccAndroidAntView view = findCanvasView(canvas);
        if (null == view) {
            MTGLOG.error("[wb]setCanvasWhiteborad,not find antView,canvas=" + canvas);
            return 3;
        }

        // 更新视图
        AnnotationPage page = findPage(wid,1);
        if (null == page) {
            MTGLOG.error("[wb]setCanvasWhiteborad,not find page,wbid=" + wid);
            return 3;
        }
        view.setCurAnnotationPage(page, false);
        // Any previously active view stays in canvasViews but stops receiving live stroke updates.
        activeView = view;

        activeView.setOnCanStrokeDeleteListener(this);

        return 0;
    }

    /**
     * 删除画布
     * @param canvas 画布
     * @return 错误码
     */
    @Override
    public int removeCanvas(ViewGroup canvas) {
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        // Removing from the map inside the loop is safe only because the method returns right
        // after it.
        for (Map.Entry<ViewGroup, SccAndroidAntView> e : canvasViews.entrySet()) {
            if (e.getKey() == canvas) {
                // 清理view
                if (null != e.getValue()) {
                    e.getValue().clearAntBridge();
                    canvas.removeView(e.getValue());
                }
                if (activeView == e.getValue()) {
                    activeView = null;
                }

                // Resets antKitJni's canvas to 0 whichever canvas is removed.
                antKitJni.setCanvas(0);
                bridge.removeCanvas(canvas.hashCode());
                canvasViews.remove(canvas);
                return 0;
            }
        }
        return 3;
    }

    /**
     * 设置画布的zorder
     * @param canvas 画布
     * @param above 是否置顶
     * @return 错误码
     */
    @Override
    public int setZOrderCanvas(ViewGroup canvas, boolean above) {
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        // Raw entry, so the value needs a cast; false from the view maps to 6, an unknown canvas
        // to 3.
        for (Map.Entry e : canvasViews.entrySet()) {
            if (e.getKey() == canvas) {
                if (((SccAndroidAntView) e.getValue()).setZOrderCanvas(above)) {
                    return 0;
                } else {
                    return 6;
                }
            }
        }
        return 3;
    }

    /**
     * 设置当前
     * @return 错误码
     */
    @Override
    public int setActive() {
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        // Returns 6 if no canvas has been bound by setCanvasWhiteborad.
        if (activeView == null) {
            return 6;
        }
        activeView.setActive(false);
        return 0;
    }

    @Override
    public SccAnnotationKit annotationInstance(ViewGroup canvas) {
        // Returns null for a canvas never added; no guard or initialized check runs here.
        return findCanvasView(canvas);
    }


    @Override
    public int setMtgSyncInfo(MtgSyncInfo syncInfo){
        ApiGuard.check();
        if (!initialized){
            return 203;
        }

        // The bridge's return code is passed through unchanged.
        return bridge.setMtgSyncInfo(syncInfo);
    }

    @Override
    public void onWhiteboardAdd(int userId, long docId) {
        // A remote add creates a pageID 1 page owned by userId, or changes ownerUid if the page
        // already exists.
        addPage(userId, docId, 1);
    }

    @Override
    public void onWhiteboardRemove(long docId) {
        removePage(docId);
    }

    @Override
    public void onWhiteboardEmpty() {
    }

    @Override
    public void onStrokeAdd(long docId, long pageId, SccStroke stroke) {
        // A stroke can arrive for a page not yet known; the page is created with owner 0 and
        // looked up again.
        AnnotationPage page = findPage(docId, pageId);
        if (null == page) {
            addPage(0, docId, pageId);
            page = findPage(docId, pageId);
        }
        if (null != page) {
            // The flag tells the page whether it is currently shown in activeView.
            page.onStrokeAdd(stroke,
                    activeView!=null &&
                            activeView.getCurrentPage() == page);
            if (null != activeView  &&
                    activeView.getCurrentPage() == page) {
                activeView.onStrokeAdd(docId, pageId, stroke);
            }
        }
    }

    @Override
    public void onStrokeAppend(long docId, long pageId, SccStroke stroke) {
        AnnotationPage page = findPage(docId, pageId);
        if (null != page) {
            page.onStrokeAppend(stroke);
            if (null != activeView  &&
                    activeView.getCurrentPage() == page) {
                activeView.onStrokeAppend(docId, pageId, stroke);
            }
        }
    }

    @Override
    public void onStrokeModify(long docId, long pageId, SccStroke stroke) {
        AnnotationPage page = findPage(docId, pageId);
        if (null != page) {
            page.onStrokeModify(stroke);
            if (null != activeView  &&
                    activeView.getCurrentPage() == page) {
                activeView.onStrokeModify(docId, pageId, stroke);
            }
        }

    }

    @Override
    public void onStrokeRemove(long docId, long pageId, int strokeId, int pointId) {
        AnnotationPage page = findPage(docId, pageId);
        if (null != page) {
            page.onStrokeRemove(strokeId, pointId);
            if (null != activeView  &&
                    activeView.getCurrentPage() == page) {
                activeView.onStrokeRemove(docId, pageId, strokeId, pointId);
            }
        }
    }

    @Override
    public void onRemoveAllStroke(long docId, long pageId) {
        AnnotationPage page = findPage(docId, pageId);
        if (null != page) {
            page.onRemoveAllStroke();
            if (null != activeView  &&
                    activeView.getCurrentPage() == page) {
                activeView.onRemoveAllStroke(docId, pageId);
            }
        }
    }

    @Override
    public void onBackgroundImageSet(long docId, long pageId, String imagePath) {
        AnnotationPage page = findPage(docId, pageId);
        if (null != page) {
            // Setting a background clears the page's strokes; only the shown view gets the image.
            page.onRemoveAllStroke();
            if (null != activeView  &&
                    activeView.getCurrentPage() == page) {
                activeView.addBackgroundImage(imagePath);
            }
        }
    }

    @Override
    public boolean onCanStrokeDelete(int userId, int type) {
        // Without a handler, deletion is allowed.
        if (null != eventHandler){
            return ((MtgWBEvHandlerJNIImpl)eventHandler).onCanStrokeDelete(userId,type);
        }
        return true;
    }

    @Override
    public void onStrokeCountMaxed()
    {
        // Reports 801 against activeView's current docID and pageID.
        if ( null != eventHandler ){
            ((MtgWBEvHandlerJNIImpl)eventHandler).onAntError(activeView.getCurrentPage().docID, activeView.getCurrentPage().pageID,
                                                            801);
        }
    }

    @Override
    public void onStrokePointsCountMaxed()
    {
        // Same as onStrokeCountMaxed but with code 803.
        if ( null != eventHandler ){
            ((MtgWBEvHandlerJNIImpl)eventHandler).onAntError(activeView.getCurrentPage().docID, activeView.getCurrentPage().pageID,
                                                            803);
        }
    }

    // 清理所有数据
    public void _clearData(){
        //1 清理activeView
        if (null != activeView){
            activeView.clearCanvasData();
            activeView = null;
        }
        antKitJni.setCanvas(0);

        //2 清理所有view
        for (Map.Entry<ViewGroup, SccAndroidAntView> e : canvasViews.entrySet()){
            if (null != e.getValue()) {
                e.getValue().clearAntBridge();
                e.getKey().removeView(e.getValue());
            }
            // Runs for every canvas, even one whose view entry is null.
            bridge.removeCanvas(e.getKey().hashCode());
        }

        //3 清理pages
        pages.clear();

        //4 清理canvas
        canvasViews.clear();

        mSelfUid = 0;
    }

    private boolean hasCanvas(ViewGroup canvas) {
        // A linear scan with == keeps identity matching instead of the map's equals-based lookup.
        for (Map.Entry e : canvasViews.entrySet()) {
            if (e.getKey() == canvas) {
                return true;
            }
        }
        return false;
    }

    private SccAndroidAntView findCanvasView(ViewGroup canvas) {
        for (Map.Entry<ViewGroup, SccAndroidAntView> e : canvasViews.entrySet()) {
            if (e.getKey() == canvas) {
                return e.getValue();
            }
        }
        return null;
    }

    private AnnotationPage findPage(long docId, long pageId) {
        for (AnnotationPage page : pages) {
            if (docId == page.docID &&
             pageId == page.pageID) {
                return page;
            }
        }
        return null;
    }

    private void addPage(int userId, long docId, long pageId) {
        boolean hasPage = false;
        // A duplicate docID and pageID only updates ownerUid; no second page is added.
        for (AnnotationPage page : pages) {
            if (docId == page.docID &&
                    pageId == page.pageID) {
                page.ownerUid = userId;
                hasPage = true;
                break;
            }
        }

        if (hasPage){
            return;
        }

        // New pages take mSelfUid as the local user and mContext from createEngine.
        AnnotationPage page = new AnnotationPage(mSelfUid,userId,docId, pageId,mContext);
        pages.add(page);
    }

    private void removePage(long docId) {
        for (AnnotationPage page : pages) {
            // Only the pageID 1 entry is removed; pages with other pageIDs for the same docID stay
            // in the list.
            if (docId == page.docID &&
                    1 == page.pageID) {
                // break right after remove avoids a ConcurrentModificationException from the
                // loop's iterator.
                pages.remove(page);
                break;
            }
        }
    }

    private boolean hasPage(long docId) {
        for (AnnotationPage page : pages) {
            // Checks only the pageID 1 entry, matching removePage.
            if (docId == page.docID &&
                    1 == page.pageID) {
                return true;
            }
        }
        return false;
    }
}
