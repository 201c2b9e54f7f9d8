package com.alteno.renrentong.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alteno.renrentong.R;

/**
 * 视频选择页（由 JS 经 IntentModule.startVideoPickerActivity 打开）
 */
public class TCVideoPickerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
    }
}
