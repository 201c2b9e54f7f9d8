/*
 * Login data kept as one JSON string in a private SharedPreferences file: cache writes the
 * serialized fields, getCache reads them back or returns null, and clear deletes the entry.
 */
package com.alteno.renrentong.ouicore.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;

/**
 * 登录凭证，登录成功后缓存在本地
 */
public class LoginCertificate {
    private static final String SP_NAME = "login_certificate";
    private static final String KEY = "certificate";

    public String userID;
    public String imToken;
    public String userName;
    public String nickname;
    public String faceURL;
    public String access_token;
    /**
     * 全局消息接收选项：0 正常接收，2 接收但不提醒
     */
    public int globalRecvMsgOpt;

    private static SharedPreferences sp(Context context) {
        // Uses the application context, so any Context passed in opens the same file.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void cache(Context context) {
        // apply writes to disk asynchronously; the in-memory preferences see the new value at
        // once.
        sp(context).edit().putString(KEY, GsonHel.toJson(this)).apply();
    }

    /**
     * 没有缓存时返回 null
     */
    public static LoginCertificate getCache(Context context) {
        String json = sp(context).getString(KEY, null);
        return null == json ? null : GsonHel.fromJson(json, LoginCertificate.class);
    }

    public static void clear() {
        // Needs BaseApp.onCreate to have run, since it uses inst() instead of a passed context.
        sp(BaseApp.inst()).edit().remove(KEY).apply();
    }
}
