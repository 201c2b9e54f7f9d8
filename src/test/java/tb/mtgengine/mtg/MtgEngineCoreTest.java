package tb.mtgengine.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtgengine.mtg.macros.MtgErrorType;

/**
 * Create, create meeting, join behind the licence verdict, users and streams, leave.
 */
public class MtgEngineCoreTest extends MtgEngineTestBase {

    @Test
    public void meetingLifecycleReachesTheHandler() {
        assertEquals(0, mEngine.createMeeting("880001", "app", "", ""));
        await("create:880001,0");

        // licence off: the join call succeeds and its event carries 102
        assertEquals(0, join());
        await("join:0,Alice," + MtgErrorType.kErrorAppKeyLicenceExpire);
        settle();
        assertFalse(mEvents.contains("ready"));

        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2001, "Bob", "video-2001");
        assertEquals(0, join());
        await("ready");
        // the local camera is reported present (1) and closed at the join, Bob's open (3)
        assertEquals(Arrays.asList("join:1000,Alice,0", "localVideo:camera-0,1", "userJoin:2001,Bob,true",
                "remoteVideo:2001,video-2001,3", "ready"), mEvents.subList(2, 7));

        Shadows.shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(0, mEngine.openVideo(2, "video-default"));
        await("localVideo:video-default,3");

        MtgMeetingPeers.removeRemoteUser(2001);
        await("userLeave:2001,0");

        assertEquals(0, mEngine.leaveMeeting());
        await("leave:0");
    }
}
