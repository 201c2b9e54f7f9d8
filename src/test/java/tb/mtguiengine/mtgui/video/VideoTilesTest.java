/*
 * Checks video tiles in a licensed meeting. Remote users added with a camera id should each get a
 * DataWindowView tile showing their display name. The toolbar's camera button should open and
 * close the self camera. tiles collects the names from every tile under a view, and the first test
 * also counts remote frame lines in the MtgLocal log.
 */
package tb.mtguiengine.mtgui.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import backend.AppBackend;
import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.video.view.DataWindowView;

/** Jobs 36 and 35 (camera): the video tiles of the meeting and the toolbar's camera button. */
@RunWith(RobolectricTestRunner.class)
public class VideoTilesTest {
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

    /** The names shown on the video tiles under the view. */
    private static List<String> tiles(View v, List<String> out) {
        // A tile's subtree is not searched further, so tiles nested inside a tile are skipped;
        // other groups are walked depth-first and names are appended in order.
        if (v instanceof DataWindowView) {
            out.add(((TextView) v.findViewById(R.id.tv_main_displayName)).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tiles(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void twoPeersWithCamerasOnShowTheirVideoInTheirTiles() {
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2001, "王芳", "camera-2001");
        MtgMeetingPeers.addRemoteUser(2003, "刘洋", "camera-2003");
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View root = meeting.getWindow().getDecorView();
        // A new list is passed on each poll so names from earlier polls do not pile up, and
        // containsAll still passes when other tiles, such as self's, are present.
        MeetingHost.await(() -> tiles(root, new ArrayList<>()).containsAll(List.of("王芳", "刘洋")));
        // each open camera is subscribed and its first frame reaches the renderer of its tile
        MeetingHost.await(() -> ShadowLog.getLogsForTag("MtgLocal").stream()
                .filter(l -> l.msg.startsWith("[remote]frame 640x360")).count() == 2);
    }

    @Test
    public void theTilesShowBothUsersAndTheCameraButtonOpensAndClosesTheCamera() throws Exception {
        // Camera permission is granted before joining; the later wait needs the self user to
        // report both a device and the permission before the button is clicked.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2001, "王芳", "camera-2001");
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View root = meeting.getWindow().getDecorView();
        MeetingHost.await(() -> tiles(root, new ArrayList<>()).containsAll(List.of("李娜", "王芳")));
        MeetingHost.await(() -> self().hasVideoDevice() && self().hasPermissionVideo());
        Thread.sleep(550); // the toolbar drops a click within 500 ms of the previous one
        meeting.findViewById(R.id.ll_toolbar_video).performClick();
        MeetingHost.await(() -> self().hasVideoEnable());
        // The second click also waits out the 500 ms guard, and then the camera must report off.
        Thread.sleep(550);
        meeting.findViewById(R.id.ll_toolbar_video).performClick();
        MeetingHost.await(() -> !self().hasVideoEnable());
    }
}
