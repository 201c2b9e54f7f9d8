/*
 * Drives the participant list as host. Each test adds remote users through MtgMeetingPeers, joins
 * a licensed meeting and opens the list from the toolbar. Rows are found with row, which matches a
 * shown list item by its name text. Each step is checked both in the list and in MtgEngineMgr's
 * user records. The tests cover muting a participant, removing one after a confirmation dialog,
 * handing the host role to another, and a searched list losing a user who leaves.
 */
package tb.mtguiengine.mtgui.userlist;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;
import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;

/** The host mutes, removes and hands the host role to participants from the participant list. */
@RunWith(RobolectricTestRunner.class)
public class UserListTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    /** The list row (ll_user_item) that shows the name. */
    private static View row(View root, String name) {
        // Only shown rows count, so an item that is bound but hidden does not match; the name must
        // equal the text exactly.
        if (root.getId() == R.id.ll_user_item && root.isShown()) {
            TextView tv = root.findViewById(R.id.tv_userlist_item_name);
            if (tv != null && name.contentEquals(tv.getText())) return root;
        }
        // Searches the children depth-first in order and returns the first matching row, or null
        // when none is shown.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void theHostMutesAParticipantFromTheList() throws Exception {
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2002, "王芳", null);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        // userInfo is read twice inside the condition, and the first check keeps the second from
        // running on null.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().userInfo(2002) != null
                && MtgEngineMgr.getInstance().userInfo(2002).hasPermissionAudio());
        // the meeting server makes this user the host
        MtgEngineMgr.getInstance().mtgControlKit().setHost(MtgEngineMgr.getInstance().selfUid());
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost());
        // The list button is clicked only after the toolbar's click guard has passed.
        Thread.sleep(550); // the toolbar drops a click within 500 ms of the previous one
        meeting.findViewById(R.id.ll_toolbar_userlist).performClick();
        MeetingHost.await(() -> row(screen, "王芳") != null);
        // Self is listed first with the host and self marker, followed by the participant's name.
        assertTrue(MeetingHost.texts(screen).contains("李娜\n（主持人，我）\n王芳"));
        row(screen, "王芳").findViewById(R.id.iv_userlist_item_audio).performClick();
        // The audio icon on the participant's row takes away only that user's audio permission;
        // self keeps its own.
        MeetingHost.await(() -> !MtgEngineMgr.getInstance().userInfo(2002).hasPermissionAudio());
        assertTrue(MtgEngineMgr.getInstance().selfUserInfo().hasPermissionAudio());
        // Clicking the close text hides the list, so the row is no longer shown.
        MeetingHost.clickText(screen, "关闭");
        MeetingHost.await(() -> row(screen, "王芳") == null);
    }

    @Test
    public void theHostRemovesOneParticipantAndHandsTheHostRoleToAnother() throws Exception {
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2001, "张伟", null);
        MtgMeetingPeers.addRemoteUser(2002, "王芳", null);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.await(() -> MtgEngineMgr.getInstance().userInfo(2002) != null);
        MtgEngineMgr.getInstance().mtgControlKit().setHost(MtgEngineMgr.getInstance().selfUid());
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost());
        Thread.sleep(550);
        meeting.findViewById(R.id.ll_toolbar_userlist).performClick();
        MeetingHost.await(() -> row(screen, "张伟") != null);

        // the row's actions: remove from the meeting, after the confirmation
        row(screen, "张伟").performClick();
        MeetingHost.clickText(screen, "移出会议");
        // The confirmation dialog is picked by its text, and its OK button carries out the
        // removal.
        MeetingHost.awaitDialog(t -> t.contains("移出")).findViewById(R.id.dlg_tb_btn_ok).performClick();
        // Both the row and the engine's record of the user must go.
        MeetingHost.await(() -> row(screen, "张伟") == null && MtgEngineMgr.getInstance().userInfo(2001) == null);

        row(screen, "王芳").performClick();
        MeetingHost.clickText(screen, "设为主持人");
        // The role moves: the other uid becomes host and self stops being one.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isHostUid(2002) && !MtgEngineMgr.getInstance().isSelfHost());
        // The new host's row now shows the host marker under the name.
        MeetingHost.awaitText(screen, "王芳\n（主持人）");
    }

    @Test
    public void aParticipantWhoLeavesDropsOutOfASearchedList() {
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2001, "张伟", null);
        MtgMeetingPeers.addRemoteUser(2002, "王芳", null);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.await(() -> MtgEngineMgr.getInstance().userInfo(2002) != null);
        meeting.findViewById(R.id.ll_toolbar_userlist).performClick();
        MeetingHost.await(() -> row(screen, "王芳") != null);
        ((TextView) screen.findViewById(R.id.userlist_search_et)).setText("王");
        MeetingHost.await(() -> row(screen, "王芳") != null && row(screen, "张伟") == null);

        // Leaving removes the user from the engine and from the filtered list.
        MtgMeetingPeers.removeRemoteUser(2002);
        MeetingHost.await(() -> MtgEngineMgr.getInstance().userInfo(2002) == null && row(screen, "王芳") == null);
    }
}
