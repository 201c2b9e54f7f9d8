package tb.mtgengine.mtg;

import tb.mtgengine.mtg.core.IJoinMeetingListener;

/**
 * On a successful join, records the local uid in the engine and opens the screen-share
 * annotation and whiteboard kits for this meeting; a failed join changes nothing.
 */
final class JoinMeetingListener implements IJoinMeetingListener {
    final MtgEngine mEngine;

    JoinMeetingListener(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onJoinMeeting(int uid, int result) {
        if (result != 0) {
            return;
        }
        mEngine.mSelfUid = uid;
        mEngine.mMtgScreenShareImpl.ready = true;
        mEngine.mMtgScreenShareImpl.mSelfUid = uid;
        mEngine.mMtgWhiteBoardImpl.initialized = true;
        mEngine.mMtgWhiteBoardImpl.mSelfUid = uid;
    }
}
