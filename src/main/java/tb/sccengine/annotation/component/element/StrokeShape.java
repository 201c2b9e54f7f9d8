/*
 * Builds and edits one freehand or oval stroke as Android Paths. A startStroke call followed by
 * addSegment calls feeds points: strokePath records the raw coordinates, while smoothPath records
 * them shifted by an offset when runtime is true. Type 7 switches both paths from polylines to
 * ovals spanning the start point to each new point. bounds tracks smoothPath, and boundsPath is a
 * rectangle padded by 20 around it that is rebuilt only when empty. Any code that moves smoothPath
 * must therefore reset boundsPath and call getBoundsPath, as scale, translate and rebuildPath do.
 */
package tb.sccengine.annotation.component.element;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayDeque;

import tb.sccengine.annotation.component.util.PointUtil;
import tb.sccengine.annotation.model.SccStroke;

public final class StrokeShape {
    private static final int PADDING = 20;
    private static final float SIMPLIFY_TOLERANCE = 1.0f;
    public RectF bounds;
    public SccStroke stroke;

    /**
     * Counts both startStroke and addSegment calls, so a stroke with one start and four moves
     * reads 5.
     */
    public int segmentCount = 0;
    public int type;
    private Path strokePath; // real path
    public Path smoothPath;
    public Path boundsPath; // space around the path - bounds path
    private Matrix mMatrix;

    public boolean drawn;
    /**
     * Holds the raw, unshifted last point, whereas firstPoint holds the shifted start.
     */
    public Point2 currentPoint;

    // starting point
    private Point2 firstPoint;
    // raw starting point
    private Point2 rawStartPoint;

    public int strokeWidth;
    public int alpha;
    public int color;

    public StrokeShape()
    {
        strokePath = new Path();
        smoothPath = new Path();
        boundsPath = new Path();
        bounds = new RectF();
        mMatrix = new Matrix();
    }

    private boolean isDrawn() {
        return drawn;
    }

    /**
     * The factor is newScale/oldScale, applied about the origin: going from 1 to 2 moves (10,5) to
     * (20,10). oldScale must be non-zero, because 0 makes the factor infinite. Only smoothPath is
     * scaled; strokePath keeps the raw coordinates.
     */
    public final void scale(float oldScale, float newScale) {
        mMatrix.reset();
        float scale = newScale / oldScale;
        mMatrix.setScale(scale, scale, 0.0f, 0.0f);
        smoothPath.transform(mMatrix);
        boundsPath.reset();
        getBoundsPath();
    }

    private void translate(float offsetX, float offsetY) {
        smoothPath.offset(offsetX, offsetY);
        boundsPath.reset();
        getBoundsPath();
    }

    /**
     * Clears the paths and points but not rawStartPoint or segmentCount.
     */
    private void reset() {
        strokePath.reset();
        smoothPath.reset();
        boundsPath.reset();
        firstPoint = null;
        currentPoint = null;
        drawn = false;
    }

    /**
     * Ovals add no moveTo, because each oval is appended later as a whole closed contour. The
     * start is kept twice: shifted in firstPoint for smoothPath, and raw in rawStartPoint for
     * strokePath.
     */
    public final void startStroke(boolean runtime, float x, float y, Point2 offset) {
        segmentCount++;
        if (type != 7) {
            strokePath.moveTo(x, y);
        }
        Point2 drawPoint = new Point2(x, y);
        if (runtime) {
            drawPoint = PointUtil.offsetPoint(x, y, offset);
        }
        if (type != 7) {
            smoothPath.moveTo(drawPoint.posX, drawPoint.posY);
        }
        setFirstPoint(drawPoint.posX, drawPoint.posY);
        setRawStartPoint(x, y);

    }

