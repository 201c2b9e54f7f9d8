/*
 * Requests Android runtime permissions for an Activity and reports the outcome through one shared
 * listener, optionally guiding the user to a system settings page when permissions stay denied. A
 * caller starts with checkSelfPermissions, which reports already-granted permissions at once and
 * asks the system for the rest. The hosting Activity must forward its permission results to
 * onPermissionResult and its activity results to onBackActivityResult for the flow to continue.
 * Denied permissions, and granted ones whose callback threw, are stored so that returning from
 * settings triggers a delayed re-check of exactly those. The listener, the dialog flag and that
 * stored list live on the single instance, so a new check replaces the listener and flag set by
 * the previous one.
 */
package tb.mtguiengine.mtgui.view.whiteboard.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限检查管理者<br/>
 * 使用方式：<br/>
 * String[] perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES,<br/>
 * Manifest.permission.READ_MEDIA_VIDEO};<br/>
 *  SccPermissionUtils.getInstance().checkSelfPermissions(this, false, perms, this);<br/>
 */
public class SccPermissionUtils {
    /**
     * 返回数据请求码
     */
    private static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * 从系统设置页面返回请求码
     */
    private static final int REQUEST_PERMISSION_SETTING = 201;
    /**
     * Set by every checkSelfPermissions call and reused by the later result, error and re-check
     * paths; when null, every callback is skipped.
     */
    private MtgPermissionListener mListener;
    /**
     * Permissions to re-check after the user returns from settings, written by onPermissionResult
     * and by invokePermissionGrantedCode when a granted callback throws with the dialog flag on;
     * while it is null, onBackActivityResult does nothing.
     */
    private List<String> mDeniedPermissionsAfterSet;
    /**
     * 获取设备厂商
     */
    private static final String DEVICE_MANUFACTURER = Build.MANUFACTURER;

    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static SccPermissionUtils mInstance;

    private static final String TAG = "SccPermissionUtils";

    private SccPermissionUtils() {

    }

    // 权限被拒绝后是否弹窗引导用户去设置
    private boolean mIsShowDialogAfterDenied;

    /**
     * The outer test skips locking once the instance exists; the inner test under the class lock
     * keeps two first callers racing here from each building an instance.
     */
    public static SccPermissionUtils getInstance() {
        if (mInstance == null) {
            synchronized (SccPermissionUtils.class) {
                if (mInstance == null) {
                    mInstance = new SccPermissionUtils();
                }
            }
        }
        return mInstance;
    }


