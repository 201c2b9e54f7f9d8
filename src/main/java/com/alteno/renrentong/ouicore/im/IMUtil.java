/*
 * Ends the IM session on the device. It starts the SDK logout, wipes the local credentials and
 * cached preferences, and restarts the app at the given login screen as a fresh task.
 */
package com.alteno.renrentong.ouicore.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

/**
 * IM 工具
 */
public class IMUtil {

    /**
     * 退出 IM，清除本地登录凭证与缓存，回到登录页
     */
    public static void logout(Context context, Class<?> loginActivity) {
        // Both callbacks ignore the SDK result. The local clean-up below runs at once without
        // waiting, so the user is signed out locally even if the server call fails.
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        });
        clearLocalLogin(context);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to a
        // logged-in page. NEW_TASK also lets a non-activity context start the login screen.
        context.startActivity(new Intent(context, loginActivity)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Only an Activity context is finished. With any other context, the flags alone clear the
        // task.
        if (context instanceof Activity) ((Activity) context).finish();
    }

    /**
     * 清除本地登录凭证与缓存
     */
    public static void clearLocalLogin(Context context) {
        // The certificate store, BaseApp's in-memory copy and the whole preference file are all
        // cleared, so every other cached key is lost too.
        LoginCertificate.clear();
        BaseApp.inst().loginCertificate = null;
        SharedPreferencesUtil.clear(context);
    }
}
