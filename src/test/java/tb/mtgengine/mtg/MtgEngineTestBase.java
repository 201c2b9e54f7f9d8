package tb.mtgengine.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtgengine.mtg.config.MtgEngineConfig;
import tb.mtgengine.mtg.user.MtgUserExtData;

/**
 * The engine as the meeting UI drives it (MtgUIEngineMainModule): create with the Application
 * and an app key, an event handler, join with the token, meeting id and names. Events come from
 * the native stand-in's thread through the main looper, which the tests run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class MtgEngineTestBase {
    protected final MtgEngine mEngine = MtgEngine.shareInstance();
    protected final List<String> mEvents = new ArrayList<>();
    protected Application mApp;

    /** Records every engine event as "name:args". */
    protected final IMtgEngineEvHandler mHandler = new IMtgEngineEvHandler() {
        @Override
        public void onCreateMeeting(long meetingId, int result) {
            mEvents.add("create:" + meetingId + "," + result);
        }

        @Override
        public void onJoinMeeting(int uid, byte userRole, String name, String meetingId, byte repeat, int result) {
            mEvents.add("join:" + uid + "," + name + "," + result);
        }

        @Override
        public void onUserJoin(int uid, byte role, String name, String meetingId, byte repeat, MtgUserExtData ext) {
            mEvents.add("userJoin:" + uid + "," + name + "," + (ext != null));
        }

        @Override
        public void onUserLeave(int uid, int reason) {
            mEvents.add("userLeave:" + uid + "," + reason);
        }

        @Override
        public void onRemoteVideoStatus(int uid, String sourceId, int state, int reason) {
            mEvents.add("remoteVideo:" + uid + "," + sourceId + "," + state);
        }

        @Override
        public void onLocalVideoStatus(String sourceId, int state) {
            mEvents.add("localVideo:" + sourceId + "," + state);
        }

        @Override
        public void onMeetingReady() {
            mEvents.add("ready");
        }

        @Override
        public void onLeaveMeeting(int reason) {
            mEvents.add("leave:" + reason);
        }

        @Override
        public void onCloseMeeting(int hostUid) {
            mEvents.add("close:" + hostUid);
        }
    };

    @Before
    public void createEngine() {
        mApp = RuntimeEnvironment.getApplication();
        // the phone state monitor needs it to hear calls
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MtgEngineConfig config = new MtgEngineConfig();
        config.appKey = "test-app-key";
        assertEquals(0, mEngine.create(mApp, config));
        assertEquals(0, mEngine.setEngineHandler(mHandler));
    }

    /** As the meeting UI ends: leave, let the answer arrive, detach the handler, destroy. */
    @After
    public void destroyEngine() {
        mEngine.leaveMeeting();
        settle();
        mEngine.setEngineHandler(null);
        mEngine.destroy();
        MtgEngineLicence.setLicensed(false);
        MtgMeetingPeers.reset();
    }

    protected int join() {
        return mEngine.joinMeeting("meeting-token", 880001L, 0, "Alice", "alice", "{}",
                new MtgUserExtData());
    }

    /** A licensed join, waited for until the meeting is ready. */
    protected void joinLicensed() {
        MtgEngineLicence.setLicensed(true);
        assertEquals(0, join());
        await("ready");
    }

    /** Runs the main looper until the event has arrived (the stand-in posts from its thread). */
    protected void await(String event) {
        await(() -> mEvents.contains(event), event);
    }

    protected static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("no " + what);
    }

    /** Lets queued events arrive, for checks that something did not happen. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 200;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
