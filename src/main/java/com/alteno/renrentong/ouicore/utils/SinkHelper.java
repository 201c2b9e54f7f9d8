/*
 * Makes an activity's status bar transparent with dark icons and lets content draw beneath it. It
 * then pads a chosen view down by the status bar height so the bar does not cover it. get returns
 * a new helper on each call. getStatusBarHeight reads the system dimension that sets the padding.
 */
package com.alteno.renrentong.ouicore.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式状态栏
 */
public class SinkHelper {
    private final Activity activity;

    private SinkHelper(Activity activity) {
        this.activity = activity;
    }

    public static SinkHelper get(Activity activity) {
        return new SinkHelper(activity);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下；传入的视图下移状态栏的高度
     */
    public void setTranslucentStatus(View contentView) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content under the status bar, and
        // LIGHT_STATUS_BAR makes the icons dark. This call replaces any flags set earlier on the
        // decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (null != contentView) {
            // The height is added to the current top padding, so calling this twice on one view
            // pads it twice.
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop() + getStatusBarHeight(),
                    contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, which gives a height of 0 and no
        // extra padding.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