    /**
     * Sets drawn, which contains and simplify require. It also recomputes bounds after every
     * segment, so hit tests use the latest extent.
     */
    public final void addSegment(boolean runtime, float x, float y, Point2 offset) {
        segmentCount++;
        drawn = true;
        if (type != 7) {
            strokePath.lineTo(x, y);
        } else {
            // startStroke must run first, or rawStartPoint is null. Each segment adds an oval from the
            // raw start to this point.
            strokePath.addOval(rawStartPoint.posX, rawStartPoint.posY, x, y, Path.Direction.CW);
        }
        Point2 drawPoint = new Point2(x, y);
        if (runtime) {
            drawPoint = PointUtil.offsetPoint(x, y, offset);
        }
        if (type != 7) {
            smoothPath.lineTo(drawPoint.posX, drawPoint.posY);
        } else {
            // Uses the shifted firstPoint so the oval lines up with the shifted points in
            // smoothPath.
            smoothPath.addOval(firstPoint.posX, firstPoint.posY, drawPoint.posX, drawPoint.posY, Path.Direction.CW);
        }
        smoothPath.computeBounds(bounds, true);
        updateCurrentPoint(x, y);
    }

    /**
     * Tests the unpadded bounds and counts edges as inside. It always returns false before the
     * first addSegment.
     */
    public final boolean contains(Point2 point) {
        return drawn && point.posX >= bounds.left && point.posX <= bounds.right && point.posY >= bounds.top && point.posY <= bounds.bottom;
    }

    private void setFirstPoint(float x, float y) {
        firstPoint = new Point2(x, y);
    }

    private void setRawStartPoint(float x, float y) {
        rawStartPoint = new Point2(x, y);
    }

    private void updateCurrentPoint(float x, float y) {
        if (currentPoint == null) {
            currentPoint = new Point2(x, y);
        } else {
            currentPoint.set(x, y);
        }
    }

    /**
     * Returns null until both the start and a later point exist, that is, before the first
     * addSegment. Example: bounds (10,10)-(50,30) give a closed rectangle from (-10,-10) to
     * (70,50).
     */
    public final Path getBoundsPath() {
        if (firstPoint == null || currentPoint == null) {
            return null;
        }
        if (boundsPath.isEmpty()) {
            smoothPath.computeBounds(bounds, true);
            boundsPath.moveTo(bounds.left - 20.0f, bounds.top - 20.0f);
            boundsPath.lineTo(bounds.right + 20.0f, bounds.top - 20.0f);
            boundsPath.lineTo(bounds.right + 20.0f, bounds.bottom + 20.0f);
            boundsPath.lineTo(bounds.left - 20.0f, bounds.bottom + 20.0f);
            boundsPath.lineTo(bounds.left - 20.0f, bounds.top - 20.0f);
        }
        return boundsPath;
    }

    /**
     * These corners read the bounds field as last computed, not smoothPath directly, each padded
     * by 20.
     */
    public final Point2 getTopLeft() {
        return new Point2(bounds.left - 20.0f, bounds.top - 20.0f);
    }

    public final Point2 getTopRight() {
        return new Point2(bounds.right + 20.0f, bounds.top - 20.0f);
    }

    public final Point2 getBottomRight() {
        return new Point2(bounds.right + 20.0f, bounds.bottom + 20.0f);
    }

    public final Point2 getBottomLeft() {
        return new Point2(bounds.left - 20.0f, bounds.bottom + 20.0f);
    }

    private Path getStrokePath() {
        return strokePath;
    }

    private void setStrokePath(Path strokePath) {
        this.strokePath = strokePath;
    }

    private Path getSmoothPath() {
        return smoothPath;
    }

    private void setSmoothPath(Path smoothPath) {
        this.smoothPath = smoothPath;
    }

    private Point2 getFirstPoint() {
        return firstPoint;
    }

    private Point2 getCurrentPoint() {
        return currentPoint;
    }

    private int getColor() {
        return color;
    }

    private void setColor(int color) {
        this.color = color;
    }

    private int getStrokeWidth() {
        return strokeWidth;
    }

    private void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    private int getAlpha() {
        return alpha;
    }

    private void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private int getType() {
        return type;
    }

    private void setType(int type) {
        this.type = type;
    }

    private RectF getBounds() {
        return bounds;
    }

