package tb.mtgengine.mtg.util;

/**
 * The screen-share kit's thread check; same rule as {@link ApiCallChecker}.
 */
public final class ThreadUtil {

    private ThreadUtil() {}

    public static void checkCalledOnValidThread() {
        ApiCallChecker.check();
    }
}
