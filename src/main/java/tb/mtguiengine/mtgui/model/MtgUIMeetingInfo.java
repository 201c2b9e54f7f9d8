/*
 * The values live in static fields, so they are shared across the whole process and persist
 * between meetings until overwritten. Before anything is set they read as 0 and false.
 */
package tb.mtguiengine.mtgui.model;

/**
 * 本次会议的本地设置：视频清晰度（预览用）与是否显示网络状态；进会时从本地设置读入，设置页修改
 */
public class MtgUIMeetingInfo {
    private static int mVideoProfile;
    private static boolean mbShowNetwork;

    public static int getProfile() {
        return mVideoProfile;
    }

    public static void setVideoProfile(int videoProfile) {
        mVideoProfile = videoProfile;
    }

    public static boolean getShowNetwork() {
        return mbShowNetwork;
    }

    public static void setShowNetwork(boolean showNetwork) {
        mbShowNetwork = showNetwork;
    }
}
