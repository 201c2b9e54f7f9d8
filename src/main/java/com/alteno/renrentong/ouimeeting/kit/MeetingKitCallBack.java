package com.alteno.renrentong.ouimeeting.kit;

import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.model.MtgUser;

/**
 * 会议界面的回调：会议进出、结束等状态以 JS 事件 meetingEvent（type：状态，value：结果码或原因）告诉 RN 页面。
 * 分享、设置、会议信息等弹窗用会议界面自带的（onNotification 返回 null）
 */
public class MeetingKitCallBack extends IMtgUIMeetingListener {
    public static final String EVENT_NAME = "meetingEvent";

    @Override
    public void onMeetingJoined(long result, MtgUser user) {
        emit("joined", result);
    }

    @Override
    public void onMeetingReady() {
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
        ReactContext reactContext = ((RRTApplication) BaseApp.inst()).getReactContext();
        if (reactContext == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("type", type);
        map.putString("value", String.valueOf(value));
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, map);
    }
}
