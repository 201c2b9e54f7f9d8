/*
 * Implements the screen-share kit by keeping two lists: render canvases and annotation canvases,
 * each looked up by reference identity of the parent ViewGroup. It drives a native bridge for
 * subscription, zoom and capture, and receives JNI events that it stores in AnnotationPage
 * objects. initialize must run first; most public methods return 6 until it has, and destroy
 * undoes it. A running share is tracked by captureHandle plus capturing; the projection path
 * creates its own handle, while the external path borrows the capturer's handle. Annotation events
 * update annotationPages and reach annotationView only when that view shows the affected page.
 */
package screenshare.sccengine.scc;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.sccengine.annotation.AnnotationPage;
import tb.sccengine.annotation.ISccAntKitJNI;
import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.SccAnnotationKit;
import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.bridge.SccScreenShareBridge;
import tb.sccengine.scc.capture.ISccVideoExtCapturer;
import tb.sccengine.scc.core.render.SccVideoRenderView;
import tb.sccengine.scc.core.render.Zoomer;
import tb.sccengine.scc.core.screenshare.ISccScreenShareEvHandlerJNI;
import tb.sccengine.scc.core.screenshare.SccAntKitJNIScreenShareImpl;
import tb.sccengine.scc.core.screenshare.SccScreenShareEvHandlerJNIImpl;
import tb.sccengine.scc.diagnostics.ApiCheck;
import tb.sccengine.scc.diagnostics.SccLog;
import tb.sccengine.scc.screen.VideoFrameListener;
import tb.sccengine.scc.screen.capturer.ExternalCapturer;
import tb.sccengine.scc.screen.capturer.ProjectionCapturer;
import tb.sccengine.scc.texture.CaptureTextureHelper;
import tb.sccengine.scc.texture.context.SharedContext;
import tb.sccengine.scc.video.capture.VideoCapturer;
import tb.sccengine.scc.stroke.AnnotationListener;

