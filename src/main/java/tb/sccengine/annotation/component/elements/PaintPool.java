/*
 * Holds one shared set of Android Paint objects for strokes, highlights, eraser marks, a grid and
 * gray or white fills, all configured in the constructor. getPaintForStyle reconfigures one of
 * these instances according to a stroke shape's type code and returns it, so callers receive the
 * same mutable object rather than a fresh paint. The constructor sets the stroke, highlight and
 * eraser widths to their base width times scale, while the grid width is never multiplied by
 * scale. Because the paints are shared, settings written for one shape stay in place until a later
 * call overwrites them.
 */
package tb.sccengine.annotation.component.elements;

import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import tb.sccengine.annotation.component.element.StrokeShape;
import tb.sccengine.annotation.component.util.ColorUtil;

public final class PaintPool {
    private static final boolean DITHER_ENABLED = true;
    private static final boolean DITHER_DISABLED = false;
    public static final int DEFAULT_DASH_LENGTH = 10;
    public static final int DEFAULT_GAP_LENGTH = 10;
    public static final int ALPHA_CLEAR = 0;
    public static final int DEFAULT_GRID_SPACING = 32;
    /**
     * Colors are packed ARGB ints: -1 is 0xFFFFFFFF (opaque white) and -65536 is 0xFFFF0000
     * (opaque red).
     */
    public static final int DEFAULT_WHITE = -1;
    public static final int DEFAULT_GRAY = -7829368;
    public static final int DEFAULT_COLOR = -65536;
    public static final int DEFAULT_GRID_COLOR = -14776323;
    public Paint strokePaint = new Paint();
    public Paint gridPaint = new Paint();
    public Paint eraserPaint = new Paint();
    public Paint highlightPaint = new Paint();
    public Paint fillGrayPaint = new Paint();
    public Paint fillWhitePaint = new Paint();
    private PathEffect dashEffect = new DashPathEffect(new float[]{10.0f, 2.0f}, 0.0f);
    private static final int MAX_CORNER = 100;
    public static final int CORNER_RADIUS = MAX_CORNER;
    private float gridWidth = 3.0f;
    public float eraserWidth = 32.0f;
    public float scale = 1.0f;
    public int strokeColor = -65536;
    public int size = 10;
    public int mode = 1;
    public int fillType = 0;
    public float baseStrokeWidth = 10.0f;
    private float highlightWidth = 10.0f;

