/*
 * Drops clicks that arrive within 500 ms of the last accepted one and forwards the rest to click.
 * The timer belongs to each listener instance.
 */
package com.alteno.renrentong.ouicore.utils;

import android.view.View;

/**
 * 防重复点击：同一监听器 500 毫秒内只响应第一次点击
 */
public abstract class OnDedrepClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. For example, clicks at
        // 1000, 1300 and 1600 ms fire at 1000 and at 1600.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) return;
        lastClickTime = now;
        click(v);
    }

    public abstract void click(View v);
}
