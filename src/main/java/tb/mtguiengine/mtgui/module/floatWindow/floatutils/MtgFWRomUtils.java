/*
 * Static, stateless tests on Build.MANUFACTURER and Build.VERSION.SDK_INT. Each version-specific
 * check combines a maker test with an API range.
 */
package tb.mtguiengine.mtgui.module.floatWindow.floatutils;

import android.os.Build;

/**
 * 厂商系统判断：低版本 OPPO、vivo 系统上 checkSelfPermission 不可靠，摄像头和麦克风权限要实际打开设备来判断
 */
public final class MtgFWRomUtils {

    private MtgFWRomUtils() {}

    public static boolean checkIsOppoRom() {
        // Case-insensitive substring match, so any manufacturer string containing the word
        // matches; a null manufacturer yields false.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("oppo");
    }

    public static boolean checkIsVivoRom() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("vivo");
    }

    // Android 6.0 之前的 OPPO 系统（没有运行时权限）
    public static boolean checkIsLowVerOppoRom() {
        return checkIsOppoRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    // Android 6.0 之前的 vivo 系统
    public static boolean checkIsLowVerVivoRom() {
        return checkIsVivoRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    // Android 5.x、6.x 的 OPPO 系统
    public static boolean checkIsVerOppoRom5_6() {
        // Inclusive range from API 21 to API 23, so it overlaps checkIsLowVerOppoRom on API 21 and
        // 22.
        return checkIsOppoRom() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }
}
