package com.alteno.renrentong.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alteno.renrentong.R;

/**
 * 短视频录制页（由 JS 经 IntentModule.startVideoRecordActivity 打开）
 */
public class TCVideoRecordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
    }
}
