package tb.sccengine.annotation.component.util;

import tb.sccengine.annotation.component.element.Point2;

public final class PointUtil {
    private PointUtil() {
    }

    /**
     * View point to board point: the board is drawn translated by offset, so the offset is
     * subtracted. A new point is returned.
     */
    public static Point2 offsetPoint(float x, float y, Point2 offset) {
        return new Point2(x - offset.posX, y - offset.posY);
    }

    /**
     * Scales the point about the origin.
     */
    public static Point2 matrixTransformPoint(float x, float y, float scale) {
        return new Point2(x * scale, y * scale);
    }
}
