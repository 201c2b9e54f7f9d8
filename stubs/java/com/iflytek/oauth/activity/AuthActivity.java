// Stand-in for the iFlytek SSO SDK's activity.AuthActivity (the H5 login page): a plain "登录" screen saying the sign-in service is not available here; it never completes a login.
package com.iflytek.oauth.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("登录");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("登录：统一身份认证服务在此不可用");
        setContentView(text);
    }
}
