/*
 * Declares the outward contract of the user-list module. It extends the base module kit and the
 * join/leave, permission, role and audio/video listener interfaces, so a single implementation
 * both receives meeting events and serves user data and a popup view to its callers. Callers
 * register a module listener and a UI-change listener, and push results back in through the on…
 * methods.
 */
package tb.mtguiengine.mtgui.module.userlist;

import java.util.List;

import tb.mtguiengine.mtgui.listener.IMtgUIPopupViewListener;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgAVListener;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingPermissionListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingRoleListener;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

/**
 * 人员列表模块对外接口
 */
public interface IMtgUIUserListModuleKit
        extends IMtgBaseModuleKit,
        IMtgJoinLeaveMeetingListener,
        IMtgMeetingPermissionListener,
        IMtgMeetingRoleListener,
        IMtgAVListener {

    /**
     * Callbacks the module raises outward; it extends the popup view listener, so the same object
     * also receives popup view events.
     */
    interface IMtgUIUserListModuleListener extends IMtgUIPopupViewListener{
        void onSettingViewShow();
        void onCheckNewWaitingRoomUserJoin();
    }


    /**
     * 设置人员列表模块监听
     */
    void setUserListModuleListener(IMtgUIUserListModuleListener listener);

    /**
     * Takes the main module's own UI-change listener type, kept separate from the user-list
     * listener above.
     */
    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    /**
     * 获取弹出内容View
     * @return popup content view
     */
     MtgUIBasePopupContent getPopupContent();
    /**
     * 音频数量达到上限导致打开失败
     */
    void onAudioOpenFailedByAudioMax(int uid);

    /**
     * 视频数量达到上限导致打开失败
     */
    void onVideoOpenFailedByVideoMax(int uid);

    /**
     * 查询用户排序回调
     */
    void onQuerySortedUserList(String coHostList);

    /**
     * 设置音频数量
     */
    void setAudioNumber(int audioNumber);

    /**
     * 修改昵称回调
     */
    void onModifyDisplayName(int uid, String oldName, String newName);

    /**
     * 全局控制修改回调
     */
    void onModifyGlobalControl(int userId, int controlType);


    /**
     * 获取用户列表
     */
    List<MtgUIUser> getUsersList();

    /**
     * Reports a hands-up change for userId, with handsUp as the flag and imTimeMillis as a millisecond
     * time value.
     */
    void onHandsUpStatus(int userId, boolean handsUp, long imTimeMillis);

    /**
     * Maps an array of int user ids to a list of name strings.
     */
    List<String> getTalkingUsersNames(int[] talkingUsers);

    /**
     * Returns a single MtgUIUser, unlike getUsersList, which returns the whole list.
     */
    MtgUIUser getSelfUserInfo();
}
