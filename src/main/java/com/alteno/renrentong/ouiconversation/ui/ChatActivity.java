/*
 * Chat screen built around a ChatVM that is cached in BaseApp for other code to reach. onCreate
 * fills the VM from intent extras before the binding receives it, then wires the title, the
 * message list and the input. The list shows the VM's message list, loads history when scrolled to
 * the top and jumps to the bottom only when the last message changes. In a group chat, the more
 * button creates a GroupVM for that group and caches it, waits for its group info, then opens the
 * group manager. onDestroy removes each cached VM only if it is still this screen's.
 */
package com.alteno.renrentong.ouiconversation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteno.renrentong.ouiconversation.adapter.MessageAdapter;
import com.alteno.renrentong.ouiconversation.databinding.ActivityChatBinding;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.NotificationMsg;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouigroup.ui.GroupManagerActivity;

import java.io.Serializable;
import java.util.List;

import io.openim.android.sdk.models.Message;

/**
 * 聊天页：单聊（extra "Id" 为对方 ID）或群聊（extra "group_id"），extra "name" 为标题，
 * "notice" 为要在顶部显示的群公告（NotificationMsg）
 */
@Route(path = "/conversation/ChatActivity")
public class ChatActivity extends BaseActivity<ChatVM, ActivityChatBinding> {
    private MessageAdapter adapter;
    /**
     * 上次刷新时的最后一条消息，用来判断是否有新消息到了末尾
     */
    private Message lastMessage;
    /**
     * 群聊时交给群管理页的本群 GroupVM（经 BaseApp 缓存）
     */
    private GroupVM groupVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The VM must exist before it is cached and before its fields are filled from the extras.
        bindVM(ChatVM.class);
        // 消息行（如重发）从缓存取本页的 ChatVM
        BaseApp.inst().putVM(vm);
        vm.userID = getIntent().getStringExtra("Id");
        vm.groupID = getIntent().getStringExtra("group_id");
        Serializable notice = getIntent().getSerializableExtra("notice");
        // Any other type or a missing extra leaves notificationMsg unchanged.
        if (notice instanceof NotificationMsg) vm.notificationMsg.setValue((NotificationMsg) notice);

        bindViewDataBinding(ActivityChatBinding.inflate(getLayoutInflater()));
        view.setChatVM(vm);
        view.layoutInputCote.setChatVM(vm);
        // The binding and its VMs are set before super.onCreate runs.
        super.onCreate(savedInstanceState);
        setLightStatus();
        // 立即完成绑定，输入框的双向绑定从此生效
        view.executePendingBindings();

        initView();
        initInput();
    }

    private void initView() {
        String name = getIntent().getStringExtra("name");
        // A null extra becomes an empty title, which lets the observer below fill in the
        // conversation's name.
        view.nickName.setText(null == name ? "" : name);
        vm.conversationInfo.observe(this, info -> {
            // Only fills an empty title, so a name passed in the intent is never overwritten.
            if (TextUtils.isEmpty(view.nickName.getText()) && null != info) {
                view.nickName.setText(info.getShowName());
            }
        });
        view.back.setOnClickListener(v -> finish());
        // Tapping the notice clears the notificationMsg value.
        view.notice.setOnClickListener(v -> vm.notificationMsg.setValue(null));
        // The more button is shown only in group chats, that is, when a group_id extra was passed.
        if (null != vm.groupID) {
            view.more.setVisibility(View.VISIBLE);
            view.more.setOnClickListener(v -> openGroupManager());
        }

        adapter = new MessageAdapter();
        adapter.setMessages(vm.messages.val());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks items from the bottom, so a short conversation sits above the input like a chat.
        layoutManager.setStackFromEnd(true);
        view.recyclerView.setLayoutManager(layoutManager);
        view.recyclerView.setItemAnimator(null);
        view.recyclerView.setAdapter(adapter);
        adapter.bindRecyclerView(view.recyclerView);
        // 滑到顶部时加载更早的消息
        view.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // -1 checks upward scrolling, so this fires when the list comes to rest at its top
                // and cannot scroll further up.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    vm.loadHistory();
                }
            }
        });

        vm.messages.observe(this, messages -> {
            adapter.notifyDataSetChanged();
            Message last = lastOf(messages);
            // Compared by identity: prepending history keeps the same last message and the
            // position stays, while an appended message, for example with 20 messages, scrolls to
            // index 19.
            if (null != last && last != lastMessage) view.recyclerView.scrollToPosition(messages.size() - 1);
            lastMessage = last;
        });
    }

    /**
     * 群管理页从缓存取本群的 GroupVM：载入群资料与成员，群资料到了再打开
     */
    private void openGroupManager() {
        // Drops the previous group's observer so repeated taps do not stack observers that each
        // open the manager.
        if (null != groupVM) groupVM.groupsInfo.removeObservers(this);
        GroupVM group = new GroupVM();
        group.groupId = vm.groupID;
        group.setContext(this);
        BaseApp.inst().putVM(group);
        groupVM = group;
        group.getGroupMemberList();
        group.getGroupsInfo();
        group.groupsInfo.observe(this, info -> {
            // Ignores the empty value and waits for real group info.
            if (null == info) return;
            // Observes only once, so later group info updates do not reopen the manager.
            group.groupsInfo.removeObservers(this);
            startActivity(new Intent(this, GroupManagerActivity.class).putExtra("conversationId", vm.conversationID));
        });
    }

    private static Message lastOf(List<Message> messages) {
        // An empty list gives null, which the observer treats as having no last message.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private void initInput() {
        view.layoutInputCote.chatMoreOrSend.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                vm.sendTextMsg();
            }
        });
        // 只有空白时不能发送
        vm.inputMsg.observe(this, text ->
                view.layoutInputCote.chatMoreOrSend.setEnabled(null != text && !text.trim().isEmpty()));
    }

    @Override
    protected void onDestroy() {
        // Removes the cached ChatVM only if it is still this one, so an instance cached by another
        // ChatActivity stays.
        if (BaseApp.inst().getVMByCache(ChatVM.class) == vm) BaseApp.inst().removeCacheVM(ChatVM.class);
        // Same check for the GroupVM created by openGroupManager.
        if (null != groupVM && BaseApp.inst().getVMByCache(GroupVM.class) == groupVM) BaseApp.inst().removeCacheVM(GroupVM.class);
        super.onDestroy();
    }
}
