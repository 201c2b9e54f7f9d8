/*
 * Asks the system keyguard to confirm the device credential and reports the outcome both as the
 * activity result and as the "result" string in the "loginPattern" preferences, then finishes.
 */
package com.alteno.renrentong.ui.login;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 用系统锁屏（图案、PIN 或密码）验证身份。结果写入 "loginPattern" 偏好的 "result"：
 * 通过为 "success"，否则为提示文字
 */
public class PatternActivity extends AppCompatActivity {
    private static final int REQUEST_CONFIRM_CREDENTIAL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the confirm screen is already showing, so it is not launched a second
        // time; its result still arrives in onActivityResult.
        if (null != savedInstanceState) return;
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("验证身份", "请解锁设备");
        // createConfirmDeviceCredentialIntent returns null when no secure lock screen is set up.
        if (null == intent) {
            finishWith(RESULT_CANCELED, "该设备不支持锁屏");
        } else {
            startActivityForResult(intent, REQUEST_CONFIRM_CREDENTIAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the credential request is handled here; other request codes are ignored.
        if (requestCode != REQUEST_CONFIRM_CREDENTIAL) return;
        if (resultCode == RESULT_OK) {
            finishWith(RESULT_OK, "success");
        } else {
            finishWith(RESULT_CANCELED, "验证未通过");
        }
    }

    private void finishWith(int resultCode, String result) {
        // commit writes synchronously, so the value is stored before the page finishes and can be
        // read as soon as it closes.
        getSharedPreferences("loginPattern", Context.MODE_PRIVATE).edit()
                .putString("result", result)
                .commit();
        setResult(resultCode);
        finish();
    }
}
