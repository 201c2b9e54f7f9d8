/*
 * Abstract base for meeting and waiting-room event callbacks. Every method has an empty body, and
 * onNotification returns null, so a subclass overrides only the events it cares about.
 */
package tb.mtguiengine.mtgui;

import tb.mtguiengine.mtgui.model.MtgUser;

abstract public class IMtgUIMeetingListener {

    /**
     * Unless overridden this returns null; both type and data are passed through without any
     * checking.
     */
    public Object onNotification(int type, Object data) {
        return null;
    }

    public void onMeetingReady() {

    }

    public void onUserJoined(MtgUser user) {

    }

    public void onUserLeft(MtgUser user) {

    }

    public void onMeetingDisconnect(long meetingID) {

    }

    public void onMeetingLeft(long meetingID) {

    }

    public void onMeetingJoined(long meetingID, MtgUser user) {

    }

    public void onMeetingClose(long meetingID) {

    }

    public void onMeetingDestroy() {

    }

    public void onModifyHost(int oldHostUserID, int newHostUserID) { //主持人转让

    }

    public void onWaitingRoomJoined(long meetingID) {

    }

    public void onWaitingRoomLeft(long meetingID) {

    }

    public void onWaitingRoomDestroy() {

    }
}
