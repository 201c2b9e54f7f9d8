package tb.sccengine.annotation.component.util;

import android.util.Log;

/**
 * Annotation log: lines go to sLogCallback when the engine has set one, otherwise to logcat.
 */
public final class SCCAntLocalLog {
    private static final String TAG = "SCCAnt";
    public static volatile LogCallback sLogCallback;

    private SCCAntLocalLog() {
    }

    public static void info(String msg) {
        LogCallback callback = sLogCallback;
        if (callback != null) {
            callback.log(msg);
        } else {
            Log.i(TAG, msg);
        }
    }
}
