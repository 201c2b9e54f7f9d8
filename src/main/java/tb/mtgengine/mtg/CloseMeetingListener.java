package tb.mtgengine.mtg;

import tb.mtgengine.mtg.core.ICloseMeetingListener;

/**
 * The meeting was closed: meeting-scoped engine data is cleared.
 */
final class CloseMeetingListener implements ICloseMeetingListener {
    final MtgEngine mEngine;

    CloseMeetingListener(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onCloseMeeting(int reason) {
        mEngine._clearData();
    }
}
