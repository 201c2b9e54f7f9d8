/*
 * Checks the UI SDK singleton's setup rules and its guard against opening a second meeting screen.
 * TestEnv and MeetingHost prepare the app the way its own start does, so the SDK is already
 * initialised when a test begins. tearDown closes the host after each test.
 */
package tb.mtguiengine.mtgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;

/** The SDK's public calls, as the app's start and MeetingModule make them. */
@RunWith(RobolectricTestRunner.class)
public class MtgUISDKTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();
    private final MtgUISDK sdk = MtgUISDK.getInstance();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theSdkIsSetUpOnceTornDownOnceAndRefusesCallsInBetween() {
        // the app's start has set it up
        assertEquals(8, sdk.initUISDK(host.app, "another-key"));
        // A second init while set up returns 8 and keeps the existing setup, so setOption still
        // succeeds.
        assertEquals(0, sdk.setOption(0, Constant.APP_MEETING_URL));
        assertEquals("7.4.1.250702.8cf14fee", sdk.version(host.app));

        // Only the first uninit returns 0. After it, joinMeeting and setOption throw
        // IllegalStateException instead of returning a code.
        assertEquals(0, sdk.unInitUISDK());
        assertEquals(6, sdk.unInitUISDK());
        assertThrows(IllegalStateException.class, () -> sdk.joinMeeting("{}", null, null, 1, null, null));
        assertThrows(IllegalStateException.class, () -> sdk.setOption(0, Constant.APP_MEETING_URL));
        MtgUIMeetingActivity notAnApp = host.open(MtgUIMeetingActivity.class, new android.content.Intent(host.app, MtgUIMeetingActivity.class));
        // initUISDK rejects an Activity context with IllegalArgumentException. Initialising again
        // with the Application leaves the SDK set up, as the test found it.
        assertThrows(IllegalArgumentException.class, () -> sdk.initUISDK(notAnApp, "YOUR_MTG_APP_KEY"));
        assertEquals(0, sdk.initUISDK(host.app, "YOUR_MTG_APP_KEY"));
    }

    @Test
    public void aSecondJoinDuringAMeetingOpensNoSecondScreen() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.awaitText(meeting.getWindow().getDecorView(), "123 456 789");
        // The join uses 123456789, the number the open meeting shows as grouped digits. No
        // Activity start is queued afterwards, so no second meeting screen opens.
        sdk.joinMeeting("{}", null, null, 123456789L, null, null);
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}
