package tb.mtgengine.mtg.gl.egl;

import org.webrtc.EglBase;

/**
 * The process-wide EGL context that screen capture shares; created on first use.
 */
public final class EglContextHolder {
    private static final EglContextHolder sInstance = new EglContextHolder();
    private EglBase mEglBase = null;

    private EglContextHolder() {}

    public static EglContextHolder getInstance() {
        return sInstance;
    }

    public synchronized EglBase.Context getEglContext() {
        if (mEglBase == null) {
            mEglBase = EglBase.create((EglBase.Context) null);
        }
        return mEglBase.getEglBaseContext();
    }
}
