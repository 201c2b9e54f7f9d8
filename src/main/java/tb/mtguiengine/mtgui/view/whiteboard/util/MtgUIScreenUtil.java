/*
 * Converts dp and sp to whole pixels, rounding to the nearest pixel.
 */
package tb.mtguiengine.mtgui.view.whiteboard.util;

import android.content.Context;

/**
 * dp、sp 与像素的换算
 */
public final class MtgUIScreenUtil {

    private MtgUIScreenUtil() {}

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 3 dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }
}