    public PaintPool() {
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setAlpha(0);
        // CornerPathEffect(100) rounds sharp joins between path segments with a radius of 100 path
        // units, which smooths freehand polylines.
        this.eraserPaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        // With source alpha 0 and DST_IN, each destination pixel keeps its alpha multiplied by the
        // source alpha, so pixels under an eraser stroke become fully transparent instead of being
        // painted over.
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.eraserPaint.setDither(true);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        // At the initial scale of 1.0, the eraser starts 32 wide and the stroke starts 10 wide.
        this.eraserPaint.setStrokeWidth(this.eraserWidth * this.scale);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setDither(true);
        this.strokePaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        this.strokePaint.setColor(-65536);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.baseStrokeWidth * this.scale);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        this.highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        this.highlightPaint.setDither(true);
        this.highlightPaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        // The default red goes through argbToAbgr and then toTranslucentArgb; colors that
        // getPaintForStyle later applies for type 2 are used as given.
        this.highlightPaint.setColor(ColorUtil.toTranslucentArgb(ColorUtil.argbToAbgr(-65536)));
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(this.highlightWidth * this.scale);
        this.gridPaint.setDither(true);
        this.gridPaint.setColor(-14776323);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        // The grid width is set without the scale factor, unlike the three drawing paints above.
        this.gridPaint.setStrokeWidth(this.gridWidth);
        this.fillGrayPaint.setDither(true);
        this.fillGrayPaint.setColor(-7829368);
        this.fillGrayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE with width 10 grows a filled shape by 5 on every side of its outline.
        this.fillGrayPaint.setStrokeWidth(10.0f);
        this.fillWhitePaint.setDither(true);
        this.fillWhitePaint.setColor(-1);
        this.fillWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillWhitePaint.setStrokeWidth(10.0f);
    }

    private int getGridColor() {
        return this.strokeColor;
    }

    /**
     * Parses a decimal string such as "-65536" into strokeColor; a non-numeric or out-of-range
     * string makes Integer.valueOf throw NumberFormatException. gridPaint is not touched.
     */
    private void setGridColorFromString(String value) {
        this.strokeColor = Integer.valueOf(value).intValue();
    }

    private int getSize() {
        return this.size;
    }

    private void setSize(int size) {
        this.size = size;
    }

    private int getMode() {
        return this.mode;
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    private void setFillType(int fillType) {
        this.fillType = fillType;
    }

    private Paint getStrokePaint() {
        return this.strokePaint;
    }

    private Paint getHighlightPaint() {
        return this.highlightPaint;
    }

    private Paint getGridPaint() {
        return this.gridPaint;
    }

    private Paint getEraserPaint() {
        return this.eraserPaint;
    }

    private Paint getFillGrayPaint() {
        return this.fillGrayPaint;
    }

    private Paint getFillWhitePaint() {
        return this.fillWhitePaint;
    }

    /**
     * Restores every paint to the constructor's settings, which undoes the color, width, join,
     * cap, path-effect and style changes that getPaintForStyle leaves on strokePaint and
     * highlightPaint. It uses the current width and scale fields, not their initial values.
     */
    private void resetPaints() {
        this.eraserPaint.setAntiAlias(true);
        this.eraserPaint.setAlpha(0);
        this.eraserPaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.eraserPaint.setDither(true);
        this.eraserPaint.setStyle(Paint.Style.STROKE);
        this.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        this.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        this.eraserPaint.setStrokeWidth(this.eraserWidth * this.scale);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setDither(true);
        this.strokePaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        this.strokePaint.setColor(-65536);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.baseStrokeWidth * this.scale);
        this.highlightPaint.setAntiAlias(true);
        this.highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        this.highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        this.highlightPaint.setDither(true);
        this.highlightPaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        this.highlightPaint.setColor(ColorUtil.toTranslucentArgb(ColorUtil.argbToAbgr(-65536)));
        this.highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint.setStrokeWidth(this.highlightWidth * this.scale);
        this.gridPaint.setDither(true);
        this.gridPaint.setColor(-14776323);
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(this.gridWidth);
        this.fillGrayPaint.setDither(true);
        this.fillGrayPaint.setColor(-7829368);
        this.fillGrayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillGrayPaint.setStrokeWidth(10.0f);
        this.fillWhitePaint.setDither(true);
        this.fillWhitePaint.setColor(-1);
        this.fillWhitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.fillWhitePaint.setStrokeWidth(10.0f);
    }

    /**
     * Recomputes the eraser, highlight and stroke widths from stored base values; with
     * baseStrokeWidth 10 and scale 1.5, the stroke paint becomes 15 wide. The grid width is not
     * rescaled.
     */
    private void setScale(float scale) {
        this.scale = scale;
        this.eraserPaint.setStrokeWidth(this.eraserWidth * this.scale);
        this.highlightPaint.setStrokeWidth(this.eraserWidth * this.scale);
        this.strokePaint.setStrokeWidth(this.baseStrokeWidth * this.scale);
    }

    /**
     * Stores the base width and applies it unscaled. The scale factor takes effect only at the
     * next setScale, so with scale 2 and width 8 the paint stays 8 wide until setScale makes it
     * 16.
     */
    private void setStrokeWidth(float width) {
        this.baseStrokeWidth = width;
        this.strokePaint.setStrokeWidth(width);
    }

    private void setGridWidth(float width) {
        this.gridWidth = width;
        this.gridPaint.setStrokeWidth(width);
    }

    private void setEraserWidth(float width) {
        this.eraserWidth = width;
        this.eraserPaint.setStrokeWidth(width);
    }

    /**
     * Changes only the paint; the strokeColor field is left as it was.
     */
    private void setGridColor(int color) {
        this.gridPaint.setColor(color);
    }

    /**
     * Picks and configures a paint from the shape's type code: 1 and 22 give plain round strokes,
     * 2 the highlight paint, 3 the eraser paint unchanged, 7 a rounded outline or fill, 20 and 23
     * square-capped mitered shapes, and 21 round-capped mitered shapes. Any other code returns
     * null. Widths are strokeShape.strokeWidth times scale, so width 4 at scale 2 draws 8 wide.
     * The returned object is a shared instance, so a caller must finish drawing with it before
     * calling again.
     */
    public final Paint getPaintForStyle(StrokeShape strokeShape) {
        // Type 22 is drawn the same way as type 1.
        if (strokeShape.type != 1 && strokeShape.type != 22) {
            if (strokeShape.type == 2) {
                this.highlightPaint.setColor(strokeShape.color);
                this.highlightPaint.setStrokeWidth(strokeShape.strokeWidth * this.scale);
                return this.highlightPaint;
            } else if (strokeShape.type == 3) {
                // The shape's color and width are not applied here; the eraser keeps whatever the
                // constructor or the width setters last gave it.
                return this.eraserPaint;
            } else {
                if (strokeShape.type == 7) {
                    this.strokePaint.setColor(strokeShape.color);
                    this.strokePaint.setStrokeWidth(strokeShape.strokeWidth * this.scale);
                    this.strokePaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
                    this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
                    this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                    // For types 7, 20 and 21, an alpha of 0 means an outline only and any nonzero
                    // alpha means a solid fill.
                    if (strokeShape.alpha == 0) {
                        this.strokePaint.setStyle(Paint.Style.STROKE);
                    } else {
                        this.strokePaint.setStyle(Paint.Style.FILL);
                    }
                    return this.strokePaint;
                }
                int type = strokeShape.type;
                // These nested tests send 21 to the round-cap branch below by falling out of the
                // inner if, and send 20 past both tests to the square-cap branch at the end.
                if (type != 20) {
                    if (type != 21) {
                        if (type != 23) {
                            return null;
                        } else {
                            this.strokePaint.setColor(strokeShape.color);
                            this.strokePaint.setStrokeWidth(strokeShape.strokeWidth * this.scale);
                            this.strokePaint.setStrokeJoin(Paint.Join.MITER);
                            this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
                            // A zero-radius CornerPathEffect replaces the radius of 100 so corners
                            // stay sharp; this must be set because strokePaint may still carry the
                            // rounded effect from an earlier call.
                            this.strokePaint.setPathEffect(new CornerPathEffect(0.0f));
                            // Type 23 always fills, whatever the value of strokeShape.alpha.
                            this.strokePaint.setStyle(Paint.Style.FILL);
                            return this.strokePaint;
                        }
                    }
                    this.strokePaint.setColor(strokeShape.color);
                    this.strokePaint.setStrokeWidth(strokeShape.strokeWidth * this.scale);
                    this.strokePaint.setStrokeJoin(Paint.Join.MITER);
                    this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                    this.strokePaint.setPathEffect(new CornerPathEffect(0.0f));
                    if (strokeShape.alpha == 0) {
                        this.strokePaint.setStyle(Paint.Style.STROKE);
                    } else {
                        this.strokePaint.setStyle(Paint.Style.FILL);
                    }
                    return this.strokePaint;
                }
                this.strokePaint.setColor(strokeShape.color);
                this.strokePaint.setStrokeWidth(strokeShape.strokeWidth * this.scale);
                this.strokePaint.setStrokeJoin(Paint.Join.MITER);
                this.strokePaint.setStrokeCap(Paint.Cap.SQUARE);
                this.strokePaint.setPathEffect(new CornerPathEffect(0.0f));
                if (strokeShape.alpha == 0) {
                    this.strokePaint.setStyle(Paint.Style.STROKE);
                } else {
                    this.strokePaint.setStyle(Paint.Style.FILL);
                }
                return this.strokePaint;
            }
        }
        // Types 1 and 22 also reset the join, cap, corner effect and style, because an earlier
        // type 7, 20, 21 or 23 call may have left strokePaint mitered, square-capped or filled.
        this.strokePaint.setColor(strokeShape.color);
        this.strokePaint.setStrokeWidth(strokeShape.strokeWidth * this.scale);
        this.strokePaint.setPathEffect(new CornerPathEffect(MAX_CORNER));
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        return this.strokePaint;
    }
}
