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
    
    private WhiteboardStrokeListener mAnnotationListener;
    
    ScreenShareListener mScreenShareListener;
    

    
 
    final public void setAnnotationListener(WhiteboardStrokeListener listener) 
    {
    	mAnnotationListener = listener;
    }
    
    final public void setScreenShareListener(ScreenShareListener listener) 
    {
    	mScreenShareListener = listener;
    }
    
    final public void setScreenShareEvHandler(IMtgScreenShareEvHandler evHandler) 
    {
    	mMtgScreenShareEvHandler = evHandler;
    }
    
    /**
     * Drops every event already posted but not yet run, so none of them reaches a listener after
     * teardown. The removal has to come before the handler is nulled, since this is the only
     * reference to it. mAnnotationListener is left as it is.
     */
    final public void destroyRes() 
    {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
        mMtgScreenShareEvHandler = null;
        mScreenShareListener = null;
    }
    
    //////////// IMtgScreenShareEvHandler JNI 接口 /////////////////////////////////////////////////////

    @Override
    final public void onScreenShareStart(final int width, final long annotationId)
    {
        // With no handler set, the event is dropped before anything is posted, on any thread.
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareStart(width, annotationId);
        }
        else
        {
            // Events arriving on a non-main thread are moved to the main looper, so handler
            // callbacks run on the UI thread. On the main thread they run synchronously, before
            // this method returns.
            final Handler mainHandler = mMainHandler;
            if (mainHandler == null)
            {
                return;
            }
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    final IMtgScreenShareEvHandler evHandler = mMtgScreenShareEvHandler;
                    if (evHandler != null)
                    {
                        evHandler.onScreenShareStart(width, annotationId);
                    }
                }
            });
        }
    }
    
    @Override
    final public void onScreenShareStop(final int annotationId)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareStop(annotationId);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    onScreenShareStop(annotationId);
                }
            });
        }
    }
    
    @Override
    final public void onScreenShareMute(final int annotationId)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareMute(annotationId);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    onScreenShareMute(annotationId);
                }
            });
        }
    }
    
    @Override
    final public void onScreenShareUnmute(final int annotationId)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
            mMtgScreenShareEvHandler.onScreenShareUnmute(annotationId);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    onScreenShareUnmute(annotationId);
                }
            });
        }
    }

    @Override
    final public void onFirstVideoFrame(final int annotationId, final int width, final int height)
    {
        // There is no early return here. The runnable calls this method again on the main thread,
        // where each receiver is checked on its own. Either listener alone still gets the event.
        // The ScreenShareListener gets only width and height, without annotationId.
        if (_isMainThread())
        {
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onFirstVideoFrame(annotationId, width, height);
        	
        	if ( mScreenShareListener != null )
        		mScreenShareListener.onVideoFrameSizeChanged2(width, height);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	onFirstVideoFrame(annotationId, width, height);
                }
            });
        }
    }

    @Override
    final public void onScreenSizeChanged(final int annotationId, final int width, final int height, final int rotation)
    {
        // Same re-entry pattern as onFirstVideoFrame. The evHandler is told before the
        // ScreenShareListener, and the ScreenShareListener gets no annotationId.
        if (_isMainThread())
        {

        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onScreenSizeChanged(annotationId, width, height, rotation);
        	
        	if ( mScreenShareListener != null )
        		mScreenShareListener.onVideoRotationChanged(width, height, rotation);
        	
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	onScreenSizeChanged(annotationId, width, height, rotation);
                }
            });
        }
    }
    
    @Override
    final public void onStartAnnotation(final int annotationAbility,final long annotationId)
    {
        // The ScreenShareListener is reached only when the evHandler is also set. With no
        // evHandler, the event is dropped for both.
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	// Here the ScreenShareListener is notified before the evHandler.
        	if ( mScreenShareListener != null )
                mScreenShareListener.onStartAnnotation(annotationAbility,annotationId);
        	
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStartAnnotation(annotationAbility, annotationId);

        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStartAnnotation(annotationAbility, annotationId);
                }
            });
            
        }
    }
    
    @Override
    final public void onStopAnnotation(final int annotationAbility,final long annotationId)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	// Only annotationId reaches the ScreenShareListener. annotationAbility goes to the
        	// evHandler alone.
        	if ( mScreenShareListener != null )
                mScreenShareListener.onStopAnnotation(annotationId);

        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStopAnnotation(annotationAbility, annotationId);

        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStopAnnotation(annotationAbility, annotationId);
                }
            });
            
        }
    }

    @Override
    final public void onStartScreenControl(final int screenAbility, final int screenId)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStartScreenControl(screenAbility, screenId);
        }
        else
        {
            // The runnable re-enters this method on the main thread, so the null check runs again
            // at delivery time.
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStartScreenControl(screenAbility, screenId);
                }
            });
        }     
    }
    
    @Override
    final public void onStopScreenControl(final int screenAbility, final int screenId)
    {
        if (mMtgScreenShareEvHandler == null)
        {
            return;
        }
        
        if (_isMainThread())
        {
        	if ( mMtgScreenShareEvHandler != null )
        		mMtgScreenShareEvHandler.onStopScreenControl(screenAbility, screenId);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	onStopScreenControl(screenAbility, screenId);
                }
            });
        }     
    }

    @Override
    final public void onStartScreenShareError(final int errorCode)
    {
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
            mMainHandler.post(new Runnable()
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
    final public void onStrokeAdd(final long msgSrcID, final long pageID, final SccStroke stroke)
    {
        // Stroke events have no early return. Off the main thread they are posted while the main
        // handler exists, and the
        // listener null check happens in _onStrokeAdd at delivery. A listener set before the
        // runnable runs still receives the stroke.
        if (_isMainThread())
        {
            _onStrokeAdd(msgSrcID, pageID, stroke);
        }
        else
        {
            final Handler mainHandler = mMainHandler;
            if (mainHandler != null) mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeAdd(msgSrcID, pageID, stroke);
                }
            });
        }
    }

    @Override
    final public void onStrokeAppend(final long msgSrcID, final long pageID, final SccStroke stroke) 
    {
        if (_isMainThread())
        {
            _onStrokeAppend(msgSrcID, pageID, stroke);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeAppend(msgSrcID, pageID, stroke);
                }
            });
        }
    }

    @Override
    final public void onStrokeModify(final long msgSrcID, final long pageID, final SccStroke stroke)
    {
        if (_isMainThread())
        {
            _onStrokeModify(msgSrcID, pageID, stroke);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeModify(msgSrcID, pageID, stroke);
                }
            });
        }
    }

    @Override
    final public void onStrokeRemove(final long msgSrcID, final long pageID, final int annotationAbility, final int annotationId)
    {
        if (_isMainThread())
        {
            _onStrokeRemove(msgSrcID, pageID, annotationAbility, annotationId);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onStrokeRemove(msgSrcID, pageID, annotationAbility, annotationId);
                }
            });
        }
    }
    
    @Override
    final public void onRemoveAllStroke(final long msgSrcID, final long pageID)
    {
        if (_isMainThread())
        {
            _onRemoveAllStroke(msgSrcID, pageID);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _onRemoveAllStroke(msgSrcID, pageID);
                }
            });
        }
    }
    
    @Override
    final public void onAntBgPicAdd(final int annotationAbility, final long pageIndex, final long pageNum, final String pageIdList)
    {
        if (_isMainThread())
        {
        	_onAntBgPicAdd(annotationAbility,pageIndex, pageNum, pageIdList);
        }
        else
        {
            mMainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                	_onAntBgPicAdd(annotationAbility,pageIndex, pageNum, pageIdList);
                }
            });
        }
    }
    
    // 共享画笔个数通知
    @Override
    final public void onStrokeCountChange(final long nCurStrokeCnt, final long nCurBgImage, final int nCurPageIndex, final int nCurPageCnt) 
    {
        if (_isMainThread()) 
        {
            // Only the evHandler receives stroke counts. Off the main thread, the runnable
            // re-invokes this method so the null check happens at delivery.
            if ( mMtgScreenShareEvHandler != null) 
            {
            	mMtgScreenShareEvHandler.onStrokeCountChange(nCurStrokeCnt,
            			nCurBgImage, nCurPageIndex, nCurPageCnt);
            }
        }
        else
        {
            mMainHandler.post(new Runnable() 
            {
                @Override
                public void run() {
                    onStrokeCountChange(nCurStrokeCnt,
                            nCurBgImage, nCurPageIndex, nCurPageCnt);
                }
            });
        }
    }

    /**
     * msgSrcID from the native side arrives here as region and is passed on unchanged as the
     * listener's first argument. The same holds for the other stroke helpers below.
     */
    final void _onStrokeAdd(long region, long pageID, SccStroke stroke)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeAdd(region, pageID, stroke);
    }

    final void _onStrokeAppend(long region, long pageID, SccStroke stroke)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeAppend(region, pageID, stroke);
    }

    final void _onStrokeModify(long region, long pageID, SccStroke stroke)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeModify(region, pageID, stroke);
    }

    final void _onStrokeRemove(long region, long pageID, int annotationAbility, int annotationId)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onStrokeRemove(region, pageID, annotationAbility, annotationId);
    }
    
    final void _onRemoveAllStroke(long region, long pageID)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onRemoveAllStroke(region, pageID);
    }
    
    /**
     * annotationAbility is accepted but not passed to onBackgroundImageSet. Only pageIndex,
     * pageNum and the pageIdList string reach the listener.
     */
    final void _onAntBgPicAdd(int annotationAbility,long pageIndex, long pageNum, String pageIdList)
    {
    	if ( mAnnotationListener != null ) mAnnotationListener.onBackgroundImageSet(pageIndex, pageNum, pageIdList);
    }

    /**
     * On a thread without a looper, myLooper() returns null, which never equals the main looper.
     * Such callers always take the posting branch.
     */
    private final boolean _isMainThread()
    {
        return Looper.getMainLooper() == Looper.myLooper();
    }
    
}
