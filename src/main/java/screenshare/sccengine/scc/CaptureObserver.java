/*
 * Logs the start and stop of a screen capture with the profile and fps it was started with;
 * captured frames are ignored.
 */
package screenshare.sccengine.scc;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

import tb.sccengine.scc.diagnostics.SccLog;

/**
 * 一次屏幕采集的观察者：采集没能开始时告诉应用的屏幕共享回调 503（设备启动失败）
 */
final class CaptureObserver implements CapturerObserver {
    final ScreenShareKitImpl owner;
    final int profile;
    final int fps;

    CaptureObserver(ScreenShareKitImpl owner, int profile, int fps) {
        this.owner = owner;
        this.profile = profile;
        this.fps = fps;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        SccLog.info("[ss]screen capture started=" + success + ", profile=" + profile + ", fps=" + fps);
        // A successful start reports nothing to the app, and nothing is reported when no
        // screen-share handler is set.
        if (!success && owner.mScreenShareEvHandler != null) {
            owner.mScreenShareEvHandler.onStartScreenShareError(503);
        }
    }

    @Override
    public void onCapturerStopped() {
        SccLog.info("[ss]screen capture stopped");
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
    }
}
