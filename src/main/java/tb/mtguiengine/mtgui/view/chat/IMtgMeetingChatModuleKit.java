/*
 * Declares the contract the meeting UI uses to drive its chat module over the Jupiter IM SDK. It
 * covers setting up and releasing the SDK, logging in, and connecting or reconnecting to chat. It
 * also forwards meeting events to chat: joins and leaves, host and name changes, global-control
 * and chat-permission updates, and waiting-room transitions. Finally it covers showing the chat
 * view. It extends the base module kit, so any implementation is also treated as a generic module;
 * only signatures are declared here.
 */
package tb.mtguiengine.mtgui.view.chat;

import android.content.Context;

import java.util.List;

import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;
import tb.mtguiengine.mtgui.view.chat.jupiter.MtgUIToolBarRedInterface;

/**
 * The connect callback type is nested in MtgMeetingChatModuleImpl, so this interface depends on
 * that class. Callers hand the kit the meeting user list, their own user info, a toolbar red-dot
 * listener and the popup view that hosts chat. Meeting events arrive as plain ids, bytes and
 * strings rather than model objects.
 */
public interface IMtgMeetingChatModuleKit extends IMtgBaseModuleKit {

    /**
     * 初始化jupiter SDK
     */
    int initialize(Context context, String appKey);

    /**
     * 释放JupiterSDK
     */
    void unInitialize();

    /**
     * 登录IM
     */
    void loginJupiter();

    /**
     * 设置站点地址
     */
    void setSiteUrl(String siteUrl);

    /**
     * 设置IM连接回调
     */
    void setChatConnectCallback(
        MtgMeetingChatModuleImpl.ChatConnectCallback connectCallback);

    /**
     * 连接IM
     *
     * @param first 是否第一次调用
     */
    void connectIMChat(boolean first, boolean isHost);

    /**
     * 重连IM
     */
    void reConnectIMChat();

    /**
     * 加入会议成功
     */
    void onJoinMeetingSuccess(int imId, byte imPlatform, String displayName,
                              String imGroup, boolean first);

    /**
     * 设置用户列表
     */
    void setUsersList(List<MtgUIUser> users);


    /**
     * 设置工具栏红点回调
     */
    void setMtgUIToolBarRedInterface(MtgUIToolBarRedInterface windowRedLister);

    /**
     * 设置横竖屏
     */
    void setOrientation(int orientation);

    /**
     * 用户加入的通知消息
     */
    void onUserJoin(int imId, byte userType, String name, String reserve, byte clientType);

    /**
     * 用户离开的通知消息
     */
    void onUserLeave(int userId, long reserve);

    /**
     * 收到会议消息
     */
    void receiveMeetingMessage(String message, String nickName, int msgType, long reserve);

    /**
     * 离开会议
     */
    public void onLeaveMeeting();

    /**
     * 主持人设置
     */
    void onModifyHost(int imId, int userType);

    /**
     * 修改显示名称
     */
    void onModifyDisplayName(int imId, String displayName, String imReserve,
                             String meetingId, String meetingNo);

    /**
     * 修改会控
     */
    void onModifyGlobalControl(int messageType, int value);

    /**
     * 会议开始
     */
    void onMeetingReady();

    /**
     * 聊天权限修改
     */
    void onChatPermission(int userKey);

    /**
     * 聊天模块界面是否隐藏
     */
    boolean isChatViewHide();

    /**
     * 展示聊天模块界面
     */
    void showChatView(MtgUIPopupView mtgPopview);

    /**
     * 设置会议用户信息（自己）
     */
    void setUserInfo(MtgUIUser userInfo);

    /**
     * 加入等候室成功
     */
    void onJoinWaitingRoomSuccess(boolean isHost);

    /**
     * 离开等候室成功
     */
    void onLeaveWaitingRoom();

    /**
     * 会控打断状态通知
     *
     * @param remainTime 会控打断剩余时间
     */
    void callInterruptionLeft(int remainTime);
}
