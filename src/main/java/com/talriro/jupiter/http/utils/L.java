/*
 * Prints a message at debug level under the tag OkHttp, only while the static debug flag is true;
 * it starts false.
 */
package com.talriro.jupiter.http.utils;

import android.util.Log;

/**
 * 上报日志系统框架本地Log日志打印类
 */
public class L {
    private static boolean debug = false;

    public static void e(String msg) {
        if (debug) {
            Log.d("OkHttp", msg);
        }
    }
}
