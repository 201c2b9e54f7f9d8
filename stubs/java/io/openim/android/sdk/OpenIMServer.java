// Stand-in for the OpenIM Android SDK: the in-memory OpenIM server behind the stand-in client.
package io.openim.android.sdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFriendshipListener;
import io.openim.android.sdk.listener.OnGroupListener;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.CustomElem;
import io.openim.android.sdk.models.FileElem;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.PictureElem;
import io.openim.android.sdk.models.PictureInfo;
import io.openim.android.sdk.models.SearchResult;
import io.openim.android.sdk.models.SearchResultItem;
import io.openim.android.sdk.models.SoundElem;
import io.openim.android.sdk.models.TagInfo;
import io.openim.android.sdk.models.TextElem;
import io.openim.android.sdk.models.UserInfo;
import io.openim.android.sdk.models.VideoElem;

/**
 * One in-memory OpenIM server per class loader: users, friends, friend and group applications,
 * groups with their members, each user's conversations, and the messages of every conversation.
 * The stand-in client ({@link OpenIMClient} and its managers) is one logged-in device talking to
 * it; the public methods below play the other users (and the same user's other devices) for
 * tests and other stand-ins. Events reach the logged-in client as the real server would send
 * them, always posted to the main Looper.
 *
 * <p>Conventions: conversation IDs are "si_&lt;a&gt;_&lt;b&gt;" for single chats (the two user IDs
 * sorted), "sg_&lt;groupID&gt;" for groups and "sn_&lt;a&gt;_&lt;b&gt;" for notification conversations;
 * conversationType / sessionType 1 single, 3 group, 4 notification. Times are milliseconds.
 * Group roles: 100 owner, 60 admin, 20 member; group status 0 normal, 3 muted.
 */
public final class OpenIMServer {
    public static final int SESSION_SINGLE = 1;
    public static final int SESSION_GROUP = 3;
    public static final int SESSION_NOTIFICATION = 4;

    public static final int CONTENT_TEXT = 101;
    public static final int CONTENT_PICTURE = 102;
    public static final int CONTENT_SOUND = 103;
    public static final int CONTENT_VIDEO = 104;
    public static final int CONTENT_FILE = 105;
    public static final int CONTENT_CUSTOM = 110;

    public static final int ROLE_OWNER = 100;
    public static final int ROLE_ADMIN = 60;
    public static final int ROLE_MEMBER = 20;

    public static final int GROUP_STATUS_NORMAL = 0;
    public static final int GROUP_STATUS_MUTED = 3;

    /** Message status: sent successfully. */
    public static final int MSG_STATUS_SUCCEEDED = 2;

    public static final int ERR_ARGS = 1001;
    public static final int ERR_NO_PERMISSION = 1002;
    public static final int ERR_NOT_FOUND = 1004;
    public static final int ERR_NOT_IN_GROUP = 1205;
    public static final int ERR_ALREADY_FRIENDS = 1303;
    public static final int ERR_MEMBER_MUTED = 1401;
    public static final int ERR_GROUP_MUTED = 1402;
    public static final int ERR_TOKEN = 1501;
    public static final int ERR_FILE = 10005;
    public static final int ERR_NOT_INITIALIZED = 10001;
    public static final int ERR_NOT_LOGGED_IN = 10006;

    /** A refused call: its code and text go to the caller's onError. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Work<T> {
        T run();
    }

    private static final class UserRecord {
        UserInfo info;
        boolean autoAcceptFriends;
        String token;
    }

    private static final OpenIMServer INSTANCE = new OpenIMServer();
    private static final Gson GSON = new Gson();

    private final Map<String, UserRecord> users = new LinkedHashMap<>();
    /** owner → friend ID → friend record as the owner sees it. */
    private final Map<String, Map<String, FriendInfo>> friends = new HashMap<>();
    private final List<FriendApplicationInfo> friendApplications = new ArrayList<>();
    private final Map<String, GroupInfo> groups = new LinkedHashMap<>();
    /** group ID → user ID → member, in join order. */
    private final Map<String, Map<String, GroupMembersInfo>> members = new HashMap<>();
    private final List<GroupApplicationInfo> groupApplications = new ArrayList<>();
    /** owner → that owner's contact labels, in the order they were made. */
    private final Map<String, List<TagInfo>> tags = new HashMap<>();
    /** owner → conversation ID → that owner's conversation. */
    private final Map<String, Map<String, ConversationInfo>> conversations = new HashMap<>();
    /** conversation ID → every message sent in it, by seq. Shared by the participants. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    /** owner → conversation ID → highest seq the owner deleted; older messages are hidden. */
    private final Map<String, Map<String, Long>> clearedSeq = new HashMap<>();
    private final Set<String> clientMsgIDs = new HashSet<>();
    /** Events raised by the running operation, posted once it ends. */
    private final List<Runnable> pending = new ArrayList<>();

    private OpenIMServer() {
    }

    public static OpenIMServer get() {
        return INSTANCE;
    }

    // ---- IDs and message builders ---------------------------------------------------------------

    public static String singleConversationID(String a, String b) {
        return a.compareTo(b) <= 0 ? "si_" + a + "_" + b : "si_" + b + "_" + a;
    }

    public static String groupConversationID(String groupID) {
        return "sg_" + groupID;
    }

    public static String notificationConversationID(String a, String b) {
        return a.compareTo(b) <= 0 ? "sn_" + a + "_" + b : "sn_" + b + "_" + a;
    }

    static String newID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static Message newMessage(int contentType) {
        Message message = new Message();
        message.setClientMsgID(newID());
        message.setContentType(contentType);
        message.setCreateTime(System.currentTimeMillis());
        message.setMsgFrom(100);
        message.setStatus(1);
        return message;
    }

    /** A text message (101) for {@link #sendFrom}. */
    public static Message textMessage(String text) {
        Message message = newMessage(CONTENT_TEXT);
        TextElem elem = new TextElem();
        elem.setContent(text);
        message.setTextElem(elem);
        return message;
    }

    /** A custom message (110) for {@link #sendFrom}, e.g. a call signal {"customType":200,"data":{…}}. */
    public static Message customMessage(String data, String extension, String description) {
        Message message = newMessage(CONTENT_CUSTOM);
        CustomElem elem = new CustomElem();
        elem.setData(data);
        elem.setExtension(extension);
        elem.setDescription(description);
        message.setCustomElem(elem);
        return message;
    }

    /** A copy through Gson: what the client gets never shares state with the server. */
    static <T> T copy(T value) {
        if (value == null) return null;
        @SuppressWarnings("unchecked")
        T result = (T) GSON.fromJson(GSON.toJson(value), value.getClass());
        return result;
    }

    static <T> List<T> copyAll(Collection<T> values) {
        List<T> result = new ArrayList<>();
        for (T value : values) result.add(copy(value));
        return result;
    }

    // ---- running calls and posting events ---------------------------------------------------------

