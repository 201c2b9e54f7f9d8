/*
 * Moves native whiteboard events onto the main thread and hands each one to a single listener.
 * Board add and remove go to the whiteboard listener, and stroke events go to the annotation
 * listener. Listeners are looked up when the posted task runs, so a listener that is null at that
 * moment means the event is dropped. Unlike the screen-share handler, there is no separate app
 * handler.
 */
package tb.sccengine.scc.core.wb;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.annotation.model.SccStroke;
import tb.sccengine.scc.stroke.AnnotationListener;

/**
 * 白板事件代理，总在主线程分发：白板的增删交给 whiteBoardListener，笔迹交给 annotationListener
 */
public final class SccWBEvHandlerJNIImpl implements ISccWBEvHandlerJNI {

    /**
     * Calls reach this listener only on the main thread, through onMain.
     */
    public interface WhiteBoardListener {
        void onWhiteboardAdd(long boardId, int uid);

        void onWhiteboardRemove(long boardId);
    }

    Handler mMainHandler = new Handler(Looper.getMainLooper());
    AnnotationListener mAnnotationListener;
    WhiteBoardListener mWhiteBoardListener;

    public void setAnnotationListener(AnnotationListener listener) {
        mAnnotationListener = listener;
    }

    public void setWhiteBoardListener(WhiteBoardListener listener) {
        mWhiteBoardListener = listener;
    }

    /**
     * Queued events are dropped first, then the listeners. Native events that come later are still
     * accepted but reach no one until listeners are set again.
     */
    public void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mAnnotationListener = null;
        mWhiteBoardListener = null;
    }

    @Override
    public void onWhiteboardAdd(final long boardId, final int uid) {
        onMain(() -> {
            if (mWhiteBoardListener != null) mWhiteBoardListener.onWhiteboardAdd(boardId, uid);
        });
    }

    @Override
    public void onWhiteboardRemove(final long boardId) {
        onMain(() -> {
            if (mWhiteBoardListener != null) mWhiteBoardListener.onWhiteboardRemove(boardId);
        });
    }

    @Override
    public void onStrokeAdd(final long boardId, final long pageId, final SccStroke stroke) {
        onMain(() -> {
            // boardId fills the same first argument that the screen-share handler fills with
            // antId, so one AnnotationListener serves both sources.
            if (mAnnotationListener != null) mAnnotationListener.onStrokeAdd(boardId, pageId, stroke);
        });
    }

    @Override
    public void onStrokeAppend(final long boardId, final long pageId, final SccStroke stroke) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onStrokeAppend(boardId, pageId, stroke);
        });
    }

    @Override
    public void onStrokeModify(final long boardId, final long pageId, final SccStroke stroke) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onStrokeModify(boardId, pageId, stroke);
        });
    }

    @Override
    public void onStrokeRemove(final long boardId, final long pageId, final int uidOwner, final int strokeId) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onStrokeRemove(boardId, pageId, uidOwner, strokeId);
        });
    }

    @Override
    public void onRemoveAllStroke(final long boardId, final long pageId) {
        onMain(() -> {
            if (mAnnotationListener != null) mAnnotationListener.onRemoveAllStroke(boardId, pageId);
        });
    }

    /**
     * Same dispatch rule as the screen-share handler: the event runs inline on the main thread and
     * is otherwise posted to the main queue.
     */
    private void onMain(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            mMainHandler.post(event);
        }
    }
}
