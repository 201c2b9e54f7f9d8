/*
 * A dialog styled with dialog_tran2 whose content comes from DialogApproveBinding. The binding is
 * inflated once in the constructor and returned as it is to callers.
 */
package com.alteno.renrentong.ouicore.widget;

import android.content.Context;
import android.view.LayoutInflater;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseDialog;
import com.alteno.renrentong.ouicore.databinding.DialogApproveBinding;

/**
 * 审核对话框：选“通过”或“拒绝”后确定；按钮的处理由调用方通过 getMainView() 设置
 */
public class ApproveDialog extends BaseDialog {
    private final DialogApproveBinding mainView;

    public ApproveDialog(Context context) {
        super(context, R.style.dialog_tran2);
        // It is inflated without a parent, and setContentView then attaches its root to the
        // dialog.
        mainView = DialogApproveBinding.inflate(LayoutInflater.from(context));
        setContentView(mainView.getRoot());
    }

    public DialogApproveBinding getMainView() {
        return mainView;
    }
}
