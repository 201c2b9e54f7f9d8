/*
 * Reports whether the device counts as a tablet by reading the screen size class from the resource
 * configuration.
 */
package tb.mtguiengine.mtgui.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备类型判断
 */
public final class DeviceUtils {

    private DeviceUtils() {}

    // 屏幕尺寸类别为 large 及以上的视为平板
    public static boolean isTabletDevice(Context context) {
        // The mask keeps only the size bits of screenLayout, so both large and xlarge pass the
        // check below.
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
