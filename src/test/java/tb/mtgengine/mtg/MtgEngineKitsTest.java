/*
 * Checks that a call made after a licensed join returns 0 for each of the screen share,
 * whiteboard, control, live and breakout-room kits. It also checks that the matching event reaches
 * the handler the test installs, where it is recorded as text in mEvents. The first four kits come
 * from the engine's getInterface by index (4, 7, 5 and 6). The breakout-room kit is a separate
 * singleton that the test must create and destroy itself. Each test joins first, sets the handler,
 * and then makes its calls, so every answer lands in the recording handler.
 */
package tb.mtgengine.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomKit;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomUser;
import tb.mtgengine.mtg.wb.IMtgWBEvHandler;
import tb.mtgengine.mtg.wb.MtgWhiteBoardKit;

/**
 * Jobs 50, 51, 52 and 54: each kit's main call reaches the engine stand-in and its answer comes
 * back through the kit's handler.
 */
public class MtgEngineKitsTest extends MtgEngineTestBase {

    @Test
    public void screenShareKitStartsAndStopsTheShare() {
        joinLicensed();
        MtgScreenShareKit kit = (MtgScreenShareKit) mEngine.getInterface(4);
        // Only the start and stop callbacks are overridden. They record the uid, so the awaits can
        // check that the share is reported for 1000, the uid the licensed join gives Alice.
        kit.setMtgScreenShareHandler(new IMtgScreenShareEvHandler() {
            @Override
            public void onScreenShareStart(int uid, long shareDataId) {
                mEvents.add("shareStart:" + uid);
            }

            @Override
            public void onScreenShareStop(int uid) {
                mEvents.add("shareStop:" + uid);
            }
        });
        // The call returns 0 before the start event arrives, so only the await confirms that the
        // share actually began.
        assertEquals(0, kit.startScreenShare(new Intent(), 2, 15));
        await("shareStart:1000");
        // a second start while sharing is refused
        assertEquals(6, kit.startScreenShare(new Intent(), 2, 15));
        assertEquals(0, kit.stopScreenShare());
        await("shareStop:1000");
    }

    @Test
    public void whiteboardKitAddsAndRemovesBoards() {
        joinLicensed();
        MtgWhiteBoardKit kit = (MtgWhiteBoardKit) mEngine.getInterface(7);
        kit.setEventHandler(new IMtgWBEvHandler() {
            @Override
            public void onWhiteboardRemove(long id) {
                mEvents.add("wbRemove:" + id);
            }
        });
        // The returned id must be positive. It is found at index 0 while it is the only board, and
        // it is the id the remove event carries.
        long id = kit.addWhiteboard("Board 1", true);
        assertTrue(id > 0);
        assertEquals(1, kit.getWhiteboardCount());
        assertEquals(id, kit.getWhiteboardIdByIdx(0));
        // Removal returns 0 at once, but the count is read only after the remove event has
        // arrived.
        assertEquals(0, kit.removeWhiteboard(id));
        await("wbRemove:" + id);
        assertEquals(0, kit.getWhiteboardCount());
    }

    @Test
    public void controlAndLiveKitsAnswerTheirCalls() {
        joinLicensed();
        MtgControlKit control = (MtgControlKit) mEngine.getInterface(5);
        control.setMtgControlHandler(new IMtgControlEvHandler() {
            @Override
            public void onModifyHost(int oldHost, int newHost) {
                mEvents.add("host:" + oldHost + "->" + newHost);
            }

            @Override
            public void onLockMeetingStatus(boolean lock) {
                mEvents.add("locked:" + lock);
            }
        });
        // Making uid 1000 host is answered with a change from 0 to 1000, after which isSelfHost
        // reads true.
        assertEquals(0, control.setHost(1000));
        await("host:0->1000");
        assertTrue(control.isSelfHost());
        assertEquals(0, control.lockMeeting());
        await("locked:true");

        MtgLiveKit live = (MtgLiveKit) mEngine.getInterface(6);
        live.setMtgLiveHandler(new IMtgLiveEvHandler() {
            @Override
            public void onLiveStreamingStateChanged(String url, int state, int error) {
                mEvents.add("live:" + url + "," + state + "," + error);
            }

            @Override
            public void onLiveStateChanged(int state, int error) {
                mEvents.add("liveState:" + state);
            }
        });
        // the push addresses are those of the meeting's CDN configuration
        assertEquals(0, live.start("[{\"id\":\"1\",\"url\":\"rtmp://127.0.0.1/live/880001\"}]", false));
        await("live:rtmp://127.0.0.1/live/880001,2,0");
        await("liveState:2");
        assertEquals(0, live.stop());
        await("liveState:0");
    }

    @Test
    public void breakoutRoomKitRegistersRoomsAndGivesTheirToken() throws Exception {
        joinLicensed();
        // This kit is a singleton that is not taken from the engine. The test calls create here,
        // and the finally block detaches the handler and destroys the kit, so later tests see
        // neither this handler nor these rooms.
        MtgBreakoutRoomKit kit = MtgBreakoutRoomKit.shareInstance();
        assertEquals(0, kit.create());
        try {
            kit.setEventHandler(new IMtgBreakoutRoomEvHandler() {
                @Override
                public void onGetBreakoutRoom(ArrayList<MtgBreakoutRoom> rooms, ArrayList<MtgBreakoutRoomUser> users) {
                    mEvents.add("rooms:" + rooms.size() + "," + rooms.get(0).breakoutRoomName);
                }

                @Override
                public void onBreakoutRoomMeetingToken(String token) {
                    mEvents.add("token:" + token);
                }

                @Override
                public void onRemoveBreakoutRoom(int id) {
                    mEvents.add("removed:" + id);
                }
            });
            // The meeting id is set before any room is added. The token checked below must carry
            // 880001 back as meetingId.
            kit.setMeetingId(880001);
            MtgBreakoutRoom room = new MtgBreakoutRoom();
            room.breakoutRoomName = "Group A";
            ArrayList<MtgBreakoutRoom> rooms = new ArrayList<>();
            rooms.add(room);
            // After the add, breakoutRoomID on the passed room object is non-zero. The token and
            // remove calls below use that id.
            assertEquals(0, kit.addBreakoutRoom(rooms, false));
            assertTrue(room.breakoutRoomID != 0);
            // The room list arrives only through onGetBreakoutRoom. The handler reads
            // rooms.get(0), so an empty list would throw there.
            assertEquals(0, kit.getBreakoutRoomInfo());
            await("rooms:1,Group A");

            assertEquals(0, kit.getBreakoutRoomMeetingToken(room.breakoutRoomID, 1000, "Alice", "alice", 3600));
            // The token's contents are not known in advance, so the wait matches any event with
            // the token prefix instead of an exact string.
            await(() -> mEvents.stream().anyMatch(e -> e.startsWith("token:")), "token");
            // substring(6) drops the six characters of "token:", leaving the JSON text parsed
            // below.
            String token = mEvents.stream().filter(e -> e.startsWith("token:")).findFirst().get().substring(6);
            JSONObject config = new JSONObject(token);
            assertEquals(room.breakoutRoomID, config.getInt("groupMeetingId"));
            assertEquals(880001, config.getInt("meetingId"));

            // Removal is answered with the room's own id.
            assertEquals(0, kit.removeBreakoutRoom(room.breakoutRoomID));
            await("removed:" + room.breakoutRoomID);
        } finally {
            kit.setEventHandler(null);
            kit.destroy();
        }
    }
}
