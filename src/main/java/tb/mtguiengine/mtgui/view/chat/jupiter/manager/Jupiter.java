/*
 * Wraps the chat SDK in one process-wide object that configures it, keeps the current session
 * identifiers and maintains a local cache of group members used by the meeting waiting room.
 * Callers set the channel-status listener, then call initJupiter, then setChatInfo, before login
 * or any group call, because initJupiter registers the listener held at that moment and every
 * group request reads userId and groupId from the fields. Chat, group and live-room calls pass
 * straight through to the three manager objects obtained in the constructor. Server pulls and SDK
 * system notices fill and change groupWaitingUserList, and each change is reported to the
 * registered GroupUserListChangeListener objects. logout clears both the cache and those
 * listeners.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.manager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talriro.jupiter.WYIMSDK;
import com.talriro.jupiter.bean.UserRoleBean;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDCustomConfiguration;
import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.response.GetMessageListResponse;
import com.talriro.jupiter.response.GetRoomMessageListResponse;
import com.talriro.jupiter.response.GroupMemberInfo;
import com.talriro.jupiter.response.JServerGroupInfo;
import com.talriro.jupiter.response.JServerGroupSortInfo;
import com.talriro.jupiter.response.LoginResponse;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.response.live.RoomEnterResponse;
import com.talriro.jupiter.response.live.RoomSendMessageResponse;
import com.talriro.jupiter.response.live.WDRoomMessage;
import com.talriro.jupiter.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tb.mtguiengine.mtgui.event.EventBusIMKicked;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.view.chat.MtgGroupingMessageManage;
import tb.mtguiengine.mtgui.view.chat.jupiter.impl.OnIMMessageListenerImpl;
import tb.mtguiengine.mtgui.view.chat.jupiter.impl.OnRoomMessageListenerImpl;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.ChatMessage;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupInfo;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupUserApplyNotice;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupUserExtendInfo;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupUserInfoChangeNotice;
import tb.mtguiengine.mtgui.view.chat.model.MtgWaitingRoomUserExtended;
import tb.mtguiengine.mtgui.view.chat.model.MtgWaitingRoomUserJoin;
import tb.mtguiengine.mtgui.view.chat.model.MtgWaitingRoomUserQuit;
import tb.mtguiengine.mtgui.view.chat.model.MtgWaitingRoomUserType;

/**
 * One shared instance holds all state below, so every screen that calls get() sees the same
 * session ids, member cache and listeners.
 */
public class Jupiter {

    /**
     * Passed as the appId in the SDK configuration and written to the log on each initJupiter
     * call.
     */
    public static final String imAppId = "YOUR_IM_APP_ID";

    /**
     * Set by setChatInfo. It is the login account, sent as a decimal string, the "from" of every
     * outgoing notice and the id compared against the group's imHost.
     */
    private long userId;

    /**
     * Credential handed to the SDK login together with userId; it is only set through setChatInfo.
     */
    private String imToken;

    /**
     * 视频uid
     */
    private String videoUid;

    /**
     * 会话ID
     */
    private Long chatId = -1L;

    /**
     * 咨询id
     */
    private Long askId = -1L;

    /**
     * Stays -1 until setChatInfo runs, so a group request made before that targets group -1.
     */
    private Long groupId = -1L;

    /**
     * The first initJupiter call runs the SDK's init and clears this flag; later calls use
     * factoryMode with the new configuration.
     */
    private boolean mIsFirstInit = true;

    /**
     * Local member cache, searched linearly by uid. Despite the name, a member is added when its
     * extend room status is 2 or its meetingRoleType is non-zero, so hosts are cached as well. It
     * is emptied by logout and at the start of each successful refreshGroupUserList.
     */
    private List<GroupMemberInfo> groupWaitingUserList = new ArrayList<>();

    /**
     * Receives every cache change. There is no duplicate check, so a listener added twice is
     * notified twice, and logout empties the list, so listeners must register again after a new
     * login.
     */
    private List<GroupUserListChangeListener> mGroupUserListListenerList = new ArrayList<>();

    /**
     * Starts as an empty object. setGroupInfo can store null, which is why updateIMHostId and
     * onReqHelp check it before use.
     */
    private MtgGroupInfo mGroupInfo = new MtgGroupInfo();

    public MtgGroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    public void setGroupInfo(MtgGroupInfo groupInfo) {
        mGroupInfo = groupInfo;
    }

    /**
     * The three managers are fetched once in the private constructor and reused by every
     * pass-through method below.
     */
    private ChatManager mChatManager;
    private GroupManager mGroupManager;
    private LiveRoomManager mLiveRoomManager;

    private Jupiter() {
        mChatManager = ChatManager.get();
        mGroupManager = GroupManager.get();
        mLiveRoomManager = LiveRoomManager.get();
    }
    /**
     * The holder class is initialised only on the first get() call, and JVM class initialisation
     * runs this assignment exactly once.
     */
    private static class JupiterHolder {
        final static Jupiter instance = new Jupiter();
    }
    /**
     * Appends without checking whether the listener is already present.
     */
    public void addGroupUserListChangeListener(GroupUserListChangeListener listener) {
        mGroupUserListListenerList.add(listener);
    }

    public static final String LOG_MESSAGE = "message";
    /**
     * 登录状态
     */
    private boolean mIsLogin;

    /**
     * IM监听接口
     */
    private OnIMChannelStatusListener mChannelStatusListener;
    /**
     * IM 群聊监听接口
     */
    private MtgGroupingMessageManage.IGroupIMMessageListener mGroupIMMessageListener;
    /**
     * IM 群聊用户申请监听接口
     */
    private GroupUserApplyListener mGroupUserApplyListener;

