/*
 * Holds the state of one open conversation and drives the IM SDK for it. Before viewCreate, the
 * page sets userID or groupID, or sets conversationID together with isNotification. viewCreate
 * resolves the conversation, then loads the first page of history and marks it read. loadHistory,
 * sendMsg and onRecvNewMessage all edit the single list inside messages in place and call setValue
 * to republish it. Incoming messages reach it through the listener registered in viewCreate and
 * are filtered by belongs.
 */
package com.alteno.renrentong.ouiconversation.vm;

import android.text.TextUtils;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.base.IView;
import com.alteno.renrentong.ouicore.base.vm.State;
import com.alteno.renrentong.ouicore.entity.NotificationMsg;
import com.alteno.renrentong.ouicore.im.IMEvent;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.RoomCallingInfo;

/**
 * 聊天：一个会话（单聊、群聊或通知会话）的消息列表、输入与发送。
 * messages 始终是同一个 List 实例（消息适配器直接持有它），更新时就地修改后再 setValue
 */
public class ChatVM extends BaseViewModel<IView> implements OnAdvanceMsgListener {
    /**
     * 加载更早消息时列表顶部的占位项的类型（显示加载中）
     */
    public static final int LOADING = 201;
    /**
     * 每次加载的历史消息条数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 发送状态：发送中、成功、失败
     */
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SUCCEEDED = 2;
    public static final int STATUS_FAILED = 3;

    /**
     * 输入框的文字（与输入框双向绑定）
     */
    public final State<String> inputMsg = new State<>("");
    /**
     * 群公告，有值时聊天页顶部显示
     */
    public final State<NotificationMsg> notificationMsg = new State<>();
    /**
     * 群里正在进行的通话，有参与者时聊天页顶部显示
     */
    public final State<RoomCallingInfo> roomCallingInfo = new State<>();
    /**
     * 会话的消息，从旧到新
     */
    public final State<List<Message>> messages = new State<>(new ArrayList<>());
    /**
     * 会话信息，打开会话后才有
     */
    public final State<ConversationInfo> conversationInfo = new State<>();

    /**
     * 单聊（或通知会话）对方的 ID
     */
    public String userID;
    /**
     * 群聊的群 ID
     */
    public String groupID;
    /**
     * 会话 ID；通知会话由调用方直接给出，单聊、群聊打开会话后得到
     */
    public String conversationID;
    /**
     * True for a conversation that is not a notification and has userID set. It is computed in
     * viewCreate, so it is meaningful only after that call.
     */
    public boolean isSingleChat;
    /**
     * 是否通知类会话（类型 4）
     */
    public boolean isNotification;
    /**
     * 是否还有更早的消息
     */
    public boolean hasMore = true;
    /**
     * Set while a history request is in flight, so overlapping loadHistory calls are ignored.
     */
    private boolean loading;

