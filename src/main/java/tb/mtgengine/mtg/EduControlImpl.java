/*
 * setEduControlHandler gives the bridge a wrapper whose callbacks each post a task to the main
 * looper. Each posted task calls the app's handler only if that handler is still the one stored in
 * mEduControlEvHandler. Replacing the handler or destroying the kit therefore drops events already
 * queued for the previous handler. Both public calls return 6 until mbCreateEngine is set outside
 * this class.
 */
package tb.mtgengine.mtg;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.bridge.MtgEduBridge;
import tb.mtgengine.mtg.util.ApiCallChecker;

/**
 * Holds the education event handler between MtgEngine.create and destroy. The engine's events
 * reach it on the main thread, as the other kits' events do.
 */
final class EduControlImpl implements MtgEduControlKit {
    /**
     * While false, setEduControlHandler and destroy both return 6 without touching the bridge.
     */
    boolean mbCreateEngine = false;
    IEduControlEvHandler mEduControlEvHandler = null;
    private final MtgEduBridge mEduBridge = new MtgEduBridge();
    /**
     * Bound to the main looper, so posted events run one at a time on the main thread in the order
     * they were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int setEduControlHandler(IEduControlEvHandler handler) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The field is written before the bridge call, so any event the new wrapper posts finds
        // this handler stored and passes the identity check.
        mEduControlEvHandler = handler;
        // Null is passed straight to the bridge, clearing its handler. Otherwise a new wrapper is
        // built on each call, closing over handler so every posted task can compare it with the
        // current field; the bridge's return value is returned unchanged.
        return mEduBridge.setEduControlHandler(handler == null ? null : new IEduControlEvHandler() {
            @Override
            public void onMeetingState(int state, long timestamp) {
                mMainHandler.post(() -> {
                    // Reference comparison. For example, event A is posted for handler H, then the
                    // app installs K before A runs; A's task finds K, not H, and does nothing. The
                    // same happens after destroy sets the field to null.
                    if (mEduControlEvHandler == handler) handler.onMeetingState(state, timestamp);
                });
            }

            @Override
            public void onChatPermission(int state) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onChatPermission(state);
                });
            }

            @Override
            public void onCallRollHostOpen(int hostUid, String docUrl) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onCallRollHostOpen(hostUid, docUrl);
                });
            }

            @Override
            public void onCallRollStart(int hostUid, String hostUrl, String participantUrl) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onCallRollStart(hostUid, hostUrl, participantUrl);
                });
            }

            @Override
            public void onCallRollStop(int hostUid) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onCallRollStop(hostUid);
                });
            }

            @Override
            public void onExaminationHostOpen(int hostUid, String docUrl) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onExaminationHostOpen(hostUid, docUrl);
                });
            }

            @Override
            public void onExaminationStart(int hostUid, String hostUrl, String participantUrl) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onExaminationStart(hostUid, hostUrl, participantUrl);
                });
            }

            @Override
            public void onExaminationStop(int hostUid) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onExaminationStop(hostUid);
                });
            }

            @Override
            public void onLockScreen(boolean lock) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onLockScreen(lock);
                });
            }
        });
    }

    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        // The bridge is cleared first so the wrapper gets no new events; nulling the field then
        // makes tasks already posted do nothing.
        mEduBridge.setEduControlHandler(null);
        mEduControlEvHandler = null;
        mbCreateEngine = false;
        return 0;
    }
}
