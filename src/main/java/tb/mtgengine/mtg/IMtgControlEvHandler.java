package tb.mtgengine.mtg;

import tb.mtgengine.mtg.sync.MtgSyncLayout;

/**
 * Interface about meeting control notification
 */
public abstract class IMtgControlEvHandler {
    /**
     * Obtain the latest meeting sync format value (valid for synchronizers).
     * See {@link MtgSyncLayout}.
     * @param syncLayout New meeting synchronous format value.
     */
    public void onModifyMeetingSyncLayout(MtgSyncLayout syncLayout) {}

    /**
     * Obtain the latest meeting sync type (valid for both synchronizer and ordinary member).
     * @param newSyncType New meeting sync type.
     */
    public void onModifyMeetingSyncType(int newSyncType) {}

    /**
     * Obtain the latest meeting control type value (valid for both synchronizer and ordinary member).
     * @param mtgGlobalControl New meeting control type.
     * @param action           Operation value. 0 means remove the capability and 1 means set or add the capability.
     */
    public void onModifyGlobalControl(int mtgGlobalControl, int action) {}

    /**
     * Obtain the global permission attribute setting value (valid for both synchronizers and regular members)
     * @param mtgGlobalPermission  Global permission property setting value.
     * @param permissionVal        Permission value.
     */
    public void onModifyGlobalPermission(int mtgGlobalPermission, int permissionVal) {}

    /**
     * Obtain the global presenter permission attribute setting value (valid for synchronizer).
     * @param mtgPresenterPermission Global presenter permission attribute setting value.
     * @param permissionVal          Permission value
     */
    public void onModifyGlobalPresenterPermission(int mtgPresenterPermission, int permissionVal) {}

    /**
     * Obtain the latest synchronizer ID (valid for both synchronizer and ordinary member).
     * @param uid          The user ID of the synchronizer.
     */
    public void onModifySyncer(int uid, int action) {}

    /**
     * Obtain the latest presenter ID (valid for both synchronizer and ordinary member).
     * @param uid         The user ID of the presenter.
     */
    public void onModifyPresenter(int uid, int action) {}

    /**
     * Obtain the latest follow speaker type value (valid for both synchronizer and ordinary member).
     *
     * @param type      follow speaker type value.
     */
    public void onModifyFollowPresenterType(int type) {}

    /**
     * Obtain whether the meeting is in the host lock state (valid for both synchronizers and regular members).
     * @param lock         Host lock status. true: lock; false: unlock.
     */
    public void onLockMeetingStatus(boolean lock) {}

    /**
     * Obtain the meeting end status value (valid for both the synchronizers and regular members).
     * @param status       The current meeting status value.
     * @param reason       Reason for closing the meeting.
     */
    public void onModifyMeetingStatus(int status, int reason) {}

    /**
     * Obtain the audio on status of the local user (valid for both synchronizer and ordinary member).
     * @param index        The audio on index value returned by the host side.
     * @param reqCmdSeq    unused parameter.
     */
    public void onLocalAudioToOpenByHost(int index, boolean reqCmdSeq) {}

    /**
     * Obtain the audio off status of the local user (valid for both synchronizer and ordinary member).
     * @param index        The audio off index value returned by the host side.
     * @param reqCmdSeq    unused parameter.
     */
    public void onLocalAudioToCloseByHost(int index, boolean reqCmdSeq) {}

    /**
     * Obtain the video on status of the local user (valid for both synchronizer and ordinary member).
     * @param index           The video on index value returned by the host side.
     * @param videoSourceId Video source ID.
     */
    public void onLocalVideoToOpenByHost(int index, String videoSourceId) {}

    /**
     * Obtain the video off status of the local user (valid for both synchronizer and ordinary member).
     * @param index           The video off index value returned by the host side.
     * @param videoSourceId Video source ID.
     */
    public void onLocalVideoToCloseByHost(int index, String videoSourceId) {}

    /**
     * Obtain the latest host ID (valid for both synchronizer and ordinary member).
     * @param newhostuid      The new host user ID
     */
    public void onModifyHost(int newhostuid,int oldhostuid) {}

