/*
 * Relays meeting-engine event callbacks, which may arrive on any thread, to the application's
 * IMtgEngineEvHandler on the Android main thread. Each callback returns early when no application
 * handler was given. If it is already on the main looper it calls the handler directly; otherwise
 * it wraps the call in a Runnable posted through the shared main-thread Handler. Five lifecycle
 * events (join, leave, close, disconnect and meeting ready) go through underscore helpers that
 * first notify an optional internal listener set by the owning code, then the application handler.
 * After destroyRes clears those listeners and the Handler, events from other threads are dropped,
 * while main-thread events still reach the application handler.
 */
package tb.mtgengine.mtg.core;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.IMtgEngineEvHandler;
import tb.mtgengine.mtg.user.MtgUserExtData;

/**
 * Stands between the event source and the application handler. Its only state is the application
 * handler, five optional lifecycle listeners and one main-thread Handler, all read by the dispatch
 * methods below.
 */
public class MtgEngineEvHandlerJNIImpl implements IMtgEngineEvHandlerJNI {


    /**
     * Set only by the constructor in this class and never cleared, even by destroyRes. Every event
     * callback checks it for null before dispatching, so a null handler silences all events,
     * including the internal listeners.
     */
    IMtgEngineEvHandler mMtgEngineEvHandler = null;
    /**
     * Optional listeners, one per lifecycle event, notified just before the application handler
     * for the same event. Each is replaced by its setter and nulled by destroyRes.
     */
    IDisconnectMeetingListener mDisconnectMeetingListener = null;
    IJoinMeetingListener mJoinMeetingListener = null;
    ILeaveMeetingListener mLeaveMeetingListener = null;
    ICloseMeetingListener mCloseMeetingListener = null;
    IOnMeetingReadyListener mOnMeetingReadyListener = null;
    /**
     * Created on the main looper at construction, so every posted Runnable runs on the UI thread
     * in posting order. destroyRes sets it to null, and _post checks for that.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());


    /**
     * Null is accepted here and turns every event callback into a no-op.
     */
    public MtgEngineEvHandlerJNIImpl(IMtgEngineEvHandler mtgEngineEvHandler) {
        mMtgEngineEvHandler = mtgEngineEvHandler;
    }

    /**
     * Clears the five listeners and the queue but keeps the application handler, so
     * getEngineEvHandler still returns it afterwards.
     */
    public void destroyRes() {
        mDisconnectMeetingListener = null;
        mJoinMeetingListener = null;
        mLeaveMeetingListener = null;
        mCloseMeetingListener = null;
        mOnMeetingReadyListener = null;

        // A null token removes every pending callback and message on this Handler, so events
        // already queued but not yet run never fire after teardown.
        mMainHandler.removeCallbacksAndMessages(null);
        // Clearing the field is what makes _post drop later off-main-thread events. The queue has
        // to be emptied first, because once the field is null the Handler can no longer be reached
        // from here.
        mMainHandler = null;
    }

    /**
     * Returns the handler passed to the constructor, which may be null.
     */
    public IMtgEngineEvHandler getEngineEvHandler() {
        return mMtgEngineEvHandler;
    }

    /**
     * Each setter here and below overwrites any earlier listener. Passing null stops only the
     * internal notification, and the application handler still receives the event.
     */
    public void setOnMeetingReadyListener(IOnMeetingReadyListener listener) {
        mOnMeetingReadyListener = listener;
    }

    public void setOnDisconnectMeetingListener(IDisconnectMeetingListener listener) {
        mDisconnectMeetingListener = listener;
    }

    public void setOnJoinMeetingListener(IJoinMeetingListener listener) {
        mJoinMeetingListener = listener;
    }

    public void setOnLeaveMeetingListener(ILeaveMeetingListener listener) {
        mLeaveMeetingListener = listener;
    }

    public void setOnCloseMeetingListener(ICloseMeetingListener listener) {
        mCloseMeetingListener = listener;
    }

    // region mtgengine ApiEv

