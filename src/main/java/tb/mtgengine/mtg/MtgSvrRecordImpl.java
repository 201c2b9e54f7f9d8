package tb.mtgengine.mtg;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.util.ApiCallChecker;
import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Server recording between MtgEngine.create and destroy. A start while recording and a stop while
 * not recording return 6; accepted requests are confirmed to the handler on the main thread.
 */
final class MtgSvrRecordImpl implements MtgSvrRecordKit {
    boolean mbCreateEngine = false;
    boolean mbRecording = false;
    String mProfile = null;
    String mLayout = null;
    IMtgSvrRecordEvHandler mSvrRecordEvHandler = null;
    final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int setMtgSvrRecordHandler(IMtgSvrRecordEvHandler handler) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        mSvrRecordEvHandler = handler;
        return 0;
    }

    @Override
    public int start(String profile, int reserved) {
        ApiCallChecker.check();
        if (!mbCreateEngine || mbRecording) {
            return 6;
        }
        mbRecording = true;
        mProfile = profile;
        MTGLOG.info("[rec]start, profile=" + profile);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSvrRecordEvHandler != null) {
                    mSvrRecordEvHandler.onSvrRecordStart();
                }
            }
        });
        return 0;
    }

    @Override
    public int stop() {
        ApiCallChecker.check();
        if (!mbCreateEngine || !mbRecording) {
            return 6;
        }
        mbRecording = false;
        MTGLOG.info("[rec]stop");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSvrRecordEvHandler != null) {
                    mSvrRecordEvHandler.onSvrRecordStop();
                }
            }
        });
        return 0;
    }

    @Override
    public int setLayout(String layout) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        mLayout = layout;
        return 0;
    }

    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        mMainHandler.removeCallbacksAndMessages(null);
        mSvrRecordEvHandler = null;
        mbRecording = false;
        mbCreateEngine = false;
        return 0;
    }
}
