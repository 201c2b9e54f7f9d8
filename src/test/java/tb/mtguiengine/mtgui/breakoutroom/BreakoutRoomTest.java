package tb.mtguiengine.mtgui.breakoutroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.ChatPeer;
import com.alteno.renrentong.ouimeeting.MeetingHost;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.AppBackend;
import standin.MtgEduEvents;
import standin.MtgEngineLicence;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomKit;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

/**
 * The host (张伟) opens a breakout room on the meeting server and assigns the app's user (李娜)
 * to it over the meeting's main chat group; the app leaves the main meeting for the room's, shows
 * the host's broadcast there, asks the host for help and goes back when the host closes the rooms.
 * The host's class state in an education meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakoutRoomTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();
    private MtgUIMeetingActivity meeting;

    @After
    public void tearDown() {
        host.close();
    }

    /** Licensed join; returns once the chat client is in the meeting's main group. */
    private void join() {
        MtgEngineLicence.setLicensed(true);
        meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.awaitChat();
    }

    private static void send(ChatPeer peer, String json) {
        peer.call("sendMsg", "{\"gid\":" + peer.chat.get("groupId") + ",\"type\":1,\"content\":" + new JsonPrimitive(json) + "}");
    }

    /** The host's client sets the rooms' state as the main group's introduction and tells the group. */
    private static void groupInfo(ChatPeer peer, int roomsOpening) {
        String info = "{\"bRoomsOpening\":" + roomsOpening + ",\"bAutoRoom\":1,\"countDown\":0,\"imHost\":" + peer.chat.get("imUserId") + "}";
        peer.call("updateGroup", "{\"gid\":" + peer.chat.get("groupId") + ",\"introduction\":" + new JsonPrimitive(info) + "}");
        send(peer, "{\"content\":\"updateGroupInfo\",\"info\":" + new JsonPrimitive(info) + "}");
    }

    @Test
    public void assignedRoomTakesTheAppIntoItsMeetingUntilTheHostClosesTheRooms() throws Exception {
        join();
        View screen = meeting.getWindow().getDecorView();
        // the host opens a room on the meeting server, then assigns 李娜 to it
        MtgBreakoutRoom room = new MtgBreakoutRoom();
        room.breakoutRoomName = "第一组";
        MtgBreakoutRoomKit.shareInstance().addBreakoutRoom(new ArrayList<>(List.of(room)), false);
        ChatPeer zhang = new ChatPeer("zhangwei");
        zhang.call("entryApply", "{\"gid\":" + zhang.chat.get("groupId") + "}");
        groupInfo(zhang, 1);
        send(zhang, "{\"content\":\"setUserRoom\",\"bRoomsOpening\":1,\"bAutoRoom\":1,\"users\":[{\"IMId\":"
                + Jupiter.get().getUserId() + ",\"roomId\":" + room.breakoutRoomID + ",\"roomName\":\"第一组\"}]}");

        MeetingHost.await(() -> MtgEngineMgr.getInstance().isGroupingMeeting()
                && MtgEngineMgr.getInstance().getMtgToken().getGroupMeetingId() == room.breakoutRoomID
                && !MtgEngineMgr.getInstance().isChangeMeeting());
        MeetingHost.awaitText(screen, "请求帮助");
        String inRoom = MeetingHost.texts(screen);
        assertTrue(inRoom, inRoom.contains("第一组") && inRoom.contains("李娜"));

        send(zhang, "{\"content\":\"broadcastMessage\",\"msg\":\"五分钟后回主会场\"}");
        // the host's broadcast shows in the meeting's bubble tip
        MeetingHost.await(() -> shadowOf(host.app).getLatestPopupWindow() != null
                && MeetingHost.texts(shadowOf(host.app).getLatestPopupWindow().getContentView()).contains("主持人对所有人说：五分钟后回主会场"));

        // asking for help (toolbar index 20) notifies the host's client
        MeetingHost.clickText(screen, "请求帮助");
        MeetingHost.awaitDialog(t -> true).findViewById(R.id.dlg_tb_btn_ok).performClick();
        MeetingHost.await(() -> zhang.pushes.stream().anyMatch(p -> p[0].equals("GroupApplyMsgNotice")
                && p[1].contains("\\\"to\\\":\\\"" + zhang.chat.get("imUserId") + "\\\",\\\"content\\\":\\\"reqHelp")));

        groupInfo(zhang, 0);
        MeetingHost.await(() -> !MtgEngineMgr.getInstance().isGroupingMeeting() && !MtgEngineMgr.getInstance().isChangeMeeting()
                && host.jsEvents().stream().filter("joined:0"::equals).count() == 3);
        // back in the main meeting: no room title, no help button
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("请求帮助"));
        assertFalse(MeetingHost.texts(screen).contains("第一组"));
    }

    @Test
    public void anInvitationPutOffJoinsLaterFromTheToolbar() throws Exception {
        join();
        View screen = meeting.getWindow().getDecorView();
        MtgBreakoutRoom room = new MtgBreakoutRoom();
        room.breakoutRoomName = "第二组";
        MtgBreakoutRoomKit.shareInstance().addBreakoutRoom(new ArrayList<>(List.of(room)), false);
        ChatPeer zhang = new ChatPeer("zhangwei");
        zhang.call("entryApply", "{\"gid\":" + zhang.chat.get("groupId") + "}");
        groupInfo(zhang, 1);
        // not assigned automatically: the host's invitation asks first
        send(zhang, "{\"content\":\"setUserRoom\",\"bRoomsOpening\":1,\"bAutoRoom\":0,\"users\":[{\"IMId\":"
                + Jupiter.get().getUserId() + ",\"roomId\":" + room.breakoutRoomID + ",\"roomName\":\"第二组\"}]}");
        MeetingHost.clickText(MeetingHost.awaitDialog(t -> t.contains("第二组")).getWindow().getDecorView(), "稍后");
        assertFalse(MtgEngineMgr.getInstance().isGroupingMeeting());
        // the toolbar's entry (index 21) asks again, and joining moves the app into the room
        MeetingHost.tap(screen, "加入分组");
        MeetingHost.clickText(MeetingHost.awaitDialog(t -> t.contains("第二组")).getWindow().getDecorView(), "加入");
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isGroupingMeeting()
                && MtgEngineMgr.getInstance().getMtgToken().getGroupMeetingId() == room.breakoutRoomID
                && !MtgEngineMgr.getInstance().isChangeMeeting());
    }

    @Test
    public void aRoomTheServerDoesNotKnowSendsTheAppBackToTheMainMeeting() throws Exception {
        join();
        View screen = meeting.getWindow().getDecorView();
        ChatPeer zhang = new ChatPeer("zhangwei");
        zhang.call("entryApply", "{\"gid\":" + zhang.chat.get("groupId") + "}");
        groupInfo(zhang, 1);
        send(zhang, "{\"content\":\"setUserRoom\",\"bRoomsOpening\":1,\"bAutoRoom\":1,\"users\":[{\"IMId\":"
                + Jupiter.get().getUserId() + ",\"roomId\":9999,\"roomName\":\"第九组\"}]}");
        // the room's token is refused twice (one retry), then the main meeting is joined again
        MeetingHost.await(() -> host.jsEvents().stream().filter("joined:0"::equals).count() == 2
                && !MtgEngineMgr.getInstance().isChangeMeeting());
        assertFalse(MtgEngineMgr.getInstance().isGroupingMeeting());
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("第九组"));
        assertFalse(MeetingHost.texts(screen).contains("请求帮助"));
    }

    @Test
    public void anEducationMeetingShowsTheClassStateTheHostSets() {
        env.backend.setMeetingEducation(AppBackend.MEETING_NO, true);
        MtgEngineLicence.setLicensed(true);
        meeting = host.joinFromJs(AppBackend.MEETING_NO);
        // the class has not started: a fixed tip says so
        MeetingHost.await(() -> tipShows("等待上课"));
        MtgEduEvents.meetingState(1);
        MeetingHost.await(() -> tipShows("课间休息中"));
        MtgEduEvents.meetingState(2);
        MeetingHost.await(() -> !tipShows("课间休息中") && !tipShows("等待上课"));
    }

    private boolean tipShows(String text) {
        android.widget.PopupWindow tip = shadowOf(host.app).getLatestPopupWindow();
        return tip != null && tip.isShowing() && MeetingHost.texts(tip.getContentView()).contains(text);
    }
}
