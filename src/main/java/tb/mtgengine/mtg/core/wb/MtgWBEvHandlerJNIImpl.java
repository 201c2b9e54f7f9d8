/*
 * Receives whiteboard and annotation events on any thread and delivers them on the Android main
 * thread. Each on* method checks whether it is running on the main looper; if not, it posts a
 * Runnable that calls the same method again, and the second call takes the main-thread branch.
 * Whiteboard, annotation, sync, error and count events go to the IMtgWBEvHandler; add and remove
 * also go first to the WhiteboardAddListener. Stroke events go only to the
 * WhiteboardStrokeListener, through the _on* helpers. destroyRes clears pending posts and nulls
 * every target, after which incoming events are dropped.
 */
package tb.mtgengine.mtg.core.wb;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.sync.MtgSyncInfo;
import tb.mtgengine.mtg.wb.IMtgWBEvHandler;
import tb.mtgengine.mtg.wb.WhiteboardAddListener;
import tb.mtgengine.mtg.wb.WhiteboardStrokeListener;
import tb.sccengine.annotation.model.SccStroke;

/**
 * @ingroup
 * @{
 *
 * Draw callbacks for messages thrown out
 */
public final class MtgWBEvHandlerJNIImpl implements IMtgWBEvHandlerJNI {

    /**
     * Bound to the main looper at construction. destroyRes sets it to null, and from then on _post
     * and the stroke methods no longer post anything.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WhiteboardStrokeListener mAnnotationListener;
    /**
     * Hears whiteboard add and remove before mWBEvHandler does, and only while mWBEvHandler is
     * set.
     */
    WhiteboardAddListener mWhiteBoardEvHandlerListener;
    IMtgWBEvHandler mWBEvHandler;

    public final void setAnnotationListener(WhiteboardStrokeListener listener) {
        mAnnotationListener = listener;
    }

    public final void setWhiteBoardListener(WhiteboardAddListener listener) {
        mWhiteBoardEvHandlerListener = listener;
    }

    public final void setWBEvHandler(IMtgWBEvHandler handler) {
        mWBEvHandler = handler;
    }