    /**
     * 设置IM 群聊用户事件申请监听接口
     * @param listener
     */
    public void setGroupUserApplyListener(GroupUserApplyListener listener) {
        // Only one apply listener is kept, so a new call replaces the previous one; passing null
        // makes handleUserGroupApplyNotice skip these events.
        mGroupUserApplyListener = listener;
    }
    /**
     * 设置IM 群聊消息接口
     * @param listener
     */
    public void setGroupIMMessageListener(MtgGroupingMessageManage.IGroupIMMessageListener listener) {
        // Used only for the host-refused-help case in handleUserGroupApplyNotice, which skips it
        // while it is null.
        mGroupIMMessageListener = listener;
    }
    /**
     * 设置IM 状态监听接口
     */
    public void setChannelStatusListener(OnIMChannelStatusListener listener){
        // The value is read by initJupiter when it registers listeners, so a listener set after
        // initJupiter reaches the SDK only on the next initJupiter call.
        mChannelStatusListener = listener;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void setLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    public static Jupiter get() {
        return JupiterHolder.instance;
    }

    /**
     * 初始化Jupiter
     * @param application
     * @param ip
     * @param port
     * @param logReportUrl
     */
    public void initJupiter(Application application, String ip, int port, String logReportUrl) {
        // Builds the SDK configuration from the given server address and log-report URL, reusing
        // the main ip as the backup ip.
        LocalTRCLOG.info("initJupiter, ip:"+ip + ", port:"+port + ", appId:" + imAppId);
        WDCustomConfiguration customConfig = new WDCustomConfiguration();
        customConfig.application = application;
        customConfig.appKey = "YOUR_APP_KEY"; //appKey
        customConfig.ip = ip;
        customConfig.port = port;
        customConfig.backupIp = ip;//  备用ip 与 ip一样
        customConfig.appId = imAppId;
        customConfig.monitorServer = logReportUrl; // 日志上报服务器地址
        // IM logs go to an IMLOG folder under the app's external files directory.
        customConfig.logFilePath = application.getExternalFilesDir("") + File.separator + "IMLOG";  //IM模块日志文件存储位置
        customConfig.deployNormalServer = true;//是否为线上版本

        customConfig.logLevel = 2;
        // Existing listeners are removed first so that calling initJupiter again does not register
        // a second copy of each callback.
        WYIMSDK.getWDManager().removeAllListeners();
        //通道状态监听
        WYIMSDK.getWDManager().addChannelStatusListener(mChannelStatusListener);
        // Dispatches each system message by type to one of the handle* methods below, passing its
        // content string. Types not matched here are only logged.
        WYIMSDK.getWDManager().addSystemMessageListener(new OnIMSystemMessageListener(){

            @Override
            public void onSystemMessageReceived(WDSystemMessage systemMessage) {
                WDSystemMessage.SystemMsgType msgType = systemMessage.getSystemMsgType();
                LocalTRCLOG.info("Jupiter 消息内容 msgType：" + msgType);
                // A forced sign-out is only posted on the EventBus; no local state is changed in
                // this class.
                if (msgType == WDSystemMessage.SystemMsgType.UserKickedOff) {
                    // 被踢下线
                    EventBus.getDefault().post(new EventBusIMKicked());
                }else if (msgType == WDSystemMessage.SystemMsgType.GroupUserRoleNotice) {
                    // 监听用户角色修改的消息
                    LocalTRCLOG.info("Jupiter 用户角色修改的消息内容：" + systemMessage.getContent());
                    // Each handler parses the content as JSON and catches its own exceptions, so a
                    // malformed notice is logged and dropped without breaking this callback.
                    handleUserTypeNotice(systemMessage.getContent());
                }else if (msgType == WDSystemMessage.SystemMsgType.GroupUserExtendPropertyNotice) {
                    // 监听用户属性修改的消息
                    LocalTRCLOG.info("Jupiter 用户属性修改的消息内容：" + systemMessage.getContent());
                    handleUserExtendPropertyNotice(systemMessage.getContent());
                }else if (msgType == WDSystemMessage.SystemMsgType.GroupUserJoinNotice) {
                    // 监听用户加群通知
                    LocalTRCLOG.info("Jupiter 用户加群通知：" + systemMessage.getContent());
                    handleUserJoinNotice(systemMessage.getContent());
                }else if (msgType == WDSystemMessage.SystemMsgType.GroupUserQuitNotice) {
                    // 监听用户退群通知
                    LocalTRCLOG.info("Jupiter 用户退群通知：" + systemMessage.getContent());
                    handleUserQuitNotice(systemMessage.getContent());
                }else if (msgType == WDSystemMessage.SystemMsgType.GroupApplyMsgNotice) {
                    // 监听用户被准入通知
                    LocalTRCLOG.info("Jupiter 用户被准入、移除通知、关闭会议、关闭等候室："+systemMessage.getContent());
                    handleUserGroupApplyNotice(systemMessage.getContent());
                }else if (msgType == WDSystemMessage.SystemMsgType.GroupUserInfoChangeNotice) {
                    // 监听用户个人信息修改通知
                    LocalTRCLOG.info("Jupiter 用户个人信息修改通知："+systemMessage.getContent());
                    handleUserInfoChangeNotice(systemMessage.getContent());
                }
            }
        });

        /**
         * 设置聊天消息接收监听器
         */
        WYIMSDK.getWDManager().addChatMessageListener(new OnIMMessageListenerImpl());
        // The chat and room message listeners are registered before init or factoryMode runs, on
        // both the first call and later calls.
        WYIMSDK.getWDRoomManager().addRoomMessageListener(new OnRoomMessageListenerImpl());

        // Both branches receive the same configuration; the only difference is whether the SDK is
        // started for the first time or switched over.
        if (mIsFirstInit)
        {
            mIsFirstInit = false;
            WDManager.getInstance().init(customConfig);
        }
        else
        {
            WDManager.getInstance().factoryMode(customConfig); //切换模式
        }
    }

    /**
     * Overwrites all session ids at once. It does not clear groupWaitingUserList, so a cache from
     * an earlier group stays until logout or the next successful refresh.
     */
    public void setChatInfo(long userId, String imToken, String videoUid, long chatId, long groupId, long askId) {
        this.userId = userId;
        this.imToken = imToken;
        this.videoUid = videoUid;
        this.chatId = chatId;
        this.groupId = groupId;
        this.askId = askId;
    }

    /**
     * IM登陆
     */
    public void login(ModuleCallBack<LoginResponse> callBack){
        // userId is turned into text by string concatenation, so 42 is sent as "42".
        WDManager.getInstance().login(userId + "", imToken, false, callBack);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The login flag is cleared before the SDK logout, and the member cache and change
        // listeners are emptied after it.
        setLogin(false);
        WDManager.getInstance().logout();
        groupWaitingUserList.clear();
        mGroupUserListListenerList.clear();
    }


    public long getUserId() {
        return userId;
    }

    public String getVideoUid() {
        return videoUid;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getAskId() {
        return askId;
    }

    public void sendGroupMessage(long groupId, MsgType msgType, String msgContent, List<Long> toUidList,
                                 int selectGroupType, boolean saveData, String extension, OnSendMsgCallbackListener listener) {
        // Passes straight through to ChatManager with every argument unchanged.
        mChatManager.sendGroupMessageByJupiter(groupId, msgType, msgContent, toUidList, selectGroupType, saveData, extension, listener);
    }

    public void getGroupMessageList(int pageNo, int pageSize, long sessionId,
                                    ModuleCallBack<GetMessageListResponse> callback) {
        // Paging arguments go to ChatManager unchanged.
        mChatManager.getGroupMessageList(pageNo, pageSize, sessionId, callback);
    }

    /**
     * 根据群id和用户id获取群成员信息
     * @param sessionId 会话id
     * @param uid 用户id
     * @return 群成员详细信息,详见com.talriro.jupiter.response.GroupMemberInfo
     */
    public GroupMemberInfo getGroupMemberInfo(long sessionId, long uid) {
        // Reads from GroupManager; changeToChatMessage uses this to decide the admin flag.
        return mGroupManager.getGroupMemberInfo(sessionId, uid);
    }

    /**
     * 申请入群
     * @param sessionId 会话id
     * @param groupMethod 群校验算法
     * @param callback 回调
     */
    public void entryApplyGroup(long sessionId, int groupMethod, ModuleCallBack<OperateResultResponse> callback) {
        // The group-check method value is forwarded as is.
        mGroupManager.entryApplyGroup(sessionId, groupMethod, callback);
    }

    /**
     * 退群
     * @param sessionId 待退群的会话id
     * @param callback 回调
     */
    public void quitGroup(long sessionId, ModuleCallBack<OperateResultResponse> callback) {
        // The result arrives only through the callback.
        mGroupManager.quitGroup(sessionId, callback);
    }


    /**
     * 将WDMessage转换为ChatMessage
     * @param message WDMessage
     * @return ChatMessage
     */
    public ChatMessage changeToChatMessage(WDMessage message, long from) {
        // Builds a group-chat ChatMessage whose chat id is the given group, not the sender.
        ChatMessage msg = new ChatMessage();
        msg.setChatId(from);
        msg.setChatType(2); // 群聊
        msg.setMessage(message);
        // The sender id is parsed from the message and compared with our own userId; a sid that is
        // not a number throws here.
        boolean isSelf = Long.valueOf(message.getSid()) == Jupiter.get().getUserId();
        if (isSelf) {
            msg.setIsSend(true);
        } else {
            // Only messages from other users get a sender name, taken from the sender profile.
            msg.setSendName(message.getSenderUserProfile().getNickName());
        }
        // SDK status is mapped to local codes: send failed becomes 4, send success becomes 5 and
        // any other status becomes 3.
        int status = message.getStatus();
        if (status == WDMessage.MsgStatus.SEND_FAILED.getValue()) {
            msg.setStatus(4);
        } else if(status == WDMessage.MsgStatus.SEND_SUCCESS.getValue()) {
            msg.setStatus(5);
        } else {
            msg.setStatus(3);
        }
        if (!isSelf) {
            // Looks up the sender's membership in the group and marks the message as admin when
            // affiliation equals 1. Own messages keep ChatMessage's default admin flag.
            boolean isAdmin = Jupiter.get().getGroupMemberInfo(from, Long.valueOf(message.getSid())).affiliation ==
                    1 ? true : false;
            msg.setIsAdmin(isAdmin);
        }
        return msg;
    }

    public void enterRoom(int roomNo, final ModuleCallBack<RoomEnterResponse> callBack){
        // Room entry is handled entirely by LiveRoomManager; the room number is not stored here.
        mLiveRoomManager.enterRoom(roomNo, callBack);

    }

    public void sendRoomMessage(WDRoomMessage msg, ModuleCallBack<RoomSendMessageResponse> callBack){
        // The message object is forwarded without changes.
        mLiveRoomManager.sendRoomMessage(msg, callBack);
    }

    public void getRoomMessageList(long roomId,
                                   long lastTimeStamp,
                                   int num,
                                   final ModuleCallBack<GetRoomMessageListResponse> callBack){
        // Fetches up to num room messages relative to lastTimeStamp.
        mLiveRoomManager.getRoomMessageList(roomId, lastTimeStamp, num, callBack);
    }

    ////////////// 以下为会议插件中等候室功能所用 ////////////////////////
    public List<GroupMemberInfo> getGroupWaitingUserList() {
        // Returns the cache list itself, so changes made by the caller change the cache that the
        // handlers below rely on.
        return groupWaitingUserList;
    }

    /**
     * Publishes our own role, room status and display name to the group, then pulls the member
     * list. The three updates are asynchronous, so the refresh is not ordered after them.
     */
    public void initWaitingRoomDataSet(int roomStatus) {
        // group user
        String selfUserName = MtgEngineMgr.getInstance().selfUserInfo().displayName;
        // When the meeting profile has no display name, the name from the meeting token is used
        // instead.
        if (TextUtils.isEmpty(selfUserName)) {
            // 自己的名字为空时，使用token中的名字
            selfUserName = MtgEngineMgr.getInstance().getMtgToken().getDisplayName();
        }
        setSelfUserRoleType(userId, MtgEngineMgr.getInstance().getMtgToken().getUserType());
        setUserExtendProperty(MtgEngineMgr.getInstance().getRoomInfo().roomId, roomStatus);
        updateSelfGroupUserName(selfUserName);
        refreshGroupUserList();
    }

    /**
     * Requests page 1 with up to 100 members, so only the first 100 the server returns are
     * considered.
     */
    public void refreshGroupUserList() {
        // 从服务器获取群用户列表，最多100个
        WDGroupManager.getInstance().getGroupUserListFromServer(groupId, null, 1, 100,
                new ModuleCallBack<JServerGroupSortInfo>() {
                    @Override
                    public void onModuleCallBackSuccess(JServerGroupSortInfo jServerGroupSortInfo) {
                        // The local list is cleared only once the server's list arrives, so a
                        // failed request keeps the members already known.
                        clearGroupUserList();
                        // inx only numbers the members in the log lines.
                        int inx = 1;
                        // The null check below runs after the cache is already cleared, so a null
                        // list leaves the cache empty.
                        List<GroupMemberInfo> groupMemberInfoList = jServerGroupSortInfo.list;
                        List<GroupMemberInfo> groupLiveMemberInfoList = new ArrayList<>();
                        if(groupMemberInfoList==null){
                            LocalTRCLOG.info("Jupiter 等候室功能：拉取用户列表：返回为空!");
                            return;
                        }
                        for (GroupMemberInfo groupMemberInfo : groupMemberInfoList) {
                            LocalTRCLOG.info("Jupiter 等候室功能：拉取用户列表第" + (inx++) + "个：groupMemberInfo"
                                    + " uid:" + groupMemberInfo.uid
                                    + " gid:" + groupMemberInfo.gid
                                    + " meetingRoleType:" + groupMemberInfo.meetingRoleType
                                    + " userNickName:" + groupMemberInfo.userNickName
                                    + " nickName:" + groupMemberInfo.nickName
                                    + "  gid:" + groupMemberInfo.gid
                                    + " (customFields) extend:" + (groupMemberInfo.customFields == null ? "null" : groupMemberInfo.customFields.toString())
                                    + "  \n");
                            // 只针对本地列表不存在该数据的情况
                            if (findGroupUserByUid(groupMemberInfo.uid) == null) {
                                // 从extend 获取房间状态，用来判断是否入等候室
                                MtgGroupUserExtendInfo groupUserExtendInfo = getGroupUserExtendInfo(groupMemberInfo);
                                // && binds tighter than ||, so a member is cached when its extend
                                // parses with room status 2, or when its role is non-zero. For
                                // example, role 1 with no extend is cached, role 0 with status 2
                                // is cached, and role 0 with status 1 is not.
                                if (groupUserExtendInfo != null && groupUserExtendInfo.getRoomStatus() == 2
                                        || groupMemberInfo.meetingRoleType != 0) {// 同时对角色进行排查
                                    groupWaitingUserList.add(groupMemberInfo);
                                }

                                // 只收集等候室中需要更新的用户列表
                                if (groupUserExtendInfo != null
                                        && groupUserExtendInfo.getMtgUid() != 0
                                        && groupUserExtendInfo.getRoomStatus() == 2
                                        && !MtgEngineMgr.getInstance().isSelfUid(groupUserExtendInfo.getMtgUid())) {// 将自己排除
                                    groupLiveMemberInfoList.add(groupMemberInfo);
                                }
                            } else {
                                // The list was cleared just before, so this branch is reached only
                                // when the response repeats a uid.
                                refreshGroupUserMemberInfo(groupMemberInfo);
                            }
                        }
                        // 刷新列表后通知监听者
                        for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                            // Listeners are told even when the subset is empty, and syncExtend is
                            // always true here. On a null server list nobody is told and the list
                            // stays empty; a failed request leaves the list as it was.
                            listener.onGetGroupUserList(groupLiveMemberInfoList, true);
                        }
                    }

                    @Override
                    public void onModuleCallBackFailed(int i, String s) {
                        LocalTRCLOG.info("Jupiter 等候室功能：拉取用户列表失败 code:" + i + " msg:" + s);
                    }

                });
    }

    /**
     * 设置用户属性(等候室功能用到)
     */
    public void setUserExtendProperty(int roomId, int roomStatus) {
        // The meeting token's user id is parsed as a long, and a non-numeric id throws before any
        // request is sent.
        long mtgUid = Long.parseLong(MtgEngineMgr.getInstance().getMtgToken().getUserId());
        String headportraitBgClr = MtgEngineMgr.getInstance().selfUserInfo().userExtData.headportraitBgClr;
        MtgWaitingRoomUserExtended userExtended = new MtgWaitingRoomUserExtended(mtgUid, roomStatus, roomId,
                3, headportraitBgClr);
        // Our extend info is stored as a JSON string. The member-list code later reads it back
        // from customFields["extend"] through getGroupUserExtendInfo.
        String extendProperty = new Gson().toJson(userExtended);

        // Only the result is logged; the local cache is not touched, and other clients learn of
        // the change through the extend-property system notice.
        WDGroupManager.getInstance().updateGroupUserExtendProperty(groupId, extendProperty, new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "updateGroupUserExtendProperty success：" + operateResultResponse.msg + "  extendProperty:" + extendProperty);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "updateGroupUserExtendProperty failed：" + s);
            }
        });
    }

    /**
     *  更新用户角色
     */
    public void setSelfUserRoleType(long uid, int roleType) {
        // 角色类型变化
        UserRoleBean userRoleBean = new UserRoleBean(uid, roleType);
        // The SDK takes a list of role changes, so our single change is wrapped in a one-element
        // list.
        List<UserRoleBean> list = new ArrayList<>();
        list.add(userRoleBean);

        // Success and failure are only logged; the local cache picks up the new role through the
        // role-notice handler.
        WDGroupManager.getInstance().updateGroupUserRole(groupId, list, new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "updateGroupUserRole success：" + operateResultResponse.msg);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "updateGroupUserRole failed：" + s);
            }
        });
    }

    /**
     * 更新自己的群名称
     * @param newDisplayName
     */
    public void updateSelfGroupUserName(String newDisplayName) {
        // Always renames our own member entry, using userId as it stands at call time.
        long updateUId = userId;
        LocalTRCLOG.info("Jupiter updateSelfGroupUserName newName:" + newDisplayName);
        WDGroupManager.getInstance().updateGroupUserInfo(groupId, updateUId, newDisplayName, -1L, new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "updateSelfGroupUserName success：" + operateResultResponse.msg + " code:" + operateResultResponse.code);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "updateSelfGroupUserName failed：" + s);
            }
        });

    }

    /***
     * 查询群信息的Introduction，如果存在，就在这个函数内调用去解析并更新主持人ID
     * @param newHostId
     */
    public void updateHostIdToGroupInfo(int newHostId) {
        // Reads the group's introduction, parses it as meeting group info and, when the parsed
        // imHost is not our own userId, tries to take over as host through updateIMHostId.
        WDGroupManager.getInstance().getGroupInfoFromServer(Jupiter.get().getGroupId(), new ModuleCallBack<JServerGroupInfo>() {
            @Override
            public void onModuleCallBackSuccess(JServerGroupInfo groupInfo) {
                // A missing group info, or an empty introduction below, ends the call without any
                // change.
                if (groupInfo == null){
                    return;
                }
                String strGroupMtgInfo = groupInfo.introduction;
                if (StringUtils.isNotNull(strGroupMtgInfo)) {
                    Log.d("Jupiter", "updateHostIdToGroupInfo success");
                    // The parsed result is used only for its imHost field here.
                    MtgGroupInfo mtgGroupInfo = MtgGroupingMessageManage.getInstance().dispatchGroupInfo(strGroupMtgInfo,true);
                    if (mtgGroupInfo.imHost != userId) {
                        updateIMHostId(newHostId);
                    }
                }

            }

            @Override
            public void onModuleCallBackFailed(int code, String errorMsg) {
                Log.d("Jupiter", "updateHostIdToGroupInfo failed:" + errorMsg + "   code:" + code);
            }
        });
    }

    /**
     * 只用于进入房间的时候更新群的主持人
     */
    private void updateIMHostId(int newHostId) {
        // No host change is made while bRoomsOpening is 1, or when newHostId, a meeting uid, does
        // not belong to us.
        if (mGroupInfo != null && mGroupInfo.bRoomsOpening == 1) {
            // 如果房间已经开启，不需要再更新 主持人ID
            return;
        }
        // 只有自己是新主持人时才更新
        if (!MtgEngineMgr.getInstance().isSelfUid(newHostId)) {
            return;
        }

        // The cached group info is changed in place before the server call, so it keeps the new
        // host even if that call fails.
        mGroupInfo.from = userId;
        mGroupInfo.imHost = userId;
        String strGroupInfo = new Gson().toJson(mGroupInfo);

        // Empty strings and -1 values are passed for the fields this call does not change; only
        // the introduction carries the new JSON.
        WDGroupManager.getInstance().updateGroupInfoEx(groupId, "", "", -1, -1, strGroupInfo, new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "updateIMHostId success：" + operateResultResponse.msg);
            }

            @Override
            public void onModuleCallBackFailed(int code, String errorMsg) {
                Log.d("Jupiter", "updateIMHostId failed：" + errorMsg + "  groupId:" + groupId + " [ introduction:" + strGroupInfo + "].");
            }
        });
        // The local group info is updated from the same JSON right away, without waiting for the
        // server result.
        MtgGroupingMessageManage.getInstance().updateGroupInfo(strGroupInfo);
    }

    /**
     * 广播等候室关闭消息
     */
    public void onWaitingRoomClosedByHost() {
        // Sends a group system notice whose body is a RequestReason JSON with our uid as from, "0"
        // as to and an empty target uid list. The receiving side parses it in
        // handleUserGroupApplyNotice.
        MtgGroupUserApplyNotice.RequestReason reason = new MtgGroupUserApplyNotice.RequestReason();
        reason.setFrom("" + userId);
        reason.setTo("0");
        reason.setContent("waitingRoomClose");
        // The same from/to/content JSON pattern is used by each notice method below, with only the
        // content and targets differing.
        String strReason = new Gson().toJson(reason);
        ArrayList<Long> list = new ArrayList<>();
        WDGroupManager.getInstance().requestSystemnotice(groupId, 255L, list, strReason, "", "", new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "onMeetingClosedByHost success：" + operateResultResponse.msg);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "onMeetingClosedByHost failed：" + s);
            }
        });
    }

    /**
     * 关闭所有会议室广播消息
     */
    public void onMeetingRoomClosedByHost() {
        // Sent the same way as the waiting-room close notice: to "0" with no target uids,
        // differing only in the content text.
        MtgGroupUserApplyNotice.RequestReason reason = new MtgGroupUserApplyNotice.RequestReason();
        reason.setFrom("" + userId);
        reason.setTo("0");
        reason.setContent("closeAllMeeting");
        String strReason = new Gson().toJson(reason);
        ArrayList<Long> list = new ArrayList<>();
        WDGroupManager.getInstance().requestSystemnotice(groupId, 255L, list, strReason, "", "", new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "onMeetingClosedByHost success：" + operateResultResponse.msg);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "onMeetingClosedByHost failed：" + s);
            }
        });
    }

    /**
     * 允许用户进房间
     */
    public void onAllowUserJoinMeeting(GroupMemberInfo groupUserInfo) {
        // Admission is addressed to a single member: their uid goes in both the to field and the
        // one-element target list.
        MtgGroupUserApplyNotice.RequestReason reason = new MtgGroupUserApplyNotice.RequestReason();
        reason.setFrom("" + userId);
        reason.setTo("" + groupUserInfo.uid);
        reason.setContent("waitingRoomUserAdmit");
        String strReason = new Gson().toJson(reason);
        List<Long> list = new ArrayList<>();
        list.add(groupUserInfo.uid);
        WDGroupManager.getInstance().requestSystemnotice(groupId, 255L, list, strReason, "", "", new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "onAllowUserJoinMeeting success：" + operateResultResponse.msg);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "onAllowUserJoinMeeting failed：" + s);
            }
        });
    }

    /**
     * 不允许用户进房间
     * @param groupUserInfo
     */
    public void onDisallowUserJoinMeeting(GroupMemberInfo groupUserInfo) {
        // Mirrors onAllowUserJoinMeeting with a different content value, so the receiver can tell
        // admission from removal.
        MtgGroupUserApplyNotice.RequestReason reason = new MtgGroupUserApplyNotice.RequestReason();
        reason.setFrom("" + userId);
        reason.setTo("" + groupUserInfo.uid);
        reason.setContent("waitingRoomUserRemove");
        String strReason = new Gson().toJson(reason);
        List<Long> list = new ArrayList<>();
        list.add(groupUserInfo.uid);
        WDGroupManager.getInstance().requestSystemnotice(groupId, 255L, list, strReason, "", "", new ModuleCallBack<OperateResultResponse>() {
            @Override
            public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                Log.d("Jupiter", "onDisallowUserJoinMeeting success：" + operateResultResponse.msg);
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                Log.d("Jupiter", "onDisallowUserJoinMeeting failed：" + s);
            }
        });
    }

    /**
     * 请求加入老会控的房间
     */
    public void onReqHelp() {
        MtgGroupUserApplyNotice.RequestReason reason = new MtgGroupUserApplyNotice.RequestReason();
        reason.setFrom("" + userId);
        // The help request goes to the current imHost. If mGroupInfo is null, "0" is used as the
        // target and the uid list is left empty.
        String to = mGroupInfo == null ? "0" : ("" + mGroupInfo.imHost);
        reason.setTo(to);
        reason.setContent("reqHelp");
        String strReason = new Gson().toJson(reason);
        List<Long> list = new ArrayList<>();
        if (mGroupInfo != null){
            list.add(mGroupInfo.imHost);
        }
        WDGroupManager.getInstance()
                    .requestSystemnotice(groupId, 255L,
                            list, strReason, "", "", new ModuleCallBack<OperateResultResponse>() {
                @Override
                public void onModuleCallBackSuccess(OperateResultResponse operateResultResponse) {
                    Log.d("Jupiter", "onReqHelp success：" + operateResultResponse.msg);
                }

                @Override
                public void onModuleCallBackFailed(int i, String s) {
                    Log.d("Jupiter", "onReqHelp failed：" + s);
                }
            });
    }

    /**
     * 接收用户加群的通知
     * @param content
     */
    private void handleUserJoinNotice(String content) {
        // For each uid in the join notice that is not already cached, a single-member fetch is
        // started; uids already cached are ignored.
        try {
            Gson gson = new Gson();
            MtgWaitingRoomUserJoin userJoin = gson.fromJson(content, MtgWaitingRoomUserJoin.class);
            List<Integer> uidList = userJoin.getUidList();
            if (uidList != null) {
                for (Integer uid : uidList) {
                    // Integer uids from the notice are widened to long for the cache lookup.
                    GroupMemberInfo groupMemberInfo = findGroupUserByUid(uid);
                    if (groupMemberInfo == null) {
                        getGroupUserInfoRequest(uid);
                    }
                }
            }
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter handleUserJoinNotice exception! " + e.toString());
        }
    }

    /**
     * 更新新老会控中间的群里的信息
     * 只有不是老会控才需要更新
     * @param mtgUid 会控uid
     */
    public void updateNewHostGroupUserInfo(int mtgUid) {
        // Returns at once when we are the meeting controller. Otherwise it re-fetches the first
        // cached member whose extend meeting uid equals mtgUid.
        if (MtgEngineMgr.getInstance().isSelfMeetingController()){
            return;
        }
        for (GroupMemberInfo groupMemberInfo:groupWaitingUserList){
            MtgGroupUserExtendInfo groupUserExtendInfo = getGroupUserExtendInfo(groupMemberInfo);
            if (groupUserExtendInfo == null){
                continue;
            }
            if (groupUserExtendInfo.getMtgUid() == mtgUid){
                // The member is already cached, so the fetch takes the refreshGroupUserMemberInfo
                // branch and listeners get an update instead of a join.
                getGroupUserInfoRequest(groupMemberInfo.uid);
                break;
            }
        }
    }

    /**
     * Fetches one member by uid, with page 1 and size 1, and applies the same cache and subset
     * rules as refreshGroupUserList.
     */
    private void getGroupUserInfoRequest(long uid) {
        List<Long> uidList = new ArrayList<>();
        uidList.add(uid);
        // 从服务器获取该用户的群成员信息
        WDGroupManager.getInstance().getGroupUserListFromServer(groupId, uidList, 1, 1,
                new ModuleCallBack<JServerGroupSortInfo>() {
                    @Override
                    public void onModuleCallBackSuccess(JServerGroupSortInfo jServerGroupSortInfo) {
                        List<GroupMemberInfo> groupMemberInfoList = jServerGroupSortInfo.list;
                        List<GroupMemberInfo> groupLiveMemberInfoList = new ArrayList<>();
                        // An empty or null result, and a failed request, leave the cache and
                        // listeners untouched.
                        if (groupMemberInfoList != null && !groupMemberInfoList.isEmpty()){
                            GroupMemberInfo groupMemberInfo = groupMemberInfoList.get(0);
                            LocalTRCLOG.info("Jupiter 等候室功能：拉取某个用户 " + " groupMemberInfo uid:" + groupMemberInfo.uid
                                    + " meetingRoleType:" + groupMemberInfo.meetingRoleType
                                    + " userNickName:" + groupMemberInfo.userNickName
                                    + " nickName:" + groupMemberInfo.nickName
                                    + "  gid:" + groupMemberInfo.gid
                                    + " (customFields) extend:" + (groupMemberInfo.customFields == null ? "null" : groupMemberInfo.customFields.toString())
                                    + "  \n");
                            // 只针对本地列表不存在该数据的情况
                            if (findGroupUserByUid(uid) == null) {
                                // 从extend 获取房间状态，用来判断是否入等候室
                                MtgGroupUserExtendInfo groupUserExtendInfo = getGroupUserExtendInfo(groupMemberInfo);
                                if (groupUserExtendInfo != null && groupUserExtendInfo.getRoomStatus() == 2
                                        || groupMemberInfo.meetingRoleType != 0) {// 同时对角色进行排查
                                    groupWaitingUserList.add(groupMemberInfo);
                                }

                                // 只收集等候室中需要更新的用户列表
                                if (groupUserExtendInfo != null
                                        && groupUserExtendInfo.getMtgUid() != 0
                                        && groupUserExtendInfo.getRoomStatus() == 2
                                        && !MtgEngineMgr.getInstance().isSelfUid(groupUserExtendInfo.getMtgUid())) {// 将自己排除
                                    // Listeners hear onGroupUserJoin only when the member meets
                                    // the subset rule, and the list they get holds just this
                                    // member; a cached member outside the subset is added
                                    // silently.
                                    groupLiveMemberInfoList.add(groupMemberInfo);
                                    for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                                        listener.onGroupUserJoin(groupLiveMemberInfoList);
                                    }
                                }
                            } else {
                                refreshGroupUserMemberInfo(groupMemberInfo);
                            }
                        }
                    }

                    @Override
                    public void onModuleCallBackFailed(int i, String s) {

                    }

                });
    }
    /**
     * Reads customFields["extend"] as a string and parses it. A missing customFields object, a
     * missing key or bad JSON is caught and yields null.
     */
    private MtgGroupUserExtendInfo getGroupUserExtendInfo(GroupMemberInfo groupMemberInfo) {
        MtgGroupUserExtendInfo groupUserExtendInfo = null;
        try {
            JsonElement extend = groupMemberInfo.customFields.get("extend");
            String extendInfoStr = extend.getAsString();
            Gson gson = new Gson();
            groupUserExtendInfo = gson.fromJson(extendInfoStr, MtgGroupUserExtendInfo.class);
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter getGroupUserExtendInfo exception! " + e.toString());
        }
        return groupUserExtendInfo;
    }

    /**
     * Same parse as above but for a raw extend string taken from a notice.
     */
    private MtgGroupUserExtendInfo getGroupUserExtendInfo(String strExtend) {
        MtgGroupUserExtendInfo groupUserExtendInfo = null;
        try {
            Gson gson = new Gson();
            groupUserExtendInfo = gson.fromJson(strExtend, MtgGroupUserExtendInfo.class);
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter getGroupUserExtendInfo exception! " + e.toString());
        }
        return groupUserExtendInfo;
    }

    /**
     * 响应退群通知
     */
    private void handleUserQuitNotice(String content) {
        // Removes the first cached member whose uid matches the quit notice and tells listeners
        // that member left.
        try {
            Gson gson = new Gson();
            MtgWaitingRoomUserQuit userQuit = gson.fromJson(content, MtgWaitingRoomUserQuit.class);
            for (GroupMemberInfo groupMemberInfo : groupWaitingUserList) {
                if (groupMemberInfo.uid == userQuit.getUid()) {
                    groupWaitingUserList.remove(groupMemberInfo);
                    LocalTRCLOG.info("Jupiter 检查等候室列表中是否有该用户退群通知，移除 用户  userQuit.getUid() =  " + userQuit.getUid());
                    for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                        listener.onGroupUserLeave(groupMemberInfo);
                    }
                    // The loop stops right after the removal; continuing a for-each loop over a
                    // list that has just been changed would make the iterator throw.
                    break;
                }
            }
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter handleUserQuitNotice exception! " + e.toString());
        }
    }

    /**
     * 通知处理
     * 查看用户是否进入会议或移除会议
     * 关闭会议
     * 关闭等候室
     */
    private void handleUserGroupApplyNotice(String content) {
        // Parses the notice and checks the cases in order, so the first true check decides the
        // single callback. Each callback is skipped while its listener is null.
        try {
            Gson gson = new Gson();
            MtgGroupUserApplyNotice userApply = gson.fromJson(content, MtgGroupUserApplyNotice.class);
            if (userApply.isWaitingRoomUserAdmit()) {
                // 等候室用户被允许进房
                if (mGroupUserApplyListener != null){
                    mGroupUserApplyListener.onWaitingRoomApplyAdmit();
                }
            }else if (userApply.isWaitingRoomUserRemove()) {
                // 等候室用户被移除
                if (mGroupUserApplyListener != null){
                    mGroupUserApplyListener.onWaitingRoomApplyRemove();
                }
            }else if (userApply.isWaitingRoomClosed()) {
                // 等候室关闭
                if (mGroupUserApplyListener != null){
                    mGroupUserApplyListener.onWaitingRoomClosed();
                }
            }else if (userApply.isMeetingRoomClosed()) {
                // 会议室关闭所有会议室
                if (mGroupUserApplyListener != null){
                    mGroupUserApplyListener.onMeetingRoomClosed();
                }
            }else if (userApply.isHostRefuseHelp()) {
                // A refused help request goes to the group IM listener, not the apply listener.
                if (mGroupIMMessageListener != null){
                    mGroupIMMessageListener.onIMGHostRejectInvite();
                }
            }
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter handleUserGroupApplyNotice exception! " + e.toString());
        }
    }

    /**
     * Renames cached members from the notice. An unknown uid triggers a server fetch instead of a
     * rename, and an empty nickname is ignored.
     */
    private void handleUserInfoChangeNotice(String content) {
        try {
            Gson gson = new Gson();
            MtgGroupUserInfoChangeNotice userInfoChange = gson.fromJson(content, MtgGroupUserInfoChangeNotice.class);
            List<MtgGroupUserInfoChangeNotice.MemberInfoList> memberInfoListList = userInfoChange.getMemberInfoList();
            // A notice with no member list fails here; the error is caught and logged below.
            for (MtgGroupUserInfoChangeNotice.MemberInfoList memberInfo : memberInfoListList) {
                long uid = memberInfo.getUid();
                String nickName = memberInfo.getNickName();
                GroupMemberInfo groupMemberInfo = findGroupUserByUid(uid);
                if (groupMemberInfo == null){
                    getGroupUserInfoRequest(uid);
                    continue;
                }
                if (TextUtils.isEmpty(nickName)) {
                    continue;
                }
                // The cached object is changed in place, so listeners get the same instance that
                // is held in the cache.
                groupMemberInfo.nickName = nickName;
                for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                    listener.onUpdateGroupUserInfo(groupMemberInfo);
                }
            }
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter handleUserInfoChangeNotice exception! " + e.toString());
        }
    }

    /**
     *  更新用户额外信息
     */
    private void handleUserExtendPropertyNotice(String content) {
        // Reads uid and the extend string from the notice. An unknown uid is fetched from the
        // server; a role-0 member whose new room status is not a waiting-room state is removed;
        // otherwise the new extend is stored when it parses.
        try {
            Gson gson = new Gson();
            JsonObject contentJson = gson.fromJson(content, JsonObject.class);
            String extendInfoStr = contentJson.get("extend").getAsString();
            long uid = contentJson.get("uid").getAsLong();
            GroupMemberInfo groupMemberInfo = findGroupUserByUid(uid);
            MtgGroupUserExtendInfo groupUserExtendInfo = getGroupUserExtendInfo(extendInfoStr);
            if (groupMemberInfo == null) {
                getGroupUserInfoRequest(uid);
            } else if (groupUserExtendInfo != null && !MtgEngineMgr.getInstance().isWaitingRoom(groupUserExtendInfo.getRoomStatus())
                    && groupMemberInfo.meetingRoleType == 0) {
            // 房间角色为0，且不为等候室状态需要移除
                groupWaitingUserList.remove(groupMemberInfo);
                for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                    listener.onGroupUserLeave(groupMemberInfo);
                }
            } else {
                // extend 可解析时才更新
                if (getGroupUserExtendInfo(extendInfoStr) != null) {
                    // The old key is removed before the new value is added, leaving one extend
                    // entry in customFields.
                    groupMemberInfo.customFields.remove("extend");
                    groupMemberInfo.customFields.addProperty("extend", extendInfoStr);
                    for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                        listener.onUpdateGroupUserInfo(groupMemberInfo);
                    }
                }
            }
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter handleUserExtendPropertyNotice exception! " + e.toString());
        }
    }

    /**
     * 用户IM角色变更
     */
    private void handleUserTypeNotice(String content) {
        // Copies each new meetingRoleType onto the cached member; unknown uids are fetched from
        // the server.
        try {
            Gson gson = new Gson();
            MtgWaitingRoomUserType userType = gson.fromJson(content, MtgWaitingRoomUserType.class);
            if (userType.getRoleList() != null) {
                for (MtgWaitingRoomUserType.RoleType roleType : userType.getRoleList()) {
                    GroupMemberInfo groupMemberInfo = findGroupUserByUid(roleType.getUid());
                    if (groupMemberInfo == null){ // 本地列表中没有该用户时，从服务器拉取
                        getGroupUserInfoRequest(roleType.getUid());
                        continue;
                    }
                    // No listener is told about a role change, and the member stays cached even
                    // when its role drops to 0.
                    groupMemberInfo.meetingRoleType = roleType.getMeetingRoleType();
                }
            }
        } catch (Exception e) {
            LocalTRCLOG.info("Jupiter handleUserTypeNotice exception! " + e.toString());
        }

    }

    /**
     * Empties the shared list in place, so callers holding the list from getGroupWaitingUserList
     * see it empty.
     */
    public void clearGroupUserList() {
        if (groupWaitingUserList != null) {
            groupWaitingUserList.clear();
        }
    }

    /**
     * Returns the first cached member with this uid, or null when none matches.
     */
    public GroupMemberInfo findGroupUserByUid(long uid) {
        GroupMemberInfo groupMemberInfo = null;
        for (GroupMemberInfo memberInfo : groupWaitingUserList) {
            if (memberInfo.uid == uid) {
                groupMemberInfo = memberInfo;
                break;
            }
        }
        return groupMemberInfo;
    }

    /**
     * 根据用户id获取房间状态
     * @param uid
     * @return
     */
    public int findGroupUserRoomStatus(long uid) {
        // Returns -1 when the member is not cached or its extend cannot be parsed; otherwise
        // returns the extend room status.
        int roomStatus = -1;
        GroupMemberInfo groupMemberInfo = findGroupUserByUid(uid);
        if (groupMemberInfo == null){
            return roomStatus;
        }
        MtgGroupUserExtendInfo groupUserExtendInfo = getGroupUserExtendInfo(groupMemberInfo);
        if (groupUserExtendInfo != null) {
            roomStatus = groupUserExtendInfo.getRoomStatus();
        }
        return roomStatus;
    }

    /**
     * Merges fresh server data into the cached member with the same uid. The role is always
     * copied, the nickname only when non-empty, and customFields only when the incoming extend
     * parses. Listeners are told about the cached item. If no uid matches, nothing happens.
     */
    public void refreshGroupUserMemberInfo(GroupMemberInfo groupMemberInfo) {
        MtgGroupUserExtendInfo groupUserExtendInfo = getGroupUserExtendInfo(groupMemberInfo);
        for (int i = 0; i < groupWaitingUserList.size(); i++) {
            GroupMemberInfo item = groupWaitingUserList.get(i);
            if (item.uid == groupMemberInfo.uid) {
                item.meetingRoleType = groupMemberInfo.meetingRoleType;
                // 新的群昵称为空时保留原来的
                if (!TextUtils.isEmpty(groupMemberInfo.nickName)) {
                    item.nickName = groupMemberInfo.nickName;
                }
                if (groupUserExtendInfo != null) {
                    item.customFields = groupMemberInfo.customFields;
                }
                for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                    listener.onUpdateGroupUserInfo(item);
                }
                break;
            }
        }
    }

    public void checkRefreshWaitingRoomRoleType(MtgGroupInfo mtgGroupInfo) {
        // imHost is compared with our IM userId; on a match our role is set to 1, the value used
        // for the host.
        if (userId == mtgGroupInfo.imHost) {
            // 角色类型变化为主持人
            setSelfUserRoleType(userId, 1);
        }
    }

    /**
     * When a meeting user joins, the first cached member whose extend meeting uid matches is
     * removed and reported as leaving.
     */
    public void checkWaitingRoomWhenMeetingUserJoin(int mtgUid) {
        for (GroupMemberInfo groupMemberInfo : groupWaitingUserList){
            MtgGroupUserExtendInfo userExtendInfo = getGroupUserExtendInfo(groupMemberInfo);
            if (userExtendInfo == null){
                continue;
            }
            if (userExtendInfo.getMtgUid() == mtgUid){
                // 会议用户加入之后需要再从等候室中移除
                groupWaitingUserList.remove(groupMemberInfo);
                for (GroupUserListChangeListener listener : mGroupUserListListenerList) {
                    listener.onGroupUserLeave(groupMemberInfo);
                }
                // Stopping right after the removal keeps the for-each iterator from running again
                // over the changed list.
                break;
            }
        }
    }

    /// <summary>
    /// 群成员信息被修改
    /// </summary>
    public interface GroupUserListChangeListener {

        /** 等候室中返回用户信息收到更新通知 */
        void onGroupUserJoin(List<GroupMemberInfo> groupMemberInfoList);

        /** 等候室中有用户离开 */
        void onGroupUserLeave(GroupMemberInfo groupMemberInfo);

        /** 等候室中用户Extended信息进行了修改 */
        void onUpdateGroupUserInfo(GroupMemberInfo groupMemberInfo);

        /** 获取了一遍等候室用户列表 */
        void onGetGroupUserList(List<GroupMemberInfo> groupMemberInfos, boolean syncExtend);

    }

    /**
     * Implemented by the waiting-room UI and set through setGroupUserApplyListener.
     * handleUserGroupApplyNotice calls at most one of these methods for each notice.
     */
    public interface GroupUserApplyListener {
        /// <summary>
        /// 收到用户被会控允许进房间的消息
        /// </summary>
        void onWaitingRoomApplyAdmit();

        /// <summary>
        /// 收到用户被移除等候室的消息
        /// </summary>
        void onWaitingRoomApplyRemove();
        /// <summary>
        /// 收到等候室关闭的消息通知
        /// </summary>
        void onWaitingRoomClosed();
        /// <summary>
        /// 收到会议室关闭所有会议室的消息通知
        /// </summary>
        void onMeetingRoomClosed();

    }
}
