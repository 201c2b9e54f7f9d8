/*
 * A plain View subclass with only the two standard constructors, so it draws nothing of its own.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条（消息布局中只用作视图类型）
 */
public class CirclePgBar extends View {

    public CirclePgBar(Context context) {
        super(context);
    }

    /**
     * This constructor is used when the view is inflated from XML.
     */
    public CirclePgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
