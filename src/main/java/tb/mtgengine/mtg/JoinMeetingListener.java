package tb.mtgengine.mtg;

import tb.mtgengine.mtg.core.IJoinMeetingListener;

/**
 * On a successful join, starts audio route monitoring again (leaving a meeting stops it), records
 * the local uid in the engine and opens the screen-share annotation and whiteboard kits for this
 * meeting; a failed join changes nothing.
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
        if (mEngine.mbMonitorAudioRouting) {
            mEngine.mMtgAudioDeviceMgrImpl.start();
        }
        mEngine.mSelfUid = uid;
        mEngine.mMtgScreenShareImpl.ready = true;
        mEngine.mMtgScreenShareImpl.mSelfUid = uid;
        mEngine.mMtgWhiteBoardImpl.initialized = true;
        mEngine.mMtgWhiteBoardImpl.mSelfUid = uid;
    }
}
