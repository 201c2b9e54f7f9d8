/*
 * Exercises the WD client libraries end to end. appLogin fetches an address, user id and IM token
 * from AppBackend over OkHttp and configures WDManager with them. It registers listeners that
 * append channel statuses, system message types, and chat and room messages to events, then logs
 * in. await() and send() turn callback APIs into blocking calls by polling with TestEnv.idleUntil
 * until a callback fills a one-slot array. Peer objects talk to JupiterServer directly on raw
 * connections and keep every push as a "kind json" string, so tests can check the server's own
 * state, what peers received and what the app's listeners saw. tearDown resets the singleton
 * WDManager so no session or listener crosses into the next test.
 */
package com.talriro.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alteno.renrentong.TestEnv;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter._native.JupiterServer;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDCustomConfiguration;
import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.response.GetRoomMessageListResponse;
import com.talriro.jupiter.response.GroupCreateResponse;
import com.talriro.jupiter.response.GroupMemberInfo;
import com.talriro.jupiter.response.LoginResponse;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.response.live.RoomEnterResponse;
import com.talriro.jupiter.response.live.RoomSendMessageResponse;
import com.talriro.jupiter.response.live.WDRoomMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.AppBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client (WDManager, WDGroupManager, WDRoomManager) against the chat server stand-in, with
 * its address and IM tokens from the backend's token endpoint; other users are played by connections
 * opened on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JupiterClientTest {
    @Rule
    public final TestEnv env = new TestEnv();

    /**
     * A copy-on-write list lets tests stream over the events while listener callbacks keep
     * appending to it.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Both are set by appLogin: chat is the "data" object of the last token response, and me is
     * the app user's imUserId.
     */
    private JsonObject chat;
    private long me;

    @After
    public void tearDown() {
        // WDManager is a singleton. Logging out, dropping listeners and disconnecting the native
        // layer here keeps each test's listeners and session apart.
        WDManager.getInstance().logout();
        WDManager.getInstance().removeAllListeners();
        WDNativeManager.disconnect();
    }

    /** What ChatHttpUtil fetches from the meeting site: the chat address, an IM token and the meeting's chat ids. */
    private static JsonObject imToken(String body) throws IOException {
        // The request posts a JSON body to the token endpoint; tests read ip, imUserId, imToken,
        // chatId and askId from the returned "data" object.
        Request request = new Request.Builder().url(AppBackend.BASE_URL + "mtg/im/getIMToken")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // If the body has no "data" member, this returns null and the caller fails on its
            // first field read.
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** init with the address from the backend, then login, as Jupiter.initJupiter and Jupiter.login do. */
    private Object appLogin(String userName, int port) throws IOException {
        // The user name goes into the JSON text unescaped, so callers pass plain names.
        chat = imToken("{\"meetingId\":\"123456789\",\"userName\":\"" + userName + "\"}");
        me = chat.get("imUserId").getAsLong();
        WDCustomConfiguration config = new WDCustomConfiguration();
        config.application = RuntimeEnvironment.getApplication();
        config.appId = "test";
        config.ip = chat.get("ip").getAsString();
        // The backup address is the same as the main one, so a failed connect cannot fall over to
        // a different server.
        config.backupIp = config.ip;
        // The port is a parameter so one test can point at a port where nothing listens.
        config.port = port;
        config.logFilePath = config.application.getFilesDir() + "/IMLOG";
        config.logLevel = 2;
        // Listeners are cleared first because a test may call appLogin twice. Without this, the
        // second call would add a second set and each event would be recorded twice.
        WYIMSDK.getWDManager().removeAllListeners();
        // Statuses are stored as ChannelStatus values, system messages as their type, and chat and
        // room messages as message objects, so tests tell them apart by type.
        WYIMSDK.getWDManager().addChannelStatusListener((status, extra) -> events.add(status));
        WYIMSDK.getWDManager().addSystemMessageListener(m -> events.add(m.getSystemMsgType()));
        WYIMSDK.getWDManager().addChatMessageListener(events::add);
        WYIMSDK.getWDRoomManager().addRoomMessageListener(events::add);
        WDManager.getInstance().init(config);
        // The result is a LoginResponse on success or the Integer failure code.
        return await(cb -> WDManager.getInstance().login(me + "", chat.get("imToken").getAsString(), false, (ModuleCallBack<LoginResponse>) cb));
    }

    /** Runs the call and waits for its ModuleCallBack: the result, or the failure code. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object await(java.util.function.Consumer<ModuleCallBack> call) {
        // The slot stays null until a callback fires. A success whose result is null leaves it
        // null, so the wait never counts as done.
        Object[] out = new Object[1];
        call.accept(new ModuleCallBack() {
            public void onModuleCallBackSuccess(Object result) { out[0] = result; }
            // The code is boxed to an Integer, so assertEquals(4006, ...) matches it through
            // Object equality, while a long literal would box to Long and not match.
            public void onModuleCallBackFailed(int code, String msg) { out[0] = code; }
        });
        TestEnv.idleUntil(() -> out[0] != null);
        return out[0];
    }

    private static Object send(long gid, String content, List<Long> to) {
        Object[] out = new Object[1];
        // A null recipient list sends to the whole group, as the first test shows. Only success
        // and failure fill the slot; creation and progress updates are ignored.
        WDManager.getInstance().sendGroupMessage(gid, MsgType.TYPE_TXT, content, to, 0, false, "", new OnSendMsgCallbackListener() {
            public void onMessageCreated(WDMessage m) { }
            public void onSendStatusUpdate(int status, int progress) { }
            public void onSendSuccess(WDMessage m) { out[0] = m; }
            public void onSendFailed(WDMessage m, int code, String msg) { out[0] = code; }
        });
        TestEnv.idleUntil(() -> out[0] != null);
        return out[0];
    }

    /** Another user's client on the stand-in. */
    private static final class Peer {
        final List<String> pushes = new CopyOnWriteArrayList<>();
        /**
         * Tests call JupiterServer.start() again later and read the same groups and messages, so
         * every call reaches one running server.
         */
        final JupiterServer.Connection conn = JupiterServer.start().connect((kind, json) -> pushes.add(kind + " " + json));
        final long uid;

        /**
         * With multiLogin false, a peer logged in as an existing user takes over that user's
         * session, which the kick test relies on.
         */
        Peer(String tokenRequest, boolean multiLogin) throws IOException {
            JsonObject d = imToken(tokenRequest);
            uid = d.get("imUserId").getAsLong();
            // The login reply is not checked; a refused peer shows up only when later calls fail.
            call("login", "{\"uid\":\"" + uid + "\",\"token\":\"" + d.get("imToken").getAsString() + "\",\"multiLogin\":" + multiLogin + "}");
        }

        Peer(String userName) throws IOException {
            this("{\"meetingId\":\"123456789\",\"userName\":\"" + userName + "\"}", true);
        }

        String call(String cmd, String args) {
            return conn.request(cmd, args);
        }

        boolean got(String kind, String text) {
            // Matching the kind plus a space keeps "msg" from also matching other kinds that begin
            // with it; the text may appear anywhere in the JSON.
            for (String p : pushes) if (p.startsWith(kind + " ") && p.contains(text)) return true;
            return false;
        }
    }

    @Test
    public void messageToEveryoneAndToOneUserReachTheOtherClients() throws IOException {
        assertTrue(appLogin("zhangwei", JupiterServer.PORT) instanceof LoginResponse);
        long chatId = chat.get("chatId").getAsLong();
        Peer lina = new Peer("lina");
        Peer wang = new Peer("wangfang");
        // The app and both peers join the meeting's chat group before anything is sent; the peers'
        // join replies are not checked.
        assertTrue(await(cb -> WDGroupManager.getInstance().entryApplyGroup(chatId, 0, cb)) instanceof OperateResultResponse);
        lina.call("entryApply", "{\"gid\":" + chatId + "}");
        wang.call("entryApply", "{\"gid\":" + chatId + "}");

        WDMessage sent = (WDMessage) send(chatId, "大家好", null);
        assertEquals(WDMessage.MsgStatus.SEND_SUCCESS.getValue(), sent.getStatus());
        TestEnv.idleUntil(() -> lina.got("msg", "大家好") && wang.got("msg", "大家好"));

        lina.call("sendMsg", "{\"gid\":" + chatId + ",\"type\":1,\"content\":\"只给张老师\",\"toUidList\":[" + me + "]}");
        // The app's own broadcast must not reach its chat listener. Otherwise the first WDMessage
        // here would be that broadcast and the content check would fail.
        TestEnv.idleUntil(() -> events.stream().anyMatch(e -> e instanceof WDMessage));
        WDMessage received = (WDMessage) events.stream().filter(e -> e instanceof WDMessage).findFirst().get();
        assertEquals("只给张老师", received.getContent());
        assertEquals(lina.uid, received.getSid());
        // The sender's nickname comes from the server profile, not from the user name used to get
        // the token.
        assertEquals("李娜", received.getSenderUserProfile().getNickName());
        // Both negative checks run once, after the app already received the message, and cover the
        // push and the stored history.
        assertFalse(wang.got("msg", "只给张老师"));
        assertFalse(wang.call("msgList", "{\"gid\":" + chatId + "}").contains("只给张老师"));
    }

    @Test
    public void groupCreateMembersRenameAndQuitWorkAgainstTheServer() throws IOException {
        appLogin("zhangwei", JupiterServer.PORT);
        Peer lina = new Peer("lina");
        WDGroupManager groups = WDGroupManager.getInstance();
        List<Long> deleted = new ArrayList<>();
        groups.addGroupDeleteListener(deleted::add);

        // The creator is listed first, then the invited members in the order given.
        long gid = ((GroupCreateResponse) await(cb -> groups.createGroup("教研组", List.of(lina.uid), cb))).gid;
        JupiterServer server = JupiterServer.start();
        assertEquals(List.of(me, lina.uid), server.members(gid));
        assertTrue(lina.got("GroupUserJoinNotice", "\"gid\":" + gid));
        List<GroupMemberInfo> members = groups.getGroupUserList2(gid, 1, 10);
        // Affiliation 1 is on the creator's row; after the creator quits, the check further down
        // finds it on the remaining member.
        assertEquals(1, members.get(0).affiliation);
        assertEquals(lina.uid, members.get(1).uid);
        assertEquals(2, groups.getGroupInfo(gid).memberCount);

        assertTrue(await(cb -> groups.updateGroupName(gid, "教研一组", cb)) instanceof OperateResultResponse);
        assertEquals("教研一组", server.groupName(gid));
        assertTrue(lina.got("GroupInfoChangeNotice", "教研一组"));

        assertTrue(await(cb -> groups.quitGroup(gid, cb)) instanceof OperateResultResponse);
        assertEquals(List.of(lina.uid), server.members(gid));
        assertTrue(lina.got("GroupUserQuitNotice", "\"uid\":" + me));
        // Quitting fires the app's group-delete listener for that gid, which is waited for since
        // it arrives asynchronously.
        TestEnv.idleUntil(() -> deleted.contains(gid));
        assertTrue(lina.call("member", "{\"gid\":" + gid + ",\"uid\":" + lina.uid + "}").contains("\"affiliation\":1"));
        // a member who left can no longer list the group
        assertNull(groups.getGroupUserList2(gid, 1, 10));
    }

    @Test
    public void emptyMessagesAreRefusedAndNothingIsRelayed() throws IOException {
        appLogin("zhangwei", JupiterServer.PORT);
        long chatId = chat.get("chatId").getAsLong();
        // askId is a room, separate from the chat group, and both the app and the peer enter it
        // before room messages are exchanged.
        long askId = chat.get("askId").getAsLong();
        Peer lina = new Peer("lina");
        lina.call("entryApply", "{\"gid\":" + chatId + "}");
        lina.call("enterRoom", "{\"roomId\":" + askId + "}");
        await(cb -> WDGroupManager.getInstance().entryApplyGroup(chatId, 0, cb));
        assertTrue(await(cb -> WYIMSDK.getWDRoomManager().enterRoom(askId, (ModuleCallBack<RoomEnterResponse>) cb)) instanceof RoomEnterResponse);

        // An empty text fails in send() with code 4006 through onSendFailed.
        assertEquals(4006, send(chatId, "", null));
        // The builder returns null for empty content, and sending that null reports MESSAGE_EMPTY
        // through the callback rather than throwing.
        WDRoomMessage empty = WDRoomMessage.WDRoomMessageBuilder.build(askId, MsgType.TYPE_ANNOUNCE.getValue(), "", "", WDRoomMessage.WDRoomMessagePriority.High);
        assertNull(empty);
        assertEquals(ErrorInfo.MESSAGE_EMPTY.getErrorCode(),
                await(cb -> WYIMSDK.getWDRoomManager().sendRoomMessage(empty, (ModuleCallBack<RoomSendMessageResponse>) cb)));
        JupiterServer server = JupiterServer.start();
        // Neither the group nor the room stored anything, and the peer saw no "msg" or "room"
        // push.
        assertTrue(server.messages(chatId).isEmpty());
        assertTrue(server.roomMessages(askId).isEmpty());
        assertTrue(lina.pushes.stream().noneMatch(p -> p.startsWith("msg ") || p.startsWith("room ")));

        // a notice with content goes through and comes back parsed from the room history
        WDRoomMessage notice = WDRoomMessage.WDRoomMessageBuilder.build(askId, MsgType.TYPE_ANNOUNCE.getValue(), "明天九点开会", "", WDRoomMessage.WDRoomMessagePriority.High);
        assertTrue(await(cb -> WYIMSDK.getWDRoomManager().sendRoomMessage(notice, (ModuleCallBack<RoomSendMessageResponse>) cb)) instanceof RoomSendMessageResponse);
        assertTrue(lina.got("room", "明天九点开会"));
        // The history request starts at 0 with room for 100 entries; the notice is the only room
        // message, so it sits at index 0.
        GetRoomMessageListResponse history = (GetRoomMessageListResponse) await(cb -> WYIMSDK.getWDRoomManager().getRoomMessageList(askId, 0L, 100, (ModuleCallBack<GetRoomMessageListResponse>) cb));
        assertEquals("明天九点开会", history.list.get(0).content);
        assertEquals("张伟", history.list.get(0).senderUserProfile.getNickName());
    }

    @Test
    public void loginIsRefusedWithoutAServerOrWithAStaleTokenAndALoginElsewhereKicksTheApp() throws IOException {
        // Nothing listens on PORT + 1, so login fails with REQUEST_FAILED and the channel reports
        // DISCONNECTED.
        assertEquals(ErrorInfo.REQUEST_FAILED.getErrorCode(), appLogin("zhangwei", JupiterServer.PORT + 1));
        TestEnv.idleUntil(() -> events.contains(ChannelStatus.DISCONNECTED));

        // The second appLogin fetches a fresh token and re-registers listeners on the same events
        // list.
        assertTrue(appLogin("zhangwei", JupiterServer.PORT) instanceof LoginResponse);
        String staleToken = chat.get("imToken").getAsString();
        // Clearing removes the DISCONNECTED left by the failed attempt, so the wait below can only
        // succeed on the kick.
        events.clear();
        // the same user signs in on another device: a new token, and the app's session is kicked
        Peer other = new Peer("{\"meetingId\":\"123456789\",\"imUserId\":\"" + me + "\"}", false);
        assertEquals(me, other.uid);
        TestEnv.idleUntil(() -> events.contains(WDSystemMessage.SystemMsgType.UserKickedOff) && events.contains(ChannelStatus.DISCONNECTED));
        // Once kicked, group calls fail with 4005.
        assertEquals(4005, await(cb -> WDGroupManager.getInstance().entryApplyGroup(chat.get("chatId").getAsLong(), 0, cb)));
        // The token taken before the kick no longer logs in and fails with 4001.
        assertEquals(4001, await(cb -> WDManager.getInstance().login(me + "", staleToken, false, (ModuleCallBack<LoginResponse>) cb)));
    }

    @Test
    public void blockedGroupTakesOnlyTheOwnersMessagesAndOnlyTheOwnerRemovesMembers() throws IOException {
        appLogin("zhangwei", JupiterServer.PORT);
        Peer lina = new Peer("lina");
        Peer wang = new Peer("wangfang");
        long gid = ((GroupCreateResponse) await(cb -> WDGroupManager.getInstance().createGroup("家长群", List.of(lina.uid, wang.uid), cb))).gid;

        // The creator blocks the group; the peers were invited at creation.
        assertTrue(await(cb -> WDGroupManager.getInstance().blockGroup(gid, (ModuleCallBack<OperateResultResponse>) cb)) instanceof OperateResultResponse);
        // Peer replies carry the code as a JSON string, so checks match the quoted form. A blocked
        // group refuses a member's message with 4007.
        assertTrue(lina.call("sendMsg", "{\"gid\":" + gid + ",\"content\":\"可以说话吗\"}").contains("\"code\":\"4007\""));
        assertTrue(send(gid, "请安静", null) instanceof WDMessage);
        // Only the owner's message was stored while the group was blocked.
        assertEquals(List.of("请安静"), JupiterServer.start().messages(gid));
        // A non-owner removing a member is refused with 4003.
        assertTrue(lina.call("deleteMembers", "{\"gid\":" + gid + ",\"uids\":[" + wang.uid + "]}").contains("\"code\":\"4003\""));

        assertTrue(await(cb -> WDGroupManager.getInstance().unblockGroup(gid, cb)) instanceof OperateResultResponse);
        // After unblocking, the member's send succeeds with code 0.
        assertTrue(lina.call("sendMsg", "{\"gid\":" + gid + ",\"content\":\"谢谢老师\"}").contains("\"code\":\"0\""));
        assertTrue(await(cb -> WDGroupManager.getInstance().deleteUserFromGroup(gid, List.of(wang.uid), cb)) instanceof OperateResultResponse);
        assertEquals(List.of(me, lina.uid), JupiterServer.start().members(gid));
        // The member's message sent after unblocking also reaches the app's chat listener.
        TestEnv.idleUntil(() -> events.stream().anyMatch(e -> e instanceof WDMessage && ((WDMessage) e).getContent().equals("谢谢老师")));
    }
}
