package tb.mtgengine.mtg.util;

/**
 * The breakout-room kit's thread check (its name comes from the shipped SDK); same rule as
 * {@link ApiCallChecker}.
 */
public final class i {

    private i() {}

    public static void J() {
        ApiCallChecker.check();
    }
}
