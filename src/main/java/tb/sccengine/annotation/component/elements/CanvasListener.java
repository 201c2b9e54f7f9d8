package tb.sccengine.annotation.component.elements;

import tb.sccengine.annotation.component.element.Point2;

/**
 * What the board controller asks of the view that draws it.
 */
public interface CanvasListener {
    /**
     * Redraws for mode; refreshMode is one of the RefreshMode constants. With updateBackground the
     * element list is sent again first.
     */
    void onElementUpdated(TouchMode mode, int refreshMode, boolean pathChanged, boolean modelIndexChanged, boolean updateBackground);

    void onFlushChanged(boolean erasing);

    void onScaleChanged(float lastScale, float newScale);

    void showDeleteAt(Point2 point);

    void onHideDeleteButton();

    void onDetachListener();

    default void refresh(TouchMode mode, int refreshMode, boolean pathChanged, boolean modelIndexChanged, boolean updateBackground) {
        onElementUpdated(mode, refreshMode, pathChanged, modelIndexChanged, updateBackground);
    }

    default void requestRender(TouchMode mode, int refreshMode, boolean pathChanged, boolean modelIndexChanged, boolean updateBackground) {
        onElementUpdated(mode, refreshMode, pathChanged, modelIndexChanged, updateBackground);
    }

    /**
     * A selectable element was clicked at point (view coordinates).
     */
    default void focusAt(Point2 point) {
        showDeleteAt(point);
    }

    default void onElementClicked(Point2 point) {
        showDeleteAt(point);
    }

    default void onSelectionChanged() {
        onHideDeleteButton();
    }

    default void clearSelection() {
        onHideDeleteButton();
    }

    /**
     * A new element joined the board; the element list is sent again.
     */
    default void setDrawing(boolean erasing) {
        onFlushChanged(erasing);
    }
}