    /**
     * Queued runnables are removed before the handler reference is nulled. An event arriving
     * afterwards finds mWBEvHandler, a listener or the handler null, and is dropped.
     */
    public final void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mWBEvHandler = null;
        mAnnotationListener = null;
        mWhiteBoardEvHandlerListener = null;
    }

    @Override
    public final void onWhiteboardAdd(int uid, long wbId, int archiveIndex, int wbCount, String topic, boolean permission, boolean selected, String userId,String downloadUrl) {
        // The check runs before the thread test, so nothing is posted while no handler is set. The
        // posted call repeats the check, because destroyRes may have run in between.
        if (mWBEvHandler == null) return;
        if (_isMainThread()) {
            if (mWhiteBoardEvHandlerListener != null) {
                mWhiteBoardEvHandlerListener.onWhiteboardAdd(uid, wbId);
            }
            mWBEvHandler.onWhiteboardAdd(uid, wbId, archiveIndex, wbCount, topic, permission, selected, userId,downloadUrl);
        } else {
            // The runnable calls this same method on the main thread with the same captured
            // arguments, so delivery happens in the branch above.
            _post(new Runnable() {
                @Override
                public void run() {
                    onWhiteboardAdd(uid, wbId, archiveIndex, wbCount, topic, permission, selected, userId,downloadUrl);
                }
            });
        }
    }

    @Override
    public final void onWhiteboardRemove(long wbId) {
        if (mWBEvHandler == null) return;
        if (_isMainThread()) {
            if (mWhiteBoardEvHandlerListener != null) {
                mWhiteBoardEvHandlerListener.onWhiteboardRemove(wbId);
            }
            mWBEvHandler.onWhiteboardRemove(wbId);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    onWhiteboardRemove(wbId);
                }
            });
        }
    }

    @Override
    public final void onAnnotationAdd(int pageNum, long wbId, Rect rect) {
        // The Rect reference itself is captured by the runnable, so changes the caller makes to it
        // before the main thread runs are seen by the handler.
        if (mWBEvHandler == null) return;
        if (_isMainThread()) {
            mWBEvHandler.onAnnotationAdd(pageNum, wbId, rect);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    onAnnotationAdd(pageNum, wbId, rect);
                }
            });
        }
    }


    /**
     * 同步完成回调
     *
     * @param syncInfo
     */
    @Override
    public final void onMtgSyncInfo(MtgSyncInfo syncInfo) {
        if (mWBEvHandler == null) return;
        if (_isMainThread()) {
            mWBEvHandler.onMtgSyncInfo(syncInfo);
        } else {
            _post(new Runnable() {
                @Override
                public void run() {
                    onMtgSyncInfo(syncInfo);
                }
            });
        }
    }

    /**
     * on客户端勾画抛出的错误
     *
     * @param wbId
     * @param pageId
     * @param errorCode
     */
    @Override
    public final void onAntError(long wbId, long pageId, int errorCode) {
        // The null check runs only on the main thread, so calls from other threads are reposted
        // while the main handler exists, and dropped there if the handler has been cleared by then.
        if (_isMainThread()) {
            if (mWBEvHandler == null) return;
            mWBEvHandler.onAntError(wbId, pageId, errorCode);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onAntError(wbId, pageId, errorCode);
                }
            });
        }
    }

    /**
     * on新增抛图信息
     *
     * @param docId   标签id
     * @param pageId  当前页码
     * @param stroke  画笔参数
     */
    @Override
    public final void onStrokeAdd(long docId, long pageId, SccStroke stroke) {
        // Stroke events do not depend on mWBEvHandler. They reach the stroke listener whenever one
        // is set. Off the main thread they are posted only while the main handler exists.
        if (_isMainThread()) {
            _onStrokeAdd(docId, pageId, stroke);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onStrokeAdd(docId, pageId, stroke);
                }
            });
        }
    }

    /**
     * 新增 stroke 补充点
     *
     * @param docId   标签id
     * @param pageId  当前页码
     * @param stroke  画笔参数
     */
    @Override
    public final void onStrokeAppend(long docId, long pageId, SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeAppend(docId, pageId, stroke);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onStrokeAppend(docId, pageId, stroke);
                }
            });
        }
    }

    /**
     * 表示 stroke 被 modify 事件
     *
     * @param docId   标签id
     * @param pageId  当前页码
     * @param stroke  画笔参数
     */
    @Override
    public final void onStrokeModify(long docId, long pageId, SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeModify(docId, pageId, stroke);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onStrokeModify(docId, pageId, stroke);
                }
            });
        }
    }

    /**
     * stroke 删除n个
     *
     * @param docId   标签id
     * @param pageId  当前页码
     * @param strokeId 当前id
     * @param pointId  删除数量
     */
    @Override
    public final void onStrokeRemove(long docId, long pageId, int strokeId, int pointId) {
        // strokeId and pointId are passed through untouched. By the comment, they are the current
        // id and the count removed.
        if (_isMainThread()) {
            _onStrokeRemove(docId, pageId, strokeId, pointId);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onStrokeRemove(docId, pageId, strokeId, pointId);
                }
            });
        }
    }

    /**
     * 所有抛图 remove
     *
     * @param docId   标签id
     * @param pageId  当前页码
     */
    @Override
    public final void onRemoveAllStroke(long docId, long pageId) {
        if (_isMainThread()) {
            _onRemoveAllStroke(docId, pageId);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onRemoveAllStroke(docId, pageId);
                }
            });
        }
    }


    /**
     * 抛图变化
     *
     * @param docId       标签id
     * @param pageId      当前页码
     * @param undoCount   旧的数量
     * @param redoCount   新数量
     */
    @Override
    public final void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount) {
        // Handled like onAntError: the null check runs only on the main thread, and posting
        // depends only on the main handler.
        if (_isMainThread()) {
            if (mWBEvHandler == null) return;
            mWBEvHandler.onStrokeCountChange(docId, pageId, undoCount, redoCount);
        } else if (mMainHandler != null) {
            _post(new Runnable() {
                @Override
                public void run() {
                    onStrokeCountChange(docId, pageId, undoCount, redoCount);
                }
            });
        }
    }

    /**
     * 删除之前的选择
     *
     * @param uidOwner 笔画所属用户id
     * @param type     笔画类型
     * @return true 表示允许，false 代表不允许
     */
    public final boolean onCanStrokeDelete(int uidOwner, int type) {
        // With no handler set, deletion is allowed. The answer is computed on the caller's thread
        // rather than posted, since the boolean must be returned at once.
        if (mWBEvHandler == null) {
            return true;
        }
        return mWBEvHandler.onCanStrokeDelete(uidOwner, type);
    }

    /**
     * Runs on the main thread. With no stroke listener set, the event has no effect; the other
     * _on* helpers follow the same rule.
     */
    final void _onStrokeAdd(final long docId, final long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAdd(docId, pageId, stroke);
        }
    }

    final void _onStrokeAppend(final long docId, final long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAppend(docId, pageId, stroke);
        }
    }

    final void _onStrokeModify(final long docId, final long pageId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeModify(docId, pageId, stroke);
        }
    }

    final void _onStrokeRemove(final long docId, final long pageId, final int strokeId, final int pointId) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeRemove(docId, pageId, strokeId, pointId);
        }
    }

    final void _onRemoveAllStroke(final long docId, final long pageId) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onRemoveAllStroke(docId, pageId);
        }
    }


    private final boolean _isMainThread() {
        // Looper.myLooper returns null on a thread without a looper, so such a thread counts as
        // non-main and its events are posted.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Posts an event to the main looper; it is dropped once destroyRes has cleared the main
     * handler.
     */
    private void _post(Runnable event) {
        // The field is read once into a local so that a destroyRes running concurrently cannot
        // null it between the check and the post.
        final Handler mainHandler = mMainHandler;
        if (mainHandler != null) {
            mainHandler.post(event);
        }
    }
}
