/*
 * Mutable bean: all five fields start unset (null or 0), and each has a plain getter and setter.
 * Which fields a receiver can rely on depends on the kind of notification.
 */
package tb.mtguiengine.mtgui.model;

import android.app.Activity;

/**
 * IMtgUIMeetingListener.onNotification 交给宿主的数据：分享、设置、会议信息弹窗用会议配置和会议页，
 * 点名与考试事件用发起人和两个页面地址
 */
public class MtgUIShareInfo {
    /**
     * The configuration is kept as a string and is not parsed here.
     */
    private String meetingConfig;
    /**
     * Holds a strong reference, so keeping this object alive also keeps the activity alive.
     */
    private Activity activity;
    private int fromUid;
    private String hostUrl;
    private String attendeeUrl;

    public String getMeetingConfig() {
        return meetingConfig;
    }

    public void setMeetingConfig(String meetingConfig) {
        this.meetingConfig = meetingConfig;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getAttendeeUrl() {
        return attendeeUrl;
    }

    public void setAttendeeUrl(String attendeeUrl) {
        this.attendeeUrl = attendeeUrl;
    }
}
