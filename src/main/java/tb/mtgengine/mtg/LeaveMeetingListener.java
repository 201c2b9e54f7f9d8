package tb.mtgengine.mtg;

import tb.mtgengine.mtg.core.ILeaveMeetingListener;

/**
 * The meeting was left: meeting-scoped engine data is cleared.
 */
final class LeaveMeetingListener implements ILeaveMeetingListener {
    final MtgEngine mEngine;

    LeaveMeetingListener(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onLeaveMeeting(int reason) {
        mEngine._clearData();
    }
}
