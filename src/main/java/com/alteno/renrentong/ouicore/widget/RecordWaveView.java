/*
 * A plain View subclass with only the two standard constructors, so it draws nothing of its own.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形（消息布局中只用作视图类型）
 */
public class RecordWaveView extends View {

    public RecordWaveView(Context context) {
        super(context);
    }

    public RecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