    /**
     * Gets the meeting audio permission value (valid for both the synchronizer and regular members).
     * @param uid      (Valid for regular member) To obtain the meeting audio permission，uid=0；To obtain the meeting video permission of other users，uid is the user ID.
     * @param permissionVal  Permission value. true: have the permission; false: no permission.
     */
    public void onModifyMeetingAntPermission(int uid, boolean permissionVal) {}

    /**
     * Gets the audio or video permission value (valid for both synchronizer and ordinary member)
     * @param uid             User ID.
     * @param type            Permission type.
     * @param deviceId        Device ID.
     * @param grant           Permission value. true: have the permission; false: no permission.
     */
    public void onModifyPermission(int uid, int type, int deviceId, boolean grant) {}

    /**
     * Gets the video permission value of a user's video source.
     * @param uid             User ID.
     * @param videoSourceId   Video source ID.
     * @param permissionType  Permission type.
     * @param action          Permission action value.
     * @param grant           Permission value. true: have the permission; false: no permission.
     */
    public void onModifyVideoPermission(int uid, String videoSourceId, int permissionType, int action, boolean grant) {}

    /**
     * Gets the audio permission request value of the user.
     * @param uid                Audio permission request user ID.
     * @param handsAction      The current request action value.
     * @param permissionSoure  The request permission origin.
     */
    public void onModifyReqPermission(int uid, int handsAction, int permissionSoure) {}

    /**
     * Gets the video permission request value of the user.
     * @param uid                Video permission request user ID.
     * @param deviceId           Device ID of the request permission.
     * @param handsAction      The current request action value.
     * @param permissionSoure  The request permission origin.
     */
    public void onModifyReqVideoPermission(int uid, String deviceId, int handsAction, int permissionSoure) {}


    /**
     * Meeting Lock completion callback (valid for both synchronizer and ordinary member).
     * @param error        Error code. 0: success; other: failure.
     */
    public void onLockMeeting(int error) {}

    /**
     * Meeting unlock completion callback (valid for both synchronizer and ordinary member).
     * @param error        Error code. 0: success; other: failure.
     */
    public void onUnlockMeeting(int error) {}

    /**
     * Callback after triggering kick out (valid for ordinary member).
     * @param hostUid      Host ID.
     */
    public void onKickOut(int hostUid) {}

    /**
     * Callback of verifying the host password.
     * @param error        Error code. 0: success; other：failure.
     */
    public void onCheckHostPwdResult(int error) {}

    /**
     * Callback of sending the sorted user list (synchronizer only).
     * @param error        Error code. 0: success; other：failure.
     */
    public void onSendSortedUserList(int error) {}

    /**
     *  It is used to notify application of the latest sorted user list.
     * See: {@link MtgControlKit#sendSortedUserList(String)}.
     * @param usersInfo    Sorted user list.
     */
    public void onQuerySortedUserList(String usersInfo) {}

    /**
     *  It is used to notify the current user of the live scenes.
     */
    public void onQueryLiveScences(int usersInfo, String lay) {}

    /**
     * Modify the application layer fields of user-related display names.
     * @param uid                  User ID.
     * @param oldDisplayName       Old display name.
     * @param newDisplayName       New display name.
     */
    public void onModifyDisplayName(int uid, String oldDisplayName, String newDisplayName) {}

    /**
     * Set meeting attribute field callback.
     * @param error        Error code. 0: success; other：failure.
     */
    public void onSetMeetingAttribute(int error) {}

    /**
     * Application layer keep alive callback.
     * @param uid                  User ID.
     * @param isInBackGound        Whether the application is backgrounded.
     */
    public void onAppEnterBackgroundStatus(int uid, boolean isInBackGound) {}

    /**
     * Send results of application layer objects.
     * @param error        Error code. 0: success; other：failure.
     */
    public void onSendLiveScences(int error) {}

    /**
     * Raise hand / put down hand status callback.
     * @param uid         User ID.
     * @param action      Set the state of raise hand/putdown hand callback.
     */
    public void onHandsUpStatus(int uid, boolean action, long hands_up_seconds) {}
}
