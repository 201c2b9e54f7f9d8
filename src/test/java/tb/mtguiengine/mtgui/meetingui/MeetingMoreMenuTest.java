package tb.mtguiengine.mtgui.meetingui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;

/** Job 39: the toolbar's "more" opens the more grid; its pure-audio entry (index 19) toggles the mode. */
@RunWith(RobolectricTestRunner.class)
public class MeetingMoreMenuTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void moreGridOpensAndTogglesPureAudioMode() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "更多");
        MeetingHost.clickText(screen, "更多");
        MeetingHost.awaitText(screen, "纯音频模式");
        String grid = MeetingHost.texts(screen);
        assertTrue(grid, grid.contains("设置\n最小化\n切换摄像头\n纯音频模式"));
        MeetingHost.clickText(screen, "纯音频模式");
        // the grid closes and the pure-audio screen offers to leave the mode
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("切换摄像头"));
        assertTrue(MeetingHost.texts(screen).contains("退出纯音频"));
    }
}
