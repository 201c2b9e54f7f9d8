package tb.mtgengine.mtg.util;

import android.os.Looper;

/**
 * The engine API is meant to be called on the main thread, where its handlers and views live. A
 * call from another thread is logged with the caller's thread name; it is not refused.
 */
public final class ApiCallChecker {

    private ApiCallChecker() {}

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MTGLOG.error("[api]called off the main thread: " + Thread.currentThread().getName());
        }
    }
}
