/*
 * A one-call thread check that logs the caller's thread name when the caller is not on the main
 * thread.
 */
package tb.sccengine.scc.diagnostics;

import android.os.Looper;

/**
 * 引擎接口应在主线程调用（回调与视图都在主线程）。其他线程的调用只记日志，不拒绝
 */
public final class ApiCheck {

    private ApiCheck() {
    }

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.e("[api]called off the main thread: " + Thread.currentThread().getName());
        }
    }
}
