/*
 * Keeps one image placed on an annotation canvas: its rectangle in scaled canvas coordinates
 * (bounds), the stroke whose two points store that rectangle divided by scale, and the part of the
 * image whose pixels have been decoded (loadedRect). Touch input goes through hitTestHandle, which
 * records the grabbed corner, edge or body in dragHandle. resizeByHandle or translateClamped then
 * move bounds and loadedRect together and rebuild the cached outline path. For drawing,
 * computeVisibleRect is called with the current clip before checkBitmapOnCanvasThread, which
 * commits the pending visibility state and asks BitmapCache, keyed by imageKey, to drop, reload or
 * region-decode pixels. setFromStroke and rescale refit bounds when stroke data or zoom change.
 */
package tb.sccengine.annotation.component.element;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

import tb.sccengine.annotation.component.util.BitmapCache;
import tb.sccengine.annotation.component.util.BitmapUtils;
import tb.sccengine.annotation.component.util.PointUtil;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

/**
 * rescale, setFromStroke and the translate and resize methods reset outlinePath after changing
 * bounds, so getOutlinePath rebuilds it from the new rectangle.
 */
public class StrokeBitmapItem {
    /**
     * Tag used for logging.
     */
    private static final String TAG = "d";

    /**
     * Logging flag.
     */
    private static final boolean LOG_ENABLED = true;

    /** 操作类型：移动图片 */
    private static final int HANDLE_MOVE = 0;
    /** 操作控制点中身：移动图片 */
    private static final int HANDLE_BODY = 0;
    /** 操作控制点左上：等比例左上移动 */
    private static final int HANDLE_TOP_LEFT = 1;
    /** 操作控制点右上：等比例右上移动 */
    private static final int HANDLE_TOP_RIGHT = 2;
    /** 操作控制点右下：等比例右下移动 */
    private static final int HANDLE_BOTTOM_RIGHT = 3;
    /** 操作控制点左下：等比例左下移动 */
    private static final int HANDLE_BOTTOM_LEFT = 4;
    /** 操作控制点上：上下移动 */
    private static final int HANDLE_TOP = 5;
    /** 操作控制点右：左右移动 */
    private static final int HANDLE_RIGHT = 6;
    /** 操作控制点下：上下移动 */
    private static final int HANDLE_BOTTOM = 7;
    /** 操作控制点左：左右移动 */
    private static final int HANDLE_LEFT = 8;
    /** 操作类型：无 */
    private static final int HANDLE_NONE = -1;

    public static final boolean FLAG_ON = true;
    public static final boolean FLAG_OFF = false;
    public static final boolean FLAG_LOCKED = false;

    /** 图片出屏幕的可视化一部分的比率。0.7f表示只显示露出屏幕的0.3f */
    public static final float CLIP_RATIO = 0.6f;

    /** 初始化状态 */
    public static final int STATE_INITIAL = 100;
    /** 最小控制锚点大小44 */
    public static final int MIN_SIZE = 44;
    /** 最小可视化范围300，图片露出屏幕后屏幕中剩余的图片最小范围像素，达不到则图片移动不继续生效。 */
    public static final int MIN_VISIBLE_EDGE = 300;
    /** 图片控制锚点的半径大小 */
    public static final int HANDLE_RADIUS = 44;
    /** 图片控制锚点的触地半径区域大小 */
    public static final int HANDLE_SLOP = 44;
    /** 图片控制锚点的触摸判定范围 */
    public static final int HANDLE_TOUCH_RADIUS = 50;
    /** 图片可视化范围，图片在屏幕范围内 */
    public static final int STATE_VISIBLE = 100;
    /** 图片不可视化范围，图片没在屏幕范围内 */
    public static final int STATE_OFFSCREEN = 101;
    /** 缓存key */
    public String imageKey;
    /** 缓存图片名称 */
    public String imageName;
    /** 图片上一个状态。该变量时候决策图片显隐的参考锚点 */
    public int lastState = STATE_INITIAL;
    /** 图片上一个状态。该变量时候决策图片显隐的参考锚点 */
    private int pendingState = STATE_INITIAL;
    /** 图片大小，dragHandle发生变化的范围  */
    public RectF bounds;
    /** 记录图片已经加载的bitmap过的范围 */
    public RectF loadedRect  = new RectF(0, 0, 0, 0);
    /** 记录图片在屏幕中可视化的范围 */
    private RectF visibleRect = new RectF(0, 0, 0, 0);
    /** 图片中已经出屏幕时的可视化缓存面积大小 */
    private RectF mClipRect = new RectF(0, 0, 0, 0);
    /** 图片操作类型 */
    public int dragHandle = HANDLE_NONE;
    /**
     * Its points list holds the two corners of bounds divided by scale; syncPointsFromBounds
     * replaces that list and setFromStroke reads bounds back from it.
     */
    public SccStroke stroke;
    /** 图片放大比例 */
    public float scale = 1.0f;
    /**
     * Pixel size of the source image; the constructors use it for the initial size and
     * computeSourceRect maps loadedRect into these units.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Cached closed rectangle around bounds; an empty path means stale, and getOutlinePath
     * rebuilds it only then.
     */
    public Path outlinePath;
    /**
     * Starts true; loadBitmap sets it from whether the cache returned a bitmap, releaseBitmap and
     * a cache removal set it back, and checkBitmapOnCanvasThread reloads while it is true and the
     * item is visible.
     */
    public boolean bitmapMissing = true;
    /** 图片全部加载时为true */
    private boolean fullLoad = false;
    /** 是否新添加贴图 */
    private boolean isFresh = false;

