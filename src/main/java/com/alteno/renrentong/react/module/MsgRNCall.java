/*
 * Receives login state from JavaScript as a JSON UserInfo and mirrors it natively. A logged-in
 * user's ID, token and flag are cached through SharedPreferencesUtil, and a logged-out state
 * triggers an OpenIM logout that ends in IMUtil.clearLocalLogin. The work runs on the current
 * Activity's UI thread and is skipped when no Activity is current.
 */
package com.alteno.renrentong.react.module;

import android.app.Activity;
import android.util.Log;

import com.alteno.renrentong.ouicore.entity.UserInfo;
import com.alteno.renrentong.ouicore.im.IMUtil;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

public class MsgRNCall extends ReactContextBaseJavaModule {
    ReactApplicationContext mContext;

    public MsgRNCall(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @ReactMethod
    public void getUserInifo(String param){
        Activity activity=getCurrentActivity();
        // Parsing happens on the calling thread; only the cache writes and the logout are posted
        // to the UI thread.
        UserInfo userInfo = GsonHel.fromJson(param, UserInfo.class);
        Log.e("++++++++++++++","获取数据...");
        if (activity != null) {
            activity.runOnUiThread(() -> {
               // A false isIsLogin is the only path that signs out; a logged-in payload does not
               // touch IM state.
               if(userInfo.isIsLogin()){
                   SharedPreferencesUtil.get(activity).setCache("userId", userInfo.getUserId());
                   SharedPreferencesUtil.get(activity).setCache("token", userInfo.getToken());
                   SharedPreferencesUtil.get(activity).setCache("isLogin", userInfo.isIsLogin());
               }else{
                   //user退出
                   IMLogout();
               }
            });
        }
    }

    /**
     * Local credentials and preferences are cleared once the IM logout completes, whether it
     * succeeds or fails.
     */
    public void IMLogout(){
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                // getCurrentActivity is read when the SDK answers, so clearing uses whichever
                // Activity is current then, possibly none.
                IMUtil.clearLocalLogin(getCurrentActivity());
            }

            @Override
            public void onSuccess(String data) {
                IMUtil.clearLocalLogin(getCurrentActivity());
            }
        });
    }

    @Override
    public String getName() {
        return "MsgRNCall";
    }
}
