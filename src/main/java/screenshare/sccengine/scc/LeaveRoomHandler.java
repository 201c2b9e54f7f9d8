/*
 * Handles a leave-room event by marking the screen-share and whiteboard kits not joined and
 * clearing their data; the engine's own data is not cleared here.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class LeaveRoomHandler
        implements SccEngineEvHandlerJNIImpl.ILeaveRoomListener {

    final SccEngine engine;

    LeaveRoomHandler(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onLeaveRoom(int code) {
        engine.mSccScreenShareImpl.joined = false;
        engine.mSccScreenShareImpl._clearData();

        engine.mSccWhiteBoardImpl.joined = false;
        engine.mSccWhiteBoardImpl._clearData();
    }
}
