/*
 * Drives incoming one-to-one and group calls from start to end. Before each test, im1002 is signed
 * in and logged in to the OpenIM server object, and MainActivity is set up. Each test sends custom
 * call messages from im1001 through the server and waits for a CallDialog. It then clicks that
 * dialog's views and checks the customTypes im1002 sent back, the room joined in SccRoomPeers, the
 * backend's RTC room and the CallHistory row. After each test the engine is destroyed and the room
 * peers are reset, so the next test starts with neither.
 */
package com.alteno.renrentong.ouicalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicalling.vm.CallingVM;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.CallHistory;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.SignalingInfo;
import io.openim.android.sdk.models.SignalingInvitationInfo;
import screenshare.sccengine.scc.SccEngine;
import standin.SccRoomPeers;

/**
 * Jobs 3, 29 and 30: a call from 张伟 (im1001) reaches 李娜 (im1002, signed in) through the OpenIM
 * stand-in and MainActivity's dispatcher; the call screen rings, and accepting joins the SCC room
 * with the backend's token.
 */
@RunWith(RobolectricTestRunner.class)
public class CallingServiceImpTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();
    /**
     * The conversation that holds both directions of the call signals; sentTypes filters it by
     * sender.
     */
    private final String chat = OpenIMServer.singleConversationID("im1001", "im1002");

    @Before
    public void signInAndStart() {
        // Signs in im1002 without the login screen: the certificate is cached and copied into
        // BaseApp, and the isLogin and userName preferences are set.
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1002";
        certificate.userName = "李娜";
        certificate.cache(app);
        BaseApp.inst().loginCertificate = certificate;
        SharedPreferencesUtil.get(app).setCache("isLogin", true);
        SharedPreferencesUtil.get(app).setCache("userName", "李娜");
        // The caller is registered under the nickname that the dialog is later asserted to show.
        server.registerUser("im1001", "张伟", null);
        // Both callbacks are empty; the tests rely on the signals that arrive later, not on this
        // login result.
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        }, "im1002", "token");
        // Camera and microphone are granted before MainActivity starts, so no runtime permission
        // is still pending when a call is answered.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void endEngine() {
        // @After runs even when a test fails, so a joined room or a remote user cannot carry over
        // into the next test.
        SccEngine.shareInstance().destroy();
        SccRoomPeers.reset();
    }

    /**
     * A one-to-one invitation from im1001 with a 30 second timeout; the unanswered case depends on
     * it, still ringing at 29 seconds and closed at 30, and the group tests change sessionType and
     * the group ID afterwards.
     */
    private static SignalingInvitationInfo invitation(String roomID, String mediaType, String... invitees) {
        SignalingInvitationInfo invitation = new SignalingInvitationInfo();
        invitation.setInviterUserID("im1001");
        invitation.setInviteeUserIDList(List.of(invitees));
        invitation.setRoomID(roomID);
        invitation.setMediaType(mediaType);
        invitation.setSessionType(1);
        invitation.setTimeout(30);
        invitation.setInitiateTime(1700000000000L);
        return invitation;
    }

    /** A call signal as the sender's app sends it. */
    private void send(String from, String to, int customType, SignalingInvitationInfo invitation) {
        // The JSON carries customType and data, the same shape sentTypes later parses back.
        server.sendFrom(from, to, OpenIMServer.customMessage(
                GsonHel.toJson(Map.of("customType", customType, "data", invitation)), "", ""));
    }

    /** 张伟 signals 李娜 about the call in the room; returns the call. */
    private SignalingInfo signal(int customType, String roomID, String mediaType) {
        SignalingInfo info = new SignalingInfo();
        info.setInvitation(invitation(roomID, mediaType, "im1002"));
        send("im1001", "im1002", customType, info.getInvitation());
        return info;
    }

    private CallDialog ringing(String roomID, String mediaType) {
        // Sends customType 200, then polls until the newest dialog is a CallDialog that is
        // showing, and returns that dialog.
        signal(200, roomID, mediaType);
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CallDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (CallDialog) ShadowDialog.getLatestDialog();
    }

    /** The customTypes 李娜 sent to 张伟, in order. */
    private List<Object> sentTypes() {
        List<Object> types = new ArrayList<>();
        // Only messages sent by im1002 count; Gson's Map parsing turns customType into a Number, a
        // Double, hence intValue.
        for (Message m : server.getMessages(chat)) {
            if ("im1002".equals(m.getSendID())) {
                types.add(((Number) GsonHel.fromJson(m.getCustomElem().getData(), Map.class).get("customType")).intValue());
            }
        }
        return types;
    }

    private CallHistory history(SignalingInfo info) {
        // Finds the Realm row by the same primary key CallingVM builds, so null means no history
        // has been written yet.
        return BaseApp.inst().realm.where(CallHistory.class).equalTo("id", CallingVM.buildPrimaryKey(info)).findFirst();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void anIncomingVideoCallRingsIsAnsweredInTheRoomAndHungUp() {
        // Remote user 2001 publishes camera-front in room-a before the call, so after the join
        // there is a remote camera to show.
        SccRoomPeers.addRemoteUser("room-a", 2001, "张伟", "camera-front");
        CallDialog call = ringing("room-a", "video");
        assertEquals("张伟", text(call.view.name));
        assertEquals("邀请你进行视频通话", text(call.view.callingTips));
        assertTrue(call.view.ask.isShown());

        call.view.answer.performClick();
        // The timer matching 00:0 plus one digit means the call connected and has run for less
        // than ten seconds.
        TestEnv.idleUntil(() -> text(call.view.timeTv).matches("00:0\\d"));
        // Answering sent 208 and then 201, and the backend's room list holds the user name cached
        // at sign-in.
        assertEquals(List.of(208, 201), sentTypes());
        assertEquals(List.of("李娜"), env.backend.rtcRoom("room-a"));
        assertEquals("room-a", SccRoomPeers.joinedRoom());
        assertTrue(call.view.callingMenu.isShown());
        // 张伟's camera in the big view, ours in the small one
        TestEnv.idleUntil(() -> call.view.remoteSpeakerVideoView.getChildCount() == 1
                && call.view.localSpeakerVideoView.getChildCount() == 1);

        // Hanging up appends 204, leaves the SCC room and closes the dialog; the history then
        // turns successful with failed state 0.
        call.view.hangUp.performClick();
        TestEnv.idleUntil(() -> !call.isShowing());
        assertEquals(List.of(208, 201, 204), sentTypes());
        assertNull(SccRoomPeers.joinedRoom());
        TestEnv.idleUntil(() -> history(call.signalingInfo).isSuccess());
        assertEquals(0, history(call.signalingInfo).getFailedState());
    }

    @Test
    public void rejectedCancelledAndUnansweredCallsRecordTheirFailedStates() {
        // Three calls in turn, each closed before the next one rings: a reject gives failed state
        // 3, a 203 from the caller gives 1, and the 30 second timeout gives 4.
        CallDialog rejected = ringing("room-r", "audio");
        assertTrue(rejected.view.audioCall.isShown());
        rejected.view.reject.performClick();
        TestEnv.idleUntil(() -> !rejected.isShowing() && history(rejected.signalingInfo).getFailedState() == 3);
        assertEquals(List.of(202), sentTypes());

        CallDialog cancelled = ringing("room-c", "video");
        // The 203 names the same room and media as the call that is ringing, so it matches that
        // call.
        signal(203, "room-c", "video");
        TestEnv.idleUntil(() -> !cancelled.isShowing() && history(cancelled.signalingInfo).getFailedState() == 1);

        CallDialog unanswered = ringing("room-n", "video");
        // After 29 seconds of virtual time the call still rings; the 30th second reaches the
        // invitation's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(unanswered.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestEnv.idleUntil(() -> !unanswered.isShowing() && history(unanswered.signalingInfo).getFailedState() == 4);
        // Between them, the cancelled call and the unanswered call add a single 203 after the
        // reject's 202.
        assertEquals(List.of(202, 203), sentTypes());
    }

    @Test
    public void signalsForOtherCallsOrUsersLeaveTheCallAlone() {
        // An invitation whose only invitee is im1003 still reaches im1002's chat, yet it must
        // raise no dialog.
        send("im1001", "im1002", 200, invitation("room-x", "video", "im1003"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        CallDialog call = ringing("room-a", "video");
        // another call while ringing, and this call's signals for another room, change nothing
        signal(200, "room-b", "video");
        signal(203, "room-b", "video");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isShowing());
        assertEquals(call, ShadowDialog.getLatestDialog());

        // answered on 李娜's other device: this one stops ringing without answering
        send("im1002", "im1001", 208, call.signalingInfo.getInvitation());
        TestEnv.idleUntil(() -> !call.isShowing());
        assertEquals(0, history(call.signalingInfo).getFailedState());
        assertFalse(history(call.signalingInfo).isSuccess());
    }

    @Test
    public void theCallerHangingUpEndsAnAnsweredCall() {
        // Remote user 2001 has no camera source, which fits an audio call.
        SccRoomPeers.addRemoteUser("room-a", 2001, "张伟", null);
        CallDialog call = ringing("room-a", "audio");
        call.view.answer.performClick();
        TestEnv.idleUntil(() -> "room-a".equals(SccRoomPeers.joinedRoom()) && call.view.callingMenu.isShown());
        assertEquals("通话中", text(call.view.callingTips2));

        // A 204 from the caller ends the answered call: the room is left, nothing beyond the two
        // answer signals is sent, and the history becomes successful.
        signal(204, "room-a", "audio");
        TestEnv.idleUntil(() -> !call.isShowing());
        assertNull(SccRoomPeers.joinedRoom());
        assertEquals(List.of(208, 201), sentTypes());
        TestEnv.idleUntil(() -> history(call.signalingInfo).isSuccess());
    }

    @Test
    public void anAnswerWhoseRoomCannotBeJoinedHangsUp() {
        CallDialog call = ringing("room-a", "audio");
        // With the backend stopped, the answer cannot get its room token, so the join fails.
        env.backend.stop();
        call.view.answer.performClick();
        // Each poll also moves the looper 100 ms of virtual time ahead, so work posted with a
        // delay after the failed join gets to run.
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !call.isShowing();
        });
        // The failed join adds 202 after the answer's 208 and 201.
        assertEquals(List.of(208, 201, 202), sentTypes());
    }

    @Test
    public void aGroupVideoCallShowsTheMembersCamerasInTheirTilesAndEndsAnsweredWhenTheLastLeaves() {
        // A group of three, im1001, im1002 and im1003, in g1; remote users 2001 and 2003 both
        // publish cameras in room-g.
        server.registerUser("im1003", "王芳", null);
        server.createGroup("g1", "教研组", "im1001", "im1002", "im1003");
        SccRoomPeers.addRemoteUser("room-g", 2001, "张伟", "camera-front");
        SccRoomPeers.addRemoteUser("room-g", 2003, "王芳", "camera-front");
        SignalingInvitationInfo invitation = invitation("room-g", "video", "im1002", "im1003");
        // sessionType 2 with a group ID, and the signal goes to g1 instead of to im1002.
        invitation.setSessionType(2);
        invitation.setGroupID("g1");
        send("im1001", "g1", 200, invitation);
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CallDialog && ShadowDialog.getLatestDialog().isShowing());
        CallDialog call = (CallDialog) ShadowDialog.getLatestDialog();
        assertEquals("张伟", text(call.view.name));
        // Before the answer, tile 1 shows the signed-in user, tile 2 the caller and tile 3 the
        // other invitee.
        assertEquals(List.of("李娜", "张伟", "王芳"), List.of(text(call.view.canvas1.getTVDisplayName()),
                text(call.view.canvas2.getTVDisplayName()), text(call.view.canvas3.getTVDisplayName())));

        call.view.answer.performClick();
        // each member's camera in the tile under their name, beside the tile's avatar and name
        TestEnv.idleUntil(() -> call.view.canvas2.getChildCount() == 3 && call.view.canvas3.getChildCount() == 3);
        assertEquals(List.of(2001, 2003), List.of(call.view.canvas2.uid, call.view.canvas3.uid));
        // a headset taking the sound turns the loudspeaker off
        TestEnv.idleUntil(() -> app.getSystemService(AudioManager.class).isSpeakerphoneOn());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
        TestEnv.idleUntil(() -> !app.getSystemService(AudioManager.class).isSpeakerphoneOn());

        // Five seconds in the call before both remote users leave, which makes the recorded
        // duration at least 5 once the last leave ends the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SccRoomPeers.removeRemoteUser(2001);
        SccRoomPeers.removeRemoteUser(2003);
        TestEnv.idleUntil(() -> SccRoomPeers.joinedRoom() == null);
        // One more second of virtual time lets the dialog close after the room is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(call.isShowing());
        TestEnv.idleUntil(() -> history(call.signalingInfo).isSuccess());
        assertTrue(history(call.signalingInfo).getDuration() >= 5);
    }

    @Test
    public void aGroupCallOutlastsOneMembersHangUpAndACameraWithoutATile() {
        server.registerUser("im1003", "王芳", null);
        server.createGroup("g1", "教研组", "im1001", "im1002", "im1003");
        SccRoomPeers.addRemoteUser("room-g", 2001, "张伟", "camera-front");
        SccRoomPeers.addRemoteUser("room-g", 2003, "王芳", "camera-front");
        // User 2004 publishes a camera but belongs to no tile; tiles 2 and 3 must still reach
        // exactly three children.
        SccRoomPeers.addRemoteUser("room-g", 2004, "赵六", "camera-front");
        SignalingInvitationInfo invitation = invitation("room-g", "video", "im1002", "im1003");
        invitation.setSessionType(2);
        invitation.setGroupID("g1");
        send("im1001", "g1", 200, invitation);
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CallDialog && ShadowDialog.getLatestDialog().isShowing());
        CallDialog call = (CallDialog) ShadowDialog.getLatestDialog();
        call.view.answer.performClick();
        TestEnv.idleUntil(() -> call.view.canvas2.getChildCount() == 3 && call.view.canvas3.getChildCount() == 3);

        // One member's 204 in the group does not end the call: two seconds later the dialog is
        // still open and room-g still joined.
        send("im1003", "g1", 204, invitation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(call.isShowing());
        assertEquals("room-g", SccRoomPeers.joinedRoom());
    }
}
