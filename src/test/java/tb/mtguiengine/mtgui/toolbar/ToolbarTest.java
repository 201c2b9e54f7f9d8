/*
 * Checks the toolbar's microphone and hand-up buttons against the self user's state in
 * MtgEngineMgr; each test joins a licensed meeting and closes it afterwards. click waits out the
 * toolbar's 500 ms click guard and then clicks a view by id. self reads the current self user on
 * each call, so every wait sees fresh state. The third test takes the audio permission away and
 * checks that the mic button opens nothing.
 */
package tb.mtguiengine.mtgui.toolbar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;

/** Jobs 35 and 37: the toolbar's microphone and hand-up buttons. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    private static MtgUser self() {
        return MtgEngineMgr.getInstance().selfUserInfo();
    }

    private static void click(MtgUIMeetingActivity meeting, int id) throws InterruptedException {
        Thread.sleep(550); // the toolbar drops a click within 500 ms of the previous one
        meeting.findViewById(id).performClick();
    }

    @Test
    public void theToolbarTurnsTheMicrophoneOnAndOff() throws Exception {
        // The runtime permission is granted before joining; the wait then needs the self user to
        // report both a microphone and the audio permission.
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        // the engine reports the microphone present and closed, with the audio permission
        MeetingHost.await(() -> self().hasAudioDevice() && self().hasPermissionAudio());
        assertFalse(self().isAudioEnabled());
        click(meeting, R.id.ll_toolbar_audio);
        MeetingHost.await(() -> self().isAudioEnabled());
        click(meeting, R.id.ll_toolbar_audio);
        MeetingHost.await(() -> !self().isAudioEnabled());
        // Turning the mic off still leaves the device reported present.
        assertTrue(self().hasAudioDevice());
    }

    /** The toolbar's hand-up button raises and lowers the hand through the engine. */
    @Test
    public void theToolbarRaisesAndLowersTheHand() throws Exception {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        // A zero uid means self is not yet known, so the hand is raised only once a uid is set and
        // the engine is online.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().selfUid() != 0 && MtgEngineMgr.getInstance().isOnLine());
        click(meeting, R.id.ll_toolbar_hand_up);
        MeetingHost.await(() -> self().isHandUp());
        // The button's selected state follows the hand: it is set on raising and cleared on
        // lowering.
        assertTrue(meeting.findViewById(R.id.ll_toolbar_hand_up).isSelected());
        click(meeting, R.id.ll_toolbar_hand_up);
        MeetingHost.await(() -> !self().isHandUp());
        assertFalse(meeting.findViewById(R.id.ll_toolbar_hand_up).isSelected());
    }

    /** An attendee whose audio permission the host took away is asked to request it, and the mic stays closed. */
    @Test
    public void withoutTheAudioPermissionTheMicButtonOpensNothing() throws Exception {
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.await(() -> self().hasPermissionAudio());
        // The permission is taken from self by its own uid, and the test waits until
        // hasPermissionAudio reads false before clicking.
        MtgEngineMgr.getInstance().mtgControlKit().removePermission(MtgEngineMgr.getInstance().selfUid(), 1);
        MeetingHost.await(() -> !self().hasPermissionAudio());
        click(meeting, R.id.ll_toolbar_audio);
        // Any dialog with non-empty text is accepted as the prompt to ask for permission, and it
        // is left open.
        MeetingHost.awaitDialog(t -> !t.isEmpty());
        // Nothing signals that the mic stayed closed, so the main looper runs for a second before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(self().isAudioEnabled());
    }
}
