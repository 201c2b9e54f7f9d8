package tb.sccengine.scc.core.render;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a remote screen share is rendered into. Its render info (uid, profile, render mode,
 * native render handle, whether render data is wanted) is shared with the listeners:
 * the play listener creates, replaces and removes the native render as the surface comes, changes
 * and goes while playing; the surface listener hears the surface itself come and go.
 */
public final class SccVideoRenderView extends SurfaceView implements SurfaceHolder.Callback {

    public static final class SccRenderInfo {
        public int uid = 0;
        public int profile = 4;
        public int renderMode = 0;
        public long render = 0;
        public boolean inputRenderData = false;
    }

    public interface IVideoRenderPlayListener {
        void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, SccRenderInfo renderInfo);

        void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, SccRenderInfo renderInfo);

        void IVideoPlayListener_OnMediaStopPlayVideo(Surface surface, SccRenderInfo renderInfo);
    }

    public interface IVideoRenderSurfaceViewListener {
        void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(SccRenderInfo renderInfo);

        void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(SccRenderInfo renderInfo);
    }

    private final SccRenderInfo mRenderInfo = new SccRenderInfo();
    private Zoomer mZoomer = null;
    private IVideoRenderPlayListener mPlayListener = null;
    private IVideoRenderSurfaceViewListener mSurfaceListener = null;
    private Surface mSurface = null;
    private boolean mbPlaying = false;
    private int mSurfaceWidth = -1;
    private int mSurfaceHeight = -1;

    public SccVideoRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setZoomer(Zoomer zoomer) {
        mZoomer = zoomer;
    }

    public Zoomer getZoomer() {
        return mZoomer;
    }

    public void setUid(int uid) {
        mRenderInfo.uid = uid;
    }

    public void setRenderMode(int renderMode) {
        mRenderInfo.renderMode = renderMode;
    }

    public void setProfile(int profile) {
        mRenderInfo.profile = profile;
    }

    public void setInputRenderData(boolean inputRenderData) {
        mRenderInfo.inputRenderData = inputRenderData;
    }

    /**
     * The native render handle, 0 while none exists.
     */
    public long getRender() {
        return mRenderInfo.render;
    }

    public void setVideoPlayListener(IVideoRenderPlayListener listener) {
        mPlayListener = listener;
    }

    public void setVideoPlayerSurfaceViewListener(IVideoRenderSurfaceViewListener listener) {
        mSurfaceListener = listener;
    }

    public void setZOrderCanvas(boolean onTop) {
        setZOrderMediaOverlay(onTop);
    }

    /**
     * Starts playing; the render is created at once when the surface already exists, otherwise
     * when it is created.
     */
    public void startPlay(boolean play) {
        if (!play) {
            stopPlay();
        }
        mbPlaying = play;
        if (play && mSurface != null && mPlayListener != null) {
            mPlayListener.IVideoPlayListener_OnMediaStartPlayVideo(mSurface, mRenderInfo);
        }
    }

    /**
     * Stops playing; a live render is removed through the play listener.
     */
    public void stopPlay() {
        if (mbPlaying && mRenderInfo.render != 0 && mPlayListener != null) {
            mPlayListener.IVideoPlayListener_OnMediaStopPlayVideo(mSurface, mRenderInfo);
        }
        mbPlaying = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurface = holder.getSurface();
        mSurfaceWidth = -1;
        mSurfaceHeight = -1;
        if (mSurfaceListener != null) {
            mSurfaceListener.IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(mRenderInfo);
        }
        if (mbPlaying && mPlayListener != null) {
            mPlayListener.IVideoPlayListener_OnMediaStartPlayVideo(mSurface, mRenderInfo);
        }
    }

    /**
     * A size change of a surface that is already showing a render rebuilds that render.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurface = holder.getSurface();
        boolean resized = mSurfaceWidth != -1 && (width != mSurfaceWidth || height != mSurfaceHeight);
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        if (resized && mbPlaying && mRenderInfo.render != 0 && mPlayListener != null) {
            mPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(mSurface, mRenderInfo);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mbPlaying && mRenderInfo.render != 0 && mPlayListener != null) {
            mPlayListener.IVideoPlayListener_OnMediaStopPlayVideo(mSurface, mRenderInfo);
        }
        if (mSurfaceListener != null) {
            mSurfaceListener.IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(mRenderInfo);
        }
        mSurface = null;
    }
}
