/*
 * A LinearLayout subclass that adds only the two standard constructors, so it lays out children
 * exactly like LinearLayout.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 聊天输入区、通话提示条的容器
 */
public class InterceptLinearLayout extends LinearLayout {

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