    /**
     * 图片初始显示的最大宽度
     */
    public static final int MAX_IMAGE_WIDTH = 1700;
    /**
     * Appended to imageName in imageKey, so items made from the same image name in different
     * milliseconds use separate cache entries.
     */
    private long createdTime = System.currentTimeMillis();
    /**
     * Forces the first rescale call to run even when the new scale equals the scale given to the
     * constructor.
     */
    private boolean needsScaleInit = true;

    /**
     * With a null or empty point list the image is laid out from point: width capped at
     * MAX_IMAGE_WIDTH with height kept in proportion, everything multiplied by scale, then shrunk
     * to fit the canvas. Otherwise bounds comes from the first two stroke points.
     */
    public StrokeBitmapItem(float scale, Point2 point, int width, int height, String imageName, SccStroke stroke) {
        this.scale = scale;
        this.outlinePath = new Path();
        this.bounds = new RectF(0,0,0,0);

        this.imageWidth = width;
        this.imageHeight = height;

        this.imageName = imageName;
        this.stroke = stroke;
        imageKey = imageName + "_" + createdTime;

        if (stroke.points == null || stroke.points.isEmpty()) {
            int canvasWidth = (int) (BitmapUtils.canvasWidth * scale);
            int canvasHeight = (int) (BitmapUtils.canvasHeight * scale);

            bounds.left = point.posX;
            bounds.top = point.posY;

            int zoomWidth;
            int zoomHeight;
            if (imageWidth > MAX_IMAGE_WIDTH) {
                zoomWidth = MAX_IMAGE_WIDTH;
                // Integer math evaluated left to right: a 3400 x 2000 image gives 1700 * 2000 /
                // 3400 = 1000, so the box is 1700 x 1000 before scaling.
                zoomHeight = MAX_IMAGE_WIDTH * imageHeight/imageWidth;

                bounds.right = point.posX + zoomWidth * scale;
                bounds.bottom = point.posY + zoomHeight * scale;
            } else {
                bounds.right = point.posX + imageWidth * scale;
                bounds.bottom = point.posY + imageHeight * scale;
            }

            int margin = (int) (HANDLE_RADIUS * scale);
            // Keeps the right edge one handle radius inside the canvas; the height is
            // multiplied by the same shrink factor.
            if (bounds.right > (canvasWidth - margin)) {
                float w = bounds.width();
                bounds.right = canvasWidth - margin;
                w = bounds.width() / w;
                bounds.bottom = bounds.top + bounds.height() * w;
            }
            // Same shrink on the bottom edge, run after the right-edge pass: with canvasHeight
            // 1080, scale 1 and margin 44, a box from top 600 with height 800 gets bottom 1036,
            // factor 436 / 800 = 0.545, and its width is multiplied by that factor.
            if (bounds.bottom > (canvasHeight - margin)) {
                float h = bounds.height();
                bounds.bottom = (int) (canvasHeight - margin);
                h = bounds.height() / h;
                bounds.right = bounds.left + bounds.width() * h;
            }
        } else {
            // Needs at least two points; a one-point list throws IndexOutOfBoundsException inside
            // applyPointBounds.
            applyPointBounds(stroke.points);
        }
    }

    /**
     * 点坐标转换成实例对象
     */
    private void applyPointBounds(ArrayList<SccPointTrack> points) {
        // Width and height are absolute differences, but left and top come from the first point,
        // so the box always grows right and down from that point. Neither value is multiplied by
        // scale here.
        int rectWidth = Math.abs(points.get(0 + 1).x - points.get(0).x);
        int rectHeight = Math.abs(points.get(0 + 1).y - points.get(0).y);

        bounds.left = points.get(0).x;
        bounds.top = points.get(0).y;
        bounds.right = bounds.left + rectWidth;
        bounds.bottom = bounds.top + rectHeight;
    }

    /**
     * 从指定点按图片尺寸布局，并限制在画布范围内
     */
    private void placeAtPoint(Point2 point) {
        // Mirrors the first constructor's empty-stroke layout on the current bounds; outlinePath
        // and stroke.points are left as they were.
        int canvasWidth = (int) (BitmapUtils.canvasWidth * scale);
        int canvasHeight = (int) (BitmapUtils.canvasHeight * scale);

        bounds.left = point.posX;
        bounds.top = point.posY;

        if (imageWidth > MAX_IMAGE_WIDTH) {
            // The multiply comes first here too, so the result matches the constructor's order:
            // 2000 * 1700 / 3400 = 1000.
            int zoomHeight = imageHeight * MAX_IMAGE_WIDTH / imageWidth;

            bounds.right = point.posX + scale * MAX_IMAGE_WIDTH;
            bounds.bottom = point.posY + zoomHeight * scale;
        } else {
            bounds.right = point.posX + imageWidth * scale;
            bounds.bottom = point.posY + imageHeight * scale;
        }

        int margin = (int) (scale * HANDLE_RADIUS);
        if (bounds.right > (canvasWidth - margin)) {
            float w = bounds.width();
            bounds.right = canvasWidth - margin;
            w = bounds.width() / w;
            bounds.bottom = bounds.top + bounds.height() * w;
        }
        if (bounds.bottom > (canvasHeight - margin)) {
            float h = bounds.height();
            bounds.bottom = canvasHeight - margin;
            h = bounds.height() / h;
            bounds.right = bounds.left + bounds.width() * h;
        }
    }

