/*
 * Static wrappers that send debug, info, warning and error messages to Android logcat, all under
 * one fixed tag, so one logcat filter on that tag shows every message from this UI.
 */
package tb.mtguiengine.mtgui.utils;

import android.util.Log;

/**
 * 会议界面日志
 */
public final class TRCLOG {
    private static final String TAG = "MtgUI";

    private TRCLOG() {}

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
