/*
 * Drives the meeting activity's chat panel end to end under Robolectric. Each test joins a meeting
 * through MeetingHost, usually opens the chat from the toolbar, then acts through real views. It
 * asserts on three things: what ChatPeer connections received, what the chat server and backend
 * recorded, and the screen's text flattened into lines. The helpers view, screen and send all read
 * the meeting field, so they only work after a join has set it. The host is closed after every
 * test.
 */
package tb.mtguiengine.mtgui.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.ChatPeer;
import com.alteno.renrentong.ouimeeting.MeetingHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter._native.JupiterServer;
import com.talriro.jupiter.local.LocalMonitorManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.time.Duration;
import java.util.Map;

import backend.AppBackend;
import standin.MtgEduEvents;
import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

/**
 * The meeting chat of the app (李娜, meeting uid 1000) joined from JS, with 张伟 (meeting uid 2001) in
 * the meeting; the other users' chat clients are connections on the chat server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeetingChatTest.Ime.class)
public class MeetingChatTest {
    /** As on a device, hiding the keyboard answers true only when it was up (the chat's partner button relies on it). */
    @Implements(InputMethodManager.class)
    public static class Ime extends ShadowInputMethodManager {
        @Implementation
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
            // Visibility is read before delegating because the delegated call hides the keyboard,
            // after which the flag would no longer tell whether it had been up.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags);
            return shown;
        }
    }

    /**
     * Supplies env.backend, whose recorded requests and meeting settings the upload and question
     * tests use, and the idleUntil polling helper.
     */
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();
    /**
     * Set by join or by a direct joinFromJs; every view lookup goes through it.
     */
    private MtgUIMeetingActivity meeting;

    @After
    public void tearDown() {
        host.close();
    }

    /** Licensed join with 张伟 in the meeting; returns once the chat client is in the meeting's chat group. */
    private void join() {
        MtgEngineLicence.setLicensed(true);
        // The remote user with uid 2001 is registered before the join, so the meeting already
        // holds it when the chat starts.
        MtgMeetingPeers.addRemoteUser(2001, "张伟", null);
        meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.awaitChat();
    }

    private void openChat() throws InterruptedException {
        // the toolbar drops a tap within 500 ms (wall clock) of the last one, which may be the previous test's
        Thread.sleep(600);
        view(R.id.rl_toolbar_chat).performClick();
        // The null check guards isShown, since the chat title view may not be found until the
        // panel has been inflated.
        TestEnv.idleUntil(() -> view(R.id.im_rl_title_chat) != null && view(R.id.im_rl_title_chat).isShown());
    }

    /**
     * The unchecked cast means asking for the wrong view type fails with a ClassCastException at
     * the caller, not here.
     */
    private <T extends View> T view(int id) {
        return meeting.findViewById(id);
    }

    private String screen() {
        // Runs pending main-looper work first so text posted by callbacks is on screen before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Collapses runs of newlines so assertions can join texts with single newlines, e.g.
        // "a\n\n\nb" becomes "a\nb".
        return MeetingHost.texts(meeting.getWindow().getDecorView()).replaceAll("\n+", "\n");
    }

    private void send(String text) {
        ((EditText) view(R.id.chat_et_input_msg)).setText(text);
        view(R.id.chat_bt_send).performClick();
        // Idling after the click lets the send's posted work run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject attachment(JsonObject msg) {
        // The attachment field holds JSON encoded as a string, so it is parsed a second time, e.g.
        // the string "{\"to\":[0]}" becomes an object with a to array.
        return JsonParser.parseString(msg.get("attachment").getAsString()).getAsJsonObject();
    }

    @Test
    public void leavingBeforeTheChatLoginSendsNoLoginAfterTheLeave() {
        MtgEngineLicence.setLicensed(true);
        // Joins directly without the remote user and without awaiting the chat, so the leave
        // happens while the chat login is still pending.
        meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        TestEnv.idleUntil(() -> Jupiter.get().getChatId() > 0); // the chat's login is posted, 3 s on
        MeetingHost.clickText(screen, "离开");
        MeetingHost.awaitDialog(t -> t.contains("确定要离开会议吗？")).findViewById(R.id.dlg_tb_btn_ok).performClick();
        MeetingHost.await(meeting::isFinishing);
        host.destroyFinished();
        // Four seconds passes the 3 s delay noted above, so a login still queued after the leave
        // would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, JupiterServer.start().logins());
    }

    @Test
    public void theChatCoresNetworkReportIsUploadedAndThenDeleted() {
        join();
        // the chat core asks its host for a network check: the report goes to the log server
        LocalMonitorManager.getInstance(meeting).checkNetStatus();
        // The condition waits for exactly one upload and for this directory to exist yet be empty,
        // which shows the report was written here and removed after it was sent.
        File reports = new File(meeting.getFilesDir(), "jupiter_netdiagnose");
        TestEnv.idleUntil(() -> env.backend.received("/monitor/userLog/upload").size() == 1
                && reports.isDirectory() && reports.list().length == 0);
        Map<?, ?> body = (Map<?, ?>) env.backend.received("/monitor/userLog/upload").get(0).get("body");
        assertTrue(String.valueOf(body.get("name")).startsWith("net_"));
    }

    @Test
    public void messageToEveryoneAndToOneUserReachTheOtherClient() throws Exception {
        join();
        // The remote user's chat connection is created before the chat opens, so it is online for
        // both messages.
        ChatPeer zhang = new ChatPeer("zhangwei");
        openChat();

        send("大家好");
        TestEnv.idleUntil(() -> zhang.got("msg", "大家好") != null);
        JsonObject all = attachment(zhang.got("msg", "大家好"));
        // A message to everyone carries to [0] and an empty uidList.
        assertEquals("[0]", all.get("to").toString());
        assertEquals(0, all.getAsJsonArray("uidList").size());
        TestEnv.idleUntil(() -> screen().contains("我对所有人说\n大家好"));

        // pick 张伟 in the partner list, then write to him alone; the list's first opening selects
        // "everyone", which closes it at once, so it takes a second tap
        view(R.id.ll_dialogue_partner).performClick();
        view(R.id.ll_dialogue_partner).performClick();
        // The partner list is shown in a popup window, found as the latest one the application
        // opened.
        View partners = shadowOf(meeting.getApplication()).getLatestPopupWindow().getContentView();
        TestEnv.idleUntil(() -> MeetingHost.texts(partners).contains("张伟"));
        RecyclerView list = partners.findViewById(R.id.ppw_rv_partner_list);
        // The row at position 1 is tapped; the uid 2001 asserted below shows it is the remote
        // user's row.
        list.getChildAt(1).performClick();
        send("请张老师发言");
        TestEnv.idleUntil(() -> zhang.got("msg", "请张老师发言") != null);
        JsonObject one = attachment(zhang.got("msg", "请张老师发言"));
        // A message to one user names its recipient in uidList by priviteId.
        assertEquals(2001, one.getAsJsonArray("uidList").get(0).getAsJsonObject().get("priviteId").getAsInt());
        TestEnv.idleUntil(() -> screen().contains("我对张伟\n（会议室）\n说\n请张老师发言"));
    }

    @Test
    public void receivedMessagesShowOnlyWhenAddressedToEveryoneOrToMe() throws Exception {
        join();
        ChatPeer zhang = new ChatPeer("zhangwei");
        // The attachment is JSON inside a JSON string, so it is escaped twice: once for Java and
        // once for the string. This one is to [0] with no uidList entries, so it goes to everyone.
        zhang.say("各位好", "\"{\\\"from\\\":0,\\\"to\\\":[0],\\\"uidList\\\":[]}\"");
        // Addressed to uid 1000, the app's own user, so it must show.
        zhang.say("只给李老师", "\"{\\\"from\\\":0,\\\"to\\\":[0],\\\"uidList\\\":[{\\\"priviteId\\\":1000,\\\"priviteName\\\":\\\"李娜\\\"}]}\"");
        // Addressed to uid 2002 only, so it must not show here.
        zhang.say("只给王老师", "\"{\\\"from\\\":0,\\\"to\\\":[0],\\\"uidList\\\":[{\\\"priviteId\\\":2002,\\\"priviteName\\\":\\\"王芳\\\"}]}\"");
        // Uses to [2] instead of [0], which the assertions below expect to stay hidden.
        zhang.say("等候室的人请稍候", "\"{\\\"from\\\":0,\\\"to\\\":[2],\\\"uidList\\\":[]}\"");
        // unread while the chat is closed: the toolbar's red dot
        TestEnv.idleUntil(() -> view(R.id.iv_toolbar_chat_new).getVisibility() == View.VISIBLE);

        openChat();
        // Waiting for the private message first lets the single snapshot below include all four
        // deliveries, so the negative checks cannot pass only because messages have not arrived
        // yet.
        TestEnv.idleUntil(() -> screen().contains("张伟\n（会议室）\n对我说\n只给李老师"));
        String shown = screen();
        assertTrue(shown.contains("各位好"));
        assertFalse(shown.contains("只给王老师"));
        assertFalse(shown.contains("等候室的人请稍候"));
    }

    @Test
    public void anOlderClientsPrivateMessageShowsOnlyToTheOneItNames() throws Exception {
        join();
        ChatPeer zhang = new ChatPeer("zhangwei");
        // This payload has no to or uidList and marks a private message with a type field and a
        // single priviteId; uid 2002 is not the app's user.
        zhang.say("旧版只给王老师", "\"{\\\"priviteId\\\":2002,\\\"priviteName\\\":\\\"王芳\\\",\\\"type\\\":\\\"privite\\\"}\"");
        zhang.say("旧版只给李老师", "\"{\\\"priviteId\\\":1000,\\\"priviteName\\\":\\\"李娜\\\",\\\"type\\\":\\\"privite\\\"}\"");
        openChat();
        TestEnv.idleUntil(() -> screen().contains("张伟\n（会议室）\n对我说\n旧版只给李老师"));
        assertFalse(screen().contains("旧版只给王老师"));
    }

    /** The host's chat permission (education kit event 9) closes and reopens the input. */
    @Test
    public void theHostForbidsAndAllowsTheChat() throws Exception {
        join();
        openChat();
        MtgEduEvents.chatPermission(0);
        EditText input = view(R.id.chat_et_input_msg);
        // Losing focusability is the signal that the lock has applied; the input then holds the
        // host's notice text instead of being empty.
        TestEnv.idleUntil(() -> !input.isFocusable());
        assertEquals("主持人已开启全员禁言", input.getText().toString());
        MtgEduEvents.chatPermission(3);
        TestEnv.idleUntil(() -> input.isFocusable());
        // Value 3 makes the input focusable again and clears the notice text.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void emptyMessageIsRefusedAndNothingIsSent() throws Exception {
        join();
        ChatPeer zhang = new ChatPeer("zhangwei");
        openChat();
        // The text is whitespace only, which counts as empty even though the string itself is not.
        send("   ");
        assertEquals("消息内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused text stays in the input rather than being cleared.
        assertEquals("   ", ((EditText) view(R.id.chat_et_input_msg)).getText().toString());
        assertTrue(JupiterServer.start().messages(Jupiter.get().getChatId()).isEmpty());
        // Each push is an array whose first element is its kind, so this checks that no message
        // push arrived at all.
        assertTrue(zhang.pushes.stream().noneMatch(p -> p[0].equals("msg")));
    }

    @Test
    public void questionGetsItsAnswerFromTheHost() throws Exception {
        // The ask setting is turned on before the join so the meeting's chat includes a question
        // room, whose id the peer reads below.
        env.backend.setMeetingLiveAsk(AppBackend.MEETING_NO, true);
        join();
        // the app's user becomes the meeting's host (as after the host password), who answers questions
        MtgEngineMgr.getInstance().mtgControlKit().setHost(1000);
        ChatPeer zhang = new ChatPeer("zhangwei");
        long askId = zhang.chat.get("askId").getAsLong();
        zhang.call("enterRoom", "{\"roomId\":" + askId + "}");
        zhang.call("sendRoomMsg", "{\"gid\":" + askId + ",\"type\":8,\"content\":\"今天讲第几章？\",\"priority\":2}");
        // The question's server id is read back from the room's message list so the reply's
        // reference can be checked against it.
        long questionId = JsonParser.parseString(zhang.call("roomMsgList", "{\"roomId\":" + askId + ",\"num\":1}"))
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();

        openChat();
        view(R.id.im_rl_title_ask).performClick();
        TestEnv.idleUntil(() -> screen().contains("今天讲第几章？\n回答"));
        ((RecyclerView) view(R.id.answer_rv_content)).getChildAt(0).performClick();
        View answer = view(R.id.im_ll_answer);
        assertTrue(screen().contains("返回\n今天讲第几章？"));

        // an empty answer is refused
        answer.findViewById(R.id.answer_bt_send).performClick();
        assertEquals("回答内容不能为空", ShadowToast.getTextOfLatestToast());
        // The room still holds only the question, so the refused answer sent nothing.
        assertEquals(1, JupiterServer.start().roomMessages(askId).size());

        ((EditText) answer.findViewById(R.id.answer_et_input_msg)).setText("第三章");
        answer.findViewById(R.id.answer_bt_send).performClick();
        TestEnv.idleUntil(() -> zhang.got("room", "第三章") != null);
        JsonObject reply = zhang.got("room", "第三章");
        assertEquals(19, reply.get("type").getAsInt());
        // The reply's attachment quotes both the id and the text of the question it answers.
        assertEquals(String.valueOf(questionId), attachment(reply).get("id").getAsString());
        assertEquals("今天讲第几章？", attachment(reply).get("content").getAsString());
        // The answer panel closes once the reply has gone out.
        TestEnv.idleUntil(() -> answer.getVisibility() == View.GONE);
    }

    @Test
    public void noticeShowsWhoJoinedAndLeft() throws Exception {
        join();
        openChat();
        // Added after the chat is open, so both the join and the leave happen while the notice tab
        // can list them.
        MtgMeetingPeers.addRemoteUser(2002, "王芳", null);
        view(R.id.im_rl_title_notice).performClick();
        TestEnv.idleUntil(() -> screen().contains("王芳进入了会议"));
        MtgMeetingPeers.removeRemoteUser(2002);
        TestEnv.idleUntil(() -> screen().contains("王芳离开了会议"));
    }

    @Test
    public void waitingRoomMembersAreFetchedFromTheMainGroup() throws Exception {
        ChatPeer wang = new ChatPeer("wangfang");
        long groupId = wang.chat.get("groupId").getAsLong();
        // The user applies to the main group, then sets its extend data with meeting uid 2002 and
        // roomStatus 2, all before the app joins.
        wang.call("entryApply", "{\"gid\":" + groupId + "}");
        wang.call("extend", "{\"gid\":" + groupId + ",\"extend\":\"{\\\"mtgUid\\\":2002,\\\"roomStatus\\\":2}\"}");
        join();
        // The user is looked up by its chat user id, which differs from its meeting uid 2002.
        long wangUid = wang.chat.get("imUserId").getAsLong();
        // the main group's members come as one page of up to 100; 王芳 waits in the waiting room
        TestEnv.idleUntil(() -> Jupiter.get().findGroupUserByUid(wangUid) != null);
    }
}
