package tb.mtgengine.mtg.util;

/**
 * The whiteboard kit's thread check; same rule as {@link ApiCallChecker}.
 */
public final class ApiGuard {

    private ApiGuard() {}

    public static void check() {
        ApiCallChecker.check();
    }
}
