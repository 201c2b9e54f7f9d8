/*
 * Declares the contract for the waiting-room component. Its lifecycle is initialize,
 * joinWaitingRoom, leaveWaitingRoom and unInitialize, along with listener setup and events
 * forwarded by the host.
 */
package tb.mtguiengine.mtgui.module;

import android.content.Context;
import android.view.ViewGroup;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;

/**
 * 会议等待室相关接口，包括房间配置，事件回调，等等
 */
public interface IMtgWaitingRoomModule {
    int initialize(Context context, IMtgMeetingChatModuleKit mtgMeetingChatModuleKit);//初始化
    
    /**
     * Takes the same meeting details as IMtgUIEngineMainModule.joinMeeting, in the same order.
     */
    int joinWaitingRoom(String confId, String schedulePsd, String displayName, long userId, String userName, String userData);//加入会议等待室

    int leaveWaitingRoom();//离开会议等待室

    void unInitialize();//结束初始化

    void setOrientation(int pOrientation);

    void setMeetingListener(IMtgUIMeetingListener listener);

    void showChatNewMsg();

    void hideChatNewMsg();

    void onBackPressed();

    boolean isInWaitingRoom();//是否在会议等待室中

    void setAppEnterBackground(boolean isEnter);//App切换到后台

    void setParentView(ViewGroup viewGroup);//嵌套组件设置

    void setUIChangeListener(MtgWaitingRoomModule.IMtgWaitingRoomUIChangeListener listener);
}
