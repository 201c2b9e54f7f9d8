/*
 * Meeting membership callbacks, from own join and readiness through other users joining and
 * leaving to disconnect, close and leave; MtgEduModuleImpl resets its class state on the last
 * three.
 */
package tb.mtguiengine.mtgui.module.base;

import tb.mtgengine.mtg.user.MtgUserExtData;

public interface IMtgJoinLeaveMeetingListener {
    void onJoinMeetingSuccess(int uid, byte uuType, String uuidVid, String channelId, byte flag);

    void onUserJoin(int uid, byte uuType, String uuidVid, String channelId, byte flag, MtgUserExtData extData);

    void onUserLeave(int uid, int unid);

    void onMeetingReady();

    void onDisconnect(int unid);

    void onCloseMeeting(int unid);

    void onLeaveMeeting();
}
