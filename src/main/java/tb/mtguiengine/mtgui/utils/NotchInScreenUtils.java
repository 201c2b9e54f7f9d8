/*
 * Decides whether the device screen has a notch by reading Build.MANUFACTURER and handing off to
 * one of four manufacturer-specific probes. Any other manufacturer, or one rejected by the
 * isNotNull check, gives false. One probe asks the package manager for a declared system feature.
 * Two call vendor classes by reflection, and the last reads an integer system property by
 * reflecting on android.os.SystemProperties. The reflective probes catch lookup and invocation
 * failures, and in those cases they report false.
 */
package tb.mtguiengine.mtgui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.talriro.jupiter.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Desc:判断手机屏幕是否带刘海
 */
public class NotchInScreenUtils {

    /**
     * Each comparison ignores case, so any capitalisation of a listed name picks its branch; an
     * absent manufacturer string returns false before any comparison is made.
     */
    public static boolean hasNotchInScreen(Context context) {
        String mfr = Build.MANUFACTURER;
        if (!StringUtils.isNotNull(mfr)) {
            return false;
        } else if (mfr.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(context);
        } else if (mfr.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaoMi(context);
        } else if (mfr.equalsIgnoreCase("oppo")) {
            return hasNotchAtOPPO(context);
        } else if (mfr.equalsIgnoreCase("vivo")) {
            return hasNotchAtVivo(context);
        }
        return false;
    }

    /**
     * Reports only whether the named feature is declared by the system; no reflection is involved,
     * so nothing here is caught or logged.
     */
    private static boolean hasNotchAtOPPO(Context context) {
        return context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * Loads the vendor class through the context's class loader and calls its static
     * isFeatureSupport(int) with VIVO_NOTCH. invoke receives the Class object as its target, which
     * is ignored for a static method. Because the return sits in finally, ret stays false whenever
     * any step throws.
     */
    private static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Calls the static no-argument hasNotchInScreen on the vendor class by reflection. Failures
     * are logged at debug level, and the finally block then returns the initial false.
     */
    private static boolean hasNotchHw(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.d("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.d("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * Treats the screen as notched only when the property reads exactly 1. The fallback 0 that
     * getInt passes, or any other value, means no notch.
     */
    private static boolean hasNotchXiaoMi(Context context) {
        return getInt("ro.miui.notch", context) == 1;
    }

    /**
     * Calls SystemProperties.getInt(key, 0) by reflection. A missing property yields the 0
     * fallback, and each of the five caught exceptions leaves result at 0.
     */
    private static int getInt(String key, Context context) {
        int result = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            // Integer.TYPE stands for the primitive int parameter; looking the method up with
            // Integer.class would not match its signature.
            Method getInt = SystemProperties.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
            result = (Integer) getInt.invoke(SystemProperties, new String(key), new Integer(0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } return result;
    }
}
