/*
 * Lazily creates one root EglBase with no parent context and hands out its context; because
 * getContext is synchronized, two first calls cannot create two.
 */
package tb.sccengine.scc.texture.context;

import org.webrtc.EglBase;

/**
 * 屏幕采集共用的进程级 EGL 上下文，首次使用时创建
 */
public final class SharedContext {
    private static final SharedContext sInstance = new SharedContext();
    private EglBase eglBase;

    private SharedContext() {
    }

    public static SharedContext getInstance() {
        return sInstance;
    }

    public synchronized EglBase.Context getContext() {
        if (eglBase == null) eglBase = EglBase.create((EglBase.Context) null);
        return eglBase.getEglBaseContext();
    }
}
