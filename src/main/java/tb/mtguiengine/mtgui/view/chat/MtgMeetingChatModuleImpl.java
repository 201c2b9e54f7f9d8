/*
 * Connects a meeting's chat panel to the Jupiter IM service and relays the results to a chat home
 * view and to a host-supplied ChatConnectCallback. When a meeting or waiting room is joined, the
 * first call requests an IM token through ChatHttpUtil, handing it this module, and installs a
 * channel-status listener; later calls re-enter the chat group and the ask room directly. Login
 * always runs three seconds after loginJupiter is called, and a failed login schedules another
 * one. While the channel is connecting, a one-second Handler tick counts to five and then asks the
 * callback to show a reconnect dialog. The two flags isJoinMeetingOrWaitingRoomSuccess and
 * isLoginGroupIM make group info refresh from whichever of meeting join and main-group join
 * finishes second.
 */
package tb.mtguiengine.mtgui.view.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.response.JServerGroupInfo;
import com.talriro.jupiter.response.LoginResponse;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.response.live.RoomEnterResponse;
import com.talriro.jupiter.utils.StringUtils;

import java.util.List;

import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;
import tb.mtguiengine.mtgui.view.chat.jupiter.MtgUIToolBarRedInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.MessagePushManager;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.BaseMessage;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.GeneralMessage;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupInfo;
import tb.mtguiengine.mtgui.view.chat.okhttp.ChatHttpUtil;
import tb.mtguiengine.mtgui.view.chat.view.MtgUIMeetingChatHomeView;
import tb.mtguiengine.mtgui.view.chat.view.MtgUIMeetingConnectView;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;

/**
 * Acts as both the module kit and a push listener; initModule registers it with MessagePushManager
 * and unInitModule unregisters it, so pushes only arrive between those two calls.
 */
public class MtgMeetingChatModuleImpl implements IMtgMeetingChatModuleKit, MessagePushManager.IMessagePushListener {

    /**
     * Created lazily in createView. setUserInfo, setUsersList, onUserLeave, onUserJoin,
     * onModifyHost, onMeetingReady, onChatPermission and setOrientation call it without a null
     * check, so createView must run before them.
     */
    private MtgUIMeetingChatHomeView mMeetingChatHomeView;
    /**
     * Set by initGroupIMChat so later toConnectingIM calls take updateGroupIMChat instead; only
     * unInitModule resets it.
     */
    private boolean mIsIMInit = false;
    /**
     * Keeps reConnectingIM from queuing another login while one is pending; both login callbacks
     * clear it.
     */
    private boolean mIsIMConnecting = false;
    /**
     * While true, showChatView hides the ask and notice panes whatever the token allows.
     */
    private boolean isInWaitingRoom = false;
    /**
     * Set when the main group is entered without a kick code; lets toConnectingIM refresh group
     * info right away if the group join finished first.
     */
    private boolean isLoginGroupIM = false;
    /**
     * Set at the end of toConnectingIM; lets joinGroupCallBack refresh group info if the meeting
     * join finished first.
     */
    private boolean isJoinMeetingOrWaitingRoomSuccess = false;
    private Context mContext;
    private String mAppKey;
    private String mSiteUrl;
    private ChatConnectCallback mConnectCallback;
    /**
     * Last channel status value seen by the listener, recorded even before login; the countdown
     * tick reads it to decide whether a reconnect dialog is still needed.
     */
    private int mIMChannelStatus;
    /**
     * Countdown ticks since the last CONNECTING status; _clearConnectCountTimeHandler puts it back
     * to 0.
     */
    private int mCountDownTime = 0;
    /**
     * Mirrors bit 8 of the host control flags so a view built later in createView starts with the
     * current value.
     */
    private boolean mIsWaitingRoomOpen;
    private MtgUIToolBarRedInterface mMtgUIToolBarRedInterface;
    /***
     * 当前选中的等候室
     */
    private int mRoomStatus;

