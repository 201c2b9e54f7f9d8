/*
 * Each method passes its activity and request code unchanged to the method of the same name in
 * MtgPageIntentUtils. This way the whiteboard opens the same permission settings pages as the
 * meeting.
 */
package tb.mtguiengine.mtgui.view.whiteboard.util;

import android.app.Activity;

import tb.mtguiengine.mtgui.utils.MtgPageIntentUtils;

/**
 * 白板（相册权限）用的权限设置页跳转，与会议的权限设置页相同
 */
public final class SccPageIntentUtils {

    /**
     * Private constructor: the class has only static methods.
     */
    private SccPageIntentUtils() {}

    public static void goHuaWeiManager(Activity activity, int requestCode) {
        MtgPageIntentUtils.goHuaWeiManager(activity, requestCode);
    }

    public static void goXiaoMiManager(Activity activity, int requestCode) {
        MtgPageIntentUtils.goXiaoMiManager(activity, requestCode);
    }

    public static void goOppoManager(Activity activity, int requestCode) {
        MtgPageIntentUtils.goOppoManager(activity, requestCode);
    }

    public static void goVivoManager(Activity activity, int requestCode) {
        MtgPageIntentUtils.goVivoManager(activity, requestCode);
    }

    public static void goMeizuManager(Activity activity, int requestCode) {
        MtgPageIntentUtils.goMeizuManager(activity, requestCode);
    }

    public static void goAppSettingActivity(Activity activity, int requestCode) {
        MtgPageIntentUtils.goAppSettingActivity(activity, requestCode);
    }
}
