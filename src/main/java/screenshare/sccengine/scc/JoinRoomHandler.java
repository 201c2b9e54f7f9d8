/*
 * On a successful join, starts the audio device manager when routing is monitored, then records
 * the uid as the self uid on the engine and on both kits and marks the screen-share and whiteboard
 * kits joined.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;

final class JoinRoomHandler
        implements SccEngineEvHandlerJNIImpl.IJoinRoomListener {

    final SccEngine engine;

    JoinRoomHandler(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onJoinRoom(int uid, int code) {
        // Any non-zero code leaves every flag and uid untouched.
        if (code == 0) {
            if (engine.mbMonitorAudioRouting) {
                engine.mSccAudioDeviceMgrImpl.start();
            }

            engine.mSelfUid = uid;

            engine.mSccScreenShareImpl.joined = true;
            engine.mSccScreenShareImpl.mSelfUid = uid;


            engine.mSccWhiteBoardImpl.joined = true;
            engine.mSccWhiteBoardImpl.mSelfUid = uid;
        }
    }
}
