/*
 * Forwards to the diagnostics ApiCheck, so submodules share one set of checks.
 */
package tb.sccengine.scc.util;

/**
 * 直播等子模块的接口检查，规则同 {@link tb.sccengine.scc.diagnostics.ApiCheck}
 */
public final class ApiCheck {

    private ApiCheck() {
    }

    public static void check() {
        tb.sccengine.scc.diagnostics.ApiCheck.check();
    }
}
