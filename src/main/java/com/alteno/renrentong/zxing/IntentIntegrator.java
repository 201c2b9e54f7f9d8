/*
 * Wraps the zxing-android-embedded integrator and makes this package's CaptureActivity the default
 * scan screen. Each setter forwards to the wrapped integrator and returns this for chaining. A
 * scan started with initiateScan comes back to the starting Activity's onActivityResult, where
 * parseActivityResult turns the data into this package's IntentResult.
 */
package com.alteno.renrentong.zxing;

import android.app.Activity;
import android.content.Intent;

/**
 * 发起扫码并解析结果，委托给 zxing-android-embedded 的 IntentIntegrator
 */
public class IntentIntegrator {
    private final com.google.zxing.integration.android.IntentIntegrator integrator;

    public IntentIntegrator(Activity activity) {
        integrator = new com.google.zxing.integration.android.IntentIntegrator(activity);
        // Set before any caller option, so setCaptureActivity can still replace it.
        integrator.setCaptureActivity(CaptureActivity.class);
    }

    public IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        integrator.setCaptureActivity(captureActivity);
        return this;
    }

    public IntentIntegrator setDesiredBarcodeFormats(String... formats) {
        integrator.setDesiredBarcodeFormats(formats);
        return this;
    }

    public IntentIntegrator setPrompt(String prompt) {
        integrator.setPrompt(prompt);
        return this;
    }

    public IntentIntegrator setCameraId(int cameraId) {
        integrator.setCameraId(cameraId);
        return this;
    }

    public IntentIntegrator setBeepEnabled(boolean enabled) {
        integrator.setBeepEnabled(enabled);
        return this;
    }

    public IntentIntegrator setBarcodeImageEnabled(boolean enabled) {
        integrator.setBarcodeImageEnabled(enabled);
        return this;
    }

    public Intent createScanIntent() {
        return integrator.createScanIntent();
    }

    public void initiateScan() {
        integrator.initiateScan();
    }

    /**
     * 不是扫码请求的结果时返回 null
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        // The library returns null when requestCode is not its scan request, and that null is
        // passed through unwrapped.
        com.google.zxing.integration.android.IntentResult result =
                com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        return null == result ? null : new IntentResult(result);
    }

    public static IntentResult parseActivityResult(int resultCode, Intent intent) {
        // No request code is checked here, so a wrapper is always returned and the caller must
        // already know the result came from a scan.
        return new IntentResult(com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(resultCode, intent));
    }
}
