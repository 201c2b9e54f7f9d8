/*
 * Thin static wrappers that write messages to the Android log under one fixed tag, one method per
 * priority.
 */
package tb.mtguiengine.mtgui.utils;

import android.util.Log;

/**
 * 只记在本机的会议界面日志（视图、渲染等细节）
 */
public final class LocalTRCLOG {
    /**
     * Every level uses this tag, so all output from these methods can be filtered together.
     */
    private static final String TAG = "MtgUILocal";

    private LocalTRCLOG() {}

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warning(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
