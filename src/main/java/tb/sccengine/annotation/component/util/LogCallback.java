package tb.sccengine.annotation.component.util;

/**
 * Receives the annotation component's log lines.
 */
public interface LogCallback {
    void log(String log);
}
