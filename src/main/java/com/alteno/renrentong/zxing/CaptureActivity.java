package com.alteno.renrentong.zxing;

/**
 * 扫码界面，使用 zxing-android-embedded 的扫码 Activity
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
