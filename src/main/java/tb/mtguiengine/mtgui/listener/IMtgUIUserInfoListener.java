/*
 * Every handler is empty, so a subclass overrides only the changes it needs. Changes to the whole
 * user carry just the new value. Changes to one video source name the source by sourceId, and
 * device add and remove pass the MtgUserVideo object itself.
 */
package tb.mtguiengine.mtgui.listener;

import tb.mtguiengine.mtgui.model.MtgUserVideo;

/**
 * 用户信息变更通知（由 MtgUIUser 发出），子类只覆写关心的变更
 */
public abstract class IMtgUIUserInfoListener {

    // 用户权限变了（permission 为新的权限位）
    public void onUserPermissionChange(int permission) {
    }

    // 用户申请的权限变了
    public void onUserReqPermissionChange(int reqPermission) {
    }

    // 用户状态变了（麦克风、举手等状态位）
    public void onUserStatusChange(int status) {
    }

    public void onUserVideoDeivceAdd(MtgUserVideo userVideo) {
    }

    public void onUserVideoDeviceRemove(MtgUserVideo userVideo) {
    }

    public void onUserVideoPermissionChange(String sourceId, int permission) {
    }

    public void onUserVideoReqPermissionChange(String sourceId, int reqPermission) {
    }

    public void onUserVideoStatusChange(String sourceId, int status) {
    }

    /**
     * Gives the new display name of the single source identified by sourceId.
     */
    public void onUserVideoSourceNameChange(String sourceId, String sourceName) {
    }
}
