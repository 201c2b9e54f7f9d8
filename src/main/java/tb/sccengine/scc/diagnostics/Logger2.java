/*
 * Static wrappers over android.util.Log that write info and error lines under one fixed tag.
 */
package tb.sccengine.scc.diagnostics;

import android.util.Log;

/**
 * SCC 引擎日志。行首自带 "[模块]" 前缀，如音频路由为 "[ARoute]"
 */
public final class Logger2 {
    private static final String TAG = "SccEngine";

    private Logger2() {
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
