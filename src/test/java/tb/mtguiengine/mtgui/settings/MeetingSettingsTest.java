/*
 * Exercises the meeting settings page reached from the More grid; each test joins a licensed
 * meeting through MeetingHost and closes it afterwards. One test flips the network-data switch,
 * checks that SharedPreferencesUtils stores it, backs out of settings and the grid, then opens the
 * microphone and reads the upstream rate from the toolbar. The others check three things: the
 * talking-users switch leaves an education meeting's class-state tip alone; a lock set by the host
 * keeps a new user out until it is lifted; the conference-mode radio buttons follow a sync type
 * set while settings are closed. switchOf finds a row's switch by the row's title text.
 */
package tb.mtguiengine.mtgui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;
import standin.MtgEduEvents;
import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.view.switchbutton.MtgUISwitchButton;

/**
 * More grid → settings (index 1); the network-data switch is kept and reaches the toolbar,
 * which shows the engine's send rate.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void settingsPageTogglesShowNetwork() throws Exception {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "设置");
        MeetingHost.awaitText(screen, "显示网络数据");
        // The stored value starts false, so the later true can only come from the click.
        assertFalse(SharedPreferencesUtils.getShowNetwork(meeting));
        MtgUISwitchButton sw = switchOf(screen, "显示网络数据");
        sw.performClick();
        MeetingHost.await(sw::isChecked);
        assertTrue(SharedPreferencesUtils.getShowNetwork(meeting));
        // The first back press closes settings and the second closes the More grid; each is waited
        // on until its text is gone.
        meeting.onBackPressed();
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("显示网络数据"));
        meeting.onBackPressed();
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("最小化"));
        // the network data shows the engine's send rate once the microphone is open
        shadowOf(host.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Thread.sleep(550); // the toolbar drops a click within 500 ms of the previous one
        meeting.findViewById(R.id.ll_toolbar_audio).performClick();
        TextView up = meeting.findViewById(R.id.tv_network_upstream_data);
        // isShown needs the view and all its ancestors to be visible, so this checks the line is
        // really on screen after the setting changed.
        assertTrue(up.isShown());
        // 4000 bytes a second: 31.25 kbit/s
        MeetingHost.await(() -> up.getText().toString().matches("上行：\\s*0*31\\.25kb/s"));
    }

    /** Turning off the talking-users line leaves an education meeting's class-state tip. */
    @Test
    public void theTalkingUsersSwitchLeavesTheClassStateTipShown() {
        env.backend.setMeetingEducation(AppBackend.MEETING_NO, true);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        // The tip is a PopupWindow, so it is found through the application's shadow rather than
        // the activity's view tree, and polled until it appears after joining.
        MeetingHost.await(() -> shadowOf(host.app).getLatestPopupWindow() != null);
        PopupWindow tip = shadowOf(host.app).getLatestPopupWindow();
        MeetingHost.awaitText(tip.getContentView(), "等待上课");
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "设置");
        MeetingHost.awaitText(screen, "显示正在讲话的人");
        MtgUISwitchButton sw = switchOf(screen, "显示正在讲话的人");
        sw.performClick();
        MeetingHost.await(() -> !sw.isChecked());
        // With the switch off the tip still holds its first text. It still changes when
        // MtgEduEvents reports meeting state 1.
        assertTrue(MeetingHost.texts(tip.getContentView()).contains("等待上课"));
        MtgEduEvents.meetingState(1);
        MeetingHost.awaitText(tip.getContentView(), "课间休息中");
    }

    /** The host locks the meeting in the settings; no one else gets in until it is unlocked. */
    @Test
    public void theHostLocksTheMeetingAgainstNewcomers() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "更多");
        // Self is made host through the control kit, and the test waits for isSelfHost before
        // opening settings.
        MtgEngineMgr.getInstance().mtgControlKit().setHost(MtgEngineMgr.getInstance().selfUid());
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost());
        MeetingHost.tap(screen, "更多", "设置");
        MeetingHost.awaitText(screen, "锁定会议");
        MtgUISwitchButton lock = switchOf(screen, "锁定会议");
        lock.performClick();
        MeetingHost.await(lock::isChecked);
        MtgMeetingPeers.addRemoteUser(2001, "张伟", null);
        // A refused join sends nothing to wait on, so the main looper runs for one second and only
        // then is the user checked to be absent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(MtgEngineMgr.getInstance().userInfo(2001));
        lock.performClick();
        MeetingHost.await(() -> !lock.isChecked());
        // The same uid joins again after the unlock, and this time userInfo fills in.
        MtgMeetingPeers.addRemoteUser(2001, "张伟", null);
        MeetingHost.await(() -> MtgEngineMgr.getInstance().userInfo(2001) != null);
    }

    @Test
    public void theConferenceModeRowShowsTheMeetingsSyncType() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "更多");
        MtgEngineMgr.getInstance().mtgControlKit().setHost(MtgEngineMgr.getInstance().selfUid());
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost());
        MeetingHost.tap(screen, "更多");
        // set by another host while the settings are closed: the row shows it when they open
        for (int syncType : new int[]{1, 2, 1}) {
            MtgEngineMgr.getInstance().mtgControlKit().setMeetingSyncType(syncType);
            MeetingHost.tap(screen, "设置");
            MeetingHost.awaitText(screen, "锁定会议");
            RecyclerView list = screen.findViewById(R.id.rv_setting_list_view);
            MeetingHost.await(() -> {
                RadioButton follow = screen.findViewById(R.id.rb_meeting_set_conf_mode_follow);
                RadioButton free = screen.findViewById(R.id.rb_meeting_set_conf_mode_free);
                // The RecyclerView binds only rows in view, so while the mode row is not found the
                // list scrolls 100 px and the next poll looks again.
                if (follow == null) list.scrollBy(0, 100);
                // Type 1 must check follow only and type 2 free only; both buttons are compared,
                // so a row showing both or neither fails.
                return follow != null && follow.isChecked() == (syncType == 1) && free.isChecked() == (syncType == 2);
            });
            meeting.onBackPressed();
            MeetingHost.await(() -> !MeetingHost.texts(screen).contains("锁定会议"));
        }
    }

    /** The switch in the row that shows the title. */
    private static MtgUISwitchButton switchOf(View root, String title) {
        // contentEquals compares the CharSequence text directly and needs an exact match with the
        // title.
        if (root instanceof TextView && title.contentEquals(((TextView) root).getText())) {
            // Walks up from the title's parent, and the nearest ancestor under which
            // MeetingHost.find yields a switch supplies it. A title with no switch in its own row
            // would pick one up from a wider container.
            for (View row = (View) root.getParent(); row != null; row = (View) row.getParent()) {
                MtgUISwitchButton s = MeetingHost.find(row, MtgUISwitchButton.class);
                if (s != null) return s;
            }
        }
        // Searches the children depth-first in order; the first title match that leads to a switch
        // wins, and null comes back if none does.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                MtgUISwitchButton s = switchOf(((ViewGroup) root).getChildAt(i), title);
                if (s != null) return s;
            }
        }
        return null;
    }
}
