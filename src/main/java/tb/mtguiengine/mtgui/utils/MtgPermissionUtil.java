/*
 * Checks and requests Android runtime permissions, mainly camera and microphone, and shows dialogs
 * that lead the user either to the system prompt or to the app's settings page.
 * checkSelfPermissions stores the needed permissions, the ones already granted and a listener on
 * the singleton, then shows a dialog when any are missing. The caller is expected to pass the
 * system result to onPermissionResult, which fires the listener once the stored set is fully
 * granted. On ROMs matched by the MtgFWRomUtils checks, the camera and audio checks open the real
 * device instead of trusting the system flag. The two show...RequestDlg methods use flags kept in
 * SharedPreferencesUtils to choose between a direct system request and a settings dialog, and
 * report back through PermissionNotNoticeCallback.
 */
package tb.mtguiengine.mtgui.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.MtgFWRomUtils;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;

/**
 * Singleton that keeps the permissions and listener from the last checkSelfPermissions call so
 * that onPermissionResult can match the system result against them.
 */
public class MtgPermissionUtil {

    /**
     * Created lazily by getInstance. All request state below belongs to this one instance, so
     * overlapping checkSelfPermissions calls share and overwrite it.
     */
    private static MtgPermissionUtil mInstance;
    /**
     * Permissions found granted by the last checkSelfPermissions call. onPermissionResult appends
     * newly granted ones and skips duplicates.
     */
    private List<String> mAlreadyGrantedPermissions;
    /**
     * The full array passed to the last checkSelfPermissions call. Its length is the count
     * onPermissionResult must reach before it notifies mListener.
     */
    private String[] mAllNeedGrantedPermissions;
    /**
     * Listener from the last checkSelfPermissions call. It is replaced on each call and may be
     * null, in which case onPermissionResult notifies no one.
     */
    private MtgPermissionListener mListener;
    /**
     * If this dialog is showing, requestPermissions dismisses it before making a new request.
     */
    private AlertDialog permissionDialog;

    /**
     * PERMISSION_REQUEST_CODE is the only code that onPermissionResult reacts to.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;
    /**
     * Codes that callers may pass to requestPermissions or to the show...RequestDlg methods.
     * onPermissionResult does not act on any of them.
     */
    public static final int PERMISSION_REQUEST_AUDIO = 102;
    public static final int PERMISSION_REQUEST_CAMERA = 103;
    public static final int PERMISSION_REQUEST_VIDEO = 103;
    public static final int PERMISSION_REQUEST_VIDEO_ALL = 104;

    /**
     * Set to true when _showPermissionRequestRememberNotNoticeDlg shows its dialog, and set back
     * to false by a click on either of that dialog's buttons.
     */
    public boolean isPermissionNotNoticeDlgShowing;

    /**
     * Request code handed to MtgPageIntentUtils.goToPermissionPage when the settings page is
     * opened.
     */
    private static final int REQUEST_PERMISSION_SETTING = 0xC9;
    private static final long CHECK_REPEAT_TIME = 200;

    private MtgPermissionUtil(){
    }

