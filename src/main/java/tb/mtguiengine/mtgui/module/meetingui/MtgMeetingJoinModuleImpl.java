/*
 * Turns meeting-engine join, close, leave and disconnect results into UI reactions. It shows or
 * dismisses dialogs through the shared dialog manager, shows toasts, and tells the module state
 * listener when the meeting was left or must be torn down. Two flags carry state between
 * callbacks: mbIsInConf is set only by a successful join, and mbReconnection marks that an
 * automatic retry cycle is running. The retry cycle uses a Handler that asks the engine to rejoin
 * after a 2-second delay, and the next join result either ends the cycle or schedules another
 * attempt. initModule must run before any retry can be scheduled, and unInitModule drops pending
 * retries.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusBackHomeMeeting;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.view.chat.MtgGroupingMessageManage;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.dialog.MtgUIWaitingReconnectDialog;
import tb.mtguiengine.mtgui.view.toolbar.IMtgUIToolbarKit;

public class MtgMeetingJoinModuleImpl implements IMtgMeetingJoinModuleKit {
    /**
     * 是否是重连中
     */
    private boolean mbReconnection = false;

    /**
     * 记录是否在会议中
     */
    private boolean mbIsInConf = false;

    private Context mContext;
    /**
     * Supplies the Activity that every dialog is attached to. While it is null, the show*Dlg
     * methods return without showing anything.
     */
    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    /**
     * Every call on this listener is null-checked, so the module runs without one but then never
     * reports leave or destroy.
     */
    private MeetingModuleStateListener mModuleStateListener;  //监听会议相关信息
    /**
     * Null until initModule and again after unInitModule. While it is null,
     * sendReconnectHandlerMessage does nothing, so no rejoin is scheduled outside that window.
     */
    private Handler mHandlerReconnection;

    public MtgMeetingJoinModuleImpl(Context context, MeetingModuleStateListener stateListener) {
        mContext = context;
        mModuleStateListener = stateListener;
    }

    /**
     * Empty because this module has no view of its own; all of its UI goes through the dialog
     * manager.
     */
    @Override
    public void createView(Context context, ViewGroup parent) {

    }

    @Override
    public void destroyView() {

    }

    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        mUIChangeListener = listener;
    }

    @Override
    public boolean isMbIsInConf() {
        return mbIsInConf;
    }

    /**
     * Result 0 is success, 205 and 206 are treated as retryable, and every other code ends the
     * meeting after a dialog or toast. Example: if a retry cycle is running and 205 arrives, no
     * dialog is shown and the rejoin is re-armed 2 s later. If no cycle is running and dialog 5 is
     * already up, nothing happens, which leaves the choice to that dialog's buttons.
     */
    @Override
    public void onJoinMeeting(int result) {
        if (result == 0) {
            // Success ends any retry cycle. That is why the waiting dialog and dialog 5, which
            // onTimeOut offers after a failed cycle, are both closed here.
            mbIsInConf = true;
            mbReconnection = false;
            if (MtgUIDialogMgr.getInstance().isWaittingReconnectDlgShow()) {
                MtgUIDialogMgr.getInstance().dismissWaitingReconnectDlg();
            }

            if (MtgUIDialogMgr.getInstance().isDlgShowing(5)) {
                MtgUIDialogMgr.getInstance().closeDlg(5);
            }
        } else if (result == 205 || result == 206) {
            if (mbReconnection) { //已经在等待中的重连
                sendReconnectHandlerMessage();
            } else if (!MtgUIDialogMgr.getInstance().isDlgShowing(5)) {
                showWaitingReconnectDlg();
            }
        } else {
            // Codes 207 and 102 leave teardown to the dialog's click handler. Code 208 and every
            // other code notify destroy right away, after a toast formatted with the public
            // meeting name.
            if (result == 207) { //VIP超员
                showMaxAttendeesInRoomDlg();
            } else if (result == 102) { //appkey过期
                showAppKeyLicenseExpireDlg();
            } else if (result == 208) { //会议销毁
                MtgUIToastUtils.show(mContext, String.format(mContext.getString(R.string.mtgui_dialog_close_meeting_byhost_or_server), mContext.getString(R.string.mtgui_public_meeting_name)), Toast.LENGTH_SHORT);

                if (mModuleStateListener != null) {
                    mModuleStateListener.onNotifyMeetingDestroy();
                }
            } else {
                //会议关闭或异常
                MtgUIToastUtils.show(mContext, String.format(mContext.getString(R.string.mtgui_toast_metting_close_or_error), mContext.getString(R.string.mtgui_public_meeting_name)), Toast.LENGTH_LONG);
                if (mModuleStateListener != null) {
                    mModuleStateListener.onNotifyMeetingDestroy();
                }
            }
        }
    }

    /**
     * When bDestroy is true, the listener is told left and then destroy at once, with no dialog.
     * Otherwise dialog 11 is shown, and those notifications plus an engine leave happen only when
     * it is clicked, through leaveAndDestroyMeeting.
     */
    @Override
    public void onCloseMeeting(int result, boolean bDestroy) {
        if (bDestroy) {
            //主持人关闭会议或者主持人离开关闭会议
            if (mModuleStateListener != null) {
                mModuleStateListener.onNotifyMeetingLeft(result);
                mModuleStateListener.onNotifyMeetingDestroy();
            }
        } else {
            //其他方关闭的
            showCloseMeetingByHostDlg(result);
        }
    }

    /**
     * For reason 10006, the module waits for the user to acknowledge the dialog, which then also
     * calls the engine's leaveMeeting. Any other reason reports left and destroy immediately, with
     * no engine call here.
     */
    @Override
    public void onLeaveMeeting(int reason) {
        if (reason == 10006) { //被踢
            showKickoutByHostDlg();
        } else {
            if (mModuleStateListener != null) {
                mModuleStateListener.onNotifyMeetingLeft(reason);
                mModuleStateListener.onNotifyMeetingDestroy();
            }
        }
    }

    /**
     * The in-meeting flag is cleared before routing, so a later onTimeOut sees the module as out
     * of the meeting. Reason 300 starts the retry cycle, 301 shows the duplicate-uid dialog, and
     * 302 reuses the host-close dialog with 302 as its result. Any other reason only shows a long
     * toast with the raw code and does not notify the state listener.
     */
    @Override
    public void onDisconnect(int reason) {
        mbIsInConf = false;
        switch (reason) {
            case 300:
                showWaitingReconnectDlg();
                break;
            case 301:
                showDisconnectDuplicateUidDlg();
                break;
            case 302:
                showCloseMeetingByHostDlg(reason);
                break;
            default:
                MtgUIToastUtils.show(mContext, "这不是crash,请截图记录信息，onDisconnect:" + reason, Toast.LENGTH_LONG);
                break;
        }
    }

    /**
     * Only clears the flag and does not call the engine, unlike the leave buttons in
     * showLeaveMeetingDialog.
     */
    @Override
    public void leaveMeeting() {
        mbIsInConf = false;
    }

    /**
     * Dialog 8 has one click handler. It reports left and destroy with reason 10006 and then
     * leaves the engine meeting.
     */
    @Override
    public void showKickoutByHostDlg() {
        if (mUIChangeListener != null) {
            MtgUIDialogMgr.getInstance().showDialog(8, mUIChangeListener.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveAndDestroyMeeting(10006);
                }
            }, null, null);
        }
    }

    @Override
    public void showDisconnectDuplicateUidDlg() {
        if (mUIChangeListener != null) {
            MtgUIDialogMgr.getInstance().showDialog(12, mUIChangeListener.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mModuleStateListener != null) {
                        mModuleStateListener.onNotifyMeetingDestroy();
                    }
                }
            }, null, null);
        }
    }

    @Override
    public void showCloseMeetingByHostDlg(final int result) {
        if (mUIChangeListener != null) {
            MtgUIDialogMgr.getInstance().showDialog(11, mUIChangeListener.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveAndDestroyMeeting(result);
                }
            }, null, null);
        }
    }

    /**
     * Only the second click handler does anything; the first is null.
     */
    @Override
    public void showCloseMeetingDialog() {
        if (mUIChangeListener != null) {
            MtgUIDialogMgr.getInstance().showDialog(10, mUIChangeListener.getActivity(), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //需要先关闭所有分组
                    MtgGroupingMessageManage.getInstance().closeAllMeeting();
                    MtgEngine.shareInstance().closeMeeting();
                }
            }, null);
        }
    }

    /**
     * Chooses one of three dialogs. Outside a grouping meeting, dialog 9 offers return, which only
     * hides the toolbar, or leave. Inside a grouping meeting whose group info has bToMain == 1,
     * dialog 24 offers going back to the main meeting by posting EventBusBackHomeMeeting, or
     * leaving. Otherwise dialog 23 offers only leave. Every leave path hides the toolbar, clears
     * mbIsInConf and then calls the engine's leaveMeeting.
     */
    @Override
    public void showLeaveMeetingDialog(final IMtgUIToolbarKit uiToolbarKit) {
        if (mUIChangeListener != null) {
            if (!MtgEngineMgr.getInstance().isGroupingMeeting()) {
                //非分组会议或启动分组会议
                MtgUIDialogMgr.getInstance().showDialog(9, mUIChangeListener.getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //左,返回
                        if (uiToolbarKit != null) {
                            uiToolbarKit.hideToolbar();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //离开会议
                        if (uiToolbarKit != null) {
                            uiToolbarKit.hideToolbar();
                        }
                        mbIsInConf = false;
                        MtgEngine.shareInstance().leaveMeeting();
                    }
                }, null);
            } else if (MtgEngineMgr.getInstance().getGroupInfo().bToMain == 1) {
                //回到主会场
                MtgUIDialogMgr.getInstance().showDialog(24, mUIChangeListener.getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //回到主会场
                        if (uiToolbarKit != null) {
                            uiToolbarKit.hideToolbar();
                        }
                        mbIsInConf = false;
                        EventBus.getDefault().post(new EventBusBackHomeMeeting());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //离开会议
                        if (uiToolbarKit != null) {
                            uiToolbarKit.hideToolbar();
                        }
                        mbIsInConf = false;
                        MtgEngine.shareInstance().leaveMeeting();
                    }
                }, null);
            } else {
                MtgUIDialogMgr.getInstance().showDialog(23, mUIChangeListener.getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //离开会议
                        if (uiToolbarKit != null) {
                            uiToolbarKit.hideToolbar();
                        }
                        mbIsInConf = false;
                        MtgEngine.shareInstance().leaveMeeting();
                    }
                }, null, null);
            }
        }
    }

    /**
     * Starts or continues the retry cycle. The flag is set and a rejoin is scheduled even when no
     * dialog can be shown, so retries still run without a usable Activity.
     */
    @Override
    public void showWaitingReconnectDlg() {

        mbReconnection = true;

        // The Activity checks keep the dialog from being attached to a destroyed or finishing
        // window. The last check avoids stacking a second waiting dialog when the cycle is
        // restarted.
        if (mUIChangeListener != null &&
                !mUIChangeListener.getActivity().isDestroyed() &&
                !mUIChangeListener.getActivity().isFinishing() &&
                !MtgUIDialogMgr.getInstance().isWaittingReconnectDlgShow()) {
            MtgUIDialogMgr.getInstance().showWaitingReconnectDlg(mUIChangeListener.getActivity(), new WaitingReconnectListener());
        }
        sendReconnectHandlerMessage();
    }

    /**
     * Teardown waits for the user: the meeting is reported destroyed only from the dialog's click
     * handler.
     */
    @Override
    public void showMaxAttendeesInRoomDlg() {
        if (mUIChangeListener != null) {
            MtgUIDialogMgr.getInstance().showDialog(17, mUIChangeListener.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mModuleStateListener != null) {
                        mModuleStateListener.onNotifyMeetingDestroy();
                    }
                }
            }, null, null);
        }
    }

    /**
     * Same pattern as the attendee-limit dialog: destroy is reported only on click.
     */
    @Override
    public void showAppKeyLicenseExpireDlg() {
        if (mUIChangeListener != null) {
            MtgUIDialogMgr.getInstance().showDialog(18, mUIChangeListener.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mModuleStateListener != null) {
                        mModuleStateListener.onNotifyMeetingDestroy();
                    }
                }
            }, null, null);
        }
    }

    /**
     * Removes every pending rejoin message before dropping the handler, so no rejoinMeeting call
     * can fire after teardown.
     */
    @Override
    public void unInitModule() {
        mbReconnection = false;
        mbIsInConf = false;

        if (mHandlerReconnection != null) {
            mHandlerReconnection.removeCallbacksAndMessages(null);
            mHandlerReconnection = null;
        }
    }

    /**
     * Must run before any retry can be scheduled. The Handler is bound to the Looper of the
     * calling thread, so rejoinMeeting later runs on that thread.
     */
    @Override
    public void initModule() {
        mbReconnection = false;
        mbIsInConf = false;

        mHandlerReconnection = new HandlerReconnection();
    }

    /**
     * The listener is told left and destroy before the engine leaves the meeting.
     */
    private void leaveAndDestroyMeeting(int result) {
        if (mModuleStateListener != null) {
            mModuleStateListener.onNotifyMeetingLeft(result);
            mModuleStateListener.onNotifyMeetingDestroy();
        }
        MtgEngine.shareInstance().leaveMeeting();
    }

    /**
     * Debounces retries by removing any pending message 1 before posting a new one 2000 ms ahead,
     * so at most one rejoin is pending. Example: calls at 0 ms and 1500 ms produce a single
     * rejoinMeeting at 3500 ms.
     */
    private void sendReconnectHandlerMessage() {
        if (mHandlerReconnection == null) {
            return;
        }
        if (mHandlerReconnection.hasMessages(1)) {
            mHandlerReconnection.removeMessages(1);
        }
        mHandlerReconnection.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Message 1 is the only code handled; any other what value is ignored.
     */
    class HandlerReconnection extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    MtgEngine.shareInstance().rejoinMeeting();
                    break;
            }
        }
    }

    /**
     * Receives the waiting dialog's outcomes. Cancel and timeout end the retry cycle by clearing
     * mbReconnection, while onNormalDismiss leaves all state untouched.
     */
    public class WaitingReconnectListener implements MtgUIWaitingReconnectDialog.IWaitingReconnectDialogListener {

        @Override
        public void onNormalDismiss() {
        }

        /**
         * The user gave up, so the cycle ends and the meeting is reported left, using the
         * no-argument variant, and then destroyed.
         */
        @Override
        public void onCancelReconnect() {
            mbReconnection = false;

            if (mModuleStateListener != null) {
                mModuleStateListener.onNotifyMeetingLeave();
                mModuleStateListener.onNotifyMeetingDestroy();
            }
        }

        /**
         * Dialog 5 is offered only while mbIsInConf is false. Its first handler gives up, and its
         * second restarts the cycle through showWaitingReconnectDlg, which sets mbReconnection
         * again.
         */
        @Override
        public void onTimeOut() {
            mbReconnection = false;

            if (!mbIsInConf && mUIChangeListener != null) { //非会议中
                MtgUIDialogMgr.getInstance().showDialog(5, mUIChangeListener.getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //close
                        if (mModuleStateListener != null) {
                            mModuleStateListener.onNotifyMeetingLeave();
                            mModuleStateListener.onNotifyMeetingDestroy();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWaitingReconnectDlg();
                    }
                }, null);
            }
        }
    }
}