    @Override
    public void onCreateMeeting(final long uid, final int code) {
        // This check runs on the calling thread before any posting, so with no application handler
        // nothing is queued at all. The same pattern repeats in every event callback below.
        if (mMtgEngineEvHandler == null) return;

        // Dispatching inline on the main thread avoids a needless trip through the queue. From any
        // other thread the same call is deferred to the main looper instead.
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onCreateMeeting(uid, code);
        } else {
            // The anonymous Runnable captures the parameters, which is why each one is declared
            // final. Creating meetings has no internal listener, so the call goes straight to the
            // application handler.
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onCreateMeeting(uid, code);
                }
            });
        }
    }

    @Override
    public void onCloseMeeting(final int code) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Routed through _onCloseMeeting so the internal close listener sees the code before
            // the application handler does.
            _onCloseMeeting(code);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onCloseMeeting(code);
                }
            });
        }
    }

    @Override
    public void onJoinMeeting(final int uid, final byte type, final String userType, final String userName, final byte state, final int code) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Goes through _onJoinMeeting, which hands the internal listener only uid and code,
            // while the application handler receives all six values.
            _onJoinMeeting(uid, type, userType, userName, state, code);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onJoinMeeting(uid, type, userType, userName, state, code);
                }
            });
        }
    }

    @Override
    public void onMeetingReady() {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // _onMeetingReady takes no arguments, so the posted Runnable captures nothing from
            // this call.
            _onMeetingReady();
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onMeetingReady();
                }
            });
        }
    }

    @Override
    public void onLeaveMeeting(final int code) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Routed through _onLeaveMeeting so the internal leave listener runs first on the main
            // thread.
            _onLeaveMeeting(code);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onLeaveMeeting(code);
                }
            });
        }
    }

    @Override
    public void onUserJoin(final int uid, final byte clientType, final String sourceId, final String nickName, final byte open, final MtgUserExtData userExtData) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // No internal listener exists for user joins, so all six values go straight to the
            // application handler in the order received.
            mMtgEngineEvHandler.onUserJoin(uid, clientType, sourceId, nickName, open, userExtData);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onUserJoin(uid, clientType, sourceId, nickName, open, userExtData);
                }
            });
        }
    }

    @Override
    public void onUserLeave(final int uid, final int reason) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Remote departures are forwarded as is; the reason value is not interpreted here.
            mMtgEngineEvHandler.onUserLeave(uid, reason);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onUserLeave(uid, reason);
                }
            });
        }
    }

    @Override
    public void onModifyVideoSourceName(final int uid, final String oldSourceId, final String oldSourceName, final String newSourceName) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onModifyVideoSourceName(uid, oldSourceId, oldSourceName, newSourceName);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onModifyVideoSourceName(uid, oldSourceId, oldSourceName, newSourceName);
                }
            });
        }
    }

    @Override
    public void onLocalModifyVideoSourceName(final String oldSourceId, final String oldSourceName, final String newSourceName) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onLocalModifyVideoSourceName(oldSourceId, oldSourceName, newSourceName);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onLocalModifyVideoSourceName(oldSourceId, oldSourceName, newSourceName);
                }
            });
        }
    }

    @Override
    public void onLocalOpenAudioResult(final int result) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // The result code is passed through unchanged; this class keeps no record of audio or
            // video state between events.
            mMtgEngineEvHandler.onLocalOpenAudioResult(result);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onLocalOpenAudioResult(result);
                }
            });
        }
    }

    @Override
    public void onLocalOpenVideoResult(final String sourceId, final int result) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onLocalOpenVideoResult(sourceId, result);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onLocalOpenVideoResult(sourceId, result);
                }
            });
        }
    }

    @Override
    public void onRemoteOpenAudioResult(final int uid, final int result) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onRemoteOpenAudioResult(uid, result);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onRemoteOpenAudioResult(uid, result);
                }
            });
        }
    }

    @Override
    public void onRemoteOpenVideoResult(final int uid, final String sourceId, final int result) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onRemoteOpenVideoResult(uid, sourceId, result);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onRemoteOpenVideoResult(uid, sourceId, result);
                }
            });
        }
    }

    @Override
    public void onLocalAudioStatus(final int status) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onLocalAudioStatus(status);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onLocalAudioStatus(status);
                }
            });
        }
    }

    @Override
    public void onLocalVideoStatus(final String sourceId, final int status) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onLocalVideoStatus(sourceId, status);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onLocalVideoStatus(sourceId, status);
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(final String sourceId, final int width, final int height, final int elapsed) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Width, height and elapsed are forwarded as received, with no range checks.
            mMtgEngineEvHandler.onVideoSizeChanged(sourceId, width, height, elapsed);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onVideoSizeChanged(sourceId, width, height, elapsed);
                }
            });
        }
    }

    @Override
    public void onRemoteAudioStatus(final int uid, final int status) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onRemoteAudioStatus(uid, status);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onRemoteAudioStatus(uid, status);
                }
            });
        }
    }

    @Override
    public void onRemoteVideoStatus(final int uid, final String sourceId, final int status, final int reason) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onRemoteVideoStatus(uid, sourceId, status, reason);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onRemoteVideoStatus(uid, sourceId, status, reason);
                }
            });
        }
    }

    @Override
    public void onRemoteVideoSourceIdChanged(final int uid, final String oldSourceId, final String newSourceId) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onRemoteVideoSourceIdChanged(uid, oldSourceId, newSourceId);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onRemoteVideoSourceIdChanged(uid, oldSourceId, newSourceId);
                }
            });
        }
    }

    @Override
    public void onAudioDeviceStateChanged(final String deviceId, final int deviceType, final int deviceState) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onAudioDeviceStateChanged(deviceId, deviceType, deviceState);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onAudioDeviceStateChanged(deviceId, deviceType, deviceState);
                }
            });
        }
    }

    @Override
    public void onVideoDeviceStateChanged(final String deviceId, final int deviceType, final int deviceState) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onVideoDeviceStateChanged(deviceId, deviceType, deviceState);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onVideoDeviceStateChanged(deviceId, deviceType, deviceState);
                }
            });
        }
    }

    @Override
    public void onRecordVolumeIndication(final int volume) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Each volume report from a background thread costs one posted Runnable, so frequent
            // reports queue an equal number of main-thread tasks.
            mMtgEngineEvHandler.onRecordVolumeIndication(volume);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onRecordVolumeIndication(volume);
                }
            });
        }
    }

    @Override
    public void onPlaybackVolumeIndication(final int volume) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onPlaybackVolumeIndication(volume);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onPlaybackVolumeIndication(volume);
                }
            });
        }
    }

    @Override
    public void onUserFirstVideoFrame(final int uid, final String sourceId, final int width, final int height, final int elapsed) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onUserFirstVideoFrame(uid, sourceId, width, height, elapsed);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onUserFirstVideoFrame(uid, sourceId, width, height, elapsed);
                }
            });
        }
    }

    @Override
    public void onUserVideoSizeChanged(final int uid, final String sourceId, final int width, final int height, final int elapsed) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onUserVideoSizeChanged(uid, sourceId, width, height, elapsed);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onUserVideoSizeChanged(uid, sourceId, width, height, elapsed);
                }
            });
        }
    }

    @Override
    public void onUserAudioVolumeIndication(final int uid, final int volume) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onUserAudioVolumeIndication(uid, volume);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onUserAudioVolumeIndication(uid, volume);
                }
            });
        }
    }

    @Override
    public void onActiveSpeaker(final int[] uids) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // The uids array is forwarded unchanged, so an empty or null array reaches the handler
            // as is.
            mMtgEngineEvHandler.onActiveSpeaker(uids);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onActiveSpeaker(uids);
                }
            });
        }
    }

    @Override
    public void onNetworkQuality(final int txQuality, final int rxQuality) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            mMtgEngineEvHandler.onNetworkQuality(txQuality, rxQuality);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onNetworkQuality(txQuality, rxQuality);
                }
            });
        }
    }

    @Override
    public void onMessage(final int uid, final byte[] message, final int length) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // The byte array and its length travel together, unchanged, and this class does no
            // bounds check between them.
            mMtgEngineEvHandler.onMessage(uid, message, length);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onMessage(uid, message, length);
                }
            });
        }
    }

    @Override
    public void onChat(final int fromUid, final String fromNick, final int toUid, final String toNick, final String message, final long serialNo) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Chat events have no internal listener and carry both sender and recipient, plus the
            // long serial number, through untouched.
            mMtgEngineEvHandler.onChat(fromUid, fromNick, toUid, toNick, message, serialNo);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onChat(fromUid, fromNick, toUid, toNick, message, serialNo);
                }
            });
        }
    }

    @Override
    public void onDisconnect(final int code) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Like the join, leave, close and ready events, disconnects pass through a helper, so
            // the internal disconnect listener runs before the application handler.
            _onDisconnectMeeting(code);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    _onDisconnectMeeting(code);
                }
            });
        }
    }

    @Override
    public void onMeetingFailover(final int code) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Failover has no internal listener, so only the application handler learns of it.
            mMtgEngineEvHandler.onMeetingFailover(code);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onMeetingFailover(code);
                }
            });
        }
    }

    @Override
    public void onStartVideoError(final String sourceId, final int errorCode) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Errors take the same path as status events; nothing here retries, tears down or
            // changes state in response.
            mMtgEngineEvHandler.onStartVideoError(sourceId, errorCode);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onStartVideoError(sourceId, errorCode);
                }
            });
        }
    }

    @Override
    public void onStartAudioError(final int errorCode) {
        if (mMtgEngineEvHandler == null) return;
        if (IS_MAIN_THREAD()) {
            // Audio start errors carry only a code, forwarded unchanged to the main thread.
            mMtgEngineEvHandler.onStartAudioError(errorCode);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    mMtgEngineEvHandler.onStartAudioError(errorCode);
                }
            });
        }
    }
    // endregion

    // region mtgengine ApiEv Ext 主线程调用
    final void _onJoinMeeting(final int uid, final byte type, final String userType, final String userName, final byte state, final int code) {
        // Always runs on the main thread, either inline or from a posted Runnable. The internal
        // listener therefore always sees the event before the application handler, and the two
        // never run concurrently.
        if (mJoinMeetingListener != null) {
            mJoinMeetingListener.onJoinMeeting(uid, code);
        }
        // There is no null check here, because the caller already checked the handler and this
        // class assigns the field only in the constructor.
        mMtgEngineEvHandler.onJoinMeeting(uid, type, userType, userName, state, code);
    }

    final void _onDisconnectMeeting(final int code) {
        // The internal disconnect listener is optional and is null after destroyRes, so the guard
        // is needed on every call.
        if (mDisconnectMeetingListener != null) {
            mDisconnectMeetingListener.onDisconnect(code);
        }
        mMtgEngineEvHandler.onDisconnect(code);
    }

    final void _onLeaveMeeting(final int code) {
        // The same order as joins: the internal listener is notified first, then the application
        // handler.
        if (mLeaveMeetingListener != null) {
            mLeaveMeetingListener.onLeaveMeeting(code);
        }
        mMtgEngineEvHandler.onLeaveMeeting(code);
    }

    final void _onCloseMeeting(final int code) {
        // The close code reaches the internal listener before the application handler.
        if (mCloseMeetingListener != null) {
            mCloseMeetingListener.onCloseMeeting(code);
        }
        mMtgEngineEvHandler.onCloseMeeting(code);
    }

    final void _onMeetingReady() {
        // The ready notification carries no data, and the order is the same as in the other
        // helpers.
        if (mOnMeetingReadyListener != null) {
            mOnMeetingReadyListener.onMeetingReady();
        }
        mMtgEngineEvHandler.onMeetingReady();
    }
    // endregion

    private boolean IS_MAIN_THREAD() {
        // Compares the main looper with the calling thread's looper. A thread with no looper gets
        // null from myLooper and so counts as off the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        }
        return false;
    }

    /**
     * Posts an event to the main looper; it is dropped once destroyRes has cleared the main
     * handler.
     */
    private void _post(Runnable event) {
        // Reads the field once into a local, so the null check and the post use the same reference
        // even if destroyRes clears the field in between.
        final Handler mainHandler = mMainHandler;
        if (mainHandler != null) {
            mainHandler.post(event);
        }
    }
}
