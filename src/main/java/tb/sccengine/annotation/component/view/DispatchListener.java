package tb.sccengine.annotation.component.view;

import java.util.ArrayList;

import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.elements.StrokeTouchController;
import tb.sccengine.annotation.component.elements.TouchMode;
import tb.sccengine.annotation.component.event.RefreshMode;

/**
 * Turns the redraw requests of a paint view into its drawing passes. A full refresh rebuilds the
 * bitmap cache from the element list; a partial one redraws only what the touch mode changes:
 * the stroke being drawn, the selected element, the dragged element or the moved canvas.
 */
public final class DispatchListener {
    private final PaintView mPaintView;
    private ArrayList<AnnotationItem> mElements = new ArrayList<>();

    DispatchListener(PaintView paintView) {
        mPaintView = paintView;
    }

    public void onElements(ArrayList<AnnotationItem> elements) {
        mElements = elements == null ? new ArrayList<>() : elements;
    }

    public void onEvent(TouchMode mode, int refreshMode, boolean pathChanged, boolean modelIndexChanged) {
        PaintView view = mPaintView;
        StrokeTouchController controller = view.mBoardTouchController;
        if (controller == null || controller.board == null || view.cache == null) {
            return;
        }
        // The cache is as large as the surface; the view's canvas size is the scaled canvas.
        if (!view.cache.createBitmapCache(view.surfaceWidth, view.surfaceHeight, view.savedWidth, view.savedHeight,
                controller, view.baseScreenScale)) {
            return;
        }
        if (refreshMode == RefreshMode.ALWAYS) {
            view.drawCacheToBitmap(mode, mElements);
            if (mode == TouchMode.MODE_TRANSFORM_ELEMENT) {
                view.drawSingleElement(TouchMode.MODE_TRANSFORM_ELEMENT);
            }
            return;
        }
        switch (mode) {
            case MODE_PAINT:
                view.drawSingleElement(TouchMode.MODE_DRAWING_ELEMENT);
                break;
            case MODE_TRANSFORM_ELEMENT:
                view.drawSingleElement(TouchMode.MODE_TRANSFORM_ELEMENT);
                break;
            case MODE_DRAGGING_ELEMENT:
                view.drawAllElements(TouchMode.MODE_ALL_ELEMENT, mElements);
                break;
            case MODE_MOVE_CANVAS:
                view.drawSingleElement(TouchMode.MODE_TRANSFORM_CACHE);
                break;
            default:
                break;
        }
    }
}
