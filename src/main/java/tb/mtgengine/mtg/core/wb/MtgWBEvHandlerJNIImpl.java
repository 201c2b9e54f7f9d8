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
     * Bound to the main looper. Callbacks arriving on any other thread are reposted here, so
     * listeners only run on the UI thread.
     */
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Any listener may be null at any time. Each dispatch checks it before calling, and a null
     * listener means the event is dropped.
     */
    private WhiteboardStrokeListener mAnnotationListener;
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
     * Queued reposts are removed before the handler reference is cleared, so none of them run
     * against the cleared listeners.
     */
    public final void destroyRes() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mWBEvHandler = null;
        mAnnotationListener = null;
        mWhiteBoardEvHandlerListener = null;
    }

    /**
     * The null check comes before the thread check. With no mWBEvHandler, even a set
     * mWhiteBoardEvHandlerListener hears nothing. The repost re-enters this method on the main
     * thread, so the check runs again there.
     */
    @Override
    public final void onWhiteboardAdd(int instanceId, long wbId, int pages, int curpageId, String ratio, boolean isFull, boolean isTemplate, String tbFilePath,String name) {
        if (mWBEvHandler == null) return;
        if (_isMainThread()) {
            if (mWhiteBoardEvHandlerListener != null) {
                mWhiteBoardEvHandlerListener.onWhiteboardAdd(instanceId, wbId);
            }
            // mWhiteBoardEvHandlerListener is told first, then mWBEvHandler receives the full
            // argument set.
            mWBEvHandler.onWhiteboardAdd(instanceId, wbId, pages, curpageId, ratio, isFull, isTemplate, tbFilePath,name);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onWhiteboardAdd(instanceId, wbId, pages, curpageId, ratio, isFull, isTemplate, tbFilePath,name);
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
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onWhiteboardRemove(wbId);
                }
            });
        }
    }

    @Override
    public final void onAnnotationAdd(int pageNum, long wbId, Rect rect) {
        if (mWBEvHandler == null) return;
        if (_isMainThread()) {
            mWBEvHandler.onAnnotationAdd(pageNum, wbId, rect);
        } else {
            mMainHandler.post(new Runnable() {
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
            mMainHandler.post(new Runnable() {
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
     * @param windowId
     * @param errorCode
     */
    @Override
    public final void onAntError(long wbId, long windowId, int errorCode) {
        // The null check runs only on the main thread, so calls from other threads are reposted
        // while the main handler exists, and dropped there if the handler has been cleared by then.
        if (_isMainThread()) {
            if (mWBEvHandler == null) return;
            mWBEvHandler.onAntError(wbId, windowId, errorCode);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onAntError(wbId, windowId, errorCode);
                }
            });
        }
    }

    /**
     * on新增抛图信息
     *
     * @param pageNum 当前页码
     * @param wbId    标签id
     * @param stroke  画笔参数
     */
    @Override
    public final void onStrokeAdd(long pageNum, long wbId, SccStroke stroke) {
        // mWBEvHandler is not consulted. Stroke events go only to mAnnotationListener, through the
        // underscore helpers.
        if (_isMainThread()) {
            _onStrokeAdd(pageNum, wbId, stroke);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStrokeAdd(pageNum, wbId, stroke);
                }
            });
        }
    }

    /**
     * 新增 stroke 补充点
     *
     * @param pageNum 当前页码
     * @param wbId    标签id
     * @param stroke  画笔参数
     */
    @Override
    public final void onStrokeAppend(long pageNum, long wbId, SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeAppend(pageNum, wbId, stroke);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStrokeAppend(pageNum, wbId, stroke);
                }
            });
        }
    }

    /**
     * 表示 stroke 被 modify 事件
     *
     * @param pageNum 当前页码
     * @param wbId    标签id
     * @param stroke  画笔参数
     */
    @Override
    public final void onStrokeModify(long pageNum, long wbId, SccStroke stroke) {
        if (_isMainThread()) {
            _onStrokeModify(pageNum, wbId, stroke);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStrokeModify(pageNum, wbId, stroke);
                }
            });
        }
    }

    /**
     * stroke 删除n个
     *
     * @param pageNum 当前页码
     * @param wbId    标签id
     * @param unused1 当前id
     * @param unused2 删除数量
     */
    @Override
    public final void onStrokeRemove(long pageNum, long wbId, int unused1, int unused2) {
        // unused1 and unused2 are passed through untouched. By the comment, they are the current
        // id and the count removed.
        if (_isMainThread()) {
            _onStrokeRemove(pageNum, wbId, unused1, unused2);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStrokeRemove(pageNum, wbId, unused1, unused2);
                }
            });
        }
    }

    /**
     * 所有抛图 remove
     *
     * @param pageNum 当前页码
     * @param wbId    标签id
     */
    @Override
    public final void onRemoveAllStroke(long pageNum, long wbId) {
        if (_isMainThread()) {
            _onRemoveAllStroke(pageNum, wbId);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRemoveAllStroke(pageNum, wbId);
                }
            });
        }
    }


    /**
     * 抛图变化
     *
     * @param pageNum     当前页码
     * @param wbId        标签id
     * @param unused1     旧的数量
     * @param ununsed2    新数量
     */
    @Override
    public final void onStrokeCountChange(long pageNum, long wbId, int unused1, int ununsed2) {
        // Same pattern as onAntError: the null check happens only after arriving on the main
        // thread.
        if (_isMainThread()) {
            if (mWBEvHandler == null) return;
            mWBEvHandler.onStrokeCountChange(pageNum, wbId, unused1, ununsed2);
        } else if (mMainHandler != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStrokeCountChange(pageNum, wbId, unused1, ununsed2);
                }
            });
        }
    }

    /**
     * 删除之前的选择
     *
     * @param pageNum 当前页码
     * @param wbId    当前id
     * @return true 表示允许，false 代表不允许
     */
    public final boolean onCanStrokeDelete(int pageNum, int wbId) {
        // Runs on the caller's thread and is never reposted, because the answer must be returned
        // at once. With no handler set, deletion is allowed.
        if (mWBEvHandler == null) {
            return true;
        }
        return mWBEvHandler.onCanStrokeDelete(pageNum, wbId);
    }

    /**
     * These helpers are only reached on the main thread from the public callbacks. They skip
     * silently when no annotation listener is set.
     */
    final void _onStrokeAdd(final long pageNum, final long wbId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAdd(pageNum, wbId, stroke);
        }
    }

    final void _onStrokeAppend(final long pageNum, final long wbId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeAppend(pageNum, wbId, stroke);
        }
    }

    final void _onStrokeModify(final long pageNum, final long wbId, SccStroke stroke) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeModify(pageNum, wbId, stroke);
        }
    }

    final void _onStrokeRemove(final long pageNum, final long wbId, final int unused1, final int unused2) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onStrokeRemove(pageNum, wbId, unused1, unused2);
        }
    }

    final void _onRemoveAllStroke(final long pageNum, final long wbId) {
        if (mAnnotationListener != null) {
            mAnnotationListener.onRemoveAllStroke(pageNum, wbId);
        }
    }


    /**
     * On a thread without a looper, myLooper() returns null, so the result is false and the event
     * is reposted.
     */
    private final boolean _isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
