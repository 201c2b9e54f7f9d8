/*
 * Robolectric tests that drive the shared SccEngine through a call: setup runs init against the
 * local RTC URL, then createWithConfig, then installs a handler that turns each callback into a
 * "kind:args" string in events. Events arrive asynchronously, so tests wait for a given string
 * with await before asserting the exact list. Teardown destroys the engine and clears the remote
 * users, so each test starts from a freshly created engine in an empty room.
 */
package tb.sccengine.scc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.alteno.renrentong.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import screenshare.sccengine.scc.ISccEngineEvHandler;
import screenshare.sccengine.scc.ISccLiveEvHandler;
import screenshare.sccengine.scc.ISccScreenShareEvHandler;
import screenshare.sccengine.scc.SccEngine;
import screenshare.sccengine.scc.SccEngineConfig;
import screenshare.sccengine.scc.SccLiveKit;
import screenshare.sccengine.scc.SccScreenShareKit;
import standin.SccRoomPeers;
import tb.sccengine.scc.bridge.SccScreenShareBridge;
import tb.sccengine.scc.core.render.SccVideoContainer;

/**
 * Jobs 55 and 56: the SCC engine as the call screen drives it (init against the RTC server, create
 * with a config, join with the token), and its screen-share and live kits. Events come from the
 * native stand-in's thread through the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SccEngineTest {
    /**
     * Base URL handed to init; the device-config request the first test counts reaches this base
     * plus /api/v1/deviceConfig, and the cached serverURI must equal it.
     */
    private static final String SERVER = "http://127.0.0.1:18080/rtc";

    /**
     * Supplies env.backend, whose received() the first test uses to count the device-config
     * request.
     */
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One shared instance for every test, which is why teardown must destroy it: a second
     * createWithConfig on a live engine returns 8, as the second test shows.
     */
    private final SccEngine engine = SccEngine.shareInstance();
    /**
     * Tests compare this list by exact order and content, so the string formats built below must
     * stay in step with the strings passed to await.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void create() {
        // init must succeed before createWithConfig; the device config it fetches is what the
        // first test checks.
        assertEquals(0, SccEngine.init(app, SERVER));
        SccEngineConfig config = new SccEngineConfig();
        config.appKey = "YOUR_SCC_APP_KEY";
        assertEquals(0, engine.createWithConfig(app, config));
        // Installed before any test joins, so the local join and every remote-user callback land
        // in events.
        engine.setEngineHandler(new ISccEngineEvHandler() {
            @Override
            public void onJoinRoom(long roomId, int uid, int result) {
                events.add("join:" + uid + "," + result);
            }

            @Override
            public void onLeaveRoom(int result) {
                events.add("leave:" + result);
            }

            @Override
            public void onUserJoin(int uid, String userId, String extraInfo) {
                events.add("userJoin:" + uid + "," + userId);
            }

            @Override
            public void onUserLeave(int uid, int reason) {
                events.add("userLeave:" + uid);
            }

            @Override
            public void onUserVideoStart(int uid, String sourceId) {
                events.add("video:" + uid + "," + sourceId);
            }
        });
    }

    @After
    public void destroy() {
        engine.destroy();
        // Clears remote users added with addRemoteUser, so a user placed in one test does not
        // appear in the next test's room.
        SccRoomPeers.reset();
    }

    private void await(String event) {
        // Returns once the string is in events; a callback that never comes makes the wait fail
        // rather than the assertion after it.
        TestEnv.idleUntil(() -> events.contains(event));
    }

    @Test
    public void roomLifecycleWithARemoteUserAndDeviceConfigFromTheServer() throws Exception {
        // init fetched this device's settings and cached them for the server
        assertEquals(1, env.backend.received("/rtc/api/v1/deviceConfig").size());
        // init wrote the fetched settings as JSON to config.txt in the app's files directory.
        JSONObject cached = new JSONObject(new String(Files.readAllBytes(new File(app.getFilesDir(), "config.txt").toPath())));
        assertEquals(SERVER, cached.getString("serverURI"));
        assertEquals(1, cached.getInt("videohw"));

        // Two remote users in different rooms; only the one in the joined room-1 is reported, and
        // 2002 has no video source.
        SccRoomPeers.addRemoteUser("room-1", 2001, "im1001", "camera-front");
        SccRoomPeers.addRemoteUser("room-2", 2002, "im1003", null);
        // The join event reports local uid 1000 with result 0.
        assertEquals(0, engine.joinRoom("room-1", "token", 0, "李娜", null));
        await("video:2001,camera-front");
        // Own join first, then the remote user's join, then its video start; no event for 2002,
        // which is in room-2.
        assertEquals(List.of("join:1000,0", "userJoin:2001,im1001", "video:2001,camera-front"), events);

        FrameLayout remote = new FrameLayout(app);
        // The canvas call places a SccVideoContainer as the first child of the given layout.
        assertEquals(0, engine.addOrUpdateVideoCanvas(remote, 2001, 3, "#000000", "camera-front"));
        assertTrue(remote.getChildAt(0) instanceof SccVideoContainer);
        assertEquals(0, engine.subscribeVideo(2001, 4, "camera-front"));
        // 2002 is not in room-1, so subscribing to it returns 3, while 2001 above returns 0.
        assertEquals(3, engine.subscribeVideo(2002, 4, "camera-front"));

        SccRoomPeers.removeRemoteUser(2001);
        // Removing the remote user raises onUserLeave with its uid.
        await("userLeave:2001");
        assertEquals(0, engine.leaveRoom());
        await("leave:0");
    }

    @Test
    public void anEngineIsCreatedOnceAndJoinsAreNotRepeated() {
        // A second create on the engine from setup returns 8, and the engine stays usable for the
        // join below.
        assertEquals(8, engine.createWithConfig(app, new SccEngineConfig()));
        assertEquals(0, engine.joinRoom("room-1", "token", 0, "李娜", null));
        // Joining again while already in the room returns 202 instead of repeating the join.
        assertEquals(202, engine.joinRoom("room-1", "token", 0, "李娜", null));
    }

    @Test
    public void loudspeakerFollowsTheCallOnceJoined() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // chosen before the join: applied when routing starts with the room
        assertEquals(0, engine.setLoudspeakerStatus(true));
        TestEnv.idleUntil(() -> true);
        assertEquals(false, audio.isSpeakerphoneOn());
        engine.joinRoom("room-1", "token", 0, "李娜", null);
        await("join:1000,0");
        // After the join the speaker comes on and the audio mode is MODE_IN_COMMUNICATION.
        TestEnv.idleUntil(audio::isSpeakerphoneOn);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        engine.setLoudspeakerStatus(false);
        TestEnv.idleUntil(() -> !audio.isSpeakerphoneOn());
        engine.leaveRoom();
        // Checked right after leaveRoom without waiting, so the mode is back to MODE_NORMAL when
        // leaveRoom returns.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void screenShareStartsWithItsAnnotationAndLeavingRemovesTheAnnotationCanvas() {
        SccScreenShareKit share = (SccScreenShareKit) engine.getInterface(4);
        // A one-element array lets the anonymous handler hand the annotation id from
        // onScreenShareStart to the test body.
        long[] antId = {0};
        share.setSccScreenShareHandler(new ISccScreenShareEvHandler() {
            @Override
            public void onScreenShareStart(int uid, long id) {
                events.add("share:" + uid);
                antId[0] = id;
            }

            @Override
            public void onScreenShareStop(int uid) {
                events.add("shareStop:" + uid);
            }

            @Override
            public void onStartAnnotation(int uid, long id) {
                events.add("annotation:" + uid);
            }
        });
        engine.joinRoom("room-1", "token", 0, "李娜", null);
        assertEquals(0, share.startScreenShare(share.createExternalCapturer(), 2, 15));
        await("annotation:1000");
        // The share start arrives just before the annotation start, so it is the second-to-last
        // event.
        assertEquals("share:1000", events.get(events.size() - 2));

        FrameLayout canvas = new FrameLayout(app);
        // The canvas is tied to the annotation id that onScreenShareStart delivered.
        assertEquals(0, share.addAnnotationCanvas(canvas, antId[0]));
        assertNotNull(share.annotationInstance(canvas));
        assertEquals(0, share.stopScreenShare());
        await("shareStop:1000");

        engine.leaveRoom();
        // removed from the engine by the container's id it was added with
        assertEquals(3, new SccScreenShareBridge().removeAnnotationCanvas(canvas.hashCode()));
        // Leaving has already dropped the canvas, so removing it by its hash code returns 3 and
        // the kit no longer finds an annotation for it.
        assertNull(share.annotationInstance(canvas));
    }

    @Test
    public void liveStreamingReportsItsStateFromTheRoom() {
        SccLiveKit live = (SccLiveKit) engine.getInterface(8);
        live.setSccLiveHandler(new ISccLiveEvHandler() {
            @Override
            public void onLiveStreamingStateChanged(String url, int state, int reason) {
                events.add("live:" + url + "," + state);
            }
        });
        // Starting a live stream before joining a room returns 203.
        assertEquals(203, live.start("rtmp://127.0.0.1/live/room-1"));
        engine.joinRoom("room-1", "token", 0, "李娜", null);
        assertEquals(0, live.start("rtmp://127.0.0.1/live/room-1"));
        // State 1 reports the stream running; stopping it reports state 0.
        await("live:rtmp://127.0.0.1/live/room-1,1");
        assertEquals(0, live.stop());
        await("live:rtmp://127.0.0.1/live/room-1,0");
        // A second stop with no stream running returns 6.
        assertEquals(6, live.stop());
    }
}
