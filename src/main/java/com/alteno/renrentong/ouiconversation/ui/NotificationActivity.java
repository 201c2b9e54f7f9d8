/*
 * List screen for a notification conversation, driven by a ChatVM in notification mode. onCreate
 * flags the VM and sets its conversation ID before the binding is built, then shows the VM's
 * messages in a bottom-stacked list. Each message update refreshes the list and scrolls to the
 * last item. NoticeAdapter renders each message with NoticeHolder and hides LOADING placeholders.
 */
package com.alteno.renrentong.ouiconversation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.databinding.ActivityNotificationBinding;
import com.alteno.renrentong.ouiconversation.databinding.LayoutMsgNoticeLeftBinding;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.entity.MsgConversation;
import com.alteno.renrentong.ouicore.utils.TimeUtil;

import java.util.List;

import io.openim.android.sdk.models.Message;

/**
 * 通知类会话（类型 4）的消息列表：extra "Id" 为会话 ID，"name" 为标题
 */
public class NotificationActivity extends BaseActivity<ChatVM, ActivityNotificationBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(ChatVM.class);
        // The notification flag and conversation ID are set on the VM before the binding and
        // super.onCreate.
        vm.isNotification = true;
        vm.conversationID = getIntent().getStringExtra("Id");
        bindViewDataBinding(ActivityNotificationBinding.inflate(getLayoutInflater()));
        super.onCreate(savedInstanceState);
        setLightStatus();

        String name = getIntent().getStringExtra("name");
        // A missing name shows an empty title rather than null.
        view.title.setText(null == name ? "" : name);
        view.back.back.setOnClickListener(v -> finish());

        // The adapter keeps the list returned by vm.messages.val() now, and notifyDataSetChanged
        // re-reads that same list.
        NoticeAdapter adapter = new NoticeAdapter(vm.messages.val());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        view.recyclerView.setLayoutManager(layoutManager);
        view.recyclerView.setAdapter(adapter);
        vm.messages.observe(this, messages -> {
            adapter.notifyDataSetChanged();
            // Skipped for an empty list, where size - 1 would be -1; otherwise, for example with 5
            // messages, it scrolls to index 4.
            if (!messages.isEmpty()) view.recyclerView.scrollToPosition(messages.size() - 1);
        });
    }

    static class NoticeHolder extends RecyclerView.ViewHolder {
        final LayoutMsgNoticeLeftBinding view;

        NoticeHolder(LayoutMsgNoticeLeftBinding view) {
            super(view.getRoot());
            this.view = view;
        }
    }

    /**
     * 每条通知：发送者头像、“昵称  时间”和内容
     */
    static class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {
        private final List<Message> messages;

        NoticeAdapter(List<Message> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passes the parent so layout params resolve, but does not attach; RecyclerView adds
            // the view itself.
            return new NoticeHolder(LayoutMsgNoticeLeftBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
            Message message = messages.get(position);
            // LOADING placeholders are hidden rather than removed, so positions stay in step with
            // the list.
            boolean loading = message.getContentType() == ChatVM.LOADING;
            // Visibility is reset on each bind because holders are reused, and a holder hidden for
            // a placeholder may be bound to a real message.
            holder.view.getRoot().setVisibility(loading ? View.GONE : View.VISIBLE);
            if (loading) return;
            holder.view.noticeAvatar.load(message.getSenderFaceUrl(), false, message.getSenderNickname());
            // Nickname and formatted send time are joined by two spaces, for example "Anna  "
            // followed by the time string.
            holder.view.noticeNickName.setText(message.getSenderNickname() + "  "
                    + TimeUtil.getTimeString(message.getSendTime()));
            holder.view.content.setText(MsgConversation.getMsgParse(message));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
