/*
 * Shows the splash layout and, one second later on the main thread, opens MainActivity and
 * finishes.
 */
package com.alteno.renrentong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.alteno.renrentong.R;
import com.alteno.renrentong.ui.main.MainActivity;

/**
 * 启动页：显示 1 秒后进入主页
 */
public class SplashActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops a splash that was closed early from still opening
        // MainActivity a second later.
        handler.removeCallbacksAndMessages(null);
    }
}