    /** Posts to the main Looper, as the real SDK calls back there; runs inline without a Looper. */
    static void post(Runnable runnable) {
        // Without a main Looper the runnable runs at once on the calling thread, so results and
        // events arrive before call or serverSide returns. The real SDK always delivers its
        // callbacks on the main thread.
        Looper main = Looper.getMainLooper();
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    /** Runs a client call under the server lock, then posts its result and then its events. */
    <T> void call(Work<T> work, Consumer<T> ok, BiConsumer<Integer, String> error) {
        T value = null;
        Failure failure = null;
        List<Runnable> events;
        // Each operation runs to completion under this single lock before its callbacks are
        // posted, so there is no network latency, reconnect or partial failure, as there can be
        // with the real SDK.
        synchronized (this) {
            try {
                value = work.run();
            } catch (Failure f) {
                failure = f;
            } finally {
                events = drain();
            }
        }
        final T result = value;
        final Failure fail = failure;
        if (fail != null) {
            if (error != null) post(() -> error.accept(fail.code, fail.getMessage()));
        } else if (ok != null) {
            post(() -> ok.accept(result));
        }
        for (Runnable event : events) post(event);
    }

    <T> void call(OnBase<T> callback, Work<T> work) {
        call(work, callback == null ? null : callback::onSuccess,
                callback == null ? null : callback::onError);
    }

    /** Runs a server-side call: failures are thrown to the caller, events are posted. */
    private <T> T serverSide(Work<T> work) {
        List<Runnable> events;
        T value;
        synchronized (this) {
            try {
                value = work.run();
            } finally {
                events = drain();
            }
        }
        for (Runnable event : events) post(event);
        return value;
    }

    private List<Runnable> drain() {
        List<Runnable> events = new ArrayList<>(pending);
        pending.clear();
        return events;
    }

    private static OpenIMClient client() {
        return OpenIMClient.getInstance();
    }

    private static boolean isMe(String userID) {
        return userID != null && userID.equals(client().loginUserID);
    }

    /** The logged-in user, or a failure with 10006. */
    String me() {
        String userID = client().loginUserID;
        if (userID == null) throw new Failure(ERR_NOT_LOGGED_IN, "not logged in");
        return userID;
    }

    private void emitAdvanced(Consumer<OnAdvanceMsgListener> event) {
        pending.add(() -> {
            for (OnAdvanceMsgListener listener : client().messageManager.listeners()) event.accept(listener);
        });
    }

    void emitConversation(Consumer<OnConversationListener> event) {
        pending.add(() -> {
            OnConversationListener listener = client().conversationManager.listener;
            if (listener != null) event.accept(listener);
        });
    }

    private void emitFriendship(Consumer<OnFriendshipListener> event) {
        pending.add(() -> {
            OnFriendshipListener listener = client().friendshipManager.listener;
            if (listener != null) event.accept(listener);
        });
    }

    private void emitGroup(Consumer<OnGroupListener> event) {
        pending.add(() -> {
            OnGroupListener listener = client().groupManager.listener;
            if (listener != null) event.accept(listener);
        });
    }

    void emitConnection(Consumer<OnConnListener> event) {
        pending.add(() -> {
            OnConnListener listener = client().connListener;
            if (listener != null) event.accept(listener);
        });
    }

    // ---- users ------------------------------------------------------------------------------------

    /**
     * Clears every user, relation, group, conversation and message, and logs the client out.
     * initSDK's settings and the registered listeners stay: under Robolectric the Application
     * (which calls initSDK and registers the app's listeners) is created before a test's @Before.
     */
    public void reset() {
        reset(false);
    }

    /** Like {@link #reset()}, and also forgets initSDK's settings and every registered listener. */
    public void resetAll() {
        reset(true);
    }

    private void reset(boolean all) {
        synchronized (this) {
            users.clear();
            friends.clear();
            friendApplications.clear();
            groups.clear();
            members.clear();
            groupApplications.clear();
            tags.clear();
            conversations.clear();
            messages.clear();
            clearedSeq.clear();
            clientMsgIDs.clear();
            pending.clear();
            client().resetState(all);
        }
    }

    /** Adds a user or updates its nickname and face; returns a copy of its profile. */
    public UserInfo registerUser(String userID, String nickname, String faceURL) {
        return serverSide(() -> copy(register(userID, nickname, faceURL).info));
    }

    UserRecord register(String userID, String nickname, String faceURL) {
        if (userID == null || userID.isEmpty()) throw new Failure(ERR_ARGS, "userID is empty");
        UserRecord record = users.get(userID);
        if (record == null) {
            record = new UserRecord();
            record.info = new UserInfo();
            record.info.setUserID(userID);
            record.info.setCreateTime(System.currentTimeMillis());
            users.put(userID, record);
        }
        record.info.setNickname(nickname);
        record.info.setFaceURL(faceURL);
        return record;
    }

    /** Whether the user accepts every friend request at once (default false). */
    public void setAutoAcceptFriends(String userID, boolean autoAccept) {
        serverSide(() -> {
            user(userID).autoAcceptFriends = autoAccept;
            return null;
        });
    }

    /** Makes login require this token for the user (null: any token is accepted). */
    public void setToken(String userID, String token) {
        serverSide(() -> {
            user(userID).token = token;
            return null;
        });
    }

    public synchronized UserInfo getUser(String userID) {
        UserRecord record = users.get(userID);
        return record == null ? null : copy(record.info);
    }

    private UserRecord user(String userID) {
        UserRecord record = userID == null ? null : users.get(userID);
        if (record == null) throw new Failure(ERR_NOT_FOUND, "user not found: " + userID);
        return record;
    }

    /** Login check: unknown users are registered with their ID as nickname. */
    void checkLogin(String userID, String token) {
        if (userID == null || userID.isEmpty()) throw new Failure(ERR_ARGS, "userID is empty");
        UserRecord record = users.get(userID);
        // Any unknown user ID is registered on the spot, and any token is accepted unless setToken
        // set one for that user, unlike a real OpenIM server, which only logs in users already
        // registered through its API with a token it issued.
        if (record == null) record = register(userID, userID, "");
        if (record.token != null && !record.token.equals(token)) {
            throw new Failure(ERR_TOKEN, "token is invalid");
        }
    }

    List<UserInfo> usersInfo(List<String> userIDs) {
        List<UserInfo> result = new ArrayList<>();
        if (userIDs == null) return result;
        for (String userID : userIDs) {
            UserRecord record = userID == null ? null : users.get(userID);
            if (record != null) result.add(copy(record.info));
        }
        return result;
    }

    UserInfo selfInfo() {
        return copy(user(me()).info);
    }

    void setGlobalRecvMsgOpt(String userID, int opt) {
        user(userID).info.setGlobalRecvMsgOpt(opt);
    }

    /** Logs the client out as another device's login would, firing onKickedOffline. */
    public void kickOffline() {
        serverSide(() -> {
            if (client().loginUserID != null) {
                client().loginUserID = null;
                emitConnection(OnConnListener::onKickedOffline);
            }
            return null;
        });
    }

    /** Ends the client's session as an expired token would, firing onUserTokenExpired. */
    public void expireToken() {
        serverSide(() -> {
            if (client().loginUserID != null) {
                client().loginUserID = null;
                emitConnection(OnConnListener::onUserTokenExpired);
            }
            return null;
        });
    }

    // ---- friends ----------------------------------------------------------------------------------

    /** Makes the two users friends at once, with no application. */
    public void makeFriends(String a, String b) {
        serverSide(() -> {
            befriend(user(a), user(b));
            return null;
        });
    }

    public synchronized boolean areFriends(String a, String b) {
        Map<String, FriendInfo> list = friends.get(a);
        return list != null && list.containsKey(b);
    }

    public synchronized List<String> getFriendIDs(String userID) {
        Map<String, FriendInfo> list = friends.get(userID);
        return list == null ? new ArrayList<>() : new ArrayList<>(list.keySet());
    }

    /** Every friend application, in the order they were made. */
    public synchronized List<FriendApplicationInfo> getFriendApplications() {
        return copyAll(friendApplications);
    }

    /** fromUserID asks toUserID to be friends, as {@code addFriend} does on their device. */
    public FriendApplicationInfo applyFriend(String fromUserID, String toUserID, String reqMsg) {
        return serverSide(() -> copy(addFriend(fromUserID, toUserID, reqMsg)));
    }

    /** handlerUserID accepts the pending application fromUserID sent them. */
    public FriendApplicationInfo acceptFriendApplication(String handlerUserID, String fromUserID, String handleMsg) {
        return serverSide(() -> copy(handleFriendApplication(handlerUserID, fromUserID, true, handleMsg)));
    }

    /** handlerUserID refuses the pending application fromUserID sent them. */
    public FriendApplicationInfo refuseFriendApplication(String handlerUserID, String fromUserID, String handleMsg) {
        return serverSide(() -> copy(handleFriendApplication(handlerUserID, fromUserID, false, handleMsg)));
    }

    private FriendInfo friendRecord(UserRecord owner, UserRecord other) {
        FriendInfo info = new FriendInfo();
        info.setOwnerUserID(owner.info.getUserID());
        info.setUserID(other.info.getUserID());
        info.setNickname(other.info.getNickname());
        info.setFaceURL(other.info.getFaceURL());
        info.setCreateTime(System.currentTimeMillis());
        info.setOperatorUserID(owner.info.getUserID());
        return info;
    }

    private void befriend(UserRecord a, UserRecord b) {
        String aID = a.info.getUserID();
        String bID = b.info.getUserID();
        if (aID.equals(bID) || areFriends(aID, bID)) return;
        FriendInfo ofA = friendRecord(a, b);
        FriendInfo ofB = friendRecord(b, a);
        friends.computeIfAbsent(aID, k -> new LinkedHashMap<>()).put(bID, ofA);
        friends.computeIfAbsent(bID, k -> new LinkedHashMap<>()).put(aID, ofB);
        if (isMe(aID)) {
            FriendInfo event = copy(ofA);
            emitFriendship(l -> l.onFriendAdded(event));
        }
        if (isMe(bID)) {
            FriendInfo event = copy(ofB);
            emitFriendship(l -> l.onFriendAdded(event));
        }
    }

    FriendApplicationInfo addFriend(String fromUserID, String toUserID, String reqMsg) {
        UserRecord from = user(fromUserID);
        UserRecord to = user(toUserID);
        if (fromUserID.equals(toUserID)) throw new Failure(ERR_ARGS, "cannot add yourself as a friend");
        if (areFriends(fromUserID, toUserID)) throw new Failure(ERR_ALREADY_FRIENDS, "already friends");
        FriendApplicationInfo application = null;
        for (FriendApplicationInfo a : friendApplications) {
            if (a.getFromUserID().equals(fromUserID) && a.getToUserID().equals(toUserID)) application = a;
        }
        if (application == null) {
            application = new FriendApplicationInfo();
            application.setFromUserID(fromUserID);
            application.setToUserID(toUserID);
            friendApplications.add(application);
        }
        application.setFromNickname(from.info.getNickname());
        application.setFromFaceURL(from.info.getFaceURL());
        application.setToNickname(to.info.getNickname());
        application.setToFaceURL(to.info.getFaceURL());
        application.setReqMsg(reqMsg);
        application.setCreateTime(System.currentTimeMillis());
        application.setHandleResult(0);
        application.setHandlerUserID(null);
        application.setHandleMsg(null);
        application.setHandleTime(0);
        if (isMe(fromUserID) || isMe(toUserID)) {
            FriendApplicationInfo event = copy(application);
            emitFriendship(l -> l.onFriendApplicationAdded(event));
        }
        if (to.autoAcceptFriends) handleFriendApplication(toUserID, fromUserID, true, "");
        return application;
    }

    FriendApplicationInfo handleFriendApplication(String handlerUserID, String fromUserID, boolean accept, String handleMsg) {
        UserRecord handler = user(handlerUserID);
        UserRecord from = user(fromUserID);
        FriendApplicationInfo application = null;
        for (FriendApplicationInfo a : friendApplications) {
            if (a.getFromUserID().equals(fromUserID) && a.getToUserID().equals(handlerUserID)
                    && a.getHandleResult() == 0) {
                application = a;
            }
        }
        if (application == null) {
            throw new Failure(ERR_NOT_FOUND, "no pending friend application from " + fromUserID);
        }
        application.setHandleResult(accept ? 1 : -1);
        application.setHandlerUserID(handlerUserID);
        application.setHandleMsg(handleMsg);
        application.setHandleTime(System.currentTimeMillis());
        if (isMe(handlerUserID) || isMe(fromUserID)) {
            FriendApplicationInfo event = copy(application);
            if (accept) {
                emitFriendship(l -> l.onFriendApplicationAccepted(event));
            } else {
                emitFriendship(l -> l.onFriendApplicationRejected(event));
            }
        }
        if (accept) befriend(handler, from);
        return application;
    }

    List<FriendshipInfo> checkFriend(String owner, List<String> userIDs) {
        List<FriendshipInfo> result = new ArrayList<>();
        if (userIDs == null) return result;
        for (String userID : userIDs) {
            FriendshipInfo info = new FriendshipInfo();
            info.setUserID(userID);
            info.setResult(areFriends(owner, userID) ? 1 : 0);
            result.add(info);
        }
        return result;
    }

    List<FriendInfo> friendList(String owner) {
        Map<String, FriendInfo> list = friends.get(owner);
        return list == null ? new ArrayList<>() : copyAll(list.values());
    }

    List<FriendApplicationInfo> friendApplications(String userID, boolean asRecipient) {
        List<FriendApplicationInfo> result = new ArrayList<>();
        for (int i = friendApplications.size() - 1; i >= 0; i--) {
            FriendApplicationInfo a = friendApplications.get(i);
            if (userID.equals(asRecipient ? a.getToUserID() : a.getFromUserID())) result.add(copy(a));
        }
        return result;
    }

    /** The owner's contact labels, in the order they were made. */
    public synchronized List<TagInfo> getTags(String ownerUserID) {
        List<TagInfo> list = tags.get(ownerUserID);
        return list == null ? new ArrayList<>() : copyAll(list);
    }

    TagInfo createTag(String owner, String tagName, List<String> userIDs) {
        if (tagName == null || tagName.trim().isEmpty()) throw new Failure(ERR_ARGS, "tagName is empty");
        if (userIDs == null || userIDs.isEmpty()) throw new Failure(ERR_ARGS, "no users in the tag");
        for (String userID : userIDs) user(userID);
        TagInfo tag = new TagInfo();
        tag.setTagID(newID().substring(0, 10));
        tag.setTagName(tagName);
        tag.setUserIDList(new ArrayList<>(userIDs));
        tags.computeIfAbsent(owner, k -> new ArrayList<>()).add(tag);
        return copy(tag);
    }

    // ---- groups -----------------------------------------------------------------------------------

    /**
     * Seeds a group owned by ownerUserID with the given members (role 20); an empty groupID gets
     * a generated one. Fires onJoinedGroupAdded on the client if it is a member.
     */
    public GroupInfo createGroup(String groupID, String groupName, String ownerUserID, String... memberUserIDs) {
        return serverSide(() -> {
            GroupInfo info = new GroupInfo();
            info.setGroupID(groupID);
            info.setGroupName(groupName);
            return copy(newGroup(ownerUserID, info, memberUserIDs == null ? null : Arrays.asList(memberUserIDs)));
        });
    }

    /** Gives a member a role: 100 owner, 60 admin, 20 member. */
    public void setGroupMemberRole(String groupID, String userID, int roleLevel) {
        serverSide(() -> {
            GroupMembersInfo member = member(group(groupID), userID);
            member.setRoleLevel(roleLevel);
            if (roleLevel == ROLE_OWNER) group(groupID).setOwnerUserID(userID);
            memberChanged(member);
            return null;
        });
    }

    /** operatorUserID (a member) adds users to the group, as inviteUserToGroup does. */
    public void inviteToGroup(String operatorUserID, String groupID, String... userIDs) {
        serverSide(() -> {
            invite(operatorUserID, groupID, Arrays.asList(userIDs));
            return null;
        });
    }

    /** operatorUserID (owner or admin) removes users from the group, as kickGroupMember does. */
    public void kickFromGroup(String operatorUserID, String groupID, String... userIDs) {
        serverSide(() -> {
            kick(operatorUserID, groupID, Arrays.asList(userIDs));
            return null;
        });
    }

    /** userID asks to join the group; the owner and admins (if logged in) get onGroupApplicationAdded. */
    public GroupApplicationInfo applyToGroup(String userID, String groupID, String reqMsg) {
        return serverSide(() -> copy(newGroupApplication(userID, groupID, reqMsg)));
    }

    private GroupApplicationInfo newGroupApplication(String userID, String groupID, String reqMsg) {
        UserRecord applicant = user(userID);
        GroupInfo group = group(groupID);
        GroupApplicationInfo application = new GroupApplicationInfo();
        application.setGroupID(groupID);
        application.setGroupName(group.getGroupName());
        application.setGroupFaceURL(group.getFaceURL());
        application.setUserID(userID);
        application.setNickname(applicant.info.getNickname());
        application.setUserFaceURL(applicant.info.getFaceURL());
        application.setReqMsg(reqMsg);
        application.setReqTime(System.currentTimeMillis());
        groupApplications.add(application);
        if (isMe(userID) || isManager(groupID, client().loginUserID)) {
            GroupApplicationInfo event = copy(application);
            emitGroup(l -> l.onGroupApplicationAdded(event));
        }
        return application;
    }

    /** With needVerification 2 the user joins at once; otherwise the request waits for a manager. */
    void joinGroup(String userID, String groupID, String reqMsg) {
        GroupInfo group = group(groupID);
        if (members.get(groupID).containsKey(userID)) throw new Failure(ERR_ARGS, "already in the group");
        if (group.getNeedVerification() == 2) {
            addMembers(group, userID, List.of(userID));
        } else {
            newGroupApplication(userID, groupID, reqMsg);
        }
    }

    /** handlerUserID (owner or admin) accepts or refuses userID's pending request to join. */
    public GroupApplicationInfo handleGroupApplication(String handlerUserID, String groupID, String userID,
                                                       boolean accept, String handledMsg) {
        return serverSide(() -> {
            if (!isManager(groupID, handlerUserID)) throw new Failure(ERR_NO_PERMISSION, "no permission");
            GroupApplicationInfo application = null;
            for (GroupApplicationInfo a : groupApplications) {
                if (a.getGroupID().equals(groupID) && a.getUserID().equals(userID) && a.getHandleResult() == 0) {
                    application = a;
                }
            }
            if (application == null) throw new Failure(ERR_NOT_FOUND, "no pending group application");
            application.setHandleResult(accept ? 1 : -1);
            application.setHandleUserID(handlerUserID);
            application.setHandledMsg(handledMsg);
            application.setHandledTime(System.currentTimeMillis());
            if (isMe(userID) || isManager(groupID, client().loginUserID)) {
                GroupApplicationInfo event = copy(application);
                if (accept) {
                    emitGroup(l -> l.onGroupApplicationAccepted(event));
                } else {
                    emitGroup(l -> l.onGroupApplicationRejected(event));
                }
            }
            if (accept) addMembers(group(groupID), handlerUserID, List.of(userID));
            return copy(application);
        });
    }

    /** Applications to the groups the user owns or administers, newest first. */
    List<GroupApplicationInfo> recvGroupApplications(String userID) {
        List<GroupApplicationInfo> result = new ArrayList<>();
        for (int i = groupApplications.size() - 1; i >= 0; i--) {
            GroupApplicationInfo a = groupApplications.get(i);
            if (isManager(a.getGroupID(), userID)) result.add(copy(a));
        }
        return result;
    }

    public synchronized GroupInfo getGroup(String groupID) {
        return copy(groups.get(groupID));
    }

    public synchronized List<GroupMembersInfo> getGroupMembers(String groupID) {
        Map<String, GroupMembersInfo> list = members.get(groupID);
        return list == null ? new ArrayList<>() : copyAll(list.values());
    }

    public synchronized GroupMembersInfo getGroupMember(String groupID, String userID) {
        Map<String, GroupMembersInfo> list = members.get(groupID);
        return list == null ? null : copy(list.get(userID));
    }

    public synchronized List<GroupApplicationInfo> getGroupApplications() {
        return copyAll(groupApplications);
    }

    private GroupInfo group(String groupID) {
        GroupInfo group = groupID == null ? null : groups.get(groupID);
        if (group == null) throw new Failure(ERR_NOT_FOUND, "group not found: " + groupID);
        return group;
    }

    private GroupMembersInfo member(GroupInfo group, String userID) {
        GroupMembersInfo member = members.get(group.getGroupID()).get(userID);
        if (member == null) throw new Failure(ERR_NOT_IN_GROUP, userID + " is not a member of " + group.getGroupID());
        return member;
    }

    private boolean isManager(String groupID, String userID) {
        Map<String, GroupMembersInfo> list = members.get(groupID);
        GroupMembersInfo member = list == null || userID == null ? null : list.get(userID);
        return member != null && member.getRoleLevel() >= ROLE_ADMIN;
    }

    private GroupMembersInfo manager(GroupInfo group, String userID) {
        GroupMembersInfo member = member(group, userID);
        if (member.getRoleLevel() < ROLE_ADMIN) throw new Failure(ERR_NO_PERMISSION, "no permission");
        return member;
    }

    GroupInfo newGroup(String ownerUserID, GroupInfo info, List<String> memberUserIDs) {
        UserRecord owner = user(ownerUserID);
        if (info == null) throw new Failure(ERR_ARGS, "groupInfo is null");
        if (memberUserIDs != null) {
            for (String userID : memberUserIDs) user(userID);
        }
        GroupInfo group = copy(info);
        if (group.getGroupID() == null || group.getGroupID().isEmpty()) group.setGroupID(newID().substring(0, 10));
        if (groups.containsKey(group.getGroupID())) {
            throw new Failure(ERR_ARGS, "group already exists: " + group.getGroupID());
        }
        long now = System.currentTimeMillis();
        group.setOwnerUserID(ownerUserID);
        group.setCreatorUserID(ownerUserID);
        group.setCreateTime(now);
        group.setStatus(GROUP_STATUS_NORMAL);
        groups.put(group.getGroupID(), group);
        Map<String, GroupMembersInfo> list = new LinkedHashMap<>();
        members.put(group.getGroupID(), list);
        list.put(ownerUserID, newMember(group, owner, ROLE_OWNER, ownerUserID));
        if (memberUserIDs != null) {
            for (String userID : memberUserIDs) {
                if (!list.containsKey(userID)) list.put(userID, newMember(group, user(userID), ROLE_MEMBER, ownerUserID));
            }
        }
        group.setMemberCount(list.size());
        if (list.containsKey(client().loginUserID)) {
            GroupInfo event = copy(group);
            emitGroup(l -> l.onJoinedGroupAdded(event));
        }
        return group;
    }

    private GroupMembersInfo newMember(GroupInfo group, UserRecord user, int role, String inviterUserID) {
        GroupMembersInfo member = new GroupMembersInfo();
        member.setGroupID(group.getGroupID());
        member.setUserID(user.info.getUserID());
        member.setNickname(user.info.getNickname());
        member.setFaceURL(user.info.getFaceURL());
        member.setRoleLevel(role);
        member.setJoinTime(System.currentTimeMillis());
        member.setInviterUserID(inviterUserID);
        member.setOperatorUserID(inviterUserID);
        return member;
    }

    List<GroupInfo> joinedGroups(String userID) {
        List<GroupInfo> result = new ArrayList<>();
        for (GroupInfo group : groups.values()) {
            if (members.get(group.getGroupID()).containsKey(userID)) result.add(copy(group));
        }
        return result;
    }

    List<GroupInfo> groupsInfo(List<String> groupIDs) {
        List<GroupInfo> result = new ArrayList<>();
        if (groupIDs == null) return result;
        for (String groupID : groupIDs) {
            GroupInfo group = groups.get(groupID);
            if (group != null) result.add(copy(group));
        }
        return result;
    }

    /** filter: 0 all, 1 owner, 2 admins, 3 ordinary members, 4 admins and members, 5 owner and admins. */
    List<GroupMembersInfo> memberList(String groupID, int filter, int offset, int count) {
        List<GroupMembersInfo> result = new ArrayList<>();
        for (GroupMembersInfo member : members.get(group(groupID).getGroupID()).values()) {
            int role = member.getRoleLevel();
            boolean keep;
            switch (filter) {
                case 1: keep = role == ROLE_OWNER; break;
                case 2: keep = role == ROLE_ADMIN; break;
                case 3: keep = role == ROLE_MEMBER; break;
                case 4: keep = role != ROLE_OWNER; break;
                case 5: keep = role >= ROLE_ADMIN; break;
                default: keep = true;
            }
            if (keep) result.add(copy(member));
        }
        int from = Math.min(Math.max(offset, 0), result.size());
        int to = count > 0 ? Math.min(from + count, result.size()) : result.size();
        return new ArrayList<>(result.subList(from, to));
    }

    void changeGroupMute(String operatorUserID, String groupID, boolean mute) {
        GroupInfo group = group(groupID);
        manager(group, operatorUserID);
        group.setStatus(mute ? GROUP_STATUS_MUTED : GROUP_STATUS_NORMAL);
        groupChanged(group);
    }

    void changeMemberMute(String operatorUserID, String groupID, String userID, long seconds) {
        GroupInfo group = group(groupID);
        GroupMembersInfo operator = manager(group, operatorUserID);
        GroupMembersInfo target = member(group, userID);
        if (!operatorUserID.equals(userID) && target.getRoleLevel() >= operator.getRoleLevel()) {
            throw new Failure(ERR_NO_PERMISSION, "no permission");
        }
        target.setMuteEndTime(seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0);
        target.setOperatorUserID(operatorUserID);
        memberChanged(target);
    }

    void setGroupInfo(String operatorUserID, String groupID, String groupName, String faceURL,
                      String notification, String introduction, String ex) {
        GroupInfo group = group(groupID);
        manager(group, operatorUserID);
        if (groupName != null) group.setGroupName(groupName);
        if (faceURL != null) group.setFaceURL(faceURL);
        if (notification != null) group.setNotification(notification);
        if (introduction != null) group.setIntroduction(introduction);
        if (ex != null) group.setEx(ex);
        groupChanged(group);
    }

    void setGroupVerification(String operatorUserID, String groupID, int needVerification) {
        GroupInfo group = group(groupID);
        manager(group, operatorUserID);
        group.setNeedVerification(needVerification);
        groupChanged(group);
    }

    void invite(String operatorUserID, String groupID, List<String> userIDs) {
        GroupInfo group = group(groupID);
        member(group, operatorUserID);
        if (userIDs == null || userIDs.isEmpty()) throw new Failure(ERR_ARGS, "no users to invite");
        for (String userID : userIDs) user(userID);
        addMembers(group, operatorUserID, userIDs);
    }

    private void addMembers(GroupInfo group, String operatorUserID, List<String> userIDs) {
        Map<String, GroupMembersInfo> list = members.get(group.getGroupID());
        boolean meIn = list.containsKey(client().loginUserID);
        for (String userID : userIDs) {
            if (list.containsKey(userID)) continue;
            GroupMembersInfo member = newMember(group, user(userID), ROLE_MEMBER, operatorUserID);
            list.put(userID, member);
            group.setMemberCount(list.size());
            if (isMe(userID)) {
                GroupInfo event = copy(group);
                emitGroup(l -> l.onJoinedGroupAdded(event));
            }
            if (meIn || isMe(userID)) {
                GroupMembersInfo event = copy(member);
                emitGroup(l -> l.onGroupMemberAdded(event));
            }
        }
        if (meIn) groupChanged(group);
    }

    void kick(String operatorUserID, String groupID, List<String> userIDs) {
        GroupInfo group = group(groupID);
        GroupMembersInfo operator = manager(group, operatorUserID);
        if (userIDs == null || userIDs.isEmpty()) throw new Failure(ERR_ARGS, "no users to remove");
        for (String userID : userIDs) {
            GroupMembersInfo target = member(group, userID);
            if (target.getRoleLevel() >= operator.getRoleLevel()) throw new Failure(ERR_NO_PERMISSION, "no permission");
        }
        Map<String, GroupMembersInfo> list = members.get(groupID);
        for (String userID : userIDs) {
            boolean meIn = list.containsKey(client().loginUserID);
            GroupMembersInfo removed = list.remove(userID);
            group.setMemberCount(list.size());
            if (meIn) {
                GroupMembersInfo event = copy(removed);
                emitGroup(l -> l.onGroupMemberDeleted(event));
            }
            if (isMe(userID)) {
                GroupInfo event = copy(group);
                emitGroup(l -> l.onJoinedGroupDeleted(event));
            }
        }
        groupChanged(group);
    }

    private void groupChanged(GroupInfo group) {
        if (members.get(group.getGroupID()).containsKey(client().loginUserID)) {
            GroupInfo event = copy(group);
            emitGroup(l -> l.onGroupInfoChanged(event));
        }
    }

    private void memberChanged(GroupMembersInfo member) {
        if (members.get(member.getGroupID()).containsKey(client().loginUserID)) {
            GroupMembersInfo event = copy(member);
            emitGroup(l -> l.onGroupMemberInfoChanged(event));
        }
    }

    // ---- messages and conversations ---------------------------------------------------------------

    /**
     * fromUserID sends msg to a group (when toID names a group) or else to the user toID, as
     * their device would: the message is stored, every participant's conversation is updated,
     * and the logged-in client, if it takes part (also as the sender on another device), gets
     * onRecvNewMessage plus its conversation events. Returns the stored message.
     */
    public Message sendFrom(String fromUserID, String toID, Message msg) {
        return serverSide(() -> {
            boolean toGroup = toID != null && groups.containsKey(toID);
            return copy(deliver(fromUserID, toGroup ? null : toID, toGroup ? toID : null, msg, false, false));
        });
    }

    /** Like {@link #sendFrom} to a user, in a notification conversation (type 4, "sn_…"). */
    public Message sendNotificationFrom(String fromUserID, String toUserID, Message msg) {
        return serverSide(() -> copy(deliver(fromUserID, toUserID, null, msg, true, false)));
    }

    /** Every message of the conversation, oldest first, whoever deleted it on their side. */
    public synchronized List<Message> getMessages(String conversationID) {
        List<Message> list = messages.get(conversationID);
        return list == null ? new ArrayList<>() : copyAll(list);
    }

    /** The owner's conversation, or null. */
    public synchronized ConversationInfo getConversation(String ownerUserID, String conversationID) {
        return copy(conversationsOf(ownerUserID).get(conversationID));
    }

    /** The owner's conversations, pinned first, then newest first. */
    public synchronized List<ConversationInfo> getConversations(String ownerUserID) {
        return sortedConversations(ownerUserID);
    }

    private Map<String, ConversationInfo> conversationsOf(String owner) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    List<ConversationInfo> sortedConversations(String owner) {
        List<ConversationInfo> list = copyAll(conversationsOf(owner).values());
        list.sort(Comparator.comparing((ConversationInfo c) -> !c.isPinned())
                .thenComparing(c -> -Math.max(c.getLatestMsgSendTime(), c.getDraftTextTime())));
        return list;
    }

    ConversationInfo conversation(String owner, String conversationID) {
        ConversationInfo conversation = conversationID == null ? null : conversationsOf(owner).get(conversationID);
        if (conversation == null) throw new Failure(ERR_NOT_FOUND, "conversation not found: " + conversationID);
        return conversation;
    }

    int totalUnread(String owner) {
        int total = 0;
        for (ConversationInfo c : conversationsOf(owner).values()) {
            if (c.getRecvMsgOpt() == 0) total += c.getUnreadCount();
        }
        return total;
    }

    /** Reports one of the client's conversations as changed, and the total unread if it moved. */
    void conversationChanged(String owner, ConversationInfo conversation, boolean isNew, int unreadBefore) {
        if (!isMe(owner)) return;
        List<ConversationInfo> event = new ArrayList<>();
        event.add(copy(conversation));
        if (isNew) {
            emitConversation(l -> l.onNewConversation(event));
        } else {
            emitConversation(l -> l.onConversationChanged(event));
        }
        int total = totalUnread(owner);
        if (total != unreadBefore) emitConversation(l -> l.onTotalUnreadMessageCountChanged(total));
    }

    private void describe(String owner, ConversationInfo c, String peerUserID) {
        if (c.getConversationType() == SESSION_GROUP) {
            GroupInfo group = groups.get(c.getGroupID());
            if (group != null) {
                c.setShowName(group.getGroupName());
                c.setFaceURL(group.getFaceURL());
                c.setExt(group.getEx());
            }
        } else {
            UserRecord peer = users.get(peerUserID);
            FriendInfo friend = friends.containsKey(owner) ? friends.get(owner).get(peerUserID) : null;
            if (friend != null && friend.getRemark() != null && !friend.getRemark().isEmpty()) {
                c.setShowName(friend.getRemark());
            } else if (peer != null) {
                c.setShowName(peer.info.getNickname());
            }
            if (peer != null) c.setFaceURL(peer.info.getFaceURL());
        }
    }

    /** The owner's conversation with a user (sessionType 1/4) or group (3), made if missing. */
    ConversationInfo openConversation(String owner, String sourceID, int sessionType, boolean[] created) {
        String conversationID;
        if (sessionType == SESSION_GROUP) {
            group(sourceID);
            conversationID = groupConversationID(sourceID);
        } else if (sessionType == SESSION_SINGLE || sessionType == SESSION_NOTIFICATION) {
            user(sourceID);
            conversationID = sessionType == SESSION_SINGLE ? singleConversationID(owner, sourceID)
                    : notificationConversationID(owner, sourceID);
        } else {
            throw new Failure(ERR_ARGS, "unknown session type " + sessionType);
        }
        Map<String, ConversationInfo> own = conversationsOf(owner);
        ConversationInfo c = own.get(conversationID);
        if (c == null) {
            c = new ConversationInfo();
            c.setConversationID(conversationID);
            c.setConversationType(sessionType);
            if (sessionType == SESSION_GROUP) {
                c.setGroupID(sourceID);
            } else {
                c.setUserID(sourceID);
            }
            own.put(conversationID, c);
            if (created != null) created[0] = true;
        }
        describe(owner, c, sourceID);
        return c;
    }

    /** Stores a message and updates every participant's conversation; see {@link #sendFrom}. */
    Message deliver(String fromUserID, String recvID, String groupID, Message src, boolean notification,
                    boolean fromThisClient) {
        UserRecord sender = user(fromUserID);
        if (src == null) throw new Failure(ERR_ARGS, "message is null");
        List<String> participants = new ArrayList<>();
        int sessionType;
        String conversationID;
        if (groupID != null && !groupID.isEmpty()) {
            GroupInfo group = group(groupID);
            GroupMembersInfo member = member(group, fromUserID);
            if (member.getRoleLevel() < ROLE_ADMIN) {
                if (group.getStatus() == GROUP_STATUS_MUTED) throw new Failure(ERR_GROUP_MUTED, "the group is muted");
                if (member.getMuteEndTime() > System.currentTimeMillis()) {
                    throw new Failure(ERR_MEMBER_MUTED, "you are muted in this group");
                }
            }
            sessionType = SESSION_GROUP;
            conversationID = groupConversationID(groupID);
            participants.addAll(members.get(groupID).keySet());
            recvID = null;
        } else if (recvID != null && !recvID.isEmpty()) {
            user(recvID);
            sessionType = notification ? SESSION_NOTIFICATION : SESSION_SINGLE;
            conversationID = notification ? notificationConversationID(fromUserID, recvID)
                    : singleConversationID(fromUserID, recvID);
            participants.add(fromUserID);
            if (!recvID.equals(fromUserID)) participants.add(recvID);
            groupID = null;
        } else {
            throw new Failure(ERR_ARGS, "recvID and groupID are both empty");
        }

        Message msg = copy(src);
        if (msg.getClientMsgID() == null || msg.getClientMsgID().isEmpty() || clientMsgIDs.contains(msg.getClientMsgID())) {
            msg.setClientMsgID(newID());
        }
        clientMsgIDs.add(msg.getClientMsgID());
        long now = System.currentTimeMillis();
        List<Message> list = messages.computeIfAbsent(conversationID, k -> new ArrayList<>());
        msg.setServerMsgID(newID());
        msg.setSendID(fromUserID);
        msg.setRecvID(recvID);
        msg.setGroupID(groupID);
        msg.setSessionType(sessionType);
        msg.setSenderNickname(sender.info.getNickname());
        msg.setSenderFaceUrl(sender.info.getFaceURL());
        msg.setSendTime(now);
        if (msg.getCreateTime() == 0) msg.setCreateTime(now);
        msg.setSeq(list.size() + 1);
        msg.setStatus(MSG_STATUS_SUCCEEDED);
        storeMedia(msg);
        list.add(msg);

        String latest = GSON.toJson(msg);
        for (String owner : participants) {
            int unreadBefore = totalUnread(owner);
            boolean[] created = {false};
            String source = sessionType == SESSION_GROUP ? groupID : owner.equals(fromUserID) ? recvID : fromUserID;
            ConversationInfo c = openConversation(owner, source, sessionType, created);
            c.setLatestMsg(latest);
            c.setLatestMsgSendTime(now);
            if (!owner.equals(fromUserID)) c.setUnreadCount(c.getUnreadCount() + 1);
            if (isMe(owner) && !fromThisClient) {
                Message event = copy(msg);
                emitAdvanced(l -> l.onRecvNewMessage(event));
            }
            conversationChanged(owner, c, created[0], unreadBefore);
        }
        return msg;
    }

    void markRead(String owner, String conversationID) {
        ConversationInfo c = conversation(owner, conversationID);
        if (c.getUnreadCount() == 0) return;
        int before = totalUnread(owner);
        c.setUnreadCount(0);
        conversationChanged(owner, c, false, before);
    }

    /** Hides the conversation's messages from the owner; drops the conversation too if asked. */
    void clearConversation(String owner, String conversationID, boolean delete) {
        ConversationInfo c = conversation(owner, conversationID);
        int before = totalUnread(owner);
        List<Message> list = messages.get(conversationID);
        clearedSeq.computeIfAbsent(owner, k -> new HashMap<>()).put(conversationID, (long) (list == null ? 0 : list.size()));
        c.setUnreadCount(0);
        c.setLatestMsg(null);
        if (delete) {
            conversationsOf(owner).remove(conversationID);
            int total = totalUnread(owner);
            if (isMe(owner) && total != before) emitConversation(l -> l.onTotalUnreadMessageCountChanged(total));
        } else {
            conversationChanged(owner, c, false, before);
        }
    }

    /** The messages of a conversation the owner still sees, oldest first. */
    List<Message> visibleMessages(String owner, String conversationID) {
        List<Message> list = messages.get(conversationID);
        List<Message> result = new ArrayList<>();
        if (list == null) return result;
        Map<String, Long> cleared = clearedSeq.get(owner);
        long after = cleared == null || !cleared.containsKey(conversationID) ? 0 : cleared.get(conversationID);
        for (Message m : list) {
            if (m.getSeq() > after) result.add(m);
        }
        return result;
    }

    /**
     * Up to count (0: all) of the owner's visible messages of the conversation sent before the
     * message startClientMsgID (all when null or not found), oldest first, as copies.
     */
    List<Message> history(String owner, String conversationID, String startClientMsgID, int count) {
        List<Message> visible = visibleMessages(owner, conversationID);
        int end = visible.size();
        if (startClientMsgID != null) {
            for (int i = 0; i < visible.size(); i++) {
                if (startClientMsgID.equals(visible.get(i).getClientMsgID())) {
                    end = i;
                    break;
                }
            }
        }
        int start = count > 0 ? Math.max(0, end - count) : 0;
        return copyAll(visible.subList(start, end));
    }

    /**
     * Searches the owner's conversations (one when conversationID is set). A keyword matches the
     * searchable text of a message (text, custom data, file name and path, media paths and URLs,
     * case-insensitive); matchType 0 needs any keyword, 1 all. Empty lists don't filter.
     * searchTimePosition (seconds, 0 = now) and searchTimePeriod (seconds back, 0 = all time)
     * bound the send time. pageIndex (from 1) and count page the matches, newest first;
     * totalCount counts all of them.
     */
    SearchResult search(String owner, String conversationID, List<String> keywords, int matchType,
                        List<String> senders, List<Integer> types, long searchTimePosition,
                        long searchTimePeriod, int pageIndex, int count) {
        long end = searchTimePosition > 0 ? searchTimePosition * 1000 : Long.MAX_VALUE;
        long start = searchTimePeriod > 0 ? (searchTimePosition > 0 ? searchTimePosition * 1000
                : System.currentTimeMillis()) - searchTimePeriod * 1000 : Long.MIN_VALUE;
        List<Message> matches = new ArrayList<>();
        for (ConversationInfo c : conversationsOf(owner).values()) {
            if (conversationID != null && !conversationID.isEmpty() && !conversationID.equals(c.getConversationID())) {
                continue;
            }
            for (Message m : visibleMessages(owner, c.getConversationID())) {
                if (types != null && !types.isEmpty() && !types.contains(m.getContentType())) continue;
                if (senders != null && !senders.isEmpty() && !senders.contains(m.getSendID())) continue;
                if (m.getSendTime() > end || m.getSendTime() < start) continue;
                if (!matchesKeywords(m, keywords, matchType)) continue;
                matches.add(m);
            }
        }
        matches.sort(Comparator.comparingLong(m -> -m.getSendTime()));
        int total = matches.size();
        if (count > 0) {
            int from = Math.min(Math.max(pageIndex - 1, 0) * count, total);
            matches = matches.subList(from, Math.min(from + count, total));
        }
        Map<String, SearchResultItem> items = new LinkedHashMap<>();
        for (Message m : matches) {
            String id = conversationIDOf(owner, m);
            SearchResultItem item = items.get(id);
            if (item == null) {
                ConversationInfo c = conversationsOf(owner).get(id);
                item = new SearchResultItem();
                item.setConversationID(id);
                item.setConversationType(c.getConversationType());
                item.setShowName(c.getShowName());
                item.setFaceURL(c.getFaceURL());
                item.setMessageList(new ArrayList<>());
                items.put(id, item);
            }
            item.getMessageList().add(copy(m));
            item.setMessageCount(item.getMessageList().size());
        }
        SearchResult result = new SearchResult();
        result.setTotalCount(total);
        result.setSearchResultItems(new ArrayList<>(items.values()));
        return result;
    }

    private static String conversationIDOf(String owner, Message m) {
        if (m.getSessionType() == SESSION_GROUP) return groupConversationID(m.getGroupID());
        String peer = owner.equals(m.getSendID()) ? m.getRecvID() : m.getSendID();
        return m.getSessionType() == SESSION_NOTIFICATION ? notificationConversationID(owner, peer)
                : singleConversationID(owner, peer);
    }

    private static boolean matchesKeywords(Message m, List<String> keywords, int matchType) {
        if (keywords == null || keywords.isEmpty()) return true;
        String text = searchableText(m).toLowerCase(Locale.ROOT);
        boolean any = false;
        boolean all = true;
        for (String keyword : keywords) {
            boolean hit = keyword != null && text.contains(keyword.toLowerCase(Locale.ROOT));
            any |= hit;
            all &= hit;
        }
        return matchType == 1 ? all : any;
    }

    private static String searchableText(Message m) {
        StringBuilder b = new StringBuilder();
        if (m.getTextElem() != null) b.append(m.getTextElem().getContent()).append('\n');
        CustomElem custom = m.getCustomElem();
        if (custom != null) {
            b.append(custom.getData()).append('\n').append(custom.getDescription()).append('\n')
                    .append(custom.getExtension()).append('\n');
        }
        FileElem file = m.getFileElem();
        if (file != null) {
            b.append(file.getFileName()).append('\n').append(file.getFilePath()).append('\n')
                    .append(file.getSourceUrl()).append('\n');
        }
        PictureElem picture = m.getPictureElem();
        if (picture != null) {
            b.append(picture.getSourcePath()).append('\n');
            if (picture.getSourcePicture() != null) b.append(picture.getSourcePicture().getUrl()).append('\n');
        }
        VideoElem video = m.getVideoElem();
        if (video != null) b.append(video.getVideoPath()).append('\n').append(video.getVideoUrl()).append('\n');
        SoundElem sound = m.getSoundElem();
        if (sound != null) b.append(sound.getSoundPath()).append('\n').append(sound.getSourceUrl()).append('\n');
        return b.toString();
    }

    // ---- files ------------------------------------------------------------------------------------

    /** Where uploaded files are kept: "&lt;initSDK dataDir&gt;/openim-stand-in/files". */
    public File getStorageDir() {
        String base = client().dataDir;
        // With no dataDir from initSDK, files go under the JVM temp directory, so the storage
        // folder still exists before initSDK or after resetAll.
        if (base == null || base.isEmpty()) base = System.getProperty("java.io.tmpdir");
        return new File(new File(base, "openim-stand-in"), "files");
    }

    /** Copies a local file into the storage dir and answers its file:// URL. */
    String storeFile(String path) {
        File source = path == null ? null : new File(path.startsWith("file://") ? path.substring(7) : path);
        if (source == null || !source.isFile()) throw new Failure(ERR_FILE, "file not found: " + path);
        File dir = getStorageDir();
        File target = new File(dir, newID() + "_" + source.getName());
        try {
            Files.createDirectories(dir.toPath());
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new Failure(ERR_FILE, "cannot store file: " + e.getMessage());
        }
        return "file://" + target.getAbsolutePath();
    }

    /** Uploads the local files a media message names and fills in their URLs. */
    private void storeMedia(Message m) {
        // Media files are copied here, while the server delivers the message, and a message only
        // gets a URL when it has none yet and its local path names an existing file. Otherwise the
        // element passes through unchanged, with no URL filled in.
        PictureElem picture = m.getPictureElem();
        if (picture != null && picture.getSourcePicture() != null && isEmpty(picture.getSourcePicture().getUrl())
                && new File(String.valueOf(picture.getSourcePath())).isFile()) {
            String url = storeFile(picture.getSourcePath());
            for (PictureInfo info : new PictureInfo[]{picture.getSourcePicture(), picture.getBigPicture(),
                    picture.getSnapshotPicture()}) {
                if (info != null) info.setUrl(url);
            }
        }
        FileElem file = m.getFileElem();
        if (file != null && isEmpty(file.getSourceUrl()) && new File(String.valueOf(file.getFilePath())).isFile()) {
            file.setSourceUrl(storeFile(file.getFilePath()));
        }
        VideoElem video = m.getVideoElem();
        if (video != null && isEmpty(video.getVideoUrl()) && new File(String.valueOf(video.getVideoPath())).isFile()) {
            video.setVideoUrl(storeFile(video.getVideoPath()));
            if (new File(String.valueOf(video.getSnapshotPath())).isFile()) {
                video.setSnapshotUrl(storeFile(video.getSnapshotPath()));
            }
        }
        SoundElem sound = m.getSoundElem();
        if (sound != null && isEmpty(sound.getSourceUrl()) && new File(String.valueOf(sound.getSoundPath())).isFile()) {
            sound.setSourceUrl(storeFile(sound.getSoundPath()));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** {"url": …} as uploadFile answers it. */
    static String urlJson(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return GSON.toJson(map, type);
    }
}
