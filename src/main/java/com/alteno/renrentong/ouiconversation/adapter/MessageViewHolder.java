/*
 * Builds and fills chat-list rows. createViewHolder picks a holder by view type: the loading type
 * gets the small loading row, types from NOTIFICATION_BEGIN up get a centred NoticeView, and every
 * other type gets a TXTView. Message rows extend MsgViewHolder, which keeps the adapter, list and
 * bound Message and supplies isOwn and nameLine. TXTView uses isOwn to choose between lazily
 * inflated left and right bubbles, and a tap on its right bubble's send state resends a failed
 * message through the cached ChatVM.
 */
package com.alteno.renrentong.ouiconversation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.databinding.LayoutLoadingSmallBinding;
import com.alteno.renrentong.ouiconversation.databinding.LayoutMsgNoticeBinding;
import com.alteno.renrentong.ouiconversation.databinding.LayoutMsgTxtLeftBinding;
import com.alteno.renrentong.ouiconversation.databinding.LayoutMsgTxtRightBinding;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.MsgConversation;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.utils.TimeUtil;

import io.openim.android.sdk.models.Message;

/**
 * 聊天消息的各类行：按消息类型（即 MessageAdapter 的 view type）创建
 */
public class MessageViewHolder {
    /**
     * 通知类消息（群通知等）的起始类型，此后的类型居中显示为一行提示
     */
    public static final int NOTIFICATION_BEGIN = 1000;

    public static RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Checked before the notification range, so LOADING gets the loading row even if its value
        // is at or above NOTIFICATION_BEGIN.
        if (viewType == ChatVM.LOADING) return new LoadingView(parent);
        // E.g. type 1000 or 1005 gives a NoticeView, 999 a TXTView.
        if (viewType >= NOTIFICATION_BEGIN) return new NoticeView(parent);
        // 文本按原文显示，其余类型显示摘要，如 [图片]
        return new TXTView(parent);
    }

    /**
     * 加载更早消息时列表顶部的加载中
     */
    public static class LoadingView extends RecyclerView.ViewHolder {
        /**
         * Keeps no binding because the row has nothing to fill; it is not a MsgViewHolder, so it
         * has no bindData.
         */
        public LoadingView(ViewGroup parent) {
            super(LayoutLoadingSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
        }
    }

    /**
     * 一条消息的行；MessageAdapter 绑定前先交给它适配器和列表
     */
    public abstract static class MsgViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set through setMessageAdapter and bindRecyclerView; both stay null until those are
         * called.
         */
        protected MessageAdapter messageAdapter;
        protected RecyclerView recyclerView;
        /**
         * The message last passed to bindData; each subclass stores it there.
         */
        protected Message message;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setMessageAdapter(MessageAdapter messageAdapter) {
            this.messageAdapter = messageAdapter;
        }

        public void bindRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public abstract void bindData(Message message, int position);

        /**
         * 是否自己发的消息
         */
        protected boolean isOwn(Message message) {
            // With no logged-in user ID, every message counts as someone else's and goes on the
            // left.
            String me = ChatVM.loginUserID();
            return null != me && me.equals(message.getSendID());
        }

        /**
         * 单聊只显示时间，群聊显示“昵称  时间”
         */
        protected String nameLine(Message message) {
            String time = TimeUtil.getTimeString(message.getSendTime());
            // Session type 3 is the group case; e.g. nickname Ann and time string 10:05 give "Ann
            // 10:05" with two spaces, while an empty nickname gives just "10:05".
            if (message.getSessionType() == 3 && !TextUtils.isEmpty(message.getSenderNickname())) {
                return message.getSenderNickname() + "  " + time;
            }
            return time;
        }
    }

    /**
     * 文本消息（及按摘要显示的其他消息）：别人的在左，自己的在右
     */
    public static class TXTView extends MsgViewHolder {
        /**
         * A ViewStub can inflate only once, so each side is inflated on first need and its binding
         * kept in leftView or rightView.
         */
        private final ViewStub left;
        private final ViewStub right;
        private LayoutMsgTxtLeftBinding leftView;
        private LayoutMsgTxtRightBinding rightView;

        public TXTView(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_msg, parent, false));
            left = itemView.findViewById(R.id.left);
            right = itemView.findViewById(R.id.right);
        }

        @Override
        public void bindData(Message message, int position) {
            this.message = message;
            CharSequence content = MsgConversation.getMsgParse(message);
            if (isOwn(message)) {
                // A recycled holder may already have inflated this side; inflating the stub again
                // would throw, since it has already left the view tree.
                if (null == rightView) {
                    // The layout resource must be set before inflate is called.
                    right.setLayoutResource(R.layout.layout_msg_txt_right);
                    rightView = LayoutMsgTxtRightBinding.bind(right.inflate());
                }
                rightView.getRoot().setVisibility(View.VISIBLE);
                // The same holder can show messages from both sides over time, so the other
                // bubble, if inflated, is hidden.
                if (null != leftView) leftView.getRoot().setVisibility(View.GONE);

                rightView.avatar2.load(message.getSenderFaceUrl(), false, message.getSenderNickname());
                rightView.nickName2.setText(nameLine(message));
                rightView.content2.setText(content);
                rightView.sendState2.setSendState(message.getStatus());
                // Replaced on each bind; it captures this bind's message and reads its status at
                // click time, so only a message still marked STATUS_FAILED is resent, and nothing
                // happens if no ChatVM is cached.
                rightView.sendState2.setOnClickListener(new OnDedrepClickListener() {
                    @Override
                    public void click(View v) {
                        // 发送失败的点击重发
                        ChatVM chatVM = BaseApp.inst().getVMByCache(ChatVM.class);
                        if (null != chatVM && message.getStatus() == ChatVM.STATUS_FAILED) chatVM.sendMsg(message);
                    }
                });
            } else {
                if (null == leftView) {
                    left.setLayoutResource(R.layout.layout_msg_txt_left);
                    leftView = LayoutMsgTxtLeftBinding.bind(left.inflate());
                }
                leftView.getRoot().setVisibility(View.VISIBLE);
                if (null != rightView) rightView.getRoot().setVisibility(View.GONE);

                // Messages from others get no send-state view and no resend listener.
                leftView.avatar.load(message.getSenderFaceUrl(), false, message.getSenderNickname());
                leftView.nickName.setText(nameLine(message));
                leftView.content.setText(content);
            }
        }
    }

    /**
     * 通知类消息：居中的一行提示
     */
    public static class NoticeView extends MsgViewHolder {
        private final LayoutMsgNoticeBinding view;

        public NoticeView(ViewGroup parent) {
            // The binding is made here and passed on so the private constructor can hand its root
            // to super and still keep the binding in a final field.
            this(LayoutMsgNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private NoticeView(LayoutMsgNoticeBinding view) {
            super(view.getRoot());
            this.view = view;
        }

        @Override
        public void bindData(Message message, int position) {
            this.message = message;
            // The same parsed text that TXTView shows in its bubble.
            view.notice.setText(MsgConversation.getMsgParse(message));
        }
    }
}
