/*
 * Caches the display size in static fields for later reads by layout code, and checks whether the
 * UI language is Chinese.
 */
package tb.mtguiengine.mtgui.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 会议界面的屏幕尺寸：会议页创建和旋转时由 updateScreenSize 记下当前窗口的宽高，各视图再按它排版
 */
public final class MtgUIScreenUtils {
    private static int mScreenWidth;
    private static int mScreenHeight;

    private MtgUIScreenUtils() {}

    public static void updateScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so these values are the full display size
        // in the current orientation.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        // Returns 0 until updateScreenSize has run at least once; the height getter behaves the
        // same way.
        return mScreenWidth;
    }

    public static int getScreenHeight() {
        return mScreenHeight;
    }

    // 界面语言是否为中文
    public static boolean isLocalLanguageZh(Context context) {
        // Only the first locale in the configuration's locale list is checked, and region variants
        // of zh all match.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }
}
