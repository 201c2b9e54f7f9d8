/*
 * Logs errors through android.util.Log. String.valueOf turns a null message into the text null
 * instead of failing.
 */
package com.alteno.renrentong.ouicore.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
