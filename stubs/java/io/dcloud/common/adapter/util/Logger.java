// Stand-in for the uni-app SDK's Logger: writes to android.util.Log.
package io.dcloud.common.adapter.util;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
