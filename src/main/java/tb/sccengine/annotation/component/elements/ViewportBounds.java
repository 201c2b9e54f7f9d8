/*
 * Tracks where a board-sized view window sits over a canvas and limits scrolling. contentRect
 * holds the canvas extent, scrollBounds the allowed offset range (left and top are minimums, right
 * and bottom are maximums), and viewRect the visible area in canvas coordinates.
 * setBoardAndCanvasSize or refreshRects set up these rects through setContentSize. clampOffset
 * then filters each drag delta against scrollBounds and moves viewRect, while adjustContentRect
 * widens both the content and the scroll range when a point falls outside.
 */
package tb.sccengine.annotation.component.elements;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import tb.sccengine.annotation.component.element.Point2;

public class ViewportBounds {
    private static final boolean CLAMP_ENABLED = true;
    private static final boolean CLAMP_DISABLED = false;
    private static final String TAG = "i";
    public static final float MAX_SCALE = 4.0f;
    public static final float MIN_SCALE = 0.25f;
    public RectF viewRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    boolean initialized = false;
    float boardWidth;
    float boardHeight;
    float canvasWidth;
    float canvasHeight;
    RectF canvasRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    RectF contentRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    private RectF scrollBounds = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
    private Path borderPath = new Path();
    private Matrix mMatrix = new Matrix();

    public final void updateViewRect(Point2 offset) {
        // The offset is the canvas translation, so the view sits at its negation: offset (-100,
        // -50) on an 800 by 600 board gives viewRect (100, 50, 900, 650).
        this.viewRect.set(-offset.posX, -offset.posY, -offset.posX + this.boardWidth, -offset.posY + this.boardHeight);
    }

    /**
     * Each axis is tested on its own, and a move that would leave the range on that axis is
     * dropped entirely rather than cut to the edge. For example, origin x -390 with delta x -20
     * and a left limit of -400 gives delta x 0. delta is modified in place and returned.
     */
    public final Point2 clampOffset(Point2 origin, Point2 delta) {
        if (origin.posX + delta.posX < this.scrollBounds.left || origin.posX + delta.posX > this.scrollBounds.right) {
            delta.set(0.0f, delta.posY);
        }
        if (origin.posY + delta.posY < this.scrollBounds.top || origin.posY + delta.posY > this.scrollBounds.bottom) {
            delta.set(delta.posX, 0.0f);
        }
        updateViewRect(new Point2(origin).add(delta));
        return delta;
    }

    /**
     * Grows contentRect to include (x, y) and shifts the opposite scroll limit by the same amount.
     * With contentRect.left at 0, x = -50 makes left -50 and raises scrollBounds.right by 50, so
     * the view can scroll 50 further toward the new area.
     */
    final void adjustContentRect(float x, float y) {
        if (x <= this.contentRect.left) {
            this.scrollBounds.right -= x - this.contentRect.left;
            this.contentRect.left = x;
        }
        if (x >= this.contentRect.right) {
            this.scrollBounds.left -= x - this.contentRect.right;
            this.contentRect.right = x;
        }
        if (y <= this.contentRect.top) {
            this.scrollBounds.bottom -= y - this.contentRect.top;
            this.contentRect.top = y;
        }
        if (y >= this.contentRect.bottom) {
            this.scrollBounds.top -= y - this.contentRect.bottom;
            this.contentRect.bottom = y;
        }
    }

