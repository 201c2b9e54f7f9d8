/*
 * Thin Dialog subclass that only forwards to the two platform constructors, with or without a
 * theme.
 */
package com.alteno.renrentong.ouicore.base;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
