/*
 * Relays server-recording commands to the native bridge and brings its recording events back to
 * the app on the main thread. The bridge never receives the app's handler: it gets the fixed
 * mEngineEvents relay. Each relay callback posts a Runnable to mMainHandler, and that Runnable
 * reads the current app handler only when it runs.
 */
package tb.mtgengine.mtg;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import tb.mtgengine.mtg.bridge.MtgSvrRecordBridge;
import tb.mtgengine.mtg.util.ApiCallChecker;
import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Server recording kit, MtgEngine.getInterface(3). Every call goes to the native bridge between
 * MtgEngine.create and destroy; before create it returns 6. The engine's recording events reach
 * the handler on the main thread.
 */
final class MtgSvrRecordImpl implements MtgSvrRecordKit {
    boolean mbCreateEngine = false;
    final MtgSvrRecordBridge mSvrRecordBridge = new MtgSvrRecordBridge();
    /**
     * Read on the main thread at delivery time, so replacing or clearing it also affects events
     * already posted but not yet run.
     */
    IMtgSvrRecordEvHandler mSvrRecordEvHandler = null;
    final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final IMtgSvrRecordEvHandler mEngineEvents = new IMtgSvrRecordEvHandler() {
        @Override
        public void onSvrRecordStart() {
            toHandler(IMtgSvrRecordEvHandler::onSvrRecordStart);
        }

        @Override
        public void onSvrRecordPause() {
            toHandler(IMtgSvrRecordEvHandler::onSvrRecordPause);
        }

        @Override
        public void onSvrRecordResume() {
            toHandler(IMtgSvrRecordEvHandler::onSvrRecordResume);
        }

        @Override
        public void onSvrRecordStop() {
            toHandler(IMtgSvrRecordEvHandler::onSvrRecordStop);
        }
    };

    /**
     * Called on the engine's thread; for example, onSvrRecordStop posts one Runnable, and if the
     * handler is null by the time that Runnable runs, the event is dropped.
     */
    private void toHandler(final Consumer<IMtgSvrRecordEvHandler> event) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IMtgSvrRecordEvHandler handler = mSvrRecordEvHandler;
                if (handler != null) event.accept(handler);
            }
        });
    }

    @Override
    public int setMtgSvrRecordHandler(IMtgSvrRecordEvHandler handler) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        mSvrRecordEvHandler = handler;
        // A non-null handler registers the relay and null unregisters it; switching from one app
        // handler to another keeps the same relay registered.
        return mSvrRecordBridge.setMtgSvrRecordHandler(handler == null ? null : mEngineEvents);
    }

    @Override
    public int start(String profile, int reserved) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The profile JSON is logged in full before the call.
        MTGLOG.info("[rec]start, profile=" + profile);
        return mSvrRecordBridge.start(profile, reserved);
    }

    @Override
    public int stop() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        MTGLOG.info("[rec]stop");
        return mSvrRecordBridge.stop();
    }

    @Override
    public int setLayout(String layout) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mSvrRecordBridge.setLayout(layout);
    }

    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        mSvrRecordBridge.setMtgSvrRecordHandler(null);
        // Drops recording events still queued on the main thread, so none reach a handler after
        // destroy.
        mMainHandler.removeCallbacksAndMessages(null);
        mSvrRecordEvHandler = null;
        mbCreateEngine = false;
        return 0;
    }
}
