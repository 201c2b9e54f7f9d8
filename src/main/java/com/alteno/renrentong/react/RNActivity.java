/*
 * Hosts one React Native screen in a ReactRootView backed by the application-wide
 * ReactInstanceManager, starting the ReactNativeApp component with the page path and params as
 * launch options. A full-screen tinted overlay above the React view is toggled by openEye and
 * closeEye. Back presses go to React first, and the resume, pause and destroy callbacks tell the
 * shared manager which activity is the current host.
 */
package com.alteno.renrentong.react;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteno.renrentong.RRTApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * 打开一个 React Native 页面：extra "path" 为页面路径，"params" 为 JSON 参数
 */
@Route(path = "/main/RNActivity")
public class RNActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView reactRootView;
    private View eyeCareView;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        Bundle launchOptions = new Bundle();
        // JS receives these two keys as initial props; params stays null when the extra is absent.
        launchOptions.putString("RN_launch_path", path);
        launchOptions.putString("RN_launch_params", getIntent().getStringExtra("params"));
        reactInstanceManager = ((RRTApplication) getApplication()).getReactInstanceManager();
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, "ReactNativeApp", launchOptions);

        // 护眼模式：内容上覆盖一层半透明的暖色
        eyeCareView = new View(this);
        // Alpha 0x33 is 51 of 255, about 20% opaque, so the content stays readable under the tint.
        eyeCareView.setBackgroundColor(Color.argb(0x33, 0xFF, 0xA5, 0x00));
        eyeCareView.setVisibility(View.GONE);
        FrameLayout content = new FrameLayout(this);
        content.addView(reactRootView);
        // Added after the React view so it draws on top of it.
        content.addView(eyeCareView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(content);
    }

    /**
     * The page path from the launch intent, or null when none was given.
     */
    public String getPath() {
        return path;
    }

    /**
     * 把 JS 传回的数据作为结果返回给打开本页的页面；null 表示没有结果（RESULT_CANCELED）
     */
    public void setResult(String data) {
        if (null == data) {
            // This calls the platform setResult(int) overload, not this String method, so there is
            // no recursion.
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("data", data));
        }
    }

    public void openEye() {
        // runOnUiThread lets callers on any thread toggle the overlay, since views may only be
        // changed on the UI thread.
        runOnUiThread(() -> eyeCareView.setVisibility(View.VISIBLE));
    }

    public void closeEye() {
        runOnUiThread(() -> eyeCareView.setVisibility(View.GONE));
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS does not consume the back press, which falls back to the
        // platform behaviour.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back goes to React first instead of the platform default.
        reactInstanceManager.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing this activity as the back handler is what routes unhandled back presses to
        // invokeDefaultOnBackPressed.
        reactInstanceManager.onHostResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        reactInstanceManager.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the manager is told the host is gone.
        reactRootView.unmountReactApplication();
        reactInstanceManager.onHostDestroy(this);
    }
}