    /**
     * Marks the item fresh and sets bounds to the whole scaled canvas; the first rescale call
     * replaces that with the image size at the new scale.
     */
    public StrokeBitmapItem(float scale, int width, int height, String imageName, SccStroke stroke) {
        this.scale = scale;
        this.outlinePath = new Path();
        this.bounds = new RectF(0,0,0,0);
        this.imageWidth = width;
        this.imageHeight = height;

        this.imageName = imageName;
        this.stroke = stroke;
        this.imageKey = imageName + "_" + createdTime;
        this.isFresh = true;
        int canvasWidth = (int) (BitmapUtils.canvasWidth * scale);
        int canvasHeight = (int) (BitmapUtils.canvasHeight * scale);

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = canvasWidth;
        bounds.bottom = canvasHeight;
    }

    /**
     * 按新的放大比例重新计算图片范围和已加载范围
     * @param oldScale 旧的放大比例
     * @param newScale 新的放大比例
     */
    public final void rescale(float oldScale, float newScale) {
        // The first call always runs because needsScaleInit starts true. Later calls return early
        // only when newScale equals the scale field, which this method updates at the end.
        if (!needsScaleInit && scale == newScale) return;

        needsScaleInit = false;

        // Both corners go to PointUtil.matrixTransformPoint with the ratio newScale / oldScale,
        // e.g. 2 when zooming from 1 to 2; the results are used only when the item is not fresh.
        Point2 boundsTopLeft = PointUtil.matrixTransformPoint(bounds.left, bounds.top, newScale / oldScale);
        Point2 boundsBottomRight = PointUtil.matrixTransformPoint(bounds.right, bounds.bottom, newScale / oldScale);
        // A fresh item drops its full-canvas placeholder and takes the image's own size at
        // newScale, anchored at the origin; clearing isFresh makes later zooms transform the
        // corners instead.
        if (isFresh) {
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = imageWidth * newScale;
            bounds.bottom = imageHeight * newScale;
            isFresh = false;
        } else {
            bounds.left = boundsTopLeft.posX;
            bounds.top = boundsTopLeft.posY;
            bounds.right = boundsBottomRight.posX;
            bounds.bottom = boundsBottomRight.posY;
        }

        // loadedRect gets the same transform, so it keeps the same share of bounds after the zoom.
        Point2 loadedTopLeft = PointUtil.matrixTransformPoint(loadedRect.left, loadedRect.top, newScale / oldScale);
        Point2 loadedBottomRight = PointUtil.matrixTransformPoint(loadedRect.right, loadedRect.bottom, newScale / oldScale);
        loadedRect.left = loadedTopLeft.posX;
        loadedRect.top = loadedTopLeft.posY;
        loadedRect.right = loadedBottomRight.posX;
        loadedRect.bottom = loadedBottomRight.posY;

        outlinePath.reset();
        // scale is updated last because the early-return test compares the next call's newScale
        // against it.
        scale = newScale;
    }
    public final void setFromStroke(SccStroke stroke) {

        // Needs at least two points. Coordinates are multiplied by scale and truncated, the
        // inverse of buildPointTrack: point (100, 50) at scale 1.5 gives bounds corner (150, 75).
        // loadedRect is set to all of bounds, and the stroke reference is replaced before the
        // outline is rebuilt.
        SccPointTrack aPoint = stroke.points.get(0), bPoint = stroke.points.get(1);

        bounds.left = (int) (aPoint.x * scale);
        bounds.top = (int) (aPoint.y * scale);
        bounds.right = (int) (bPoint.x * scale);
        bounds.bottom = (int) (bPoint.y * scale);

        loadedRect.left = bounds.left;
        loadedRect.top = bounds.top;
        loadedRect.right = bounds.right;
        loadedRect.bottom = bounds.bottom;

        outlinePath.reset();
        this.stroke = stroke;
        getOutlinePath();
    }

    /**
     * 平移，图片边缘不超出画布边距
     */
    private void translateBy(float dx, float dy) {
        // Offsets are truncated to whole pixels, so a drag of 0.9 moves nothing on that axis.
        int canvasWidth = (int) (BitmapUtils.canvasWidth * scale);
        int canvasHeight = (int) (BitmapUtils.canvasHeight * scale);
        int tx = (int) dx;
        int ty = (int) dy;

        // An axis whose move would put any edge within margin of a canvas border is dropped
        // entirely rather than clamped. With scale 1, margin 44 and left at 50, tx = -10 gives 40
        // < 44, so tx becomes 0 and there is no horizontal move at all.
        int margin = (int) (HANDLE_RADIUS * scale);
        // 单超出屏幕就不移动
        if (bounds.left + tx < margin) {
            tx = 0;
        }
        if (bounds.top + ty < margin) {
            ty = 0;
        }
        if (bounds.right + tx > canvasWidth - margin) {
            tx = 0;
        }
        if (bounds.bottom + ty > canvasHeight - margin) {
            ty = 0;
        }
        bounds.left += tx;
        bounds.top += ty;
        bounds.right += tx;
        bounds.bottom += ty;

        // loadedRect shifts by the same amount, so it keeps its position relative to bounds.
        loadedRect.left += tx;
        loadedRect.top += ty;
        loadedRect.right += tx;
        loadedRect.bottom += ty;
        outlinePath.reset();

        // stroke.points are rewritten from the moved bounds, then the outline is rebuilt because
        // it was reset just above.
        syncPointsFromBounds();

        getOutlinePath();
    }

