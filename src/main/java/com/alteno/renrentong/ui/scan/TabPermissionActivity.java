/*
 * Starts a QR-only scan as soon as it is created. When the scanner returns non-empty text, it
 * opens com.alteno.renrentong.react.RNActivity with route "WebviewPage" and the text as the page
 * URL, then closes itself. Empty, cancelled or unrecognised scans just close the activity, and any
 * failure while building the navigation shows a toast before closing.
 */
package com.alteno.renrentong.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alteno.renrentong.zxing.IntentIntegrator;
import com.alteno.renrentong.zxing.IntentResult;

import org.json.JSONObject;

public class TabPermissionActivity extends AppCompatActivity {
    private static final int RN_SCAN_CODE = 1002;
    private boolean isScanning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startQRScan();
    }

    private void startQRScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setCaptureActivity(ScanActivity.class);
        integrator.setPrompt("请扫描二维码");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(true);
        integrator.setBarcodeImageEnabled(true);
        integrator.initiateScan();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isScanning = false;
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        
        // A null result and null or empty contents both lead to finishing; TextUtils.isEmpty
        // covers the null case.
        if (result != null && !TextUtils.isEmpty(result.getContents())) {
            handleScanResult(result.getContents());
        } else {
            // No recognised or an empty (cancelled) scan: close without opening anything.
            finishWithAnimation();
        }
    }
    
    private void handleScanResult(String qrContent) {
        try {
            // Builds, for example, {"url":"<scanned text>","title":"扫一扫"}; org.json escapes quotes
            // in the scanned text, so the string extra stays valid JSON.
            JSONObject params = new JSONObject();
            params.put("url", qrContent);
            params.put("title", "扫一扫");
            
            String params_string = params.toString();
            // Loading the class by name means a missing class surfaces as ClassNotFoundException,
            // which the catch below handles together with JSONException and any startActivity
            // failure.
            Class<?> rnActivityClass = Class.forName("com.alteno.renrentong.react.RNActivity");
            Intent intent = new Intent(this, rnActivityClass);
            intent.putExtra("path", "WebviewPage");
            intent.putExtra("params", params_string);
            startActivity(intent);
            
            // 延迟关闭当前Activity
            new Handler().postDelayed(() -> {
                finishWithAnimation();
            }, 100); // 延迟100ms
            
        } catch (Exception e) {
            Toast.makeText(this, "处理扫描结果失败", Toast.LENGTH_SHORT).show();
            finishWithAnimation();
        }
    }
    
    private void finishWithAnimation() {
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
