// Stand-in for the iFlytek SSO SDK's api.RemoteDataSource: no sign-in server exists here, so every request answers on the main looper through IRequestListener.onError, as an unreachable server would.
package com.iflytek.oauth.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.oauth.IRequestListener;
import com.iflytek.oauth.config.Constant;

public class RemoteDataSource {

    private RemoteDataSource() {
    }

    public static void logout(Context context, String tgt, IRequestListener listener) {
        fail("logout", listener);
    }

    public static void refreshTicketGrantingTicket(Context context, String loginName, String tgt, String service, IRequestListener listener) {
        fail("refreshTicketGrantingTicket", listener);
    }

    public static void getUserIdByTGT(Context context, String appKey, String tgt, IRequestListener listener) {
        fail("getUserIdByTGT", listener);
    }

    private static void fail(String request, IRequestListener listener) {
        String server = TextUtils.isEmpty(Constant.PASSPORT) ? "统一认证服务器" : Constant.PASSPORT;
        final String error = "网络连接失败：无法连接 " + server + "（" + request + "）";
        if (listener != null) {
            post(() -> listener.onError(error));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
