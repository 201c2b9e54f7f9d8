/*
 * Gates the QR scanner behind the camera permission. onCreate checks CAMERA: if it is already
 * granted, it starts QRScannerActivity through StartForResultManager and finishes when that
 * reports back; otherwise it requests the permission. In the request path, a grant starts the
 * scanner with an empty callback, a denial shows a toast, and this activity finishes straight away
 * in either case.
 */
package com.alteno.renrentong.ui.scan;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alteno.renrentong.util.StartForResultManager;

public class PermissionActivity extends AppCompatActivity {
    /**
     * Only a permission reply carrying this request code is acted on.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION_CODE);
        } else {
            StartForResultManager.get().from(this).to(QRScannerActivity.class).startForResult((resultCode, data) -> {
                finish();
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION_CODE) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户已授权相机权限
                StartForResultManager.get().from(this).to(QRScannerActivity.class).startForResult((resultCode, data) -> {
                });
            } else {
                // 用户未授权相机权限
                Toast.makeText(PermissionActivity.this,"用户未授予权限",Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