    public static MtgPermissionUtil getInstance(){
        // The instance is checked once without the lock and again inside it. The lock is therefore
        // taken only while no instance exists, and a thread that waited on the lock does not
        // create a second one.
        if (mInstance == null){
            synchronized (MtgPermissionUtil.class) {
                if (mInstance == null){
                    mInstance = new MtgPermissionUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * Returns true when the permission counts as granted. On ROMs matched by checkIsLowVerOppoRom
     * or checkIsLowVerVivoRom, CAMERA and RECORD_AUDIO are judged by opening the device through
     * the probe methods below. Every other permission, and every permission on other ROMs, goes
     * through ContextCompat.checkSelfPermission.
     */
    public boolean checkIsPermissionGratned(Context context, String permission) {
        if (MtgFWRomUtils.checkIsLowVerOppoRom() || (MtgFWRomUtils.checkIsLowVerVivoRom())) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                return checkOppoVivoCameraPermissions();
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                return checkOppoVivoAudioPermission(context);
            }
        }

        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Decides microphone access by actually recording. When checkIsVerOppoRom5_6 matches, the
     * normal permission check is used instead. Otherwise a start that throws
     * IllegalStateException, or a recording state other than the expected one afterwards, means
     * false. The recorder is released on each return path so the microphone is not held.
     */
    public boolean checkOppoVivoAudioPermission(Context context) {
        if (MtgFWRomUtils.checkIsVerOppoRom5_6()) {
            return  ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED;
        }

        // The buffer size and constructor arguments are fixed. The recorder is only started and
        // stopped and is never read from.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
        AudioRecord audioRecord = new AudioRecord(1, 44100, 12, 2, minBufferSize);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {

            e.printStackTrace();
            audioRecord.release();
            return false;
        }
        if (audioRecord.getRecordingState() != 3) {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    /**
     * Decides camera access by opening the camera. On ROMs matched by checkIsVerOppoRom5_6,
     * returning from open without an exception gives true. On low-version Oppo or checkIsVivoRom
     * ROMs, it returns the private boolean field mHasPermission of the opened Camera, read by
     * reflection. All other ROMs get true. Any exception, such as a missing field, yields false.
     */
    public boolean checkOppoVivoCameraPermissions(){
        boolean result = true;
        Camera camera = null;
        try {
            if (MtgFWRomUtils.checkIsVerOppoRom5_6()) {
                camera = Camera.open();
                if (camera != null) {
                    camera.release();
                }
                camera = null;
                return true;
            } else if (MtgFWRomUtils.checkIsLowVerOppoRom() || MtgFWRomUtils.checkIsVivoRom()){
                camera = Camera.open();
                // Camera.open can return null. In that case getClass throws, and the catch returns
                // false with nothing to release.
                Field cameraFlag = camera.getClass().getDeclaredField("mHasPermission");
                cameraFlag.setAccessible(true);
                result = (boolean)cameraFlag.get(camera);
                if (camera != null) {
                    camera.release();
                }
                camera = null;
                return result;
            } else {
                return true;
            }

        } catch (Exception e) {
            // Releases the camera if it was opened before the failure, so the device is not left
            // locked.
            if (camera != null) {
                camera.release();
            }
            camera = null;
            return false;
        }
    }

    /**
     * Converts the list to an array and makes the system request with the given code, so the
     * answer reaches the activity's permission callback under that code. Low-version Oppo and
     * checkIsVivoRom ROMs go through requestPermissionsVivo instead.
     */
    public void requestPermissions(int requestCode, Activity activity, List<String> permissions) {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        String[] allNeedPermissions = permissions.toArray(new String[permissions.size()]);

        if (MtgFWRomUtils.checkIsLowVerOppoRom() || MtgFWRomUtils.checkIsVivoRom()) {
            requestPermissionsVivo(requestCode, activity, allNeedPermissions);
        } else {
            ActivityCompat.requestPermissions(activity,
                    allNeedPermissions, requestCode);
        }
    }

    /**
     * Touches the camera or microphone for each matching permission, then requests every
     * permission passed in. The list gets one entry per input, so the request is skipped only when
     * the input array is empty.
     */
    private void requestPermissionsVivo(int requestCode, @NonNull Activity context, @NonNull String[] permissions) {
        List<String> permissionListTmp = new ArrayList();

        for (String permission : permissions) {
            // the checks are run only for their side effect of touching the device; results are ignored
            if (Manifest.permission.CAMERA.equals(permission)) {
                this.checkOppoVivoCameraPermissions();
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                this.checkOppoVivoAudioPermission(context);
            }

            permissionListTmp.add(permission);
        }

        if (!permissionListTmp.isEmpty()) {
            String[] tmpPermissionsArr = permissionListTmp.toArray(new String[permissionListTmp.size()]);

            ActivityCompat.requestPermissions(context, tmpPermissionsArr, requestCode);
        }
    }


    /**
     * return whether need show AudioPermissionRequest UI
     * @param context
     * @param requestCode
     * @return
     */
    public boolean showAudioPermissionRequestDlg(Activity context, int requestCode,
                                              PermissionNotNoticeCallback notNoticeCallback) {
        // A null activity shows nothing and the method returns false.
        if (context == null) {
            return false;
        }
        final Activity act = context;
        List<String> permissionLists = new ArrayList<>();
        permissionLists.add(Manifest.permission.RECORD_AUDIO);
        String needPermission = _getRequestPermissionsStr(context, permissionLists);
        String veryImpRememberText = context.getResources()
                .getString(R.string.mtgui_permission_request_go_to_permit);
        String permissionRememberText = String.format(veryImpRememberText, needPermission);

        // Once the stored flag is true, this branch is taken on every call, whatever the system
        // rationale says. Example: the first call, with no rationale and the flag false, makes the
        // system request. After one denial the system reports a rationale, the flag is stored as
        // true here, and from then on every call shows the settings dialog and returns false.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)
                || SharedPreferencesUtils.getRequestAudioPermissionRationale(context)) {
            SharedPreferencesUtils.setRequestAudioPermissionRationale(context, true);
            //first time don't notice, then go to permission setting page
            _showPermissionRequestRememberNotNoticeDlg(context, permissionLists, requestCode, notNoticeCallback);

            return false;
        } else {
            // Reached when neither the rationale nor the flag is set. The system prompt is
            // requested directly. If a callback is given, it receives a title built from the app
            // label and the permission name, plus the microphone explanation, so it can show its
            // own text beside the prompt.
            if (!SharedPreferencesUtils.getRequestAudioPermissionRationale(context)) {
                //first time request audio permission
                requestPermissions(requestCode, context, permissionLists);

                if (notNoticeCallback != null) {
                    String appName = act.getPackageManager().
                            getApplicationLabel(act.getApplicationInfo()).toString();
                    String permissionRequestTitle = context.getResources()
                            .getString(R.string.mtgui_permission_request_title);
                    String requestTitleText = String.format(permissionRequestTitle, appName, needPermission);
                    String requestContent =  context.getResources()
                            .getString(R.string.mtgui_permission_mic_request_content);
                    notNoticeCallback.onShowPermissionUI(requestTitleText, requestContent);
                }

                return true;
            }
            //already request one time audio permission
            MtgUIDialogMgr.getInstance().showDialog(7, context, null, permissionRememberText,
                    null,
                    null,
                    context.getResources().getString(R.string.mtgui_go_to_permit),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferencesUtils.setRequestAudioPermissionRationale(context, true);
                            requestPermissions(requestCode, context, permissionLists);
                        }
                    });
            return true;
        }
    }


    /**
     * return whether need show CameraPermissionRequest UI
     * @param context
     * @param requestCode
     * @return
     */
    public boolean showCameraPermissionRequestDlg(Activity context, int requestCode,
                                                  PermissionNotNoticeCallback notNoticeCallback) {
        // Follows the same decision flow as showAudioPermissionRequestDlg, using CAMERA and the
        // stored camera flag. It returns false when the activity is null or the settings dialog is
        // shown, and true when the system request is made.
        if (context == null) {
            return false;
        }
        final Activity act = context;
        List<String> permissionLists = new ArrayList<>();
        permissionLists.add(Manifest.permission.CAMERA);
        String needPermission = _getRequestPermissionsStr(context, permissionLists);
        String veryImpRememberText = context.getResources()
                .getString(R.string.mtgui_permission_request_go_to_permit);
        String permissionRememberText = String.format(veryImpRememberText, needPermission);
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)
                || SharedPreferencesUtils.getRequestCameraPermissionRationale(context)) {
            SharedPreferencesUtils.setRequestCameraPermissionRationale(context, true);
            //first time don't notice, then go to permission setting page
            _showPermissionRequestRememberNotNoticeDlg(context, permissionLists, requestCode, notNoticeCallback);
            return false;
        } else {
            // Here the callback receives the camera explanation string as its content text.
            if (!SharedPreferencesUtils.getRequestCameraPermissionRationale(context)) {
                //request camera permission for the first time
                requestPermissions(requestCode, context, permissionLists);

                if (notNoticeCallback != null) {
                    String appName = act.getPackageManager().
                            getApplicationLabel(act.getApplicationInfo()).toString();
                    String permissionRequestTitle = context.getResources()
                            .getString(R.string.mtgui_permission_request_title);
                    String requestTitleText = String.format(permissionRequestTitle, appName, needPermission);
                    String requestContent =  context.getResources()
                            .getString(R.string.mtgui_permission_camera_request_content);
                    notNoticeCallback.onShowPermissionUI(requestTitleText, requestContent);
                }

                return true;
            }
            //already request camera permission one time
            MtgUIDialogMgr.getInstance().showDialog(7, context, null, permissionRememberText,
                    null,
                    null,
                    context.getResources().getString(R.string.mtgui_go_to_permit),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferencesUtils.setRequestCameraPermissionRationale(context, true);
                            requestPermissions(requestCode, context, permissionLists);
                        }
                    });

