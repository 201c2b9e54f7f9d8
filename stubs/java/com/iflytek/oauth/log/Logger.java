// Stand-in for the iFlytek SSO SDK's log.Logger: writes to android.util.Log.
package com.iflytek.oauth.log;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