final class ScreenShareKitImpl
        implements SccScreenShareKit, VideoFrameListener, AnnotationListener {
    /**
     * Set by enterRoom and cleared by leaveRoom and reset; setActive returns 203 while it is
     * false.
     */
    boolean joined;

    /**
     * Stamped into every AnnotationPage created by addOrUpdatePage; _clearData resets it to 0.
     */
    int mSelfUid;

    /**
     * Set only by a successful initialize and cleared by destroy; the public API methods check it
     * before touching the canvas lists.
     */
    boolean initialized;
    Context mContext;

    ISccScreenShareEvHandler mScreenShareEvHandler;

    /**
     * Nonzero exactly while a share is running. It holds either a bridge-created handle
     * (projection path) or the external capturer's own handle, and stopScreenShare returns it to
     * 0.
     */
    long captureHandle;
    /**
     * Tracked separately from captureHandle so that stopCaptureScreen tears down the capturers
     * only once per start.
     */
    private boolean capturing;
    private ISccVideoExtCapturer externalCapturer;
    /**
     * Only the projection path fills this; it is disposed and nulled in stopCaptureScreen.
     */
    private VideoCapturer screenCapturer;

    ISccScreenShareEvHandlerJNI evHandlerJni;
    /**
     * Created in the constructor, so it exists before initialize wires the JNI event handler into
     * it.
     */
    SccScreenShareBridge bridge;

    /**
     * Told which annotation canvas is current through setCanvas with the parent's hashCode; 0
     * means none.
     */
    ISccAntKitJNI antKitJni;

    /**
     * One entry per parent ViewGroup. It is null before initialize and after destroy.
     */
    List<ScreenShareCanvas> mCanvasList;
    List<AnnotationCanvas> annotationCanvasList;

    /**
     * View of the most recently added annotation canvas still present. Touch input, setActive and
     * forwarded stroke events all target it.
     */
    SccAndroidAntView annotationView;
    /**
     * Pages are identified by the pair (docID, pageID); lookups scan linearly and take the first
     * match.
     */
    private List<AnnotationPage> annotationPages;

    ByteBuffer renderBuffer;
    ByteBuffer frameBuffer;

    /**
     * The canvas lists stay null here; initialize creates them, so every list-touching method
     * relies on initialize having run.
     */
    public ScreenShareKitImpl() {
        joined = false;
        mSelfUid = 0;
        initialized = false;
        captureHandle = 0;
        capturing = false;
        mCanvasList = null;
        annotationCanvasList = null;
        annotationView = null;
        annotationPages = new ArrayList<>();
        bridge = new SccScreenShareBridge();
        antKitJni = new SccAntKitJNIScreenShareImpl();
    }

/* ----------------------- Lifecycle ----------------------- */

    private void enterRoom(int selfUid) {
        joined = true;
        mSelfUid = selfUid;
    }

    /**
     * Drops the local page and canvas bookkeeping through _clearData; views stay attached to their
     * parents.
     */
    private void leaveRoom() {
        joined = false;
        _clearData();
    }

    /**
     * Re-sorts each annotation view's paint elements by creation time, then redraws the current
     * view's page with the flag false.
     */
    private void onRoomReady() {
        for (AnnotationCanvas canvas : annotationCanvasList) {
            canvas.antView.sortPaintElementListsByCreateTime();
        }

        if (annotationView != null) {
            annotationView.updateCurAnnotationPage(annotationView.getCurrentPage(), false);
        }
    }

    private void reset() {
        joined = false;
        _clearData();
    }

    /**
     * Returns at once on a second call because capturing is cleared first. If the projection
     * capturer's blocking stop is interrupted, the stack trace is printed and disposal still runs.
     * The external capturer is only marked as not started; its native handle is not freed here.
     */
    public final void stopCaptureScreen() {
        if (!capturing)
            return;

        capturing = false;
        SccLog.info("stopCaptureScreen");

        if (screenCapturer != null) {
            try {
                screenCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            screenCapturer.dispose();
            screenCapturer = null;
        }

        if (externalCapturer != null) {
            ((ExternalCapturer)externalCapturer).captureStarted = false;
        }
    }

    /**
     * The Application check runs before the initialized check, so even a repeated call with a
     * non-Application context throws IllegalArgumentException. A second valid call returns 8 and
     * changes nothing.
     */
    private int initialize(Context context) {
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException("SccScreenShareKitImpl create ,context should use ApplicationContext");
        }

        if (initialized) {
            return 8;
        }

        mCanvasList = new ArrayList<>();
        annotationCanvasList = new ArrayList<>();

        mContext = context;

        initialized = true;

        // The same JNI handler instance is registered with the bridge and given this object as
        // both screen-share and annotation listener. Native events therefore arrive in
        // onVideoSizeChanged, onVideoFrameChanged and the onStroke methods.
        evHandlerJni = new SccScreenShareEvHandlerJNIImpl();
        bridge.setSccScreenShareHandler((SccScreenShareEvHandlerJNIImpl)evHandlerJni);
        ((SccScreenShareEvHandlerJNIImpl)evHandlerJni).setScreenShareListener(this);
        ((SccScreenShareEvHandlerJNIImpl)evHandlerJni).setAnnotationListener(this);

        return 0;
    }

    /**
     * Synchronized, unlike the other entry points. It stops any running share before tearing down
     * render views. Annotation views are not removed from their parents here; the lists are simply
     * nulled.
     */
    public final synchronized int destroy() {
        if (!initialized) {
            return 6;
        }

        if (captureHandle != 0) {
            stopScreenShare();
        }

        for (ScreenShareCanvas canvas : mCanvasList) {
            if (canvas.renderView != null) {
                canvas.renderView.stopPlay();
                canvas.parent.removeView(canvas.renderView);
            }
        }

        if (evHandlerJni != null) {
            ((SccScreenShareEvHandlerJNIImpl)evHandlerJni).destroyRes();
            evHandlerJni = null;
        }

        mScreenShareEvHandler = null;

        mCanvasList = null;
        annotationCanvasList = null;
        mContext = null;

        initialized = false;

        return 0;
    }

    /**
     * Calls stopScreenShare unconditionally; when nothing is running, that call just logs and
     * returns 3. Render views come off first, then the JNI canvas is cleared to 0. Each annotation
     * canvas is then unregistered from the bridge before its view is removed.
     */
    private void releaseAll() {
        stopScreenShare();

        Iterator<ScreenShareCanvas> it_canvas = mCanvasList.iterator();
        while (it_canvas.hasNext()) {
            ScreenShareCanvas canvas = it_canvas.next();
            if (canvas.renderView != null) {
                canvas.renderView.stopPlay();
                canvas.parent.removeView(canvas.renderView);
            }
        }
        mCanvasList.clear();

        antKitJni.setCanvas(0);

        Iterator<AnnotationCanvas> it_annCanvas = annotationCanvasList.iterator();
        while (it_annCanvas.hasNext()) {
            AnnotationCanvas canvas = it_annCanvas.next();
            if (canvas.antView != null) {
                // annotation canvases are registered by the hash of their parent view
                bridge.removeAnnotationCanvas(canvas.parent.hashCode());
                canvas.parent.removeView(canvas.antView);
            }
        }

        _clearData();
    }

/* ----------------------- SDK Management ----------------------- */

    @Override
    public final int setSccScreenShareHandler(ISccScreenShareEvHandler ev_handler) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        // The handler is forwarded to the JNI implementation so that native events reach the
        // application, and it is also kept locally.
        if (evHandlerJni != null) {
            ((SccScreenShareEvHandlerJNIImpl)evHandlerJni).setScreenShareEvHandler(ev_handler);
        }

        mScreenShareEvHandler = ev_handler;

        return 0;
    }

    @Override
    public final int addOrUpdateCanvas(ViewGroup canvas_view, int uid, int renderMode, String extra) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        ScreenShareCanvas canvas = null;

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas item = it.next();
            if (item.parent == canvas_view) {
                canvas = item;
                break;
            }
        }

        if (canvas == null) {
            canvas = new ScreenShareCanvas();
            canvas.renderView = new SccVideoRenderView(mContext);

            // Each canvas gets its own Zoomer over the shared bridge. zoom, move and the
            // frame-size callbacks reach it through renderView.getZoomer().
            Zoomer zoomer = new Zoomer(bridge);
            zoomer.setRenderMode(renderMode);

            canvas.renderView.setZoomer(zoomer);
            canvas.uid = uid;
            canvas.renderView.setUid(uid);
            canvas.renderView.setRenderMode(renderMode);
            canvas.renderView.startPlay(true);
            // With this listener, surface creation and destruction subscribe or unsubscribe this
            // view's uid whenever its inputRenderData flag is set.
            canvas.renderView.setVideoPlayerSurfaceViewListener(new RenderSurfaceListener(this));
            canvas.renderView.setVideoPlayListener(new RenderPlayListener(this, zoomer, canvas_view));

            canvas.parent = canvas_view;
            mCanvasList.add(canvas);

            // The render view fills the parent in both dimensions.
            canvas_view.addView(canvas.renderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return 0;
        }

        return 600;
    }

    @Override
    public final int setZOrderCanvas(ViewGroup canvas_view, boolean zOrderOnTop) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        ScreenShareCanvas canvas = null;

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas item = it.next();
            if (item.parent == canvas_view) {
                canvas = item;
                break;
            }
        }

        if (canvas == null) {
            return 3;
        }

        canvas_view.removeView(canvas.renderView);
        canvas_view.addView(canvas.renderView);

        canvas.renderView.setZOrderCanvas(zOrderOnTop);

        return 0;
    }

    @Override
    public final int removeCanvas(ViewGroup canvas_view) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas= it.next();
            if (canvas.parent == canvas_view) {
                canvas.renderView.setUid(0);
                canvas.renderView.setInputRenderData(false);
                canvas.renderView.stopPlay();
                canvas.renderView.setVideoPlayerSurfaceViewListener(null);
                canvas.renderView.setVideoPlayListener(null);

                if (canvas.renderView != null)
                    canvas_view.removeView(canvas.renderView);

                mCanvasList.remove(canvas);
                return 0;
            }
        }

        // 500 means no canvas is attached to this parent.
        return 500;
    }

    @Override
    public final int subscribeScreenShare(int uid, int profile) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        ScreenShareCanvas canvas = null;

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas item = it.next();
            if (item.uid == uid) {
                canvas = item;
                break;
            }
        }

        if (canvas == null) {
            return 600;
        }

        // Storing the flag and profile on the view lets RenderSurfaceListener re-subscribe with
        // the same profile if the surface is recreated.
        canvas.renderView.setInputRenderData(true);
        canvas.renderView.setProfile(profile);

        return bridge.subscribeScreenShare(uid, profile);
    }

    @Override
    public final int unsubscribeScreenShare(int uid) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        ScreenShareCanvas canvas = null;

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas item = it.next();
            if (item.uid == uid) {
                canvas = item;
                break;
            }
        }

        if (canvas == null) {
            return 600;
        }

        canvas.renderView.setInputRenderData(false);
        canvas.renderView.setProfile(4);

        return bridge.unsubscribeScreenShare(uid);
    }

    @Override
    public final int addAnnotationCanvas(ViewGroup canvas_view, long docId) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        AnnotationPage page = findPage(docId, 1);
        if (page == null) {
            SccLog.e("[ss]addAnnotationCanvas,not find page,antId="+docId);
            return 3;
        }

        Iterator<AnnotationCanvas> it = annotationCanvasList.iterator();
        while (it.hasNext()) {
            AnnotationCanvas item = it.next();
            if (item.parent == canvas_view) {
                return 0;
            }
        }

        AnnotationCanvas canvas = new AnnotationCanvas();
        canvas.antView = new SccAndroidAntView(mContext, antKitJni);
        canvas.parent = canvas_view;
        canvas.antView.setParentView(canvas_view);
        canvas.antView.setCurAnnotationPage(page,true);
        // The newest annotation canvas becomes the current one for touch, setActive and forwarded
        // events.
        annotationView = canvas.antView;
        annotationCanvasList.add(canvas);

        // Bridge and antKitJni both identify the canvas by the parent's hashCode, and releaseAll
        // and removeAnnotationCanvas use the same key.
        int r = bridge.addAnnotationCanvas(canvas_view.hashCode(),docId);

        antKitJni.setCanvas(canvas_view.hashCode());

        return r;
    }

    @Override
    public final int removeAnnotationCanvas(ViewGroup canvas_view) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        Iterator<AnnotationCanvas> it = annotationCanvasList.iterator();
        while (it.hasNext()) {
            AnnotationCanvas canvas = it.next();
            if (canvas.parent == canvas_view) {
                antKitJni.setCanvas(0);
                int r = bridge.removeAnnotationCanvas(canvas_view.hashCode());
                if (canvas.antView != null)  {
                    canvas.antView.clearAntBridge();
                    canvas_view.removeView(canvas.antView);
                }
                annotationCanvasList.remove(canvas);
                if (!annotationCanvasList.isEmpty()) {
                    AnnotationCanvas last = annotationCanvasList.get(annotationCanvasList.size() - 1);
                    annotationView = last.antView;
                    antKitJni.setCanvas(last.parent.hashCode());
                } else {
                    annotationView = null;
                }
                return r;
            }
        }

        return 3;
    }

    @Override
    public final int setActive() {
        ApiCheck.check();

        if (!joined) {
            return 203;
        }

        if (annotationView == null) {
            return 6;
        }

        annotationView.setActive(true);

        return 0;
    }

    @Override
    public final SccAnnotationKit annotationInstance(ViewGroup canvas_view) {
        ApiCheck.check();

        if (!initialized) {
            return null;
        }

        Iterator<AnnotationCanvas> it = annotationCanvasList.iterator();
        while (it.hasNext()) {
            AnnotationCanvas canvas = it.next();
            if (canvas.parent == canvas_view) {
                return canvas.antView;
            }
        }

        return null;
    }

    @Override
    public final boolean setTouchEvent(ViewGroup canvas_view, MotionEvent event) {
        ApiCheck.check();

        if (!initialized) {
            return false;
        }

        if (annotationView == null) {
            return false;
        }

        if (annotationView.getCurrentPage() == null) {
            return false;
        }

        return annotationView.setTouchEvent(event);
    }

    @Override
    public final int zoom(ViewGroup canvas_view, float scale, float focusX, float focusY) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas = it.next();
            if (canvas.parent == canvas_view) {
                // get canvas handle
                long render = canvas.renderView.getRender();
                if (render == 0) {
                    return 600;
                }

                return canvas.renderView.getZoomer().zoom(render, scale, focusX, focusY);
            }
        }

        return 500;
    }

    @Override
    public final int zoomCenter(ViewGroup canvas_view, float delta) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas = it.next();
            if (canvas.parent == canvas_view) {
                // get canvas handle
                long render = canvas.renderView.getRender();
                if (render == 0) {
                    return 600;
                }

                return canvas.renderView.getZoomer().zoomCenter(render, delta);
            }
        }

        return 500;
    }

    @Override
    public final int move(ViewGroup canvas_view, float deltaX, float deltaY) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas = it.next();
            if (canvas.parent == canvas_view) {
                // get canvas handle
                long render = canvas.renderView.getRender();
                if (render == 0) {
                    return 600;
                }

                return canvas.renderView.getZoomer().move(render, deltaX, deltaY);
            }
        }

        return 500;
    }

    @Override
    public final float getCurrentScale(ViewGroup canvas_view) {
        ApiCheck.check();

        float zoom = -1.0f;

        if (!initialized) {
            return zoom;
        }

        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas = it.next();
            if (canvas.parent == canvas_view) {
                // get canvas handle
                long render = canvas.renderView.getRender();
                if (render == 0) {
                    return zoom;
                } else {
                    return canvas.renderView.getZoomer().getCurrentScale();
                }
            }
        }

        return zoom;
    }

    @Override
    public final int startScreenShare(Intent intent, int profile, int fps) {
        int ret = startCaptureWithProjection(null, intent, profile, fps);
        SccLog.info("SccScreenShareKitImpl startScreenShare ret=" + ret);
        return ret;
    }

    @Override
    public final int startScreenShare(MediaProjection projection, Intent intent, int profile, int fps) {
        int ret = startCaptureWithProjection(projection, intent, profile, fps);
        SccLog.info("SccScreenShareKitImpl startScreenShare ret=" + ret);
        return ret;
    }

    /**
     * Order matters: the capturer is built and initialized with a texture helper at fps before the
     * native device handle is created and set. The native share is then started, and capture
     * begins last. A second start while captureHandle is nonzero returns 6 before any of this
     * runs.
     */
    private int startCaptureWithProjection(MediaProjection projection, Intent resultData, int profile, int fps) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        if (0 != captureHandle) {
            SccLog.e( "User has started screen share");
            return 6;
        }

        // Set before the capturer exists so that stopCaptureScreen, called from stopScreenShare,
        // tears it down.
        capturing = true;

        screenCapturer = new ProjectionCapturer(mContext, projection, resultData,
                new ProjectionCallback(this));
        CaptureTextureHelper helper = CaptureTextureHelper.create("ScreenCapture SurfaceTextureHelper",
                SharedContext.getInstance().getContext());
        helper.setFrameRate(fps);
        screenCapturer.initialize(helper, mContext,
                new CaptureObserver(this, profile, fps));

        // This handle belongs to the projection path, and stopScreenShare() destroys it because it
        // is not the external capturer's handle.
        captureHandle = bridge.createVideoExternalCapturer();
        bridge.setDevice(captureHandle);

        // This native result is what the caller receives; the capture start below does not change
        // it.
        int err = bridge.startScreenShare(fps, profile);

        // getRealMetrics reports the full physical display, including system bars. On a 1080x2340
        // screen, capture starts at 1080 by 2340 at the requested fps.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        screenCapturer.startCapture(width, height, fps);
        return err;
    }

    @Override
    public final int startScreenShare(ISccVideoExtCapturer video_capturer, int profile, int fps) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        if (video_capturer == null) {
            SccLog.e("not create exteranl capturer");
            return 3;
        }

        if (0 != captureHandle) {
            SccLog.e( "User has started screen share");
            return 3;
        }

        if (externalCapturer != video_capturer) {
            SccLog.e("not same exteranl capturer");
            return 3;
        }

        capturing = true;
        ((ExternalCapturer)externalCapturer).captureStarted = true;

        // Borrows the capturer's own handle instead of creating one, so stopScreenShare leaves it
        // for destroyExternalCapturer to free.
        captureHandle = ((ExternalCapturer)video_capturer).handle;
        bridge.setDevice(captureHandle);

        return bridge.startScreenShare(fps, profile);
    }

    @Override
    public final int stopScreenShare() {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        if (0 == captureHandle) {
            SccLog.e("User has not started screen share");
            return 3;
        }

        // Clears the capturing flag and disposes the projection capturer before the bridge is told
        // to stop.
        stopCaptureScreen();

        bridge.stopScreenShare();

        bridge.setDevice(0);

        // A handle is freed here unless it belongs to the external capturer, which
        // destroyExternalCapturer() frees.
        if (externalCapturer == null || captureHandle != ((ExternalCapturer)externalCapturer).handle) {
            if (0 != captureHandle) {
                bridge.destroyVideoExternalCapturer(captureHandle);
            }
        }

        // Resetting the handle is what lets the next startScreenShare get past its nonzero check.
        captureHandle = 0;

        return 0;
    }

    @Override
    public final ISccVideoExtCapturer createExternalCapturer() {
        ApiCheck.check();

        if (!initialized) {
            return null;
        }

        if (externalCapturer != null) {
            return externalCapturer;
        }

        externalCapturer = new ExternalCapturer(bridge);
        return externalCapturer;
    }

    @Override
    public final int destroyExternalCapturer(ISccVideoExtCapturer externalCapturer) {
        ApiCheck.check();

        if (!initialized) {
            return 6;
        }

        if (externalCapturer == null) {
            return 3;
        }

        if (this.externalCapturer != externalCapturer) {
            return 3;
        }

        ExternalCapturer capturer = (ExternalCapturer) this.externalCapturer;
        if (captureHandle != 0 && captureHandle == capturer.handle) {
            stopScreenShare();
        }
        capturer.bridge.destroyVideoExternalCapturer(capturer.handle);
        // Zeroing the handle on the object keeps a stale reference to it from matching
        // captureHandle later.
        capturer.handle = 0;
        this.externalCapturer = null;
        return 0;
    }

    /**
     * Updates the Zoomer of each canvas that has a render handle; canvases whose getRender is 0
     * are skipped.
     */
    @Override
    public final void onVideoSizeChanged(int width, int height) {
        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas = it.next();

            // get canvas handle
            long render = canvas.renderView.getRender();
            if (render == 0) {
                continue;
            }

            canvas.renderView.getZoomer().onVideoFrameSizeChanged(width, height);
        }
    }

    @Override
    public final void onVideoFrameChanged(int width, int height, int rotation) {
        Iterator<ScreenShareCanvas> it = mCanvasList.iterator();
        while (it.hasNext()) {
            ScreenShareCanvas canvas = it.next();

            // get canvas handle
            long render = canvas.renderView.getRender();
            if (render == 0) {
                continue;
            }

            canvas.renderView.getZoomer().resetScale();
            canvas.renderView.getZoomer().move(render, 0, 0);
            canvas.renderView.getZoomer().zoom(render, 1.0f, 0, 0);

            if (rotation == 90 || rotation == 270) {
                canvas.renderView.getZoomer().onVideoFrameSizeChanged(height, width);
            } else {
                canvas.renderView.getZoomer().onVideoFrameSizeChanged(width, height);
            }
        }
    }