    /**
     * 平移，画布中至少保留最小可视范围
     */
    public final void translateClamped(float dx, float dy) {
        // Keeps at least MIN_VISIBLE_EDGE * scale pixels of the image on the canvas along each
        // axis, whereas translateBy keeps the whole image inside the margins.
        int canvasWidth = (int) (BitmapUtils.canvasWidth * scale);
        int canvasHeight = (int) (BitmapUtils.canvasHeight * scale);
        int tx = (int) dx;
        int ty = (int) dy;

        int margin = (int) (MIN_VISIBLE_EDGE * scale);
        // 单超出屏幕就不移动
        if (bounds.right + tx < margin) {
            // A move is blocked only when it points further out. With scale 1 and margin 300,
            // right at 320 and tx = -30 gives 290 < 300, so tx becomes 0; tx = +30 is still
            // allowed, so an image that is mostly off the canvas can be dragged back.
            if (tx < 0) {
                tx = 0;
            }
        }
        if (bounds.left + tx > canvasWidth - margin) {
            if (tx > 0) {
                tx = 0;
            }
        }
        if (bounds.bottom + ty < margin) {
            if (ty < 0) {
                ty = 0;
            }
        }
        // The vertical checks follow the same pattern: bottom is tested against the top border and
        // top against the bottom border.
        if (bounds.top + ty > canvasHeight - margin) {
            if (ty > 0) {
                ty = 0;
            }
        }
        bounds.left += tx;
        bounds.top += ty;
        bounds.right += tx;
        bounds.bottom += ty;

        loadedRect.left += tx;
        loadedRect.top += ty;
        loadedRect.right += tx;
        loadedRect.bottom += ty;
        outlinePath.reset();

        syncPointsFromBounds();

        getOutlinePath();
    }

    /**
     * 据拖拽时图片实际占用的范围判断拖动图片角落的拖拽区域大小
     */
    public final boolean hitTestHandle(Point2 position) {
        // Each handle is a square of half-size HANDLE_TOUCH_RADIUS (50) around a corner or edge
        // midpoint, in bounds units and not multiplied by scale. Corners are tested first, then
        // the top, right, bottom and left midpoints, then the body, and the first match goes into
        // dragHandle. On an image narrower than 200 the corner squares overlap the top and bottom
        // midpoint squares, and the corners win.
        if (position.posX >= bounds.left - HANDLE_TOUCH_RADIUS &&
                position.posX <= bounds.left + HANDLE_TOUCH_RADIUS &&
                position.posY >= bounds.top - HANDLE_TOUCH_RADIUS &&
                position.posY <= bounds.top + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_TOP_LEFT;
            return true;
        }
        if (position.posX >= bounds.right - HANDLE_TOUCH_RADIUS &&
                position.posX <= bounds.right + HANDLE_TOUCH_RADIUS &&
                position.posY >= bounds.top - HANDLE_TOUCH_RADIUS &&
                position.posY <= bounds.top + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_TOP_RIGHT;
            return true;
        }
        if (position.posX >= bounds.right - HANDLE_TOUCH_RADIUS &&
                position.posX <= bounds.right + HANDLE_TOUCH_RADIUS &&
                position.posY >= bounds.bottom - HANDLE_TOUCH_RADIUS &&
                position.posY <= bounds.bottom + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_BOTTOM_RIGHT;
            return true;
        }
        if (position.posX >= bounds.left - HANDLE_TOUCH_RADIUS &&
                position.posX <= bounds.left + HANDLE_TOUCH_RADIUS &&
                position.posY >= bounds.bottom - HANDLE_TOUCH_RADIUS &&
                position.posY <= bounds.bottom + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_BOTTOM_LEFT;
            return true;
        }
        // Midpoints use (left + right) / 2 in float, so odd widths are not rounded.
        if (position.posX >= (bounds.left + bounds.right)/2 - HANDLE_TOUCH_RADIUS &&
                position.posX <= (bounds.left + bounds.right)/2 + HANDLE_TOUCH_RADIUS &&
                position.posY >= bounds.top - HANDLE_TOUCH_RADIUS &&
                position.posY <= bounds.top + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_TOP;
            return true;
        }

        if (position.posX >= bounds.right - HANDLE_TOUCH_RADIUS &&
                position.posX <= bounds.right + HANDLE_TOUCH_RADIUS &&
                position.posY >= (bounds.top + bounds.bottom)/2 - HANDLE_TOUCH_RADIUS &&
                position.posY <= (bounds.top + bounds.bottom)/2 + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_RIGHT;
            return true;
        }

        if (position.posX >= (bounds.left + bounds.right)/2 - HANDLE_TOUCH_RADIUS &&
                position.posX <= (bounds.left + bounds.right)/2 + HANDLE_TOUCH_RADIUS &&
                position.posY >= bounds.bottom - HANDLE_TOUCH_RADIUS &&
                position.posY <= bounds.bottom + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_BOTTOM;
            return true;
        }

        if (position.posX >= bounds.left - HANDLE_TOUCH_RADIUS &&
                position.posX <= bounds.left + HANDLE_TOUCH_RADIUS &&
                position.posY >= (bounds.top + bounds.bottom)/2 - HANDLE_TOUCH_RADIUS &&
                position.posY <= (bounds.top + bounds.bottom)/2 + HANDLE_TOUCH_RADIUS) {
            dragHandle = HANDLE_LEFT;
            return true;
        }

        // A touch inside the rectangle but outside all eight squares selects HANDLE_BODY, which
        // dragByHandle turns into a clamped move.
        if (containsPoint(position)) {
            dragHandle = HANDLE_BODY;
            return true;
        }
        // A miss clears any handle left from an earlier touch, so dragByHandle and the switch in
        // resizeByHandle change no geometry afterwards.
        dragHandle = HANDLE_NONE;
        return false;
    }

