/*
 * Reacts to a room disconnect by clearing the engine's data, then marking the screen-share and
 * whiteboard kits as no longer joined and clearing each kit's data.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.bridge.SccEngineBridge;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class DisconnectRoomHandler
        implements SccEngineEvHandlerJNIImpl.IDisconnectRoomListener {

    final SccEngine engine;

    DisconnectRoomHandler(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDisconnect(int reason) {
        SccEngineBridge.trace(3, "[scc][jv]".concat("onDisconnect"), false);
        engine._clearData();

        // Each kit's joined flag is reset before its own _clearData call runs.
        engine.mSccScreenShareImpl.joined = false;
        engine.mSccScreenShareImpl._clearData();

        engine.mSccWhiteBoardImpl.joined = false;
        engine.mSccWhiteBoardImpl._clearData();
    }

}
