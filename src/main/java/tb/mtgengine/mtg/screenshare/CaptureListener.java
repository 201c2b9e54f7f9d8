package tb.mtgengine.mtg.screenshare;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Hears the local screen capture of one share: a capture that fails to start is reported to the
 * kit's screen-share handler as error 503 (device startup failure).
 */
final class CaptureListener implements CapturerObserver {
    final ScreenShareKitImpl mOwner;
    final int mCaptureMode;
    final int mFrameRate;

    CaptureListener(ScreenShareKitImpl owner, int captureMode, int frameRate) {
        mOwner = owner;
        mCaptureMode = captureMode;
        mFrameRate = frameRate;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        MTGLOG.info("[ss]screen capture started=" + success + ", mode=" + mCaptureMode + ", fps=" + mFrameRate);
        if (!success && mOwner.mMtgScreenShareEvHandler != null) {
            mOwner.mMtgScreenShareEvHandler.onStartScreenShareError(503);
        }
    }

    @Override
    public void onCapturerStopped() {
        MTGLOG.info("[ss]screen capture stopped");
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
    }
}