    /**
     * Throws on a null or non-Activity context or a finishing Activity before any state changes.
     * Each permission is sorted by its current grant state. For example, with CAMERA granted and
     * RECORD_AUDIO not, RECORD_AUDIO is requested and onPermissionGranted receives [CAMERA] right
     * away.
     */
    public void checkSelfPermissions(@NonNull Context context, boolean isShowDialogAfterDenied, String[] permissions, MtgPermissionListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("current context should be an instance of Activity !");
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            throw new IllegalStateException("current context should not at finishing state !");
        }
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        mListener = listener;
        mIsShowDialogAfterDenied = isShowDialogAfterDenied;
        // A null array throws here after the listener and flag were already replaced; an empty
        // array requests and reports nothing.
        for (String permission : permissions) {
            if (checkIsPermissionGratned(activity, permission)) {
                grantedPermissions.add(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }
        // The request returns at once and the user's answer arrives later through
        // onPermissionResult, so the granted callback below runs before that answer.
        if (!deniedPermissions.isEmpty()) {
            requestPermissions(activity, deniedPermissions);
        }

        if (!grantedPermissions.isEmpty()) {
            invokePermissionGrantedCode(activity, grantedPermissions);
        }
    }

    /**
     * A listener exception becomes onPermissionIntercepted with the same list, and when the dialog
     * flag is on that list becomes the re-check list and the settings dialog is shown for it.
     */
    private void invokePermissionGrantedCode(@NonNull Activity activity, List<String> grantedPermissions) {
        try {
            /**
             * 调用listener回调方法放在try块中，回调抛出的异常不影响主流程的执行
             */
            if (mListener != null && !grantedPermissions.isEmpty()) {
                mListener.onPermissionGranted(grantedPermissions);
            }
        } catch (Exception e) {
            Log.e(TAG, "权限执行过程异常,执行onPermissionIntercepted(...)回调：------>" + e.toString());
            if (mListener != null) {
                mListener.onPermissionIntercepted(grantedPermissions);
            }
            /**
             * 回调异常时弹窗引导用户去系统设置页面
             */
            if (mIsShowDialogAfterDenied && !grantedPermissions.isEmpty()) {
                // The very list object is stored so onPermissionResult can recognise it by
                // reference and keep these permissions for the re-check.
                SccPermissionUtils.this.mDeniedPermissionsAfterSet = grantedPermissions;
                showDialogAfterDenied(activity, grantedPermissions);
            }
        }
    }

    /**
     * Unlike the granted path, an exception from onPermissionDenied is not caught and reaches the
     * caller.
     */
    private void invokePermissionDeniedCode(List<String> deniedPermissions) {
        if (mListener != null && !deniedPermissions.isEmpty()) {
            mListener.onPermissionDenied(deniedPermissions);
        }
    }

    /**
     * 检查单个权限是否被授权
     * @param permission 单个权限名
     */
    private boolean checkIsPermissionGratned(@NonNull Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     * @param deniedPermissions 请求权限列表
     */
    private void requestPermissions(@NonNull Activity activity, List<String> deniedPermissions) {
        // Uses request code 101; the Activity's onRequestPermissionsResult must pass that code to
        // onPermissionResult, which ignores any other code.
        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSION_REQUEST_CODE);
    }

    /**
     * Acts only for request code 201, the code used when opening settings, and only once a
     * re-check list exists. Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one, normally the main thread.
     */
    public void onBackActivityResult(Activity context, int requestCode) {
        Log.d(TAG, "onBackActivityResult ---> requestCode:" + requestCode);
        /**
         * 从系统设置页面返回到当前页面时，需要判断请求码
         */
        if (requestCode == REQUEST_PERMISSION_SETTING && (mDeniedPermissionsAfterSet != null)) {
            /**
             * 从系统权限设置页返回以后延时检查，授权状态可能还没来得及更新
             */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The list, flag and listener are read when the task runs 200 ms later, not
                    // when it is posted; still-missing permissions are requested again and
                    // now-granted ones are reported.
                    checkSelfPermissions(context, mIsShowDialogAfterDenied, mDeniedPermissionsAfterSet.toArray(new String[mDeniedPermissionsAfterSet.size()]), mListener);
                }
            }, 200);

        }
    }

    /**
     * An empty grantResults, as when the request was interrupted, leaves all state untouched and
     * calls no callback.
     */
    public void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                List<String> deniendPermissions = new ArrayList<>();
                List<String> grantedPermissionsAfterDenied = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    // Both arrays are read by the same index, so permissions must be at least as
                    // long as grantResults.
                    String permission = permissions[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        grantedPermissionsAfterDenied.add(permission);
                    } else {
                        deniendPermissions.add(permission);
                    }
                }
                invokePermissionGrantedCode(activity, grantedPermissionsAfterDenied);
                invokePermissionDeniedCode(deniendPermissions);
                // Replaced even when empty, keeping granted permissions whose callback threw. An empty
                // list makes the later re-check request nothing and report nothing.
                List<String> permissionsAfterSet = new ArrayList<>(deniendPermissions);
                // Reference equality holds only when the granted callback just above threw with
                // the dialog flag on, since only then is this exact list stored. Example: CAMERA
                // granted, RECORD_AUDIO denied and onPermissionGranted throws; the re-check list
                // becomes [RECORD_AUDIO, CAMERA].
                if (mDeniedPermissionsAfterSet == grantedPermissionsAfterDenied) {
                    permissionsAfterSet.addAll(grantedPermissionsAfterDenied);
                }
                mDeniedPermissionsAfterSet = permissionsAfterSet;
                // This dialog names only the denied permissions, not granted ones whose callback
                // threw.
                if (mIsShowDialogAfterDenied && !deniendPermissions.isEmpty()) {
                    showDialogAfterDenied(activity, deniendPermissions);
                }
            }
        }
    }

    /**
     * The dialog message is CONTENT_1, then the numbered permission names, then CONTENT_2.
     */
    private static final String GUIDE_DIALOG_TITLE = "权限申请";
    private static final String GUIDE_DIALOG_CONTENT_1 = "请确保应用已开启以下权限：";
    private static final String GUIDE_DIALOG_CONTENT_2 = "\n您可在系统设置中开启";
    private static final String GUIDE_DIALOG_BUTTON_POSITIVE = "去设置";
    private static final String GUIDE_DIALOG_BUTTON_NEGATIVE = "暂不";

    /**
     * Returns early for a finishing Activity so no dialog is attached to it. The positive button
     * opens a settings page with request code 201; the negative button and a cancel only close the
     * dialog.
     */
    private void showDialogAfterDenied(Activity activity, List<String> deniendPermissions) {
        SoftReference<Activity> activitySRF = new SoftReference<>(activity);
        if (activitySRF.get().isFinishing()) {
            return;
        }
        Dialog dialog = new AlertDialog.Builder(activitySRF.get()).setMessage(
                GUIDE_DIALOG_CONTENT_1 + getDeniedPermissionNames(activitySRF.get(), deniendPermissions)
                        + GUIDE_DIALOG_CONTENT_2).setPositiveButton(GUIDE_DIALOG_BUTTON_POSITIVE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (activitySRF == null || activitySRF.get().isFinishing()) {
                    return;
                }
                goToPermissionPage(activitySRF.get());
            }
        }).setNegativeButton(GUIDE_DIALOG_BUTTON_NEGATIVE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }).create();

        dialog.setTitle(GUIDE_DIALOG_TITLE);
        // Button colors are set after show() because AlertDialog creates its buttons only then;
        // before that getButton returns null.
        dialog.show();
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        // Touches outside no longer dismiss the dialog; the back key still cancels it, which does
        // nothing.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 跳转到权限设置页面，默认列出5种常见的手机品牌，其他品牌跳转应用设置页面
     */
    private void goToPermissionPage(Activity activity) {
        Log.d(TAG, "jumpPermissionPage --- name : " + DEVICE_MANUFACTURER);
        // Matches Build.MANUFACTURER exactly and case-sensitively, so a value such as "xiaomi" or
        // "Huawei" falls to the generic app settings page. Every branch passes request code 201,
        // the code onBackActivityResult waits for.
        switch (DEVICE_MANUFACTURER) {
            case "Xiaomi":
                SccPageIntentUtils.goXiaoMiManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "HUAWEI":
                SccPageIntentUtils.goHuaWeiManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "OPPO":
                SccPageIntentUtils.goOppoManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "vivo":
                SccPageIntentUtils.goVivoManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            case "Meizu":
                SccPageIntentUtils.goMeizuManager(activity, REQUEST_PERMISSION_SETTING);
                break;
            default:
                SccPageIntentUtils.goAppSettingActivity(activity, REQUEST_PERMISSION_SETTING);
                break;
        }
    }

    /**
     * Labels used by getDeniedPermissionNames; several permissions share each label.
     */
    private static final String PERMISSION_NAME_CALENDAR = "日历相关权限";
    private static final String PERMISSION_NAME_CAMERA = "相机相关权限";
    private static final String PERMISSION_NAME_CONTACT = "联系人相关权限";
    private static final String PERMISSION_NAME_MICROPHONE = "麦克风权限";
    private static final String PERMISSION_NAME_SMS = "短信相关权限";
    private static final String PERMISSION_NAME_SD_CARD = "存储卡相关权限";
    private static final String PERMISSION_NAME_SENSOR = "传感器相关权限";
    private static final String PERMISSION_NAME_USER_PHONE = "电话相关权限";
    private static final String PERMISSION_NAME_ADDRESS = "位置相关权限";

    /**
     * 获取被拒绝的权限名称
     * @param deniendPermissions 被拒绝的权限列表
     */
    private String getDeniedPermissionNames(Activity activity, List<String> deniendPermissions) {
        StringBuilder sb = new StringBuilder();
        int index = 1;
        for (String permission : deniendPermissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_CALENDAR);
                    break;
                case Manifest.permission.CAMERA:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_CAMERA);
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_CONTACT);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_MICROPHONE);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_USER_PHONE);
                    break;
                case Manifest.permission.BODY_SENSORS:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_SENSOR);
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_SMS);
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_SD_CARD);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    sb.append("\n" + index++ + "." + PERMISSION_NAME_ADDRESS);
                    break;
                default:
                    break;
            }

        }
        return sb.toString();
    }

    /**
     * On one result all three callbacks may run; onPermissionIntercepted receives the granted list
     * whose onPermissionGranted call threw.
     */
    public interface MtgPermissionListener {
        void onPermissionGranted(List<String> grantedPermissions);

        void onPermissionDenied(List<String> deniedPermissions);

        void onPermissionIntercepted(List<String> grantedPermissions);
    }
}
