/*
 * Receives screen-share and annotation events from the native side on any thread and relays them
 * to up to three listeners on the Android main thread. Each callback first tests whether it is
 * already on the main looper. If it is, it delivers at once. If not, it wraps the same call in a
 * Runnable and posts it through the shared main handler. Session events go mainly to the
 * IMtgScreenShareEvHandler, and some also go to the ScreenShareListener. Stroke and
 * background-image events go only to the WhiteboardStrokeListener, through the underscore helpers.
 * Every delivery reads the current field value, so the setters may be called at any time, and
 * destroyRes stops all later posting.
 */
package tb.mtgengine.mtg.core.screenshare;

import android.os.Handler;
import android.os.Looper;

import tb.mtgengine.mtg.IMtgScreenShareEvHandler;
import tb.mtgengine.mtg.ScreenShareListener;
import tb.mtgengine.mtg.wb.WhiteboardStrokeListener;
import tb.sccengine.annotation.model.SccStroke;

/**
 * 屏幕共享事件订阅代理
 */
public final class MtgScreenShareEvHandlerJNIImpl
	implements IMtgScreenShareEvHandlerJNI
{
    // 主线程handler
    Handler mMainHandler = new Handler(Looper.getMainLooper());
    
    // 上层设置的事件订阅
    IMtgScreenShareEvHandler mMtgScreenShareEvHandler;
    
    /**
     * The only receiver of stroke, stroke-count-free whiteboard and background-image events, all
     * delivered through the underscore helpers.
     */
    private WhiteboardStrokeListener mAnnotationListener;
    
    /**
     * A secondary receiver for frame size, rotation and annotation start and stop. It gets no
     * session start, stop, mute, screen-control or error events.
     */
    ScreenShareListener mScreenShareListener;
    

    
 
    /**
     * Takes effect for every stroke event delivered after this point, including runnables already
     * posted but not yet run, because the helpers read the field only at delivery.
     */
    final public void setAnnotationListener(WhiteboardStrokeListener listener) 
    {
    	mAnnotationListener = listener;
    }
    
    final public void setScreenShareListener(ScreenShareListener listener) 
    {
    	mScreenShareListener = listener;
    }
    
    /**
     * With null set, most session callbacks return at once and post nothing. The frame, size and
     * stroke-count events still post and then check the field on the main thread.
     */
    final public void setScreenShareEvHandler(IMtgScreenShareEvHandler evHandler) 
    {
    	mMtgScreenShareEvHandler = evHandler;
    }
    
    /**
     * Pending runnables are removed before the handler is cleared, so queued events are discarded
     * and later off-thread events are dropped in _post. Events that arrive on the main thread are
     * still handled inline, and the annotation listener keeps receiving them.
     */
    final public void destroyRes() 
    {
        // A null token removes every pending callback and message on this handler, not only those
        // of one event type.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mMtgScreenShareEvHandler = null;
        mScreenShareListener = null;
    }
    
    //////////// IMtgScreenShareEvHandler JNI 接口 /////////////////////////////////////////////////////

    @Override
    final public void onScreenShareStart(final int uid, final long annotationId)
    {
        // Checked before the thread test, so nothing is posted while no evHandler is set.
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareStart(uid, annotationId);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The field is read into a local and checked again, because destroyRes or
                    // setScreenShareEvHandler(null) may have cleared it between posting and
                    // running.
                    final IMtgScreenShareEvHandler evHandler = mMtgScreenShareEvHandler;
                    if (evHandler != null)
                    {
                        evHandler.onScreenShareStart(uid, annotationId);
                    }
                }
            });
        }
    }
    
    @Override
    final public void onScreenShareStop(final int uid)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareStop(uid);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Re-enters this method on the main thread. There the null check and thread
                    // test run again, and the direct branch is taken, so an evHandler cleared in
                    // the meantime is never called.
                    onScreenShareStop(uid);
                }
            });
        }
    }
    
    @Override
    final public void onScreenShareMute(final int uid)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareMute(uid);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    onScreenShareMute(uid);
                }
            });
        }
    }
    
    @Override
    final public void onScreenShareUnmute(final int uid)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareUnmute(uid);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    onScreenShareUnmute(uid);
                }
            });
        }
    }

    @Override
    final public void onFirstVideoFrame(final int uid, final int width, final int height)
    {
        // There is no early return here. The runnable calls this method again on the main thread,
        // where each receiver is checked on its own. Either listener alone still gets the event.
        // The ScreenShareListener gets only width and height, without uid.
        if (_isMainThread())
        {
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onFirstVideoFrame(uid, width, height);
        	
        	if ( mScreenShareListener != null )
        		mScreenShareListener.onVideoFrameSizeChanged2(width, height);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	onFirstVideoFrame(uid, width, height);
                }
            });
        }
    }

    @Override
    final public void onScreenSizeChanged(final int uid, final int width, final int height, final int rotation)
    {
        // Same re-entry pattern as onFirstVideoFrame. The evHandler is told before the
        // ScreenShareListener, and the ScreenShareListener gets no uid.
        if (_isMainThread())
        {

        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onScreenSizeChanged(uid, width, height, rotation);
        	
        	if ( mScreenShareListener != null )
        		mScreenShareListener.onVideoRotationChanged(width, height, rotation);
        	
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	// The listeners are resolved only when this re-entry runs, not when the event
                	// was posted.
                	onScreenSizeChanged(uid, width, height, rotation);
                }
            });
        }
    }
    
    @Override
    final public void onStartAnnotation(final int uid,final long annotationId)
    {
        // Because of this early return, the ScreenShareListener hears of an annotation start only
        // while an evHandler is also set.
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	// Here the ScreenShareListener is told before the evHandler, the reverse of the order
        	// used for frame and size events.
        	if ( mScreenShareListener != null )
                mScreenShareListener.onStartAnnotation(uid,annotationId);
        	
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStartAnnotation(uid, annotationId);

        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStartAnnotation(uid, annotationId);
                }
            });
            
        }
    }
    
    @Override
    final public void onStopAnnotation(final int uid,final long annotationId)
    {
        // As in onStartAnnotation, the ScreenShareListener is skipped entirely when no evHandler
        // is set.
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	// Only annotationId reaches the ScreenShareListener. uid goes to the
        	// evHandler alone.
        	if ( mScreenShareListener != null )
                mScreenShareListener.onStopAnnotation(annotationId);

        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStopAnnotation(uid, annotationId);

        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStopAnnotation(uid, annotationId);
                }
            });
            
        }
    }

    @Override
    final public void onStartScreenControl(final int uidMaster, final int uidControlled)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	// uidMaster and uidControlled keep their order when forwarded.
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStartScreenControl(uidMaster, uidControlled);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStartScreenControl(uidMaster, uidControlled);
                }
            });
        }     
    }
    
    @Override
    final public void onStopScreenControl(final int uidMaster, final int uidControlled)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStopScreenControl(uidMaster, uidControlled);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStopScreenControl(uidMaster, uidControlled);
                }
            });
        }     
    }

    @Override
    final public void onStartScreenShareError(final int errorCode)
    {
        // errorCode is forwarded unchanged; no mapping or logging happens here.
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStartScreenShareError(errorCode);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStartScreenShareError(errorCode);
                }
            });
        }     
    }


    @Override
    final public void onStrokeAdd(final long docId, final long pageID, final SccStroke stroke)
    {
        // Stroke events have no early return. Off the main thread they are posted while the main
        // handler exists, and the listener null check happens in _onStrokeAdd at delivery. A
        // listener set before the runnable runs still receives the stroke.
        if (_isMainThread())
        {
            // Both paths go through the same helper, so the listener null check lives in one place
            // for the inline and posted cases.
            _onStrokeAdd(docId, pageID, stroke);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeAdd(docId, pageID, stroke);
                }
            });
        }
    }

    @Override
    final public void onStrokeAppend(final long docId, final long pageID, final SccStroke stroke) 
    {
        if (_isMainThread())
        {
            _onStrokeAppend(docId, pageID, stroke);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeAppend(docId, pageID, stroke);
                }
            });
        }
    }

    @Override
    final public void onStrokeModify(final long docId, final long pageID, final SccStroke stroke)
    {
        if (_isMainThread())
        {
            _onStrokeModify(docId, pageID, stroke);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeModify(docId, pageID, stroke);
                }
            });
        }
    }

    @Override
    final public void onStrokeRemove(final long docId, final long pageID, final int strokeId, final int pointId)
    {
        if (_isMainThread())
        {
            _onStrokeRemove(docId, pageID, strokeId, pointId);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeRemove(docId, pageID, strokeId, pointId);
                }
            });
        }
    }
    
    @Override
    final public void onRemoveAllStroke(final long docId, final long pageID)
    {
        if (_isMainThread())
        {
            _onRemoveAllStroke(docId, pageID);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onRemoveAllStroke(docId, pageID);
                }
            });
        }
    }
    
    @Override
    final public void onAntBgPicAdd(final int uid, final long docId, final long pageId, final String imagePath)
    {
        // Follows the stroke pattern. All four arguments are captured by the runnable, and
        // imagePath is passed on as the same string reference.
        if (_isMainThread())
        {
        	_onAntBgPicAdd(uid,docId, pageId, imagePath);
        }
        else
        {
            _post(new Runnable()
            {
                @Override
                public void run()
                {
                	_onAntBgPicAdd(uid,docId, pageId, imagePath);
                }
            });
        }
    }
    
    // 共享画笔个数通知
    @Override
    final public void onStrokeCountChange(final long docId, final long pageId, final int undoCount, final int redoCount) 
    {
        // Unlike the other session events, this one has no early return. The evHandler is checked
        // only on the main thread, so the event is posted even when none is set, and a handler set
        // before the runnable runs still gets the counts.
        if (_isMainThread()) 
        {
            if ( mMtgScreenShareEvHandler != null) 
            {
            	mMtgScreenShareEvHandler.onStrokeCountChange(docId,
            			pageId, undoCount, redoCount);
            }
        }
        else
        {
            _post(new Runnable() 
            {
                @Override
                public void run() {
                    onStrokeCountChange(docId,
                            pageId, undoCount, redoCount);
                }
            });
        }
    }

    /**
     * docId from the native side is passed on unchanged as the listener's first argument. The
     * same holds for the other stroke helpers below.
     */
    final void _onStrokeAdd(long docId, long pageID, SccStroke stroke)
    {
    	// A null listener drops the stroke silently, and nothing is kept for a listener set later.
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeAdd(docId, pageID, stroke);
    }

    final void _onStrokeAppend(long docId, long pageID, SccStroke stroke)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeAppend(docId, pageID, stroke);
    }

    final void _onStrokeModify(long docId, long pageID, SccStroke stroke)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeModify(docId, pageID, stroke);
    }

    final void _onStrokeRemove(long docId, long pageID, int strokeId, int pointId)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeRemove(docId, pageID, strokeId, pointId);
    }
    
    final void _onRemoveAllStroke(long docId, long pageID)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onRemoveAllStroke(docId, pageID);
    }
    
    /**
     * uid is accepted but not passed to onBackgroundImageSet. Only docId, pageId and the
     * imagePath string reach the listener.
     */
    final void _onAntBgPicAdd(int uid,long docId, long pageId, String imagePath)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onBackgroundImageSet(docId, pageId, imagePath);
    }

    private final boolean _isMainThread()
    {
        // Looper.myLooper() returns null on a thread without a looper, so such threads compare
        // unequal and take the posting path.
        return Looper.getMainLooper() == Looper.myLooper();
    }
    

    /**
     * Posts an event to the main looper; it is dropped once destroyRes has cleared the main
     * handler.
     */
    private void _post(Runnable event)
    {
        // Copied to a local so that destroyRes on another thread, clearing the field between the
        // check and the post, cannot cause a NullPointerException.
        final Handler mainHandler = mMainHandler;
        if (mainHandler != null)
        {
            // Handler.post keeps the order of runnables posted from one thread, so events from the
            // same native thread reach listeners in arrival order. A call made directly on the
            // main thread skips this queue and can run ahead of events still waiting in it.
            mainHandler.post(event);
        }
    }
}
