/*
 * Static helpers: a condition check that throws AssertionError whatever the JVM assertion settings
 * are, and a thread label.
 */
package tb.sccengine.scc.diagnostics;

/**
 * 调试用的小工具
 */
public final class SccUtils {

    private SccUtils() {
    }

    public static void assertIsTrue(boolean condition) {
        if (!condition) throw new AssertionError("Expected condition to be true");
    }

    public static String getThreadInfo() {
        Thread t = Thread.currentThread();
        return "@[name=" + t.getName() + ", id=" + t.getId() + "]";
    }
}
