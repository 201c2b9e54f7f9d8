/*
 * Implements the VideoCapturer life cycle. initialize stores the texture helper and the observer.
 * startCapture gets a projection if none is held and mirrors the screen into a virtual display.
 * stopCapture tears that down in reverse order, and dispose frees the helper. initialize must come
 * before startCapture, because startCapture reports through the observer and uses the helper's
 * handler and texture; each start result and each stop with a held projection goes to that
 * observer.
 */
package tb.mtgengine.mtg.screenshare.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;

import org.webrtc.CapturerObserver;

import tb.mtgengine.mtg.gl.SurfaceTextureHelper;
import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtgengine.mtg.video.capture.VideoCapturer;

/**
 * Captures the screen through MediaProjection into the helper's surface texture, by a virtual
 * display of the capture size. The projection is the one given, or else one obtained from the
 * user's screen-capture permission result; without either, capture does not start.
 */
public final class ScreenCapturerImpl implements VideoCapturer {
    private final Context mContext;
    private final Intent mPermissionResultData;
    private final MediaProjection.Callback mProjectionCallback;
    private MediaProjection mMediaProjection;
    /**
     * True only when startCapture made the projection from the permission result; it decides
     * whether stopCapture also stops the projection.
     */
    private boolean mbOwnProjection = false;
    private SurfaceTextureHelper mSurfaceTextureHelper = null;
    private CapturerObserver mCapturerObserver = null;
    private VirtualDisplay mVirtualDisplay = null;
    private Surface mSurface = null;

    public ScreenCapturerImpl(Context context, MediaProjection mediaProjection,
                              Intent mediaProjectionPermissionResultData,
                              MediaProjection.Callback projectionCallback) {
        mContext = context;
        mMediaProjection = mediaProjection;
        mPermissionResultData = mediaProjectionPermissionResultData;
        mProjectionCallback = projectionCallback;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context,
                           CapturerObserver capturerObserver) {
        mSurfaceTextureHelper = surfaceTextureHelper;
        mCapturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int frameRate) {
        // A projection passed to the constructor is used as is; the permission result is turned
        // into one only while none is held.
        if (mMediaProjection == null && mPermissionResultData != null) {
            MediaProjectionManager manager = (MediaProjectionManager)
                    mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // A missing system service gives no projection, which takes the failure path below.
            mMediaProjection = manager == null ? null
                    : manager.getMediaProjection(Activity.RESULT_OK, mPermissionResultData);
            mbOwnProjection = mMediaProjection != null;
        }
        // Without a projection the observer hears a failed start and nothing is created.
        if (mMediaProjection == null) {
            MTGLOG.error("[ss]no media projection, screen capture not started");
            mCapturerObserver.onCapturerStarted(false);
            return;
        }
        // The callback is registered before the display exists, and its events run on the helper's
        // thread.
        mMediaProjection.registerCallback(mProjectionCallback, mSurfaceTextureHelper.getHandler());
        // Sizes the texture buffers to the same width and height as the virtual display created
        // below, for example 1280 by 720 for both.
        mSurfaceTextureHelper.setTextureSize(width, height);
        mSurface = new Surface(mSurfaceTextureHelper.getSurfaceTexture());
        // The context's screen density becomes the virtual display's dpi.
        int dpi = mContext.getResources().getDisplayMetrics().densityDpi;
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSurface, null, null);
        // A null virtual display is reported as a failed start; the callback, surface and
        // projection stay held until stopCapture.
        mCapturerObserver.onCapturerStarted(mVirtualDisplay != null);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        // Each teardown step is skipped when its object is absent, so stopCapture can follow a
        // failed start or run twice without error.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.unregisterCallback(mProjectionCallback);
            // A projection obtained here is ours to stop; a given one belongs to the caller.
            if (mbOwnProjection) {
                mMediaProjection.stop();
            }
            mMediaProjection = null;
            // onCapturerStopped is sent only when a projection was held, so a stop after a start
            // without a projection is silent.
            mCapturerObserver.onCapturerStopped();
        }
    }

    @Override
    public void dispose() {
        // The helper's texture and thread are released once; later calls find the field null.
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.dispose();
            mSurfaceTextureHelper = null;
        }
    }
}
