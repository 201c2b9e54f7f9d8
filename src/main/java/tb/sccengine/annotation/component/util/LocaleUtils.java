/*
 * Tells from a context's resources whether its first configured locale is Chinese.
 */
package tb.sccengine.annotation.component.util;

import android.content.Context;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    /**
     * True when the context's first locale is Chinese.
     */
    public static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Compares language codes only, so any Chinese region or script matches.
        return locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
