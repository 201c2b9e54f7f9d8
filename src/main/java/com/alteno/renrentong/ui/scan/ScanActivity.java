/*
 * Capture screen used by the scanner activities; it adds nothing to CaptureActivity's onCreate.
 */
package com.alteno.renrentong.ui.scan;

import android.os.Bundle;

import com.alteno.renrentong.zxing.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
