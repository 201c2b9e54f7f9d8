/*
 * Captures the screen for the engine. initialize stores the texture helper and observer.
 * startCapture then finds a projection, sizes the helper's SurfaceTexture and mirrors the screen
 * into it through a virtual display. stopCapture tears these down in reverse order. All of this
 * state lives in fields, so initialize must come before startCapture, and the helper lasts across
 * stop and start cycles until dispose releases it.
 */
package tb.sccengine.scc.screen.capturer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;

import org.webrtc.CapturerObserver;

import tb.sccengine.scc.diagnostics.SccLog;
import tb.sccengine.scc.texture.CaptureTextureHelper;
import tb.sccengine.scc.video.capture.VideoCapturer;

/**
 * 用 MediaProjection 把屏幕采集到 helper 的 SurfaceTexture（按采集尺寸建虚拟显示）。
 * 投影用给定的那个，否则用用户授权录屏的结果申请；两者都没有时不开始采集
 */
public final class ProjectionCapturer implements VideoCapturer {
    private final Context context;
    private final Intent permissionResultData;
    private final MediaProjection.Callback projectionCallback;
    private MediaProjection mediaProjection;
    /**
     * True only when startCapture obtained the projection itself from the permission intent; it
     * decides whether stopCapture also stops the projection.
     */
    private boolean ownProjection;
    private CaptureTextureHelper textureHelper;
    private CapturerObserver observer;
    private VirtualDisplay virtualDisplay;
    private Surface surface;

    public ProjectionCapturer(Context context, MediaProjection mediaProjection, Intent permissionResultData,
                              MediaProjection.Callback projectionCallback) {
        this.context = context;
        this.mediaProjection = mediaProjection;
        this.permissionResultData = permissionResultData;
        this.projectionCallback = projectionCallback;
    }

    @Override
    public void initialize(CaptureTextureHelper textureHelper, Context context, CapturerObserver observer) {
        this.textureHelper = textureHelper;
        this.observer = observer;
    }

    @Override
    public void startCapture(int width, int height, int frameRate) {
        // A projection that was passed in, or obtained by an earlier start with no stop since, is
        // reused instead of being requested again.
        if (mediaProjection == null && permissionResultData != null) {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            mediaProjection = manager == null ? null : manager.getMediaProjection(Activity.RESULT_OK, permissionResultData);
            ownProjection = mediaProjection != null;
        }
        // If neither source gives a projection, the observer hears a failed start and no surface
        // or display is created.
        if (mediaProjection == null) {
            SccLog.e("[ss]no media projection, screen capture not started");
            observer.onCapturerStarted(false);
            return;
        }
        mediaProjection.registerCallback(projectionCallback, textureHelper.getHandler());
        // The texture is sized before the Surface and the display exist, so the first frames
        // already have width by height.
        textureHelper.setTextureSize(width, height);
        surface = new Surface(textureHelper.getSurfaceTexture());
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
        // If createVirtualDisplay returns null, the start is reported as failed, but the surface
        // and the callback stay set until stopCapture.
        observer.onCapturerStarted(virtualDisplay != null);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        // Each step is skipped once its field is null, so a second stop, or a stop after a failed
        // start, does no more work.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(projectionCallback);
            // 自己申请的投影由这里停止，给定的投影属于调用方
            if (ownProjection) mediaProjection.stop();
            mediaProjection = null;
            // A stop event is sent only when a projection was held, so a start that had no
            // projection never receives one.
            observer.onCapturerStopped();
        }
    }

    @Override
    public void dispose() {
        // The helper is cleared, so the capturer cannot be started again after dispose.
        if (textureHelper != null) {
            textureHelper.dispose();
            textureHelper = null;
        }
    }
}
