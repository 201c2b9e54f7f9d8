/*
 * Forwards each info message unchanged to the diagnostics Logger2.
 */
package tb.sccengine.scc.util;

/**
 * 子模块日志，写入引擎日志 {@link tb.sccengine.scc.diagnostics.Logger2}
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void info(String msg) {
        tb.sccengine.scc.diagnostics.Logger2.info(msg);
    }
}