    private SccStroke getStroke() {
        return stroke;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    /**
     * Both strokes must be non-null and agree on id and uidOwner.
     */
    public final boolean matchesStroke(SccStroke stroke) {
        return this.stroke != null && stroke != null && this.stroke.id == stroke.id && this.stroke.uidOwner == stroke.uidOwner;
    }

    private int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Drops the vertices of smoothPath that lie within SIMPLIFY_TOLERANCE pixels of the polyline
     * through the others (Douglas-Peucker), and repeated points. Ovals keep their curves.
     */
    public final void simplify() {
        if (type == 7 || !drawn) {
            return;
        }
        // approximate returns (fraction, x, y) triples within 0.5 pixels of the curve. Fewer than
        // 3 points leave nothing to drop.
        float[] approx = smoothPath.approximate(0.5f);
        int count = approx.length / 3;
        if (count < 3) {
            return;
        }
        Path simplified = new Path();
        int start = 0;
        // Runs up to count inclusive so the final contour is flushed when i reaches count.
        for (int i = 1; i <= count; i++) {
            // approximate repeats the fraction where a new contour starts.
            boolean jump = i < count && approx[i * 3] == approx[(i - 1) * 3]
                    && (approx[i * 3 + 1] != approx[i * 3 - 2] || approx[i * 3 + 2] != approx[i * 3 - 1]);
            // The coordinates must also differ, so a point merely repeated at the same fraction
            // does not split the contour. Points start..i-1 form one contour.
            if (i == count || jump) {
                appendSimplified(simplified, approx, start, i - 1);
                start = i;
            }
        }
        // bounds and boundsPath are left as they were; rebuildPath brings them in line with the
        // thinned path.
        smoothPath.set(simplified);
    }

    /**
     * Douglas-Peucker without recursion: an explicit stack holds index ranges. A range is split at
     * its farthest inner point only when that point lies strictly more than SIMPLIFY_TOLERANCE
     * from the chord. Both ends are always kept.
     */
    private static void appendSimplified(Path out, float[] pts, int first, int last) {
        boolean[] keep = new boolean[last - first + 1];
        keep[0] = true;
        keep[keep.length - 1] = true;
        ArrayDeque<int[]> ranges = new ArrayDeque<>();
        ranges.push(new int[]{first, last});
        while (!ranges.isEmpty()) {
            int[] range = ranges.pop();
            int farthest = -1;
            float maxDistance = SIMPLIFY_TOLERANCE;
            for (int i = range[0] + 1; i < range[1]; i++) {
                float distance = distanceToSegment(pts, i, range[0], range[1]);
                if (distance > maxDistance) {
                    maxDistance = distance;
                    farthest = i;
                }
            }
            if (farthest >= 0) {
                // keep is indexed relative to first, because the array covers only this contour.
                keep[farthest - first] = true;
                ranges.push(new int[]{range[0], farthest});
                ranges.push(new int[]{farthest, range[1]});
            }
        }
        // Writes the kept points, skipping any that equal the last one written. The final point is
        // still written if nothing else was, so a contour that collapses to one spot yields one
        // segment.
        float lastX = pts[first * 3 + 1];
        float lastY = pts[first * 3 + 2];
        out.moveTo(lastX, lastY);
        boolean segment = false;
        for (int i = first + 1; i <= last; i++) {
            float x = pts[i * 3 + 1];
            float y = pts[i * 3 + 2];
            if (keep[i - first] && (x != lastX || y != lastY || (i == last && !segment))) {
                out.lineTo(x, y);
                segment = true;
                lastX = x;
                lastY = y;
            }
        }
    }

    /**
     * The projection parameter t is clamped to 0..1, so points beyond an end are measured to that
     * end. For a=(0,0) and b=(10,0), p=(5,3) gives 3, and p=(15,4) gives about 6.4. A zero-length
     * chord measures to a.
     */
    private static float distanceToSegment(float[] pts, int p, int a, int b) {
        float px = pts[p * 3 + 1];
        float py = pts[p * 3 + 2];
        float ax = pts[a * 3 + 1];
        float ay = pts[a * 3 + 2];
        float dx = pts[b * 3 + 1] - ax;
        float dy = pts[b * 3 + 2] - ay;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0.0f ? 0.0f : Math.max(0.0f, Math.min(1.0f, ((px - ax) * dx + (py - ay) * dy) / lengthSquared));
        float ex = ax + t * dx - px;
        float ey = ay + t * dy - py;
        return (float) Math.sqrt(ex * ex + ey * ey);
    }

    /**
     * Recomputes bounds from smoothPath and builds boundsPath around them again.
     */
    public final void rebuildPath() {
        smoothPath.computeBounds(bounds, true);
        boundsPath.reset();
        getBoundsPath();
    }

    private static void noOp() {
    }
}
