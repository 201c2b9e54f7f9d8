/*
 * Implements the ASR callback interface for one BitmapDecoder, paired with a Handler on the main
 * looper. Each callback first returns if destroyRes has cleared the BitmapDecoder. On the main
 * thread it does nothing more; on any other thread it posts a task to the main looper, and that
 * task only reads the current BitmapDecoder field. destroyRes empties that queue of pending tasks
 * and clears both fields, so later callbacks stop at their null check.
 */
package tb.sccengine.scc.core.asr;

import android.os.Handler;
import android.os.Looper;

import screenshare.sccengine.scc.BitmapDecoder;

public final class SccAsrEvHandlerJNIImpl implements ISccAsrEvHandlerJNI {
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    BitmapDecoder mSccAsrEvHandler;

    public SccAsrEvHandlerJNIImpl(BitmapDecoder sccAsrEvHandler) {
        mSccAsrEvHandler = sccAsrEvHandler;
    }

    /**
     * Run this only once: the first call leaves mMainHandler null, so a second call would fail on
     * removeCallbacksAndMessages. Passing null removes every pending task and message, not just
     * one kind.
     */
    public final void destroyRes(){
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mSccAsrEvHandler = null;
    }

    // Only off the main thread is anything posted; the posted task merely reads the handler.
    @Override
    public final void onAsrStateChanged(final int state, final int reason) {
        if (mSccAsrEvHandler == null) return;

        if (!_isMainThread()){
            // The field is copied to a local so that a destroyRes clearing it between the null
            // check and post cannot make post run on null.
            Handler mainHandler = mMainHandler;
            if (mainHandler == null) return;
            mainHandler.post(
                    new Runnable() {
                        @Override
                        public void run(){
                            BitmapDecoder handler = mSccAsrEvHandler;
                        }
                    }
            );
        }
    }
    @Override
    public final void onAsrData(final String result) {
        if (mSccAsrEvHandler == null) return;

        if (!_isMainThread()){
            Handler mainHandler = mMainHandler;
            if (mainHandler == null) return;
            mainHandler.post(
                    new Runnable() {
                        @Override
                        public void run(){
                            BitmapDecoder handler = mSccAsrEvHandler;
                        }
                    }
            );
        }
    }

    /**
     * A thread with no Looper gets null from myLooper, so it counts as not the main thread.
     */
    private final boolean _isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }
}