    /**
     * 根据操作控制点拖拽图片：改变大小或移动
     */
    private void dragByHandle(float tx, float ty) {
        // Relies on dragHandle from the last hitTestHandle call; HANDLE_NONE matches no case, so
        // nothing happens. Corner and edge handles both go to resizeByHandle, which tells them
        // apart itself.
        switch (dragHandle) {
            case HANDLE_TOP_LEFT:
            case HANDLE_TOP_RIGHT:
            case HANDLE_BOTTOM_RIGHT:
            case HANDLE_BOTTOM_LEFT:
                resizeByHandle(tx, ty);
                break;
            case HANDLE_TOP:
            case HANDLE_RIGHT:
            case HANDLE_BOTTOM:
            case HANDLE_LEFT:
                resizeByHandle(tx, ty);
                break;
            case HANDLE_BODY:
                translateClamped(tx, ty);
                break;
        }
    }

    /**
     * 按当前操作控制点改变图片大小，角点按宽高比等比例缩放
     */
    public final void resizeByHandle(float tx, float ty) {
        // Works on the dragHandle set by hitTestHandle. Each case first checks that the size stays
        // at least 100 * scale and that the dragged edge stays at least MIN_VISIBLE_EDGE * scale
        // from the far canvas border. If a check fails it returns with nothing changed.
        int canvasWidth = (int) (BitmapUtils.canvasWidth * scale);
        int canvasHeight = (int) (BitmapUtils.canvasHeight * scale);
        float minSize = 100 * scale;
        float margin = MIN_VISIBLE_EDGE * scale;
        float wf = (bounds.right - bounds.left);
        float hf = (bounds.bottom - bounds.top);
        // ratio is the aspect taken before the drag, so corner moves keep it.
        float ratio = (bounds.right - bounds.left) / (bounds.bottom - bounds.top);
        float hdiff;

        // 按宽高比换算的高度变化量
        hf -= (wf - tx) / ratio;
        // This value serves the left corners, where the new width is wf - tx. For a 400 x 200 box
        // (ratio 2) and tx = 40, the new height is 360 / 2 = 180, so hdiff = 20 and the top or
        // bottom edge moves inward by 20. Corner handles use only tx; ty is ignored.
        hdiff = hf;

        switch (dragHandle) {
            case HANDLE_TOP_LEFT:
                if (bounds.right - (bounds.left + tx) < minSize) {
                    return;
                }
                if (tx > 0 && bounds.left + tx > canvasWidth - margin) {
                    return;
                }
                if (hdiff > 0 && bounds.top + hdiff > canvasHeight - margin) {
                    return;
                }
                bounds.left += tx;
                bounds.top += hdiff;

                // The dragged edges of loadedRect move with bounds. The opposite edges move by the
                // same offset times the share of bounds that is not loaded, computed after both
                // rectangles were updated. When loadedRect equals bounds that share is 0: bounds
                // and loadedRect 0..400 with tx = 40 both become 40..400.
                loadedRect.left += tx;
                loadedRect.top += hdiff;
                loadedRect.bottom += hdiff * (bounds.height() - loadedRect.height()) / bounds.height();
                loadedRect.right += tx * (bounds.width() - loadedRect.width()) / bounds.width();

                break;
            case HANDLE_TOP_RIGHT:
                // Right corners widen with positive tx, so the new width is wf + tx: the 400 x 200
                // box with tx = 40 gives 440 / 2 = 220 and hdiff = -20, which moves top up by 20.
                hf = (bounds.bottom - bounds.top);
                hf -= (wf + tx) / ratio;
                hdiff = hf;

                if (bounds.right + tx - bounds.left < minSize) {
                    return;
                }
                if (hdiff > 0 && bounds.top + hdiff > canvasHeight - margin) {
                    return;
                }
                if (tx < 0 && bounds.right + tx < margin) {
                    return;
                }
                bounds.right += tx;
                bounds.top += hdiff;

                loadedRect.right += tx;
                loadedRect.top += hdiff;
                loadedRect.bottom += hdiff * (bounds.height() - loadedRect.height()) / bounds.height();
                loadedRect.left += tx * (bounds.width() - loadedRect.width()) / bounds.width();

                break;
            case HANDLE_BOTTOM_RIGHT:
                hf = (bounds.bottom - bounds.top);
                hf -= (wf + tx) / ratio;
                hdiff = hf;

                if (bounds.right + tx - bounds.left < minSize) {
                    return;
                }
                if (tx < 0 && bounds.right + tx < margin) {
                    return;
                }
                // For bottom corners hdiff is subtracted from bottom; a positive hdiff means
                // shrinking, which is refused once bottom would come within margin of the canvas
                // top.
                if (hdiff > 0 && bounds.bottom - hdiff < margin) {
                    return;
                }
                bounds.right += tx;
                bounds.bottom -= hdiff;

                loadedRect.right += tx;
                loadedRect.bottom -= hdiff;
                loadedRect.top -= hdiff * (bounds.height() - loadedRect.height()) / bounds.height();
                loadedRect.left += tx * (bounds.width() - loadedRect.width()) / bounds.width();

                break;
            case HANDLE_BOTTOM_LEFT:
                if (bounds.right - (bounds.left + tx) < minSize) {
                    return;
                }
                if (tx > 0 && bounds.left + tx > canvasWidth - margin) {
                    return;
                }
                if (hdiff > 0 && bounds.bottom - hdiff < margin) {
                    return;
                }
                bounds.left += tx;
                bounds.bottom -= hdiff;

                loadedRect.left += tx;
                loadedRect.bottom -= hdiff;
                loadedRect.top -= hdiff * (bounds.height() - loadedRect.height()) / bounds.height();
                loadedRect.right += tx * (bounds.width() - loadedRect.width()) / bounds.width();

                break;
            // Edge handles change one dimension only and do not keep the aspect ratio; top and
            // bottom use ty, left and right use tx.
            case HANDLE_TOP:
                if (bounds.bottom - (bounds.top + ty) < minSize) {
                    return;
                }
                if (ty > 0 && bounds.top + ty > canvasHeight - margin) {
                    return;
                }
                bounds.top += ty;

                loadedRect.top += ty;
                loadedRect.bottom += ty * (bounds.height() - loadedRect.height()) / bounds.height();

                break;
            case HANDLE_RIGHT:
                if (bounds.right + tx - bounds.left < minSize) {
                    return;
                }
                if (tx < 0 && bounds.right + tx < margin) {
                    return;
                }
                bounds.right += tx;

                loadedRect.right += tx;
                loadedRect.left += tx * (bounds.width() - loadedRect.width()) / bounds.width();

                break;
            case HANDLE_BOTTOM:
                if (bounds.bottom + ty - bounds.top < minSize) {
                    return;
                }
                if (ty < 0 && bounds.bottom + ty < margin) {
                    return;
                }
                bounds.bottom += ty;

                loadedRect.bottom += ty;
                loadedRect.top += ty * (bounds.height() - loadedRect.height()) / bounds.height();

                break;
            case HANDLE_LEFT:
                if (bounds.right - (bounds.left + tx) < minSize) {
                    return;
                }
                if (tx > 0 && bounds.left + tx > canvasWidth - margin) {
                    return;
                }
                bounds.left += tx;

                loadedRect.left += tx;
                loadedRect.right += tx * (bounds.width() - loadedRect.width()) / bounds.width();

                break;
        }

        // The outline is rebuilt here, but stroke.points are not touched; syncPointsFromBounds
        // rewrites them from bounds.
        outlinePath.reset();
        getOutlinePath();
    }

