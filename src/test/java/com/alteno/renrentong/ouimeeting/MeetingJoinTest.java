/*
 * Each test drives a signed-in user into a meeting and back out through one of the app's entry
 * points. JUnit makes a fresh MeetingHost for each test, and its close() in tearDown ends the
 * meeting, uninitialises the SDK and resets the licence and peer state, so the next test starts
 * clean. Most tests join through joinFromJs, which opens a JS screen, calls
 * MeetingModule.joinMeeting and opens the meeting activity from the intent the SDK starts. They
 * then run the main looper until a text or dialog shows, and compare the meetingEvent list JS
 * received. The last two tests cover invitations sent over OpenIM and the number-entry join screen
 * reached from the conversation list.
 */
package com.alteno.renrentong.ouimeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ui.main.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.AppBackend;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.models.Message;
import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.MtgUISDK;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;

/** Meetings joined and left from the app: JS through MeetingModule, or the join screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJoinTest {
    /**
     * env.backend records the join requests the app sends, which the tests read back.
     */
    @Rule
    public final TestEnv env = new TestEnv();
    /**
     * Its constructor caches the login certificate and the user id and name that the join reports
     * later, and binds the meeting service.
     */
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so an open meeting cannot carry SDK or chat state
        // into the next test.
        host.close();
    }

    @Test
    public void unlicensedJoinFromJsInTheTabShellShowsTheLicenceExpiredDialog() {
        // Joins from the tab shell instead of the default RNActivity, and no licence is set.
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO, MainActivity.class);
        // The backend's first recorded join carries the user id and display name that
        // MeetingHost's constructor cached.
        Map<String, Object> join = env.backend.meetingJoins().get(0);
        assertEquals("1002", join.get("userId"));
        assertEquals("李娜", join.get("userDisplayName"));
        // The licence-expired dialog is matched with contains, so any text around it does not
        // matter, and dismissing it with cancel must finish the meeting screen.
        MeetingHost.awaitDialog(t -> t.contains("应用授权已过期")).findViewById(R.id.dlg_tb_btn_cancel).performClick();
        MeetingHost.await(meeting::isFinishing);
        // Without a licence, JS sees joined with value 102 and then destroyed, with no ready event
        // between them.
        assertEquals(List.of("joined:102", "destroyed:0"), host.jsEvents());
    }

    @Test
    public void licensedJoinListsTheLocalAndRemoteUsers() {
        // A licence and one remote user already in the meeting, so the member count should be two.
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2002, "王芳", "cam-2002");
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        // Waiting for the formatted meeting number confirms that the meeting screen is laid out
        // and showing.
        MeetingHost.awaitText(screen, "123 456 789");
        // the meeting's clock starts from the join
        String time = ((TextView) meeting.findViewById(tb.mtguiengine.mtgui.R.id.tv_toolbar_time)).getText().toString();
        // The clock must read under ten seconds, because it counts from the join that was just
        // made.
        assertTrue(time, time.matches("00:0\\d"));
        // Opens the members panel; clickText sleeps 550 ms first so the toolbar does not drop the
        // click.
        MeetingHost.clickText(screen, "成员");
        MeetingHost.awaitText(screen, "王芳");
        // texts() puts each TextView on its own line, so the self marker follows the local name
        // after a newline; the header counts the local user plus the remote one.
        assertTrue(MeetingHost.texts(screen).contains("李娜\n（我）"));
        assertTrue(MeetingHost.texts(screen).contains("成员(2)"));
        // closed again before the meeting ends (Robolectric runs a view's animation even once
        // the view is gone)
        MeetingHost.clickText(screen, "关闭");
        // The header must leave the shown texts before close() runs, so the meeting does not end
        // under the panel's hide animation.
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("成员(2)"));
        // A licensed join reports joined and ready, both with value 0, and nothing more while the
        // meeting stays open.
        assertEquals(List.of("joined:0", "ready:0"), host.jsEvents());
    }

    @Test
    public void leavingFromTheToolbarEndsTheMeetingScreen() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "离开");
        // Leave asks for confirmation first, and OK in that dialog is what finishes the screen.
        MeetingHost.clickText(screen, "离开");
        MeetingHost.awaitDialog(t -> t.contains("确定要离开会议吗？")).findViewById(R.id.dlg_tb_btn_ok).performClick();
        MeetingHost.await(meeting::isFinishing);
        // Leaving by the user adds left and destroyed after joined and ready, all with value 0.
        assertEquals(List.of("joined:0", "ready:0", "left:0", "destroyed:0"), host.jsEvents());
    }

    @Test
    public void aMeetingClosedByTheHostEndsAfterItsDialog() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.awaitText(meeting.getWindow().getDecorView(), "离开");
        // closeMeeting ends the meeting from the SDK side and must return 0 here.
        assertEquals(0, MtgUISDK.getInstance().closeMeeting());
        // The meeting-ended dialog has to be dismissed before the screen finishes.
        MeetingHost.awaitDialog(t -> t.contains("会议已结束")).findViewById(R.id.dlg_tb_btn_cancel).performClick();
        MeetingHost.await(meeting::isFinishing);
        // A closed meeting reports closed and left with value 1000, unlike the 0 a user's own
        // leave gives, and then destroyed.
        assertEquals(List.of("joined:0", "ready:0", "closed:1000", "left:1000", "destroyed:0"), host.jsEvents());
    }

    @Test
    public void invitationsGoOutAsCustomMessage905ToUsersAndGroups() {
        OpenIMServer server = OpenIMServer.get();
        // Both users and a group holding them go onto the in-process OpenIM server, and the local
        // user logs in so the invitations have a sender.
        server.registerUser("im1002", "李娜", null);
        server.registerUser("im1003", "王芳", null);
        server.createGroup("g1", "教研组", "im1002", "im1003");
        OpenIMClient.getInstance().login(null, "im1002", "tk");
        // Lets the login complete on the main looper before the invitation is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((RRTApplication) host.app).getReactContext().callNativeMethod("MeetingModule", "sendMeetingMsg",
                "{\"meetingName\":\"教研组周会\",\"meetingID\":\"123456789\",\"inviterUserIDs\":"
                        + "[{\"recvID\":\"im1003\"},{\"groupID\":\"g1\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // One invitation must land in the one-to-one conversation and one in the group
        // conversation, each checked as the latest message there.
        for (String conversation : new String[]{OpenIMServer.singleConversationID("im1002", "im1003"),
                OpenIMServer.groupConversationID("g1")}) {
            List<Message> messages = server.getMessages(conversation);
            // The custom element's data is JSON with a customType and a nested data object that
            // holds the meeting ID.
            Map<?, ?> data = JSON.parseObject(messages.get(messages.size() - 1).getCustomElem().getData(), Map.class);
            assertEquals(905, data.get("customType"));
            assertEquals("123456789", ((Map<?, ?>) data.get("data")).get("meetingID"));
        }
    }

    @Test
    public void theJoinScreenFromTheConversationListJoinsByNumber() {
        // Opens the conversation tab (men1), then its add menu, then the video meeting entry in
        // the popup that menu shows.
        MainActivity main = host.open(MainActivity.class, new Intent(host.app, MainActivity.class));
        main.findViewById(com.alteno.renrentong.R.id.men1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.alteno.renrentong.ouiconversation.R.id.addFriend).performClick();
        shadowOf(host.app).getLatestPopupWindow().getContentView()
                .findViewById(com.alteno.renrentong.ouiconversation.R.id.videoMeeting).performClick();
        // The popup must start MeetingLaunchActivity; the tab shell's other starts are drained so
        // that the meeting intent awaited below is the next one.
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MeetingLaunchActivity.class.getName(), next.getComponent().getClassName());
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // the tab shell's own requests (the overlay permission page)
        }
        // Opens the join screen from the recorded intent, then types the meeting number and
        // submits it.
        MeetingLaunchActivity launch = host.open(MeetingLaunchActivity.class, next);
        ((EditText) launch.findViewById(com.alteno.renrentong.ouicore.R.id.editText)).setText(AppBackend.MEETING_NO);
        launch.findViewById(com.alteno.renrentong.ouicore.R.id.submit).performClick();
        // Replies arrive on other threads, so the looper runs until the SDK has started the
        // meeting screen.
        MeetingHost.await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        Intent meeting = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MtgUIMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // The intent carries the number as a long, and the join sent to the backend has openAudio
        // recorded as 1L.
        assertEquals(123456789L, meeting.getLongExtra("meetingID", 0));
        assertEquals(1L, env.backend.meetingJoins().get(0).get("openAudio"));
        // The join screen finishes once it has handed over to the meeting.
        assertTrue(launch.isFinishing());
    }
}
