/*
 * Receives native screen-share and annotation events on whatever thread they arrive on and replays
 * each one on the main thread, fanning it out to up to three listeners. Listener fields are read
 * when the event runs, not when it is posted, so a listener that is set or cleared in between
 * decides whether it gets called. destroyRes empties the queue and drops every listener. After
 * that, each event does nothing until the setters are called again.
 */
package tb.sccengine.scc.core.screenshare;

import android.os.Handler;
import android.os.Looper;

import screenshare.sccengine.scc.ISccScreenShareEvHandler;
import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.screen.VideoFrameListener;
import tb.sccengine.scc.stroke.AnnotationListener;

/**
 * 屏幕共享事件代理，总在主线程分发：画面尺寸与标注开始先交给屏幕共享模块（screenShareListener），
 * 笔迹交给 annotationListener，共享的开始、停止与错误交给应用设置的 ISccScreenShareEvHandler
 */
public final class SccScreenShareEvHandlerJNIImpl implements ISccScreenShareEvHandlerJNI {
    /**
     * Bound to the main looper, so posted events run on the main thread in the order they were
     * posted.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    ISccScreenShareEvHandler mScreenShareEvHandler;
    VideoFrameListener mScreenShareListener;
    AnnotationListener mAnnotationListener;

    public void setScreenShareListener(VideoFrameListener listener) {
        mScreenShareListener = listener;
    }

    public void setAnnotationListener(AnnotationListener listener) {
        mAnnotationListener = listener;
    }

    public void setScreenShareEvHandler(ISccScreenShareEvHandler handler) {
        mScreenShareEvHandler = handler;
    }

    /**
     * 丢弃已投递未执行的事件，之后的事件都不再分发
     */
    public void destroyRes() {
        // Pending runnables are cleared before the listeners are dropped. An event posted after
        // this still runs, but it finds only null listeners.
        mMainHandler.removeCallbacksAndMessages(null);
        mScreenShareEvHandler = null;
        mScreenShareListener = null;
        mAnnotationListener = null;
    }

    @Override
    public void onScreenShareStart(final int uid, final long antId) {
        onMain(() -> {
            if (mScreenShareEvHandler != null) mScreenShareEvHandler.onScreenShareStart(uid, antId);
        });
    }

    @Override
    public void onScreenShareStop(final int uid) {
        onMain(() -> {
            if (mScreenShareEvHandler != null) mScreenShareEvHandler.onScreenShareStop(uid);
        });
    }

    @Override
    public void onFirstVideoFrame(final int uid, final int width, final int height) {
        onMain(() -> {
            // Both calls run in one main-thread task with the module listener first, so the app
            // handler is called only after the module has been told the size.
            if (mScreenShareListener != null) mScreenShareListener.onVideoSizeChanged(width, height);
            if (mScreenShareEvHandler != null) mScreenShareEvHandler.onFirstVideoFrame(uid, width, height);
        });
    }

    @Override
    public void onScreenSizeChanged(final int uid, final int width, final int height, final int rotation) {
        onMain(() -> {
            // Rotation is only passed along. Neither call here adjusts width or height by it.
            if (mScreenShareListener != null) mScreenShareListener.onVideoFrameChanged(width, height, rotation);
            if (mScreenShareEvHandler != null) mScreenShareEvHandler.onScreenSizeChanged(uid, width, height, rotation);
        });
    }

    @Override
    public void onStartScreenShareError(final int errorCode) {
        onMain(() -> {
            if (mScreenShareEvHandler != null) mScreenShareEvHandler.onStartScreenShareError(errorCode);
        });
    }

    @Override
    public void onStartAnnotation(final int uid, final long antId) {
        onMain(() -> {
            if (mScreenShareListener != null) mScreenShareListener.onStartAnnotation(uid, antId);
            if (mScreenShareEvHandler != null) mScreenShareEvHandler.onStartAnnotation(uid, antId);
        });
    }

    @Override
    public void onStrokeAdd(final long antId, final long pageId, final SccStroke stroke) {
        onMain(() -> {
            // Stroke events skip the app handler and go only to the annotation listener.
            if (mAnnotationListener != null) mAnnotationListener.onStrokeAdd(antId, pageId, stroke);
        });
    }

    @Override
    public void onStrokeAppend(final long antId, final long pageId, final SccStroke stroke) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onStrokeAppend(antId, pageId, stroke);
        });
    }

    @Override
    public void onStrokeModify(final long antId, final long pageId, final SccStroke stroke) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onStrokeModify(antId, pageId, stroke);
        });
    }

    @Override
    public void onStrokeRemove(final long antId, final long pageId, final int uidOwner, final int strokeId) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onStrokeRemove(antId, pageId, uidOwner, strokeId);
        });
    }

    @Override
    public void onRemoveAllStroke(final long antId, final long pageId) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onRemoveAllStroke(antId, pageId);
        });
    }

    @Override
    public void onAntBgPicAdd(final long antId, final long pageId, final String url) {
        onMain(() -> {
            // Background images reach only the screen-share module. The app handler is not called
            // for them.
            if (mScreenShareListener != null) mScreenShareListener.onBackgroundImage(antId, pageId, url);
        });
    }

    /**
     * On the main thread the event runs inline, so the listener is called before this method
     * returns. From any other thread the event is queued behind the ones posted earlier.
     */
    private void onMain(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            mMainHandler.post(event);
        }
    }
}
