/*
 * Callback contract for meeting-control events. MtgControlEvHandlerJNIImpl implements it and
 * forwards each call, with unchanged arguments, to an IMtgControlEvHandler on the Android main
 * thread.
 */
package tb.mtgengine.mtg.core.mtgctrl;

import tb.mtgengine.mtg.sync.MtgSyncLayout;

public interface IMtgControlEvHandlerJNI {
    void onModifyHost(int originalHostId, int newHostId);

    void onModifyPresenter(int originalPresenterId, int newPresenterId);

    void onModifySyncer(int originalSyncerId, int newSyncerId);

    void onModifyGlobalPermission(int uidFrom, int newGlobalPermission);

    void onModifyGlobalPresenterPermission(int uidFrom, int newGlobalPresenterPermission);

    /**
     * controlTag and isInternal are passed through untouched; the implementation reads neither.
     */
    void onModifyPermission(int uidFrom, int uidTo, int controlTag, boolean isInternal);

    /**
     * Same shape as onModifyPermission, plus a streamId string.
     */
    void onModifyVideoPermission(int uidFrom, String streamId, int uidTo, int controlTag, boolean isInternal);

    /**
     * Unlike the other methods here, the target user id arrives as a String, while the sender id
     * is an int.
     */
    void onModifyDisplayName(int uidFrom, String uidTo, String newDisplayName);

    void onModifyReqVideoPermission(int uidFrom, String streamId, int newPermission, int uidTo);

    void onModifyReqPermission(int uidFrom, int newPermission, int uidTo);

    void onModifyMeetingStatus(int uidFrom, int result);

    void onModifyGlobalControl(int uidFrom, int newGlobalControl);

    void onModifyMeetingSyncType(int newType);

    void onModifyFollowPresenterType(int newType);

    /**
     * The implementation forwards the layout object by reference, not as a copy.
     */
    void onModifyMeetingSyncLayout(MtgSyncLayout newLayout);

    void onKickOut(int kickUserId);

    void onCheckHostPwdResult(int result);

    void onLocalVideoToOpenByHost(int uid, String streamId);

    void onLocalVideoToCloseByHost(int uid, String streamId);

    void onLocalAudioToOpenByHost(int uid, boolean isOpenInternal);

    void onLocalAudioToCloseByHost(int uid, boolean isCloseInternal);

    /**
     * duration is a long, the only 64-bit parameter in this contract.
     */
    void onHandsUpStatus(int uid, boolean isHandsUp, long duration);

    void onAppEnterBackgroundStatus(int uid, boolean isBackground);

    void onModifyMeetingAntPermission(int uid, boolean newAntPermission);

    void onLockMeetingStatus(boolean isLock);

    void onLockMeeting(int result);

    void onUnlockMeeting(int result);

    void onSendSortedUserList(int result);

    void onQuerySortedUserList(String userList);

    void onSendLiveScences(int result);

    void onQueryLiveScences(int uidFrom, String scences);

    void onSetMeetingAttribute(int result);
}