    // 图片边框路径
    public final Path getOutlinePath() {
        // Builds the path only when it is empty, so callers that change bounds reset it first; the
        // rectangle is closed by returning to the top-left corner, and the zero offsets leave it
        // exactly on bounds.
        if (outlinePath.isEmpty()) {
            outlinePath.moveTo(bounds.left - 0, bounds.top - 0);
            outlinePath.lineTo(bounds.right + 0, bounds.top - 0);
            outlinePath.lineTo(bounds.right + 0, bounds.bottom + 0);
            outlinePath.lineTo(bounds.left - 0, bounds.bottom + 0);
            outlinePath.lineTo(bounds.left - 0, bounds.top - 0);
        }
        return outlinePath;
    }

    public final Point2 getTopLeft() {
        // Each corner getter returns a new Point2 copied from bounds, so changing it does not move
        // the image.
        return new Point2(bounds.left - 0, bounds.top - 0);
    }

    public final Point2 getTopRight() {
        return new Point2(bounds.right + 0, bounds.top - 0);
    }

    public final Point2 getBottomRight() {
        return new Point2(bounds.right + 0, bounds.bottom + 0);
    }

    public final Point2 getBottomLeft() {
        return new Point2(bounds.left - 0, bounds.bottom + 0);
    }

    public final int getWidth() {
        // Reads the bitmap currently in the memory cache under imageKey and returns 0 when it is
        // absent, so the result reflects the decoded bitmap and not the stored imageWidth.
        Bitmap bitmap = BitmapCache.getInstance().getBitmapFromMemCache(imageKey);
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getWidth();
    }

    public final int getHeight() {
        Bitmap bitmap = BitmapCache.getInstance().getBitmapFromMemCache(imageKey);
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getHeight();
    }

    private long getDrawingTime() {
        return createdTime;
    }

    private float getBitmapScale() {
        return BitmapCache.getInstance().getBitmapSizeFromMemCache(imageKey);
    }

    private float getBoundsLeft() {
        return bounds.left;
    }

    private float getBoundsTop() {
        return bounds.top;
    }

    private float getBoundsRight() {
        return bounds.right;
    }

    private float getBoundsBottom() {
        return bounds.bottom;
    }

