/*
 * Opens a settings screen where the user can change this app's permissions. It picks a
 * vendor-specific activity by Build.MANUFACTURER and otherwise uses the standard application
 * details screen. Each vendor helper builds an explicit-component or action intent that carries
 * the package name. _startOrAppSetting then checks that some activity resolves the intent before
 * launching it. Every launch uses startActivityForResult with the caller's request code, so
 * onActivityResult sees the same code whichever screen opened.
 */
package tb.mtguiengine.mtgui.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统或各厂商的应用权限设置页；厂商页面不存在时改开系统的应用详情页
 */
public final class MtgPageIntentUtils {

    private MtgPageIntentUtils() {}

    // 打开本应用的权限设置页（按厂商选择）
    public static void goToPermissionPage(Activity activity, int requestCode) {
        String manufacturer = android.os.Build.MANUFACTURER;
        // Manufacturer matching ignores case, and any unmatched brand goes straight to the system
        // details screen.
        if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
            goHuaWeiManager(activity, requestCode);
        } else if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            goXiaoMiManager(activity, requestCode);
        } else if ("OPPO".equalsIgnoreCase(manufacturer)) {
            goOppoManager(activity, requestCode);
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            goVivoManager(activity, requestCode);
        } else if ("Meizu".equalsIgnoreCase(manufacturer)) {
            goMeizuManager(activity, requestCode);
        } else {
            goAppSettingActivity(activity, requestCode);
        }
    }

    public static void goHuaWeiManager(Activity activity, int requestCode) {
        Intent intent = new Intent();
        // An explicit component resolves only when that package and activity exist on the device.
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        _startOrAppSetting(activity, intent, requestCode);
    }

    public static void goXiaoMiManager(Activity activity, int requestCode) {
        // This intent is action-based, so it resolves only if some installed activity declares
        // this action.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        _startOrAppSetting(activity, intent, requestCode);
    }

    public static void goOppoManager(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("packageName", activity.getPackageName());
        intent.setComponent(new ComponentName("com.coloros.securitypermission",
                "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
        _startOrAppSetting(activity, intent, requestCode);
    }

    public static void goVivoManager(Activity activity, int requestCode) {
        Intent intent = new Intent();
        // The extra key here is the lowercase packagename, which is a different key from the
        // packageName used for the other vendors.
        intent.putExtra("packagename", activity.getPackageName());
        intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
        _startOrAppSetting(activity, intent, requestCode);
    }

    public static void goMeizuManager(Activity activity, int requestCode) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", activity.getPackageName());
        _startOrAppSetting(activity, intent, requestCode);
    }

    public static void goAppSettingActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so the details screen opens on this app's own page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // This is the final fallback and is launched directly, without the resolve check the
        // vendor paths go through.
        activity.startActivityForResult(intent, requestCode);
    }

    private static void _startOrAppSetting(Activity activity, Intent intent, int requestCode) {
        // resolveActivity returns null when no installed activity matches the intent, and the user
        // is then sent to the system details screen.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            goAppSettingActivity(activity, requestCode);
        }
    }
}
