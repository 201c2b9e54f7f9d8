package tb.sccengine.annotation.component.event;

/**
 * Refresh modes of EventSender: ALWAYS rebuilds the whole cache, any other value redraws only the
 * part the touch mode changes.
 */
public final class RefreshMode {
    public static final int ALWAYS = 1;

    private RefreshMode() {
    }
}
