/*
 * An EditText with no behaviour of its own. Both constructors only forward the context, plus the
 * XML attributes when inflated, to EditText.
 */
package com.alteno.renrentong.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

/**
 * 聊天输入框
 */
public class TailInputEditText extends EditText {

    public TailInputEditText(Context context) {
        super(context);
    }

    public TailInputEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
