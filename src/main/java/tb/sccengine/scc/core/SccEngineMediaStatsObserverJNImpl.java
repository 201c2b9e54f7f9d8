/*
 * Holds the application's stats observer for the native side; destroyRes drops it, and nothing is
 * forwarded because the JNI interface declares no callbacks.
 */
package tb.sccengine.scc.core;

import screenshare.sccengine.scc.ISccEngineMediaStatsObserver;

/**
 * 把媒体统计交给应用设置的 ISccEngineMediaStatsObserver
 */
public final class SccEngineMediaStatsObserverJNImpl implements ISccEngineMediaStatsObserverJNI {
    ISccEngineMediaStatsObserver mObserver;

    public SccEngineMediaStatsObserverJNImpl(ISccEngineMediaStatsObserver observer) {
        mObserver = observer;
    }

    public void destroyRes() {
        mObserver = null;
    }
}