/* ----------------------- JNI Event Handler ----------------------- */

    @Override
    public final void onStartAnnotation(int from, long antId) {
        addOrUpdatePage(from, antId, 1);
    }

    @Override
    public final void onStrokeAdd(long antId, long pageId, SccStroke stroke) {
        AnnotationPage page = findPage(antId, pageId);
        if (page == null) {
            addOrUpdatePage(0, antId, pageId);
            page = findPage(antId, pageId);
        }
        page.onStrokeAdd(stroke, annotationView != null && annotationView.getCurrentPage() == page);

        if (annotationView != null && annotationView.getCurrentPage() == page) {
            annotationView.onStrokeAdd(antId, pageId, stroke);
        }
    }

    @Override
    public final void onStrokeAppend(long antId, long pageId, SccStroke stroke) {
        AnnotationPage page = findPage(antId, pageId);
        if (page != null) {
            page.onStrokeAppend(stroke);
            if (annotationView != null && annotationView.getCurrentPage() == page) {
                annotationView.onStrokeAppend(antId, pageId, stroke);
            }
        }
    }

    @Override
    public final void onStrokeModify(long antId, long pageId, SccStroke stroke) {
        AnnotationPage page = findPage(antId, pageId);
        if (page != null) {
            page.onStrokeModify(stroke);
            if (annotationView != null && annotationView.getCurrentPage() == page) {
                annotationView.onStrokeModify(antId, pageId, stroke);
            }
        }
    }

    @Override
    public final void onStrokeRemove(long antId, long pageId, int shapeId, int elementId) {
        AnnotationPage page = findPage(antId, pageId);
        if (page != null) {
            page.onStrokeRemove(shapeId, elementId);
            if (annotationView != null && annotationView.getCurrentPage() == page) {
                annotationView.onStrokeRemove(antId, pageId, shapeId, elementId);
            }
        }
    }

    @Override
    public final void onRemoveAllStroke(long antId, long pageId) {
        AnnotationPage page = findPage(antId, pageId);
        if (page != null) {
            page.onRemoveAllStroke();
            if (annotationView != null && annotationView.getCurrentPage() == page) {
                annotationView.onRemoveAllStroke(antId, pageId);
            }
        }
    }

    @Override
    public final void onBackgroundImage(long antId, long pageId,String url) {
        AnnotationPage page = findPage(antId, pageId);
        if (page != null) {
            if (annotationView != null && annotationView.getCurrentPage() == page) {
                annotationView.addBackgroundImage(url);
            }
        }
    }

    /* ----------------------- Page Management ----------------------- */

    @Override
    public final void onReleased() {

    }

    /**
     * Returns the first page matching both ids, or null.
     */
    private AnnotationPage findPage(long antId, long pageId) {
        AnnotationPage ret = null;
        Iterator<AnnotationPage> it = annotationPages.iterator();
        while (it.hasNext()) {
            AnnotationPage page = it.next();
            if (antId == page.docID && pageId == page.pageID) {
                ret = page;
                break;
            }
        }
        return ret;
    }

    /**
     * An existing page has only its owner updated. A new page is created with the current self uid
     * and context.
     */
    private void addOrUpdatePage(int from, long antId, long pageId) {
        boolean found = false;
        Iterator<AnnotationPage> it = annotationPages.iterator();
        while (it.hasNext()) {
            AnnotationPage page = it.next();
            if (antId == page.docID && pageId == page.pageID) {
                page.ownerUid = from;
                found = true;
                break;
            }
        }

        if (found) {
            return;
        }

        AnnotationPage page = new AnnotationPage(mSelfUid, from, antId, pageId, mContext);
        annotationPages.add(page);
    }

    @Override
    public final void removePagesByDoc(long antId) {
        Iterator<AnnotationPage> it = annotationPages.iterator();
        while (it.hasNext()) {
            AnnotationPage page = it.next();
            if (antId == page.docID) {
                it.remove();
            }
        }
    }

    /**
     * Removes only page 1 of the document. The loop breaks right after list.remove, so the
     * iterator is never advanced on the modified list.
     */
    private void removePage(long antId) {
        Iterator<AnnotationPage> it = annotationPages.iterator();
        while (it.hasNext()) {
            AnnotationPage page = it.next();
            if (antId == page.docID && 1 == page.pageID) {
                annotationPages.remove(page);
                break;
            }
        }
    }

    /**
     * Same match as findPage, reported as a boolean.
     */
    private boolean hasPage(long antId, long pageId) {
        boolean ret = false;
        Iterator<AnnotationPage> it = annotationPages.iterator();
        while (it.hasNext()) {
            AnnotationPage page = it.next();
            if (antId == page.docID && page.pageID == pageId) {
                ret = true;
                break;
            }
        }
        return ret;
    }

/* ----------------------- Clear Cache ----------------------- */
    final void _clearData() {
        if (annotationView != null) {
            annotationView.clearCanvasData();
            annotationView = null;
        }

        annotationPages.clear();
        annotationCanvasList.clear();
        mCanvasList.clear();
        mSelfUid = 0;
    }
}
