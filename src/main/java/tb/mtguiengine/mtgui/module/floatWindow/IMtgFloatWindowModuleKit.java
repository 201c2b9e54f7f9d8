package tb.mtguiengine.mtgui.module.floatWindow;

import android.content.Intent;

import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.MtgUIFloatWindowView;

/**
 * 小窗模块对外开放的API
 */
public interface IMtgFloatWindowModuleKit extends IMtgBaseModuleKit {

    /**
     * 设置小窗监听
     */
    void setFloatWindowListener(MtgUIFloatWindowView.MtgFloatWindowListener listener);

    /**
     * 设置是否在共享屏幕
     */
    void setScreenShareStatus(boolean isScreenSharing);

    /**
     * 是否正在显示小窗
     */
    boolean isInSmallFloatWindow();

    /**
     * 关闭小窗
     */
    void closeFloatWindow();

    /**
     * 会议断开连接
     */
    void onDisconnect();

    /**
     * 离开会议
     */
    void onLeaveMeeting();

    /**
     * 会议ready
     */
    void onMeetingReady();

    /**
     * 设置用户信息
     */
    void setUserInfo(MtgUIUser user);

    /**
     * 手机是否进入后台
     * @param isBackground 后台/前台
     * @param allowShow 是否允许显示小窗
     */
    void setAppEnterBackground(boolean isBackground, boolean allowShow);

    /**
     * 处理Activity返回结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
