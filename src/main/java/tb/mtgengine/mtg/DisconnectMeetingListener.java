package tb.mtgengine.mtg;

import tb.mtgengine.mtg.core.IDisconnectMeetingListener;
import tb.mtgengine.mtg.util.MTGLOG;

/**
 * The connection to the meeting dropped. Meeting data is kept, so rejoinMeeting can resume it.
 */
final class DisconnectMeetingListener implements IDisconnectMeetingListener {
    final MtgEngine mEngine;

    DisconnectMeetingListener(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onDisconnect(int reason) {
        MTGLOG.error("[mtg]disconnected, reason=" + reason + ", uid=" + mEngine.mSelfUid);
    }
}
