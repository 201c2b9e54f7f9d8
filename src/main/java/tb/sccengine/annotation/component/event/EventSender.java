package tb.sccengine.annotation.component.event;

import java.util.ArrayList;

import tb.sccengine.annotation.component.element.AnnotationItem;
import tb.sccengine.annotation.component.elements.TouchMode;
import tb.sccengine.annotation.component.view.DispatchListener;

/**
 * Hands the paint view's element list and redraw requests to its listener, on the calling
 * thread. refreshMode keeps the mode of the redraw being dispatched.
 */
public final class EventSender {
    public DispatchListener listener;
    public int refreshMode = RefreshMode.ALWAYS;

    private EventSender() {
    }

    public static EventSender create() {
        return new EventSender();
    }

    public void sendElements(ArrayList<AnnotationItem> elements) {
        if (listener != null) {
            listener.onElements(elements);
        }
    }

    public void sendEvent(TouchMode mode, int refreshMode, boolean pathChanged, boolean modelIndexChanged) {
        this.refreshMode = refreshMode;
        if (listener != null) {
            listener.onEvent(mode, refreshMode, pathChanged, modelIndexChanged);
        }
    }
}
