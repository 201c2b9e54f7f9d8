/*
 * Checks live streaming and server recording against the fake backend. Each test sets a meeting
 * flag or site parameter on env.backend before joining through MeetingHost. It then polls
 * MtgEngineMgr and MtgLiveMgr for the state the flag should bring. The second test joins the same
 * meeting twice, finishing and destroying the first activity in between. This shows that the
 * second token does not keep the first one's CDN configuration.
 */
package tb.mtguiengine.mtgui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgLiveMgr;

/**
 * The share-tool panel's live entry (index 24) starts the live kit, and its close entry stops
 * it; the site's serverRecord parameter starts the server recording.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingLiveTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void liveStartsAndStopsFromTheSharePanel() {
        // Set before the join, since the second test shows the flag is taken up per join.
        env.backend.setMeetingLiveAsk(AppBackend.MEETING_NO, true);
        // only the host (or an assistant) may go live: the meeting's host joins
        SharedPreferencesUtil.get(host.app).setCache("userId", "1001");
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "共享");
        // without the site's serverRecord parameter nothing is recorded
        assertFalse(MtgEngineMgr.getInstance().hasStartRecord());
        // Host status comes asynchronously after joining, so the test waits for it before opening
        // the share panel where the live entry is looked for.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost());
        MeetingHost.clickText(screen, "共享");
        MeetingHost.awaitText(screen, "直播");
        MeetingHost.clickText(screen, "直播");
        // the engine pushes to the meeting's address and reports the stream up; the open panel
        // turns its entry into "stop live"
        MeetingHost.await(() -> MtgLiveMgr.getInstance().liveStatus() == 2);
        // The log text is matched exactly as written, with no space before "state", so any change
        // to that log line's format breaks this assertion.
        assertTrue(ShadowLog.getLogsForTag("MtgUILocal").stream().anyMatch(l -> l.msg.contains(
                "onLiveStreamingStateChanged url = rtmp://127.0.0.1/live/" + AppBackend.MEETING_NO + "state = 2")));
        MeetingHost.awaitText(screen, "停止直播");
        MeetingHost.clickText(screen, "停止直播");
        // stopped: status 3, and the panel offers to go live again
        MeetingHost.await(() -> MtgLiveMgr.getInstance().liveStatus() == 3);
        MeetingHost.awaitText(screen, "直播");
        // The entry's title has switched back, so no stop entry is left beside it.
        assertFalse(MeetingHost.texts(screen).contains("停止直播"));
        // Back is expected to close the share panel, whose screen-share entry must then disappear.
        meeting.onBackPressed();
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("屏幕共享"));
    }

    @Test
    public void aMeetingJoinedAfterALiveOneHasNoLiveAddress() {
        env.backend.setMeetingLiveAsk(AppBackend.MEETING_NO, true);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity live = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.awaitText(live.getWindow().getDecorView(), "离开");
        // A live-enabled meeting's token carries exactly one CDN configuration entry.
        assertEquals(1, MtgEngineMgr.getInstance().getMtgToken().getMeetingCdnConfig().size());
        MeetingHost.clickText(live.getWindow().getDecorView(), "离开");
        MeetingHost.awaitDialog(t -> t.contains("确定要离开会议吗？")).findViewById(R.id.dlg_tb_btn_ok).performClick();
        // The activity finishes asynchronously after the confirm click; destroyFinished then tears
        // it down so the next join gets a fresh activity.
        MeetingHost.await(live::isFinishing);
        host.destroyFinished();

        env.backend.setMeetingLiveAsk(AppBackend.MEETING_NO, false);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.awaitText(meeting.getWindow().getDecorView(), "离开");
        // With the flag off, the new token has no CDN list at all, not an empty one.
        assertNull(MtgEngineMgr.getInstance().getMtgToken().getMeetingCdnConfig());
    }

    @Test
    public void serverRecordingStartsWithTheMeetingWhenTheSiteSetsIt() {
        env.backend.setMeetingParam(AppBackend.MEETING_NO, "serverRecord", true);
        MtgEngineLicence.setLicensed(true);
        host.joinFromJs(AppBackend.MEETING_NO);
        // No screen action is involved: the parameter alone starts recording, which is polled for
        // because it begins after the join.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().hasStartRecord());
    }
}