    public MtgMeetingChatModuleImpl() {
    }

    @Override
    public void initModule() {
        MessagePushManager.getInstance().registerMessagePushListener(this);
    }

    @Override
    public void unInitModule() {
        // Full teardown: it drops the view, cancels every pending refresh, login and countdown
        // message, quits the main group and logs out.
        mIsIMInit = false;
        mContext = null;
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.clear();
            mMeetingChatHomeView = null;
        }
        if (mChatRefreshHandler.hasMessages(ChatRefresh.HANDLER_MESSAGE_ID_CHAT_REFRESH)) {
            mChatRefreshHandler.removeMessages(ChatRefresh.HANDLER_MESSAGE_ID_CHAT_REFRESH);
        }
        // Removing every posted runnable cancels a login still waiting out its three-second delay,
        // including a retry queued by a failed login.
        mLoginHandler.removeCallbacksAndMessages(null);
        _clearConnectCountTimeHandler();
        // Leaves the main group (getGroupId); the chat group (getChatId) is left in onLeaveMeeting
        // instead.
        Jupiter.get().quitGroup(Jupiter.get().getGroupId(), new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("quitMianGroup", "onModuleCallBackSuccess");
            }

            @Override
            public void onModuleCallBackFailed(int code, String msg) {
                Log.d("quitMianGroup", "onModuleCallBackFailed");

            }

        });

        // Logout runs one second after the quit request is issued, on the main looper, so the quit
        // call goes out before the session is closed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Jupiter.get().logout();
            }
        }, 1000);
        MessagePushManager.getInstance().unRegisterMessagePushListener(this);
    }

    @Override
    public int initialize(Context context, String appKey) {
        mContext = context;
        mAppKey = appKey;
        return 0;
    }

    @Override
    public void unInitialize() {
        // Clears the context and site URL but keeps mAppKey.
        mContext = null;
        mSiteUrl = null;
    }

    @Override
    public void onLeaveWaitingRoom() {
        isInWaitingRoom = false;
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.onLeaveWaitingRoom();
        }
    }

    @Override
    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    @Override
    public void onJoinWaitingRoomSuccess(boolean updateName) {
        isInWaitingRoom = true;
    }

    @Override
    public void onJoinMeetingSuccess(int userId, byte hwRole, String channel, String token, boolean isVideoChannel) {
        // Grouping meetings connect with room status 1 and all other meetings with 0.
        if (MtgEngineMgr.getInstance().isGroupingMeeting()){
            toConnectingIM(isVideoChannel, 1);
        }else {
            toConnectingIM(isVideoChannel, 0);
        }
    }

    @Override
    public void connectIMChat(boolean isVideoChannel, boolean isGroupingMeeting) {
        // The isGroupingMeeting argument is not read; this path always uses room status 2.
        toConnectingIM(isVideoChannel, 2);
    }

    @Override
    public void reConnectIMChat() {
        reConnectingIM();
    }

    @Override
    public void setChatConnectCallback(ChatConnectCallback connectCallback) {
        mConnectCallback = connectCallback;

    }

    /**
     * Called on every meeting or waiting-room join. Outside meeting IM mode the first call starts
     * IM login and later calls only re-enter groups; the view is then set up, the join is
     * recorded, and group info is refreshed if the main group is already joined or this is a
     * grouping or video-channel meeting.
     */
    public void toConnectingIM(boolean isVideoChannel, int roomStatus) {
        mRoomStatus = roomStatus;
        // In meeting IM mode no IM connection is started here, but the view is still configured
        // below.
        if (!MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            if (mIsIMInit) {
                updateGroupIMChat();
            } else {
                initGroupIMChat();
            }
        }
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.setCurrentWaitingRoom(mRoomStatus);
            mMeetingChatHomeView.init();
            // The wrapper reads mMtgUIToolBarRedInterface only when the view calls it, so a
            // toolbar set later through setMtgUIToolBarRedInterface still gets red-dot updates.
            mMeetingChatHomeView.setMtgUIToolBarRedInterface(new MtgUIToolBarRedInterface() {
                @Override
                public void showRed() {
                    if (mMtgUIToolBarRedInterface != null) {
                        mMtgUIToolBarRedInterface.showRed();
                    }
                }
                @Override
                public void hideRed() {
                    if (mMtgUIToolBarRedInterface != null) {
                        mMtgUIToolBarRedInterface.hideRed();
                    }
                }
            });
            // The reconnect button in the view goes through reConnectingIM, so it shares the
            // in-progress guard and the three-second login delay.
            mMeetingChatHomeView.setIMConnectFailedListener(new MtgUIMeetingConnectView.IMConnectFailedListener() {
                @Override
                public void reconnect() {
                    reConnectingIM();
                }
            });
        }
        // Recorded before the check below so that a joinGroupCallBack arriving afterwards also
        // triggers the refresh.
        isJoinMeetingOrWaitingRoomSuccess = true;
        if (isLoginGroupIM || MtgEngineMgr.getInstance().isGroupingMeeting() || isVideoChannel){
            updateGroupInfoAndUserInfo();
        }
    }

    /**
     * Does nothing while a login is outstanding or in meeting IM mode; otherwise the login starts
     * three seconds later through loginJupiter.
     */
    private void reConnectingIM() {
        if (!mIsIMConnecting && !MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            mIsIMConnecting = true;
            loginJupiter();
        }
    }

    /**
     * Stops the pending countdown tick and resets the count, so the next CONNECTING status starts
     * from zero.
     */
    private void _clearConnectCountTimeHandler() {
        if (mChatConnectCountTimeHandler.hasMessages(ConnectTimeRefresh.HANDLER_MESSAGE_ID_CONNECT_COUNT_TIME)) {
            mChatConnectCountTimeHandler.removeMessages(ConnectTimeRefresh.HANDLER_MESSAGE_ID_CONNECT_COUNT_TIME);
        }
        mCountDownTime = 0;
    }

    /**
     * The group fetch is asynchronous: a null result, an empty introduction or a failure changes
     * nothing. A non-empty introduction is parsed into MtgGroupInfo, used to refresh the
     * waiting-room role and passed to the callback. setUserExtendProperty runs right away, without
     * waiting for the fetch.
     */
    private void updateGroupInfoAndUserInfo(){
        TRCLOG.info("MtgMeetingChatModule---updateGroupInfoAndUserInfo");
        //从服务器拉取群信息
        WDGroupManager.getInstance().getGroupInfoFromServer(Jupiter.get().getGroupId(), new ModuleCallBack<JServerGroupInfo>() {
            @Override
            public void onModuleCallBackSuccess(JServerGroupInfo jServerGroupInfo) {
                if (jServerGroupInfo == null){
                    return;
                }
                String info = jServerGroupInfo.introduction;
                if (StringUtils.isNotNull(info)) {
                    MtgGroupInfo mtgGroupInfo = MtgGroupingMessageManage.getInstance().dispatchGroupInfo(info, true);
                    Jupiter.get().checkRefreshWaitingRoomRoleType(mtgGroupInfo);
                    if (mConnectCallback != null) {
                        mConnectCallback.onGetGroupInfoFromServer(mtgGroupInfo);
                    }
                }
            }

            @Override
            public void onModuleCallBackFailed(int code, String msg) {

            }
        });
        int roomId = MtgEngineMgr.getInstance().getRoomInfo().roomId;
        Jupiter.get().setUserExtendProperty(roomId,mRoomStatus);
    }

    /**
     * The flag is set first, so a repeated join takes updateGroupIMChat even before the token
     * request returns.
     */
    private void initGroupIMChat() {
        mIsIMInit = true;
        Jupiter.get().setChannelStatusListener(new OnIMChannelStatusListener() {
            @Override
            public void onChannelStatus(ChannelStatus channelStatus, long extra) {
                // Recorded before the login check so the countdown tick always compares against
                // the newest status.
                mIMChannelStatus = channelStatus.getVal();
                LocalTRCLOG.info("onChannelStatus : " + channelStatus.getVal() + "  l = " + extra);
                // Status changes are ignored until a login has succeeded, which loginCallBack
                // marks with setLogin(true).
                if (!Jupiter.get().isLogin()) {
                    return;
                }
                // Any status below LOGINED counts as disconnected. Example: CONNECTING restarts
                // the one-second countdown; if the status is still below LOGINED when the fifth
                // tick arrives, the reconnect dialog is requested.
                if (channelStatus.getVal() < ChannelStatus.LOGINED.getVal()) {
                    if (channelStatus.getVal() == ChannelStatus.CONNECTING.getVal()) {
                        _clearConnectCountTimeHandler();
                        mChatConnectCountTimeHandler.sendEmptyMessageDelayed(ConnectTimeRefresh.HANDLER_MESSAGE_ID_CONNECT_COUNT_TIME, 1000);
                    }
                    if (mMeetingChatHomeView != null) {
                        mMeetingChatHomeView.showIMLoading();
                    }
                } else {
                    if (mMeetingChatHomeView != null) {
                        mMeetingChatHomeView.hideIMLoading();
                    }
                    _clearConnectCountTimeHandler();
                    if (Jupiter.get().getChatId() > 0) {
                        Jupiter.get().entryApplyGroup(Jupiter.get().getChatId(), 0, entryApplyGroupCallBack);
                    }
                    if (Jupiter.get().getGroupId() > 0) {
                        Jupiter.get().entryApplyGroup(Jupiter.get().getGroupId(), 0, joinGroupCallBack);
                    }

                }
            }
        });

        // Token request choice: if Jupiter already has a non-zero user id, the token is fetched
        // for that id; otherwise, if the user name is empty or the literal "null" and a stored IM
        // user id exists, the stored id is used; else a plain token request is made.
        String userName = MtgEngineMgr.getInstance().getMtgToken().getUserName();
        String userID = SharedPreferencesUtils.getimUserId(mContext, mAppKey);
        if (Jupiter.get().getUserId() != 0) {
            ChatHttpUtil.getIMTokenByImidRequest(mContext, MtgEngineMgr.getInstance().getMtgToken(), this, mAppKey, mSiteUrl,Jupiter.get().getUserId()+"");
        } else if ((TextUtils.isEmpty(userName) || userName.equals("null")) && !TextUtils.isEmpty(userID)) {
            ChatHttpUtil.getIMTokenByImidRequest(mContext, MtgEngineMgr.getInstance().getMtgToken(), this, mAppKey, mSiteUrl,userID);
        } else {
            ChatHttpUtil.getIMTokenRequest(mContext, MtgEngineMgr.getInstance().getMtgToken(), this, mAppKey, mSiteUrl);
        }
    }

    /**
     * Re-entry used after IM is already set up. An empty or unparsable chat id leaves -1, so the
     * positive-id check skips entering the chat group.
     */
    private void updateGroupIMChat() {
        String str = MtgEngineMgr.getInstance().getMtgToken().getMcChatId();
        Long gid = -1L;
        if (!TextUtils.isEmpty(str)) {
            try {
                gid = Long.parseLong(str);
            } catch (Exception e) {

            }
        }
        Jupiter.get().setChatId(gid);

        if (MtgEngineMgr.getInstance().getMtgToken().isShowChatView() && Jupiter.get().getChatId() > 0) {
            Jupiter.get().entryApplyGroup(Jupiter.get().getChatId(), 0, entryApplyGroupCallBack);
        }
        if (MtgEngineMgr.getInstance().getMtgToken().isShowAskView()) {

            // intValue keeps only the low 32 bits of the ask id; if reading it throws, enterRoom
            // is still called, with -1.
            int roomid = -1;
            try {
                roomid = new Long(Jupiter.get().getAskId()).intValue();
            } catch (Exception e) {

            }
            Jupiter.get().enterRoom(roomid, enterRoomCallBack);
        }
    }

    @Override
    public void onLeaveMeeting() {
        if (mChatRefreshHandler.hasMessages(ChatRefresh.HANDLER_MESSAGE_ID_CHAT_REFRESH)) {
            mChatRefreshHandler.removeMessages(ChatRefresh.HANDLER_MESSAGE_ID_CHAT_REFRESH);
        }
        Jupiter.get().quitGroup(Jupiter.get().getChatId(), new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("quitGroup", "onModuleCallBackSuccess");
            }

            @Override
            public void onModuleCallBackFailed(int code, String msg) {
                Log.d("quitGroup", "onModuleCallBackFailed");

            }
        });
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.clear();
        }
        if (mChatRefreshHandler.hasMessages(ChatRefresh.HANDLER_MESSAGE_ID_CHAT_REFRESH)) {
            mChatRefreshHandler.removeMessages(ChatRefresh.HANDLER_MESSAGE_ID_CHAT_REFRESH);
        }
    }

    @Override
    public void setUserInfo(MtgUIUser mtgUIUser) {
        mMeetingChatHomeView.setSelfUserInfo(mtgUIUser);
    }

    @Override
    public void setUsersList(List<MtgUIUser> usersList) {
        mMeetingChatHomeView.setUsersList(usersList);
    }

    @Override
    public void onUserLeave(int uid, long reason) {
        mMeetingChatHomeView.onChatUserLeft(uid, reason);
    }

    @Override
    public void onUserJoin(int uid, byte role, String nickName, String userName, byte flag) {
        mMeetingChatHomeView.onChatUserJoin(uid, nickName);
    }

    /**
     * Lets the host react to login failure, main-group join results, refreshed group info, a
     * stalled connection, kicks and close messages pushed by the server.
     */
    public interface ChatConnectCallback {
        public void onIMChatConnectLoginFailed();

        public void onIMChatConnectJoinGroupSuccess();

        public void onIMChatConnectJoinGroupFailed();

        public void onGetGroupInfoFromServer(MtgGroupInfo groupInfo);

        public void onShowReconnectDialog();

        void onIMKicked();

        void onMeetingClosed();

        void onWaitingClosed();
    }

    @Override
    public void createView(Context context, ViewGroup parent) {
        mContext = context;
        if (mMeetingChatHomeView == null) {
            mMeetingChatHomeView = new MtgUIMeetingChatHomeView(mContext);
            // Applies the stored waiting-room flag, since onModifyGlobalControl may have run
            // before the view existed.
            mMeetingChatHomeView.setIsWaitingRoomOpen(mIsWaitingRoomOpen);
        }
    }

    @Override
    public void destroyView() {
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.destroyView();
        }
    }

    @Override
    public void showChatView(MtgUIPopupView popupView) {
        if (mMeetingChatHomeView == null) {
            return;
        }
        popupView.showView(mMeetingChatHomeView);
        if (isInWaitingRoom){
            mMeetingChatHomeView.showAskView(false);
            mMeetingChatHomeView.showNoticeView(false);
        }else {
            mMeetingChatHomeView.showAskView(MtgEngineMgr.getInstance().getMtgToken().isShowAskView());
            mMeetingChatHomeView.showNoticeView(MtgEngineMgr.getInstance().getMtgToken().isShowNoticeView());
        }
    }

    @Override
    public boolean isChatViewHide() {
        // With no view, the chat counts as hidden.
        if (mMeetingChatHomeView != null) {
            return mMeetingChatHomeView.isHidden();
        }
        return true;
    }

    @Override
    public void callInterruptionLeft(int uid) {
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.onChatCallInterruptionLeft(uid);
        }
    }

    @Override
    public void onModifyDisplayName(int uid, String oldName, String nickName, String appKey, String siteUrl) {
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.onModifyDisplayName(uid, oldName, nickName);
        }
        // Only the user's own rename (uid equal to the video uid) with the chat view enabled is
        // pushed to the IM server and the group member name.
        if (MtgEngineMgr.getInstance().getMtgToken().isShowChatView() && StringUtils.isNotNull("" + uid) && ("" + uid).equals(Jupiter.get().getVideoUid())) {
            // The IM user id is narrowed to int for the import request.
            ChatHttpUtil.importsImUser(mContext, (int) Jupiter.get().getUserId(), nickName, appKey, siteUrl);
            Jupiter.get().updateSelfGroupUserName(nickName);
        }
    }

    @Override
    public void loginJupiter() {
        TRCLOG.info("loginJupiter");
        mLoginHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Jupiter.get().login(loginCallBack);
            }
        }, 3000);
    }

    @Override
    public void onModifyHost(int uid, int role) {
        mMeetingChatHomeView.onModifyHost(uid, role);
    }

    @Override
    public void setMtgUIToolBarRedInterface(MtgUIToolBarRedInterface mtgUIToolBarRedInterface) {
        mMtgUIToolBarRedInterface = mtgUIToolBarRedInterface;
    }

    @Override
    public void onMeetingReady() {
        mMeetingChatHomeView.onMeetingReady();
    }

    @Override
    public void onChatPermission(int chatState) {
        mMeetingChatHomeView.onChatPermission(chatState);
    }

    @Override
    public void setOrientation(int orientation) {
        mMeetingChatHomeView.setOrientation(orientation);
    }

    @Override
    public void onModifyGlobalControl(int lastServerHostControl, int newServerHostControl) {
        if (((lastServerHostControl ^ newServerHostControl) & 8) != 0) {
            // 等候室改变
            if ((newServerHostControl & 8) != 0) {
                mIsWaitingRoomOpen = true;
                if (mMeetingChatHomeView != null) {
                    mMeetingChatHomeView.setIsWaitingRoomOpen(true);
                }
            } else {
                mIsWaitingRoomOpen = false;
                if (mMeetingChatHomeView != null) {
                    mMeetingChatHomeView.setIsWaitingRoomOpen(false);
                }
            }
        }
    }

    @Override
    public void receiveMeetingMessage(String senderName, String senderMessage, int uid, long timestamp) {
        if (mMeetingChatHomeView!=null){
            mMeetingChatHomeView.receiveMeetingMessage(senderName,senderMessage,uid,timestamp);
        }
    }

    /**
     * Each tick refreshes the chat messages and schedules the next one a second later, so
     * refreshing repeats until the message is removed.
     */
    public class ChatRefresh implements Handler.Callback {

        public static final int HANDLER_MESSAGE_ID_CHAT_REFRESH = 1;

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == HANDLER_MESSAGE_ID_CHAT_REFRESH) {
                if (mMeetingChatHomeView != null) {
                    mMeetingChatHomeView.refreshChatMsg();
                }
                mChatRefreshHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ID_CHAT_REFRESH, 1000);
                return true;
            }
            return false;
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds this object. Both callbacks
     * use what value 1 on separate handlers, so their messages never mix.
     */
    private Handler mChatRefreshHandler = new Handler(new ChatRefresh());
    private final Handler mLoginHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts one tick per second after a CONNECTING status and ends the count on the fifth tick.
     */
    public class ConnectTimeRefresh implements Handler.Callback {

        public static final int HANDLER_MESSAGE_ID_CONNECT_COUNT_TIME = 1;

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == HANDLER_MESSAGE_ID_CONNECT_COUNT_TIME) {
                // Example: CONNECTING at 0 s schedules ticks at 1 to 5 s; the fifth tick makes the
                // count 5, clears it, and requests the dialog only if the last status is still
                // below LOGINED.
                mCountDownTime = mCountDownTime + 1;
                if (mCountDownTime >= 5) {
                    TRCLOG.info("MtgMeetingChatModule---计时器： + " + mCountDownTime + "  状态码mIMChannelStatus = " + mIMChannelStatus);
                    _clearConnectCountTimeHandler();
                    if (mConnectCallback != null && mIMChannelStatus < ChannelStatus.LOGINED.getVal()) {
                        mConnectCallback.onShowReconnectDialog();
                    }
                } else {
                    //再等待1秒
                    mChatConnectCountTimeHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ID_CONNECT_COUNT_TIME, 1000);
                }
            }
            return false;
        }
    }

    private Handler mChatConnectCountTimeHandler = new Handler(new ConnectTimeRefresh());

    /**
     * On success, groups are entered only when the token shows the chat view, and the ask room
     * only when it shows the ask view. Jupiter is then marked logged in, so later channel statuses
     * are handled by the listener, and the manager's dialog with id 30 is closed.
     */
    private ModuleCallBack<LoginResponse> loginCallBack = new ModuleCallBack<LoginResponse>() {
        @Override
        public void onModuleCallBackSuccess(LoginResponse loginResponse) {

            TRCLOG.info("MtgMeetingChatModule---onLoginCallBackSuccess, loginResponse.code:" + loginResponse.code);
            mIsIMConnecting = false;
            if (MtgEngineMgr.getInstance().getMtgToken().isShowChatView()) {
                if (Jupiter.get().getChatId() > 0) {
                    Jupiter.get().entryApplyGroup(Jupiter.get().getChatId(), 0, entryApplyGroupCallBack);
                }
                if (Jupiter.get().getGroupId() > 0) {
                    Jupiter.get().entryApplyGroup(Jupiter.get().getGroupId(), 0, joinGroupCallBack);
                }
            }

            if (MtgEngineMgr.getInstance().getMtgToken().isShowAskView()) {
                int roomid = -1;
                try {
                    roomid = new Long(Jupiter.get().getAskId()).intValue();
                } catch (Exception e) {

                }
                Jupiter.get().enterRoom(roomid, enterRoomCallBack);
            }
            Jupiter.get().setLogin(true);
            if (mMeetingChatHomeView != null) {
                mMeetingChatHomeView.loginIMSuccess();
            }
            MtgUIDialogMgr.getInstance().closeDlg(30);
        }

        // A failed login schedules another login three seconds later, so retries go on until one
        // succeeds or unInitModule removes the pending runnables.
        @Override
        public void onModuleCallBackFailed(int code, String msg) {

            TRCLOG.info("MtgMeetingChatModule---onLoginCallBackFailed:" + code + "---" + msg);
            MtgUIToastUtils.showLong(mContext, "登录聊天失败");
            loginJupiter();
            mIsIMConnecting = false;
            Jupiter.get().setLogin(false);

            if (mMeetingChatHomeView != null) {
                mMeetingChatHomeView.loginIMFailed();
            }
            if (mConnectCallback != null) {
                mConnectCallback.onIMChatConnectLoginFailed();
            }
        }
    };


    /**
     * Result of entering the chat group. A success response with code "4005" is reported as a kick
     * and skips the view update; a failure only shows a toast.
     */
    private ModuleCallBack<OperateResultResponse> entryApplyGroupCallBack = new ModuleCallBack<OperateResultResponse>() {
        @Override
        public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {

            TRCLOG.info("MtgMeetingChatModule---enterChatRoomSuccess"
                    + " code = " + operateResultResponse.code
                    + " gid = " + Jupiter.get().getChatId() + " userImId : " + Jupiter.get().getUserId());
           /*
             登陆成功后，被踢下线
             */
            if ("4005".equals(operateResultResponse.code)) {
                if (mConnectCallback != null) {
                    mConnectCallback.onIMKicked();
                }
                return;
            }
            if (mMeetingChatHomeView != null) {
                TRCLOG.info("MtgMeetingChatModule---enterChatRoomSuccess");
                mMeetingChatHomeView.enterChatRoomSuccess();
            }
        }

        @Override
        public void onModuleCallBackFailed(int code, String msg) {

            TRCLOG.info("MtgMeetingChatModule---enterChatRoomFailed:" + code + "---" + msg);
            MtgUIToastUtils.showLong(mContext, "加入聊天失败");

        }
    };

    /**
     * Result of entering the main group. Code "4005" on success, or 4005 on failure, reports a
     * kick; otherwise the join is recorded, group info is refreshed if the meeting join already
     * happened, and waiting-room data is initialized for mRoomStatus.
     */
    private ModuleCallBack<OperateResultResponse> joinGroupCallBack = new ModuleCallBack<OperateResultResponse>() {
        @Override
        public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
            TRCLOG.info("MtgMeetingChatModule---enterGroupRoomSuccess"
                    + " code = " + operateResultResponse.code
                    + " gid = " + Jupiter.get().getGroupId() + " userImId : " + Jupiter.get().getUserId());
          /*
             登陆成功后，被踢下线
             */
            if ("4005".equals(operateResultResponse.code)) {
                if (mConnectCallback != null) {
                    mConnectCallback.onIMKicked();
                }
                return;
            }

            isLoginGroupIM = true;
            if (isJoinMeetingOrWaitingRoomSuccess){
                updateGroupInfoAndUserInfo();
            }
            // The join-success callback fires only when MtgEngineMgr treats mRoomStatus as a
            // waiting room.
            if (mConnectCallback != null&&MtgEngineMgr.getInstance().isWaitingRoom(mRoomStatus)) {
                mConnectCallback.onIMChatConnectJoinGroupSuccess();
            }
            Jupiter.get().initWaitingRoomDataSet(mRoomStatus);
        }

        @Override
        public void onModuleCallBackFailed(int code, String msg) {
            TRCLOG.info("MtgMeetingChatModule---enterGroupRoomFailed:" + code + "---" + msg);
            if (code == 4005) {
                if (mConnectCallback != null) {
                    mConnectCallback.onIMKicked();
                }
            } else {
                MtgUIToastUtils.showLong(mContext, "加入主聊天失败");
                if (mConnectCallback != null) {
                    mConnectCallback.onIMChatConnectJoinGroupFailed();
                }
            }
        }
    };

    /**
     * Result of entering the ask room: success updates the view and failure shows a toast.
     */
    private ModuleCallBack<RoomEnterResponse> enterRoomCallBack = new ModuleCallBack<RoomEnterResponse>() {
        @Override
        public void onModuleCallBackSuccess(RoomEnterResponse roomEnterResponse) {
            TRCLOG.info("MtgMeetingChatModule---enterLiveRoomSuccess");
            if (mMeetingChatHomeView != null) {
                mMeetingChatHomeView.enterLiveRoomSuccess();
            }
        }

        @Override
        public void onModuleCallBackFailed(int code, String msg) {
            TRCLOG.info("MtgMeetingChatModule---enterLiveRoomFailed:" + code + "---" + msg);
            MtgUIToastUtils.showLong(mContext, "加入提问失败");
        }
    };

    @Override
    public void onMessagePush(BaseMessage baseMessage) {
        if (mMeetingChatHomeView != null) {
            mMeetingChatHomeView.onMessagePush(baseMessage);
        }
        if (mConnectCallback!=null){
            if (baseMessage.messageType == 1
                    &&((GeneralMessage) baseMessage).wdMessage.getContent().contains("closeAllMeeting")){
                mConnectCallback.onMeetingClosed();
            } else if (baseMessage.messageType == 1
                    &&((GeneralMessage) baseMessage).wdMessage.getContent().contains("waitingRoomClose")){
                mConnectCallback.onWaitingClosed();
            }
        }
    }
}