    /**
     * 监测图片可视化的范围决定是否要加载或清理图片
     */
    public final void checkBitmapOnCanvasThread() {
        // Commits the state computed by the last computeVisibleRect call, so that call has to come
        // first for current results.
        lastState = pendingState;
        // Offscreen: loadedRect takes visibleRect, which equals bounds in that case, and
        // bitmapMissing is set only when checkNeedRemoveBitmap returns true.
        if (lastState == STATE_OFFSCREEN) {
            Log.d(TAG, "checkBitmapOnCanvasThread-->:checkNeedRemoveBitmap()");
            loadedRect.set(visibleRect);
            if (BitmapCache.getInstance().checkNeedRemoveBitmap(imageKey)) {
                bitmapMissing = true;
            }
        } else {
            // A missing bitmap is decoded for the visible region only.
            if (bitmapMissing) {
                loadedRect.set(visibleRect);
                loadBitmap(false);
            } else if (loadedRect.left == visibleRect.left && loadedRect.right == visibleRect.right && loadedRect.top == visibleRect.top && loadedRect.bottom == visibleRect.bottom) {
                // When the loaded region already matches the visible one the cache is still
                // checked; an evicted entry is reloaded as the whole image, and loadBitmap(true)
                // then sets loadedRect to bounds.
                if (!bitmapMissing) {
                    Bitmap bitmap = getBitmap();
                    if (bitmap == null) {
                        Log.e(TAG, "checkBitmapOnCanvasThread-->检测到图片被缓冲回收 mImageKey：" + imageKey);
                        loadedRect.set(visibleRect);
                        loadBitmap(true);
                    }
                }
            } else if (bounds.left < loadedRect.left && loadedRect.left < mClipRect.left && bounds.top == loadedRect.top && bounds.right == loadedRect.right && bounds.bottom == loadedRect.bottom) {
                // loadedRect单向左
            } else if (bounds.top < loadedRect.top && loadedRect.top < mClipRect.top && bounds.left == loadedRect.left && bounds.right == loadedRect.right && bounds.bottom == loadedRect.bottom) {
                // loadedRect单向上
            } else if (bounds.right > loadedRect.right && loadedRect.right > mClipRect.right && bounds.left == loadedRect.left && bounds.top == loadedRect.top && bounds.bottom == loadedRect.bottom) {
                // loadedRect单向右
            } else if (bounds.bottom > loadedRect.bottom && loadedRect.bottom > mClipRect.bottom && bounds.left == loadedRect.left && bounds.top == loadedRect.top && bounds.right == loadedRect.right) {
                // loadedRect单向下
            } else if (bounds.left < loadedRect.left && loadedRect.left < mClipRect.left && bounds.top < loadedRect.top && loadedRect.top < mClipRect.top && bounds.right == loadedRect.right && bounds.bottom == loadedRect.bottom) {
                // loadedRect左上
            } else if (bounds.top < loadedRect.top && loadedRect.top < mClipRect.top && bounds.left == loadedRect.left && bounds.right > loadedRect.right && loadedRect.right > mClipRect.right && bounds.bottom == loadedRect.bottom) {
                // loadedRect右上
            } else if (bounds.right > loadedRect.right && loadedRect.right > mClipRect.right && bounds.left == loadedRect.left && bounds.top == loadedRect.top && bounds.bottom > loadedRect.bottom && loadedRect.bottom > mClipRect.bottom) {
                // loadedRect右下
            } else if (bounds.bottom > loadedRect.bottom && loadedRect.bottom > mClipRect.bottom && bounds.left < loadedRect.left && loadedRect.left < mClipRect.left && bounds.top == loadedRect.top && bounds.right == loadedRect.right) {
                // loadedRect左下
            } else {
                // The eight empty branches above leave the bitmap alone when loadedRect lies
                // between bounds and the clip edge on one or two adjacent sides and equals bounds
                // on the rest, so the loaded area still covers what is on screen. Any other
                // mismatch re-decodes exactly the visible region.
                loadedRect.set(visibleRect);
                loadBitmap(false);
            }
        }
    }

    /**
     * 加载图片
     *
     * @param wholeImage true 时加载整张图片并替换缓存，false 时按已加载范围解码图片区域
     */
    public final void loadBitmap(final boolean wholeImage) {
        // fullLoad records which mode ran last. Whole-image mode replaces the cache entry and
        // marks all of bounds as loaded.
        fullLoad = wholeImage;
        Bitmap bitmap;
        if (wholeImage) {
            bitmap = BitmapCache.getInstance().decodeAndReplaceCache(imageWidth, imageHeight, imageKey, imageName);
            loadedRect.set(bounds);
        } else {
            // size reduces to bounds.width() * imageHeight in float: bounds 850 wide for a 1700 x
            // 1000 image gives 850 / 1700 * 1700 * 1000 = 850000. It is passed with the source
            // rectangle for loadedRect.
            float size = bounds.width() / imageWidth * imageWidth * imageHeight;
            Rect sampleRect = computeSourceRect();

            bitmap = BitmapCache.getInstance().decodeRegionAndCache(imageWidth, imageHeight, imageKey, imageName, size, sampleRect);
        }

        // A null result leaves bitmapMissing true, so the next visible check tries again.
        bitmapMissing = bitmap == null;
    }

    private Bitmap fetchBitmap() {
        BitmapCache.getInstance();
        return BitmapCache.decodeAndCache(imageWidth, imageHeight, imageKey, imageName);
    }

    private Rect computeSourceRect() {
        // Starts from the full image and pulls in only the sides where loadedRect lies inside
        // bounds, scaling the offset from bounds by image size over bounds size. A 1000-pixel-wide
        // image in bounds 0..500 with loadedRect.left 100 gives sampleRegion.left = 1000 * 100 /
        // 500 = 200. Values are truncated to int at the end.
        RectF sampleRegion = new RectF(0, 0, imageWidth, imageHeight);

        if (loadedRect.left != bounds.left || loadedRect.right != bounds.right) {
            if (loadedRect.left > bounds.left) {
                sampleRegion.left = imageWidth * (loadedRect.left - bounds.left) / bounds.width();
            }
            if (loadedRect.right < bounds.right) {
                sampleRegion.right = imageWidth * (loadedRect.right - bounds.left) / bounds.width();
            }
            if (loadedRect.top > bounds.top) {
                sampleRegion.top = imageHeight * (loadedRect.top - bounds.top) / bounds.height();
            }
            if (loadedRect.bottom < bounds.bottom) {
                sampleRegion.bottom = imageHeight * (loadedRect.bottom - bounds.top) / bounds.height();
            }
        } else {
            // When left and right already match bounds only the vertical sides can differ, and the
            // horizontal extent stays 0..imageWidth.
            if (loadedRect.top > bounds.top) {
                sampleRegion.top = imageHeight * (loadedRect.top - bounds.top) / bounds.height();
            }
            if (loadedRect.bottom < bounds.bottom) {
                sampleRegion.bottom = imageHeight * (loadedRect.bottom - bounds.top) / bounds.height();
            }
        }

        return new Rect((int) sampleRegion.left, (int) sampleRegion.top, (int) sampleRegion.right, (int) sampleRegion.bottom);
    }

