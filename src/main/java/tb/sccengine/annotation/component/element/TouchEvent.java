/*
 * Carries one input event as a list of Point2. The list can come from a MotionEvent (one point per
 * pointer), from a list the caller supplies, or from a relayed SccStroke's tracked points. getX
 * and getY read the first point and return -1 when the list is empty.
 */
package tb.sccengine.annotation.component.element;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public final class TouchEvent {
    public int action;
    public boolean down;
    public ArrayList<Point2> points;
    public int pointerCount;
    public SccStroke stroke;

    /**
     * Uses getAction rather than the masked action, so on multi-touch events the pointer index
     * bits stay inside action.
     */
    public TouchEvent(MotionEvent event) {
        pointerCount = 0;
        action = -1;
        points = new ArrayList<>();
        action = event.getAction();
        pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            points.add(new Point2(event.getX(i), event.getY(i)));
        }
    }

    /**
     * Stores the given list without copying it. pointerCount is set to 1 whatever the list's size.
     */
    public TouchEvent(int action, ArrayList<Point2> points) {
        new ArrayList<>();
        this.action = action;
        pointerCount = 1;
        this.points = points;
    }

    /**
     * relayedStroke and its point list must be non-null. pointerCount ends equal to the number of
     * relayed points, and down records the caller's flag.
     */
    private TouchEvent(int action, boolean isDown, SccStroke relayedStroke) {
        points = new ArrayList<>();
        pointerCount = 0;
        this.action = action;
        down = isDown;
        stroke = relayedStroke;
        Iterator<SccPointTrack> it = relayedStroke.points.iterator();
        while (it.hasNext()) {
            SccPointTrack relayedPoint = it.next();
            points.add(new Point2(relayedPoint.x, relayedPoint.y));
        }
        pointerCount = points.size();
    }

    private int getPointerCount() {
        return pointerCount;
    }

    private void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    private int getAction() {
        return action;
    }

    private void setAction(int action) {
        this.action = action;
    }

    private ArrayList<Point2> getPoints() {
        return points;
    }

    /**
     * -1 is returned for an empty list, which callers cannot tell apart from a real coordinate of
     * -1.
     */
    public final float getX() {
        if (points.size() > 0) {
            return points.get(0).posX;
        }
        return -1.0f;
    }

    public final float getY() {
        if (points.size() > 0) {
            return points.get(0).posY;
        }
        return -1.0f;
    }

    private float getX(int i) {
        return points.get(i).posX;
    }

    private float getY(int i) {
        return points.get(i).posY;
    }

    private boolean isDown() {
        return down;
    }

    private void setDown(boolean down) {
        this.down = down;
    }

    private SccStroke getStroke() {
        return stroke;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    /**
     * Checks the relayed stroke's points, not this event's points list.
     */
    private boolean hasPoints() {
        return stroke != null && stroke.points.size() > 0;
    }
}
