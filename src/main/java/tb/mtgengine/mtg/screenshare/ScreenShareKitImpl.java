/*
 * Implements the screen-share kit. It keeps a list of app canvases, each hosting a render view for
 * one remote uid, and drives a native bridge that subscribes, zooms and captures the local screen.
 * It also mirrors remote annotation strokes into in-memory pages shown by per-canvas annotation
 * views. Canvas, subscribe, zoom and capture calls need the engine-created flag, and most
 * annotation calls need the joined flag; without them they return fixed codes and change nothing.
 * The native event handler calls back into this object as screen-share and whiteboard listener, so
 * frame and stroke events edit the same canvas and page lists as the public calls. A nonzero
 * external capturer handle marks a running share; start sets it, and stop or destroy clears it.
 */
package tb.mtgengine.mtg.screenshare;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tb.mtgengine.mtg.IMtgScreenShareEvHandler;
import tb.mtgengine.mtg.MtgScreenShareKit;
import tb.mtgengine.mtg.ScreenShareListener;
import tb.mtgengine.mtg.gl.SurfaceTextureHelper;
import tb.mtgengine.mtg.gl.egl.EglContextHolder;
import tb.mtgengine.mtg.bridge.MtgScreenShareBridge;
import tb.mtgengine.mtg.core.render.MtgVideoRenderView;
import tb.mtgengine.mtg.core.render.Zoomer;
import tb.mtgengine.mtg.core.screenshare.IMtgScreenShareEvHandlerJNI;
import tb.mtgengine.mtg.core.screenshare.MtgAntKitJNIScreenShareImpl;
import tb.mtgengine.mtg.core.screenshare.MtgScreenShareEvHandlerJNIImpl;
import tb.mtgengine.mtg.screenshare.capture.ScreenCapturerImpl;
import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtgengine.mtg.util.ThreadUtil;
import tb.mtgengine.mtg.video.capture.VideoCapturer;
import tb.mtgengine.mtg.wb.WhiteboardStrokeListener;
import tb.sccengine.annotation.AnnotationPage;
import tb.sccengine.annotation.ISccAntKitJNI;
import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.SccAnnotationKit;
import tb.sccengine.annotation.model.SccStroke;

public final class ScreenShareKitImpl implements MtgScreenShareKit, ScreenShareListener, WhiteboardStrokeListener {

    /**
     * Created for each capture session and disposed in stopCaptureScreen; null while not
     * capturing.
     */
    private VideoCapturer screenCapturer;
    /**
     * Lets stopCaptureScreen do nothing on a second call.
     */
    private boolean capturing;
    /**
     * Local uid, used as the self uid of each new annotation page.
     */
    public int mSelfUid;
    /**
     * Allocated when the engine flag is set and nulled by destroy, which is why the canvas methods
     * test that flag before iterating it.
     */
    public List<CanvasHolder> mCanvasList;
    IMtgScreenShareEvHandler mMtgScreenShareEvHandler;
    /**
     * Created with the engine; the cast in setMtgScreenShareHandler assumes its concrete JNI impl
     * type.
     */
    public IMtgScreenShareEvHandlerJNI screenShareEvHandlerJNI;
    /**
     * One native bridge, shared with the zoomers and the listeners attached to each render view.
     */
    public MtgScreenShareBridge mMtgScreenShareBridge;
    public Context mContext;
    //create over and in join channel
    public boolean ready;
    /**
     * Engine-created flag, checked by the canvas, subscribe, zoom and capture methods; destroy
     * clears it.
     */
    public boolean mbCreateEngine;
    ByteBuffer frameBufferPrimary;
    ByteBuffer frameBufferSecondary;
    /**
     * Native capturer handle. Nonzero means a share is running, and start refuses a second one.
     */
    long externalCapturerHandle;
    //data annotation
    public SccAndroidAntView activeAnnotationView;
    /**
     * Pages are addressed by whiteboard id and page id; lookups are linear and return the first
     * match.
     */
    public List<AnnotationPage> annotationPages;
    public ISccAntKitJNI antKitJni;
    /**
     * Keyed by parent canvas; the lookups below compare keys by reference rather than by equals.
     */
    public Map<ViewGroup, SccAndroidAntView> annotationViews;

