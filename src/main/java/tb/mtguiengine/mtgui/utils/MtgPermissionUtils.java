/*
 * Checks a set of Android runtime permissions for an Activity, asks the system for any that are
 * missing, and calls a listener once every requested permission is granted. A caller starts with
 * checkSelfPermissions, then forwards the system's answer to onPermissionResult and the return
 * from the settings page to onBackActivityResult. All three read and update the granted list, the
 * denied list and the dialog counter, which live in one shared singleton. Each denial shows a
 * dialog that names the permissions and whose button opens a permission settings page chosen by
 * device manufacturer. Returning from that page runs a delayed recheck, which requests again or
 * calls the listener.
 */
package tb.mtguiengine.mtgui.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;

/**
 * Holds the state of one permission flow at a time; each checkSelfPermissions call replaces the
 * listener, the permission array and the granted list left by the previous call.
 */
public class MtgPermissionUtils {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static MtgPermissionUtils mInstance;
    private static final String TAG = MtgPermissionUtils.class.getSimpleName();

    /**
     * Passed to every system request; onPermissionResult ignores results that carry any other
     * code.
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Passed to every settings page launch; onBackActivityResult only rechecks when it sees this
     * code.
     */
    private static final int REQUEST_PERMISSION_SETTING = 201;
    /**
     * Delay in milliseconds between returning from the settings page and the recheck.
     */
    private static final long CHECK_REPEAT_TIME = 200;
    private String mAppName;
    /**
     * The full array from the last checkSelfPermissions; the flow counts as complete when the
     * number of granted permissions equals its length.
     */
    private String[] mAllNeedGrantedPermissions;
    /**
     * Granted permissions gathered across the first check and later system results, kept without
     * duplicates.
     */
    private List<String> mAlreadyGrantedPermissions;
    /**
     * Null until a result or a listener failure fills it; being non-null is what allows the
     * recheck after the settings page.
     */
    private List<String> mDeniedPermissionsAfterSet;
    /**
     * Counts the denied dialogs over the singleton's life and is never reset here; once it passes
     * 1, the dialog switches to its "cannot get" wording.
     */
    private int mCountDialogAfterDenied;
    private boolean mIsShowDialogAfterDenied;
    private MtgPermissionListener mListener;
    /**
     * At most one guide dialog is referenced; it is dismissed before a system request or before a
     * new dialog replaces it.
     */
    private AlertDialog permissionDialog;
    //获取设备生产厂商
    private static final String DEVICE_MANUFACTURER = Build.MANUFACTURER;


    /** 确定拒绝后的提示弹窗 */
    //权限不足提示对话框上面显示的文字1
    private static final String GUIDE_DIALOG_CONTENT_1 = "需要获取";
    //由于获取不了对话框上面显示的文字2
    private static final String GUIDE_DIALOG_CONTENT_3 = "由于获取不了";
    //权限对话框上面显示的文字2
    private static final String GUIDE_DIALOG_CONTENT_2 = "权限，用于保障音视频通话及应用正常运行。";
    //权限不足对话框上面显示的文字2
    private static final String GUIDE_DIALOG_CONTENT_4 = "权限，无法正常使用";

    private static final String PERMISSION_NAME_CALENDAR = "日历";
    private static final String PERMISSION_NAME_CAMERA = "调用摄像头";
    private static final String PERMISSION_NAME_CONTACT = "联系人";
    private static final String PERMISSION_NAME_MICROPHONE = "启用录音";
    private static final String PERMISSION_NAME_SD_CARD = "存储空间";
    private static final String PERMISSION_NAME_SENSOR = "传感器";
    private static final String PERMISSION_NAME_SMS = "短信";
    private static final String PERMISSION_NAME_ADDRESS = "位置";
    private static final String PERMISSION_NAME_USER_PHONE = "拨打电话";


