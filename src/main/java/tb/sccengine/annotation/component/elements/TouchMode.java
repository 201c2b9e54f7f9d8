package tb.sccengine.annotation.component.elements;

/**
 * Touch modes of the board controller, and the drawing passes of the paint view.
 */
public enum TouchMode {
    MODE_FREE,
    MODE_PAINT,
    MODE_TRANSFORM_ELEMENT,
    MODE_DRAGGING_ELEMENT,
    MODE_MOVE_CANVAS,
    MODE_ALL_ELEMENT,
    MODE_DRAWING_ELEMENT,
    MODE_HOVERED_ELEMENT,
    MODE_TRANSFORM_CACHE
}
