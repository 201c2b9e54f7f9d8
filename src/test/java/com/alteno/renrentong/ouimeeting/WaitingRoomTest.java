/*
 * With the waiting room switched on in the backend, a second client joins the chat server as the
 * meeting's host, and then the attendee joins from JS. The test checks that the app keeps the
 * attendee out of the meeting until the host's admit notice arrives. That notice goes over the
 * chat server as a system notice to the meeting's main group and names the attendee's chat user
 * id. After it, the meeting screen shows the meeting number and the engine reports a non-zero own
 * uid.
 */
package com.alteno.renrentong.ouimeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alteno.renrentong.TestEnv;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter._native.JupiterServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.AppBackend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

/** With the meeting's waiting room on, an attendee waits until the host admits them. */
@RunWith(RobolectricTestRunner.class)
public class WaitingRoomTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    /** The host (张伟) on the meeting chat, as their own client would be. */
    private static JupiterServer.Connection hostChat(JsonObject[] chat) throws Exception {
        // Asks the meeting site for the host user's IM token; the data object supplies the
        // imUserId, imToken and groupId used below.
        Request request = new Request.Builder().url(AppBackend.BASE_URL + "mtg/im/getIMToken").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"meetingId\":\"" + AppBackend.MEETING_NO + "\",\"userName\":\"zhangwei\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            chat[0] = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        // Pushes to the host's connection are dropped, because this connection only sends.
        JupiterServer.Connection conn = JupiterServer.start().connect((kind, json) -> { });
        conn.request("login", "{\"uid\":\"" + chat[0].get("imUserId") + "\",\"token\":\"" + chat[0].get("imToken").getAsString() + "\",\"multiLogin\":true}");
        // The host enters the main group (groupId), where the admit notice is addressed, not the
        // chat (chatId) that ChatPeer enters.
        conn.request("entryApply", "{\"gid\":" + chat[0].get("groupId") + "}");
        return conn;
    }

    @Test
    public void anAttendeeWaitsUntilTheHostAdmitsThem() throws Exception {
        // Must come before the join, so that the join finds the waiting room switched on.
        env.backend.setMeetingWaitingRoom(AppBackend.MEETING_NO, true);
        JsonObject[] chat = new JsonObject[1];
        // The host is on the chat server before the attendee joins.
        JupiterServer.Connection hostChat = hostChat(chat);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        // Waits until the attendee's chat client has its main group, then moves the clock on 3 s
        // for its delayed login.
        TestEnv.idleUntil(() -> Jupiter.get().getGroupId() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the waiting room's page (its top bar shows the topic when tapped), not the meeting
        MeetingHost.await(() -> meeting.findViewById(R.id.tv_meeting_topic) != null);
        assertEquals("教研组周会", ((TextView) meeting.findViewById(R.id.tv_meeting_topic)).getText().toString());
        // An own uid of 0 shows the engine has not joined the meeting while the attendee is
        // waiting.
        assertEquals(0, MtgEngineMgr.getInstance().selfUid());

        // A notice with operation 255 and a reason whose content is waitingRoomUserAdmit, listing
        // the attendee's chat user id, is what admits them.
        hostChat.request("systemNotice", "{\"gid\":" + chat[0].get("groupId") + ",\"operation\":255,\"uids\":["
                + Jupiter.get().getUserId() + "],\"reason\":\"{\\\"content\\\":\\\"waitingRoomUserAdmit\\\"}\"}");
        MeetingHost.awaitText(screen, "123 456 789");
        MeetingHost.await(() -> MtgEngineMgr.getInstance().selfUid() != 0);
        // Only the first three events are compared: the waiting room is entered and left before
        // the meeting's join is reported.
        assertEquals(List.of("waitingRoomJoined:0", "waitingRoomLeft:0", "joined:0"), host.jsEvents().subList(0, 3));
    }
}
