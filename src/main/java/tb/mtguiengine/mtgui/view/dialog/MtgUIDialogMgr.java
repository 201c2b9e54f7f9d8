/*
 * Keeps the meeting UI's pop-up dialogs in one eagerly created singleton, so any screen can open,
 * query or close them by an integer id. The showDialog and showVerticalDialog overloads resolve
 * strings and defaults, then pass them to a few builders that check the Activity, show the dialog
 * and record it in a SparseArray under its id. Three reconnect and countdown dialogs are kept in
 * their own fields instead, created lazily and reused. The id-dispatching showDialog, and the
 * wrappers routed through it, refuse to show anything while the reconnect prompt (id 5) is
 * registered or the waiting-reconnect dialog is visible; otherwise they dismiss every dialog
 * before showing the requested one. Wrappers without an Activity parameter take it from the
 * listener set by setUIChangeListener, and while that listener is null they do nothing.
 */
package tb.mtguiengine.mtgui.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.view.chat.utils.ChatNameUtil;

/** 集中管理dialog */
public final class MtgUIDialogMgr {
    /**
     * Created when the class loads, so getInstance() never returns null, and every internal
     * MtgUIDialogMgr.getInstance() call reaches this same object.
     */
    private static MtgUIDialogMgr mInstance = new MtgUIDialogMgr();

    /**
     * Maps a dialog id to the AlertDialog last registered under it. Entries are added after show()
     * and removed by closeDlg(), clear(), or the dismiss listener of the dialog that still owns
     * the entry. isDlgShowing() reads only this map.
     */
    private SparseArray<AlertDialog> msparseArrayDlg = new SparseArray<>();

    /**
     * Reconnect countdown dialog. It is created by the first showWaitingReconnectDlg() and reused
     * after that, and is set to null only by a dismiss that actually runs, or by destroy().
     */
    private MtgUIWaitingReconnectDialog mDialogWaitingReconnect;
    /**
     * Waiting-room reconnect dialog. It has the same lazy creation and reuse rules as the
     * reconnect countdown field above.
     */
    private MtgUIWaitingRoomReconnectDialog mDialogWaitingRoomReconnect;
    /**
     * Leave countdown dialog. A reused instance has its time reset by each showPassiveLeaveDlg()
     * call.
     */
    private MtgUIPassiveLeaveDialog mDialogPassiveLeave;

    /**
     * Supplies the Activity for the wrappers that take no Activity argument. While this is null,
     * those wrappers return without showing anything.
     */
    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    private MtgUIDialogMgr() {
    }

    public static MtgUIDialogMgr getInstance() {
        return mInstance;
    }

    public void initModule() {

    }

    /**
     * release
     */
    public void destroy() {
        // The dismiss runs before the references are dropped, so any special dialog that is
        // showing on a live Activity is closed first. Once the fields are null, the next show call
        // builds fresh instances on whatever Activity it is given.
        _dismissAllDlg();

        mDialogWaitingReconnect = null;
        mDialogWaitingRoomReconnect = null;
        mDialogPassiveLeave = null;
    }

    /**
     * Closes each of the three special dialogs that is showing, then every id-registered dialog
     * through clear(). A special dialog whose owner Activity is missing, finishing or destroyed is
     * neither dismissed nor released, so its instance can survive this call.
     */
    private void _dismissAllDlg() {
        if (MtgUIDialogMgr.getInstance().isWaittingRoomReconnectDlgShow()) {
            MtgUIDialogMgr.getInstance().dismissWaitingRoomReconnectDlg();
        }

        if (MtgUIDialogMgr.getInstance().isWaittingReconnectDlgShow()) {
            MtgUIDialogMgr.getInstance().dismissWaitingReconnectDlg();
        }


        if (MtgUIDialogMgr.getInstance().isPassiveLeaveDlgShow()) {
            MtgUIDialogMgr.getInstance().dismissPassiveLeaveDlg();
        }

        // clear() empties the map even for entries it does not dismiss, so afterwards
        // isDlgShowing() is false for every id.
        clear();
    }

    // =============================================================================================

    // 显示dialog
    public void showDialog(int dlgID, Context context, CharSequence msg, CharSequence title, CharSequence firstBtntxt, int colorid,
                           View.OnClickListener firstListener, CharSequence sectxt, View.OnClickListener secListener,
                           CharSequence thirdtxt, View.OnClickListener thirdListener, int style) {
        // 如果activity 销毁就不再显示dialog
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing or destroyed Activity can no longer host a window. Returning here also
            // leaves any dialog already registered under dlgID untouched and still registered.
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }

        // Closing the previous dialog for this id first keeps at most one dialog per id in the
        // map. For example, showing id 21 twice dismisses the first dialog before the second
        // appears.
        MtgUIDialogMgr.getInstance().closeDlg(dlgID);

