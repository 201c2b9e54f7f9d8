package tb.sccengine.annotation.component;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.elements.AnnotationListener;
import tb.sccengine.annotation.component.elements.ElementManager;
import tb.sccengine.annotation.component.elements.PaintPool;
import tb.sccengine.annotation.component.elements.StrokeBitmapCache;
import tb.sccengine.annotation.component.elements.StrokeTouchController;
import tb.sccengine.annotation.component.elements.ViewportBounds;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;
import tb.sccengine.annotation.component.view.PaintView;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * The one paint view, board controller and bitmap cache that all annotation views share. The
 * active annotation view hosts the paint view and points the controller at its page's board.
 */
public final class SccPaintToolManager {
    private static SccPaintToolManager sInstance;
    private final Context mContext;
    private final StrokeTouchController mBoardTouchController;
    private final StrokeBitmapCache mBitmapCache = new StrokeBitmapCache();
    private PaintView mPaintView;
    private int mBackgroundWidth;
    private int mBackgroundHeight;
    private AnnotationItem mOldBackground;

    private SccPaintToolManager(Context context) {
        mContext = context;
        mBoardTouchController = new StrokeTouchController(context);
        mPaintView = createPaintView(false);
    }

    public static synchronized SccPaintToolManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SccPaintToolManager(context);
        }
        return sInstance;
    }

    /**
     * Detaches the paint view and drops the shared state; the next getInstance starts afresh.
     */
    public static synchronized void clear() {
        if (sInstance == null) {
            return;
        }
        sInstance.mPaintView.hideDeleteButton();
        sInstance.mPaintView.clear();
        sInstance.mBoardTouchController.clear();
        sInstance.mBitmapCache.clearAllBitmapCache();
        sInstance = null;
    }

    /**
     * Drops the cache bitmaps; the next redraw builds them again from the elements.
     */
    public static synchronized void clearRenderData() {
        if (sInstance != null) {
            sInstance.mBitmapCache.clearAllBitmapCache();
        }
    }

    public StrokeTouchController getBoardTouchController() {
        return mBoardTouchController;
    }

    public PaintView getSccSurfacePaintView() {
        return mPaintView;
    }

    public int getBackgroundWidth() {
        return mBackgroundWidth;
    }

    public int getBackgroundHeight() {
        return mBackgroundHeight;
    }

    private PaintView createPaintView(boolean transparent) {
        PaintView view = new PaintView(mContext, transparent);
        view.cache = mBitmapCache;
        view.mBoardTouchController = mBoardTouchController;
        mBoardTouchController.canvasListener = view;
        return view;
    }

    /**
     * Moves the paint view into parent. A transparent view (screen-share annotation over video)
     * replaces an opaque one (whiteboard) and the other way round. A background element sets the
     * canvas size to its image.
     */
    public void updateSccPaintParentView(SccAndroidAntView parent, boolean transparent, AnnotationItem background) {
        if (mPaintView.transparent != transparent) {
            mPaintView.hideDeleteButton();
            mPaintView.clear();
            mPaintView = createPaintView(transparent);
        }
        if (background != null && background.rectShape != null) {
            mPaintView.setCanvasSize(background.rectShape.imageWidth, background.rectShape.imageHeight);
        }
        BitmapUtils.canvasWidth = mPaintView.canvasWidth;
        BitmapUtils.canvasHeight = mPaintView.canvasHeight;
        mPaintView.hideDeleteButton();
        mPaintView.attachToContainer(parent);
        mPaintView.checkSurfaceSizeOnScreen();
    }

    /**
     * Makes parent the view that draws board and takes touches.
     */
    public void setActive(SccAndroidAntView parent, AnnotationListener listener, ElementManager board, PaintPool paintPool,
            boolean transparent) {
        mBoardTouchController.setBoard(board);
        mBoardTouchController.eventSender = listener;
        updateSccPaintParentView(parent, transparent, board.activeElement);
        mPaintView.setPaintController(paintPool);
        mPaintView.onFlushChanged(true);
    }

    /**
     * factor is relative to the scale that fits the canvas to the surface. Returns 3 outside
     * ViewportBounds.MIN_SCALE to MAX_SCALE and 1 without a board.
     */
    public int setZoom(float factor) {
        if (!(factor >= ViewportBounds.MIN_SCALE && factor <= ViewportBounds.MAX_SCALE)) {
            return 3;
        }
        if (mBoardTouchController.board == null) {
            return 1;
        }
        PaintView view = mPaintView;
        float scale = view.baseScreenScale * factor;
        if (view.surfaceWidth > 0 && view.surfaceHeight > 0) {
            // The scaled canvas becomes the scroll range, so the zoom centres on the canvas.
            mBoardTouchController.onLayoutChanged(view.surfaceWidth, view.surfaceHeight,
                    (int) (view.canvasWidth * scale), (int) (view.canvasHeight * scale));
        }
        mBoardTouchController.zoomTo(scale, new Point2());
        view.onFlushChanged(true);
        return 0;
    }

    /**
     * Makes the image at filePath the background of the board shown in parent; the canvas takes
     * the image's size.
     */
    public void insertBackground(String filePath, SccAndroidAntView parent) {
        BitmapFactory.Options options = BitmapUtils.decodeImageBounds(filePath);
        ElementManager board = mBoardTouchController.board;
        if (board == null || options.outWidth <= 0 || options.outHeight <= 0) {
            SCCAntLocalLog.info("[SccPaintToolManager]: insertBackground skipped, path=" + filePath + " view=" + parent);
            return;
        }
        mOldBackground = board.activeElement;
        mBackgroundWidth = options.outWidth;
        mBackgroundHeight = options.outHeight;
        mPaintView.setCanvasSize(mBackgroundWidth, mBackgroundHeight);
        BitmapUtils.canvasWidth = mBackgroundWidth;
        BitmapUtils.canvasHeight = mBackgroundHeight;
        SccStroke stroke = new SccStroke();
        stroke.text = filePath;
        mBoardTouchController.createTempStrokeElement(mBackgroundWidth, mBackgroundHeight, filePath, stroke);
        mPaintView.checkSurfaceSizeOnScreen();
        mBoardTouchController.resetView();
    }

    /**
     * Releases the bitmap of the background that the last insertBackground replaced.
     */
    public void clearBackgroundCache() {
        if (mOldBackground != null && mOldBackground.rectShape != null) {
            mOldBackground.rectShape.releaseBitmap();
        }
        mOldBackground = null;
    }

    /**
     * Places the image at filePath on the board for stroke and returns its two corners in canvas
     * coordinates, or an empty list when the image cannot be read or the image memory is used up.
     */
    public ArrayList<SccPointTrack> insertLocalImage(String filePath, SccStroke stroke) {
        ArrayList<SccPointTrack> corners = new ArrayList<>();
        ElementManager board = mBoardTouchController.board;
        if (board == null) {
            return corners;
        }
        mBitmapCache.setPendingImage(filePath, stroke);
        if (mBitmapCache.pendingWidth > 0 && mBitmapCache.pendingHeight > 0 && mBitmapCache.canInsertNewImage(false)) {
            AnnotationItem item = mBoardTouchController.addStrokeElement(false, mBitmapCache.pendingWidth,
                    mBitmapCache.pendingHeight, mBitmapCache.pendingPath, stroke);
            board.addElement(false, item);
            item.rectShape.syncPointsFromBounds();
            corners.addAll(stroke.points);
        }
        mBitmapCache.resetPending();
        return corners;
    }
}
