package tb.mtgengine.mtg.video.capture;

import android.content.Context;

import org.webrtc.CapturerObserver;

import tb.mtgengine.mtg.gl.SurfaceTextureHelper;

/**
 * A video source: initialize once, then start and stop capture any number of times, then
 * dispose. The observer hears capture start and stop.
 */
public interface VideoCapturer {

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context,
                    CapturerObserver capturerObserver);

    void startCapture(int width, int height, int frameRate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
