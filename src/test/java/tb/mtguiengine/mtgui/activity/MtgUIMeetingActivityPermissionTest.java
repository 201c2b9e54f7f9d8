/*
 * Checks how the meeting screen turns a posted EventBusTypeOnRequestPermission into an Android
 * permission request, and that the device opens only when the permission is granted. Each test
 * joins through MeetingHost and waits until MtgEngineMgr reports a self uid and online state. It
 * then posts requests on the default EventBus: code 102 asks for RECORD_AUDIO, and code 103 with a
 * source id asks for CAMERA. Microphone state is read back from the self user's info. Requests are
 * handled one at a time, in the order they were posted.
 */
package tb.mtguiengine.mtgui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;

/**
 * A request to open the microphone or a camera (posted by the toolbar, user list or video
 * tiles for a user who holds the meeting permission) asks Android for the device permission first.
 */
@RunWith(RobolectricTestRunner.class)
public class MtgUIMeetingActivityPermissionTest {
    /**
     * These are arrays because the shadow's requestedPermissions and onRequestPermissionsResult
     * use arrays, and assertArrayEquals compares them element by element.
     */
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();
    private MtgUIMeetingActivity meeting;

    @After
    public void tearDown() {
        host.close();
    }

    private void join() {
        MtgEngineLicence.setLicensed(true);
        meeting = host.joinFromJs(AppBackend.MEETING_NO);
        // Requests are posted only after the engine both knows the local user's uid and reports
        // being online.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().selfUid() != 0 && MtgEngineMgr.getInstance().isOnLine());
    }

    private boolean micOpened() {
        return MtgEngineMgr.getInstance().selfUserInfo().isAudioEnabled();
    }

    @Test
    public void theMicrophoneOpensOnceAndroidGrantsTheRecordPermission() {
        join();
        // Posting with code 102 alone makes the screen request the permission with the same code.
        // It also shows a popup with the rationale text while the request is pending.
        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
        PermissionsRequest asked = shadowOf(meeting).getLastRequestedPermission();
        assertEquals(102, asked.requestCode);
        assertArrayEquals(MIC, asked.requestedPermissions);
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        assertTrue(MeetingHost.texts(popup.getContentView()).contains("用于在会议中发言，让其他参会者听到你"));

        // The grant is applied on the shadow before the result callback runs, so any permission
        // check inside the callback sees it as granted.
        shadowOf(host.app).grantPermissions(MIC);
        meeting.onRequestPermissionsResult(102, MIC, GRANTED);
        // The result callback itself dismisses the rationale popup. The microphone opens only
        // later, which is why micOpened is awaited.
        assertFalse(popup.isShowing());
        MeetingHost.await(this::micOpened);
    }

    @Test
    public void withTheRecordPermissionAlreadyGrantedTheMicrophoneOpensAtOnce() {
        shadowOf(host.app).grantPermissions(MIC);
        join();
        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
        // When the permission is already held, no request is made at all and the microphone opens
        // directly.
        assertEquals(null, shadowOf(meeting).getLastRequestedPermission());
        MeetingHost.await(this::micOpened);
    }

    @Test
    public void aRequestDuringAnotherWaitsForItAndADenialOpensNothing() {
        join();
        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, "cam-1"));
        // The camera request posted while the microphone request is pending has not been sent yet,
        // because the last request is still 102.
        assertEquals(102, shadowOf(meeting).getLastRequestedPermission().requestCode);

        meeting.onRequestPermissionsResult(102, MIC, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs the work queued by the denial. The microphone stays closed,
        // and the waiting camera request goes out with code 103.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(micOpened());
        PermissionsRequest camera = shadowOf(meeting).getLastRequestedPermission();
        assertEquals(103, camera.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, camera.requestedPermissions);
    }
}
