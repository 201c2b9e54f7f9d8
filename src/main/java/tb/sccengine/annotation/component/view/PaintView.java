/*
 * Renders annotation elements (smoothed strokes and bitmap boxes) onto a SurfaceView through
 * off-screen bitmaps held by a StrokeBitmapCache, and reports changes through an EventSender.
 * Surface callbacks record the surface size and orientation, derive a base scale that makes the
 * logical canvas cover the surface, and push that scale and layout into the StrokeTouchController.
 * The drawSingleElement, drawAllElements and drawCacheToBitmap entry points each lock the surface,
 * pick a branch by TouchMode, composite cached layers with the element being edited, and post one
 * frame. The cache and touch controller must be assigned before the surface changes, and a
 * container must be attached before a delete button is shown.
 */
package tb.sccengine.annotation.component.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tb.sccengine.annotation.component.event.EventSender;
import tb.sccengine.annotation.component.event.RefreshMode;
import tb.sccengine.annotation.component.widget.DeleteLayout;
import tb.sccengine.annotation.component.widget.DeleteLayoutConfig;
import tb.sccengine.annotation.component.elements.CanvasListener;
import tb.sccengine.annotation.component.elements.ElementManager;
import tb.sccengine.annotation.component.elements.PaintPool;
import tb.sccengine.annotation.component.elements.StrokeBitmapCache;
import tb.sccengine.annotation.component.elements.StrokeTouchController;
import tb.sccengine.annotation.component.elements.TouchMode;
import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.element.StrokeBitmapItem;
import tb.sccengine.annotation.component.element.StrokeShape;
import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.util.LocaleUtils;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;

/**
 * Implements SurfaceHolder.Callback to follow the surface lifecycle and CanvasListener to receive
 * element, scale and delete-button events from the touch side. Layering used by the draw paths:
 * overlayBitmap and baseBitmap start with the background plus, when present, the temp element and
 * the leading group-mode elements. thumbBitmap carries the non-group elements and is merged into
 * baseBitmap. pathBitmap holds a copy of the scene for the pan preview.
 */
public class PaintView extends SurfaceView implements SurfaceHolder.Callback, CanvasListener {

    public static final int MODE_PORTRAIT = 1;
    public static final int MODE_LANDSCAPE = -1;

    // Debug flags
    private static final boolean LOG_DRAW_SKIPPED = true;
    private static final boolean LOG_LIFECYCLE = true;
    private static final boolean LOG_ELEMENTS = true;
    private static final String TAG = "d";
    /**
     * Marks sizes and scales that are not yet known. Because it equals -1, it also matches the
     * surfaceState set on destroy, so getState cannot tell a surface that was never created from
     * one that was destroyed.
     */
    private static final int NO_VALUE = -1;
    /**
     * Created in initView with a DispatchListener bound to this view. Its refreshMode decides
     * whether bitmap items check themselves before each draw.
     */
    public EventSender controller;
    public SurfaceHolder surfaceHolder;
    /**
     * Holds the canvas between lockCanvas and unlockCanvasAndPost. Private helpers such as
     * drawElementOnSurface, drawDraggingElements and drawTransformElementCache write into it, so
     * their caller must already have locked it.
     */
    public Canvas surfaceCanvas;
    public boolean transparent = false;
    /**
     * Not created here; it is assigned from outside or through setStrokeBitmapCache. It must exist
     * before setZoom or any draw path touches its bitmaps.
     */
    public StrokeBitmapCache cache;
    /**
     * Stay at NO_VALUE until surfaceChanged runs; checkSurfaceSizeOnScreen does nothing while
     * either one is not positive.
     */
    public int surfaceWidth = NO_VALUE;
    public int surfaceHeight = NO_VALUE;
    /**
     * 缩放后的画布尺寸
     */
    int savedWidth = NO_VALUE;
    /**
     * For opaque views checkSurfaceSizeOnScreen replaces these with the canvas size times
     * baseScreenScale. For transparent views they keep the surface size copied in surfaceChanged.
     * Either way they are passed to onLayoutChanged.
     */
    int savedHeight = NO_VALUE;
    /**
     * zoomRate is the latest value given to setZoom. initialZoom latches the first value passed
     * while it is still zero or below, and later zooms are divided by it.
     */
    public float zoomRate = 1.0f;
    public float initialZoom = 0.0f;
    /**
     * Owns the element list, viewport, offsets and gesture state read by every draw path. It is
     * not created here, so it must be assigned before setPaintController or surfaceChanged run.
     */
    public StrokeTouchController mBoardTouchController;
    PaintPool mPaintController;// Paint管理对象
    /* ---------------------------------------------------- */
    /*            画布相关的属性定义            */
    /* ---------------------------------------------------- */
    Canvas cacheCanvas;
    /**
     * The base scale currently applied through zoomTo. checkSurfaceSizeOnScreen first zooms by its
     * reciprocal before switching to a new value, so its starting value of 1 makes that first undo
     * a factor of 1.
     */
    public float baseScreenScale = 1.0f;
    /**
     * Seeded from the static BitmapUtils defaults when the view is constructed, so
     * applyCanvasSize, which also writes those defaults, affects views created after it.
     */
    public int canvasWidth = BitmapUtils.defaultCanvasWidth;    // 画布的宽度和高度(象素数)
    public int canvasHeight = BitmapUtils.defaultCanvasHeight;
    /**
     * Position at which every cache bitmap is blitted onto a target canvas. It starts at the
     * Point2 default and no code in this class changes it.
     */
    Point2 offset = new Point2();
    /**
     * Set to 1 by surfaceCreated and to -1 by surfaceDestroyed.
     */
    private int surfaceState = NO_VALUE; // SurfaceView 状态
    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED. The first surfaceChanged
     * therefore sees a change and calls hideDeleteButton, which does nothing while the button does
     * not exist.
     */
    private int orientation;
    private ViewGroup container;
    private DeleteLayout deleteButton;
    /**
     * Both stay NO_VALUE until computeScreenBaseScale runs; checkSurfaceSizeOnScreen copies one of
     * them into baseScreenScale according to the current orientation.
     */
    private float landscapeBaseScale = NO_VALUE; // 横屏时的基本放大率
    private float portraitBaseScale = NO_VALUE; // 竖屏时的基本放大率
    /**
     * Keep the last pair of scales reported through onScaleChanged.
     */
    private float newScaleRate = 1.0f;
    private float lastScaleRate = 1.0f;
    /**
     * Switches the opaque background from white to black in fillBackground and attachToContainer,
     * and lets applyItemCanvasSize take effect.
     */
    public boolean darkMode = false;
    private float touchScale = 1.0f;
    private float touchScaleRate = 1.0f;

    /* ---------------------------------------------------- */
    /*                       构造函数                   */
    /* ---------------------------------------------------- */
    private PaintView(Context context) {
        super(context);
        this.initView();
    }

    private PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    private PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    /**
     * Sets transparent before initView because initSurfaceOrder, reached through initFocus, reads
     * it to choose the transparent pixel format. The other constructors leave it false.
     */
    public PaintView(Context context, boolean transparent) {
        super(context);
        this.transparent = transparent;
        this.initView();
    }

    /**
     * Copies stroke width, color and mode from the pool into the touch controller so new strokes
     * start with them, and keeps the pool for paint lookups and scale updates.
     * mBoardTouchController must already be set, or the field access throws a
     * NullPointerException.
     */
    public final void setPaintController(PaintPool paintPool) {
        mPaintController = paintPool;
        this.mBoardTouchController.strokeWidth = paintPool.size;
        this.mBoardTouchController.strokeColor = paintPool.strokeColor;
        this.mBoardTouchController.drawMode = paintPool.mode;
    }

    private void setDarkMode(boolean dark) {
        this.darkMode = dark;
    }

    /**
     * Adopts a box item's image dimensions as the canvas size. It applies only to box-mode items
     * and only while dark mode is on; other cases return without change.
     */
    private void applyItemCanvasSize(AnnotationItem item) {
        if (item == null) return;
        if (!item.isBoxMode()) return;
        if (darkMode == false) return;
        canvasWidth = item.rectShape.imageWidth;
        canvasHeight = item.rectShape.imageHeight;
    }

    private boolean isDarkMode() {
        return this.darkMode;
    }

