/*
 * Relays live-streaming callbacks to an IMtgLiveEvHandler so that each one reaches it on the
 * Android main thread. Every callback first notes whether it is on the main looper and returns at
 * once if no target is set. It then calls the target directly or hands a Runnable to _post, which
 * queues it on a Handler bound to the main looper. The target field is read again when the queued
 * Runnable runs, not when it was posted. destroyRes empties the queue and clears both fields,
 * after which callbacks do nothing.
 */
package tb.mtgengine.mtg.core.live;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.IMtgLiveEvHandler;
import tb.mtgengine.mtg.live.MtgLiveTranscoding;

public final class MtgLiveEvHandlerJNIImpl implements IMtgLiveEvHandlerJNI {
    /**
     * Target of every relayed event; null after destroyRes, which makes each callback return
     * without doing anything.
     */
    IMtgLiveEvHandler mMtgLiveEvHandler = null;
    /**
     * Bound to the main looper in the constructor; used only by _post and destroyRes, and null
     * once destroyRes has run.
     */
    Handler mMainHandler = null;

    /**
     * The handler argument is stored as given; passing null makes every callback return at once.
     */
    public MtgLiveEvHandlerJNIImpl(IMtgLiveEvHandler handler) {
        mMainHandler = new Handler(Looper.getMainLooper());
        mMtgLiveEvHandler = handler;
    }

    /**
     * Callbacks that start after this returns, on any thread, stop at the null check instead of
     * reaching the old target.
     */
    public final void destroyRes() {
        // Pending posts are dropped before the fields are cleared; a post that still slips in
        // finds mMtgLiveEvHandler null when it runs and is dropped by _post.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mMtgLiveEvHandler = null;
    }

    /**
     * Same pattern as every callback here: on the main thread the target runs synchronously inside
     * this call, and elsewhere the call returns before the target sees the event.
     */
    public final void onLiveStateChanged(int mtgLiveTaskId, int result) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        // A direct call here can run ahead of earlier events still waiting in the queue from
        // worker threads.
        if (isMainThread) {
            mMtgLiveEvHandler.onLiveStateChanged(mtgLiveTaskId, result);
        } else {
            // The anonymous Runnable captures the parameter values, but reads mMtgLiveEvHandler
            // again only when it runs.
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveStateChanged(mtgLiveTaskId, result);
                }
            });
        }
    }

    public final void onLiveProfile(String profile) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveProfile(profile);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveProfile(profile);
                }
            });
        }
    }

    public final void onLiveLayoutType(int layout) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveLayoutType(layout);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveLayoutType(layout);
                }
            });
        }
    }

    public final void onLiveLayoutInfo(String layoutInfo) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveLayoutInfo(layoutInfo);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveLayoutInfo(layoutInfo);
                }
            });
        }
    }

    /**
     * The transcoding object is passed by reference, so changes the caller makes before a queued
     * event runs are visible to the target.
     */
    public final void onLiveTranscoding(MtgLiveTranscoding transcoding) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveTranscoding(transcoding);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveTranscoding(transcoding);
                }
            });
        }
    }

    public final void onLiveBackgroundImage(final String imageUrl, final int result) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveBackgroundImage(imageUrl, result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveBackgroundImage(imageUrl, result);
                }
            });
        }
    }

    public final void onLiveWatermark(final String watermark, final int result) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveWatermark(watermark, result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveWatermark(watermark, result);
                }
            });
        }
    }

    /**
     * status and result are passed through unchanged; what they mean is left to the target.
     */
    public final void onLiveStreamingStateChanged(final String liveUrl, final int status, final int result) {
        boolean isMainThread = _isMainThread();

        if (mMtgLiveEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgLiveEvHandler.onLiveStreamingStateChanged(liveUrl, status, result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgLiveEvHandler.onLiveStreamingStateChanged(liveUrl, status, result);
                }
            });
        }
    }

    /**
     * Threads without a Looper get null from myLooper and so count as off the main thread.
     */
    private final boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Posts an event to the main looper. It is dropped when destroyRes has already cleared the
     * main handler, or has cleared mMtgLiveEvHandler by the time the event runs.
     */
    private void _post(final Runnable event) {
        // Copied to a local so the null check and the post use the same handler even if destroyRes
        // clears the field between them.
        final Handler mainHandler = mMainHandler;
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                // When this is false the event is discarded, with no log or error.
                if (mMtgLiveEvHandler != null) {
                    event.run();
                }
            }
        });
    }
}
