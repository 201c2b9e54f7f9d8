/*
 * Wraps one annotation drawn either as a bitmap rectangle (StrokeBitmapItem, for RECT and GROUP
 * modes) or as a stroke path (StrokeShape, for STROKE and OVAL modes). Each geometric operation
 * looks the mode up in ModeIndexMap.modeIndex, where STROKE maps to 1, RECT to 2, GROUP to 3 and
 * OVAL to 4. It then forwards the operation to whichever shape field is set. The constructor fixes
 * which shape kind an item holds, and clear releases it.
 */
package tb.sccengine.annotation.component.element;

import android.graphics.RectF;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

public final class AnnotationItem {
    /** Drawing types of mode: box (background) and screen (placed) images, lines and ovals. */
    public static final int TYPE_BOX = Mode.RECT;
    public static final int TYPE_SCREEN = Mode.GROUP;
    public static final int TYPE_LINE = Mode.STROKE;
    public static final int TYPE_AUXILIARY_LINE = Mode.OVAL;

    /**
     * Set to true only by markDone; nothing in this class resets it.
     */
    public boolean done;
    public boolean hovered = false;
    public long itemId;

    public int index = 0;

    @Getter(AccessLevel.PRIVATE)
    @Setter(AccessLevel.PRIVATE)
    private boolean locked;

    /**
     * Must stay within 1..4: every switch indexes modeIndex[mode - 1], so a mode of 0 or above 4
     * throws ArrayIndexOutOfBoundsException.
     */
    public int mode = Mode.STROKE;
    /**
     * Only one of rectShape and strokeShape is set by each public constructor; the other stays
     * null.
     */
    public StrokeBitmapItem rectShape;
    public StrokeShape strokeShape;

    private AnnotationItem()
    {
    }

    /**
     * The mode is not checked against the shape kind, so a bitmap item paired with STROKE or OVAL
     * is skipped by every operation, because those branches only look at strokeShape.
     */
    public AnnotationItem(long itemId, StrokeBitmapItem shape, int mode)
    {
        this.itemId = itemId;
        rectShape = shape;
        this.mode = mode;
    }

    public AnnotationItem(long itemId, StrokeShape shape, int mode)
    {
        this.itemId = itemId;
        strokeShape = shape;
        this.mode = mode;
    }

    private int getIndex() {
        return index;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    private boolean isHovered() {
        return hovered;
    }

    private boolean isDone() {
        return done;
    }

    private void markDone() {
        done = true;
    }

    private void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    /**
     * The stroke shape is simply dropped, while the bitmap item is told to release its bitmap
     * before the reference is cleared. After this, isBoxMode, isGroupMode and hasStrokeMode all
     * return false.
     */
    public final void clear() {
        if (strokeShape != null) {
            strokeShape = null;
        }
        if (rectShape != null) {
            rectShape.releaseBitmap();
            rectShape = null;
        }
    }

    /**
     * Only the bitmap modes (RECT and GROUP) react: the bitmap is reloaded with the argument
     * false. Stroke modes need nothing.
     */
    private void deselect() {
        switch (ModeIndexMap.modeIndex[mode - 1]) {
            case 2:
            case 3:
                if (rectShape != null) {
                    rectShape.loadBitmap(false);
                }
                break;
            default:
                break;
        }
    }

    public final boolean isBoxMode() {
        return mode == Mode.RECT && rectShape != null;
    }

    public final boolean isGroupMode() {
        return mode == Mode.GROUP && rectShape != null;
    }

    /**
     * Requires the StrokeShape's own type to be 3 as well as the item mode being STROKE.
     */
    public final boolean hasStrokeMode() {
        return mode == Mode.STROKE && strokeShape != null && strokeShape.type == 3;
    }

    /**
     * Requires shape type 7, the type that makes StrokeShape draw ovals instead of lines.
     */
    private boolean hasOvalMode() {
        return mode == Mode.OVAL && strokeShape != null && strokeShape.type == 7;
    }

    /**
     * Returns a fresh RectF, which stays (0,0,0,0) for OVAL or when the shape is null. For STROKE
     * it takes the padded corners, so path bounds of (10,10)-(50,30) give (-10,-10)-(70,50).
     */
    public final RectF getBounds() {
        RectF bounds = new RectF();
        switch (ModeIndexMap.modeIndex[mode - 1]) {
            case 1:
                if (strokeShape != null) {
                    bounds.set(strokeShape.getTopLeft().posX, strokeShape.getTopLeft().posY, strokeShape.getBottomRight().posX, strokeShape.getBottomRight().posY);
                }
                break;
            case 2:
            case 3:
                if (rectShape != null) {
                    bounds.set(rectShape.getTopLeft().posX, rectShape.getTopLeft().posY, rectShape.getBottomRight().posX, rectShape.getBottomRight().posY);
                }
                break;
            default:
                break;
        }
        return bounds;
    }

    /**
     * Stroke modes scale the path about the origin by newScale/oldScale. Bitmap modes rescale and
     * then recompute the part visible inside baseRect.
     */
    public final void scale(RectF baseRect, float oldScale, float newScale) {
        switch (ModeIndexMap.modeIndex[mode - 1]) {
            case 1:
            case 4:
                if (strokeShape != null) {
                    strokeShape.scale(oldScale, newScale);
                }
                break;
            case 2:
            case 3:
                if (rectShape != null) {
                    rectShape.rescale(oldScale, newScale);
                    rectShape.computeVisibleRect(baseRect);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For strokes, boundsPath must be reset before getBoundsPath, because getBoundsPath only
     * rebuilds the outline when it is empty. Without the reset, the old outline would stay in
     * place after the move.
     */
    private void translate(RectF baseRect, float offsetX, float offsetY) {
        switch (ModeIndexMap.modeIndex[mode - 1]) {
            case 1:
            case 4:
                if (strokeShape != null) {
                    strokeShape.smoothPath.offset(offsetX, offsetY);
                    strokeShape.boundsPath.reset();
                    strokeShape.getBoundsPath();
                }
                break;
            case 2:
            case 3:
                if (rectShape != null) {
                    rectShape.translateClamped(offsetX, offsetY);
                    rectShape.computeVisibleRect(baseRect);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only bitmap modes resize. A dragHandle of 0 moves the whole rectangle, values 1 to 8 resize
     * through that handle, and any other value leaves the geometry alone. The visible rect is
     * still recomputed in every bitmap case.
     */
    private void resize(RectF baseRect, float offsetX, float offsetY) {
        switch (ModeIndexMap.modeIndex[mode - 1]) {
            case 2:
            case 3:
                if (rectShape != null) {
                    switch (rectShape.dragHandle) {
                        case 0:
                            rectShape.translateClamped(offsetX, offsetY);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            rectShape.resizeByHandle(offsetX, offsetY);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            rectShape.resizeByHandle(offsetX, offsetY);
                            break;
                        default:
                            break;
                    }
                    rectShape.computeVisibleRect(baseRect);
                }

                break;
            default:
                break;
        }
    }

    private int getMode() {
        return mode;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private long getItemId() {
        return itemId;
    }

    private void setItemId(long itemId) {
        this.itemId = itemId;
    }

    private StrokeShape getStrokeShape() {
        return strokeShape;
    }

    private void setStrokeShape(StrokeShape strokeShape) {
        this.strokeShape = strokeShape;
    }

    private StrokeBitmapItem getRectShape() {
        return rectShape;
    }

    private void setRectShape(StrokeBitmapItem rectShape) {
        this.rectShape = rectShape;
    }
}
