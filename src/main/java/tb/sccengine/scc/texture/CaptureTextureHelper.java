/*
 * Owns a SurfaceTexture and a running HandlerThread whose Handler serves capture callbacks. create
 * builds both at once. The capturer sizes the texture and draws into it. dispose releases the
 * texture and ends the thread.
 */
package tb.sccengine.scc.texture;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import org.webrtc.EglBase;

/**
 * 采集端（屏幕的虚拟显示）绘制的 SurfaceTexture，带一个处理采集回调的线程；
 * 与给定的 EGL 上下文共享，按设定的帧率采集
 */
public final class CaptureTextureHelper {
    private final HandlerThread thread;
    private final Handler handler;
    private final EglBase.Context sharedContext;
    private final SurfaceTexture surfaceTexture;
    private int frameRate;

    private CaptureTextureHelper(String threadName, EglBase.Context sharedContext) {
        this.sharedContext = sharedContext;
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
        // Created with single-buffer mode off, on whichever thread calls create rather than on the
        // new handler thread.
        surfaceTexture = new SurfaceTexture(false);
    }

    public static CaptureTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new CaptureTextureHelper(threadName, sharedContext);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setTextureSize(int width, int height) {
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public Handler getHandler() {
        return handler;
    }

    public void dispose() {
        surfaceTexture.release();
        // quitSafely lets messages that are already due run before the looper exits.
        thread.quitSafely();
    }
}
