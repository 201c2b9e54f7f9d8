/*
 * Runs the waiting-room screen. initialize wires the view module and chat module and registers for
 * EventBus, and joinWaitingRoom builds the view and starts the IM chat connection; the chat
 * callbacks then decide the outcome. A successful group join reports to both listeners and
 * installs a Jupiter listener whose admit and close events move the user on through
 * _toJoinMeetingRoom. Removal, meeting closure, IM kicks and failed connections show dialogs that
 * end in _exitAndDestroyWaitingRoom. Both exit paths call leaveWaitingRoom and then
 * _destroyModuleView before they notify the UI listener.
 */
package tb.mtguiengine.mtgui.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.event.EventBusIMKicked;
import tb.mtguiengine.mtgui.module.waiting.IMtgWaitingUIModuleKit;
import tb.mtguiengine.mtgui.module.waiting.MtgWaitingUIModuleImpl;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;
import tb.mtguiengine.mtgui.view.chat.MtgMeetingChatModuleImpl;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupInfo;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.dialog.MtgUIWaitingRoomReconnectDialog;

public class MtgWaitingRoomModule implements IMtgWaitingRoomModule, IMtgWaitingUIModuleKit.OnUIViewClickListener,
        MtgMeetingChatModuleImpl.ChatConnectCallback {

    /**
     * Supplies the Activity that hosts every dialog, so it has to be set before any dialog path
     * can run.
     */
    private IMtgWaitingRoomUIChangeListener mUIChangeListener;
    private IMtgUIMeetingListener mMeetingListener;
    private Context mContext;
    private MtgWaitingUIModuleImpl mWaitingUIModule;
    private IMtgMeetingChatModuleKit mMeetingChatModule;
    /**
     * True from joinWaitingRoom until leaveWaitingRoom; it gates chat button handling and
     * admission through group info.
     */
    private boolean mIsOnWaitingRoom;


    @Override
    public int initialize(Context context, IMtgMeetingChatModuleKit meetingChatModuleKit) {
        mContext = context;
        mMeetingChatModule = meetingChatModuleKit;
        mWaitingUIModule = new MtgWaitingUIModuleImpl(mContext);
        // Lets onEventBusIMKicked receive events; it pairs with unregister in unInitialize, and
        // EventBus rejects a second registration of the same object.
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    public void unInitialize() {
        // Only drops references; the view itself is torn down by _destroyModuleView.
        mWaitingUIModule = null;
        mMeetingChatModule = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int joinWaitingRoom(String meetingConfig, String userName, String displayName, long meetingID, String meetingPwd, String option) {
        // Requires initialize to have run first. The flag is set before the chat connection
        // starts, so callbacks that arrive while connecting already see the room as entered.
        mIsOnWaitingRoom = true;
        mWaitingUIModule.initModule();
        mWaitingUIModule.createView(mContext, null);
        mWaitingUIModule.setOnUIViewClickListener(this);
        // The callback is attached before connecting so that login and group-join results reach
        // this object.
        mMeetingChatModule.setChatConnectCallback(this);
        mMeetingChatModule.connectIMChat(false, true);
        return 0;
    }

    @Override
    public int leaveWaitingRoom() {
        // Leaves the view in place; it clears the flag, detaches the chat callback so later chat
        // results are no longer delivered here, and always reports result 0.
        mIsOnWaitingRoom = false;
        mWaitingUIModule.hideAllPopView();
        mMeetingChatModule.onLeaveWaitingRoom();
        mMeetingChatModule.setChatConnectCallback(null);
        if (mMeetingListener != null) {
            mMeetingListener.onWaitingRoomLeft(0);
        }
        return 0;
    }

    /**
     * Assumes the view module still exists, so it has to run before unInitialize.
     */
    public int _destroyModuleView() {
        mWaitingUIModule.destroyView();
        mWaitingUIModule.unInitModule();
        return 0;
    }

    @Override
    public boolean isInWaitingRoom() {
        return mIsOnWaitingRoom;
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        if (mWaitingUIModule != null) {
            mWaitingUIModule.setParentView(parentView);
        }
    }

    @Override
    public void setOrientation(int newOrientation) {
        if (mWaitingUIModule != null) {
            mWaitingUIModule.setOrientation(newOrientation);
        }

        if (mMeetingChatModule != null) {
            mMeetingChatModule.setOrientation(newOrientation);
        }
    }

    @Override
    public void setUIChangeListener(IMtgWaitingRoomUIChangeListener uiChangeListener) {
        mUIChangeListener = uiChangeListener;
    }

    @Override
    public void setMeetingListener(IMtgUIMeetingListener meetingListener) {
        mMeetingListener = meetingListener;
    }

    @Override
    public void showChatNewMsg() {
        if (mWaitingUIModule != null) {
            mWaitingUIModule.showChatNewMsg();
        }
    }

    @Override
    public void hideChatNewMsg() {
        if (mWaitingUIModule != null) {
            mWaitingUIModule.hideChatNewMsg();
        }
    }

    @Override
    public void setAppEnterBackground(boolean isEnter) {

    }

    //-----------call by system----------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {

    }

    //-----------call by ui----------------------------------------------------------------------------------------

    @Override
    public void onChatButtonClick() {
        // Clicks are ignored outside the waiting room; after the chat view opens, the new-message
        // badge is hidden.
        if (!mIsOnWaitingRoom) {
            return;
        }
        if (mWaitingUIModule == null) {
            return;
        }
        mMeetingChatModule.showChatView(mWaitingUIModule.getFirstPopupView());
        mWaitingUIModule.hideChatNewMsg();
    }

    @Override
    public void onCloseWaitingRoomClick() {
        _showLeaveWaitingRoomDialog();
    }


    //-----------call  by  local----------------------------------------------------------------------------------------

    private void _toJoinMeetingRoom() {
        leaveWaitingRoom();
        _destroyModuleView();
        if (mUIChangeListener != null) {
            mUIChangeListener.onApplyAdmitToMeeting();
        }
    }

    //-----------异常状态处理----------------------------------------------------------------------------------------

    private void _exitAndDestroyWaitingRoom() {
        if (mWaitingUIModule != null) {
            mWaitingUIModule.hideToolbar();
        }
        leaveWaitingRoom();
        _destroyModuleView();
        if (mUIChangeListener != null) {
            mUIChangeListener.onDestroyView();
        }
        if (mMeetingListener != null) {
            mMeetingListener.onWaitingRoomDestroy();
        }
    }

    //聊天异常处理-----------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusIMKicked(EventBusIMKicked imKicked) {
        //聊天被踢
        _showIMKickedDialog();
    }

    private void _showIMKickedDialog() {
        // The kick dialog is skipped while dialog 11, the one _showMeetingClosedByHostDialog
        // shows, or dialog 12 is up, so a kick does not stack a second dialog over those.
        if (!MtgUIDialogMgr.getInstance().isDlgShowing(12)
                && !MtgUIDialogMgr.getInstance().isDlgShowing(11)) {
            MtgUIDialogMgr.getInstance().showDialog(30, mUIChangeListener.getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _exitAndDestroyWaitingRoom();
                }
            }, null, null);
        }
    }

    private void _showWaitingRoomReconnectDialog() {

        // Shown only with a listener set, a live Activity and no reconnect dialog already open, so
        // repeated failures show a single dialog.
        if (mUIChangeListener != null &&
                !mUIChangeListener.getActivity().isDestroyed() &&
                !mUIChangeListener.getActivity().isFinishing() &&
                !MtgUIDialogMgr.getInstance().isWaittingRoomReconnectDlgShow()) {
            MtgUIDialogMgr.getInstance().showWaitingRoomReconnectDlg(mUIChangeListener.getActivity(), new MtgUIWaitingRoomReconnectDialog.IWaitingRoomReconnectListener() {
                @Override
                public void onCancelReconnect() {
                    //取消重链，退出整个页面，并且注销整个页面
                    _exitAndDestroyWaitingRoom();
                }
            });
        }
    }

    private void _showMeetingClosedByHostDialog() {

        // 会议被主持人等删除了
        MtgUIDialogMgr.getInstance().showDialog(11, mUIChangeListener.getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认之后点击直接销毁 整个页面
                _exitAndDestroyWaitingRoom();
            }
        }, null, null);
    }

    private void _showRemoveFromWaitingRoomDialog() {
        MtgUIDialogMgr.getInstance().showDialog(33, mUIChangeListener.getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认之后点击直接销毁 整个页面
                _exitAndDestroyWaitingRoom();
            }
        }, null, null);
    }

    private void _showLeaveWaitingRoomDialog() {
        // The first listener only hides the toolbar and keeps the user in the room; the second
        // leaves and destroys it.
        MtgUIDialogMgr.getInstance().showDialog(32
                , mUIChangeListener.getActivity()
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mWaitingUIModule != null) {
                            mWaitingUIModule.hideToolbar();
                        }
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _exitAndDestroyWaitingRoom();
                    }
                }
                , null);
    }

    @Override
    public void onGetGroupInfoFromServer(MtgGroupInfo mtgGroupInfo) {

        // Admission through group info happens only while in the room, when the IM host id equals
        // this user's Jupiter id and the token carries a non-empty user name.
        if (mIsOnWaitingRoom) {
            if (mtgGroupInfo.imHost == Jupiter.get().getUserId() &&
                    !TextUtils.isEmpty(MtgEngineMgr.getInstance().getMtgToken().getUserName())) {
                _toJoinMeetingRoom();
            }
        }
    }

    @Override
    public void onMeetingClosed() {
        _showMeetingClosedByHostDialog();
    }

    @Override
    public void onWaitingClosed() {
        // A closed waiting room is handled the same way as admission: the user moves on to the
        // meeting.
        _toJoinMeetingRoom();
    }

    @Override
    public void onIMKicked() {
        _showIMKickedDialog();
    }

    @Override
    public void onShowReconnectDialog() {
        _showWaitingRoomReconnectDialog();
    }

    @Override
    public void onIMChatConnectLoginFailed() {
        // The dialog appears while the reconnect runs; onIMChatConnectJoinGroupSuccess dismisses
        // it once a join finally succeeds.
        _showWaitingRoomReconnectDialog();

        mMeetingChatModule.reConnectIMChat();
    }

    @Override
    public void onIMChatConnectJoinGroupFailed() {
        _showWaitingRoomReconnectDialog();

        mMeetingChatModule.reConnectIMChat();
    }

    @Override
    public void onIMChatConnectJoinGroupSuccess() {
        // The chat module is told first, then the UI and meeting listeners, and only then is any
        // open reconnect dialog dismissed.
        mMeetingChatModule.onJoinWaitingRoomSuccess(false);

        if (mUIChangeListener != null) {
            mUIChangeListener.onJoinWaitingRoomSuccess();
        }

        if (mMeetingListener != null) {
            mMeetingListener.onWaitingRoomJoined(0);
        }

        //登录成功 并且 加群、刷新 成功之后
        if (MtgUIDialogMgr.getInstance().isWaittingRoomReconnectDlgShow()) {
            MtgUIDialogMgr.getInstance().dismissWaitingRoomReconnectDlg();
        }

        // Installed on every successful group join, including joins that follow a reconnect.
        Jupiter.get().setGroupUserApplyListener(new Jupiter.GroupUserApplyListener() {

            @Override
            public void onWaitingRoomApplyAdmit() {

                _toJoinMeetingRoom();
            }

            @Override
            public void onWaitingRoomApplyRemove() {

                _showRemoveFromWaitingRoomDialog();
            }

            @Override
            public void onWaitingRoomClosed() {

                _toJoinMeetingRoom();
            }

            @Override
            public void onMeetingRoomClosed() {
                _showMeetingClosedByHostDialog();
            }
        });
    }


    //============================================
    //===================interfaces===============
    //============================================


    public interface IMtgWaitingRoomUIChangeListener {
        /**
         * Called after the room has been left and its view destroyed, when the user is admitted or
         * the waiting room closes.
         */
        void onApplyAdmitToMeeting();

        /**
         * Called on the exit path after the view is destroyed and before the meeting listener's
         * onWaitingRoomDestroy.
         */
        void onDestroyView();

        void onJoinWaitingRoomSuccess();

        /**
         * Hosts every dialog; the reconnect dialog is skipped when this Activity is finishing or
         * destroyed.
         */
        Activity getActivity();
    }

}
