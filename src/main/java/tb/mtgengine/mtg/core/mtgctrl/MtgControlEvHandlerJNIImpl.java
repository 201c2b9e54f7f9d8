/*
 * Relays meeting-control callbacks to an IMtgControlEvHandler so each reaches it on the Android
 * main thread. Every callback notes whether it is on the main looper, returns at once if no target
 * is set, then calls the target directly or wraps the call for _post. _post queues the call on a
 * main-looper Handler and checks the target again when it runs. destroyRes empties that queue and
 * clears both fields, after which callbacks do nothing. Events from worker threads run in queue
 * order, but one arriving on the main thread runs immediately, ahead of any still queued.
 */
package tb.mtgengine.mtg.core.mtgctrl;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.IMtgControlEvHandler;
import tb.mtgengine.mtg.sync.MtgSyncLayout;

public final class MtgControlEvHandlerJNIImpl implements IMtgControlEvHandlerJNI {
    /**
     * Target for all relayed events; queued Runnables read it when they are delivered, and it is
     * null after destroyRes.
     */
    IMtgControlEvHandler mMtgControlEvHandler = null;
    /**
     * Posts to the main looper; only _post and destroyRes use it, and destroyRes sets it to null.
     */
    Handler mMainHandler = null;

    /**
     * The handler argument is kept as given; a null one makes every callback return without
     * effect.
     */
    public MtgControlEvHandlerJNIImpl(IMtgControlEvHandler handler) {
        mMainHandler = new Handler(Looper.getMainLooper());
        mMtgControlEvHandler = handler;
    }

    /**
     * Callbacks that start after this returns, on any thread, stop at the null check and nothing
     * further reaches the old target.
     */
    public final void destroyRes() {
        // Queued events are removed before the handler is cleared; each runnable reads
        // mMtgControlEvHandler only when it runs, and _post drops one that finds it null.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mMtgControlEvHandler = null;
    }