        // style is passed to MtgUIDialog unchanged. The delegating overloads supply
        // DIALOG_STYLE_DEFAULT, and within this class only the privacy notice passes
        // DIALOG_STYLE_BLUE_BUTTON.
        MtgUIDialog dialog = new MtgUIDialog(context, R.style.mtgui_custom_dialog_with_70Opaque_dark_bg, style);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle(title);
        dialog.setShowMsg(msg);
        dialog.setFirstBtnText(firstBtntxt, firstListener);
        // colorid is 0 from every overload without a colour parameter. _showExitGroupingMeetingDlg
        // passes R.color.colorRedExitGrouping here.
        dialog.setFirstBtnColor(colorid);
        dialog.setSecBtnText(sectxt, secListener);
        dialog.setThridBtnText(thirdtxt, thirdListener);
        // With both flags false, neither the back key nor an outside tap closes the dialog. It
        // goes away through closeDlg(), clear(), a new show under the same id, or whatever the
        // button handlers do.
        dialog.setCancelable(false);
        dialog.show();
        // The listener checks identity. If this dialog's dismiss callback arrives after a newer
        // dialog has been stored under the same id, the newer entry stays, and only the dialog
        // that still owns the entry removes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (msparseArrayDlg.get(dlgID) == dialog) {
                    msparseArrayDlg.remove(dlgID);
                }
            }
        });

        // From here until closeDlg(), clear() or a dismiss, isDlgShowing(dlgID) reports true for this id.
        msparseArrayDlg.put(dlgID, dialog);
    }

    // 显示dialog, 按钮竖向排列
    public void showVerticalDialog(int dlgID, Context context, CharSequence msg, CharSequence title, CharSequence firstBtnText, int colorId,
                                   View.OnClickListener firstListener, CharSequence secondText, int secondColorId, View.OnClickListener secondListener,
                                   CharSequence thirdText, int thirdColorId, View.OnClickListener thirdListener
    ) {
        // 如果activity 销毁就不再显示dialog
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Same Activity guard as the horizontal builder: nothing is shown or closed when the
            // Activity is finishing or destroyed.
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }

        // As in the horizontal builder, any earlier dialog under this id is closed first, so
        // replacing an id never leaves two of its dialogs registered.
        MtgUIDialogMgr.getInstance().closeDlg(dlgID);

        // The vertical dialog takes no style argument. Instead, each of the three buttons gets its
        // own colour below, where 0 is what callers pass when they do not want a specific colour.
        MtgUIVerticalDialog dialog = new MtgUIVerticalDialog(context, R.style.mtgui_custom_dialog_with_70Opaque_dark_bg);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle(title);
        dialog.setShowMsg(msg);
        dialog.setFirstBtnText(firstBtnText, firstListener);
        dialog.setFirstBtnColor(colorId);
        dialog.setSecBtnText(secondText, secondListener);
        dialog.setSecondBtnColor(secondColorId);
        dialog.setThridBtnText(thirdText, thirdListener);
        dialog.setThirdBtnColor(thirdColorId);

        dialog.setCancelable(false);
        dialog.show();
        // The same identity check as the horizontal builder, so a late dismiss of a replaced
        // dialog cannot remove its successor's entry.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (msparseArrayDlg.get(dlgID) == dialog) {
                    msparseArrayDlg.remove(dlgID);
                }
            }
        });

        // Registered only after show() and after the listener is attached, so isDlgShowing(dlgID)
        // becomes true only once the dialog has been asked to display.
        msparseArrayDlg.put(dlgID, dialog);
    }

    // 显示dialog, 使用默认的style,数据用资源ID获取
    public void showDialog(final int dlgID, Context context, int titleid, int msgid, int btnIdFirst,
                           View.OnClickListener firstListener, int btnIdSec, View.OnClickListener secListener, int btnIdThird, View.OnClickListener thirdListener) {
        // A button id of 0 means no text: the string stays null and reaches the builder as null.
        // For example, the six-argument resource overload passes 0 for the second and third
        // buttons, so only the first gets a label.
        String firstBtnString = null;
        if (btnIdFirst != 0) {
            firstBtnString = context.getResources().getString(btnIdFirst);
        }
        String secBtnString = null;
        if (btnIdSec != 0) {
            secBtnString = context.getResources().getString(btnIdSec);
        }
        String thirdBtnString = null;
        if (btnIdThird != 0) {
            thirdBtnString = context.getResources().getString(btnIdThird);
        }

        // msgid fills the msg argument and titleid the title argument. Both are resolved
        // unconditionally, so unlike the button ids they cannot be 0, because
        // Resources.getString(0) throws NotFoundException. The first button colour is 0 and the
        // style is the default.
        showDialog(dlgID, context, context.getResources().getString(msgid),
                context.getResources().getString(titleid), firstBtnString, 0,
                firstListener, secBtnString, secListener,
                thirdBtnString, thirdListener, MtgUIDialog.DIALOG_STYLE_DEFAULT);
    }

    // 显示dialog, 数据用资源ID获取
    public void showDialog(int dlgID, Context context, int titleid, int msgid, int btnIdFirst,
                           View.OnClickListener firstListener, int btnIdSec, View.OnClickListener secListener) {
        // Passes third button id 0 and a null listener, so the dialog has at most two labelled
        // buttons.
        showDialog(dlgID, context, titleid, msgid, btnIdFirst, firstListener, btnIdSec, secListener, 0, null);
    }

    public void showDialog(int dlgID, Context context, CharSequence msg, CharSequence title, CharSequence firstBtntxt,
                           View.OnClickListener firstListener, CharSequence sectxt, View.OnClickListener secListener) {
        // Fixes the first button colour at 0, no third button and the default style. Most of the
        // private prompt helpers end up here with msg null and their prompt text in the title
        // slot.
        showDialog(dlgID, context, msg, title, firstBtntxt, 0, firstListener, sectxt, secListener, null, null, MtgUIDialog.DIALOG_STYLE_DEFAULT);
    }

    public void showDialog(int dlgID, Context context, CharSequence msg, CharSequence title, CharSequence firstBtntxt, int colorId,
                           View.OnClickListener firstListener, CharSequence sectxt, View.OnClickListener secListener) {
        // Same as the previous overload, but with the caller's colour for the first button.
        showDialog(dlgID, context, msg, title, firstBtntxt, colorId, firstListener, sectxt, secListener, null, null, MtgUIDialog.DIALOG_STYLE_DEFAULT);
    }

    public void showDialog(int dlgID, Context context, CharSequence msg, CharSequence title, CharSequence firstBtntxt, View.OnClickListener firstListener,
                           CharSequence sectxt, View.OnClickListener secListener,
                           boolean isChecked, CompoundButton.OnCheckedChangeListener checkedChangeListener, int style) {
        // 如果activity 销毁就不再显示dialog
        if (context instanceof Activity) {
            // This checkbox builder repeats the Activity guard but has no close step before it.
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
        }

        // This builder neither calls closeDlg(dlgID) first nor attaches a dismiss listener. Its
        // map entry is removed only by closeDlg(), clear() or a later put under the same id.
        MtgUIDialog dialog = new MtgUIDialog(context, R.style.mtgui_custom_dialog_with_70Opaque_dark_bg, style);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitle(title);
        dialog.setShowMsg(msg);
        dialog.setFirstBtnText(firstBtntxt, firstListener);
        dialog.setSecBtnText(sectxt, secListener);
        dialog.setCancelable(false);

        // Receives the initial checked state and the change listener; showOpenFocusModeTips passes
        // true, so the box starts checked.
        dialog.setCheckBox(isChecked, checkedChangeListener);

        dialog.show();

        msparseArrayDlg.put(dlgID, dialog);
    }

    // 显示dialog, 数据用资源ID获取
    public void showDialog(int dlgID, Context context, int titleid, int msgid, int btnIdFirst,
                           View.OnClickListener firstListener) {
        // Single-button resource form: second button id 0 and a null listener, which in turn
        // passes no third button.
        showDialog(dlgID, context, titleid, msgid, btnIdFirst, firstListener, 0, null);
    }

    public void showDialog(int dlgID, Context context, String msg, String title, String firstBtntxt, View.OnClickListener firstListener) {
        // Single-button String form: the second text and listener are null, so only one labelled
        // button remains.
        showDialog(dlgID, context, msg, title, firstBtntxt, firstListener, null, null);
    }

    // 显示提示框
    public void showDialog(int dlgID, Context context, String msg, int titleid, int firstBtntxtid,
                           View.OnClickListener firstListener) {
        // The message is literal text, while the title and button come from resource ids, which
        // must therefore be valid.
        showDialog(dlgID, context, msg, context.getResources().getString(titleid),
                context.getResources().getString(firstBtntxtid), firstListener, null, null);
    }

    // 显示dialog, 确认清空白板
    private void _showWBClearAll(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Like the other helpers that use the eight-argument overload, this puts the prompt text
        // in the title slot with msg null. firstListener goes to the first button and secListener
        // to the second. Id 15 is one of the two ids that showWBDialog forwards.
        showDialog(15, activity, null,
                activity.getResources().getString(R.string.wb_dlg_confirm_clear_all),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm), secListener);
    }

    // 显示dialog, 确认关闭白板
    private void _showWBClose(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Whiteboard close confirmation under id 16, the other id showWBDialog forwards. It uses
        // the request cancel/ok strings rather than the plain cancel/confirm pair.
        showDialog(16, activity, null,
                activity.getResources().getString(R.string.wb_dlg_confirm_close),
                activity.getResources().getString(R.string.mtgui_dialog_request_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_request_ok), secListener);
    }

    // 超过房间内最大人数
    private void _showMaxAttendeesInRoomDlg(Activity activity, View.OnClickListener listener) {
        // The max-attendees string is a format template filled with the participant term. The
        // dialog has one confirm button and registers as id 17.
        showDialog(17, activity, null,
                String.format(activity.getString(R.string.mtgui_dialog_max_attendees_in_room),
                        activity.getString(R.string.mtgui_public_meeting_participant_name)),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // app key license 过期
    private void _showAppKeyLicenseExpireDlg(Activity activity, View.OnClickListener listener) {
        // Single confirm button under id 18 with no format arguments.
        showDialog(18, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_app_key_license_expire),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // 发送 打开 音频请求
    private void _showReqAudioPermissionDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Registered as id 1. showAudioPermissionReqDlg reaches it through the dispatcher, passing
        // its request handler as firstListener and null as secListener.
        showDialog(1, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_request_audio_permission),
                activity.getResources().getString(R.string.mtgui_dialog_request_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_request_ok), secListener);
    }

    // 发起 开启屏幕共享
    private void _showReqStartScreenShareDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Screen-share start confirmation under id 20, with cancel/confirm buttons wired to the
        // first and second listeners.
        showDialog(20, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_start_share),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm), secListener);
    }

    // 发送 打开 视频请求
    private void _showReqVideoPermissionDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Registered as id 2, the id showVideoPermissionReqDlg dispatches, which passes null as
        // secListener.
        showDialog(2, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_request_video_permission),
                activity.getResources().getString(R.string.mtgui_dialog_request_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_request_ok), secListener);
    }

    // 发送 关闭 音频请求   主持人关闭音频
    private void _showCancelReqAudioDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 3, using the same request cancel/ok button pair as the permission requests.
        showDialog(3, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_cancel_request_audio),
                activity.getResources().getString(R.string.mtgui_dialog_request_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_request_ok), secListener);
    }

    // 发送 关闭 视频请求   主持人关闭视频
    private void _showCancelReqVideoDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 4, the video counterpart of id 3, with the same button strings.
        showDialog(4, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_cancel_request_video),
                activity.getResources().getString(R.string.mtgui_dialog_request_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_request_ok), secListener);
    }

    // 断开连接 开始重连
    private void _showReconnectDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 5 is the reconnect prompt. While it is registered, the dispatching showDialog and
        // _showHostInviteGroupingMeetingDlg show nothing.
        showDialog(5, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_try_reconnect),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_reconnect), secListener);
    }

    // 踢掉与会人员
    private void _showKickOutDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 7. The kick-out text is a template filled with the meeting term; showKickoutDlg
        // supplies the first listener.
        showDialog(7, activity,
                null,
                String.format(
                        activity.getResources().getString(R.string.mtgui_dialog_kickout_user),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm), secListener);
    }

    // 被踢
    private void _showKickOutByHostDlg(Activity activity, View.OnClickListener listener) {
        // Id 8 has one confirm button, so the dispatcher forwards only firstListener.
        showDialog(8, activity,
                null,
                String.format(activity.getResources().getString(R.string.mtgui_dialog_kickout_byhost),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)
                ), activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // 设置会议隐私公告提示
    private void _showMeetingPrivacyNoticeDlg(Activity activity, View.OnClickListener listener) {
        showDialog(31, activity,
                null,
                activity.getResources().getString(R.string.mtgui_dialog_set_view_meeting_privacy_tips), null, 0, null,
                activity.getResources().getString(R.string.mtgui_i_know), listener,
                null, null, MtgUIDialog.DIALOG_STYLE_BLUE_BUTTON);
    }

    // 关闭会议
    private void _showCloseMeetingByHostDlg(Activity activity, View.OnClickListener listener) {
        // Id 11, with one confirm button and a message formatted with the meeting term.
        showDialog(11, activity,
                null,
                String.format(
                        activity.getResources().getString(R.string.mtgui_dialog_close_meeting_byhost_or_server),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_confirm),
                listener);
    }

    // 重复的uid
    private void _showDisconnectDuplicateUidDlg(Activity activity, View.OnClickListener listener) {
        // The meeting term is passed as both format arguments of the duplicate-uid string. The
        // dialog has one confirm button and uses id 12.
        showDialog(12, activity,
                null,
                String.format(
                        activity.getResources().getString(R.string.mtgui_dialog_disconnect_duplicate_uid),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // 离开会议
    private void _showLeaveMeetingDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 9. It shares its message text with the waiting-room leave prompt below, but its own
        // id lets each be queried and closed separately.
        showDialog(9, activity,
                null,
                String.format(activity.getResources().getString(R.string.mtgui_dialog_leave_meeting),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm), secListener);
    }

    // 离开等候室
    private void _showLeaveWaitingRoomDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Uses the same strings as id 9, but registered as id 32 for the waiting-room case.
        showDialog(32, activity,
                null,
                String.format(activity.getResources().getString(R.string.mtgui_dialog_leave_meeting),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm), secListener);
    }

    // 从等候室中移除
    private void _showRemoveFromWaitingRoomDlg(Activity activity, View.OnClickListener listener) {
        // Id 33, single confirm button, message formatted with the meeting term.
        showDialog(33, activity,
                null,
                String.format(activity.getResources().getString(R.string.mtgui_dialog_remove_from_meeting),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // 关闭会议
    private void _showCloseMeetingDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 10, a two-button confirmation whose message is formatted with the meeting term.
        showDialog(10, activity,
                null,
                String.format(activity.getResources().getString(R.string.mtgui_dialog_close_meeting),
                        activity.getResources().getString(R.string.mtgui_public_meeting_name)),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm), secListener);
    }

    // 显示dialog "视频窗口数已满"
    private void _showVideoFullDlg(Activity activity, View.OnClickListener listener) {
        // Single confirm button registered as id 21.
        showDialog(21, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_video_full),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // 显示dialog "音频窗口数已满"
    private void _showAudioFullDlg(Activity activity, View.OnClickListener listener) {
        showDialog(21, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_audio_full),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    // 分组讨论退出分组
    private void _showExitGroupingMeetingDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        CharSequence leftButton;

        // The label depends on the language: for a Chinese locale the exit text is formatted with
        // the meeting term, otherwise the raw string is used without formatting.
        if (MtgUIScreenUtils.isLocalLanguageZh(activity)) {
            leftButton = String.format(activity.getResources().getString(R.string.mtgui_dialog_exit_meeting),
                    activity.getResources().getString(R.string.mtgui_public_meeting_name));
        } else {
            leftButton = activity.getResources().getString(R.string.mtgui_dialog_exit_meeting);
        }

        // Uses the overload with a colour parameter, so the first (exit) button is red. The cancel
        // button gets secListener, and the dialog registers as id 23.
        showDialog(23,
                activity,
                null,
                String.format(
                        activity.getString(R.string.mtgui_dialog_exit_grouping_meeting),
                        activity.getString(R.string.mtgui_public_meeting_main_session)
                ),
                leftButton, R.color.colorRedExitGrouping, firstListener,
                activity.getResources().getString(R.string.mtgui_dialog_cancel),
                secListener
        );
    }

    // 分组讨论点击（<）
    private void _showLeaveGroupingMeetingDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        CharSequence leftButton;

        // Same language-dependent exit label as the exit dialog above.
        if (MtgUIScreenUtils.isLocalLanguageZh(activity)) {
            leftButton = String.format(activity.getResources().getString(R.string.mtgui_dialog_exit_meeting),
                    activity.getResources().getString(R.string.mtgui_public_meeting_name));
        } else {
            leftButton = activity.getResources().getString(R.string.mtgui_dialog_exit_meeting);
        }

        // Vertical three-button layout under id 24. The first button returns to the main session
        // (colour 0, firstListener), the second is the red exit label (secListener), and the third
        // is cancel, with colour 0 and no listener.
        showVerticalDialog(24,
                activity,
                null,
                String.format(
                        activity.getString(R.string.mtgui_dialog_leave_grouping_meeting),
                        activity.getString(R.string.mtgui_public_meeting_main_session)
                ),
                String.format(
                        activity.getString(R.string.mtgui_dialog_go_home_meeting),
                        activity.getString(R.string.mtgui_public_meeting_main_session)
                ), 0, firstListener,
                leftButton,
                R.color.colorRedExitGrouping, secListener,
                activity.getResources().getString(R.string.mtgui_dialog_cancel),
                0, null
        );
    }

    // 申请主持人权限弹窗
    private void _showInviteHostHelpDlg(Activity activity, View.OnClickListener firstListener, View.OnClickListener secListener) {
        // Id 27. Both the message and the second button's text are templates filled with the host
        // term.
        showDialog(27,
                activity,
                null,
                String.format(
                        activity.getString(R.string.mtgui_dialog_invite_host_help),
                        activity.getString(R.string.mtgui_public_meeting_host_name)
                ),
                activity.getResources().getString(R.string.mtgui_dialog_cancel), firstListener,
                String.format(
                        activity.getString(R.string.mtgui_dialog_invite_host),
                        activity.getString(R.string.mtgui_public_meeting_host_name)
                ),
                secListener
        );
    }

    // 其他人申请主持人
    private void _showInviteHostExistDlg(Activity activity, View.OnClickListener listener) {
        // Id 29, one confirm button, message formatted with the host term.
        showDialog(29,
                activity,
                null,
                String.format(
                        activity.getString(R.string.mtgui_dialog_invite_host_exist),
                        activity.getString(R.string.mtgui_public_meeting_host_name)
                ),
                activity.getResources().getString(R.string.mtgui_dialog_confirm),
                listener
        );
    }

    // 申请主持人权限被拒绝
    private void _showInviteHostHelpRejectDlg(Activity activity, View.OnClickListener listener) {
        // Id 28, one confirm button, message formatted with the host term.
        showDialog(28,
                activity,
                null,
                String.format(
                        activity.getString(R.string.mtgui_dialog_invite_host_help_reject),
                        activity.getString(R.string.mtgui_public_meeting_host_name)
                ),
                activity.getResources().getString(R.string.mtgui_dialog_confirm),
                listener
        );
    }

    // IM - 被屏蔽/禁用
    private void _showIMKickedDlg(Activity activity, View.OnClickListener listener) {
        // Id 30. While this entry is registered, showWaitingRoomReconnectDlg returns without
        // showing.
        showDialog(30, activity, null,
                activity.getResources().getString(R.string.mtgui_dialog_im_user_kicked_off),
                activity.getResources().getString(R.string.mtgui_dialog_confirm), listener);
    }

    /**
     * [分组讨论]
     * 主持人邀请加入组
     *
     * @param applicant 提示内容
     */
    public void _showHostInviteGroupingMeetingDlg(Activity context, String applicant,
                                                  View.OnClickListener leftClickListener,
                                                  View.OnClickListener rightClickListener) {
        // The same gate as the dispatcher: no invitation while the reconnect prompt (id 5) is
        // registered or the waiting-reconnect dialog is visible. Both checks run before
        // _dismissAllDlg(), so a blocked invitation leaves the current dialogs open.
        if (MtgUIDialogMgr.getInstance().isDlgShowing(5)) {
            return;
        }
        if (MtgUIDialogMgr.getInstance().isWaittingReconnectDlgShow()) {
            return;
        }

        _dismissAllDlg();

        // Id 25, with the caller's text as the title and wait/join buttons wired to the left and
        // right listeners.
        showDialog(25,
                context,
                null,
                applicant,
                context.getResources().getString(R.string.mtgui_dialog_wait), leftClickListener,
                context.getResources().getString(R.string.mtgui_dialog_join),
                rightClickListener
        );
    }

    /**
     * [分组讨论]
     * 显示被邀请加入组
     *
     * @param applicant 提示内容
     */
    public void _showJoinGroupingMeetingDlg(Activity context, String applicant,
                                            View.OnClickListener rightClickListener) {
        // Unlike the invitation above, there is no reconnect gate: every dialog is dismissed and
        // id 26 is shown, with a wait button that has no listener.
        _dismissAllDlg();

        showDialog(26,
                context,
                null,
                applicant,
                context.getResources().getString(R.string.mtgui_dialog_wait),
                null,
                context.getResources().getString(R.string.mtgui_dialog_join),
                rightClickListener
        );
    }

    // =============================================================================================


    /**
     * 请求音视频设备权限
     */
    public void showReqAudioVideoPermissionDlg(final int dlgID, final View.OnClickListener onClickListener) {
        // Does nothing until setUIChangeListener() has supplied a listener. The Activity it
        // returns is checked here, and the builder checks it again.
        if (mUIChangeListener != null) {
            if (mUIChangeListener.getActivity().isDestroyed() || mUIChangeListener.getActivity().isFinishing()) {
                return;
            }

            // Calls the single-button String overload directly as id 13, so it skips the
            // dispatcher's reconnect gate and dismiss-all step; only an earlier id-13 dialog is
            // closed.
            MtgUIDialogMgr.getInstance().showDialog(13, mUIChangeListener.getActivity(),
                    null,
                    mUIChangeListener.getActivity().getResources().getString(R.string.mtgui_dialog_req_audio_video_device_permission),
                    mUIChangeListener.getActivity().getResources().getString(R.string.mtgui_dialog_confirm),
                    onClickListener);
        }
    }

    public void showKickoutDlg(int uid) {
        if (mUIChangeListener != null) {
            // 显示dialog "踢掉与会人员"
            MtgUIDialogMgr.getInstance().showDialog(7, mUIChangeListener.getActivity(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MtgEngineMgr.getInstance().mtgControlKit().kickOut(uid);
                }
            }, null);
        }
    }

    public void showOpenFocusModeTips(final View.OnClickListener onCancelClickListener, final View.OnClickListener onConfirmClickListener) {
        if (mUIChangeListener != null) {
            // Checkbox builder under id 35, starting checked. Each toggle writes the new state
            // through SharedPreferencesUtils, using the Activity the listener returns when the
            // toggle happens.
            MtgUIDialogMgr.getInstance().showDialog(35, mUIChangeListener.getActivity(), null,
                    mUIChangeListener.getActivity().getResources().getString(R.string.mtgui_meeting_set_open_focus_mode_tips),
                    mUIChangeListener.getActivity().getResources().getString(R.string.mtgui_dialog_cancel),
                    onCancelClickListener,
                    mUIChangeListener.getActivity().getResources().getString(R.string.mtgui_dialog_confirm),
                    onConfirmClickListener, true,
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SharedPreferencesUtils.setFocusModeNotNoticeSelected(mUIChangeListener.getActivity(), isChecked);
                        }
                    }, MtgUIDialog.DIALOG_STYLE_DEFAULT);
        }
    }

    public void showMeetingPrivacyNoticeDlg(final View.OnClickListener listener) {
        if (mUIChangeListener != null) {
            // The listener is passed as the second one because dispatcher case 31 wires
            // secListener to the only labelled button; the first is null.
            MtgUIDialogMgr.getInstance().showDialog(31, mUIChangeListener.getActivity(), null, listener, null);
        }
    }

    /**
     * 申请自己音频权限
     *
     * @param selfUserInfo 自己的用户信息
     */
    public void showAudioPermissionReqDlg(final MtgUIUser selfUserInfo) {
        if (mUIChangeListener != null) {
            // 显示dialog "发送 打开 音频请求"
            MtgUIDialogMgr.getInstance().showDialog(1, mUIChangeListener.getActivity(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selfUserInfo != null) {
                        if (selfUserInfo.hasPermissionAudio() || selfUserInfo.hasReqPermissionAudio()) {
                            return;
                        }

                        MtgEngineMgr.getInstance().mtgControlKit().reqPermission(1);
                    }
                }
            }, null);
        }
    }

    /**
     * 申请自己视频权限
     *
     * @param userVideo 自己的视频信息
     */
    public void showVideoPermissionReqDlg(final MtgUserVideo userVideo) {
        if (mUIChangeListener != null) {
            // 显示dialog "发送 打开 视频请求"
            MtgUIDialogMgr.getInstance().showDialog(2, mUIChangeListener.getActivity(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is skipped when this video already has permission or a pending
                    // request; otherwise it is sent for userVideo's source id.
                    if (userVideo.hasPermissionVideo() || userVideo.hasReqPermissionVideo()) {
                        return;
                    }

                    MtgEngineMgr.getInstance().mtgControlKit().reqVideoPermission(userVideo.getSourceID());
                }
            }, null);
        }
    }

    public void showHandUpAndDownToast(Context context, int uid, boolean isHandUp, String userName, MtgUIUser localUser, boolean isTimeout) {
        // For the local user, a host gets no toast. Anyone else gets hand-up, time-out or
        // hand-down text: isHandUp=true picks hand-up whatever isTimeout is, and isHandUp=false
        // with isTimeout=true picks time-out. localUser must be non-null.
        if (uid == localUser.getUid()) {
            if (MtgEngineMgr.getInstance().isSelfHost()) {
                return;
            }
            MtgUICustomToastUtils.showCustomTips(context, isHandUp ? R.string.mtgui_meeting_toolbar_toast_self_hand_up : isTimeout ? R.string.mtgui_meeting_toolbar_toast_self_hand_up_time_out : R.string.mtgui_meeting_toolbar_toast_self_hand_down);
        } else if (isHandUp) { // 他人只在举手时提示
            // Other users are announced only when they raise a hand, and not at all when the local
            // user is a live user.
            if (!localUser.isLiveUser()) {
                MtgUICustomToastUtils.showCustomToastWithTail(context, userName, context.getResources().getString(R.string.mtgui_meeting_toast_other_hand_up));
            }
        }
    }

    public void showRemoveWaitingRoomUserConfirmDlg(Activity activity, String userName, View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
        // Goes straight to the builder as id 34, so there is no reconnect gate or dismiss-all;
        // only an earlier id-34 dialog is closed. The name is shortened by ChatNameUtil before
        // being formatted in.
        showDialog(34, activity,
                null,
                String.format(activity.getResources().getString(R.string.mtgui_dialog_close_meeting_remove),
                        ChatNameUtil.getEllipsizeName(userName)),
                activity.getResources().getString(R.string.mtgui_dialog_cancel),
                cancelClickListener,
                activity.getResources().getString(R.string.mtgui_dialog_confirm),
                okClickListener);
    }

    /**
     * 等候室重连弹框
     */
    public void showWaitingRoomReconnectDlg(final Activity activity,
                                            MtgUIWaitingRoomReconnectDialog.IWaitingRoomReconnectListener listener) {
        // A registered IM-kicked dialog (id 30) blocks this one. The check runs before anything is
        // dismissed, so the kicked notice stays on screen.
        if (isDlgShowing(30)) {
            return;
        }

        _dismissAllDlg();
        // After _dismissAllDlg() the field is null either because it never existed or because it
        // was showing and got dismissed; a hidden instance survives and is reused. The activity
        // argument is used only to build a new instance.
        if (mDialogWaitingRoomReconnect == null) {
            mDialogWaitingRoomReconnect = new MtgUIWaitingRoomReconnectDialog(activity,
                    R.style.mtgui_custom_dialog_with_70Opaque_dark_bg);

            mDialogWaitingRoomReconnect.setCanceledOnTouchOutside(false);
            mDialogWaitingRoomReconnect.setCancelable(false);
        } else {
            // activity 已退出时不再显示, 避免leak
            if (mDialogWaitingRoomReconnect.getOwnerActivity() == null
                    || mDialogWaitingRoomReconnect.getOwnerActivity().isFinishing()) {
                // A reused instance keeps the owner it had, so the call returns when that owner is
                // missing, finishing or destroyed, even if the activity passed now is alive.
                return;
            }
            if (mDialogWaitingRoomReconnect.getOwnerActivity().isDestroyed()) {
                return;
            }
        }

        // The listener is replaced on every show, so callbacks go to the latest caller.
        mDialogWaitingRoomReconnect.setWaitingRoomReconnectListener(listener);
        mDialogWaitingRoomReconnect.show();
    }

    /**
     * 重连倒计时弹框
     */
    public void showWaitingReconnectDlg(final Activity activity, MtgUIWaitingReconnectDialog.IWaitingReconnectDialogListener listener) {
        // Unlike the waiting-room variant there is no id-30 check; all dialogs, including a
        // visible leave countdown, are dismissed first.
        _dismissAllDlg();

        // Same lazy creation and reuse rules as the waiting-room reconnect dialog: activity is
        // used only when building a new instance.
        if (mDialogWaitingReconnect == null) {
            mDialogWaitingReconnect = new MtgUIWaitingReconnectDialog(activity,
                    R.style.mtgui_custom_dialog_with_70Opaque_dark_bg);

            mDialogWaitingReconnect.setCanceledOnTouchOutside(false);
            mDialogWaitingReconnect.setCancelable(false);
        } else {
            // activity 已退出时不再显示, 避免leak
            if (mDialogWaitingReconnect.getOwnerActivity() == null
                    || mDialogWaitingReconnect.getOwnerActivity().isFinishing()) {
                return;
            }
            if (mDialogWaitingReconnect.getOwnerActivity().isDestroyed()) {
                return;
            }
        }

        // Replaced on each call so a reused dialog reports to the current caller.
        mDialogWaitingReconnect.setWaitingReconnectDialogListener(listener);
        mDialogWaitingReconnect.show();
    }

    /**
     * 退会倒计时弹框
     */
    public void showPassiveLeaveDlg(final Activity activity, MtgUIPassiveLeaveDialog.IPassiveLeaveDialogListener listener
            , int time) {
        // Dismisses everything first, so the reconnect dialogs never stay visible alongside the
        // leave countdown.
        _dismissAllDlg();

        if (mDialogPassiveLeave == null) {
            // time goes to the constructor for a new instance and is set again below, so a reused
            // instance also starts from the latest value.
            mDialogPassiveLeave = new MtgUIPassiveLeaveDialog(activity, R.style.mtgui_custom_dialog_with_70Opaque_dark_bg, time);

            mDialogPassiveLeave.setCanceledOnTouchOutside(false);
            mDialogPassiveLeave.setCancelable(false);
        } else {
            // activity 已退出时不再显示, 避免leak
            if (mDialogPassiveLeave.getOwnerActivity() == null
                    || mDialogPassiveLeave.getOwnerActivity().isFinishing()) {
                return;
            }
            if (mDialogPassiveLeave.getOwnerActivity().isDestroyed()) {
                return;
            }
        }

        // Runs on every show; for example, a dialog first built with 30 and shown again with 10
        // uses 10.
        mDialogPassiveLeave.setTime(time);
        mDialogPassiveLeave.setPassiveLeaveDialogListener(listener);

        mDialogPassiveLeave.show();

    }

    public boolean isWaittingReconnectDlgShow() {
        // Returns false both when the dialog was never created and when it exists but is hidden.
        if (mDialogWaitingReconnect != null) {
            return mDialogWaitingReconnect.isShowing();
        }

        return false;
    }

    public boolean isWaittingRoomReconnectDlgShow() {
        // Null-safe in the same way: false when the dialog was never created or is hidden.
        if (mDialogWaitingRoomReconnect != null) {
            return mDialogWaitingRoomReconnect.isShowing();
        }

        return false;
    }

    public boolean isPassiveLeaveDlgShow() {
        // Null-safe in the same way: false when the dialog was never created or is hidden.
        if (mDialogPassiveLeave != null) {
            return mDialogPassiveLeave.isShowing();
        }

        return false;
    }

    public void dismissWaitingReconnectDlg() {
        if (mDialogWaitingReconnect != null) {
            // Does nothing and keeps the reference when the dialog is hidden or its owner Activity
            // is missing, finishing or destroyed. Only a dismiss that runs clears the field, so
            // the next show then builds a new instance.
            if (mDialogWaitingReconnect.isShowing()) {
                if (mDialogWaitingReconnect.getOwnerActivity() == null
                        || mDialogWaitingReconnect.getOwnerActivity().isFinishing()) {
                    return;
                }
                if (mDialogWaitingReconnect.getOwnerActivity().isDestroyed()) {
                    return;
                }

                mDialogWaitingReconnect.dismiss();
                mDialogWaitingReconnect = null;
            }
        }
    }

    public void dismissWaitingRoomReconnectDlg() {
        if (mDialogWaitingRoomReconnect != null) {
            // Same rules as dismissWaitingReconnectDlg: the field is released only after a real
            // dismiss.
            if (mDialogWaitingRoomReconnect.isShowing()) {
                if (mDialogWaitingRoomReconnect.getOwnerActivity() == null
                        || mDialogWaitingRoomReconnect.getOwnerActivity().isFinishing()) {
                    return;
                }
                if (mDialogWaitingRoomReconnect.getOwnerActivity().isDestroyed()) {
                    return;
                }

                mDialogWaitingRoomReconnect.dismiss();
                mDialogWaitingRoomReconnect = null;
            }
        }
    }

    public void dismissPassiveLeaveDlg() {
        if (mDialogPassiveLeave != null) {
            // Same rules as the other dismiss helpers: the field is released only after a real
            // dismiss.
            if (mDialogPassiveLeave.isShowing()) {
                if (mDialogPassiveLeave.getOwnerActivity() == null
                        || mDialogPassiveLeave.getOwnerActivity().isFinishing()) {
                    return;
                }
                if (mDialogPassiveLeave.getOwnerActivity().isDestroyed()) {
                    return;
                }

                mDialogPassiveLeave.dismiss();
                mDialogPassiveLeave = null;
            }
        }
    }

    public void stopPassiveLeaveDlgTimer() {
        // Stops the countdown without dismissing the dialog; does nothing when the dialog was
        // never created.
        if (mDialogPassiveLeave != null) {
            mDialogPassiveLeave.stopTimer();
        }
    }

    // =============================================================================================

    public void showDialog(final int dlgID, Activity activity, final View.OnClickListener firstListener, View.OnClickListener secListener, Object obj) {
        // Entry point for prompts chosen by id. The Activity is checked first, then the two
        // reconnect gates, and only then is everything dismissed, so a refused request leaves the
        // screen as it was.
        if (activity.isDestroyed()) {
            return;
        } else if (activity.isFinishing()) {
            return;
        }
        if (MtgUIDialogMgr.getInstance().isDlgShowing(5)) {
            return;
        }
        if (MtgUIDialogMgr.getInstance().isWaittingReconnectDlgShow()) {
            return;
        }

        // From here on, an id with no case below (such as 6 or 13) ends with no dialog shown at
        // all, since the default branch shows nothing.
        _dismissAllDlg();

        switch (dlgID) {

            case 1:
                // 发送 打开 音频请求
                _showReqAudioPermissionDlg(activity, firstListener, secListener);
                break;

            case 20:
                // 发起 开启屏幕共享
                _showReqStartScreenShareDlg(activity, firstListener, secListener);
                break;

            case 2:
                // 发送 打开 视频请求
                _showReqVideoPermissionDlg(activity, firstListener, secListener);
                break;

            case 3:
                // 发送 关闭 音频请求   主持人关闭音频
                _showCancelReqAudioDlg(activity, firstListener, secListener);
                break;

            case 4:
                // 发送 关闭 视频请求   主持人关闭视频
                _showCancelReqVideoDlg(activity, firstListener, secListener);
                break;

            // Because of the gate above, id 5 itself is refused while an earlier reconnect prompt
            // is still registered.
            case 5:
                // 断开连接 开始重连
                _showReconnectDlg(activity, firstListener, secListener);
                break;

            case 7:
                // 踢掉与会人员
                _showKickOutDlg(activity, firstListener, secListener);
                break;

            case 8:
                //被踢
                _showKickOutByHostDlg(activity, firstListener);
                break;

            case 31:
                //会议隐私提示
                _showMeetingPrivacyNoticeDlg(activity, secListener);
                break;

            case 11:
                //关闭会议
                _showCloseMeetingByHostDlg(activity, firstListener);
                break;

            case 12:
                //重复的uid
                _showDisconnectDuplicateUidDlg(activity, firstListener);
                break;

            case 9:
                //离开会议
                _showLeaveMeetingDlg(activity, firstListener, secListener);
                break;

            case 32:
                //离开等候室
                _showLeaveWaitingRoomDlg(activity, firstListener, secListener);
                break;

            case 33:
                //从等候室中移除
                _showRemoveFromWaitingRoomDlg(activity, firstListener);
                break;

            case 10:
                //关闭会议
                _showCloseMeetingDlg(activity, firstListener, secListener);
                break;

            case 15:
                // 显示dialog, 确认清空白板
                _showWBClearAll(activity, firstListener, secListener);
                break;

            case 16:
                // 显示dialog, 确认关闭白板
                _showWBClose(activity, firstListener, secListener);
                break;

            case 17:
                // 超过房间内最大人数
                _showMaxAttendeesInRoomDlg(activity, firstListener);
                break;

            case 18:
                // app key license 过期
                _showAppKeyLicenseExpireDlg(activity, firstListener);
                break;

            case 21:
                // 显示dialog "视频窗口数已满"
                _showVideoFullDlg(activity, firstListener);
                break;

            case 22:
                // 显示dialog "音频窗口数已满"
                _showAudioFullDlg(activity, firstListener);
                break;

            case 23:
                // 分组讨论退出分组
                _showExitGroupingMeetingDlg(activity, firstListener, secListener);
                break;

            case 24:
                // 分组讨论点击（<）
                _showLeaveGroupingMeetingDlg(activity, firstListener, secListener);
                break;

            case 27:
                // 申请主持人权限弹窗
                _showInviteHostHelpDlg(activity, firstListener, secListener);
                break;

            case 28:
                // 申请主持人权限被拒绝
                _showInviteHostHelpRejectDlg(activity, firstListener);
                break;

            case 29:
                // 其他人申请主持人
                _showInviteHostExistDlg(activity, firstListener);
                break;

            case 30:
                // IM - 被屏蔽/禁用
                _showIMKickedDlg(activity, firstListener);
                break;

            default:
                break;
        }
    }

    public void showWBDialog(int dlgID, View.OnClickListener firstListener, View.OnClickListener secListener) {
        if (mUIChangeListener != null) {
            // Only ids 15 and 16 are forwarded; other ids are ignored. Going through the
            // dispatcher means whiteboard prompts also respect the reconnect gate and close every
            // other dialog.
            if (mUIChangeListener.getActivity().isDestroyed() || mUIChangeListener.getActivity().isFinishing()) {
                return;
            }

            switch (dlgID) {
                case 15:
                    // 清空白板
                    showDialog(15, mUIChangeListener.getActivity(), firstListener, secListener, null);
                    break;

                case 16:
                    // 关闭白板
                    showDialog(16, mUIChangeListener.getActivity(), firstListener, secListener, null);
                    break;

            }
        }
    }

    // 反初始化模块
    public void unInitModule() {
        // Same effect as destroy(). mUIChangeListener is not cleared, so wrappers keep using the
        // last listener set.
        destroy();
    }

    public void clear() {
        // 倒序遍历, 删除时不跳过元素
        for (int i = msparseArrayDlg.size() - 1; i >= 0; i--) {
            AlertDialog pDlg = msparseArrayDlg.valueAt(i);
            // The entry is removed before dismissing, so the dialog's own dismiss listener later
            // finds no matching entry and leaves the map alone.
            msparseArrayDlg.removeAt(i);
            // activity 已退出时不再 dismiss, 避免leak
            if ((pDlg.getOwnerActivity() == null
                    || pDlg.getOwnerActivity().isFinishing())) {
                continue;
            }
            if (pDlg.getOwnerActivity().isDestroyed()) {
                continue;
            }

            pDlg.dismiss();
        }
    }

    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener uiChangeListener) {
        // Replaces any earlier listener. Setting null makes the wrappers without an Activity
        // argument do nothing.
        mUIChangeListener = uiChangeListener;
    }

    public void closeDlg(int dlgID) {
        // An unknown id does nothing. For a known id the entry is removed before the owner checks,
        // so isDlgShowing(dlgID) is false at once, even when the dismiss itself is skipped.
        AlertDialog dlg = msparseArrayDlg.get(dlgID);
        if (dlg != null) {
            msparseArrayDlg.remove(dlgID);

            // activity 已退出时不再 dismiss, 避免leak
            if ((dlg.getOwnerActivity() == null
                    || dlg.getOwnerActivity().isFinishing())) {
                return;
            }
            if (dlg.getOwnerActivity().isDestroyed()) {
                return;
            }

            dlg.dismiss();
        }
    }

    public boolean isDlgShowing(int dlgID) {
        // True while an entry exists under dlgID, whether or not the dialog is still on screen.
        // The entry is dropped by closeDlg(), clear(), a later put under the same id or its own dismiss;
        // Dialog.isShowing() is not consulted.
        return msparseArrayDlg.get(dlgID) != null;
    }

}
