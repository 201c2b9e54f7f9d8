// Stand-in for the OpenIM Android SDK: groups and their members (OpenIMClient.groupManager).
package io.openim.android.sdk;

import java.util.List;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * Roles: 100 owner, 60 admin, 20 member. Muting, verification and kicking need owner or admin
 * (and a higher role than the target) and fail with 1002 otherwise; unknown groups fail with
 * 1004, non-members with 1205.
 */
public class GroupManager {
    volatile OnGroupListener listener;

    GroupManager() {
    }

    public void setOnGroupListener(OnGroupListener listener) {
        this.listener = listener;
    }

    /** Creates a group owned by the logged-in user from groupInfo (name, face, ex…) with the members. */
    public void createGroup(OnBase<GroupInfo> callback, GroupInfo groupInfo, List<String> memberUserIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> OpenIMServer.copy(server.newGroup(server.me(), groupInfo, memberUserIDs)));
    }

    public void getJoinedGroupList(OnBase<List<GroupInfo>> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.joinedGroups(server.me()));
    }

    /** The known groups among groupIDs (unknown IDs are left out). */
    public void getGroupsInfo(OnBase<List<GroupInfo>> callback, List<String> groupIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.me();
            return server.groupsInfo(groupIDs);
        });
    }

    /**
     * Members in join order. filter: 0 all, 1 owner, 2 admins, 3 ordinary members, 4 admins and
     * members, 5 owner and admins; count 0 means all from offset.
     */
    public void getGroupMemberList(OnBase<List<GroupMembersInfo>> callback, String groupID, int filter,
                                   int offset, int count) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.me();
            return server.memberList(groupID, filter, offset, count);
        });
    }

    /** Mutes (status 3) or unmutes (status 0) the whole group; owner and admins may still speak. */
    public void changeGroupMute(OnBase<String> callback, String groupID, boolean mute) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.changeGroupMute(server.me(), groupID, mute);
            return "";
        });
    }

    /** Mutes a member for seconds (muteEndTime = now + seconds, in ms); 0 unmutes. */
    public void changeGroupMemberMute(OnBase<String> callback, String groupID, String userID, long seconds) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.changeMemberMute(server.me(), groupID, userID, seconds);
            return "";
        });
    }

    /** Stores needVerification (the app uses 1: requests must be approved, 2: anyone may join). */
    public void setGroupVerification(OnBase<String> callback, String groupID, int needVerification) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.setGroupVerification(server.me(), groupID, needVerification);
            return "";
        });
    }

    /** Adds users as members (role 20); the logged-in user must be a member. */
    public void inviteUserToGroup(OnBase<String> callback, String groupID, String reason, List<String> userIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.invite(server.me(), groupID, userIDs);
            return "";
        });
    }

    /** Removes members; the logged-in user must outrank each of them. */
    public void kickGroupMember(OnBase<String> callback, String groupID, String reason, List<String> userIDs) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.kick(server.me(), groupID, userIDs);
            return "";
        });
    }

    /** Requests to join the groups the logged-in user owns or administers, newest first. */
    public void getRecvGroupApplicationList(OnBase<List<GroupApplicationInfo>> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> server.recvGroupApplications(server.me()));
    }

    /**
     * Changes the group's profile (owner and admins only); a null value leaves that field as it
     * is. The app keeps its own settings as JSON in ex.
     */
    public void setGroupInfo(OnBase<String> callback, String groupID, String groupName, String faceURL,
                             String notification, String introduction, String ex) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.setGroupInfo(server.me(), groupID, groupName, faceURL, notification, introduction, ex);
            return "";
        });
    }

    /**
     * Asks to join the group: with needVerification 2 the logged-in user joins at once, otherwise
     * a request waits for the owner or an admin. joinSource is not used.
     */
    public void joinGroup(OnBase<String> callback, String groupID, String reqMsg, int joinSource) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.joinGroup(server.me(), groupID, reqMsg);
            return "";
        });
    }
}
