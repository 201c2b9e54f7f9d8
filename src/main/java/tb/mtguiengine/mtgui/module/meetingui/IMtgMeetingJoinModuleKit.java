/*
 * Declares what a meeting join module provides: result callbacks for joining, leaving, closing and
 * disconnecting, a leave action, an in-conference query, and methods that show dialogs for
 * reconnect waits, full rooms, host kick-outs or closures, licence expiry and duplicate user ids.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.view.toolbar.IMtgUIToolbarKit;

public interface IMtgMeetingJoinModuleKit extends IMtgBaseModuleKit {

    boolean isMbIsInConf();

    /**
     * Callback for meeting state changes, with separate notices for left (with a status code),
     * destroyed and leave.
     */
    interface MeetingModuleStateListener {
        void onNotifyMeetingLeft(int meetingStatus);

        void onNotifyMeetingDestroy();

        void onNotifyMeetingLeave();
    }

    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    void onJoinMeeting(int result);

    void onLeaveMeeting(int result);

    void onCloseMeeting(int result, boolean finish);

    void onDisconnect(int reason);

    void leaveMeeting();

    void showWaitingReconnectDlg();

    void showMaxAttendeesInRoomDlg();

    void showCloseMeetingDialog();

    void showLeaveMeetingDialog(IMtgUIToolbarKit uiToolbarKit);

    void showKickoutByHostDlg();

    void showCloseMeetingByHostDlg(int reason);

    void showAppKeyLicenseExpireDlg();

    void showDisconnectDuplicateUidDlg();
}