    /**
     * The first call always sets every size. Later calls act only when the canvas size changes, so
     * a change to the board size alone is ignored.
     */
    private void setBoardAndCanvasSize(int newBoardWidth, int newBoardHeight, int newCanvasWidth, int newCanvasHeight) {
        if (this.initialized) {
            if (this.canvasWidth != newCanvasWidth || this.canvasHeight != newCanvasHeight) {
                this.boardWidth = newBoardWidth;
                this.boardHeight = newBoardHeight;
                this.canvasWidth = newCanvasWidth;
                this.canvasHeight = newCanvasHeight;
                this.viewRect.set(0.0f, 0.0f, this.boardWidth, this.boardHeight);
                this.canvasRect.set(0.0f, 0.0f, this.canvasWidth, this.canvasHeight);
                if (this.contentRect.width() != this.canvasWidth || this.contentRect.height() != this.canvasHeight) {
                    setContentSize(newCanvasWidth, newCanvasHeight);
                }
                adjustContentRect(this.contentRect.left, this.contentRect.top);
                adjustContentRect(this.contentRect.right, this.contentRect.bottom);
            }
        } else {
            this.boardWidth = newBoardWidth;
            this.boardHeight = newBoardHeight;
            this.canvasWidth = newCanvasWidth;
            this.canvasHeight = newCanvasHeight;
            this.viewRect.set(0.0f, 0.0f, this.boardWidth, this.boardHeight);
            this.canvasRect.set(0.0f, 0.0f, this.canvasWidth, this.canvasHeight);
            setContentSize(newCanvasWidth, newCanvasHeight);
        }
        this.initialized = true;
    }

    public final void refreshRects() {
        this.viewRect.set(0.0f, 0.0f, this.boardWidth, this.boardHeight);
        this.canvasRect.set(0.0f, 0.0f, this.canvasWidth, this.canvasHeight);
        setContentSize((int) this.canvasWidth, (int) this.canvasHeight);
    }

    /**
     * The minimum offset per axis is board minus canvas when the canvas is at least as large:
     * board 800 and canvas 1200 give -400, allowing offsets from -400 to 0. A board larger than
     * the canvas gives 0 and locks that axis.
     */
    final void setContentSize(int width, int height) {
        this.contentRect.set(0.0f, 0.0f, width, height);
        this.borderPath.moveTo(this.contentRect.left, this.contentRect.top);
        this.borderPath.lineTo(this.contentRect.right, this.contentRect.top);
        this.borderPath.lineTo(this.contentRect.right, this.contentRect.bottom);
        this.borderPath.lineTo(this.contentRect.left, this.contentRect.bottom);
        this.borderPath.moveTo(this.contentRect.left, this.contentRect.top);
        float minX = this.boardWidth;
        float canvasW = this.canvasWidth;
        if (minX > canvasW) {
            minX = 0.0f;
        } else {
            minX -= canvasW;
        }
        float boardH = this.boardHeight;
        float canvasH = this.canvasHeight;
        float minY = boardH > canvasH ? 0.0f : boardH - canvasH;
        this.scrollBounds.set(minX, minY, 0.0f, 0.0f);
    }

    private boolean isInView(float x, float y) {
        // Always false before the first size setup, whatever the coordinates.
        return this.initialized && x >= this.viewRect.left && x <= this.viewRect.right && y >= this.viewRect.top && y <= this.viewRect.bottom;
    }

    private Rect getBoundsRect() {
        // Each edge is truncated to int before the addition, so -400.7 contributes -400.
        return new Rect(((int) this.contentRect.left) + ((int) this.scrollBounds.left), ((int) this.contentRect.top) + ((int) this.scrollBounds.top), ((int) this.contentRect.right) + ((int) this.scrollBounds.right), ((int) this.contentRect.bottom) + ((int) this.scrollBounds.bottom));
    }

    public final Point2 getCenterOffset() {
        // The midpoint of the scroll range: with limits -400 and 0 the offset is -200, which
        // centers a 1200-wide canvas in an 800-wide board.
        return new Point2((this.scrollBounds.left / 2.0f) + (this.scrollBounds.right / 2.0f), (this.scrollBounds.top / 2.0f) + (this.scrollBounds.bottom / 2.0f));
    }

    public final Point2 getCenterOffsetCopy() {
        return new Point2((this.scrollBounds.left / 2.0f) + (this.scrollBounds.right / 2.0f), (this.scrollBounds.top / 2.0f) + (this.scrollBounds.bottom / 2.0f));
    }

    private float getBoardWidth() {
        return this.boardWidth;
    }

    private float getBoardHeight() {
        return this.boardHeight;
    }

    private RectF getViewRect() {
        return this.viewRect;
    }

    private static void emptyStub() {}

    private static void emptyHook() {}

    private static void emptyPlaceholder() {}
}
