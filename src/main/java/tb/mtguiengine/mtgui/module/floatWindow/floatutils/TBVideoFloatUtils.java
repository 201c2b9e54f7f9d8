/*
 * Process-wide singleton for the floating meeting window. It checks and requests the overlay
 * permission, sends the app to the home screen, and builds WindowManager params whose starting
 * position comes from MtgFWSharedPreferenceUtils. The two public flags are plain state shared with
 * callers; only applyPermission sets one of them here, and nothing in this class clears either.
 */
package tb.mtguiengine.mtgui.module.floatWindow.floatutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 会议小窗：悬浮窗权限的检查与申请、小窗的窗口参数、回到系统桌面
 */
public final class TBVideoFloatUtils {
    private static final TBVideoFloatUtils INSTANCE = new TBVideoFloatUtils();

    /** 已打开悬浮窗（或其他）权限设置页，回到会议页时不再检查 */
    public boolean isShowOverlayPermissionPage;
    /** 小窗上点了麦克风但没有录音权限，回到会议页时申请 */
    public boolean isShowAudioPermissionRequest;

    private TBVideoFloatUtils() {}

    public static TBVideoFloatUtils getInstance() {
        return INSTANCE;
    }

    public boolean checkFloatPermission(Context context) {
        // Settings.canDrawOverlays reports whether this app may add the overlay window type chosen
        // in getVideoWindowLayoutParams.
        return Settings.canDrawOverlays(context);
    }

    // 打开本应用的悬浮窗权限设置页
    public void applyPermission(Context context) {
        // The flag is raised before the settings page opens, so it is already true when the
        // meeting page resumes.
        isShowOverlayPermissionPage = true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 会议退到系统桌面（小窗随应用进入后台显示）
    public void intentToHome(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
    }

    // 小窗的窗口参数：靠右上，位置取上次拖到的地方
    public WindowManager.LayoutParams getVideoWindowLayoutParams(Context context, View floatView) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required for app overlays from Android O on; older releases
        // use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input goes to the app underneath. No layout limits lets the window
        // sit partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // START|TOP gravity makes x and y offsets from the top-left corner, the same frame as the
        // saved coordinates.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Measuring with UNSPECIFIED gives the content's natural width before it is attached. That
        // width is needed for the right-edge default.
        floatView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The default x puts the window's right edge on the screen's right edge. Example: a 1080
        // px screen and a 300 px view give 780; the result is clamped to 0 if the view is wider
        // than the screen.
        params.x = MtgFWSharedPreferenceUtils.getFloatWindowX(context,
                Math.max(0, screenWidth - floatView.getMeasuredWidth()));
        // The default y is one sixth of the way down; a 1920 px tall screen gives 320.
        params.y = MtgFWSharedPreferenceUtils.getFloatWindowY(context, screenHeight / 6);
        return params;
    }
}
