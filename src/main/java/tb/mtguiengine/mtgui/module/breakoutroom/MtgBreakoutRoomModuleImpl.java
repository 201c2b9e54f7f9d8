/*
 * Runs the breakout-room side of a meeting: it takes group state and room assignments from IM
 * callbacks and push messages, asks the breakout-room kit for room lists and meeting tokens, and
 * moves the user between the home meeting and a breakout room. onIMGGroupInfo stores the group
 * state, starts a once-per-second countdown when a duration is set, and ends the group when rooms
 * stop opening. An assignment arrives either through onIMGBreakoutRoomInfo, which schedules a
 * randomly delayed join, or through the kit's onGetBreakoutRoom callback. Every change of meeting
 * goes through _switchMeeting, which sets the engine manager's flags and then leaves the current
 * meeting. For a breakout target, onLeaveMeeting then requests a token, and the token callback
 * hands the room ID to the callback. initModule must come first because it creates the kit, and
 * createView must run before any callback that shows a toast, because it stores the Context they
 * use.
 */
package tb.mtguiengine.mtgui.module.breakoutroom;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.mtgengine.mtg.IMtgBreakoutRoomEvHandler;
import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoom;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomKit;
import tb.mtgengine.mtg.breakoutroom.MtgBreakoutRoomUser;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusBackHomeMeeting;
import tb.mtguiengine.mtgui.event.EventBusIMKicked;
import tb.mtguiengine.mtgui.model.MtgGroupRoomInfo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.chat.MtgGroupingMessageManage;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.MessagePushManager;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.BaseMessage;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.GeneralMessage;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupInfo;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.dialog.MtgUIPassiveLeaveDialog;

/**
 * 分组会议模块功能的实现类
 */
public final class MtgBreakoutRoomModuleImpl implements IMtgBreakoutRoomModuleKit, MessagePushManager.IMessagePushListener, MtgGroupingMessageManage.IGroupIMMessageListener {
    /**
     * Set only in createView; every toast and string lookup below reads it.
     */
    private Context mContext;
    /**
     * Created in initModule and destroyed and nulled in unInitModule, so kit calls are only valid
     * between those two.
     */
    private MtgBreakoutRoomKit mBreakoutRoomKit;
    private IMtgBreakoutRoomCallBack mCallBack;//回调接口
    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;
    /**
     * The room this user is assigned to. A roomId of 0 means no assignment: joinGroupingMeeting
     * returns early and _joinBreakoutRoom hides the join button. _switchMeeting copies it into the
     * engine manager, and it is cleared when returning home.
     */
    private MtgGroupRoomInfo mCurrentDistributionRoomInfo = new MtgGroupRoomInfo();//分配的分组数据
    /**
     * Replaced by each onIMGGroupInfo. The countdown handler reads openTimestamp and
     * meetingDuration from it, and _endGroup reads countDown.
     */
    private MtgGroupInfo mGroupInfo = new MtgGroupInfo();//分组会议数据
    /**
     * Chooses between switching at once and showing the host's invite dialog when an assignment is
     * acted on.
     */
    private boolean mbAutoRoom = false;//是否是自动分配分组会议
    /**
     * These three values are captured only when switching into a group and are not cleared on
     * return. That lets onJoinMeetingSuccess re-apply the display name at home and lets
     * _getBreakoutMeetingToken send them.
     */
    private String mDisplayName;//在切换会议时，需要保存的displayName
    private String mUserName;//在切换分组会议时，需要保存的userName
    private int mSelfUid;//在切换分组会议时，需要保存的uid
    /**
     * Allows exactly one token retry on error 10105. It is reset to true when a token arrives and
     * by _clearData.
     */
    private boolean misFirstBreakoutRoomError = true;//是否是第一次分组数据错误（用于重试）
    private boolean misLoginIM = false;//是否登陆IM了
    private boolean misMeetingReady = false;//是否onMeetingReady了，离开会议后为false
    /**
     * Set when an assignment arrives during a switch. onGetBreakoutRoom acts on it, and every
     * _switchMeeting clears it.
     */
    private boolean misAgainGroup = false;//是否需要在主会议中再次弹出框，用于主会议中多次分组的情况
    /**
     * Remembers whether the previous group state was open, so that a later closed state only shows
     * a toast if rooms had been opening.
     */
    private boolean mIsRoomsOpening;//分组会议开始的标记位，用于判断分组结束的时机
    /**
     * Server seconds minus local seconds. For example, server 1000 and local 995 give 5, which the
     * countdown adds to local time.
     */
    private long mTimeDiff;//与服务器时间的差值（秒）
    /**
     * Set by onIMGCloseAllMeeting and never reset here. From then on, each onIMGGroupInfo returns
     * at once.
     */
    private boolean mbCloseAllMeeting = false;


