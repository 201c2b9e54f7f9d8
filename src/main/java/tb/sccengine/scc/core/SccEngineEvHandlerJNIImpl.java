/*
 * Implements the native callback interface by wrapping each event in a Runnable and handing it to
 * onMain. The four room-level events first notify optional internal listeners set through the
 * setters, each null-checked; user events go to the application handler only. destroyRes detaches
 * everything.
 */
package tb.sccengine.scc.core;

import android.os.Handler;
import android.os.Looper;

import screenshare.sccengine.scc.ISccEngineEvHandler;

/**
 * 把引擎事件交给应用的 ISccEngineEvHandler，总在主线程：主线程上的调用直接处理，其他线程的
 * 投递到主线程按顺序执行。加入、离开、断开与房间就绪先告诉引擎内部的监听，再告诉应用
 */
public final class SccEngineEvHandlerJNIImpl implements ISccEngineEvHandlerJNI {

    public interface IJoinRoomListener {
        void onJoinRoom(int uid, int code);
    }

    public interface ILeaveRoomListener {
        void onLeaveRoom(int code);
    }

    public interface IDisconnectRoomListener {
        void onDisconnect(int reason);
    }

    public interface IOnRoomReadyListener {
        void onRoomReady();
    }

    ISccEngineEvHandler mSccEngineEvHandler;
    IJoinRoomListener mJoinRoomListener;
    ILeaveRoomListener mLeaveRoomListener;
    IDisconnectRoomListener mDisconnectRoomListener;
    IOnRoomReadyListener mOnRoomReadyListener;
    Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SccEngineEvHandlerJNIImpl(ISccEngineEvHandler handler) {
        mSccEngineEvHandler = handler;
    }

    /**
     * 清掉内部监听并丢弃已投递未执行的事件
     */
    public void destroyRes() {
        mJoinRoomListener = null;
        mLeaveRoomListener = null;
        mDisconnectRoomListener = null;
        mOnRoomReadyListener = null;
        // Clearing the queue before nulling the handler, together with the check inside each
        // posted runnable, keeps events already in flight from reaching the application after
        // teardown.
        mMainHandler.removeCallbacksAndMessages(null);
        mSccEngineEvHandler = null;
    }

    /**
     * Returns null after destroyRes.
     */
    public ISccEngineEvHandler getEngineEvHandler() {
        return mSccEngineEvHandler;
    }

    public void setOnJoinRoomListener(IJoinRoomListener listener) {
        mJoinRoomListener = listener;
    }

    public void setOnLeaveRoomListener(ILeaveRoomListener listener) {
        mLeaveRoomListener = listener;
    }

    public void setOnDisconnectRoomListener(IDisconnectRoomListener listener) {
        mDisconnectRoomListener = listener;
    }

    public void setOnRoomReadyListener(IOnRoomReadyListener listener) {
        mOnRoomReadyListener = listener;
    }

    @Override
    public void onJoinRoom(final long roomId, final int uid, final int result) {
        onMain(() -> {
            if (mJoinRoomListener != null) mJoinRoomListener.onJoinRoom(uid, result);
            // Not null-checked here because onMain tested the handler just before running this on
            // the main thread.
            mSccEngineEvHandler.onJoinRoom(roomId, uid, result);
        });
    }

    @Override
    public void onLeaveRoom(final int result) {
        onMain(() -> {
            if (mLeaveRoomListener != null) mLeaveRoomListener.onLeaveRoom(result);
            mSccEngineEvHandler.onLeaveRoom(result);
        });
    }

    @Override
    public void onDisconnect(final int reason) {
        onMain(() -> {
            if (mDisconnectRoomListener != null) mDisconnectRoomListener.onDisconnect(reason);
            mSccEngineEvHandler.onDisconnect(reason);
        });
    }

    @Override
    public void onRoomReady() {
        onMain(() -> {
            if (mOnRoomReadyListener != null) mOnRoomReadyListener.onRoomReady();
            mSccEngineEvHandler.onRoomReady();
        });
    }

    @Override
    public void onUserJoin(final int uid, final String userId, final String extraInfo) {
        onMain(() -> mSccEngineEvHandler.onUserJoin(uid, userId, extraInfo));
    }

    @Override
    public void onUserLeave(final int uid, final int reason) {
        onMain(() -> mSccEngineEvHandler.onUserLeave(uid, reason));
    }

    @Override
    public void onUserAudioStart(final int uid) {
        onMain(() -> mSccEngineEvHandler.onUserAudioStart(uid));
    }

    @Override
    public void onUserVideoStart(final int uid, final String sourceId) {
        onMain(() -> mSccEngineEvHandler.onUserVideoStart(uid, sourceId));
    }

    @Override
    public void onUserVideoStop(final int uid, final String sourceId) {
        onMain(() -> mSccEngineEvHandler.onUserVideoStop(uid, sourceId));
    }

    /**
     * 没有应用处理者时丢弃事件；投递的事件在执行时再检查一次（其间可能已 destroyRes）
     */
    private void onMain(Runnable event) {
        if (mSccEngineEvHandler == null) return;
        // Events raised on the main thread run at once, so they can overtake events from other
        // threads that are still queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            mMainHandler.post(() -> {
                if (mSccEngineEvHandler != null) event.run();
            });
        }
    }
}
