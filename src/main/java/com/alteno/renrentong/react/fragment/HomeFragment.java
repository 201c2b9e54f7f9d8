/*
 * Creates the home tab as an RNFragment launched at the HomeFragment path, and lets its host hand
 * it an activity-result launcher.
 */
package com.alteno.renrentong.react.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

/**
 * 首页（RN 页面 HomeFragment）；扫码结果交给主页注册的 launcher
 */
public class HomeFragment extends RNFragment {
    private ActivityResultLauncher<Intent> resultLauncher;

    public static HomeFragment newInstance() {
        Bundle launchOptions = new Bundle();
        launchOptions.putString("RN_launch_path", "HomeFragment");
        // The generic build(T) fills this HomeFragment with the same arguments a plain RNFragment
        // would get and returns it with its own type.
        return new RNFragment.Builder("ReactNativeApp").setLaunchOptions(launchOptions).build(new HomeFragment());
    }

    public void setResultLauncher(ActivityResultLauncher<Intent> resultLauncher) {
        this.resultLauncher = resultLauncher;
    }
}