    /**
     * Both ids are forwarded unchanged; when called off the main thread this returns before the
     * target is notified.
     */
    public final void onModifyHost(int originalHostId, int newHostId) {
        // Computed first, but used only once the target is known to be non-null.
        boolean isMainThread = _isMainThread();

        // Without a target there is nothing to deliver, so the event is dropped instead of queued.
        if (mMtgControlEvHandler == null) {
            return;
        }

        // On the main thread the target runs synchronously, inside this call, with no queueing
        // delay.
        if (isMainThread) {
            mMtgControlEvHandler.onModifyHost(originalHostId, newHostId);
        } else {
            // The Runnable captures the two ids by value and looks up mMtgControlEvHandler only
            // when it finally runs.
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyHost(originalHostId, newHostId);
                }
            });
        }
    }

    /**
     * Presenter change: same relay path as onModifyHost, with the old and new ids passed in that
     * order.
     */
    public final void onModifyPresenter(int originalPresenterId, int newPresenterId){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyPresenter(originalPresenterId, newPresenterId);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyPresenter(originalPresenterId, newPresenterId);
                }
            });
        }
    }

    /**
     * Syncer change, relayed with the original id first and the new id second, exactly as
     * received.
     */
    public final void onModifySyncer(int originalSyncerId, int newSyncerId){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifySyncer(originalSyncerId, newSyncerId);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifySyncer(originalSyncerId, newSyncerId);
                }
            });
        }
    }

    /**
     * newGlobalPermission is an int passed through without inspection, together with uidFrom.
     */
    public final void onModifyGlobalPermission(int uidFrom, int newGlobalPermission){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyGlobalPermission(uidFrom, newGlobalPermission);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyGlobalPermission(uidFrom, newGlobalPermission);
                }
            });
        }
    }

    /**
     * Kept apart from onModifyGlobalPermission; each reaches only its own method on the target.
     */
    public final void onModifyGlobalPresenterPermission(int uidFrom, int newGlobalPresenterPermission){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyGlobalPresenterPermission(uidFrom, newGlobalPresenterPermission);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyGlobalPresenterPermission(uidFrom, newGlobalPresenterPermission);
                }
            });
        }
    }

    /**
     * All four arguments, including isInternal, are captured for a posted call and delivered in
     * the same order.
     */
    public final void onModifyPermission(int uidFrom, int uidTo, int controlTag, boolean isInternal){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyPermission(uidFrom, uidTo, controlTag, isInternal);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyPermission(uidFrom, uidTo, controlTag, isInternal);
                }
            });
        }
    }

    /**
     * streamId is a String reference captured as-is; a null streamId is forwarded as null, not
     * rejected.
     */
    public final void onModifyVideoPermission(int uidFrom, String streamId, int uidTo, int controlTag, boolean isInternal){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyVideoPermission(uidFrom, streamId, uidTo, controlTag, isInternal);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyVideoPermission(uidFrom, streamId, uidTo, controlTag, isInternal);
                }
            });
        }
    }

    /**
     * uidTo is a String here; it and newDisplayName are passed along without checks.
     */
    public final void onModifyDisplayName(int uidFrom, String uidTo, String newDisplayName){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyDisplayName(uidFrom, uidTo, newDisplayName);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyDisplayName(uidFrom, uidTo, newDisplayName);
                }
            });
        }
    }

    /**
     * Argument order differs from onModifyVideoPermission: uidTo comes last, after newPermission.
     */
    public final void onModifyReqVideoPermission(int uidFrom, String streamId, int newPermission, int uidTo){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyReqVideoPermission(uidFrom, streamId, newPermission, uidTo);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyReqVideoPermission(uidFrom, streamId, newPermission, uidTo);
                }
            });
        }
    }

    /**
     * Like onModifyReqVideoPermission without the stream id; uidTo again comes last.
     */
    public final void onModifyReqPermission(int uidFrom, int newPermission, int uidTo){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyReqPermission(uidFrom, newPermission, uidTo);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyReqPermission(uidFrom, newPermission, uidTo);
                }
            });
        }
    }

    /**
     * result is relayed untouched; whether it signals success is left to the target.
     */
    public final void onModifyMeetingStatus(int uidFrom, int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyMeetingStatus(uidFrom, result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyMeetingStatus(uidFrom, result);
                }
            });
        }
    }

    /**
     * The sender id and the new value are forwarded unchanged, directly or through the main-looper
     * queue.
     */
    public final void onModifyGlobalControl(int uidFrom, int newGlobalControl){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyGlobalControl(uidFrom, newGlobalControl);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyGlobalControl(uidFrom, newGlobalControl);
                }
            });
        }
    }

    /**
     * Carries only the new type; the relay keeps no copy of earlier values, so the target sees
     * each change as it arrives.
     */
    public final void onModifyMeetingSyncType(int newType){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyMeetingSyncType(newType);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyMeetingSyncType(newType);
                }
            });
        }
    }

    /**
     * A single-int event; when it comes from a worker thread it is delivered after any events
     * already queued.
     */
    public final void onModifyFollowPresenterType(int newType){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyFollowPresenterType(newType);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyFollowPresenterType(newType);
                }
            });
        }
    }

    /**
     * The layout object is passed by reference, so changes the caller makes before a queued event
     * runs are visible to the target.
     */
    public final void onModifyMeetingSyncLayout(MtgSyncLayout newLayout){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyMeetingSyncLayout(newLayout);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyMeetingSyncLayout(newLayout);
                }
            });
        }
    }

    /**
     * kickUserId is relayed as-is; a kick does not stop this class from relaying, and only
     * destroyRes does.
     */
    public final void onKickOut(int kickUserId){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onKickOut(kickUserId);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onKickOut(kickUserId);
                }
            });
        }
    }

    /**
     * result is forwarded without inspection to the matching target method.
     */
    public final void onCheckHostPwdResult(int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onCheckHostPwdResult(result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onCheckHostPwdResult(result);
                }
            });
        }
    }

    /**
     * uid and streamId are forwarded together; a queued call delivers the values captured at call
     * time.
     */
    public final void onLocalVideoToOpenByHost(int uid, String streamId){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onLocalVideoToOpenByHost(uid, streamId);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onLocalVideoToOpenByHost(uid, streamId);
                }
            });
        }
    }

    /**
     * Mirror of onLocalVideoToOpenByHost, routed to the target's close method with the same
     * arguments.
     */
    public final void onLocalVideoToCloseByHost(int uid, String streamId){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onLocalVideoToCloseByHost(uid, streamId);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onLocalVideoToCloseByHost(uid, streamId);
                }
            });
        }
    }

    /**
     * isOpenInternal is passed along as received; the relay does not act on it.
     */
    public final void onLocalAudioToOpenByHost(int uid, boolean isOpenInternal){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onLocalAudioToOpenByHost(uid, isOpenInternal);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onLocalAudioToOpenByHost(uid, isOpenInternal);
                }
            });
        }
    }

    /**
     * Counterpart of onLocalAudioToOpenByHost; isCloseInternal is passed along unchanged.
     */
    public final void onLocalAudioToCloseByHost(int uid, boolean isCloseInternal){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onLocalAudioToCloseByHost(uid, isCloseInternal);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onLocalAudioToCloseByHost(uid, isCloseInternal);
                }
            });
        }
    }

    /**
     * duration is a long and travels in the captured Runnable without narrowing.
     */
    public final void onHandsUpStatus(int uid, boolean isHandsUp, long duration){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onHandsUpStatus(uid, isHandsUp, duration);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onHandsUpStatus(uid, isHandsUp, duration);
                }
            });
        }
    }

    /**
     * Reports uid and the background flag; delivery follows the same thread rules as every other
     * event.
     */
    public final void onAppEnterBackgroundStatus(int uid, boolean isBackground){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onAppEnterBackgroundStatus(uid, isBackground);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onAppEnterBackgroundStatus(uid, isBackground);
                }
            });
        }
    }

    /**
     * The boolean is forwarded as received, together with uid, on the main thread.
     */
    public final void onModifyMeetingAntPermission(int uid, boolean newAntPermission){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onModifyMeetingAntPermission(uid, newAntPermission);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onModifyMeetingAntPermission(uid, newAntPermission);
                }
            });
        }
    }

    /**
     * The lock state arrives as a boolean alone; no user id comes with it.
     */
    public final void onLockMeetingStatus(boolean isLock){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onLockMeetingStatus(isLock);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onLockMeetingStatus(isLock);
                }
            });
        }
    }

    /**
     * result is relayed as received; this pairs with onUnlockMeeting, and each is routed to its
     * own target method.
     */
    public final void onLockMeeting(int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onLockMeeting(result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onLockMeeting(result);
                }
            });
        }
    }

    /**
     * Same path as onLockMeeting, ending at the target's unlock method.
     */
    public final void onUnlockMeeting(int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onUnlockMeeting(result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onUnlockMeeting(result);
                }
            });
        }
    }

    /**
     * Only an int result is relayed; the list itself is not part of this event.
     */
    public final void onSendSortedUserList(int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onSendSortedUserList(result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onSendSortedUserList(result);
                }
            });
        }
    }

    /**
     * userList is a String passed through without parsing; a null value reaches the target as
     * null.
     */
    public final void onQuerySortedUserList(String userList){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onQuerySortedUserList(userList);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onQuerySortedUserList(userList);
                }
            });
        }
    }

    /**
     * result is captured for the posted call; marking it final works the same as the effectively
     * final parameters elsewhere.
     */
    public final void onSendLiveScences(final int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onSendLiveScences(result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onSendLiveScences(result);
                }
            });
        }
    }

    /**
     * scences is forwarded as the same String reference, together with uidFrom.
     */
    public final void onQueryLiveScences(final int uidFrom, final String scences){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onQueryLiveScences(uidFrom, scences);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onQueryLiveScences(uidFrom, scences);
                }
            });
        }
    }

    /**
     * The last relayed event; like the rest, it returns early once destroyRes has run.
     */
    public final void onSetMeetingAttribute(final int result){
        boolean isMainThread = _isMainThread();

        if (mMtgControlEvHandler == null) {
            return;
        }

        if (isMainThread) {
            mMtgControlEvHandler.onSetMeetingAttribute(result);
        } else {
            _post(new Runnable() {
                public void run() {
                    mMtgControlEvHandler.onSetMeetingAttribute(result);
                }
            });
        }
    }

    /**
     * This is false off the main thread, including on threads with no Looper, where myLooper
     * returns null.
     */
    private final boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Posts an event to the main looper. It is dropped when destroyRes has already cleared the
     * main handler, or has cleared mMtgControlEvHandler by the time the event runs.
     */
    private void _post(final Runnable event) {
        // Read once into a local so the check and the post act on the same handler even if
        // destroyRes runs in between.
        final Handler mainHandler = mMainHandler;
        if (mainHandler == null) {
            return;
        }
        // post enqueues at the back of the main queue, so events from worker threads keep their
        // arrival order.
        mainHandler.post(new Runnable() {
            public void run() {
                // When destroyRes has cleared the target, the wrapped event is skipped without any
                // log or error.
                if (mMtgControlEvHandler != null) {
                    event.run();
                }
            }
        });
    }
}
