/*
 * Checks five conditions the kits depend on. Kits answer only after a licensed join, and stop
 * answering after leaving. Leaving drops an annotation canvas registered during the meeting.
 * Events go to whichever handler is set when they are delivered. The recording kit reports each
 * start and stop once. Each test builds its state through the base class's join helpers and reads
 * results as return codes and recorded events.
 */
package tb.mtgengine.mtg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

import standin.MtgMeetingPeers;
import tb.mtgengine.mtg.bridge.MtgScreenShareBridge;
import tb.mtgengine.mtg.core.screenshare.MtgScreenShareEvHandlerJNIImpl;
import tb.mtgengine.mtg.screenshare.ScreenShareKitImpl;
import tb.mtgengine.mtg.wb.MtgWhiteBoardKit;

/**
 * The rules the meeting jobs rest on: which join opens the kits, what leaving clears, who gets
 * the events, and the once-only answers of the recording kit.
 */
public class MtgEngineRulesTest extends MtgEngineTestBase {

    @Test
    public void kitsOpenOnlyOnASuccessfulJoinAndCloseOnLeave() {
        MtgWhiteBoardKit board = (MtgWhiteBoardKit) mEngine.getInterface(7);
        MtgScreenShareKit share = (MtgScreenShareKit) mEngine.getInterface(4);
        assertEquals(0, join());
        await("join:0,Alice,102");
        // Before a successful join, both kits answer 203. addWhiteboard returns it as a long id,
        // so a non-zero return alone does not show that a board was made.
        assertEquals(203L, board.addWhiteboard("Board", true));
        assertEquals(203, share.setActive());

        joinLicensed();
        // After the licensed join, the same call returns an id above 1000. After leaving, the kits
        // answer 203 again.
        assertTrue(board.addWhiteboard("Board", true) > 1000);
        assertEquals(0, mEngine.leaveMeeting());
        assertEquals(203, board.getWhiteboardCount());
        assertEquals(203, share.setActive());
    }

    @Test
    public void leaveRemovesTheAnnotationCanvasItRegistered() {
        joinLicensed();
        ScreenShareKitImpl share = (ScreenShareKitImpl) mEngine.getInterface(4);
        share.setMtgScreenShareHandler(new IMtgScreenShareEvHandler() {});
        // the engine reports annotation on a share (document 77), here on the main thread
        ((MtgScreenShareEvHandlerJNIImpl) share.screenShareEvHandlerJNI).onStartAnnotation(2001, 77L);
        FrameLayout canvas = new FrameLayout(mApp);
        assertEquals(0, share.addAnnotationCanvas(canvas, 77L));

        assertEquals(0, mEngine.leaveMeeting());
        // the native side no longer knows the canvas: removing it again finds nothing
        assertEquals(3, new MtgScreenShareBridge().removeAnnotationCanvas(canvas.hashCode()));
    }

    @Test
    public void eventsGoToTheHandlerSetWhenTheyArrive() {
        joinLicensed();
        // With no handler set, Carol's join event is not recorded. The check runs after settle, by
        // which time the event would have been delivered.
        mEngine.setEngineHandler(null);
        MtgMeetingPeers.addRemoteUser(2002, "Carol", null);
        settle();
        assertFalse(mEvents.contains("userJoin:2002,Carol,true"));

        mEngine.setEngineHandler(mHandler);
        MtgMeetingPeers.removeRemoteUser(2002);
        await("userLeave:2002,0");

        MtgMeetingPeers.addRemoteUser(2003, "Dan", null);
        MtgControlKit control = (MtgControlKit) mEngine.getInterface(5);
        // Kicking out a present user returns 0 and reports the leave with reason 10006. Once the
        // user has gone, a second kick returns 3.
        assertEquals(0, control.kickOut(2003));
        await("userLeave:2003,10006");
        assertEquals(3, control.kickOut(2003));
    }

    @Test
    public void serverRecordingAnswersEachStartAndStopOnce() {
        joinLicensed();
        MtgSvrRecordKit record = (MtgSvrRecordKit) mEngine.getInterface(3);
        record.setMtgSvrRecordHandler(new IMtgSvrRecordEvHandler() {
            @Override
            public void onSvrRecordStart() {
                mEvents.add("recordStart");
            }

            @Override
            public void onSvrRecordStop() {
                mEvents.add("recordStop");
            }
        });
        // Stopping before any start returns 6, and so does a second start while recording. The
        // final count shows that the refused start sent no event.
        assertEquals(6, record.stop());
        assertEquals(0, record.start("{\"profile\":{}}", 0));
        assertEquals(6, record.start("{\"profile\":{}}", 0));
        await("recordStart");
        assertEquals(0, record.stop());
        await("recordStop");
        assertEquals(1, mEvents.stream().filter("recordStart"::equals).count());
    }
}
