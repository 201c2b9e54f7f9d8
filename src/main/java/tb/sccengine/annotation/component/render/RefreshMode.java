package tb.sccengine.annotation.component.render;

/**
 * Refresh mode names used by the board controller; the values are those of the event package.
 */
public final class RefreshMode {
    public static final int REFRESH_ALL = tb.sccengine.annotation.component.event.RefreshMode.ALWAYS;
    public static final int REFRESH_PARTIAL = REFRESH_ALL + 1;

    private RefreshMode() {
    }
}
