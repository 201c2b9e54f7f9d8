/*
 * Defines the breakout-room module contract, combining the shared lifecycle and meeting callbacks
 * with configuration setters for an app key, site URL and UI-change listener. The app drives two
 * actions: a member asking for the host's help and the host entering a group meeting. Results come
 * back through IMtgBreakoutRoomCallBack, covering join-button visibility, joining a named group, a
 * token failure that falls back to the home meeting, group state changes and closing.
 */
package tb.mtguiengine.mtgui.module.breakoutroom;

import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;

/**
 * 小组会议
 */
public interface IMtgBreakoutRoomModuleKit extends IMtgBaseModuleKit, IMtgJoinLeaveMeetingListener {

    /**
     * 操作回调给应用侧
     */
    void setBreakoutRoomCallBack(IMtgBreakoutRoomCallBack callBack);

    void setAppKey(String appKey);

    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    void setSiteUrl(String appAdress);

    /**
     * 请求小组中的主持人进入小组会议
     */
    void reqHelp();

    /**
     * 主持人进入小组会议
     */
    void joinGroupingMeeting();

    /**
     * @Description: 分组相关回调至应用侧
     */
    interface IMtgBreakoutRoomCallBack {
        /**
         * 显示进入小组按钮回调
         */
        void onBRShowJoinGroupingBtn(boolean isShow);

        /**
         * 加入小组会议回调
         */
        void onBRJoinGroupMeeting(String groupName);

        /**
         * 获取tokenKey报错回调
         */
        void onBRJoinHomeMeetingWhenGetBreakoutRoomTokenError();

        /**
         * 分组状态
         */
        void onBRModifyGroupState(int state);

        void onBRGCloseMeeting();
    }
}