    @Override
    protected void viewCreate() {
        IMEvent.getInstance().addAdvanceMsgListener(this);
        isSingleChat = !isNotification && !TextUtils.isEmpty(userID);
        if (isNotification) {
            // 通知会话由会话 ID 找到会话信息（对方的 ID），再加载消息并标为已读
            OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
                @Override
                public void onError(int code, String error) {
                    toastErr(error);
                }

                @Override
                public void onSuccess(List<ConversationInfo> data) {
                    for (ConversationInfo info : data) {
                        // The loop keeps going after a match, so if several entries share the ID,
                        // the last one wins. When none matches, userID keeps the caller's value.
                        if (info.getConversationID().equals(conversationID)) {
                            userID = info.getUserID();
                            conversationInfo.setValue(info);
                        }
                    }
                    loadHistory();
                    markReadedByConID(conversationID, null);
                }
            });
            return;
        }
        // 先打开会话得到会话 ID，再加载消息并标为已读
        OpenIMClient.getInstance().conversationManager.getOneConversation(new OnBase<ConversationInfo>() {
            @Override
            public void onError(int code, String error) {
                toastErr(error);
            }

            @Override
            public void onSuccess(ConversationInfo data) {
                conversationID = data.getConversationID();
                conversationInfo.setValue(data);
                // conversationID is known only from this point, so loadHistory and
                // markReadedByConID, which both use it, must come after it. The lookup passes
                // session type 1 with userID for a single chat and 3 with groupID for a group.
                loadHistory();
                markReadedByConID(conversationID, null);
            }
        }, isSingleChat ? userID : groupID, isSingleChat ? 1 : 3);
    }

    @Override
    protected void viewDestroy() {
        IMEvent.getInstance().removeAdvanceMsgListener(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        IMEvent.getInstance().removeAdvanceMsgListener(this);
    }

    private void toastErr(String error) {
        // Toasts only while a view is attached, so SDK callbacks that arrive after BaseActivity
        // has detached the page stay silent.
        if (null != IView) toast(error);
    }

    /**
     * 当前登录用户的 ID
     */
    public static String loginUserID() {
        // A non-empty user ID in BaseApp's login certificate takes priority. Otherwise the SDK's
        // own login user ID is returned.
        BaseApp app = BaseApp.inst();
        if (null != app && null != app.loginCertificate && !TextUtils.isEmpty(app.loginCertificate.userID)) {
            return app.loginCertificate.userID;
        }
        return OpenIMClient.getInstance().getLoginUserID();
    }

    /**
     * 加载更早的一页消息，放在列表前面；加载时顶部显示加载中
     */
    public void loadHistory() {
        // Ignored while a page is already loading, or once a short page has shown there is nothing
        // older.
        if (loading || !hasMore) return;
        loading = true;
        List<Message> list = messages.val();
        Message start = null;
        // The anchor is the first real message, which is the oldest loaded, and any placeholder is
        // skipped. On an empty list the anchor stays null.
        for (Message m : list) {
            if (m.getContentType() != LOADING) {
                start = m;
                break;
            }
        }
        // The loading row appears only when older messages are fetched, not on the first load into
        // an empty list.
        boolean showLoading = !list.isEmpty();
        if (showLoading) {
            Message placeholder = new Message();
            placeholder.setContentType(LOADING);
            list.add(0, placeholder);
            messages.setValue(list);
        }
        OpenIMClient.getInstance().messageManager.getHistoryMessageList(new OnBase<List<Message>>() {
            @Override
            public void onError(int code, String error) {
                loading = false;
                // The placeholder is removed and loading is reset on both outcomes, so a later
                // call can retry after an error.
                removeLoading();
                messages.setValue(messages.val());
                toastErr(error);
            }

            @Override
            public void onSuccess(List<Message> data) {
                loading = false;
                removeLoading();
                // A full page means more may remain: 20 results keep hasMore true, while 7 set it
                // false and stop further calls.
                hasMore = data.size() >= PAGE_SIZE;
                // Prepended at index 0 so that older messages stay ahead of those already shown.
                messages.val().addAll(0, data);
                messages.setValue(messages.val());
            }
        }, isNotification ? null : userID, isNotification ? null : groupID, conversationID, start, PAGE_SIZE);
    }

    private void removeLoading() {
        List<Message> list = messages.val();
        // Walks backwards so that a removal does not shift the indices still to be checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getContentType() == LOADING) list.remove(i);
        }
    }

    /**
     * 把会话标为已读；callback 可为 null
     */
    public void markReadedByConID(String conversationID, OnBase<String> callback) {
        // Does nothing until the conversation ID is known.
        if (TextUtils.isEmpty(conversationID)) return;
        OpenIMClient.getInstance().messageManager.markMessageAsReadByConID(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                if (null != callback) callback.onError(code, error);
            }

            @Override
            public void onSuccess(String data) {
                if (null != callback) callback.onSuccess(data);
            }
        }, conversationID);
    }

    /**
     * 发送输入框的文字，发出后清空输入框；只有空白时不发送
     */
    public void sendTextMsg() {
        String text = inputMsg.val();
        // The text goes out untrimmed; only all-blank input is rejected, so " hi " is sent with
        // its spaces.
        if (null == text || text.trim().isEmpty()) return;
        inputMsg.setValue("");
        sendMsg(OpenIMClient.getInstance().messageManager.createTextMessage(text));
    }

    /**
     * 发送消息：先以发送中加入列表末尾，成功后换成服务器返回的消息，失败标为发送失败。
     * 发送失败的消息再次发送时从原位置移到末尾
     */
    public void sendMsg(Message message) {
        List<Message> list = messages.val();
        // For a new message this removes nothing. For a resend it takes the message out of its old
        // spot.
        list.remove(message);
        message.setStatus(STATUS_SENDING);
        if (TextUtils.isEmpty(message.getSendID())) message.setSendID(loginUserID());
        message.setSendTime(System.currentTimeMillis());
        list.add(message);
        messages.setValue(list);
        // A single chat addresses userID and a group addresses groupID, with the other argument
        // null.
        OpenIMClient.getInstance().messageManager.sendMessage(new OnMsgSendCallback() {
            @Override
            public void onError(int code, String error) {
                // The same object stays in the list, so changing its status and republishing is
                // enough to show the failure.
                message.setStatus(STATUS_FAILED);
                messages.setValue(messages.val());
                toastErr(error);
            }

            @Override
            public void onProgress(long progress) {
            }

            @Override
            public void onSuccess(Message sent) {
                List<Message> current = messages.val();
                // The list is searched for the original object. If that object is gone by now, the
                // server copy is appended instead.
                int index = current.indexOf(message);
                if (index >= 0) {
                    current.set(index, sent);
                } else {
                    current.add(sent);
                }
                messages.setValue(current);
            }
        }, message, isSingleChat ? userID : null, isSingleChat ? null : groupID, null);
    }

    /**
     * 收到新消息：属于本会话的加到末尾并标为已读
     */
    @Override
    public void onRecvNewMessage(Message msg) {
        if (!belongs(msg)) return;
        messages.val().add(msg);
        messages.setValue(messages.val());
        markReadedByConID(conversationID, null);
    }

    private boolean belongs(Message msg) {
        if (isNotification || isSingleChat) {
            // Single and notification chats need the matching session type, 1 or 4, and need
            // userID as either sender or receiver, so both directions show. Groups match on group
            // ID alone.
            if (TextUtils.isEmpty(userID) || msg.getSessionType() != (isNotification ? 4 : 1)) return false;
            return userID.equals(msg.getSendID()) || userID.equals(msg.getRecvID());
        }
        return null != groupID && groupID.equals(msg.getGroupID());
    }
}
