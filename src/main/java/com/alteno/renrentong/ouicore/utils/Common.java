/*
 * Groups small Android helpers: density-based dp-to-px conversion, MD5 hex digests, runtime and
 * overlay permission checks that run a callback once access is held, and QR scanning. Scanning has
 * two steps. getCaptureActivityLauncher registers the result handler on an activity, and jumpScan
 * launches the capture screen whose result that launcher receives, so the launcher must exist
 * before jumpScan is called.
 */
package com.alteno.renrentong.ouicore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.zxing.CaptureActivity;
import com.alteno.renrentong.zxing.IntentIntegrator;
import com.alteno.renrentong.zxing.IntentResult;
import com.yanzhenjie.permission.AndPermission;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具
 */
public class Common {
    /**
     * 主线程 Handler
     */
    public static final Handler UIHandler = new Handler(Looper.getMainLooper());

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 32 位小写 MD5
     */
    public static String md5(String content) {
        try {
            // The text is hashed as UTF-8 bytes. Null content throws NullPointerException at
            // getBytes.
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes BigInteger treat the 16 bytes as a positive number. %032x restores
            // leading zeros it would otherwise drop, so a hash starting with byte 0x0a still gives
            // 32 characters beginning 0a.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run. It is
            // rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 已有权限时直接执行，否则申请权限，授予后执行，拒绝时提示用途
     */
    public static void permission(Context context, Runnable granted, String hint, String... permissions) {
        // When every permission is already held, granted runs synchronously here. Otherwise it
        // runs later from the AndPermission callback.
        if (AndPermission.hasPermissions(context, permissions)) {
            granted.run();
            return;
        }
        // On denial, a toast is built from hint, e.g. hint 存储权限 shows 请授予存储权限. granted is not run
        // and nothing retries.
        AndPermission.with(context).runtime().permission(permissions)
                .onGranted(list -> granted.run())
                .onDenied(list -> Toast.makeText(context, "请授予" + hint, Toast.LENGTH_SHORT).show())
                .start();
    }

    /**
     * 没有悬浮窗权限时提示用途并打开系统授权页；已有时执行 granted
     */
    public static void permissionForOverlay(Activity activity, Runnable granted, String hint) {
        if (Settings.canDrawOverlays(activity)) {
            // Unlike in permission, granted may be null here.
            if (null != granted) granted.run();
            return;
        }
        Toast.makeText(activity, "请授予" + hint, Toast.LENGTH_SHORT).show();
        // Opens the system overlay settings for this package only. granted is not run after the
        // user returns, so the caller has to check again later.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /**
     * 注册扫码结果的处理：扫到的内容在 RN 的 WebviewPage 中打开。须在 Activity 创建前（字段初始化时）调用
     */
    public static ActivityResultLauncher<Intent> getCaptureActivityLauncher(ComponentActivity activity) {
        // The registered callback runs each time a scan launched through this launcher returns a
        // result.
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(result.getResultCode(), result.getData());
            String contents = intentResult.getContents();
            // A null or empty result stops here without navigating.
            if (TextUtils.isEmpty(contents)) return;
            // Builds {"url": contents, "title": "扫一扫"} and passes it as a string with path
            // WebviewPage to /main/RNActivity.
            JSONObject params = new JSONObject();
            params.put("url", contents);
            params.put("title", "扫一扫");
            ARouter.getInstance().build("/main/RNActivity")
                    .withString("path", "WebviewPage")
                    .withString("params", params.toString())
                    .navigation(activity);
        });
    }

    /**
     * 打开扫码界面，结果交给 launcher
     */
    public static void jumpScan(Activity activity, ActivityResultLauncher<Intent> launcher) {
        // Limits decoding to QR codes, with a beep. The intent is only built here and is started
        // through the given launcher.
        IntentIntegrator integrator = new IntentIntegrator(activity)
                .setCaptureActivity(CaptureActivity.class)
                .setDesiredBarcodeFormats("QR_CODE")
                .setPrompt("请扫描二维码")
                .setBeepEnabled(true);
        launcher.launch(integrator.createScanIntent());
    }
}
