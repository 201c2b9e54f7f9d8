/*
 * Mutable two-dimensional float point or vector. Most arithmetic methods change this instance in
 * place and return it for chaining, so a caller that needs the original value must copy it first,
 * for example with the copy constructor. Methods such as rotateAround combine subtract and set on
 * the same instance.
 */
package tb.sccengine.annotation.component.element;

import android.graphics.PointF;

public final class Point2 {
    public float posX;
    public float posY;

    private Point2(PointF pointF) {
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.posX = pointF.x;
        this.posY = pointF.y;
    }

    public Point2() {
        this.posX = 0.0f;
        this.posY = 0.0f;
    }

    public Point2(float x, float y) {
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.posX = x;
        this.posY = y;
    }

    public Point2(Point2 other) {
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.posX = other.posX;
        this.posY = other.posY;
    }

    private float getPosX() {
        return this.posX;
    }

    private float getPosY() {
        return this.posY;
    }

    public final void reset() {
        this.posX = 0.0f;
        this.posY = 0.0f;
    }

    public final void set(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public final void assign(Point2 other) {
        this.posX = other.posX;
        this.posY = other.posY;
    }

    private boolean equalsExact(Point2 other) {
        return other != null && this.posX == other.posX && this.posY == other.posY;
    }

    /**
     * Casts toward zero before comparing, so 1.9 and 1.2 match. So do -0.5 and 0.5, since both
     * become 0.
     */
    private boolean equalsTruncated(Point2 other) {
        return other != null && ((int) this.posX) == ((int) other.posX) && ((int) this.posY) == ((int) other.posY);
    }

    private float length() {
        return (float) Math.sqrt((this.posX * this.posX) + (this.posY * this.posY));
    }

    private float lengthSquared() {
        return (this.posX * this.posX) + (this.posY * this.posY);
    }

    /**
     * A zero vector is returned unchanged instead of being divided by zero into NaN.
     */
    private Point2 normalize() {
        float len = (float) Math.sqrt((this.posX * this.posX) + (this.posY * this.posY));
        if (len != 0.0f) {
            this.posX /= len;
            this.posY /= len;
        }
        return this;
    }

    private Point2 negate() {
        this.posX *= -1.0f;
        this.posY *= -1.0f;
        return this;
    }

    private Point2 offset(float dx, float dy) {
        this.posX += dx;
        this.posY += dy;
        return this;
    }

    /**
     * Adds into this point, so p1.add(p2) changes p1.
     */
    public final Point2 add(Point2 p) {
        return offset(p.posX, p.posY);
    }

    private Point2 subtractXY(float dx, float dy) {
        this.posX -= dx;
        this.posY -= dy;
        return this;
    }

    public final Point2 subtract(Point2 p) {
        return subtractXY(p.posX, p.posY);
    }

    /**
     * Multiplies both coordinates in place, e.g. (2,3) scaled by 0.5 becomes (1,1.5).
     */
    public final Point2 scaleBy(float s) {
        this.posX *= s;
        this.posY *= s;
        return this;
    }

    private float distanceTo(Point2 p) {
        float dx = this.posX - p.posX;
        float dy = this.posY - p.posY;
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    private float distanceSquaredTo(Point2 p) {
        float dx = this.posX - p.posX;
        float dy = this.posY - p.posY;
        return (dx * dx) + (dy * dy);
    }

    private float dot(Point2 other) {
        return (this.posX * other.posX) + (this.posY * other.posY);
    }

    /**
     * Radians from the positive x axis, in the range -π to π. For example, (0,1) gives π/2.
     */
    private float angle() {
        return (float) Math.atan2((double) this.posY, (double) this.posX);
    }

    /**
     * Direction of the vector from p to this point, e.g. this=(1,1), p=(0,0) gives π/4.
     */
    private float angleTo(Point2 p) {
        return (float) Math.atan2((double) (this.posY - p.posY), (double) (this.posX - p.posX));
    }

    private boolean isZero() {
        return this.posX == 0.0f && this.posY == 0.0f;
    }

    /**
     * When either divisor is 0 the point is left unchanged and null is returned, so callers must
     * check for null before chaining.
     */
    private Point2 divideBy(float dx, float dy) {
        if (dx == 0.0f || dy == 0.0f) {
            return null;
        }
        this.posX /= dx;
        this.posY /= dy;
        return this;
    }

    /**
     * Moves p to the origin, rotates, then moves back. For example, (2,1) around (1,1) by π/2
     * becomes relative (1,0), then (0,1), then (1,2).
     */
    private Point2 rotateAround(Point2 p, float angle) {
        subtract(p);
        double s = Math.sin(angle);
        double c = Math.cos(angle);
        float x = this.posX;
        float y = this.posY;
        set((float) ((x * c) - (y * s)) + p.posX, (float) ((s * x) + (c * y)) + p.posY);
        return this;
    }

    /**
     * Rotates about the origin. xnew is held back so that the new posY is computed from the old
     * posX, not the already rotated one.
     */
    private Point2 rotate(float angle) {
        float c = (float) Math.cos(angle);
        float s = (float) Math.sin(angle);
        float xnew = (this.posX * c) - (this.posY * s);
        this.posY = (this.posX * s) + (this.posY * c);
        this.posX = xnew;
        return this;
    }

    private Point2 copy() {
        return new Point2(this);
    }

    @Override
    public final String toString() {
        // Prints the two coordinates separated by a space, e.g. "1.5 2.0".
        return ((this.posX + " ") + this.posY);
    }

    private PointF toPointF() {
        return new PointF(this.posX, this.posY);
    }
}