    private MtgPermissionUtils() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MtgPermissionUtils getInstance() {
        if (mInstance == null) {
            synchronized (MtgPermissionUtils.class) {
                if (mInstance == null) {
                    mInstance = new MtgPermissionUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Throws IllegalArgumentException for a null or non-Activity context and IllegalStateException
     * for a finishing Activity, then sorts the permissions into granted and missing.
     */
    public void checkSelfPermissions(final Context context, String[] permissions, MtgPermissionListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("current context should be an instance of Activity !");
        }
        final Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            throw new IllegalStateException("current context should not at finishing state !");
        }
        // Reset on every call so that grants from an earlier flow don't count toward this one.
        mAlreadyGrantedPermissions = new ArrayList<>();
        List<String> permissionNeedApply = new ArrayList<>();
        mListener = listener;
        mIsShowDialogAfterDenied = true;
        // The app name is kept for the text of the denied dialog.
        mAppName = context.getResources().getString(R.string.app_name);
        mAllNeedGrantedPermissions = permissions;
        // 逐个权限进行检测授权与否
        for (String permission : mAllNeedGrantedPermissions) {
            if (checkIsPermissionGratned(activity, permission)) {     // 权限已获取
                mAlreadyGrantedPermissions.add(permission);
            } else {       // 权限未获取
                permissionNeedApply.add(permission);
            }
        }
        // Only missing permissions go to the system; the answer arrives later through
        // onPermissionResult.
        if (!permissionNeedApply.isEmpty()) {
            requestPermissions(activity, permissionNeedApply);
        }
        // With everything already granted the listener runs at once, e.g. two permissions both
        // granted gives 2 == 2; an empty array also matches (0 == 0), but the listener is skipped
        // because the list is empty.
        if (mAlreadyGrantedPermissions.size() == mAllNeedGrantedPermissions.length) {
            invokePermissionGrantedCode(activity, mAlreadyGrantedPermissions);
        }
    }

    /*重新根据系统检测一遍所有权限的获取情况*/
    private void reCheckAllPermissionsBySystem(final Activity activity) {
        // needReApply receives every permission, so when any is still denied the system is asked
        // for the whole set again, not just the denied ones.
        List<String> needReApply = new ArrayList<>();
        List<String> alreadyGrantedPermission = new ArrayList<>();
        List<String> alreadyDeniedPermission = new ArrayList<>();
        for (String permission : mAllNeedGrantedPermissions) {
            needReApply.add(permission);
            if (checkIsPermissionGratned(activity, permission)) {     // 权限已获取
                alreadyGrantedPermission.add(permission);
            } else {       // 权限未获取
                alreadyDeniedPermission.add(permission);
            }
        }
        if (!alreadyDeniedPermission.isEmpty()) {
            requestPermissions(activity, needReApply);
        }
        // Uses its own fresh granted list rather than mAlreadyGrantedPermissions, so this result
        // reflects only the system's current state.
        if (alreadyGrantedPermission.size() == mAllNeedGrantedPermissions.length) {
            invokePermissionGrantedCode(activity, alreadyGrantedPermission);
        }
    }


    /**
     * 执行申请到权限后的回调方法。
     */
    private void invokePermissionGrantedCode(Activity activity, List<String> grantedPermissions) {
        // An exception from the listener is caught: when dialogs are enabled, the permissions
        // handed to it are merged without duplicates into the denied list and shown in the denied
        // dialog.
        try {
            if (mListener != null && !grantedPermissions.isEmpty()) {
                mListener.onPermissionGranted(grantedPermissions);
            }
        } catch (Exception e) {
            Log.e(TAG, "权限执行过程异常,执行onPermissionIntercepted(...)回调：------>" + e.toString());
            //回调执行异常时，把这些权限记为被拒绝并弹窗提示
            if (mIsShowDialogAfterDenied && !grantedPermissions.isEmpty()) {
                if (mDeniedPermissionsAfterSet == null) {
                    mDeniedPermissionsAfterSet = new ArrayList<>();
                }
                for (String grantedPermission : grantedPermissions) {
                    if (!mDeniedPermissionsAfterSet.contains(grantedPermission)) {
                        mDeniedPermissionsAfterSet.add(grantedPermission);
                    }
                }
                showDialogAfterDenied(activity, mDeniedPermissionsAfterSet);
            }
        }
    }


    private boolean checkIsPermissionGratned(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions(Activity activity, List<String> permissions) {
        // Closes any open guide dialog so it doesn't sit over the system permission prompt.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // The system sends the answer to the Activity's onRequestPermissionsResult, which has to
        // pass it on to onPermissionResult for this flow to go on.
        ActivityCompat.requestPermissions(activity, permissions.toArray(new
                String[permissions.size()]), PERMISSION_REQUEST_CODE);
    }

    /**
     * 从权限设置界面返回之后调用，不管是否成功设置了权限，都会重新检查所有权限
     *
     * @param requestCode 请求码
     */
    public void onBackActivityResult(final Activity context, int requestCode) {
        Log.d(TAG, "onBackActivityResult ---> requestCode:" + requestCode);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // A non-null denied list means onPermissionResult or the denied dialog has run at least once. The recheck
            // runs 200 ms later on the calling thread's Looper, so this must be called on a thread
            // that has one.
            if (mDeniedPermissionsAfterSet != null) {
                // 重新检查此时的所有权限
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mAllNeedGrantedPermissions, so it relies on checkSelfPermissions
                        // having run first.
                        reCheckAllPermissionsBySystem(context);
                    }
                }, CHECK_REPEAT_TIME);
            }
        }
    }

    /**
     * 对权限申请处理结果进行分析
     * 1、把系统返回的权限申请结果通过这个方法对应的参数传进来
     * 2、全部权限获取后执行mListener：即MtgPermissionListener的回调
     */
    public void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Treats permissions and grantResults as parallel arrays indexed together; empty results
        // and other request codes are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissionsBeforeSet = new ArrayList<>();
            List<String> nowGrantedPermissions = new ArrayList<>();
            // 遍历每个申请的权限，把没有通过的权限放在集合中
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {      // 权限被授权
                    nowGrantedPermissions.add(permission);
                } else {        // 权限被拒绝
                    deniedPermissionsBeforeSet.add(permission);
                }
            }

            // Replaced on every result, so it holds only this round's denials.
            mDeniedPermissionsAfterSet = new ArrayList<>(deniedPermissionsBeforeSet);
            // Merges the new grants without duplicates; mAlreadyGrantedPermissions must already
            // exist, so checkSelfPermissions has to run before any result arrives.
            for (String nowGrantedPermission : nowGrantedPermissions) {
                if (!mAlreadyGrantedPermissions.contains(nowGrantedPermission)) {
                    mAlreadyGrantedPermissions.add(nowGrantedPermission);
                }
            }


            // 权限申请结果后续处理(全部授权后的回调)
            if (mAlreadyGrantedPermissions.size() == mAllNeedGrantedPermissions.length) {
                invokePermissionGrantedCode(activity, mAlreadyGrantedPermissions);
            }

            // The dialog lists only the permissions denied in this round.
            if (mIsShowDialogAfterDenied && !deniedPermissionsBeforeSet.isEmpty()) {
                showDialogAfterDenied(activity, deniedPermissionsBeforeSet);
            }
        }
    }


    private void showDialogAfterDenied(final Activity currentActivity, List<String> permissions) {
        // Incremented before the finishing check, so a dialog that is never shown still moves
        // later dialogs to the second wording.
        mCountDialogAfterDenied++;
        // The click handler below reaches the Activity through this soft reference.
        final SoftReference<Activity> activitySRF = new SoftReference<>(currentActivity);
        if (activitySRF.get().isFinishing()) {
            return;
        }
        //<editor-fold desc="初始化项目权限弹窗自定义布局">
        View dialogView = LayoutInflater.from(currentActivity).inflate(R.layout.mtgui_dialog_permission, new LinearLayout(currentActivity)
                , false);
        TextView contentMsg = dialogView.findViewById(R.id.tv_content);
        TextView tvUpdateExit = dialogView.findViewById(R.id.tv_confirm);
        contentMsg.setText(getDeniedPermissionNames(activitySRF.get(), permissions));
        //</editor-fold>

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new AlertDialog.Builder(currentActivity).setView(dialogView).create();
        tvUpdateExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page opens only while the Activity is not finishing; the dialog is
                // dismissed either way.
                if (activitySRF != null && !activitySRF.get().isFinishing()) {
                    goToPermissionPage(activitySRF.get());
                }
                permissionDialog.dismiss();
            }
        });
        // Not cancelable, so the confirm button is the only way to close it.
        permissionDialog.setCancelable(false);
        // The dialog is built but not shown if the Activity is finishing or already destroyed.
        if (currentActivity instanceof Activity) {
            if (currentActivity.isFinishing()) {
                return;
            } else if (currentActivity.isDestroyed()) {
                return;
            }
        }
        permissionDialog.show();
    }


    /**
     * 跳转到当前的权限申请界面
     *
     * @param activity activity
     */
    private void goToPermissionPage(Activity activity) {
        Log.d(TAG, "jumpPermissionPage --- name : " + DEVICE_MANUFACTURER);
        // Matches the exact, case-sensitive Build.MANUFACTURER string; any other maker gets the
        // generic app settings page. Every branch passes REQUEST_PERMISSION_SETTING so that
        // onBackActivityResult can recognize the return.
        switch (DEVICE_MANUFACTURER) {
            case "HUAWEI":
                MtgPageIntentUtils.goHuaWeiManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "Xiaomi":
                MtgPageIntentUtils.goXiaoMiManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "OPPO":
                MtgPageIntentUtils.goOppoManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "vivo":
                MtgPageIntentUtils.goVivoManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "Meizu":
                MtgPageIntentUtils.goMeizuManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            default:
                MtgPageIntentUtils.goAppSettingActivity(activity, REQUEST_PERMISSION_SETTING);
                break;
        }
    }

    /**
     * 权限获取完成后执行的动作
     */
    public interface MtgPermissionListener {
        /**
         * Receives the granted list; if it throws, those permissions are handled as denied and the
         * dialog is shown.
         */
        void onPermissionGranted(List<String> grantedPermissions);
    }

    /**
     * 获取@param permissions 中记录的权限用于提示用户，该权限在手机系统中的设置界面的中文名称
     */
    private SpannableStringBuilder getDeniedPermissionNames(Activity activity, List<String> permissions) {
        // The text is built as an intro, then the permission names joined by "、", then a closing
        // sentence. The first dialog opens with the app name and "需要获取"; later dialogs open with
        // "由于获取不了".
        String deniedPermissionIntro = mCountDialogAfterDenied > 1 ? GUIDE_DIALOG_CONTENT_3 : mAppName + GUIDE_DIALOG_CONTENT_1;
        //定义Spannable（支持内容的插入，删除等操作的字符串）
        SpannableStringBuilder permissionSsb = new SpannableStringBuilder(deniedPermissionIntro);
        permissionSsb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black))
                , 0, permissionSsb.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 创建一个颜色字符串（ForegroundColorSpan）对象，用于设置字符串的颜色
        int snbStartIndex;
        // i counts every entry, mapped or not, so a mapped name gets a leading "、" whenever it is
        // not the first entry in the list.
        int i = 0;
        for (String permission : permissions) {
            // Permissions that share a name, such as the read and write storage permissions, each
            // add that name again.
            String permissionName = null;
            // region 通过判断权限名的内容来获取权限对应的中文描述
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    permissionName = PERMISSION_NAME_CALENDAR;
                    break;
                case Manifest.permission.CAMERA:
                    permissionName = PERMISSION_NAME_CAMERA;
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    permissionName = PERMISSION_NAME_CONTACT;
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    permissionName = PERMISSION_NAME_MICROPHONE;
                    break;
                case Manifest.permission.READ_SMS:
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    permissionName = PERMISSION_NAME_SMS;
                    break;
                case Manifest.permission.BODY_SENSORS:
                    permissionName = PERMISSION_NAME_SENSOR;
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    permissionName = PERMISSION_NAME_SD_CARD;
                    break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    permissionName = PERMISSION_NAME_ADDRESS;
                    break;
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.ADD_VOICEMAIL:
                    permissionName = PERMISSION_NAME_USER_PHONE;
                    break;
            }
            // Permissions outside the switch leave permissionName null and add nothing to the
            // text.
            if (!TextUtils.isEmpty(permissionName)) {
                if (i != 0) {
                    snbStartIndex = permissionSsb.length();
                    permissionSsb.append("、");
                    permissionSsb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black))
                            , snbStartIndex, permissionSsb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                snbStartIndex = permissionSsb.length();
                permissionSsb.append(permissionName);
                // Permission names get their own color; the intro, the separators and the closing
                // sentence are black.
                permissionSsb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.mtgui_dialog_permissio_text_color))
                        , snbStartIndex, permissionSsb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            i++;
        }
        snbStartIndex = permissionSsb.length();
        // The closing sentence also depends on the counter: after the first dialog it says the app
        // cannot be used normally and names the app.
        String wantAccessPersonInfo = mCountDialogAfterDenied > 1 ? GUIDE_DIALOG_CONTENT_4 + mAppName + "。" : GUIDE_DIALOG_CONTENT_2;
        permissionSsb.append(wantAccessPersonInfo);
        permissionSsb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.black))
                , snbStartIndex, permissionSsb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return permissionSsb;
    }
}
