// Stand-in for the OpenIM Android SDK: the logged-in user's conversations (OpenIMClient.conversationManager).
package io.openim.android.sdk;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

/** Lists are ordered pinned first, then by latest message time, newest first. */
public class ConversationManager {
    volatile OnConversationListener listener;

    ConversationManager() {
    }

    public void setOnConversationListener(OnConversationListener listener) {
        this.listener = listener;
    }

    public void getAllConversationList(OnBase<List<ConversationInfo>> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.sortedConversations(server.me()));
    }

    public void getConversationListSplit(OnBase<List<ConversationInfo>> callback, long offset, long count) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            List<ConversationInfo> all = server.sortedConversations(server.me());
            int from = (int) Math.min(Math.max(offset, 0), all.size());
            int to = count > 0 ? (int) Math.min(from + count, all.size()) : all.size();
            return new ArrayList<>(all.subList(from, to));
        });
    }

    /** The conversation with a user (sessionType 1) or group (3), made (empty) if missing. */
    public void getOneConversation(OnBase<ConversationInfo> callback, String sourceID, long sessionType) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            String me = server.me();
            int before = server.totalUnread(me);
            boolean[] created = {false};
            ConversationInfo c = server.openConversation(me, sourceID, (int) sessionType, created);
            if (created[0]) server.conversationChanged(me, c, true, before);
            return OpenIMServer.copy(c);
        });
    }

    public void pinConversation(OnBase<String> callback, String conversationID, boolean isPinned) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            String me = server.me();
            ConversationInfo c = server.conversation(me, conversationID);
            if (c.isPinned() != isPinned) {
                c.setPinned(isPinned);
                server.conversationChanged(me, c, false, server.totalUnread(me));
            }
            return "";
        });
    }

    /** The sum of unread counts over conversations whose recvMsgOpt is 0, as a decimal string. */
    public void getTotalUnreadMsgCount(OnBase<String> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> String.valueOf(server.totalUnread(server.me())));
    }

    /** Removes the conversation from the list and hides its messages from this user. */
    public void deleteConversationAndDeleteAllMsg(OnBase<String> callback, String conversationID) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.clearConversation(server.me(), conversationID, true);
            return "";
        });
    }

    /** Keeps the conversation but hides its messages from this user and clears its unread count. */
    public void clearConversationAndDeleteAllMsg(OnBase<String> callback, String conversationID) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.clearConversation(server.me(), conversationID, false);
            return "";
        });
    }

    /** Stores the user's globalRecvMsgOpt (0 normal, 2 receive without notification). */
    public void setGlobalRecvMessageOpt(OnBase<String> callback, long opt) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.setGlobalRecvMsgOpt(server.me(), (int) opt);
            return "";
        });
    }

    /** Clears the conversation's @-mention state (groupAtType back to 0). */
    public void resetConversationGroupAtType(OnBase<String> callback, String conversationID) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            String me = server.me();
            ConversationInfo c = server.conversation(me, conversationID);
            if (c.getGroupAtType() != 0) {
                c.setGroupAtType(0);
                server.conversationChanged(me, c, false, server.totalUnread(me));
            }
            return "";
        });
    }
}