    /**
     * The bridge and annotation JNI are built at once, but the canvas list stays null until the
     * engine is created.
     */
    public ScreenShareKitImpl() {
        mbCreateEngine = false;
        externalCapturerHandle = 0;
        annotationPages = new ArrayList<>();
        annotationViews = new HashMap<>();
        ready = false;
        mSelfUid = 0;
        mCanvasList = null;
        mMtgScreenShareBridge = new MtgScreenShareBridge();
        antKitJni = new MtgAntKitJNIScreenShareImpl();
    }

    @Override
    public int setMtgScreenShareHandler(IMtgScreenShareEvHandler mtgScreenShareEvHandler) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }
        // The handler is kept here for local callbacks such as the scale reset, and it is also
        // passed to the JNI handler for native events.
        mMtgScreenShareEvHandler = mtgScreenShareEvHandler;
        ((MtgScreenShareEvHandlerJNIImpl) screenShareEvHandlerJNI).setScreenShareEvHandler(mMtgScreenShareEvHandler);
        return 0;
    }

    @Override
    public int addOrUpdateCanvas(ViewGroup canvas, int uid, int renderMode, String RenderTagNameForAccessEffectController) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }

        // Canvases are matched by reference, so one ViewGroup hosts at most one render view. A
        // second add returns 600 and leaves the existing view's uid and mode unchanged.
        CanvasHolder itHold = null;
        Iterator<CanvasHolder> it = mCanvasList.iterator();
        while (it.hasNext()) {
            CanvasHolder holder = it.next();
            if (holder.group == canvas) {
                itHold = holder;
                break;
            }
        }

        if (itHold == null) {
            itHold = new CanvasHolder();
            itHold.renderView = new MtgVideoRenderView(mContext);
            // Each canvas gets its own zoomer, so zoom and pan state is separate per canvas.
            Zoomer zoomer = new Zoomer(mMtgScreenShareBridge);
            zoomer.setRenderMode(renderMode);
            itHold.renderView.setZoomer(zoomer);
            itHold.uid = uid;
            itHold.renderView.setUid(uid);
            itHold.renderView.setRenderMode(renderMode);
            itHold.renderView.startPlay(true);
            // The surface listener ties subscription to surface lifetime, and the play listener
            // creates the native render for this canvas.
            itHold.renderView.setVideoPlayerSurfaceViewListener(new SurfaceSubscriptionListener(this));
            itHold.renderView.setVideoPlayListener(new PlayStateListener(this, zoomer, canvas));
            itHold.group = canvas;
            mCanvasList.add(itHold);
            // The render view fills the whole canvas.
            canvas.addView(itHold.renderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return 0;
        } else {
            return 600;
        }
    }

    @Override
    public int setZOrderCanvas(ViewGroup canvas, boolean isZOrderMediaOverlay) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }

        CanvasHolder itHold = null;
        Iterator<CanvasHolder> it = mCanvasList.iterator();
        while (it.hasNext()) {
            CanvasHolder holder = it.next();
            if (holder.group == canvas) {
                itHold = holder;
                break;
            }
        }
        if (itHold == null) {
            // 3 when the canvas was never added.
            return 3;
        }
        // Removing and re-adding the view puts it last in the canvas's child order before its
        // surface z-order flag is changed.
        canvas.removeView(itHold.renderView);
        canvas.addView(itHold.renderView);
        itHold.renderView.setZOrderCanvas(isZOrderMediaOverlay);
        return 0;
    }

    @Override
    public int removeCanvas(ViewGroup canvas) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }

        int iResult = 500;
        Iterator<CanvasHolder> it = mCanvasList.iterator();
        while (it.hasNext()) {
            CanvasHolder holder = it.next();
            if (holder.group == canvas) {
                holder.renderView.setUid(0);
                // Input rendering is turned off before stopping, and both listeners are detached,
                // so later surface events from this view reach neither listener.
                holder.renderView.setInputRenderData(false);
                holder.renderView.stopPlay();
                holder.renderView.setVideoPlayerSurfaceViewListener(null);
                holder.renderView.setVideoPlayListener(null);
                if (holder.renderView != null) {
                    canvas.removeView(holder.renderView);
                }
                // The holder is removed through the list while iterating, and the break right
                // after it means the iterator is never advanced past the change.
                mCanvasList.remove(holder);
                iResult = 0;
                break;
            }
        }
        // 500 when no holder matches the canvas.
        return iResult;
    }

    @Override
    public int subscribeScreenShare(int uid, int profile) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }
        //设置开启渲染数据标记
        CanvasHolder itHold = null;
        // Finds the first canvas showing this uid; if several canvases share a uid, only the first
        // is flagged.
        Iterator<CanvasHolder> it = mCanvasList.iterator();
        while (it.hasNext()) {
            CanvasHolder holder = it.next();
            if (holder.uid == uid) {
                itHold = holder;
                break;
            }
        }
        if (itHold == null) {
            return 600;
        }
        // The flag and the profile are stored on the view, so the surface listener can subscribe
        // again with the same profile when the surface is recreated.
        itHold.renderView.setInputRenderData(true);
        itHold.renderView.setProfile(profile);
        // The view is flagged before the bridge call and stays flagged whatever the bridge
        // returns.
        return mMtgScreenShareBridge.subscribeScreenShare(uid, profile);
    }

    @Override
    public int unsubscribeScreenShare(int uid) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }
        CanvasHolder itHold = null;
        Iterator<CanvasHolder> it = mCanvasList.iterator();
        while (it.hasNext()) {
            CanvasHolder holder = it.next();
            if (holder.uid == uid) {
                itHold = holder;
                break;
            }
        }
        if (itHold == null) {
            // 600 when no canvas shows this uid; the bridge is not called.
            return 600;
        }
        // With input off, a later surface recreation does not subscribe this uid again.
        itHold.renderView.setInputRenderData(false);
        itHold.renderView.setProfile(4);
        return mMtgScreenShareBridge.unsubscribeScreenShare(uid);
    }

    @Override
    public int addAnnotationCanvas(ViewGroup canvas, long whiteboardID) {
        ThreadUtil.checkCalledOnValidThread();

        // Annotation calls are gated by the joined flag rather than the engine flag, and return
        // 203 before joining.
        if (!ready) {
            return 203;
        }
        if (null == canvas) {
            return 3;
        }
        int iResult;
        // Needs page 1 of this whiteboard, which onStartAnnotation creates; without it the call
        // returns 3.
        AnnotationPage curPage = findPage(whiteboardID, 1L);
        if (curPage == null) {
            return 3;
        }
        // Adding the same canvas again returns 0 without creating a second view.
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            if (entry.getKey() == canvas) {
                return 0;
            }
        }
        SccAndroidAntView view = new SccAndroidAntView(mContext, antKitJni);
        view.setParentView(canvas);
        view.setCurAnnotationPage(curPage, true);
        // The newest annotation view becomes the active one, replacing any earlier one.
        activeAnnotationView = view;
        annotationViews.put(canvas, view);
        // The canvas's hash code is its key on the native side, and the same key is set on the
        // annotation JNI.
        iResult = mMtgScreenShareBridge.addAnnotationCanvas(canvas.hashCode(), whiteboardID);
        antKitJni.setCanvas(canvas.hashCode());
        return iResult;
    }

    @Override
    public int setZOrderForAnnotationCanvas(ViewGroup canvas, boolean isZOrderMediaOverlay) {
        ThreadUtil.checkCalledOnValidThread();

        if (!ready) {
            return 203;
        }

        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            if (entry.getKey() == canvas) {
                // Returns 6 when the view rejects the z-order change; a canvas without an
                // annotation view falls through to 3.
                if (entry.getValue().setZOrderCanvas(isZOrderMediaOverlay)) {
                    return 0;
                }
                return 6;
            }
        }
        return 3;
    }

    @Override
    public int removeAnnotationCanvas(ViewGroup canvas) {
        ThreadUtil.checkCalledOnValidThread();

        if (!ready) {
            return 203;
        }

        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            if (entry.getKey() == canvas) {
                // Unbinds the annotation JNI from its canvas key before the native side drops this
                // canvas.
                antKitJni.setCanvas(0);
                //先删除再销毁
                mMtgScreenShareBridge.removeAnnotationCanvas(canvas.hashCode());
                if (null != entry.getValue()) {
                    entry.getValue().clearAntBridge();
                    canvas.removeView(entry.getValue());
                    if (activeAnnotationView == entry.getValue()) {
                        activeAnnotationView = null;
                    }
                }
                // Returns right after removing from the map, so the entry iteration does not
                // continue past the change.
                annotationViews.remove(canvas);
                return 0;
            }
        }
        return 3;
    }

    @Override
    public int setActive() {
        ThreadUtil.checkCalledOnValidThread();

        if (!ready) {
            return 203;
        }
        // Only the active view, the one added last, can be activated; 6 when there is none.
        if (null == activeAnnotationView) {
            return 6;
        }
        activeAnnotationView.setActive(true);
        return 0;
    }

    @Override
    public boolean setTouchEvent(ViewGroup canvas, MotionEvent motionEvent) {
        // Touches go to the active annotation view; false when there is no view or it shows no
        // page yet.
        if (null == activeAnnotationView) {
            return false;
        }
        if (null == activeAnnotationView.getCurrentPage()) {
            return false;
        }
        return activeAnnotationView.setTouchEvent(motionEvent);
    }

    @Override
    public int zoom(ViewGroup canvas, float scale, float ptx, float pty) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }

        // Shares its lookup with zoomCenter and move: 500 when the canvas is unknown, 600 when its
        // render handle is still 0, and otherwise the zoomer's own result.
        for (CanvasHolder holder : mCanvasList) {
            if (holder.group == canvas) {
                long renderPtr = holder.renderView.getRender();
                if (0 == renderPtr) {
                    return 600;
                }
                return holder.renderView.getZoomer().zoom(renderPtr, scale, ptx, pty);
            }
        }
        return 500;
    }

    @Override
    public int zoomCenter(ViewGroup canvas, float scale) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }

        for (CanvasHolder holder : mCanvasList) {
            if (holder.group == canvas) {
                long renderPtr = holder.renderView.getRender();
                if (0 == renderPtr) {
                    return 600;
                }
                return holder.renderView.getZoomer().zoomCenter(renderPtr, scale);
            }
        }
        return 500;
    }

    @Override
    public int move(ViewGroup canvas, float dx, float dy) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }
        for (CanvasHolder holder : mCanvasList) {
            if (holder.group == canvas) {
                long renderPtr = holder.renderView.getRender();
                if (0 == renderPtr) {
                    return 600;
                }
                return holder.renderView.getZoomer().move(renderPtr, dx, dy);
            }
        }
        return 500;
    }

    @Override
    public float getCurrentScale(ViewGroup canvas) {
        ThreadUtil.checkCalledOnValidThread();
        if (!mbCreateEngine) {
            // -1 covers a missing engine, an unknown canvas and a canvas without a render handle,
            // so callers cannot tell these apart.
            return -1;
        }
        for (CanvasHolder holder : mCanvasList) {
            if (holder.group == canvas) {
                long renderPtr = holder.renderView.getRender();
                if (0 == renderPtr) {
                    return -1;
                }
                return holder.renderView.getZoomer().getCurrentScale();
            }
        }
        return -1;
    }

    @Override
    public int startScreenShare(Intent mediaProjectionPermissionResultData, int captureMode, int frameRate) {
        // Same path with a null projection; only the permission result data is passed to the
        // capturer.
        return startCaptureWithProjection(null, mediaProjectionPermissionResultData, captureMode, frameRate);
    }

    @Override
    public int startScreenShare(MediaProjection projection, Intent mediaProjectionPermissionResultData, int captureMode, int frameRate) {
        return startCaptureWithProjection(projection, mediaProjectionPermissionResultData, captureMode, frameRate);
    }

    private int startCaptureWithProjection(MediaProjection projection, Intent mediaProjectionPermissionResultData, int captureMode, int frameRate) {
        ThreadUtil.checkCalledOnValidThread();

        if (!mbCreateEngine) {
            return 6;
        }

        // One share at a time: a nonzero handle means an earlier start has not been stopped.
        if (0 != externalCapturerHandle) {
            MTGLOG.error("User has started screen share");
            return 6;
        }

        // The flag is set before the capturer is built, so stopCaptureScreen will tear down this
        // capturer even if a later step here throws.
        capturing = true;
        screenCapturer = new ScreenCapturerImpl(mContext, projection, mediaProjectionPermissionResultData, new ProjectionCallback(this));
        // Frames arrive through a surface texture on the shared EGL context, with the requested
        // frame rate set on it.
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("ScreenCapture SurfaceTextureHelper",
                EglContextHolder.getInstance().getEglContext());
        surfaceTextureHelper.setFrameRate(frameRate);
        screenCapturer.initialize(surfaceTextureHelper, mContext, new CaptureListener(this, captureMode, frameRate));
        // The native capturer is created and set as the bridge's device before the share starts;
        // stopScreenShare undoes these steps in reverse.
        externalCapturerHandle = mMtgScreenShareBridge.createVideoExternalCapturer();
        mMtgScreenShareBridge.setDevice(externalCapturerHandle);
        mMtgScreenShareBridge.startScreenShare(frameRate, captureMode);
        //取对象得设备实际像素
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        // Real metrics give the full panel size, including the system bars, so a 1080x2400 panel
        // is captured at 1080x2400.
        int captureWidth = metrics.widthPixels;
        int captureHeight = metrics.heightPixels;
        screenCapturer.startCapture(captureWidth, captureHeight, frameRate);
        // Returns 0 whatever the bridge calls above returned.
        return 0;
    }

    @Override
    public int stopScreenShare() {
        ThreadUtil.checkCalledOnValidThread();
        if (!mbCreateEngine) {
            return 6;
        }
        // With no share running this returns 3 and changes nothing, so a repeated stop is a no-op.
        if (0 == externalCapturerHandle) {
            MTGLOG.error("User has not started screen share");
            return 3;
        }
        // Local capture stops first. Then the bridge stops, the device is detached, and the handle
        // is destroyed and zeroed so that a new start is accepted.
        stopCaptureScreen();
        mMtgScreenShareBridge.stopScreenShare();
        mMtgScreenShareBridge.setDevice(0);
        mMtgScreenShareBridge.destroyVideoExternalCapturer(externalCapturerHandle);
        externalCapturerHandle = 0;
        return 0;
    }

    public void stopCaptureScreen() {
        // A second call does nothing. An interrupted stop is only logged; the capturer is still
        // disposed and dropped.
        if (!capturing) return;
        capturing = false;
        MTGLOG.info("stopCaptureScreen");
        if (screenCapturer != null) {
            try {
                screenCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            screenCapturer.dispose();
            screenCapturer = null;
        }
    }

    @Override
    public void onVideoFrameSizeChanged2(int width, int height) {
        // Each canvas with a nonzero render handle passes the new size to its zoomer; canvases
        // without a render are skipped.
        for (CanvasHolder holder : mCanvasList) {
            if (holder.renderView.getRender() != 0) {
                holder.renderView.getZoomer().onVideoFrameSizeChanged(width, height);
            }
        }
    }

    //当前采集有异动大小改变旋转以及变更屏幕分辨率等
    @Override
    public void onVideoRotationChanged(int newWidth, int newHeight, int oldRotation) {
        // Only canvases with a render handle are touched; the rest get the new size when their
        // render appears.
        for (CanvasHolder holder : mCanvasList) {
            long renderPtr = holder.renderView.getRender();
            if (renderPtr != 0) {
                //重置倍数为1
                holder.renderView.getZoomer().resetScale();
                // The pan offset and zoom are set back to no offset and scale 1 before the new
                // size is applied.
                holder.renderView.getZoomer().move(renderPtr, 0, 0);
                holder.renderView.getZoomer().zoom(renderPtr, 1, 0, 0);
                // For an old rotation of 90 or 270 the sides are swapped: newWidth 1920, newHeight
                // 1080 with oldRotation 90 passes 1080x1920 to the zoomer.
                if (oldRotation == 90 || oldRotation == 270) {
                    holder.renderView.getZoomer().onVideoFrameSizeChanged(newHeight, newWidth);
                } else {
                    holder.renderView.getZoomer().onVideoFrameSizeChanged(newWidth, newHeight);
                }
            }
        }
    }

    @Override
    public void onStartAnnotation(int uid, long whiteboardID) {
        // Creates page 1 of this whiteboard, or reassigns its owner uid if it already exists;
        // annotation addresses each whiteboard as page 1.
        upsertPage(uid, whiteboardID, 1L);
    }

    @Override
    public void onStopAnnotation(long whiteboardID) {
        // Removes only page 1 of the whiteboard; the break right after removal ends the loop
        // before the iterator sees the change.
        for (AnnotationPage page : annotationPages) {
            if (whiteboardID == page.docID) {
                if (1L == page.pageID) {
                    annotationPages.remove(page);
                    break;
                }
            }
        }
    }

    @Override
    public void onWhiteboardEmpty() {
    }

    @Override
    public void onStrokeAdd(long whiteboardID, long pageID, SccStroke stroke) {
        // An unknown page is created on its first stroke with owner uid 0, then looked up again so
        // the stroke lands in the new page.
        AnnotationPage curPage = findPage(whiteboardID, pageID);
        if (null == curPage) {
            upsertPage(0, whiteboardID, pageID);
            curPage = findPage(whiteboardID, pageID);
        }
        if (curPage != null) {
            // The page is told whether it is on screen, and the active view is updated only when
            // it shows this page; strokes for other pages are only stored.
            curPage.onStrokeAdd(stroke, activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage);
            if (activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage) {
                activeAnnotationView.onStrokeAdd(whiteboardID, pageID, stroke);
            }
        }
    }

    @Override
    public void onStrokeAppend(long whiteboardID, long pageID, SccStroke stroke) {
        // Unlike onStrokeAdd, the append, modify, remove and clear events are dropped when the
        // page is unknown.
        AnnotationPage curPage = findPage(whiteboardID, pageID);
        if (null != curPage) {
            curPage.onStrokeAppend(stroke);
            if (activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage) {
                activeAnnotationView.onStrokeAppend(whiteboardID, pageID, stroke);
            }
        }
    }

    @Override
    public void onStrokeModify(long whiteboardID, long pageID, SccStroke stroke) {
        AnnotationPage curPage = findPage(whiteboardID, pageID);
        if (null != curPage) {
            curPage.onStrokeModify(stroke);
            if (activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage) {
                activeAnnotationView.onStrokeModify(whiteboardID, pageID, stroke);
            }
        }
    }

    @Override
    public void onStrokeRemove(long whiteboardID, long pageID, int delOffset, int delCount) {
        AnnotationPage curPage = findPage(whiteboardID, pageID);
        if (null != curPage) {
            curPage.onStrokeRemove(delOffset, delCount);
            if (activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage) {
                activeAnnotationView.onStrokeRemove(whiteboardID, pageID, delOffset, delCount);
            }
        }
    }

    @Override
    public void onRemoveAllStroke(long whiteboardID, long pageID) {
        AnnotationPage curPage = findPage(whiteboardID, pageID);
        if (null != curPage) {
            curPage.onRemoveAllStroke();
            if (activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage) {
                activeAnnotationView.onRemoveAllStroke(whiteboardID, pageID);
            }
        }
    }

    @Override
    public void onBackgroundImageSet(long whiteboardID, long pageID, String url) {
        // Background images are not kept in the page; they reach only the active view, and only
        // when it shows this page.
        AnnotationPage curPage = findPage(whiteboardID, pageID);
        if (null != curPage) {
            if (activeAnnotationView != null && activeAnnotationView.getCurrentPage() == curPage) {
                activeAnnotationView.addBackgroundImage(url);
            }
        }
    }

    private boolean hasAnnotationCanvas(ViewGroup parent) {
        boolean hasCanvas = false;
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            if (entry.getKey() == parent) {
                hasCanvas = true;
                break;
            }
        }
        return hasCanvas;
    }

    private SccAndroidAntView findAnnotationView(ViewGroup parent) {
        SccAndroidAntView view = null;

        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            if (entry.getKey() == parent) {
                view = entry.getValue();
                break;
            }
        }
        return view;
    }

    /**
     * Linear scan that returns the first page matching both ids, or null.
     */
    private AnnotationPage findPage(long whiteboardID, long pageID) {
        AnnotationPage result = null;
        for (AnnotationPage page : annotationPages) {
            if (whiteboardID == page.docID && pageID == page.pageID) {
                result = page;
                break;
            }
        }
        return result;
    }

    /**
     * An existing page only gets its owner uid updated. A new page takes the current mSelfUid as
     * its self uid, so pages created while it is 0 keep 0.
     */
    private void upsertPage(int uid, long whiteboardID, long pageID) {
        boolean bFound = false;
        for (AnnotationPage page : annotationPages) {
            if (whiteboardID == page.docID && pageID == page.pageID) {
                page.ownerUid = uid;
                bFound = true;
                break;
            }
        }
        if (bFound) {
            return;
        }
        AnnotationPage page = new AnnotationPage(mSelfUid, uid, whiteboardID, pageID, mContext);
        annotationPages.add(page);
    }

    private void removeDocumentPage(long whiteboardID) {
        for (AnnotationPage page : annotationPages) {
            if (whiteboardID == page.docID) {
                if (1L == page.pageID) {
                    annotationPages.remove(page);
                    break;
                }
            }
        }
    }

    private boolean hasPage(long whiteboardID, long pageID) {
        boolean result = false;
        for (AnnotationPage page : annotationPages) {
            if (whiteboardID == page.docID && page.pageID == pageID) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public SccAnnotationKit annotationInstance(ViewGroup canvas) {
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            if (entry.getKey() == canvas) {
                return entry.getValue();
            }
        }
        return null;
    }

    private void resetState() {
        stopScreenShare();
        if (activeAnnotationView != null) {
            activeAnnotationView.clearCanvasData();
            activeAnnotationView = null;
        }
        for (CanvasHolder holder : mCanvasList) {
            if (holder.renderView != null) {
                holder.renderView.stopPlay();
                holder.group.removeView(holder.renderView);
            }
        }
        antKitJni.setCanvas(0);
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            mMtgScreenShareBridge.removeAnnotationCanvas(entry.getKey().hashCode());
        }
        mCanvasList.clear();
        ready = false;
        annotationPages.clear();
        annotationViews.clear();
        mSelfUid = 0;
    }

    private void onMeetingReady() {
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : annotationViews.entrySet()) {
            entry.getValue().sortPaintElementListsByCreateTime();
        }
        if (null != activeAnnotationView) {
            activeAnnotationView.updateCurAnnotationPage(activeAnnotationView.getCurrentPage(), false);
        }
    }

    private void setJoined(int selfUid) {
        ready = true;
        mSelfUid = selfUid;
    }

    private int createEngine(Context context) {
        if (Application.class.isInstance(context)) {
        } else {
            throw new IllegalArgumentException("MtgScreenShareKitImpl create ,context should use ApplicationContext");
        }
        if (mbCreateEngine) {
            return 8;
        }
        mCanvasList = new ArrayList<>();
        mContext = context;
        mbCreateEngine = true;
        screenShareEvHandlerJNI = new MtgScreenShareEvHandlerJNIImpl();
        mMtgScreenShareBridge.setMtgScreenShareHandler((MtgScreenShareEvHandlerJNIImpl) screenShareEvHandlerJNI);
        ((MtgScreenShareEvHandlerJNIImpl) screenShareEvHandlerJNI).setAnnotationListener(this);
        ((MtgScreenShareEvHandlerJNIImpl) screenShareEvHandlerJNI).setScreenShareListener(this);
        return 0;
    }

    /**
     * Stops any running share with the same steps as stopScreenShare, then drops the canvas list
     * and context and detaches the native handler. The engine flag is cleared last, so the canvas
     * calls return 6 again afterwards.
     */
    public synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        if (0 != externalCapturerHandle) {
            stopCaptureScreen();
            mMtgScreenShareBridge.stopScreenShare();
            mMtgScreenShareBridge.setDevice(0);
            mMtgScreenShareBridge.destroyVideoExternalCapturer(externalCapturerHandle);
            externalCapturerHandle = 0;
        }
        mCanvasList = null;
        mContext = null;
        mMtgScreenShareBridge.setMtgScreenShareHandler(null);
        mbCreateEngine = false;
        return 0;
    }
}
