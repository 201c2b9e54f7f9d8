package tb.mtgengine.mtg.util;

import android.util.Log;

/**
 * Local (device only) log of the engine's Java side: canvases, capture and rendering.
 */
public final class MtgLocalLog {
    private static final String TAG = "MtgLocal";

    private MtgLocalLog() {}

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
