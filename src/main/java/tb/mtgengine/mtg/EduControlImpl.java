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
    boolean mbCreateEngine = false;
    IEduControlEvHandler mEduControlEvHandler = null;
    private final MtgEduBridge mEduBridge = new MtgEduBridge();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int setEduControlHandler(IEduControlEvHandler handler) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        mEduControlEvHandler = handler;
        return mEduBridge.setEduControlHandler(handler == null ? null : new IEduControlEvHandler() {
            @Override
            public void onMeetingState(int state, long timestamp) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onMeetingState(state, timestamp);
                });
            }

            @Override
            public void onChatPermission(int state) {
                mMainHandler.post(() -> {
                    if (mEduControlEvHandler == handler) handler.onChatPermission(state);
                });
            }
        });
    }

    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        mEduBridge.setEduControlHandler(null);
        mEduControlEvHandler = null;
        mbCreateEngine = false;
        return 0;
    }
}
