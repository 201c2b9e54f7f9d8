/*
 * Forwards each live-streaming event to an ISccLiveEvHandler on the main thread. Every callback
 * returns at once if the target has been cleared. On the main thread it calls the target directly;
 * elsewhere it wraps the call in a Runnable for _post, which queues it on a Handler bound to the
 * main looper. destroyRes removes queued tasks and clears both fields, and later events are then
 * dropped.
 */
package tb.sccengine.scc.core.live;

import android.os.Handler;
import android.os.Looper;

import screenshare.sccengine.scc.ISccLiveEvHandler;
import tb.sccengine.scc.live.SccLiveTranscoding;

public final class SccLiveEvHandlerJNIImpl implements ISccLiveEvHandlerJNI {
    /**
     * Bound to the main looper; null after destroyRes.
     */
    Handler mMainHandler;
    /**
     * Read at the start of each callback and again when a posted task runs; null after destroyRes.
     */
    ISccLiveEvHandler mSccLiveEvHandler;

    public SccLiveEvHandlerJNIImpl(ISccLiveEvHandler sccLiveEvHandler) {
        // Passing the main looper explicitly lets this object be built on any thread, even one
        // without a Looper.
        mMainHandler = new Handler(Looper.getMainLooper());
        mSccLiveEvHandler = sccLiveEvHandler;
    }

    /**
     * Run this only once, since it leaves mMainHandler null for a second call. The null token
     * removes every pending posted event.
     */
    public final void destroyRes(){
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mSccLiveEvHandler = null;
    }

    @Override
    public final void onLiveStateChanged(final int state, final int reason) {
        // Events that arrive after destroyRes are discarded here without being queued.
        if (mSccLiveEvHandler == null) {
            return;
        }

        // A direct call finishes before this method returns. A posted call runs later, and events
        // posted from one thread run in the order they were posted.
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveStateChanged(state, reason);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // mSccLiveEvHandler is read when the task runs, not when posted; _post
                            // drops the task if destroyRes has cleared it by then.
                            mSccLiveEvHandler.onLiveStateChanged(state, reason);
                        }
                    }
            );
        }
    }

    @Override
    public final void onLiveProfile(final String profileJson) {
        if (mSccLiveEvHandler == null) {
            return;
        }

        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveProfile(profileJson);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The JSON string is handed over unchanged; no parsing happens here.
                            mSccLiveEvHandler.onLiveProfile(profileJson);
                        }
                    }
            );
        }
    }

    @Override
    public final void onLiveLayoutType(final int layoutType) {
        if (mSccLiveEvHandler == null) {
            return;
        }

        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveLayoutType(layoutType);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The int is passed through as received, without checking its range.
                            mSccLiveEvHandler.onLiveLayoutType(layoutType);
                        }
                    }
            );
        }
    }

    @Override
    public final void onLiveLayoutInfo(final String layoutListJson) {
        if (mSccLiveEvHandler == null) {
            return;
        }

        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveLayoutInfo(layoutListJson);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The JSON string is handed over unchanged.
                            mSccLiveEvHandler.onLiveLayoutInfo(layoutListJson);
                        }
                    }
            );
        }
    }

    @Override
    public final void onLiveWatermark(final String uri, final int reason) {
        if (mSccLiveEvHandler == null) {
            return;
        }

        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveWatermark(uri, reason);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // uri and reason reach the target exactly as the native side supplied
                            // them.
                            mSccLiveEvHandler.onLiveWatermark(uri, reason);
                        }
                    }
            );
        }
    }

    @Override
    public final void onLiveStreamingStateChanged(final String url, final int state, final int reason) {
        if (mSccLiveEvHandler == null) {
            return;
        }

        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveStreamingStateChanged(url, state, reason);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // url tells the target which stream the state and reason belong to.
                            mSccLiveEvHandler.onLiveStreamingStateChanged(url, state, reason);
                        }
                    }
            );
        }
    }
    @Override
    public final void onLiveBackgroundImage(final String url, final int reason) {
        if (mSccLiveEvHandler == null) {
            return;
        }

        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveBackgroundImage(url, reason);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Passed through unchanged like the other events.
                            mSccLiveEvHandler.onLiveBackgroundImage(url, reason);
                        }
                    }
            );
        }
    }
    /**
     * Only the reference is passed, so a posted call sees the object's fields as they are when the
     * task runs, not as they were when this method was called.
     */
    @Override
    public final void onLiveTranscoding(final SccLiveTranscoding transcoding) {
        if (mSccLiveEvHandler == null) {
            return;
        }
        if (_isMainThread()) {
            mSccLiveEvHandler.onLiveTranscoding(transcoding);
        }else {
            _post(
                    new Runnable() {
                        @Override
                        public void run() {
                            mSccLiveEvHandler.onLiveTranscoding(transcoding);
                        }
                    }
            );
        }
    }

    /**
     * A thread with no Looper gets null from myLooper and counts as not the main thread.
     */
    private final boolean _isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }

    /**
     * Posts an event to the main looper. It is dropped when destroyRes has already cleared the
     * main handler, or has cleared mSccLiveEvHandler by the time the event runs.
     */
    private void _post(final Runnable event) {
        // The local copy keeps a concurrent destroyRes from turning the post below into a call on
        // null.
        final Handler mainHandler = mMainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                // This check and the event both run on the main looper, so a destroyRes that is
                // also called on the main thread cannot clear the target between them.
                if (mSccLiveEvHandler != null) {
                    event.run();
                }
            }
        });
    }
}
