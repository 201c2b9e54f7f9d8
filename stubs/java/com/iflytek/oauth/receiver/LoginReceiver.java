// Stand-in for the iFlytek SSO SDK's receiver.LoginReceiver: hears the login page's ACTION_LOGIN_COMPLETE broadcast and passes its outcome to the IUIListener.
package com.iflytek.oauth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.oauth.IUIListener;
import com.iflytek.oauth.config.Constant;

/**
 * The broadcast carries either {@link #EXTRA_RESULT} (a completed login) or {@link #EXTRA_ERROR}
 * (a failed one). The stand-in login page never completes a login, so nothing sends it here.
 */
public class LoginReceiver extends BroadcastReceiver {

    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_ERROR = "error";

    private final IUIListener listener;

    public LoginReceiver(IUIListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || !Constant.ACTION_LOGIN_COMPLETE.equals(intent.getAction())) {
            return;
        }
        String error = intent.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            listener.onLoginFailed(error);
        } else {
            listener.onLoginComplete(intent.getStringExtra(EXTRA_RESULT));
        }
    }
}