    /**
     * Ignores a size whose width or height is zero or negative, and returns early when the size is
     * unchanged. It does not recompute the scales; applyCanvasSize does that after calling it.
     */
    public final void setCanvasSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (this.canvasWidth == width && this.canvasHeight == height) {
                return;
            } else {
                this.canvasWidth = width;
                this.canvasHeight = height;
            }
        }
    }

    /**
     * Follows the same rules as setCanvasSize, but an actual change also re-runs attachToContainer
     * so the view is added again to the given container.
     */
    private void setCanvasSizeInContainer(int width, int height, ViewGroup container) {
        if (width > 0 && height > 0) {
            if (this.canvasWidth == width && this.canvasHeight == height) {
                return;
            } else {
                this.canvasWidth = width;
                this.canvasHeight = height;
                this.attachToContainer(container);
            }
        }
    }

    private int getState() {
        return surfaceState;
    }

    /**
     * The collaborators set here are dereferenced by the draw paths without null checks.
     */
    private void setBoardTouchController(StrokeTouchController controller) {
        this.mBoardTouchController = controller;
    }

    private void setStrokeBitmapCache(StrokeBitmapCache cache) {
        this.cache = cache;
    }

    /* ---------------------------------------------------- */
    /*                       初始化                   */
    /* ---------------------------------------------------- */
    private void initView() {
        // The order matters: initHolder fills surfaceHolder, which initFocus then needs when
        // initSurfaceOrder sets the pixel format. The EventSender is created last and given a
        // listener that points back at this view.
        this.mPaintController = new PaintPool();
        this.initHolder();
        this.initFocus();
        this.controller = EventSender.create();
        this.controller.listener = new DispatchListener(this);
    }

    /**
     * 计算横屏和竖屏的基本放大率。
     */
    public final void computeScreenBaseScale(int screenWidth, int screenHeight) {
        // Each scale is the larger of the two axis ratios, so the canvas covers the surface. The
        // other orientation swaps the screen axes. Example: a 1920x1080 canvas on a 1080x2340
        // portrait surface gives portrait max(1080/1920 = 0.5625, 2340/1080 = 2.1667) = 2.1667 and
        // landscape max(2340/1920 = 1.21875, 1080/1080 = 1.0) = 1.21875.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.landscapeBaseScale = (float) screenWidth / this.canvasWidth > (float) screenHeight / this.canvasHeight ? (float) screenWidth / this.canvasWidth : (float) screenHeight / this.canvasHeight;
            this.portraitBaseScale = (float) screenHeight / this.canvasWidth > (float) screenWidth / this.canvasHeight ? (float) screenHeight / this.canvasWidth : (float) screenWidth / this.canvasHeight;

        } else {
            this.portraitBaseScale = (float) screenWidth / this.canvasWidth > (float) screenHeight / this.canvasHeight ? (float) screenWidth / this.canvasWidth : (float) screenHeight / this.canvasHeight;
            this.landscapeBaseScale = (float) screenHeight / this.canvasWidth > (float) screenWidth / this.canvasHeight ? (float) screenHeight / this.canvasWidth : (float) screenWidth / this.canvasHeight;
        }
        // Opaque views do not shrink the canvas below its own size, because both scales are raised
        // to at least 1. Transparent views keep values below 1.
        if (!this.transparent) {
            if (this.portraitBaseScale < 1.0f) {
                this.portraitBaseScale = 1.0f;
            }
            if (this.landscapeBaseScale < 1) {
                this.landscapeBaseScale = 1;
            }
        }
        if (LOG_LIFECYCLE) {
            SCCAntLocalLog.info("SSQQLL -->[SccPaintView]: computeScreenBaseScaleRate mBaseScreenScaleRateLandScape : " + this.landscapeBaseScale + " , mBaseScreenScaleRatePortaint : " + this.portraitBaseScale);
        }
    }

    /**
     * 隐藏删除按钮
     */
    public final void hideDeleteButton() {
        // Does nothing before the button has been created.
        if (deleteButton == null) return;
        deleteButton.setVisibility(View.GONE);
    }

    private void layoutDeleteButton(Point2 point) {
        // Created lazily on first use. measure(0, 0) passes unspecified specs, so the measured
        // size is the wrap-content size that the offset and clamping below rely on.
        if (this.deleteButton == null) {
            this.deleteButton = new DeleteLayout(this.getContext());
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
            this.deleteButton.addView(this.createDeleteView());
            this.deleteButton.measure(0, 0);
            this.deleteButton.setOffset(DeleteLayoutConfig.GRAVITY, this.deleteButton.getMeasuredWidth() / 2);
        }
        // Places the button so the touch point falls two thirds of the way into it, then clamps it
        // inside the surface. Example with a 90x60 button on a 1080-wide surface: x = 500 gives
        // left = 440; x = 50, which is below 90, gives 0; x = 1030, which is above 990, gives 990.
        int left = (int) point.posX - deleteButton.getMeasuredWidth() * 2 / 3;  // 偏移X
        int top = (int) point.posY - deleteButton.getMeasuredHeight() * 2 / 3; // 偏移Y
        if (point.posX < deleteButton.getMeasuredWidth()) {
            left = 0;
        } else if (point.posX > surfaceWidth - deleteButton.getMeasuredWidth()) {
            left = surfaceWidth - deleteButton.getMeasuredWidth();
        }
        if (point.posY < deleteButton.getMeasuredHeight()) {
            top = 0;
        } else if (point.posY > surfaceHeight - deleteButton.getMeasuredHeight()) {
            top = surfaceHeight - deleteButton.getMeasuredHeight();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, 0, 0);
        // A view can have only one parent, so the button is detached from wherever it was before
        // it is re-added with the new margins. container must already have been set by
        // attachToContainer.
        if (this.deleteButton.getParent() != null)
            ((ViewGroup) this.deleteButton.getParent()).removeView(this.deleteButton);
        this.deleteButton.setVisibility(View.VISIBLE);
        this.container.addView(this.deleteButton, layoutParams);
    }

    private TextView createDeleteView() {
        TextView textView = new TextView(getContext());
        // The label follows the device locale, and the click listener is bound to this view.
        String deleteText = LocaleUtils.isChinese(getContext()) ? " 删除 " : " Delete ";
        textView.setText(deleteText);
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(new DeleteClickListener(this));
        return textView;
    }

    /**
     * 将画布附加到容器
     */
    public final void attachToContainer(ViewGroup container) {
        // Walks the old container backwards so that removing a child does not shift the indexes
        // still to be checked. Every PaintView child is removed, including this one if it is
        // there.
        if (this.container != null) {
            for (int i = this.container.getChildCount() - 1; i >= 0; i--) {
                if (this.container.getChildAt(i) instanceof PaintView) {
                    this.container.removeViewAt(i);
                }
            }
        }
        this.container = container;
        // Transparent views leave the container background alone so that whatever lies behind
        // shows through.
        if (!this.transparent) {
            this.container.setBackgroundColor(this.darkMode ? Color.BLACK : Color.WHITE);
        }
        this.container.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)); // 自动调整至容器大小
    }

    /**
     * 初始化SurfaceHolder对象
     */
    private void initHolder() {
        // Registers this view for surfaceCreated, surfaceChanged and surfaceDestroyed.
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
    }

    // 初始化焦点
    private void initFocus() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        this.initSurfaceOrder();
    }

    private void initSurfaceOrder() {
        // Places the surface above the window so that drawings appear over other content. The
        // transparent pixel format gives the surface an alpha channel.
        this.setZOrderOnTop(true);
        if (this.transparent) {
            // 开启单独的Alpha通道，且需设置背景为透明
            this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * 适配Android版本锁定画布
     */
    public final Canvas lockCanvas() {
        // On API 26 and later the hardware-accelerated canvas is used. lockCanvas returns null
        // when the surface is not available, which the draw methods check for before drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return this.surfaceHolder.lockHardwareCanvas();
        } else {
            return this.surfaceHolder.lockCanvas();
        }
    }

    /**
     * Fills and posts two frames. Each lock and post cycle on a double-buffered surface can hand
     * back a different buffer, so two passes put the background into both. It assumes a valid
     * surface, as it has when called from surfaceChanged.
     */
    private void drawTwiceToSurface() {
        for (int i = 0; i < 2; i++) {
            this.surfaceCanvas = this.lockCanvas();
            this.fillBackground(this.surfaceCanvas);
            this.surfaceHolder.unlockCanvasAndPost(this.surfaceCanvas);
        }
    }

    /**
     * Example: a first call with 2.0 latches initialZoom = 2.0 and draws at scale 1. A later call
     * with 3.0 draws the base cache at 3.0 / 2.0 = 1.5 around the view centre. cache must be set.
     */
    private void setZoom(float zoom) {
        if (this.initialZoom <= 0.0f) {
            this.initialZoom = zoom; // 记录以 0.0f 作为初值，以初值为默认缩放比例
        }
        // 操作Zoom
        this.zoomRate = zoom;
        // 锁定画布
        this.surfaceCanvas = this.lockCanvas();
        if (this.surfaceCanvas != null) {
            Bitmap baseBitmap = this.cache.baseBitmap; // 缓存
            // 获取缩放比例
            float scale = this.zoomRate / this.initialZoom;
            // 清空画布
            if (this.transparent) {
                this.surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            // 设置缩放（以View为中心）
            this.surfaceCanvas.scale(scale, scale, this.getWidth() / 2f, this.getHeight() / 2f);
            // 绘制图片缓存图像
            this.surfaceCanvas.drawBitmap(baseBitmap, 0, 0, null);
            // 释放画布
            this.surfaceHolder.unlockCanvasAndPost(this.surfaceCanvas);
        } else {
            if (LOG_ELEMENTS) {
                SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (LOG_LIFECYCLE) {
            SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceCreated()");
        }
        // Only the state is recorded here; drawing waits for surfaceChanged, which supplies the
        // size.
        this.surfaceState = 1; // SurfaceView 创建完成
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (LOG_LIFECYCLE) {
            SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceChanged()" + "  SurfaceCanvasWidth:" + width + ",SurfaceCanvasHeight:" + height);
        }

        // Orientation is inferred from the surface shape, not from the device configuration, and a
        // square surface counts as portrait. A change hides the delete button because its position
        // was computed for the old layout.
        int orientation = width > height ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (this.orientation != orientation) {
            hideDeleteButton();
        }
        this.orientation = orientation;

        // The surface size and the saved size start out equal here. checkSurfaceSizeOnScreen then
        // replaces the saved size with the scaled canvas size for opaque views.
        this.surfaceWidth = width;
        this.savedWidth = this.surfaceWidth;
        this.surfaceHeight = height;
        this.savedHeight = this.surfaceHeight;
        // The base scales must be computed before checkSurfaceSizeOnScreen reads them.
        this.computeScreenBaseScale(surfaceWidth, surfaceHeight);
        this.checkSurfaceSizeOnScreen();
        // 绘制两次背景
        this.drawTwiceToSurface();
        // 视口尺寸无效时使用整个Surface作为视口
        if (!(mBoardTouchController.viewport.viewRect.width() <= 0.0f) && !(mBoardTouchController.viewport.viewRect.height() <= 0.0f)) {
            // This branch is reached when the viewport has positive width and height. A zero or
            // negative side falls to the else branch, which uses the whole surface as the element
            // bounds.
            mBoardTouchController.updateElementBounds(mBoardTouchController.viewport.viewRect);
        } else {
            mBoardTouchController.updateElementBounds(new RectF(0.0f, 0.0f, surfaceWidth, surfaceHeight));
        }
        // Ends with a full refresh, which sends the element list and then a refresh event.
        this.onElementUpdated(mBoardTouchController.touchMode, RefreshMode.ALWAYS, true, true, true);
    }

    private void checkSurfaceSizeOnScreenPrepare() {
        // Re-applies scaling for the stored surface size without waiting for a surface callback.
        this.computeScreenBaseScale(this.surfaceWidth, this.surfaceHeight);
        this.checkSurfaceSizeOnScreen();
    }

    private void applyCanvasSize(int canvasWidth, int canvasHeight) {
        // Writing the static defaults also changes the starting canvas size of PaintView instances
        // constructed later.
        BitmapUtils.defaultCanvasWidth = canvasWidth;
        BitmapUtils.defaultCanvasHeight = canvasHeight;
        this.setCanvasSize(canvasWidth, canvasHeight);
        this.computeScreenBaseScale(this.surfaceWidth, this.surfaceHeight);
        this.checkSurfaceSizeOnScreen();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 此时画板内容消失，重置状态
        if (LOG_LIFECYCLE) {
            SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceDestroyed()");
        }
        // Only the state flag changes; caches and sizes are kept for the next surfaceChanged.
        this.surfaceState = -1; // SurfaceView 销毁完成
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /* ---------------------------------------------------- */
    /*                更新后自动调用函数                   */
    /* ---------------------------------------------------- */
    @Override
    public final void onFlushChanged(boolean erasing) {
        /* 发送元素列表 */
        this.controller.sendElements(this.mBoardTouchController.getElements());
        // When erasing is set, a full refresh follows. onElementUpdated calls back here with
        // false, which ends the recursion, so in that case the element list is sent twice.
        if (erasing) {
            this.onElementUpdated(this.mBoardTouchController.touchMode, RefreshMode.ALWAYS, true, true, true);
        }
    }

    @Override
    public final void onElementUpdated(TouchMode drawMode, int refreshMode, boolean pathChanged, boolean modelIndexChanged, boolean updateBackground) {
        // With updateBackground set, the element list goes out before the event.
        if (updateBackground) {
            this.onFlushChanged(false);
        }
        this.controller.sendEvent(drawMode, refreshMode, pathChanged, modelIndexChanged);
    }

    @Override
    public final void onHideDeleteButton() {
        this.hideDeleteButton();
    }

    @Override
    public final void onScaleChanged(float lastScale, float newScale) {
        SCCAntLocalLog.info("[SccPaintView]:onSendOutScaleChanged-->" + "lastScaleRate" + lastScale + " newScaleRate:" + newScale);
        this.lastScaleRate = lastScale;
        this.newScaleRate = newScale;
        // Example: with eraserWidth 20 and baseStrokeWidth 4 at scale 1.5, the eraser and
        // highlight widths become 30 and the stroke width becomes 6. The highlight paint takes its
        // width from eraserWidth.
        PaintPool paintPool = this.mPaintController;
        // 更新元素场景参数
        paintPool.scale = newScale;
        // 橡皮擦和高亮画笔自适应缩放倍率
        paintPool.eraserPaint.setStrokeWidth(paintPool.eraserWidth * paintPool.scale);
        paintPool.highlightPaint.setStrokeWidth(paintPool.eraserWidth * paintPool.scale);
        // 普通画笔自适应缩放倍率
        paintPool.strokePaint.setStrokeWidth(paintPool.baseStrokeWidth * paintPool.scale);
    }

    public final boolean checkSurfaceSizeOnScreen() {
        // Returns false, leaving the zoom untouched, while the view is not attached or the surface
        // size is unknown.
        if (this.getParent() == null) return false;
        if (this.surfaceWidth > 0 && this.surfaceHeight > 0) {
            // Both branches first zoom by the reciprocal of the current base scale, then adopt the
            // base scale for the new orientation. The new scale takes effect in the zoomTo after
            // the layout update.
            if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mBoardTouchController.zoomTo(1.0f / this.baseScreenScale, new Point2(0.0f, 0.0f));
                this.baseScreenScale = this.landscapeBaseScale;
            } else {
                mBoardTouchController.zoomTo(1.0f / this.baseScreenScale, new Point2(0.0f, 0.0f));
                this.baseScreenScale = this.portraitBaseScale;
            }

            SCCAntLocalLog.info("SSQQLL -->[SccPaintView]: checkSurfaceSizeOnScreen mBaseScreenScaleRate : " + this.baseScreenScale + "  mSaveCanvasWidth = " + this.canvasWidth + "  mSaveCanvasHeight = " + this.canvasHeight);
            // Example: a 1920x1080 canvas at base scale 1.21875 gives a saved size of 2340x1316,
            // because 1080 × 1.21875 = 1316.25 and the int cast truncates it.
            if (!this.transparent) {
                savedWidth = (int) (canvasWidth * baseScreenScale);
                savedHeight = (int) (canvasHeight * baseScreenScale);
            }
            // The controller receives the surface size and the saved size before the new base
            // scale is applied.
            mBoardTouchController.onLayoutChanged(surfaceWidth, surfaceHeight, savedWidth, savedHeight);
            this.mBoardTouchController.zoomTo(baseScreenScale, new Point2(0.0f, 0.0f));
            return true;
        }
        return false;
    }

    /**
     * Expects surfaceCanvas to be locked by the caller. For items whose hasStrokeMode() is true,
     * the down event rebuilds the caches without the item, outlines every other element into
     * baseBitmap, and may move the dragged element to the top. Each call then composes the
     * background, the base cache and the moved item with its outline in thumbBitmap, and copies
     * the result to the surface. Other items go through drawEditingElement.
     */
    private void drawEditingItem(ArrayList<AnnotationItem> arrayList, AnnotationItem item) {
        if (item == null) return;
        if (item.hasStrokeMode()) {
            if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
                this.prepareCacheCanvas(arrayList, item);
                // 绘制缓存图像到选项缓存
                for (int i = 0; i < arrayList.size(); i++) {
                    if (item != arrayList.get(i)) {
                        this.drawBaseElementRectLineOnCanvas(cacheCanvas, arrayList.get(i), true, false);
                    }
                }
                if (mBoardTouchController.strokeAllowed) {
                    mBoardTouchController.moveDraggedToTop();
                }
            }
            // cacheCanvas is rebound to thumbBitmap here. The outlines drawn above went into
            // baseBitmap and show through the composite.
            cacheCanvas = new Canvas(this.cache.thumbBitmap);
            this.fillBackground(cacheCanvas);
            cacheCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
            cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            mBoardTouchController.moveDraggedElement();
            // 绘制图片和矩形框
            this.drawBaseElementOnCanvas(cacheCanvas, item);
            this.drawBaseElementRectLineOnCanvas(cacheCanvas, item, true, false);
            this.fillBackground(surfaceCanvas);
            this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
        } else {
            this.drawEditingElement(item, arrayList);
        }
    }

    /**
     * Splits the scene around the selected element for transform editing. baseBitmap receives the
     * layers above the selection and thumbBitmap the layers below it. drawTransformImage then
     * stacks them as thumb, element, base.
     */
    private void enterImageEditing(ArrayList<AnnotationItem> elements) {
        if (LOG_LIFECYCLE) {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasEnterImageEditing-->进入图片编辑状态");
        }

        AnnotationItem item = mBoardTouchController.selectedElement;

        cache.eraseBaseBitmap();
        cache.eraseThumbBitmap();

        Canvas thumbCanvas = new Canvas(this.cache.thumbBitmap);

        this.cacheCanvas = new Canvas(this.cache.baseBitmap);
        thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);

        cacheCanvas.drawColor(Color.TRANSPARENT);
        thumbCanvas.drawColor(Color.TRANSPARENT);

        // Finds the index just past the selected element; the extra i++ is needed because break
        // skips the loop's own increment. Example: [A, B, C] with B selected gives i = 2. If the
        // selection is not in the list, i ends at the list size and nothing counts as above it.
        int i = 0;
        for (; i < elements.size(); i++) {
            if (item == elements.get(i)) {
                i++;
                break;
            }
        }
        // 首先将标记元素绘制在 Label缓存图像上面
        if (mBoardTouchController.hasLockedElement()) {
            // With a locked element, the temp element and the run of group-mode elements right
            // after the selection go into baseBitmap, shifted by the view offset. The translate is
            // undone afterwards because cacheCanvas is drawn on again below.
            cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            this.drawBaseElementOnCanvas(cacheCanvas, mBoardTouchController.getTempElement());
            for (int m = i; m < elements.size(); m++) {
                AnnotationItem tempItem = elements.get(m);
                if (!tempItem.isGroupMode()) {
                    break;
                }
                this.drawBaseElementOnCanvas(cacheCanvas, tempItem);
            }
            cacheCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
        }
        // 绘制图片到底层缓存图像上面
        for (; i < elements.size(); i++) {
            AnnotationItem tempItem = elements.get(i);
            if (!tempItem.isGroupMode()) {
                this.drawBaseElementOnCanvas(thumbCanvas, tempItem);
            }
        }

        // The non-group elements after the selection were just drawn into thumbBitmap. Merging
        // thumbBitmap into baseBitmap completes the upper layer.
        cacheCanvas.drawBitmap(this.cache.thumbBitmap, offset.posX, offset.posY, null);

        // thumbBitmap is emptied and reused for the lower layer. Without a temp or locked element
        // it stays empty.
        thumbCanvas = new Canvas(this.cache.thumbBitmap);

        cache.eraseThumbBitmap();

        if (!mBoardTouchController.hasTempElement() && !mBoardTouchController.hasLockedElement()) {
            return;
        }
        thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.drawBaseElementOnCanvas(thumbCanvas, mBoardTouchController.getTempElement());

        // Every element before the selection, group-mode or not, is drawn below it.
        for (int m = 0; m < elements.size(); m++) {
            AnnotationItem tempItem = elements.get(m);
            if (item == tempItem) break;
            this.drawBaseElementOnCanvas(thumbCanvas, tempItem);
        }

        thumbCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
    }

    /**
     * Rebuilds the caches without the selected element. When strokes are allowed and the selection
     * is not a box, it then moves the selection to the end of the board list so that it is drawn
     * last.
     */
    private void prepareImageEditing(ArrayList<AnnotationItem> arrayList) {
        if (LOG_LIFECYCLE) {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasEnterImageEditing-->进入图片编辑状态");
        }
        // 重新绘制缓存
        this.prepareCacheCanvas(arrayList, this.mBoardTouchController.selectedElement);
        if (this.mBoardTouchController.strokeAllowed) {
            StrokeTouchController touchController = this.mBoardTouchController;
            // 将选中元素移到列表末尾
            if (touchController.selectedElement != null && !touchController.selectedElement.isBoxMode() && touchController.selectedElement != null) {
                ElementManager board = touchController.board;
                AnnotationItem selected = touchController.selectedElement;
                board.elements.remove(selected);
                board.elements.add(selected);
                board.elements.size();
            }
        }
    }

    /**
     * Needs a locked surfaceCanvas. Draws the lower layer, then the element with its handles, then
     * the upper layer. The last translate leaves the canvas in element coordinates while the
     * controller transforms the selection; the element was already drawn, so the transform shows
     * from the next frame.
     */
    private void drawTransformImage(AnnotationItem item) {
        if (item == null) {
            return;
        }
        this.fillBackground(this.surfaceCanvas);
        this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
        this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.drawBaseElementOnCanvas(this.surfaceCanvas, item);
        this.drawBaseElementRectLineOnCanvas(this.surfaceCanvas, item, false, true);
        this.surfaceCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
        surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        if (mBoardTouchController.hitTestEnabled) {
            mBoardTouchController.transformSelectedElement();
        }
    }

    /**
     * Unlike drawTransformImage, the transform runs before the element is drawn, and the element
     * is painted over the base cache with no separate upper layer.
     */
    private void drawTransformElementOnLastCache() {
        if (LOG_ELEMENTS) {
            SCCAntLocalLog.info("[SccPaintView]:drawTransformElementOnLastCache-->变幻 元素 操作");
        }
        AnnotationItem item = mBoardTouchController.selectedElement;
        if (item == null) return;
        this.fillBackground(this.surfaceCanvas);
        // 绘制底层缓存图像
        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
        this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        if (mBoardTouchController.hitTestEnabled) {
            mBoardTouchController.transformSelectedElement();
        }
        // 绘制元素组合
        this.drawBaseElementOnCanvas(this.surfaceCanvas, item);
        this.drawBaseElementRectLineOnCanvas(this.surfaceCanvas, item, false, true);
    }

    /**
     * Transparent takes precedence over dark mode. drawColor blends with SRC_OVER, so on
     * transparent views this leaves existing pixels as they are; the draw entry points clear with
     * PorterDuff.Mode.CLEAR for that.
     */
    public final void fillBackground(Canvas canvas) {
        int backgroundColor = Color.WHITE;
        if (this.transparent) backgroundColor = Color.TRANSPARENT;
        else if (this.darkMode) backgroundColor = Color.BLACK;
        canvas.drawColor(backgroundColor);
    }

    public static void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * Replaces cacheCanvas with a canvas on baseBitmap that is already shifted by the view offset.
     */
    private Canvas createCacheCanvas() {
        if (this.cacheCanvas != null) this.cacheCanvas = null;
        this.cacheCanvas = new Canvas(this.cache.baseBitmap);
        this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        return this.cacheCanvas;
    }

    /**
     * Draws one frame while a single element changes, choosing the layers by drawMode. Every
     * branch, including default, ends in the one unlockCanvasAndPost below. A null canvas skips
     * the frame and writes a log line.
     */
    void drawSingleElement(TouchMode drawMode) {
        this.surfaceCanvas = this.lockCanvas();
        if (this.surfaceCanvas != null) {
            // 清空画布
            if (this.transparent) {
                this.surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (drawMode) {
                // Uses the board's selected element. If hasStrokeMode() is true and a temp or
                // locked element exists, the item is added into thumbBitmap without clearing it
                // and shown over overlayBitmap. Otherwise thumbBitmap is rebuilt from background,
                // base cache and item. Items whose hasStrokeMode() is false are drawn as their
                // smoothed path over the base cache.
                case MODE_DRAWING_ELEMENT:
                    AnnotationItem item = this.mBoardTouchController.board.selectedElement;
                    if (item != null) {
                        if (item.hasStrokeMode()) {
                            if (mBoardTouchController.hasTempElement() || mBoardTouchController.hasLockedElement()) {
                                this.cacheCanvas = new Canvas(this.cache.thumbBitmap);
                                cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                                this.drawBaseElementOnCanvas(cacheCanvas, item);

                                // overlayBitmap holds the background, temp element and leading
                                // group-mode elements as built by drawCacheToBitmap, so it serves
                                // as the backdrop for the non-group layer in thumbBitmap.
                                this.surfaceCanvas.drawBitmap(this.cache.overlayBitmap, this.offset.posX, this.offset.posY, null);
                                this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
                            } else {
                                this.cacheCanvas = new Canvas(this.cache.thumbBitmap);
                                // 将原始图像绘制到缓存图像，并显示出来
                                this.fillBackground(cacheCanvas);
                                this.cacheCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
                                // 绘制选项缓存图像
                                cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                                this.drawBaseElementOnCanvas(cacheCanvas, item);

                                this.fillBackground(this.surfaceCanvas);
                                this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
                            }
                        } else {
                            Path smoothPath = item.strokeShape.smoothPath;
                            Paint paint = this.mPaintController.getPaintForStyle(item.strokeShape);
                            // 将底层笔画缓存图像绘制上去
                            this.fillBackground(this.surfaceCanvas);
                            this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
                            // 绘制新笔画
                            this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                            this.surfaceCanvas.drawPath(smoothPath, paint);
                        }
                    }
                    break;

                // The hovered element is baked into baseBitmap and the board's hovered reference
                // is cleared, so each hover is drawn once. A null element only produces a log
                // line.
                case MODE_HOVERED_ELEMENT:
                    item = this.mBoardTouchController.board.hoveredElement;
                    if (cacheCanvas != null) {
                        cacheCanvas = null;
                    }
                    this.cacheCanvas = new Canvas(this.cache.baseBitmap);
                    cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                    this.drawBaseElementOnCanvas(cacheCanvas, item);
                    this.mBoardTouchController.board.hoveredElement = null;
                    this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
                    break;

                // Uses the same layering as drawTransformImage: the lower layer from thumbBitmap,
                // the element with handles, then the upper layer from baseBitmap.
                case MODE_TRANSFORM_ELEMENT:
                    item = this.mBoardTouchController.selectedElement;
                    if (item != null) {
                        this.fillBackground(this.surfaceCanvas);
                        this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
                        this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);

                        this.drawBaseElementOnCanvas(this.surfaceCanvas, item);
                        this.drawBaseElementRectLineOnCanvas(this.surfaceCanvas, item, false, true);
                        this.surfaceCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
                        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
                        this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                        if (mBoardTouchController.hitTestEnabled) {
                            mBoardTouchController.transformSelectedElement();
                        }
                    }
                    break;

                // Pans the prepared pathBitmap; the draw offset is canvasDelta plus
                // pointerPosition. Example: a delta of (-100, -40) with the pointer at (130, 60)
                // draws the preview at (30, 20).
                case MODE_TRANSFORM_CACHE:
                    this.fillBackground(this.surfaceCanvas);
                    float posX = mBoardTouchController.canvasDelta.posX + mBoardTouchController.pointerPosition.posX;
                    float posY = mBoardTouchController.canvasDelta.posY + mBoardTouchController.pointerPosition.posY;
                    this.surfaceCanvas.translate(posX, posY);
                    surfaceCanvas.drawBitmap(this.cache.pathBitmap, 0, 0, null);

                    break;

                default:
                    break;
            }
            this.surfaceHolder.unlockCanvasAndPost(this.surfaceCanvas);
        } else {
            if (LOG_DRAW_SKIPPED) {
                SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
            }
        }
    }

    /**
     * Only MODE_ALL_ELEMENT draws: the dragged element is moved and redrawn over the cached scene.
     * Other modes post a frame with no new content, cleared first on transparent surfaces.
     */
    void drawAllElements(TouchMode drawMode, ArrayList<AnnotationItem> arrayList) {
        this.surfaceCanvas = this.lockCanvas();
        if (this.surfaceCanvas != null) {
            // 清空画布
            if (this.transparent) {
                this.surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (drawMode) {
                case MODE_ALL_ELEMENT:
                    AnnotationItem item = this.mBoardTouchController.draggedElement;
                    if (item != null) {
                        // 判断是否为编辑图片的模式
                        if (item.hasStrokeMode()) {
                            // The caches are rebuilt only on the down event. Later move events
                            // reuse them and redraw just the dragged element.
                            if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
                                this.prepareCacheCanvas(arrayList, item);
                                // 绘制缓存图像到选项缓存
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (item != arrayList.get(i)) {
                                        this.drawBaseElementRectLineOnCanvas(cacheCanvas, arrayList.get(i), true, false);
                                    }
                                }
                                if (mBoardTouchController.strokeAllowed) {
                                    this.mBoardTouchController.moveDraggedToTop();
                                }
                            }
                            this.cacheCanvas = new Canvas(this.cache.thumbBitmap);
                            this.fillBackground(this.cacheCanvas);
                            this.cacheCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
                            cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                            this.mBoardTouchController.moveDraggedElement();
                            // 绘制图片和矩形框
                            this.drawBaseElementOnCanvas(cacheCanvas, item);
                            this.drawBaseElementRectLineOnCanvas(cacheCanvas, item, true, false);
                            // 将图像绘制到画布
                            this.fillBackground(surfaceCanvas);
                            this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);

                        } else {
                            this.drawEditingElement(item, arrayList);
                        }
                    }
                    break;

                default:
                    break;
            }
            this.surfaceHolder.unlockCanvasAndPost(this.surfaceCanvas);
        } else {
            if (LOG_DRAW_SKIPPED) {
                SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingAllElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
            }
        }
    }

    /**
     * Rebuilds every cache from the element list and shows the result. overlayBitmap and
     * baseBitmap get the background and, when a temp or locked element exists, that element plus
     * the leading group-mode elements. thumbBitmap gets the non-group elements and is merged into
     * baseBitmap. pathBitmap and the surface receive a copy of baseBitmap.
     */
    void drawCacheToBitmap(TouchMode drawMode, ArrayList<AnnotationItem> arrayList) {
        this.surfaceCanvas = this.lockCanvas();
        if (this.surfaceCanvas != null) {
            // 清空画布
            if (this.transparent) {
                this.surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            TouchMode modeOld = TouchMode.MODE_DRAGGING_ELEMENT;
            // 清空缓存
            this.cache.eraseBaseBitmap();
            this.cache.eraseThumbBitmap();
            if (this.cache.overlayBitmap != null && !this.cache.overlayBitmap.isRecycled()) {
                this.cache.overlayBitmap.eraseColor(Color.TRANSPARENT);
            }
            this.cache.erasePathBitmap();

            Canvas previewCanvas = new Canvas(this.cache.pathBitmap);
            Canvas thumbCanvas = new Canvas(this.cache.thumbBitmap);
            Canvas overlayCanvas = new Canvas(this.cache.overlayBitmap);
            this.cacheCanvas = new Canvas(this.cache.baseBitmap);

            // 绘制画面
            thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            // 填充底色（背景图片颜色）
            this.fillBackground(this.cacheCanvas);
            this.fillBackground(overlayCanvas);
            // 填充透明的底色
            thumbCanvas.drawColor(Color.TRANSPARENT);

            // 创建临时元素（不存在临时元素则跳过绘制）
            if (mBoardTouchController.hasTempElement() || mBoardTouchController.hasLockedElement()) {
                overlayCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                this.drawBaseElementOnCanvas(overlayCanvas, mBoardTouchController.getTempElement()); // 绘制临时元素
                this.drawElementsExcept(overlayCanvas, arrayList, null);
                overlayCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);

                this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                this.drawBaseElementOnCanvas(this.cacheCanvas, mBoardTouchController.getTempElement()); // 绘制临时元素
                this.drawElementsExcept(this.cacheCanvas, arrayList, null);
                this.cacheCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
            }
            this.drawUnselectedElements(thumbCanvas, arrayList, null);

            this.cacheCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);

            previewCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
            this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);

            this.surfaceHolder.unlockCanvasAndPost(this.surfaceCanvas);

            // Transform mode re-splits the caches after the frame is posted, so this frame shows
            // the flat composite and later frames use the above and below layers.
            if (drawMode == TouchMode.MODE_TRANSFORM_ELEMENT) {
                this.enterImageEditing(arrayList);
            }
        } else {
            if (LOG_DRAW_SKIPPED) {
                SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingCacheToBitmap -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
            }
        }
    }

    /**
     * Draws from the head of the list and stops at the first element that is not in group mode, so
     * only the leading run of group-mode elements is drawn, minus item. A null canvas or a null or
     * empty list draws nothing.
     */
    private void drawElementsExcept(Canvas canvas, ArrayList<AnnotationItem> elements, AnnotationItem item) {
        if (canvas == null) {
            return;
        }

        if (elements == null) {
            return;
        }

        if (elements.isEmpty()) {
            return;
        } else {
            for (int i = 0; i < elements.size(); i++) {
                AnnotationItem tmpItem = elements.get(i);
                if (!tmpItem.isGroupMode()) {
                    return;
                }
                if (item != tmpItem) {
                    // 在元素数组中更新除了指定元素以外的所有元素
                    this.drawBaseElementOnCanvas(canvas, tmpItem);
                }
            }
        }
    }

    /**
     * Walks the whole list and draws each non-group element other than item, which complements
     * drawElementsExcept. Passing null for item draws all of them.
     */
    final void drawUnselectedElements(Canvas canvas, ArrayList<AnnotationItem> elements, AnnotationItem item) {

        if (elements == null) {
            return;
        }

        if (elements.isEmpty()) {
            return;
        }

        for (int i = 0; i < elements.size(); i++) {
            AnnotationItem tmpItem = elements.get(i);
            if (item != tmpItem && !tmpItem.isGroupMode()) {
                //在元素数组中更新除了指定元素以外的所有元素
                this.drawBaseElementOnCanvas(canvas, tmpItem);
            }
        }
    }//drawUnselectedElements

    /**
     * Matches the hovered branch of drawSingleElement and requires a locked surfaceCanvas.
     */
    private void drawHoveredElement(AnnotationItem item) {
        if (cacheCanvas != null) {
            this.cacheCanvas = null;
        }
        this.cacheCanvas = new Canvas(this.cache.baseBitmap);
        this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.drawBaseElementOnCanvas(cacheCanvas, item);
        this.mBoardTouchController.board.hoveredElement = null;
        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
    }

    /**
     * Matches the drawing branch of drawSingleElement for a given item and requires a locked
     * surfaceCanvas.
     */
    private void drawElementOnSurface(AnnotationItem item) {
        if (item == null) {
            return;
        }
        if (item.hasStrokeMode()) {
            // 首先判断是否有临时元素存在
            if (mBoardTouchController.hasTempElement() || mBoardTouchController.hasLockedElement()) {
                this.cacheCanvas = new Canvas(this.cache.thumbBitmap);
                cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                this.drawBaseElementOnCanvas(cacheCanvas, item);

                this.surfaceCanvas.drawBitmap(this.cache.overlayBitmap, this.offset.posX, this.offset.posY, null);
                this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
            } else {
                this.cacheCanvas = new Canvas(this.cache.thumbBitmap);
                // 将原始图像绘制到缓存图像，并显示出来
                this.fillBackground(cacheCanvas);
                this.cacheCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
                // 绘制选项缓存图像
                cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
                this.drawBaseElementOnCanvas(cacheCanvas, item);

                this.fillBackground(this.surfaceCanvas);
                this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
            }
        } else {
            Path smoothPath = item.strokeShape.smoothPath;
            Paint paint = this.mPaintController.getPaintForStyle(item.strokeShape);
            // 将底层笔画缓存图像绘制上去
            this.fillBackground(this.surfaceCanvas);
            this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
            // 绘制新笔画
            this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            this.surfaceCanvas.drawPath(smoothPath, paint);
        }
    }

    /**
     * Rebuilds baseBitmap from the background, the temp element (when hasTempElement is true, but
     * not for a locked one) and every element in controller order regardless of group mode, then
     * shows it. The fill comes after the translate, but drawColor covers the whole clip, so the
     * offset does not affect it.
     */
    private void drawCacheOnSurface() {

        this.cacheCanvas = new Canvas(this.cache.baseBitmap);

        this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        // 填充底色（背景图片颜色）
        this.fillBackground(cacheCanvas);
        // 创建临时元素（不存在临时元素则跳过绘制）
        if (mBoardTouchController.hasTempElement()) {
            this.drawBaseElementOnCanvas(cacheCanvas, mBoardTouchController.getTempElement()); // 绘制临时元素
        }
        // 绘制所有元素
        for (int i = 0; i < mBoardTouchController.getElementCount(); i++) {
            this.drawBaseElementOnCanvas(cacheCanvas, mBoardTouchController.getElementAt(i));
        }
        this.fillBackground(this.surfaceCanvas);
        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
    }

    /**
     * Renders an export image at the canvas size times baseScreenScale and writes it with
     * BitmapUtils.saveBitmap, whose result is returned; 1 is returned when either bitmap cannot be
     * created. The preview bitmap carries the background and group-mode images. A second,
     * transparent bitmap carries the other elements and is laid over the preview at (0, 0).
     */
    private int exportBitmap(String exportPath) {
        // 创建缓存图像
        Bitmap cacheBitmap = cache.createScaledBaseBitmap(this.canvasWidth, this.canvasHeight, this.baseScreenScale);
        Bitmap previewBitmap = cache.createScaledBaseBitmap(this.canvasWidth, this.canvasHeight, this.baseScreenScale);
        if (cacheBitmap == null) {
            return 1;
        } else if (previewBitmap == null) {
            return 1;
        } else {
            Canvas editingCanvas = new Canvas(cacheBitmap);
            Canvas previewCanvas = new Canvas(previewBitmap);
            // 初始化参数
            editingCanvas.drawColor(Color.TRANSPARENT);
            // 有临时图片元素时先绘制其图片作为背景
            if (mBoardTouchController.hasTempElement() && (mBoardTouchController.getTempElement().rectShape != null)) {
                // The temp element's image is stretched over the whole preview without keeping its
                // aspect ratio; for example, a 1000x500 image fills a 2340x1316 bitmap.
                StrokeBitmapItem item = mBoardTouchController.getTempElement().rectShape;
                BitmapCache bitmapCache = BitmapCache.getInstance();
                Bitmap previewBackBitmap = bitmapCache.decodeAndCache(item.imageWidth, item.imageHeight, item.imageKey, item.imageName);
                previewCanvas.drawBitmap(
                        previewBackBitmap,
                        new Rect(0, 0, previewBackBitmap.getWidth(), previewBackBitmap.getHeight()),
                        new Rect(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight()),
                        null
                );
            } else {
                this.fillBackground(previewCanvas);
            }
            // 单独绘制预览
            for (int i = 0; i < mBoardTouchController.getElementCount(); i++) {
                // Group-mode images are placed by their bounds rectangle here, whereas
                // drawBaseElementOnCanvas uses loadedRect. Images that are not visible or whose
                // bitmap is missing are skipped.
                if (!mBoardTouchController.getElementAt(i).isGroupMode()) continue;
                StrokeBitmapItem item = mBoardTouchController.getElementAt(i).rectShape;
                if (this.controller.refreshMode == RefreshMode.ALWAYS) {
                    item.checkBitmapOnCanvasThread();
                }
                if (item.lastState != StrokeBitmapItem.STATE_VISIBLE || item.bitmapMissing) continue;
                Rect src = new Rect(0, 0, item.getWidth(), item.getHeight());
                Rect dst = new Rect((int) item.bounds.left, (int) item.bounds.top, (int) item.bounds.right, (int) item.bounds.bottom);
                previewCanvas.drawBitmap(item.getBitmap(), src, dst, null);
            }
            // 绘制其余元素
            for (int i = 0; i < mBoardTouchController.getElementCount(); i++) {
                // Non-group elements are drawn without the view offset, so they land at their
                // stored coordinates.
                if (!mBoardTouchController.getElementAt(i).isGroupMode()) {
                    this.drawBaseElementOnCanvas(editingCanvas, mBoardTouchController.getElementAt(i));
                }
            }
            previewCanvas.drawBitmap(
                    cacheBitmap,
                    0,
                    0,
                    null
            );
            // 保存Bitmap
            return BitmapUtils.saveBitmap(exportPath, previewBitmap);
        }
    }

    /**
     * Splits the caches the same way as enterImageEditing, but for a given selection: elements
     * above it end up in baseBitmap and elements below it in thumbBitmap.
     */
    private void drawEditingSelection(ArrayList<AnnotationItem> arrayList, AnnotationItem selectedItem) {
        cache.eraseBaseBitmap();
        cache.eraseThumbBitmap();
        Canvas thumbCanvas = new Canvas(this.cache.thumbBitmap);
        this.cacheCanvas = new Canvas(this.cache.baseBitmap);
        thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.cacheCanvas.drawColor(Color.TRANSPARENT);
        thumbCanvas.drawColor(Color.TRANSPARENT);
        int i = 0;
        for (; i < arrayList.size(); i++) {
            if (selectedItem == arrayList.get(i)) {
                i++;
                break;
            }
        }
        // 首先将标记元素绘制在 Label缓存图像上面
        if (mBoardTouchController.hasLockedElement()) {
            this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            this.drawBaseElementOnCanvas(this.cacheCanvas, mBoardTouchController.getTempElement());

            for (int m = i; m < arrayList.size(); m++) {
                AnnotationItem tempItem = arrayList.get(m);
                if (!tempItem.isGroupMode()) {
                    break;
                }
                this.drawBaseElementOnCanvas(this.cacheCanvas, tempItem);
            }
            this.cacheCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
        }
        // 绘制图片到底层缓存图像上面
        for (i = i; i < arrayList.size(); i++) {
            AnnotationItem tempItem = arrayList.get(i);
            if (!tempItem.isGroupMode()) {
                this.drawBaseElementOnCanvas(thumbCanvas, tempItem);
            }
        }

        this.cacheCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
        thumbCanvas = new Canvas(this.cache.thumbBitmap);
        cache.eraseThumbBitmap();

        if (!mBoardTouchController.hasTempElement() && !mBoardTouchController.hasLockedElement()) {
            return;
        }
        thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.drawBaseElementOnCanvas(thumbCanvas, mBoardTouchController.getTempElement());

        for (i = 0; i < arrayList.size(); i++) {
            AnnotationItem tempItem = arrayList.get(i);
            if (selectedItem == tempItem) break;
            this.drawBaseElementOnCanvas(thumbCanvas, tempItem);
        }

        thumbCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
    }

    /**
     * Builds the caches for dragging selectedItem. baseBitmap gets the background; with a temp or
     * locked element it then gets that element and the leading group-mode elements except the
     * selection; finally it gets the non-group layer from thumbBitmap, also without the selection.
     * Leaves cacheCanvas bound to baseBitmap with no translation.
     */
    private void prepareCacheCanvas(ArrayList<AnnotationItem> arrayList, AnnotationItem selectedItem) {
        cache.eraseBaseBitmap();
        cache.eraseThumbBitmap();
        Canvas thumbCanvas = new Canvas(this.cache.thumbBitmap);
        this.cacheCanvas = new Canvas(this.cache.baseBitmap);
        thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.fillBackground(this.cacheCanvas);
        thumbCanvas.drawColor(Color.TRANSPARENT);
        if (mBoardTouchController.hasTempElement() || mBoardTouchController.hasLockedElement()) {
            this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            this.drawBaseElementOnCanvas(this.cacheCanvas, mBoardTouchController.getTempElement());
            this.drawElementsExcept(this.cacheCanvas, arrayList, selectedItem);
            this.cacheCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
        }
        this.drawUnselectedElements(thumbCanvas, arrayList, selectedItem);
        this.cacheCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
    }

    /**
     * Performs the same cache rebuild as drawCacheToBitmap without locking or posting. It draws
     * into surfaceCanvas, which the caller must have locked.
     */
    private void drawDraggingElements(ArrayList<AnnotationItem> arrayList) {
        TouchMode modeOld = TouchMode.MODE_DRAGGING_ELEMENT;

        // 清空缓存
        this.cache.eraseBaseBitmap();
        this.cache.eraseThumbBitmap();
        if (this.cache.overlayBitmap != null && !this.cache.overlayBitmap.isRecycled()) {
            this.cache.overlayBitmap.eraseColor(Color.TRANSPARENT);
        }
        this.cache.erasePathBitmap();

        Canvas previewCanvas = new Canvas(this.cache.pathBitmap);
        Canvas thumbCanvas = new Canvas(this.cache.thumbBitmap);
        Canvas overlayCanvas = new Canvas(this.cache.overlayBitmap);
        this.cacheCanvas = new Canvas(this.cache.baseBitmap);

        // 绘制画面
        thumbCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        // 填充底色（背景图片颜色）
        this.fillBackground(this.cacheCanvas);
        this.fillBackground(overlayCanvas);
        // 填充透明的底色
        thumbCanvas.drawColor(Color.TRANSPARENT);

        // 创建临时元素（不存在临时元素则跳过绘制）
        if (mBoardTouchController.hasTempElement() || mBoardTouchController.hasLockedElement()) {
            overlayCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            this.drawBaseElementOnCanvas(overlayCanvas, mBoardTouchController.getTempElement()); // 绘制临时元素
            this.drawElementsExcept(overlayCanvas, arrayList, null);
            overlayCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);

            this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
            this.drawBaseElementOnCanvas(this.cacheCanvas, mBoardTouchController.getTempElement()); // 绘制临时元素
            this.drawElementsExcept(this.cacheCanvas, arrayList, null);
            this.cacheCanvas.translate(-mBoardTouchController.viewOffset.posX, -mBoardTouchController.viewOffset.posY);
        }
        // 绘制不需要移动的元素
        this.drawUnselectedElements(thumbCanvas, arrayList, null);
        this.cacheCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
        // 绘制预览页面
        previewCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
    }

    /**
     * Builds pathBitmap for panning from the background, the temp element with the leading
     * group-mode layer, and the non-group layer from thumbBitmap, all shifted by downPoint minus
     * pointerPosition. Example: a down point at (200, 300) with the pointer at (250, 320) shifts
     * everything by (-50, -20). drawTransformElementCache later moves the result by canvasDelta
     * plus pointerPosition.
     */
    private void drawTransformPreview(ArrayList<AnnotationItem> arrayList) {
        TouchMode modeOld = TouchMode.MODE_DRAGGING_ELEMENT;

        // 缓存图像
        this.cache.erasePathBitmap();
        this.cache.eraseThumbBitmap();
        Canvas previewCanvas = new Canvas(this.cache.pathBitmap);

        Canvas editingCanvas = new Canvas(this.cache.thumbBitmap);

        this.fillBackground(previewCanvas);
        editingCanvas.drawColor(Color.TRANSPARENT);
        editingCanvas.translate(mBoardTouchController.downPoint.posX - mBoardTouchController.pointerPosition.posX,
                mBoardTouchController.downPoint.posY - mBoardTouchController.pointerPosition.posY);

        if (mBoardTouchController.hasTempElement() || mBoardTouchController.hasLockedElement()) {
            previewCanvas.translate(mBoardTouchController.downPoint.posX - mBoardTouchController.pointerPosition.posX,
                    mBoardTouchController.downPoint.posY - mBoardTouchController.pointerPosition.posY);
            this.drawBaseElementOnCanvas(previewCanvas, mBoardTouchController.getTempElement()); // 绘制临时元素
            this.drawElementsExcept(previewCanvas, arrayList, null);
            previewCanvas.translate(-(mBoardTouchController.downPoint.posX - mBoardTouchController.pointerPosition.posX),
                    -(mBoardTouchController.downPoint.posY - mBoardTouchController.pointerPosition.posY));
        }

        // 绘制单元元素
        this.drawUnselectedElements(editingCanvas, arrayList, null);
        // 绘制编辑图像
        previewCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
    }

    /**
     * Matches the MODE_TRANSFORM_CACHE branch of drawSingleElement and requires a locked
     * surfaceCanvas.
     */
    private void drawTransformElementCache() {
        this.fillBackground(this.surfaceCanvas);
        float posX = mBoardTouchController.canvasDelta.posX + mBoardTouchController.pointerPosition.posX;
        float posY = mBoardTouchController.canvasDelta.posY + mBoardTouchController.pointerPosition.posY;
        this.surfaceCanvas.translate(posX, posY);
        surfaceCanvas.drawBitmap(this.cache.pathBitmap, 0, 0, null);
    }

    /**
     * Draws the edit-drag frame with the moved element and its outline directly onto the surface
     * over baseBitmap, rather than composing through thumbBitmap.
     */
    private void drawEditingElement(AnnotationItem item, ArrayList<AnnotationItem> arrayList) {
        if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
            this.prepareCacheCanvas(arrayList, item);
            // 绘制缓存图像到选项缓存
            for (int i = 0; i < arrayList.size(); i++) {
                if (item != arrayList.get(i)) {
                    this.drawBaseElementRectLineOnCanvas(cacheCanvas, arrayList.get(i), true, false);
                }
            }
            if (mBoardTouchController.strokeAllowed) {
                this.mBoardTouchController.moveDraggedToTop();
            }
        }
        this.fillBackground(this.surfaceCanvas);
        this.surfaceCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
        this.surfaceCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.mBoardTouchController.moveDraggedElement();
        // 绘制元素
        this.drawBaseElementOnCanvas(this.surfaceCanvas, item);
        this.drawBaseElementRectLineOnCanvas(this.surfaceCanvas, item, true, false);
    }

    /**
     * Matches the branch of drawEditingItem where hasStrokeMode() is true: it composes through
     * thumbBitmap and then copies the result to the surface.
     */
    private void drawEditingBitmap(AnnotationItem item, ArrayList<AnnotationItem> arrayList) {
        // 如果为编辑模式
        if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
            this.prepareCacheCanvas(arrayList, item);
            // 绘制缓存图像到选项缓存
            for (int i = 0; i < arrayList.size(); i++) {
                if (item != arrayList.get(i)) {
                    this.drawBaseElementRectLineOnCanvas(cacheCanvas, arrayList.get(i), true, false);
                }
            }
            if (mBoardTouchController.strokeAllowed) {
                this.mBoardTouchController.moveDraggedToTop();
            }
        }
        this.cacheCanvas = new Canvas(this.cache.thumbBitmap);
        this.fillBackground(this.cacheCanvas);
        this.cacheCanvas.drawBitmap(this.cache.baseBitmap, this.offset.posX, this.offset.posY, null);
        this.cacheCanvas.translate(mBoardTouchController.viewOffset.posX, mBoardTouchController.viewOffset.posY);
        this.mBoardTouchController.moveDraggedElement();
        // 绘制图片的同时绘制矩形框
        this.drawBaseElementOnCanvas(cacheCanvas, item);
        this.drawBaseElementRectLineOnCanvas(cacheCanvas, item, true, false);
        this.fillBackground(this.surfaceCanvas);
        this.surfaceCanvas.drawBitmap(this.cache.thumbBitmap, this.offset.posX, this.offset.posY, null);
    }

    @Override
    public final void showDeleteAt(Point2 point) {
        // The button becomes visible inside the container at the clamped position computed by
        // layoutDeleteButton.
        this.layoutDeleteButton(point);
    }

    @Override
    public final void onDetachListener() {
    }

    private static void releaseStatic() {

    }

    /**
     * Draws one element in the canvas's current coordinates; a null element or canvas is logged
     * and skipped. Line and auxiliary-line items are drawn as their smoothed path only once marked
     * drawn, with a paint the pool chooses from the shape's style.
     */
    public final void drawBaseElementOnCanvas(Canvas gCanvas, AnnotationItem item) {
        if (item == null) {
            if (LOG_ELEMENTS) {
                SCCAntLocalLog.info("[SccPaintView]:drawBaseElementOnCanvas(...):元素为空");
            }
            return;
        }
        if (gCanvas == null) {
            if (LOG_ELEMENTS) {
                SCCAntLocalLog.info("[SccPaintView]:drawBaseElementOnCanvas(...):画布为空");
            }
            return;
        }
        switch (item.mode) {
            case AnnotationItem.TYPE_AUXILIARY_LINE:
            case AnnotationItem.TYPE_LINE:
                StrokeShape strokeShape = item.strokeShape;
                if (strokeShape.drawn) {
                    Path smoothPath = strokeShape.smoothPath;
                    Paint paint = this.mPaintController.getPaintForStyle(strokeShape);
                    gCanvas.drawPath(smoothPath, paint);
                }
                break;

            // Screen and box items first let the bitmap check itself when refreshMode is ALWAYS.
            // They draw only when visible and present, stretching the whole bitmap into loadedRect
            // truncated to whole pixels. The selected item also gets its handles.
            case AnnotationItem.TYPE_SCREEN:
            case AnnotationItem.TYPE_BOX:
                StrokeBitmapItem bitmapItem = item.rectShape;
                if (this.controller.refreshMode == RefreshMode.ALWAYS) {
                    bitmapItem.checkBitmapOnCanvasThread();
                }
                if (bitmapItem.lastState == StrokeBitmapItem.STATE_VISIBLE && !bitmapItem.bitmapMissing) {
                    Rect srcRect = new Rect(0, 0, bitmapItem.getWidth(), bitmapItem.getHeight());
                    Rect dstRect = new Rect(
                            (int) bitmapItem.loadedRect.left,
                            (int) bitmapItem.loadedRect.top,
                            (int) bitmapItem.loadedRect.right,
                            (int) bitmapItem.loadedRect.bottom
                    );
                    gCanvas.drawBitmap(bitmapItem.getBitmap(), srcRect, dstRect, null);
                }
                // 选中元素同时绘制矩形框
                if (item == mBoardTouchController.selectedElement) {
                    this.drawBaseElementRectLineOnCanvas(gCanvas, item, false, true);
                }
                break;

            default:
                break;
        }
    }//drawBaseElementOnCanvas

    /**
     * drawRect asks for a plain outline, and drawMask asks for the outline plus handles. Auxiliary
     * lines are not matched in this switch, so they get neither.
     */
    final void drawBaseElementRectLineOnCanvas(Canvas gCanvas, AnnotationItem item, boolean drawRect, boolean drawMask) {
        if (item == null || gCanvas == null) {
            if (LOG_ELEMENTS) {
                SCCAntLocalLog.info("[SccPaintView]:drawBaseElementRectLineOnCanvas(...):元素为空或者画布为空");
            }
            return;
        }
        Paint gridPaint = this.mPaintController.gridPaint;
        Paint fillGray = this.mPaintController.fillGrayPaint;
        Paint fillWhite = this.mPaintController.fillWhitePaint;
        switch (item.mode) {
            case AnnotationItem.TYPE_LINE:
                StrokeShape strokeShape = item.strokeShape;
                // For drawn strokes, the outline is suppressed while dragHitEnabled is set, and
                // the handles while hitTestEnabled is set.
                if (strokeShape.drawn) {
                    // 绘制矩形框
                    if (drawRect && !mBoardTouchController.dragHitEnabled) {
                        gCanvas.drawPath(strokeShape.getBoundsPath(), gridPaint);
                    }
                    // 绘制缩放控制点
                    if (drawMask && !mBoardTouchController.hitTestEnabled) {
                        gCanvas.drawPath(strokeShape.getBoundsPath(), gridPaint);
                        // Stroke handles are gray circles of radius 10 centred on the four corners
                        // of the bounds.
                        gCanvas.drawCircle(strokeShape.getTopLeft().posX, strokeShape.getTopLeft().posY, 10, fillGray);
                        gCanvas.drawCircle(strokeShape.getTopRight().posX, strokeShape.getTopRight().posY, 10, fillGray);
                        gCanvas.drawCircle(strokeShape.getBottomRight().posX, strokeShape.getBottomRight().posY, 10, fillGray);
                        gCanvas.drawCircle(strokeShape.getBottomLeft().posX, strokeShape.getBottomLeft().posY, 10, fillGray);
                    }
                }
                break;

            case AnnotationItem.TYPE_BOX:
            case AnnotationItem.TYPE_SCREEN:
                StrokeBitmapItem bitmapItem = item.rectShape;
                // 判断是否允许绘制矩形框
                if (drawRect) {
                    // Box and screen outlines are drawn whenever requested, regardless of the
                    // controller's hit flags.
                    gCanvas.drawPath(bitmapItem.getOutlinePath(), gridPaint);
                }
                // 判断是否需要画控制点
                if (drawMask) {
                    //矩形框
                    gCanvas.drawPath(bitmapItem.getOutlinePath(), gridPaint);

                    //顶点
                    gCanvas.drawRect(
                            bitmapItem.getTopLeft().posX - 10.0f,
                            bitmapItem.getTopLeft().posY - 10.0f,
                            bitmapItem.getTopLeft().posX + 10.0f,
                            bitmapItem.getTopLeft().posY + 10.0f,
                            fillGray);
                    gCanvas.drawRect(bitmapItem.getTopRight().posX - 10.0f,
                            bitmapItem.getTopRight().posY - 10.0f,
                            bitmapItem.getTopRight().posX + 10.0f,
                            bitmapItem.getTopRight().posY + 10.0f,
                            fillGray
                    );
                    gCanvas.drawRect(bitmapItem.getBottomRight().posX - 10.0f,
                            bitmapItem.getBottomRight().posY - 10.0f,
                            bitmapItem.getBottomRight().posX + 10.0f,
                            bitmapItem.getBottomRight().posY + 10.0f,
                            fillGray
                    );
                    gCanvas.drawRect(bitmapItem.getBottomLeft().posX - 10.0f,
                            bitmapItem.getBottomLeft().posY - 10.0f,
                            bitmapItem.getBottomLeft().posX + 10.0f,
                            bitmapItem.getBottomLeft().posY + 10.0f,
                            fillGray
                    );
                    // Each handle is a 20x20 gray square with a white square inset by 1 pixel
                    // drawn over it, which leaves a 1-pixel gray frame. Example: a corner at (100,
                    // 50) gives gray 90..110 by 40..60 and white 91..109 by 41..59.
                    gCanvas.drawRect(bitmapItem.getTopLeft().posX - 10.0f + 1,
                            bitmapItem.getTopLeft().posY - 10.0f + 1,
                            bitmapItem.getTopLeft().posX + 10.0f - 1,
                            bitmapItem.getTopLeft().posY + 10.0f - 1,
                            fillWhite
                    );
                    gCanvas.drawRect(bitmapItem.getTopRight().posX - 10.0f + 1,
                            bitmapItem.getTopRight().posY - 10.0f + 1,
                            bitmapItem.getTopRight().posX + 10.0f - 1,
                            bitmapItem.getTopRight().posY + 10.0f - 1,
                            fillWhite
                    );
                    gCanvas.drawRect(bitmapItem.getBottomRight().posX - 10.0f + 1,
                            bitmapItem.getBottomRight().posY - 10.0f + 1,
                            bitmapItem.getBottomRight().posX + 10.0f - 1,
                            bitmapItem.getBottomRight().posY + 10.0f - 1,
                            fillWhite
                    );
                    gCanvas.drawRect(bitmapItem.getBottomLeft().posX - 10.0f + 1,
                            bitmapItem.getBottomLeft().posY - 10.0f + 1,
                            bitmapItem.getBottomLeft().posX + 10.0f - 1,
                            bitmapItem.getBottomLeft().posY + 10.0f - 1,
                            fillWhite
                    );
                    //绘制边框
                    gCanvas.drawRect(
                            (bitmapItem.getTopLeft().posX + bitmapItem.getTopRight().posX) / 2 - 10.0f,
                            bitmapItem.getTopLeft().posY - 10.0f,
                            (bitmapItem.getTopLeft().posX + bitmapItem.getTopRight().posX) / 2 + 10.0f,
                            bitmapItem.getTopLeft().posY + 10.0f,
                            fillGray
                    );
                    // Edge handles sit at the side midpoints: the top handle's x is halfway
                    // between the top corners, the right handle's y is halfway between the right
                    // corners, and bottom and left follow the same pattern. Example: top corners
                    // at x 100 and 500 centre the top handle at x 300.
                    gCanvas.drawRect(
                            bitmapItem.getTopRight().posX - 10.0f,
                            (bitmapItem.getTopRight().posY + bitmapItem.getBottomRight().posY) / 2 - 10.0f,
                            bitmapItem.getTopRight().posX + 10.0f,
                            (bitmapItem.getTopRight().posY + bitmapItem.getBottomRight().posY) / 2 + 10.0f,
                            fillGray
                    );
                    gCanvas.drawRect(
                            (bitmapItem.getBottomLeft().posX + bitmapItem.getBottomRight().posX) / 2 - 10.0f,
                            bitmapItem.getBottomRight().posY - 10.0f,
                            (bitmapItem.getBottomLeft().posX + bitmapItem.getBottomRight().posX) / 2 + 10.0f,
                            bitmapItem.getBottomRight().posY + 10.0f,
                            fillGray
                    );
                    gCanvas.drawRect(
                            bitmapItem.getBottomLeft().posX - 10.0f,
                            (bitmapItem.getTopLeft().posY + bitmapItem.getBottomLeft().posY) / 2 - 10.0f,
                            bitmapItem.getBottomLeft().posX + 10.0f,
                            (bitmapItem.getTopLeft().posY + bitmapItem.getBottomLeft().posY) / 2 + 10.0f,
                            fillGray
                    );
                    gCanvas.drawRect(
                            (bitmapItem.getTopLeft().posX + bitmapItem.getTopRight().posX) / 2 - 10.0f + 1,
                            bitmapItem.getTopLeft().posY - 10.0f + 1,
                            (bitmapItem.getTopLeft().posX + bitmapItem.getTopRight().posX) / 2 + 10.0f - 1,
                            bitmapItem.getTopLeft().posY + 10.0f - 1,
                            fillWhite
                    );
                    gCanvas.drawRect(
                            bitmapItem.getTopRight().posX - 10.0f + 1,
                            (bitmapItem.getTopRight().posY + bitmapItem.getBottomRight().posY) / 2 - 10.0f + 1,
                            bitmapItem.getTopRight().posX + 10.0f - 1,
                            (bitmapItem.getTopRight().posY + bitmapItem.getBottomRight().posY) / 2 + 10.0f - 1,
                            fillWhite
                    );
                    gCanvas.drawRect(
                            (bitmapItem.getBottomLeft().posX + bitmapItem.getBottomRight().posX) / 2 - 10.0f + 1,
                            bitmapItem.getBottomRight().posY - 10.0f + 1,
                            (bitmapItem.getBottomLeft().posX + bitmapItem.getBottomRight().posX) / 2 + 10.0f - 1,
                            bitmapItem.getBottomRight().posY + 10.0f - 1,
                            fillWhite
                    );
                    gCanvas.drawRect(
                            bitmapItem.getBottomLeft().posX - 10.0f + 1,
                            (bitmapItem.getTopLeft().posY + bitmapItem.getBottomLeft().posY) / 2 - 10.0f + 1,
                            bitmapItem.getBottomLeft().posX + 10.0f - 1,
                            (bitmapItem.getTopLeft().posY + bitmapItem.getBottomLeft().posY) / 2 + 10.0f - 1,
                            fillWhite
                    );
                }
                break;

            default:
                break;
        }
    }//drawBaseElementRectLineOnCanvas

    /**
     * Detaches the view from its parent and leaves the caches and controller state as they are.
     */
    public final void clear() {
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }
}
