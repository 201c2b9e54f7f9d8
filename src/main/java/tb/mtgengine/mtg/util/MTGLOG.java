package tb.mtgengine.mtg.util;

import android.util.Log;

/**
 * Engine log. Lines carry their own "[module]" prefix, for example "[ARoute]" for audio routing.
 */
public final class MTGLOG {
    private static final String TAG = "MtgEngine";

    private MTGLOG() {}

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
