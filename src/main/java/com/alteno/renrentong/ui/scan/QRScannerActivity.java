/*
 * Runs one QR-only scan through IntentIntegrator, with ScanActivity as the capture screen, and
 * hands the decoded text back through SharedPreferences rather than an Intent result. onCreate
 * launches the scanner; onActivityResult stores the contents under key "result" in the "isLogin"
 * preferences file and then closes the activity.
 */
package com.alteno.renrentong.ui.scan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alteno.renrentong.zxing.IntentIntegrator;
import com.alteno.renrentong.zxing.IntentResult;

public class QRScannerActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建 IntentIntegrator 对象
        IntentIntegrator integrator = new IntentIntegrator(this);
        // 设置要扫描的二维码类型
        integrator.setDesiredBarcodeFormats("QR_CODE");
        // 设置扫描所用的Activity
        integrator.setCaptureActivity(ScanActivity.class);
        // 设置扫描提示文字
        integrator.setPrompt("请扫描二维码");
        // 设置相机ID
        integrator.setCameraId(0);
        // 设置是否播放提示音
        integrator.setBeepEnabled(true);
        // 设置扫描结果中是否包含有二维码图片的路径
        integrator.setBarcodeImageEnabled(true);
        // 启动扫描器
        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 获取 IntentIntegrator 返回的扫描结果
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        SharedPreferences.Editor edit = getSharedPreferences("isLogin", Context.MODE_PRIVATE).edit();
        // A null IntentResult is stored as an empty string, so a value left by an earlier scan is
        // always overwritten.
        if (result != null) {
            edit.putString("result", result.getContents());
        } else {
            edit.putString("result", "");
        }
        // commit() writes synchronously, so the value is saved before finish() hands control back
        // to whichever screen reads it.
        edit.commit();
        finish();
    }
}
