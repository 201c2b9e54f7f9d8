// Stand-in for the iFlytek SSO SDK's utils.DataCacheUtil: a string cache kept in SharedPreferences.
package com.iflytek.oauth.utils;

import android.content.Context;

public class DataCacheUtil {

    private static final String PREFS = "eduoauth_cache";

    private DataCacheUtil() {
    }

    /** The cached value, or "" when there is none. */
    public static String getCacheString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putCacheString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
