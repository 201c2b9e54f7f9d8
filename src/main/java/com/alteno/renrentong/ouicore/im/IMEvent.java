/*
 * Bridges OpenIM SDK callbacks to the app. Connection and sync events become
 * UserLogic.ConnectStatus values, written through setStatus. Conversation, friend-application and
 * group-application events are fanned out to listener lists held by one shared instance.
 * connListener is a ready-made field that is handed to the SDK at init time. init registers the
 * conversation, friendship and group dispatchers with the SDK managers, and no such event reaches
 * the lists until it has run. Advanced-message listeners are not kept here; they go straight to
 * the SDK message manager.
 */
package com.alteno.renrentong.ouicore.im;

import com.alteno.renrentong.ouicore.base.vm.injection.Easy;
import com.alteno.renrentong.ouicore.vm.UserLogic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;

/**
 * IM 事件：连接与同步状态写入 UserLogic，新消息、会话变化、好友与群申请分发给登记的监听器
 */
public class IMEvent {
    /**
     * Eagerly created singleton, so every caller shares the three listener lists below.
     */
    private static final IMEvent instance = new IMEvent();
    /**
     * A CopyOnWriteArrayList lets a listener add or remove itself or others while a callback loops
     * over the list. Each loop walks the snapshot taken when it started, so this causes no
     * ConcurrentModificationException.
     */
    private final List<OnConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<OnFriendshipListener> friendshipListeners = new CopyOnWriteArrayList<>();
    private final List<OnGroupListener> groupListeners = new CopyOnWriteArrayList<>();

    public static IMEvent getInstance() {
        return instance;
    }

    /**
     * 连接状态，initSdk 时交给 SDK
     */
    public final OnConnListener connListener = new OnConnListener() {
        // Each callback only maps the SDK event to a ConnectStatus. Nothing is forwarded to the
        // registered listeners.
        @Override
        public void onConnecting() {
            setStatus(UserLogic.ConnectStatus.CONNECTING);
        }

        @Override
        public void onConnectSuccess() {
            setStatus(UserLogic.ConnectStatus.SUCCEED);
        }

        // The code and error text are dropped. Failure, kick-off and token expiry all map to the
        // same CONNECT_ERR, so observers cannot tell them apart.
        @Override
        public void onConnectFailed(long code, String error) {
            setStatus(UserLogic.ConnectStatus.CONNECT_ERR);
        }

        @Override
        public void onKickedOffline() {
            setStatus(UserLogic.ConnectStatus.CONNECT_ERR);
        }

        @Override
        public void onUserTokenExpired() {
            setStatus(UserLogic.ConnectStatus.CONNECT_ERR);
        }
    };

    /**
     * Installs one dispatcher per SDK manager. The dispatchers read the lists on every event, so
     * listeners registered after init are still reached.
     */
    public void init() {
        OpenIMClient.getInstance().conversationManager.setOnConversationListener(new OnConversationListener() {
            @Override
            public void onSyncServerStart() {
                setStatus(UserLogic.ConnectStatus.SYNCING);
            }

            @Override
            public void onSyncServerFinish() {
                // A finished sync sets SUCCEED, the same value as onConnectSuccess.
                setStatus(UserLogic.ConnectStatus.SUCCEED);
            }

            @Override
            public void onSyncServerFailed() {
                // A failed sync is reported as SYNC_ERR, which is separate from the connection
                // error value.
                setStatus(UserLogic.ConnectStatus.SYNC_ERR);
            }

            @Override
            public void onConversationChanged(List<ConversationInfo> list) {
                // Listeners receive conversation events in the order they were added. The sync
                // start, finish and failure events are not forwarded to them.
                for (OnConversationListener l : conversationListeners) l.onConversationChanged(list);
            }

            @Override
            public void onNewConversation(List<ConversationInfo> list) {
                for (OnConversationListener l : conversationListeners) l.onNewConversation(list);
            }

            @Override
            public void onTotalUnreadMessageCountChanged(int totalUnreadCount) {
                for (OnConversationListener l : conversationListeners) {
                    l.onTotalUnreadMessageCountChanged(totalUnreadCount);
                }
            }
        });
        // 好友、群申请的变化，用于红点
        OpenIMClient.getInstance().friendshipManager.setOnFriendshipListener(new OnFriendshipListener() {
            @Override
            public void onFriendApplicationAdded(FriendApplicationInfo info) {
                for (OnFriendshipListener l : friendshipListeners) l.onFriendApplicationAdded(info);
            }

            @Override
            public void onFriendApplicationAccepted(FriendApplicationInfo info) {
                for (OnFriendshipListener l : friendshipListeners) l.onFriendApplicationAccepted(info);
            }

            @Override
            public void onFriendApplicationRejected(FriendApplicationInfo info) {
                for (OnFriendshipListener l : friendshipListeners) l.onFriendApplicationRejected(info);
            }
        });
        // Only the three application callbacks are overridden, so other OnGroupListener events are
        // not forwarded.
        OpenIMClient.getInstance().groupManager.setOnGroupListener(new OnGroupListener() {
            @Override
            public void onGroupApplicationAdded(GroupApplicationInfo info) {
                for (OnGroupListener l : groupListeners) l.onGroupApplicationAdded(info);
            }

            @Override
            public void onGroupApplicationAccepted(GroupApplicationInfo info) {
                for (OnGroupListener l : groupListeners) l.onGroupApplicationAccepted(info);
            }

            @Override
            public void onGroupApplicationRejected(GroupApplicationInfo info) {
                for (OnGroupListener l : groupListeners) l.onGroupApplicationRejected(info);
            }
        });
    }

    /**
     * 会话变化（新会话、会话更新、未读总数）
     */
    public void addConversationListener(OnConversationListener listener) {
        // The contains check stops a listener from being registered twice, so each event reaches
        // it once. The check uses equals, so an object equal to one already in the list is skipped
        // too.
        if (!conversationListeners.contains(listener)) conversationListeners.add(listener);
    }

    public void removeConversationListener(OnConversationListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        conversationListeners.remove(listener);
    }

    /**
     * 好友申请的新增、同意、拒绝
     */
    public void addFriendshipListener(OnFriendshipListener listener) {
        if (!friendshipListeners.contains(listener)) friendshipListeners.add(listener);
    }

    public void removeFriendshipListener(OnFriendshipListener listener) {
        friendshipListeners.remove(listener);
    }

    /**
     * 入群申请的新增、同意、拒绝
     */
    public void addGroupListener(OnGroupListener listener) {
        if (!groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(OnGroupListener listener) {
        groupListeners.remove(listener);
    }

    /**
     * Looks up UserLogic through Easy.find on every status change and writes the new value into
     * its connectStatus. Being static, it can be called from the anonymous listeners without the
     * outer instance.
     */
    private static void setStatus(UserLogic.ConnectStatus status) {
        Easy.find(UserLogic.class).connectStatus.setValue(status);
    }

    /**
     * These listeners are not stored here. Adding and removing go directly to the SDK message
     * manager, so duplicates are handled however the SDK handles them.
     */
    public void addAdvanceMsgListener(OnAdvanceMsgListener listener) {
        OpenIMClient.getInstance().messageManager.addAdvancedMsgListener(listener);
    }

    public void removeAdvanceMsgListener(OnAdvanceMsgListener listener) {
        OpenIMClient.getInstance().messageManager.removeAdvancedMsgListener(listener);
    }
}
