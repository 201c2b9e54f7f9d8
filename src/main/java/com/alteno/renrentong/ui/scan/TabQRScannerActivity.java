/*
 * Follows the same scan-and-open flow as TabPermissionActivity, but builds the parameters with
 * fastjson's JSONObject, finishes in the same step as startActivity, and guards only the class
 * lookup; a failed lookup shows a toast and still closes. It also tracks whether the scanner reply
 * has arrived, so the back key is handled differently before and after it.
 */
package com.alteno.renrentong.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.zxing.IntentIntegrator;
import com.alteno.renrentong.zxing.IntentResult;

public class TabQRScannerActivity extends AppCompatActivity {
    private static final int RN_SCAN_CODE = 1002;
    /**
     * True from creation until onActivityResult clears it; only onBackPressed reads it.
     */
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
        
        // A non-null result with empty contents still goes to handleScanResult, whose else branch
        // finishes.
        if (result != null) {
            handleScanResult(result.getContents());
        } else {
            finish();
        }
    }
    
    private void handleScanResult(String qrContent) {
        if (!TextUtils.isEmpty(qrContent)) {
            // 创建参数JSON
            JSONObject params = new JSONObject();
            params.put("url", qrContent);
            params.put("title", "扫一扫");
            
            String params_string = params.toString();
            try {
                Class<?> rnActivityClass = Class.forName("com.alteno.renrentong.react.RNActivity");
                Intent intent = new Intent(this, rnActivityClass);
                intent.putExtra("path", "WebviewPage");
                intent.putExtra("params", params_string);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                Toast.makeText(this, "页面跳转失败", Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not the lookup succeeded, so a failed navigation still closes this
            // screen after the toast.
            finish();
        } else {
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Before the scanner reply arrives, back calls finish() directly; afterwards the default
        // back handling applies.
        if (isScanning) {
            // 扫描中返回时直接退出
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
