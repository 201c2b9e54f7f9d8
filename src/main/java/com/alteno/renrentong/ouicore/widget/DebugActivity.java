/*
 * Logs into OpenIM when created, using the cached user ID and IM token with itself as the
 * callback. The result appears as a toast.
 */
package com.alteno.renrentong.ouicore.widget;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

/**
 * 模块调试页：用缓存的登录凭证登录 IM，结果回到 onSuccess / onError。
 * 各模块的调试页继承它，再放入自己的界面
 */
public class DebugActivity extends AppCompatActivity implements OnBase<String> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginCertificate certificate = BaseApp.inst().loginCertificate;
        // Without a certificate, only a toast is shown, no login is attempted, and the activity
        // stays open.
        if (null == certificate) {
            Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // Subclasses trigger this login by calling super.onCreate.
        OpenIMClient.getInstance().login(this, certificate.userID, certificate.imToken);
    }

    @Override
    public void onError(int code, String error) {
        // The toast shows the error text followed by the code in parentheses.
        Toast.makeText(this, error + "(" + code + ")", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String s) {
        Toast.makeText(this, "IM 登录成功", Toast.LENGTH_SHORT).show();
    }
}
