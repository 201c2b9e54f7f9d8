/*
 * Small status mark shown beside a message, which maps ChatVM's send states onto two child views.
 */
package com.alteno.renrentong.ouiconversation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alteno.renrentong.ouiconversation.databinding.LayoutSendStateBinding;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;

/**
 * 消息的发送状态：发送中显示加载圈，发送失败显示失败图标（点击可重发），发送成功什么都不显示
 */
public class SendStateView extends FrameLayout {
    private final LayoutSendStateBinding view;

    public SendStateView(Context context) {
        this(context, null);
    }

    public SendStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = LayoutSendStateBinding.inflate(LayoutInflater.from(context), this, true);
        // Starts in the succeeded state, so a newly inflated view stays hidden until a status is
        // set.
        setSendState(ChatVM.STATUS_SUCCEEDED);
    }

    /**
     * @param status 消息状态：1 发送中，2 成功，3 失败
     */
    public void setSendState(int status) {
        // Any status other than sending or failed, such as 2 or an unknown 0, hides the whole view
        // as well as both of its children.
        setVisibility(status == ChatVM.STATUS_SENDING || status == ChatVM.STATUS_FAILED ? VISIBLE : GONE);
        view.loading.setVisibility(status == ChatVM.STATUS_SENDING ? VISIBLE : GONE);
        view.failedSend.setVisibility(status == ChatVM.STATUS_FAILED ? VISIBLE : GONE);
    }
}