            return true;
        }
    }

    /**
     * Shows a two-button dialog that names the missing permissions. Cancel only shows a toast
     * telling the user to grant them in settings. The other button requests the whole list again.
     */
    private void _showPermissionRequestDlg(Activity context, List<String> permissionLists) {
        if (context == null) {
            return;
        }

        String permissionResult = _getRequestPermissionsStr(context, permissionLists);

        String permitText = context.getResources()
                .getString(R.string.mtgui_permission_request_go_to_permit);
        final String permissionRequestText = String.format(permitText, permissionResult);

        String imPermitText = context.getResources()
                .getString(R.string.mtgui_toast_go_to_settings_grant_permission);
        final String permissionImText = String.format(imPermitText, permissionResult);

        MtgUIDialogMgr.getInstance().showDialog(7, context, null, permissionRequestText,
                context.getResources().getString(R.string.mtgui_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MtgUICustomToastUtils.showCustomTips(context, permissionImText);
                    }
                },
                context.getResources().getString(R.string.mtgui_go_to_permit),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This uses PERMISSION_REQUEST_CODE so that onPermissionResult processes
                        // the answer.
                        requestPermissions(PERMISSION_REQUEST_CODE, context, permissionLists);
                    }
                });
    }

    /**
     * Shows the dialog used once the user has declined before. Both buttons clear
     * isPermissionNotNoticeDlgShowing and, if a callback was given, report requestCode to it. Only
     * the second button opens the app's permission settings page first.
     */
    private void _showPermissionRequestRememberNotNoticeDlg(Activity context, List<String> permissionLists,
                                                            final int requestCode,
                                                            final PermissionNotNoticeCallback callback) {
        if (context == null) {
            return;
        }
        isPermissionNotNoticeDlgShowing = true;
        String needPermission = _getRequestPermissionsStr(context, permissionLists);
        String permitText = context.getResources()
                .getString(R.string.mtgui_permission_request_remember_not_permit);
        final String permissionRequestText = String.format(permitText, needPermission);

        MtgUIDialogMgr.getInstance().showDialog(7, context, null, permissionRequestText,
            context.getResources().getString(R.string.mtgui_cancel),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPermissionNotNoticeDlgShowing = false;

                    if (callback != null) {
                        callback.onPermissionNotNoticeClicked(requestCode);
                    }
                }
            },
            context.getResources().getString(R.string.mtgui_go_to_permit_setting),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MtgPageIntentUtils.goToPermissionPage(context, REQUEST_PERMISSION_SETTING);

                    isPermissionNotNoticeDlgShowing = false;

                    if (callback != null) {
                        callback.onPermissionNotNoticeClicked(requestCode);
                    }
                }
            });

    }

    public boolean checkSelfPermissions(Activity context, String[] needPermissions,
                                         MtgPermissionListener listener) {

        if (context == null){
            throw new IllegalArgumentException("context can not be null");
        }

        if (!(context instanceof Activity)
                || !(context instanceof Activity)){
            throw new IllegalArgumentException("current context should be an instance of Activity !");
        }

        if (context.isFinishing()){
            throw new IllegalStateException("current context should not at finishing state !");
        }

        // This state lives on the singleton and is overwritten on every call. onPermissionResult
        // compares against whatever the latest call stored.
        mAlreadyGrantedPermissions = new ArrayList<>();
        List<String> unGrantedList = new ArrayList<>();
        mListener = listener;
        mAllNeedGrantedPermissions = needPermissions;
        // This throws on a null or finishing activity. It returns true only when everything is
        // already granted. Otherwise it shows a dialog and returns false, and the outcome arrives
        // through onPermissionResult.
        int needRequestPermissionCount = needPermissions.length;

        // Each permission is sorted into granted or missing through checkIsPermissionGratned, so
        // the device probes above may run during this loop.
        for (String permission : needPermissions){
            if (checkIsPermissionGratned(context, permission)) {
                mAlreadyGrantedPermissions.add(permission);
            } else {
                unGrantedList.add(permission);
            }
        }

        // An empty needPermissions array gives 0 == 0, so the method returns true without showing
        // any dialog.
        int alreadyGrantedCount = mAlreadyGrantedPermissions.size();
        if (alreadyGrantedCount == needRequestPermissionCount) {
            //已经全部都有权限了，不用再申请了
            return true;
        }

        // Only the first missing permission's rationale decides which dialog appears, but the
        // dialog names the whole missing list. The settings dialog gets request code 0 and no
        // callback, so clicking its buttons reports to no one.
        if (!unGrantedList.isEmpty()) {
            //只检查第一个还没获得的权限
            boolean hasRememberNotNotice =
                    ActivityCompat.shouldShowRequestPermissionRationale(context, unGrantedList.get(0));

            if (hasRememberNotNotice) {//has remember and not notice
                _showPermissionRequestRememberNotNoticeDlg(context, unGrantedList, 0, null);
            } else {//not remember and not notice
                _showPermissionRequestDlg(context, unGrantedList);
            }
        }
        return false;
    }



    public void onPermissionResult(Activity context, int requestCode, String[] permissions,
                                    int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled here. That is the code the request dialog in
        // _showPermissionRequestDlg uses. An empty grantResults array is ignored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (mAllNeedGrantedPermissions == null
                || mAllNeedGrantedPermissions == null || grantResults.length <= 0) {
                return;
            }

            List<String> grantedPermissions = new ArrayList<>();
            List<String> deniedPermissions = new ArrayList<>();
            // Walks grantResults by index and reads the permission at the same index, so
            // permissions must be at least as long as grantResults.
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission);
                } else {
                    deniedPermissions.add(permission);
                }
            }

            // Merges newly granted permissions into the list from checkSelfPermissions. Example:
            // with [CAMERA, RECORD_AUDIO] needed and CAMERA already granted, a result granting
            // RECORD_AUDIO brings the list to size 2, equal to the needed length, so the listener
            // fires. If RECORD_AUDIO is denied, the size stays 1 and nothing is called. Denied
            // permissions are collected but not reported.
            for (String permission : grantedPermissions) {
                if (!mAlreadyGrantedPermissions.contains(permission)) {
                    mAlreadyGrantedPermissions.add(permission);
                }
            }

            if ((mAllNeedGrantedPermissions.length == mAlreadyGrantedPermissions.size())
                    && mListener != null
                    && !mAlreadyGrantedPermissions.isEmpty()) {
                mListener.onPermissionGranted(mAlreadyGrantedPermissions);
            }
        }
    }

    /**
     * Joins the display names of the permissions with the localized separator string. The loop
     * stops at the first permission that _getPermissionName does not map, so that entry and every
     * later one are left out. Example: [CAMERA, RECORD_AUDIO] gives the camera name, the
     * separator, then the microphone name.
     */
    private String _getRequestPermissionsStr(Activity activity, List<String> permissionsList) {

        StringBuilder strBuffer = new StringBuilder();
        String pauseMarkStr = activity.getResources().getString(R.string.mtgui_permission_request_content_pause_mark);
        for (int index = 0; index < permissionsList.size(); index++) {
            String permissionName = _getPermissionName(activity, permissionsList.get(index), "");
            if (permissionName.isEmpty()) {
                break;
            }
            if (index > 0) {
                strBuffer.append(pauseMarkStr);
            }
            strBuffer.append(permissionName);
        }
        return strBuffer.toString();
    }

    /**
     * Maps four permissions to short localized names. Any other permission returns the name
     * argument unchanged, and callers pass an empty string for it.
     */
    private String _getPermissionName(Context context, String permission, String name) {
        if (permission.equals(Manifest.permission.CAMERA)) {
            name = context.getResources().getString(R.string.mtgui_camera);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            name = context.getResources().getString(R.string.mtgui_mic);
        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            name = context.getResources().getString(R.string.mtgui_telephone);
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            name = context.getResources().getString(R.string.mtgui_permission_request_content_storage);
        }

        return name;
    }

    //显示更多权限文本的接口(备用接口)
    private String _getRequestPermissionsContentStr(Activity activity, List<String> permissionsList) {
        StringBuilder strBuffer = new StringBuilder();
        String pauseMarkStr = activity.getResources().getString(R.string.mtgui_permission_request_content_pause_mark);
        for (int index = 0; index < permissionsList.size(); index++) {
            String permissionName = _getPermissionContentName(activity, permissionsList.get(index), "");
            if (permissionName.isEmpty()) {
                break;
            }
            if (index > 0) {
                strBuffer.append(pauseMarkStr);
            }
            strBuffer.append(permissionName);
        }

        return strBuffer.toString();
    }

    /**
     * Maps the same four permissions to explanation strings. WRITE_EXTERNAL_STORAGE uses the same
     * resource here as in _getPermissionName.
     */
    private String _getPermissionContentName(Context context, String permission, String name) {
        if (permission.equals(Manifest.permission.CAMERA)) {
            name = context.getResources().getString(R.string.mtgui_permission_request_content_camera);
        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
            name = context.getResources().getString(R.string.mtgui_permission_request_content_audio);
        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
            name = context.getResources().getString(R.string.mtgui_permission_request_content_call);
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            name = context.getResources().getString(R.string.mtgui_permission_request_content_storage);
        }

        return name;
    }

    /**
     * Called from onPermissionResult once every permission from the last checkSelfPermissions
     * call is granted.
     */
    public interface MtgPermissionListener{
        void onPermissionGranted(List<String> alreadyGainedPermissions);
    }

    /**
     * Callback used by the show...RequestDlg methods to hand control back to the caller.
     */
    public interface PermissionNotNoticeCallback {
        /**
         * Receives the request code given to the settings dialog after either of its buttons is
         * clicked.
         */
        void onPermissionNotNoticeClicked(int requestCodeForNotNoticeClik);
        /**
         * Receives the formatted title and explanation when a first system request is made, so the
         * caller can show its own UI alongside the system prompt.
         */
        void onShowPermissionUI(String titleText, String contentText);
    }


}
