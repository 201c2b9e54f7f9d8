/*
 * A private SharedPreferences file holds the user id and a generated device id; every accessor
 * opens the same file through sp.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 当前登录的 IM 用户与本机设备 id，保存在 SharedPreferences 中
 */
public class UserInfoUtils {

    private static final String SP_NAME = "jupiter_user";

    public static String getUserId(Context context) {
        // Empty string until setUserId has stored a value.
        return sp(context).getString("userId", "");
    }

    public static void setUserId(Context context, String userId) {
        // apply writes to disk asynchronously, but the next getUserId sees the new value at once.
        sp(context).edit().putString("userId", userId).apply();
    }

    /**
     * 首次调用时生成并保存
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = sp(context);
        String deviceId = sp.getString("deviceId", null);
        // A random UUID is stored on the first call and returned on later calls while the
        // preferences file keeps it.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString("deviceId", deviceId).apply();
        }
        return deviceId;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
