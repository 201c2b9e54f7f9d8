/*
 * Keeps the conversation page's data in State holders: the sorted conversation list, its unread
 * subset and count, an unread flag for type-4 conversations, and the pending friend and group
 * application counts. viewCreate registers the instance with IMEvent for conversation, friendship
 * and group callbacks and loads everything, and viewDestroy unregisters it. Full loads and
 * incremental changes both change the list held by conversations in place, re-sort it with ORDER
 * and then call updateUnread, so the derived unread values follow the main list. Load and action
 * errors go to the view's onErr when a view is attached.
 */
package com.alteno.renrentong.ouicore.vm;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.base.IView;
import com.alteno.renrentong.ouicore.base.vm.State;
import com.alteno.renrentong.ouicore.entity.MsgConversation;
import com.alteno.renrentong.ouicore.im.IMEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;

/**
 * 会话列表：全部会话与有未读的会话，以及好友申请、入群申请和待办的红点。
 * 两个列表各自始终是同一个 List 实例（界面的适配器直接持有它），更新时就地修改后再 setValue
 */
public class ContactListVM extends BaseViewModel<ContactListVM.ViewAction>
        implements OnConversationListener, OnFriendshipListener, OnGroupListener {
    /**
     * 置顶在前，其余按最后消息时间从新到旧
     */
    private static final Comparator<MsgConversation> ORDER = (a, b) -> {
        ConversationInfo x = a.conversationInfo;
        ConversationInfo y = b.conversationInfo;
        // Pinned rows always come first. Within the same pin state the later sortTime comes first:
        // with a at 200 and b at 100, compare(100, 200) is negative, so a sorts ahead.
        if (x.isPinned() != y.isPinned()) return x.isPinned() ? -1 : 1;
        return Long.compare(sortTime(y), sortTime(x));
    };

    /**
     * 全部会话
     */
    public final State<List<MsgConversation>> conversations = new State<>(new ArrayList<>());
    /**
     * 有未读消息的会话
     */
    public final State<List<MsgConversation>> unReadConversations = new State<>(new ArrayList<>());
    /**
     * 有未读消息的会话数
     */
    public final State<Integer> unReadMsgNum = new State<>(0);
    /**
     * 未处理的好友申请数
     */
    public final State<Integer> friendDotNum = new State<>(0);
    /**
     * 未处理的入群申请数（自己是群主或管理员的群）
     */
    public final State<Integer> groupDotNum = new State<>(0);
    /**
     * 待办红点：有未读的通知类会话（类型 4）时为 true
     */
    public final State<Boolean> hasUnreadUndo = new State<>(false);

    private static long sortTime(ConversationInfo info) {
        // A draft saved after the last message moves the conversation up as if it had a newer
        // message.
        return Math.max(info.getLatestMsgSendTime(), info.getDraftTextTime());
    }

    @Override
    protected void viewCreate() {
        IMEvent.getInstance().addConversationListener(this);
        IMEvent.getInstance().addFriendshipListener(this);
        IMEvent.getInstance().addGroupListener(this);
        // Both loads are asynchronous, so the order in which they finish is not fixed.
        updateConversations();
        updateApplicationDots();
    }

    @Override
    protected void viewDestroy() {
        IMEvent.getInstance().removeConversationListener(this);
        IMEvent.getInstance().removeFriendshipListener(this);
        IMEvent.getInstance().removeGroupListener(this);
    }

    /**
     * 重新取全部会话，刷新未读数与待办红点（页面回到前台时调用）
     */
    public void getMessageUnreadNum() {
        updateConversations();
    }

    private void updateConversations() {
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {
                // IView is null when no view is attached, and the error is then dropped.
                if (null != IView) IView.onErr(error);
            }

            @Override
            public void onSuccess(List<ConversationInfo> data) {
                // The same list instance is refilled so adapters holding it see the new contents,
                // and setValue then notifies observers.
                List<MsgConversation> list = conversations.val();
                list.clear();
                for (ConversationInfo info : data) list.add(new MsgConversation(info));
                Collections.sort(list, ORDER);
                conversations.setValue(list);
                // This must run after the sort so the unread list keeps the same order.
                updateUnread();
            }
        });
    }

    /**
     * 由全部会话重算未读会话、未读数与待办红点
     */
    private void updateUnread() {
        // This list is also reused in place, and its items are the same objects held in
        // conversations.
        List<MsgConversation> unread = unReadConversations.val();
        unread.clear();
        boolean undo = false;
        for (MsgConversation item : conversations.val()) {
            if (item.conversationInfo.getUnreadCount() <= 0) continue;
            unread.add(item);
            if (item.conversationInfo.getConversationType() == 4) undo = true;
        }
        unReadConversations.setValue(unread);
        // This counts conversations, not messages: two conversations with 5 and 3 unread give 2.
        unReadMsgNum.setValue(unread.size());
        hasUnreadUndo.setValue(undo);
    }

    /**
     * 会话有变化：顺序不变时只通知变化的行（notify_item_changed，值为行号），否则整表刷新
     */
    private void applyChanged(List<ConversationInfo> changed) {
        List<MsgConversation> list = conversations.val();
        boolean structural = false;
        for (ConversationInfo info : changed) {
            MsgConversation item = new MsgConversation(info);
            // indexOf uses MsgConversation.equals, so the new wrapper must equal the stored one
            // for the row to be replaced instead of appended.
            int index = list.indexOf(item);
            if (index < 0) {
                list.add(item);
                structural = true;
            } else {
                list.set(index, item);
            }
        }
        // The list is copied before sorting so the code can tell whether ORDER moved any row.
        List<MsgConversation> before = new ArrayList<>(list);
        Collections.sort(list, ORDER);
        // New rows or any reordering shift row positions, so the whole list is refreshed.
        // Otherwise only the changed rows are notified: a conversation whose unread count changes
        // without moving posts one notify_item_changed with its row index.
        if (structural || !before.equals(list)) {
            conversations.setValue(list);
        } else {
            for (ConversationInfo info : changed) {
                // The index is taken after the sort, so it is the row's current position.
                post("notify_item_changed", list.indexOf(new MsgConversation(info)));
            }
        }
        // The unread values are recomputed in both branches.
        updateUnread();
    }

    @Override
    public void onConversationChanged(List<ConversationInfo> list) {
        // Existing conversations are replaced and unknown ones are appended.
        applyChanged(list);
    }

    @Override
    public void onNewConversation(List<ConversationInfo> list) {
        applyChanged(list);
    }

    /**
     * 置顶或取消置顶，结果经会话变化回到列表
     */
    public void pinConversation(ConversationInfo conversationInfo, boolean isPinned) {
        OpenIMClient.getInstance().conversationManager.pinConversation(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                if (null != IView) IView.onErr(error);
            }

            @Override
            public void onSuccess(String data) {
            }
        }, conversationInfo.getConversationID(), isPinned);
    }

    /**
     * 删除会话及其全部消息；界面已先从列表移除该行
     */
    public void deleteConversationAndDeleteAllMsg(String conversationID) {
        OpenIMClient.getInstance().conversationManager.deleteConversationAndDeleteAllMsg(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                if (null != IView) IView.onErr(error);
            }

            @Override
            public void onSuccess(String data) {
                List<MsgConversation> list = conversations.val();
                // The loop runs backwards so removing a row does not skip the next one, and every
                // row with a matching ID is removed.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (conversationID.equals(list.get(i).conversationInfo.getConversationID())) list.remove(i);
                }
                // setValue is called even when no row matched.
                conversations.setValue(list);
                updateUnread();
            }
        }, conversationID);
    }

    private void updateApplicationDots() {
        // Errors are ignored, so the dot keeps its previous value.
        OpenIMClient.getInstance().friendshipManager.getFriendApplicationListAsRecipient(
                new OnBase<List<FriendApplicationInfo>>() {
                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onSuccess(List<FriendApplicationInfo> data) {
                        int count = 0;
                        for (FriendApplicationInfo info : data) {
                            // Only applications whose handle result is 0 are counted.
                            if (info.getHandleResult() == 0) count++;
                        }
                        friendDotNum.setValue(count);
                    }
                });
        OpenIMClient.getInstance().groupManager.getRecvGroupApplicationList(
                new OnBase<List<GroupApplicationInfo>>() {
                    @Override
                    public void onError(int code, String error) {
                    }

                    @Override
                    public void onSuccess(List<GroupApplicationInfo> data) {
                        int count = 0;
                        for (GroupApplicationInfo info : data) {
                            if (info.getHandleResult() == 0) count++;
                        }
                        groupDotNum.setValue(count);
                    }
                });
    }

    private static String me() {
        BaseApp app = BaseApp.inst();
        // This returns null when there is no app instance or no login certificate.
        return null == app || null == app.loginCertificate ? null : app.loginCertificate.userID;
    }

    @Override
    public void onFriendApplicationAdded(FriendApplicationInfo info) {
        // 别人发给自己的新申请
        String me = me();
        // When the current user is unknown, every new application is counted. Otherwise only
        // applications sent to the current user are counted.
        if (null == me || me.equals(info.getToUserID())) {
            // The count is increased locally without refetching, and it is only reloaded by
            // updateApplicationDots in viewCreate.
            friendDotNum.setValue(friendDotNum.val() + 1);
        }
    }

    @Override
    public void onGroupApplicationAdded(GroupApplicationInfo info) {
        // 别人申请加入自己管理的群
        String me = me();
        // The count is increased unless the applicant is the current user, and when the current
        // user is unknown every application counts.
        if (null == me || !me.equals(info.getUserID())) {
            groupDotNum.setValue(groupDotNum.val() + 1);
        }
    }

    /**
     * This is the page callback through which load and action errors reach the view.
     */
    public interface ViewAction extends IView {
        void onErr(String msg);
    }
}
