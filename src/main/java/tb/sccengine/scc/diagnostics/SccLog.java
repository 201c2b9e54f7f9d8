/*
 * Thin pass-through to Logger2, so screen-share lines share its tag.
 */
package tb.sccengine.scc.diagnostics;

/**
 * 屏幕共享模块的日志，写入引擎日志
 */
public final class SccLog {

    private SccLog() {
    }

    public static void info(String msg) {
        Logger2.info(msg);
    }

    public static void e(String msg) {
        Logger2.e(msg);
    }
}
