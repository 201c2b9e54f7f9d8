/*
 * Maps a user's device, permission and enable flags to one status code for audio and one for
 * video.
 */
package tb.mtguiengine.mtgui.utils;

import tb.mtguiengine.mtgui.model.MtgUser;

/**
 * 用户麦克风、摄像头的显示状态：
 * 0 没有设备（不显示），1 已打开，2 有权限但已关闭，3 没有权限（被禁用）
 */
public class MtgUIUserStatusModule {

    public int audioStatus(MtgUser user) {
        // The checks run in order: a missing device outranks a missing permission, which outranks
        // the enabled state. A null user gives 0.
        if (user == null || !user.hasAudioDevice()) {
            return 0;
        }
        if (!user.hasPermissionAudio()) {
            return 3;
        }
        return user.isAudioEnabled() ? 1 : 2;
    }

    public int videoStatus(MtgUser user) {
        if (user == null || !user.hasVideoDevice()) {
            return 0;
        }
        if (!user.hasPermissionVideo()) {
            return 3;
        }
        return user.hasVideoEnable() ? 1 : 2;
    }
}
