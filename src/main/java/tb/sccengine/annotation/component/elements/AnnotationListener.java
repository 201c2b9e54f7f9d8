/*
 * Callback contract for reporting annotation-board events outward: a fast fling back or forward, a
 * finger event with its touched item and touch mode, the removal of a path object or stroke, a
 * scale change around a point, a stroke edit, and a touch-mode switch.
 */
package tb.sccengine.annotation.component.elements;

import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.element.Point2;
import tb.sccengine.annotation.component.element.TouchEvent;
import tb.sccengine.annotation.model.SccPointTrack;
import tb.sccengine.annotation.model.SccStroke;

public interface AnnotationListener {
    void onSendOutFastFlingBack();

    void onSendOutFastFlingForward();

    void onSendOutFingerEvent(TouchEvent touchEvent, AnnotationItem annotationItem, TouchMode touchMode);

    void onSendOutPathObjectRemoved(int index, SccPointTrack sccPointTrack, int[] ids, StringBuffer buffer);

    void onSendOutPathStrokeRemoved(int pathId, int strokeId);

    void onSendOutScaleChanged(Point2 point, float oldScale, float newScale);

    void onSendOutStrokeModify(SccStroke sccStroke);

    void onSendOutTouchModeChanged(TouchMode touchMode);
}
