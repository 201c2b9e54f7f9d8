/*
 * Reads and writes the private rrt_cache preference file through the application context, so every
 * wrapper shares one file whichever context created it. get builds a new wrapper each time, and
 * remove and clear are static shortcuts over it. Writes use apply, so they return at once and the
 * disk write happens in the background.
 */
package com.alteno.renrentong.ouicore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存（SharedPreferences）
 */
public class SharedPreferencesUtil {
    private static final String NAME = "rrt_cache";
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        // Using the application context keeps the wrapper from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil get(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /**
     * 按值的类型保存，null 则删除该键
     */
    public void setCache(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Each boxed type picks its matching put call. Anything else, such as a Double, is stored
        // as its String.valueOf text, so 1.5d can only be read back through getString, as 1.5.
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /**
     * 没有时返回空串
     */
    public String getString(String key) {
        // A key stored with a non-string type makes this throw ClassCastException. The same holds
        // for getBoolean and getInteger with mismatched types.
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 没有时返回 0
     */
    /**
     * 没有时返回 0
     */
    public int getInteger(String key) {
        return sp.getInt(key, 0);
    }

    public static void remove(Context context, String key) {
        get(context).sp.edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including keys written by other callers.
     */
    public static void clear(Context context) {
        get(context).sp.edit().clear().apply();
    }
}
