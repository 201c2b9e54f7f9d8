package tb.sccengine.annotation.component.refresh;

/**
 * Refresh mode names used by the annotation view; the values are those of the event package.
 */
public final class RefreshMode {
    public static final int ALL = tb.sccengine.annotation.component.event.RefreshMode.ALWAYS;

    private RefreshMode() {
    }
}
