/*
 * Callbacks for permission changes on a user or a video source, for permission requests, and for
 * the meeting-wide permission, with masks and requests as plain ints.
 */
package tb.mtguiengine.mtgui.module.base;

/**
 * 会议权限监听回调
 */
public interface IMtgMeetingPermissionListener {
    void onModifyPermission(int uid, int globalMask, int add, boolean emmitNotify);

    void onModifyVideoPermission(int uid, String videoSourceId, int videoType, int globalMask, boolean emmitNotify);

    void onModifyReqPermission(int uid, int req, int add);

    void onModifyReqVideoPermission(int uid, String videoSourceId, int videoType, int req);

    void onModifyGlobalPermission(int uid, int permission);
}
