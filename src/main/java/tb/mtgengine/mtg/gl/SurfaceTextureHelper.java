package tb.mtgengine.mtg.gl;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import org.webrtc.EglBase;

/**
 * A SurfaceTexture that a producer (the screen's virtual display) draws into, with its own thread
 * for the producer's callbacks, made for a capture that shares the given EGL context and runs at
 * the frame rate set.
 */
public final class SurfaceTextureHelper {
    private final HandlerThread mThread;
    private final Handler mHandler;
    private final EglBase.Context mSharedContext;
    private final SurfaceTexture mSurfaceTexture;
    private int mFrameRate = 0;

    private SurfaceTextureHelper(String threadName, EglBase.Context sharedContext) {
        mSharedContext = sharedContext;
        mThread = new HandlerThread(threadName);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mSurfaceTexture = new SurfaceTexture(false);
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName, sharedContext);
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public void setTextureSize(int width, int height) {
        mSurfaceTexture.setDefaultBufferSize(width, height);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void dispose() {
        mSurfaceTexture.release();
        mThread.quitSafely();
    }
}