    /**
     * Wires this instance to both IM group listeners, EventBus, the push manager and a new kit
     * with its own event handler. It must run before any method that touches mBreakoutRoomKit.
     */
    @Override
    public void initModule() {
        MtgGroupingMessageManage.getInstance().setGroupIMMessageListener(this);
        Jupiter.get().setGroupIMMessageListener(this);

        EventBus.getDefault().register(this);
        mBreakoutRoomKit = MtgBreakoutRoomKit.shareInstance();
        mBreakoutRoomKit.create();
        mBreakoutRoomKit.setEventHandler(new BreakoutRoomEvHandler());

        MessagePushManager.getInstance().registerMessagePushListener(this);//收到透传消息
    }

    @Override
    public void unInitModule() {
        MtgGroupingMessageManage.getInstance().setGroupIMMessageListener(null);
        Jupiter.get().setGroupIMMessageListener(null);
        // Group data and the timer are cleared first, because the fields they use are nulled
        // further down.
        _clearGroupInfo();
        _stopGroupTimer();
        // Drops a pending delayed join so that _joinBreakoutRoom cannot fire after teardown.
        if (mDelayedHandler.hasMessages(1)) mDelayedHandler.removeMessages(1);
        misLoginIM = false;
        misMeetingReady = false;
        misFirstBreakoutRoomError = true;
        misAgainGroup = false;

        MessagePushManager.getInstance().unRegisterMessagePushListener(this);
        // The two handlers are only created when the instance is constructed, so after this line
        // the countdown and the delayed join cannot run again on this instance.
        mHandlerGroupTimeDown = null;
        mDelayedHandler = null;
        mBreakoutRoomKit.setEventHandler(null);
        mBreakoutRoomKit.destroy();
        mBreakoutRoomKit = null;
        mContext = null;
        mCurrentDistributionRoomInfo = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void createView(Context context, ViewGroup parent) {
        // Only the Context is kept; no view is built for this module.
        mContext = context;
    }

    @Override
    public void destroyView() {
    }

    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        mUIChangeListener = listener;
    }


    @Override
    public void setSiteUrl(String url) {
        mBreakoutRoomKit.setSiteUrl(url);
    }

    @Override
    public void setAppKey(String appKey) {
        mBreakoutRoomKit.setAppKey(appKey);
    }

    @Override
    public void setBreakoutRoomCallBack(IMtgBreakoutRoomCallBack callback) {
        mCallBack = callback;
    }

