// Stand-in for the OpenIM Android SDK: friends and friend requests (OpenIMClient.friendshipManager).
package io.openim.android.sdk;

import java.util.List;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.FriendshipInfo;

public class FriendshipManager {
    volatile OnFriendshipListener listener;

    FriendshipManager() {
    }

    public void setOnFriendshipListener(OnFriendshipListener listener) {
        this.listener = listener;
    }

    /** One FriendshipInfo per user ID, in order: result 1 when friends, else 0. */
    public void checkFriend(OnBase<List<FriendshipInfo>> callback, List<String> userIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.checkFriend(server.me(), userIDs));
    }

    /**
     * Sends a friend request (handleResult 0). It is accepted at once only when the target has
     * OpenIMServer.setAutoAcceptFriends on. Fails for unknown users and existing friends.
     */
    public void addFriend(OnBase<String> callback, String userID, String reqMsg) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.addFriend(server.me(), userID, reqMsg);
            return "";
        });
    }

    /** Requests sent to the logged-in user, newest first. */
    public void getFriendApplicationListAsRecipient(OnBase<List<FriendApplicationInfo>> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.friendApplications(server.me(), true));
    }

    /** Requests the logged-in user sent, newest first. */
    public void getFriendApplicationListAsApplicant(OnBase<List<FriendApplicationInfo>> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.friendApplications(server.me(), false));
    }

    /** Accepts fromUserID's pending request: handleResult 1, and the two become friends. */
    public void acceptFriendApplication(OnBase<String> callback, String fromUserID, String handleMsg) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.handleFriendApplication(server.me(), fromUserID, true, handleMsg);
            return "";
        });
    }

    /** Refuses fromUserID's pending request: handleResult -1. */
    public void refuseFriendApplication(OnBase<String> callback, String fromUserID, String handleMsg) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.handleFriendApplication(server.me(), fromUserID, false, handleMsg);
            return "";
        });
    }

    public void getFriendList(OnBase<List<FriendInfo>> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.friendList(server.me()));
    }

    /** Creates a label of the logged-in user holding the users; answers the new tag's ID. */
    public void createTag(OnBase<String> callback, String tagName, List<String> userIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.createTag(server.me(), tagName, userIDs).getTagID());
    }
}
