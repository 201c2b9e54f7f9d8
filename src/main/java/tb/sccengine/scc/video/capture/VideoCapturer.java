/*
 * ProjectionCapturer implements this. The texture helper given to initialize is where frames land,
 * and stopCapture may throw InterruptedException if an implementation waits.
 */
package tb.sccengine.scc.video.capture;

import android.content.Context;

import org.webrtc.CapturerObserver;

import tb.sccengine.scc.texture.CaptureTextureHelper;

/**
 * 视频源：initialize 一次，之后可多次 startCapture / stopCapture，最后 dispose。
 * observer 收到采集开始与停止
 */
public interface VideoCapturer {

    void initialize(CaptureTextureHelper textureHelper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int frameRate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
