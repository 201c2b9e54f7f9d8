/*
 * Forwards meeting UI lifecycle and waiting-room callbacks to React Native as events with a type
 * string and a number sent as text, dropping them while the application holds no React context. It
 * also turns the share-meeting notification into a system share of the decoded topic and meeting
 * ID.
 */
package com.alteno.renrentong.ouimeeting.kit;

import android.app.Activity;
import android.content.Intent;

import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUIMeetingConfig;
import tb.mtguiengine.mtgui.model.MtgUIShareInfo;
import tb.mtguiengine.mtgui.model.MtgUser;

/**
 * 会议界面的回调：会议进出、结束等状态以 JS 事件 meetingEvent（type：状态，value：结果码或原因）告诉 RN 页面。
 * 设置、会议信息等弹窗用会议界面自带的（onNotification 返回 null）；“分享会议”用系统分享发出会议主题和会议号
 */
public class MeetingKitCallBack extends IMtgUIMeetingListener {
    /**
     * JS code subscribes to this name through DeviceEventEmitter.
     */
    public static final String EVENT_NAME = "meetingEvent";

    /**
     * code 0：更多面板的“分享会议”，把会议主题和会议号交给系统分享，不另给弹窗
     */
    @Override
    public Object onNotification(int type, Object data) {
        // The three checks guard the cast and the activity use below; any other type or payload
        // skips straight to returning null.
        if (type == 0 && data instanceof MtgUIShareInfo && ((MtgUIShareInfo) data).getActivity() != null) {
            Activity activity = ((MtgUIShareInfo) data).getActivity();
            MtgUIMeetingConfig config = new MtgUIMeetingConfig();
            // A non-zero decode result counts as failure, and then nothing is shared.
            if (config.decodeMeetingConfig(activity, ((MtgUIShareInfo) data).getMeetingConfig()) == 0) {
                // Text is the topic label and topic, a newline, then the ID label and the meeting
                // ID with spaces.
                String text = label(activity, R.string.mtgui_meeting_information_meeting_topic) + config.getMeetingTopic()
                        + "\n" + label(activity, R.string.mtgui_meeting_information_meeting_id) + config.getMeetingIdWithSpace();
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(send, label(activity, R.string.mtgui_meeting_more_share)));
            }
        }
        return null;
    }

    // 中文环境的文字带会议名称的占位
    private static String label(Activity activity, int resId) {
        // The resource string is used as a format pattern with the public meeting name as its
        // argument; a string with no format specifier comes back unchanged, since String.format
        // ignores extra arguments.
        return String.format(activity.getString(resId), activity.getString(R.string.mtgui_public_meeting_name));
    }

    @Override
    public void onMeetingJoined(long result, MtgUser user) {
        // The join result code from the meeting UI is passed through unchanged as the value.
        emit("joined", result);
    }

    @Override
    public void onMeetingReady() {
        // Callbacks that carry no number send 0 as their value.
        emit("ready", 0);
    }

    @Override
    public void onMeetingLeft(long reason) {
        emit("left", reason);
    }

    @Override
    public void onMeetingClose(long reason) {
        emit("closed", reason);
    }

    @Override
    public void onMeetingDisconnect(long reason) {
        emit("disconnected", reason);
    }

    @Override
    public void onMeetingDestroy() {
        emit("destroyed", 0);
    }

    @Override
    public void onWaitingRoomJoined(long meetingID) {
        // Waiting-room events carry the meeting ID as their value.
        emit("waitingRoomJoined", meetingID);
    }

    @Override
    public void onWaitingRoomLeft(long meetingID) {
        emit("waitingRoomLeft", meetingID);
    }

    @Override
    public void onWaitingRoomDestroy() {
        emit("waitingRoomDestroyed", 0);
    }

    // 没有 RN 环境（RN 页面未启动）时不发
    private void emit(String type, long value) {
        // BaseApp.inst() must be an RRTApplication here, or the cast throws.
        ReactContext reactContext = ((RRTApplication) BaseApp.inst()).getReactContext();
        if (reactContext == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("type", type);
        // The value always goes out as a decimal string, so reason 3 arrives in JS as "3" and must
        // be parsed there if a number is needed.
        map.putString("value", String.valueOf(value));
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, map);
    }
}
