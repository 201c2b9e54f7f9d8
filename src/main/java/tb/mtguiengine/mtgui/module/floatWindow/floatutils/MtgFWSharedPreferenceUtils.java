/*
 * Persists the floating window's last x and y in a private SharedPreferences file, one key per
 * axis. Reads fall back to a caller-supplied default when nothing was saved.
 */
package tb.mtguiengine.mtgui.module.floatWindow.floatutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 小窗在屏幕上的位置，下次显示时从这里放回原处
 */
public final class MtgFWSharedPreferenceUtils {
    private static final String FILE_NAME = "mtg_float_window";
    private static final String KEY_X = "floatWindowX";
    private static final String KEY_Y = "floatWindowY";

    private MtgFWSharedPreferenceUtils() {}

    private static SharedPreferences _sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setFloatWindowX(Context context, int x) {
        // apply() writes asynchronously, and x and y are saved by separate edits, so each axis can
        // be updated alone.
        _sp(context).edit().putInt(KEY_X, x).apply();
    }

    public static void setFloatWindowY(Context context, int y) {
        _sp(context).edit().putInt(KEY_Y, y).apply();
    }

    public static int getFloatWindowX(Context context, int defaultX) {
        // Returns defaultX until setFloatWindowX has run at least once for this preferences file.
        return _sp(context).getInt(KEY_X, defaultX);
    }

    public static int getFloatWindowY(Context context, int defaultY) {
        return _sp(context).getInt(KEY_Y, defaultY);
    }
}