    /**
     * 重置图片可视化大小范围
     * @param clipRect 屏幕可视区域
     */
    public final RectF computeVisibleRect(RectF clipRect) {
        boolean isPreCompute = true;
        // Stores the caller's RectF itself, not a copy; the branch tests in
        // checkBitmapOnCanvasThread read it later.
        mClipRect = clipRect;
        // An empty clip counts as fully visible, with visibleRect equal to bounds.
        if (clipRect.width() <= 0 || clipRect.height() <= 0) {
            pendingState = STATE_VISIBLE;
            visibleRect.set(bounds);
        } else if (bounds.left >= clipRect.left && bounds.right <= clipRect.right && bounds.top >= clipRect.top && bounds.bottom <= clipRect.bottom) {
            // whiteboard contains pictureView
            pendingState = STATE_VISIBLE;
            visibleRect.set(bounds);
        } else if (bounds.right < clipRect.left || bounds.left > clipRect.right || bounds.bottom < clipRect.top || bounds.top > clipRect.bottom) {
            // pictureView out of whiteboard
            pendingState = STATE_OFFSCREEN;
            // The offscreen test uses strict comparisons, so a rectangle touching the clip edge
            // counts as partly visible; offscreen items still get visibleRect equal to bounds.
            visibleRect.set(bounds);
        } else {
            pendingState = STATE_VISIBLE;
            // A partly visible image extends visibleRect past each crossed clip edge by CLIP_RATIO
            // (0.6) of the overhang: clip.left 0 and bounds.left -500 give visibleRect.left = 0 -
            // 500 * 0.6 = -300, so part of the off-screen image is decoded before it scrolls in.
            // Sides inside the clip keep the bounds edge.
            visibleRect.left = bounds.left < clipRect.left ? clipRect.left - (clipRect.left - bounds.left) * CLIP_RATIO : bounds.left;
            visibleRect.right = bounds.right < clipRect.right ? bounds.right : clipRect.right + (bounds.right - clipRect.right) * CLIP_RATIO;
            visibleRect.top = bounds.top < clipRect.top ? clipRect.top - (clipRect.top - bounds.top) * CLIP_RATIO : bounds.top;
            visibleRect.bottom = bounds.bottom < clipRect.bottom ? bounds.bottom : clipRect.bottom + (bounds.bottom - clipRect.bottom) * CLIP_RATIO;
        }
        Log.d(TAG, "computeVisibleImageRect--> 更新图片可见范围：" + visibleRect.left + ", " + visibleRect.top + ", " + visibleRect.right + ", " + visibleRect.bottom + "  isPreCompute:" + isPreCompute);
        // Returns the internal visibleRect object, so changes the caller makes to it change this
        // item's state.
        return visibleRect;
    }

    /**
     * 释放图片资源
     */
    public final void releaseBitmap() {
        BitmapCache.getInstance().removeBitmapFromMemory(imageKey);
        // The next checkBitmapOnCanvasThread on a visible item decodes again because of this flag.
        bitmapMissing = true;
    }

    /**
     * 更新坐标点
     */
    public final void syncPointsFromBounds() {
        // Replaces the stroke's point list with a new two-point list; any other points it held are
        // dropped.
        stroke.points = buildPointTrack();
    }

    public final Bitmap getBitmap() {
        BitmapCache.getInstance();
        // Reads the memory cache only; it returns null when the bitmap is evicted or not yet
        // loaded, which checkBitmapOnCanvasThread treats as a reason to reload.
        return BitmapCache.getBitmapFromMemCache(imageKey);
    }
    private String getImageName() {
        return imageName;
    }

    private RectF getBounds() {
        return bounds;
    }

    private RectF getLoadedRect() {
        return loadedRect;
    }

    private int getLastState() {
        return lastState;
    }

    private boolean isBitmapMissing() {
        return bitmapMissing;
    }

    private boolean isFullLoad() {
        return fullLoad;
    }

    private void setScale(float scale) {
        this.scale = scale;
    }

    private int getImageWidth() {
        return imageWidth;
    }

    private int getImageHeight() {
        return imageHeight;
    }

    private SccStroke getStroke() {
        return stroke;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    private boolean matchesStrokeIds(int strokeId, int uidOwner) {
        return stroke != null && stroke.id == strokeId && stroke.uidOwner == uidOwner;
    }


    public final boolean isSameStroke(SccStroke stroke) {
        // Identity is the pair of id and uidOwner, not the object; if either stroke is null the
        // result is false.
        return this.stroke != null && stroke != null && this.stroke.id == stroke.id && this.stroke.uidOwner == stroke.uidOwner;
    }

    /**
     * 坐标实例转换点坐标实例对象
     */
    private ArrayList<SccPointTrack> buildPointTrack() {
        // Divides by scale and truncates, undoing setFromStroke: bounds (150, 75, 450, 375) at
        // scale 1.5 store (100, 50) and (300, 250). Fractional results lose their decimals.
        ArrayList<SccPointTrack> points = new ArrayList<>();

        SccPointTrack aPoint = new SccPointTrack();
        aPoint.x = (int) ((1 * bounds.left)/scale);
        aPoint.y = (int) ((1 * bounds.top)/scale);
        SccPointTrack bPoint = new SccPointTrack();
        bPoint.x = (int) ((1 * bounds.right)/scale);
        bPoint.y = (int) ((1 * bounds.bottom)/scale);

        points.add(aPoint);
        points.add(bPoint);

        return points;
    }

    public final boolean containsPoint(Point2 point) {
        // Edges are inclusive, so a touch exactly on the border counts as inside.
        return point.posX >= bounds.left && point.posX <= bounds.right && point.posY >= bounds.top && point.posY <= bounds.bottom;
    }
}