    @Override
    public void joinGroupingMeeting() {
        // Without an assignment there is no room to join, so no dialog is shown.
        if (mCurrentDistributionRoomInfo.roomId == 0) {
            LocalTRCLOG.info("[br]joinGroupingMeeting,roomId=0");
            return;
        }
        // The dialog title is the fixed prompt followed by the room name. Confirming switches into
        // the group with reason 1.
        MtgUIDialogMgr.getInstance()._showJoinGroupingMeetingDlg(mUIChangeListener.getActivity(), mContext.getResources().getString(R.string.mtgui_dialog_distribute_grouping_title) + mCurrentDistributionRoomInfo.roomName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.activeToGroupByBtnFromHome);
            }
        });
    }

    /**
     * 请求主持人帮助
     */
    @Override
    public void reqHelp() {
        // Shows a confirmation dialog. On confirm, if the host is online another dialog is shown
        // instead; otherwise the help request goes out through Jupiter and a toast names the host.
        MtgUIDialogMgr.getInstance().showDialog(27, mUIChangeListener.getActivity(), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MtgEngineMgr.getInstance().isHostOnLine())
                    MtgUIDialogMgr.getInstance().showDialog(29, mUIChangeListener.getActivity(), null, null, null);
                else {
                    Jupiter.get().onReqHelp();
                    MtgUICustomToastUtils.showCustomTips(mContext, String.format(mContext.getString(R.string.mtgui_toast_send_invitation), mContext.getString(R.string.mtgui_public_meeting_host_name)));
                }
            }
        }, null);
    }

    @Override
    public void onJoinMeetingSuccess(int uid, byte role, String roomIdReturn, String token, byte result) {
        //回到主会议后，恢复切换会议前保存的displayName
        if (!TextUtils.isEmpty(mDisplayName) && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
            // Interface 5 is cast to MtgControlKit here, in onMeetingReady and in onIMGGroupInfo.
            MtgControlKit mtgControlKit = (MtgControlKit) MtgEngine.shareInstance().getInterface(5);
            mtgControlKit.modifyDisplayName(uid, mDisplayName);
        }
    }

    @Override
    public void onMeetingReady() {
        //获取服务器时间
        MtgControlKit mtgControlKit = (MtgControlKit) MtgEngine.shareInstance().getInterface(5);
        long curServerTime = mtgControlKit.curServerTimestamp();

        // The kit needs the meeting ID and the current server time before it can request room
        // data.
        mBreakoutRoomKit.setMeetingId(MtgEngineMgr.getInstance().getMtgToken().getMeetingId());
        mBreakoutRoomKit.setServerTime(curServerTime);

        misMeetingReady = true;
        // onMeetingReady and the first open group message from IM each check the other's flag. The
        // room list is therefore requested by whichever of the two comes second.
        if (misLoginIM) {//已登录IM且分组进行中时，请求分组信息
            if (mGroupInfo.bRoomsOpening == 1) {
                TRCLOG.info("[br]onMeetingReady,getBreakoutRoomInfo");
                mBreakoutRoomKit.getBreakoutRoomInfo();
            }
        }
    }

    @Override
    public void onLeaveMeeting() {
        // _switchMeeting sets the grouping flag before it calls leaveMeeting, so here the flag
        // names the target meeting. A breakout target makes this request a token for the assigned
        // room.
        if (MtgEngineMgr.getInstance().isGroupingMeeting())
            _getBreakoutMeetingToken();
        _clearData();
    }

    @Override
    public void onDisconnect(int result) {
        _clearData();
    }

    @Override
    public void onCloseMeeting(int closeAllMeetingResult) {
        _clearData();
    }

    /**
     * Resets readiness and the retry allowance but keeps the group data, so a meeting that becomes
     * ready again can request rooms.
     */
    private void _clearData() {
        misMeetingReady = false;
        misFirstBreakoutRoomError = true;
    }


    @Override
    public void onUserJoin(int uid, byte role, String
            userNameReturn, String dispName, byte status, MtgUserExtData userExtInfo) {
        // The toast only appears when the host joins while this user is inside a breakout room;
        // onUserLeave mirrors this for leaving.
        if (MtgEngineMgr.getInstance().isHostUid(uid) && MtgEngineMgr.getInstance().isGroupingMeeting()) {
            MtgUICustomToastUtils.showCustomTips(mContext, String.format(mContext.getString(R.string.mtgui_toast_join_grouping), mContext.getString(R.string.mtgui_public_meeting_host_name)));
        }
    }

    @Override
    public void onUserLeave(int uid, int result) {
        if (MtgEngineMgr.getInstance().isHostUid(uid) && MtgEngineMgr.getInstance().isGroupingMeeting()) {
            MtgUICustomToastUtils.showCustomTips(mContext, String.format(mContext.getString(R.string.mtgui_toast_leave_grouping), mContext.getString(R.string.mtgui_public_meeting_host_name)));
        }
    }

    @Override
    public void onIMGGroupInfo(MtgGroupInfo groupInfo, boolean isFirst) {
        // Once all meetings are closed, later group updates are ignored so that none of them
        // triggers a switch.
        if (mbCloseAllMeeting) {
            LocalTRCLOG.warning("[br]has close meeting");
            return;
        }
        //存储分组数据
        mGroupInfo = groupInfo;
        MtgEngineMgr.getInstance().setGroupInfo(groupInfo);

        // The UI is told the new open state before the change-meeting check, so it stays current
        // even during a switch.
        if (mCallBack != null)
            mCallBack.onBRModifyGroupState(groupInfo.bRoomsOpening);

        // A closed state stops the countdown even during a switch, when the rest of this method is
        // skipped.
        if (groupInfo.bRoomsOpening == 0) {
            _stopGroupTimer();
        }

        //切换会议中不需要做任何IM操作
        if (MtgEngineMgr.getInstance().isChangeMeeting()) {
            TRCLOG.info("[br]onIMGGroupInfo,changing meeting");
            return;
        }

        if (groupInfo.bRoomsOpening == 1) {
            // Only the first open message marks IM as logged in and may request the room list.
            // Inside a breakout room no request is made here.
            if (isFirst) {
                misLoginIM = true;
                if (!MtgEngineMgr.getInstance().isGroupingMeeting() && misMeetingReady) {
                    TRCLOG.info("[br]onIMGGroupInfo,getBreakoutRoomInfo");
                    mBreakoutRoomKit.getBreakoutRoomInfo();
                }
            }
            // The countdown only runs when the group has a duration and bNotifyBeforeClose is 0.
            // The hasMessages check keeps repeated updates from starting a second timer.
            if (groupInfo.bNotifyBeforeClose == 0 && groupInfo.meetingDuration != 0) {
                MtgControlKit mtgControlKit = (MtgControlKit) MtgEngine.shareInstance().getInterface(5);
                long time = mtgControlKit.curServerTimestamp();
                mTimeDiff = time - System.currentTimeMillis() / 1000;
                if (!mHandlerGroupTimeDown.hasMessages(0))
                    mHandlerGroupTimeDown.sendEmptyMessageDelayed(0, 1000);
            }
            mIsRoomsOpening = true;
        } else {
            // The argument equals !isFirst && mIsRoomsOpening. For example, a first message with
            // rooms closed gives false (no toast), while a later close after rooms were open gives
            // true.
            _endGroup(isFirst || !mIsRoomsOpening ? false : true);
            mIsRoomsOpening = false;
        }
    }

    /**
     * Sets the flag that silences later group updates, then tells the callback that all meetings
     * are closing.
     */
    @Override
    public void onIMGCloseAllMeeting() {
        mbCloseAllMeeting = true;
        if (mCallBack != null)
            mCallBack.onBRGCloseMeeting();
    }

    @Override
    public void onIMGHostRejectInvite() {
        MtgUIDialogMgr.getInstance().showDialog(28, mUIChangeListener.getActivity(), null, null, null);
    }

    @Override
    public void onIMGBroadcastMessage(String content) {
        // The toast text is the host prefix followed by the broadcast content.
        MtgUICustomToastUtils.showLongCustomTips(mUIChangeListener.getActivity(), String.format(mContext.getString(R.string.mtgui_toast_host_send_everyone), mContext.getString(R.string.mtgui_public_meeting_host_name)) + content);
    }

    @Override
    public void onIMGBreakoutRoomInfo(long timestamp, int roomId, String roomName, boolean isAsk, boolean bAutoRoom) {
        // Inside a breakout room, a different room ID forces an automatic switch whatever
        // bAutoRoom says, and the same room is ignored. At home the flag is honoured.
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
            int curRoomId = MtgEngineMgr.getInstance().getRoomInfo().roomId;
            if (curRoomId != roomId) {
                _delayJoinBreakoutRoom(roomId, roomName, true);//有新的会议，则强行切换会议
            }
        } else {
            _delayJoinBreakoutRoom(roomId, roomName, bAutoRoom);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusIMKicked(EventBusIMKicked e) {
        // Dialog 30 is not shown while dialog 11 or 12 is up.
        if (MtgUIDialogMgr.getInstance().isDlgShowing(12) || MtgUIDialogMgr.getInstance().isDlgShowing(11)) {
            //已有相关对话框在显示，避免重复弹框
            return;
        }
        MtgUIDialogMgr.getInstance().showDialog(30, mUIChangeListener.getActivity(), null, null, null);
    }

    /**
     * 分组功能中点击"退出会议"弹出框点了"确定"按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusBackHomeMeeting(EventBusBackHomeMeeting e) {
        // The passive-leave dialog's timer is stopped first, so its onTimeOut does not start
        // another switch home.
        MtgUIDialogMgr.getInstance().stopPassiveLeaveDlgTimer();
        _switchMeeting(false, "", SwitchMeetingType.backToHomeFormExitDlg);
    }

    private Handler mHandlerGroupTimeDown = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Elapsed seconds equal adjusted now minus openTimestamp, and the limit is
            // meetingDuration times 60. Example: open at 1000, adjusted now 1500, duration 10
            // gives elapsed 500 against 600, so the handler ticks again. At 600 or more the group
            // ends with a toast.
            long timeLeave = System.currentTimeMillis() / 1000 + mTimeDiff - mGroupInfo.openTimestamp;
            int timeDuration = mGroupInfo.meetingDuration * 60;
            // A duration of zero or less means there is nothing to count down, so the timer stops.
            if (timeDuration <= 0) {
                _stopGroupTimer();
                return;
            }
            if (timeLeave >= timeDuration)
                _endGroup(true);
            else mHandlerGroupTimeDown.sendEmptyMessageDelayed(0, 1000);
        }
    };

    private void _stopGroupTimer() {
        if (mHandlerGroupTimeDown.hasMessages(0))
            mHandlerGroupTimeDown.removeMessages(0);
    }

    /**
     * Stops the countdown and closes dialogs 25 and 26. Inside a breakout room a countDown above 1
     * shows the passive-leave dialog, and both its buttons and its timeout return home. A
     * countDown of 1 or less returns home at once with a toast. At home the group data is cleared
     * and the join button is hidden.
     */
    private void _endGroup(boolean showToast) {
        _stopGroupTimer();//先把倒计时停止

        int countDown = mGroupInfo.countDown;//结束分组流程时的倒计时秒数
        MtgUIDialogMgr.getInstance().closeDlg(25);
        MtgUIDialogMgr.getInstance().closeDlg(26);
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
            if (countDown > 1) {
                MtgUIDialogMgr.getInstance().showPassiveLeaveDlg(mUIChangeListener.getActivity(), new MtgUIPassiveLeaveDialog.IPassiveLeaveDialogListener() {
                    @Override
                    public void onLeave() {
                        _clearGroupInfo();
                        _switchMeeting(false, "", SwitchMeetingType.endGroupToHomeDelayWhenActiveLeave);
                    }

                    @Override
                    public void onTimeOut() {
                        _clearGroupInfo();
                        _switchMeeting(false, "", SwitchMeetingType.endGroupToHomeDelayWhenTimeout);
                    }
                }, countDown);
            } else {
                //没有倒计时的情况
                _clearGroupInfo();
                MtgUICustomToastUtils.showCustomTips(mContext, mContext.getResources().getString(R.string.mtgui_toast_grouping_close));
                _switchMeeting(false, "", SwitchMeetingType.endGroupToHomeNoDelay);
            }
        } else {
            //不在分组会议中：清空分组信息，隐藏"加入分组"按钮
            _clearGroupInfo();
            if (showToast)
                MtgUICustomToastUtils.showCustomTips(mContext, mContext.getResources().getString(R.string.mtgui_toast_grouping_close));
            if (mCallBack != null)
                mCallBack.onBRShowJoinGroupingBtn(false);
        }
    }

    /**
     * 清空分组信息
     */
    private void _clearGroupInfo() {
        // Clears both the engine manager's copies and this module's copies, so no later step acts
        // on an old assignment.
        MtgEngineMgr.getInstance().clearGroupInfo();
        MtgEngineMgr.getInstance().clearRoomInfo();

        mCurrentDistributionRoomInfo.clear();
        mGroupInfo.clear();
    }

    /**
     * Receives the kit's results: the room list, the meeting token and errors.
     */
    final class BreakoutRoomEvHandler extends IMtgBreakoutRoomEvHandler {
        @Override
        public void onGetBreakoutRoom(ArrayList<MtgBreakoutRoom> roomList,
                                      ArrayList<MtgBreakoutRoomUser> menberList) {
            // Finds this user by Jupiter user ID, records the assigned room and URL-decodes its
            // name. Only the room whose ID matches is acted on. A toast about waiting for
            // assignment appears only at home and only when the user is not in the member list.
            boolean bRoomInfo = false;
            //1.查找自己被分配的分组
            for (MtgBreakoutRoomUser member : menberList) {
                if (Jupiter.get().getUserId() == member.userID) {
                    bRoomInfo = true;
                    mCurrentDistributionRoomInfo.roomId = member.breakoutRoomID;
                    //2.设置roomID对应的名字
                    for (MtgBreakoutRoom room : roomList) {
                        if (mCurrentDistributionRoomInfo.roomId == room.breakoutRoomID) {
                            mCurrentDistributionRoomInfo.roomName = Uri.decode(room.breakoutRoomName);
                            if (!MtgEngineMgr.getInstance().isGroupingMeeting()) {
                                // This branch is only reached when the list holds a room whose ID
                                // is 0.
                                if (mCurrentDistributionRoomInfo.roomId == 0) {
                                    if (mCallBack != null)
                                        mCallBack.onBRShowJoinGroupingBtn(false);
                                } else {
                                    if (mCallBack != null)
                                        mCallBack.onBRShowJoinGroupingBtn(true);

                                    //切换会议期间收到的新分组，需要再次处理
                                    TRCLOG.info("[br]MtgGroupingMessageManage---misAgainGroup:" + misAgainGroup);
                                    // An assignment that came in during a switch is acted on here,
                                    // by switching directly when mbAutoRoom is set or by showing
                                    // the invite dialog when it is not.
                                    if (misAgainGroup) {
                                        if (mCurrentDistributionRoomInfo.roomId != 0) {
                                            TRCLOG.info("[br]onGetBreakoutRoom,switch to the new group meeting AutoRoom:" + mbAutoRoom);
                                            if (mbAutoRoom)
                                                _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.distributeRoomInfoFromDbToGroupFromHome);
                                            else
                                                MtgUIDialogMgr.getInstance()._showHostInviteGroupingMeetingDlg(mUIChangeListener.getActivity(), String.format(mContext.getString(R.string.mtgui_dialog_join_grouping_title), mContext.getString(R.string.mtgui_public_meeting_host_name)) + mCurrentDistributionRoomInfo.roomName, null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.distributeRoomInfoFromDbToGroupFromHomeByDlg);
                                                    }
                                                });
                                        }
                                    }
                                }
                            } else {
                                int originRoomId = MtgEngineMgr.getInstance().getRoomInfo().roomId;
                                // Inside a breakout room, the user only moves when the current
                                // room is known, differs from the new one, and no switch is
                                // already running.
                                if (originRoomId != 0 && originRoomId != mCurrentDistributionRoomInfo.roomId && !MtgEngineMgr.getInstance().isChangeMeeting())
                                    _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.distributeRoomInfoFromDbToGroupWhenFormOtherGroup);
                            }
                        }
                    }
                }
            }
            if (!bRoomInfo && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
                MtgUICustomToastUtils.showCustomTips(mContext, String.format(mContext.getString(R.string.mtgui_toast_waiting_assigned), mContext.getString(R.string.mtgui_public_meeting_host_name)));
            }
        }

        @Override
        public void onBreakoutRoomMeetingToken(String roomID) {
            // The room ID goes to the callback, which joins it. A successful token restores the
            // single retry allowance.
            if (mCallBack != null)
                mCallBack.onBRJoinGroupMeeting(roomID);
            misFirstBreakoutRoomError = true;
        }

        @Override
        public void onBreakoutRoomError(int errorCode) {
            super.onBreakoutRoomError(errorCode);
            TRCLOG.info("[br]onBreakoutRoomError,result=" + errorCode + ",try again=" + misFirstBreakoutRoomError);
            // Example: a first 10105 retries once and clears the flag, and a second 10105 makes
            // the callback rejoin the home meeting. Any other code goes straight to that fallback.
            if (errorCode == 10105 && misFirstBreakoutRoomError) {//第一次出错时重试一次
                misFirstBreakoutRoomError = false;
                _getBreakoutMeetingToken();
            } else {
                if (mCallBack != null)
                    mCallBack.onBRJoinHomeMeetingWhenGetBreakoutRoomTokenError();
            }
        }
    }

    /**
     * Always records the latest assignment, so repeated calls leave the newest room in place.
     * During a switch, misAgainGroup is set and false is returned. Otherwise message 1 is posted
     * after a delay of 0 to 999 ms.
     */
    private boolean _delayJoinBreakoutRoom(int roomId, String roomName, boolean bAutoRoom) {
        mCurrentDistributionRoomInfo.roomId = roomId;
        mCurrentDistributionRoomInfo.roomName = roomName;
        mbAutoRoom = bAutoRoom;
        if (MtgEngineMgr.getInstance().isChangeMeeting()) {//如果当前正在切换会议，则待后续处理
            TRCLOG.info("[br]delayJoinBreakoutRoom,now changing meeting");
            misAgainGroup = true;//下次改变会议时需要再次弹框
            return false;
        }

        //随机延时后再加入分组
        Random random = new Random();
        int delayMillis = random.nextInt(1000);
        mDelayedHandler.sendEmptyMessageDelayed(1, delayMillis);
        return true;
    }

    private Handler mDelayedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled; it carries the delayed join.
            if (msg.what == 1)
                _joinBreakoutRoom();
        }
    };

    /**
     * Inside a breakout room with a room assigned, the user switches rooms. Room 0 hides the join
     * button. Otherwise the button is shown, and the user either switches at once or sees the
     * invite dialog, depending on mbAutoRoom.
     */
    private void _joinBreakoutRoom() {
        //分组会议内新一轮分组
        if (MtgEngineMgr.getInstance().isGroupingMeeting() && mCurrentDistributionRoomInfo.roomId != 0)
            _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.distributeRoomInfoFromImToGroupWhenFormOtherGroup);
        else if (mCurrentDistributionRoomInfo.roomId == 0) {
            if (mCallBack != null)
                mCallBack.onBRShowJoinGroupingBtn(false);
        } else {
            if (mCallBack != null)
                mCallBack.onBRShowJoinGroupingBtn(true);

            if (mbAutoRoom)
                _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.distributeRoomInfoFromImToGroupFromHome);
            else {
                MtgUIDialogMgr.getInstance()._showHostInviteGroupingMeetingDlg(mUIChangeListener.getActivity(), String.format(mContext.getString(R.string.mtgui_dialog_join_grouping_title), mContext.getString(R.string.mtgui_public_meeting_host_name)) + mCurrentDistributionRoomInfo.roomName, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        _switchMeeting(true, mCurrentDistributionRoomInfo.roomName, SwitchMeetingType.distributeRoomInfoFromImToGroupFromHomeByDlg);
                    }
                });
            }
        }
    }

    /**
     * These codes only feed the log text in _switchMeeting and do not change how it behaves.
     */
    private static class SwitchMeetingType {
        static final int activeToGroupByBtnFromHome = 1;//在原会议中主动点击加入分组按钮加入分组会议
        static final int backToHomeFormExitDlg = 2;//在分组会议中点击退出会议弹出框的确定按钮
        static final int endGroupToHomeDelayWhenTimeout = 3;//结束分组流程第一种，倒计时结束被动退出会议
        static final int endGroupToHomeDelayWhenActiveLeave = 4;//结束分组流程第二种，倒计时中主动退出会议
        static final int endGroupToHomeNoDelay = 5;//结束分组流程第三种，没有倒计时直接返回原会议
        static final int distributeRoomInfoFromImToGroupWhenFormOtherGroup = 7;
        static final int distributeRoomInfoFromImToGroupFromHome = 8;//IM数据
        static final int distributeRoomInfoFromImToGroupFromHomeByDlg = 9;
        static final int distributeRoomInfoFromDbToGroupWhenFormOtherGroup = 10;
        static final int distributeRoomInfoFromDbToGroupFromHome = 11;
        static final int distributeRoomInfoFromDbToGroupFromHomeByDlg = 12;

        /**
         * Any code without a case falls to the default text.
         */
        static String convertToString(int type) {
            switch (type) {
                case activeToGroupByBtnFromHome:
                    return "active join group from home by btn";
                case backToHomeFormExitDlg:
                    return "back to home form exit meeting dlg";
                case endGroupToHomeDelayWhenTimeout:
                    return "back to home when delay to end group,time out";
                case endGroupToHomeDelayWhenActiveLeave:
                    return "back to home when delay to end group,user active leave";
                case endGroupToHomeNoDelay:
                    return "back to home when end group";
                case distributeRoomInfoFromImToGroupWhenFormOtherGroup:
                    return "join group from other group meeting when distribute roomInfo from Im";
                case distributeRoomInfoFromImToGroupFromHome:
                    return "join group from home meeting by auto when distribute roomInfo from Im";
                case distributeRoomInfoFromImToGroupFromHomeByDlg:
                    return "join group from home meeting by dlg when distribute roomInfo from Im";
                case distributeRoomInfoFromDbToGroupWhenFormOtherGroup:
                    return "join group from other group meeting when distribute roomInfo from db";
                case distributeRoomInfoFromDbToGroupFromHome:
                    return "join group from home meeting by auto when distribute roomInfo from db";
                case distributeRoomInfoFromDbToGroupFromHomeByDlg:
                    return "join group from home meeting by dlg when distribute roomInfo from db";
                default:
                    return "unKnow";
            }
        }
    }

    private void _switchMeeting(boolean isJoinGrouping, String roomName, int stmType) {
        // A second switch while one is running is logged and dropped, so the first one wins.
        if (MtgEngineMgr.getInstance().isChangeMeeting()) {
            TRCLOG.error("switchMeeting,has changing meeting,reason=" + SwitchMeetingType.convertToString(stmType));
            return;
        }
        MtgEngineMgr.getInstance().setChangeMeeting(true);
        MtgEngineMgr.getInstance().setIsGroupingMeeting(isJoinGrouping);
        // The room is recorded before the else branch clears it, so a switch home ends with empty
        // room info. The roomName parameter is only used in the log and the transition view.
        MtgEngineMgr.getInstance().setRoomInfo(mCurrentDistributionRoomInfo.roomId, mCurrentDistributionRoomInfo.roomName);

        if (isJoinGrouping) {
            //name的更改要保存下来
            mDisplayName = MtgEngineMgr.getInstance().selfUserInfo().displayName;
            mUserName = MtgEngineMgr.getInstance().selfUserInfo().userName;
            mSelfUid = MtgEngineMgr.getInstance().selfUid();
        } else {
            MtgEngineMgr.getInstance().clearRoomInfo();
            mCurrentDistributionRoomInfo.clear();
            mGroupInfo.clear();
        }

        MTGLOG.info("[br]switchMeeting,group=" + isJoinGrouping + ",roomName=" + roomName + ",againGroup=" + misAgainGroup + ",reason=" + SwitchMeetingType.convertToString(stmType));
        // Any switch consumes a pending assignment, whatever its reason.
        misAgainGroup = false;
        //离开当前会议并显示转场界面
        MtgEngine.shareInstance().leaveMeeting();
        if (mUIChangeListener != null)
            mUIChangeListener.showTransitionView(isJoinGrouping, roomName);
    }

    /**
     * 监听到透传消息
     *
     * @param msg 透传消息
     */
    @Override
    public void onMessagePush(BaseMessage msg) {
        // Only type 1 messages are cast to GeneralMessage. Content is dispatched only when the
        // message's gid matches the current Jupiter group.
        if (msg.messageType == 1) {
            GeneralMessage msgToReceive = (GeneralMessage) msg;
            String originData = msgToReceive.wdMessage.getContent();
            long groupID = msgToReceive.wdMessage.getGid();
            if (groupID == Jupiter.get().getGroupId())
                MtgGroupingMessageManage.getInstance().dispatchMessage(mUIChangeListener.getActivity(), originData);
        }
    }

    private void _getBreakoutMeetingToken() {
        // The room ID comes from the current assignment, and the names and uid come from the last
        // switch into a group. The return value is only logged; the result arrives in
        // onBreakoutRoomMeetingToken or onBreakoutRoomError.
        int result = mBreakoutRoomKit.getBreakoutRoomMeetingToken(mCurrentDistributionRoomInfo.roomId, (int) Jupiter.get().getUserId(),
                mDisplayName, mUserName, mSelfUid);
        TRCLOG.info("[br]getBreakoutRoomMeetingToken,roomId=" + mCurrentDistributionRoomInfo.roomId + ",imId=" + (int) Jupiter.get().getUserId() + ",userName=" + mUserName + ",displayName=" + mDisplayName + ",uid=" + mSelfUid + ",ret=" + result);
    }
}
