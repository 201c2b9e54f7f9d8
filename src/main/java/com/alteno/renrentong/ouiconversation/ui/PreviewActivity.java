/*
 * Shows one image full screen on black. An ImageView built in code fills the layout's root, Glide
 * loads the extra into it, and a tap finishes the page.
 */
package com.alteno.renrentong.ouiconversation.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alteno.renrentong.ouiconversation.databinding.ActivityPreviewBinding;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.bumptech.glide.Glide;

/**
 * 图片预览：extra "media_url" 为本地路径或网络地址，点击图片关闭
 */
public class PreviewActivity extends BaseActivity<BaseViewModel, ActivityPreviewBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that BaseActivity's onCreate installs this binding as the
        // content view. No ViewModel is bound, so the base viewCreate step is skipped.
        bindViewDataBinding(ActivityPreviewBinding.inflate(getLayoutInflater()));
        super.onCreate(savedInstanceState);

        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        ((FrameLayout) view.getRoot()).addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(getIntent().getStringExtra("media_url")).into(image);
    }
}
