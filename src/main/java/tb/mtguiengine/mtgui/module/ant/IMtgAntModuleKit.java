package tb.mtguiengine.mtgui.module.ant;

import android.content.Intent;

import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.ant.live.IMtgUILiveModuleKit;
import tb.mtguiengine.mtgui.module.ant.screenshare.IMtgUIScreenShareModuleKit;
import tb.mtguiengine.mtgui.module.ant.whiteboard.IMtgUIWhiteBoardModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingRoleListener;
import tb.mtguiengine.mtgui.module.meetingui.IMtgMeetingUIModuleKit;
import tb.mtguiengine.mtgui.module.meetingui.MtgGesture;
import tb.mtguiengine.mtgui.module.video.IMtgVideoModuleKit;

/**
 * Facade over the screen share and whiteboard kits. Implementing it also means handling join and
 * leave, role changes, data frame changes, touch events and gestures, because all of those
 * listener interfaces are inherited here. The permission callbacks take whole bit masks rather
 * than single flags. onModifyPermission also carries isSelf, and onModifyMeetingAntPermission
 * pairs one permission code with an enabled flag. Callers talk only to this interface, and it
 * routes each event to the matching kit.
 */
public interface IMtgAntModuleKit extends IMtgBaseModuleKit, IMtgJoinLeaveMeetingListener,
        IMtgMeetingRoleListener, IMtgVideoModuleKit.IMtgUIOnDataFrameChangeListener,
        IMtgMeetingUIModuleKit.ITouchEventListener, MtgGesture.MtgGestureListener {

    //---------------------life cycle-------------------------------

    /**
     * 设置回调
     *
     * @param listener 回调
     */
    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    /**
     * 通知创建白板按钮状态
     *
     * @param listener 通知回调
     */
    void notifyCreateWbBtnStatus(IMtgUIWhiteBoardModuleKit.IMtgUICreateWbBtnStatusListener listener);

    /**
     * 通知创建屏幕共享按钮状态
     *
     * @param listener 通知回调
     */
    void notifyCreateScreenShareBtnStatus(IMtgUIScreenShareModuleKit.IMtgUICreateScreenShareBtnStatusListener listener);

    /**
     * 显示白板
     */
    void showWhiteBoard();

    /**
     * 通知创建直播按钮状态
     *
     * @param listener 通知回调
     */
    void notifyCreateLiveBtnStatus(IMtgUILiveModuleKit.IMtgUICreateLiveBtnStatusListener listener);

    /**
     * 关闭白板
     */
    void removeWhiteBoard();

    /**
     * 设置方向
     *
     * @param orientation 方向
     */
    void setOrientation(final int orientation);

    /**
     * 处理返回结果
     *
     * @param requestCode code
     * @param resultCode  result
     * @param intent      intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    //----------------------------screen share----------------------------

    /**
     * 开始共享
     */
    void startScreenShare();

    /**
     * 停止共享
     */
    void stopScreenShare();

    /**
     * 全局权限变化
     *
     * @param oldPermission 旧权限
     * @param newPermission 新权限
     */
    void onModifyGlobalPermission(int oldPermission, int newPermission);

    /**
     * 权限变化
     *
     * @param uid           用户uid
     * @param oldPermission 旧权限
     * @param newPermission 新权限
     */
    void onModifyPermission(int uid, int oldPermission, int newPermission, boolean isSelf);

    /**
     * ant权限(共享的权限)发生变化状态
     *
     * @param permission 权限
     * @param enabled    enable
     */
    void onModifyMeetingAntPermission(int permission, final boolean enabled);
}
