package tb.mtgengine.mtg;

import tb.mtgengine.mtg.macros.MtgMeetingAttribute;
import tb.mtgengine.mtg.sync.MtgSyncLayout;

/**
 * Meeting control operations for the local member. Most calls return an int error code, and 0
 * means success. Results that complete later are delivered to the IMtgControlEvHandler registered
 * through setMtgControlHandler. For example, lockMeeting reports through onLockMeeting,
 * unlockMeeting through onUnlockMeeting, checkHostPwd through onCheckHostPwdResult,
 * sendSortedUserList through onSendSortedUserList, and setMeetingAttribute through
 * onSetMeetingAttribute. The bool, int and String lookups of findParamBool, findParamInt and
 * findParamString return the given default when the key is absent, so the default also covers the
 * missing case. The syncer, presenter and host queries come in pairs: one checks the local member
 * and one takes a uid. A uid argument is the user ID as reported in the handler callbacks.
 */
public interface MtgControlKit {

    /**
     * Set the meeting control event processing notification interface pointer that needs to be monitored.
     *
     * @param handler Meeting control event handler pointer. See: {@link IMtgControlEvHandler}.
     * @return The return value is an error code. It is recommended to compare with the enumeration value.
     */
    int setMtgControlHandler(final IMtgControlEvHandler handler);

    /**
     * Set the current meeting sync content and layout mode.
     *
     * @param layout          Sync layout format data.
     * @return The return value is an error code, which is 0 on success.
     */
    int setMeetingSyncInfo(final MtgSyncLayout layout);

    /**
     * Set the layout type (valid for both synchronizer and ordinary member).
     * @param meetingLayoutType     Layout type value.
     * @return The return value is an error code, which is 0 on success.
     */
    int setMeetingSyncType(final int meetingLayoutType);
    /**
     * Read side of setMeetingSyncType. It returns a layout type value of the same kind that
     * setMeetingSyncType takes.
     */
    int getMeetingSyncType();

    /**
     * Modify a global meeting control.
     * @param mtgGlobalControlType     Control type value.
     * @param mtgGlobalControlVal      Operation value. 1: adding permission, 0: removal permission.
     * @return The return value is an error code, which is 0 on success.
     */
    int modifyMeetingControl(final int mtgGlobalControlType, final int mtgGlobalControlVal);

    /**
     * Add a global control (valid for both synchronizer and ordinary member).
    * @param mtgGlobalControlType     Control type value.
    * @return The return value is an error code, which is 0 on success.
     */
    int addGlobalControl(final int mtgGlobalControlType);

    /**
     * Remove a global control (valid for both synchronizer and ordinary member).
     * @param mtgGlobalControlType     Control type value.
     * @return The return value is an error code, which is 0 on success.
     */
    int removeGlobalControl(final int mtgGlobalControlType);

    /**
     * Add a global permission attribute (valid for both synchronizer and ordinary member).
     *
     * @param mtgglobalpermission                 Permission value integer.
     * @param isAdd                               CMD operation type, true means adding permission while false means removing permission.
     * @return The return value is an error code, which is 0 on success.
     */
    int addGlobalPermission(int mtgglobalpermission, boolean isAdd);

    /**
     * Remove a global permission attribute  (valid for both synchronizer and ordinary member) .
     *
     * @param mtgglobalpermission                  Permission value integer.
     * @param isAdd                                CMD operation type, true means adding permission while false means removing permission.
     * @return The return value is an error code, which is 0 on success.
     */
    int removeGlobalPermission(int mtgglobalpermission, boolean isAdd);

    /**
     * Add a global presenter permission attribute (valid for synchronizer).
     * 
     * @param mtgglobalpresenterpermission         Permission value integer.
     * @return The return value is an error code, which is 0 on success.
     */
    int addGlobalPresenterPermission(int mtgglobalpresenterpermission);

    /**
     * Remove a global presenter permission attribute (valid for synchronizer).
     * 
     * @param mtgglobalpresenterpermission          Permission value integer.
     * @return The return value is an error code, which is 0 on success.
     */
    int removeGlobalPresenterPermission(int mtgglobalpresenterpermission);

    /**
     * Add the user to the meeting control list (valid for both synchronizer and ordinary member).
     * 
     * @param uid                   User ID.
     * @param userpermission         Permission value integer.
     * @return The return value is an error code, which is 0 on success.
     */
    int addPermission(int uid, int userpermission);

    /**
     * Remove the user from the meeting control list (valid for both synchronizer and ordinary member).
     *
     * @param uid                     User ID.
     * @param mtgmeetingpermission    Permission value integer.
     * @return The return value is an error code, which is 0 on success.
     */
    int removePermission(int uid, int mtgmeetingpermission);

    /**
     * Add a user to the meeting video control list (valid for both synchronizer and ordinary member).
     *
     * @param uid                    User ID.
     * @param mtgmeetingVideoUserId   Video source ID of the user to be added to the meeting video control list.
     * @return The return value is an error code, which is 0 on success.
     */
    int addVideoPermission(int uid, String mtgmeetingVideoUserId);

    /**
     * Remove a user from the meeting video control list (valid for both synchronizer and ordinary member).
     *
     * @param uid                    User ID.
     * @param mtgmeetingVideoUserId   Video source ID of the user to be removed from the meeting video control list.
     * @return The return value is an error code, which is 0 on success.
     */
    int removeVideoPermission(int uid, String mtgmeetingVideoUserId);

    /**
     * Whether the current member is the synchronizer (valid for both synchronizer and ordinary member).
     * @return true, the current member is the synchronizer; false otherwise.
     */
    boolean isSelfSyncer();

    /**
     * Whether a specific user is the synchronizer (valid for both synchronizer and ordinary member).
     * @param uid            User ID.
     * @return true, the user is the synchronizer; false otherwise.
     */
    boolean isSyncer(int uid);

    /**
     * Get the ID of the synchronizer (valid for both synchronizer and ordinary member).
     * @return The synchronizer ID.
     */
    int syncerUid();

    /**
     * Whether the current meeting presenter is himself (valid for both synchronizer and ordinary member).
     *
     * @return true, the current member is the presenter; false, the current member is not the presenter.
     */
    boolean isSelfPresenter();

    /**
     * Whether the meeting presenter is a specific user.
     *
     * @return true, the meeting presenter is the specific user; false, the meeting presenter is not the the specific user.
     */
    boolean isPresenter(int uid);

    /**
     * Gets the ID of the presenter in the meeting (valid for both synchronizer and ordinary member).
     *
     * @return The ID of the presenter in the meeting.
     */
    int presenterUid();

    /**
     * Whether the current member is the host of the meeting (valid for both synchronizer and ordinary member).
     * @return true, the current member is the host of the meeting; false, the current member is not the host of the meeting.
     */
    boolean isSelfHost();

    /**
     * Whether the user is the host of the meeting (valid for both synchronizer and ordinary member).
     *
     * @return true, the user is the host of the meeting; false, the user is not the host of the meeting.
     */
    boolean isHost(int uid);

    /**
     * Gets the ID of the meeting host (valid for both synchronizer and ordinary member).
     *
     * @return The ID of the meeting host.
     */
    int hostUid();

    /**
     * Set the presenter of the meeting.
     * See {@link #getFollowPresenterType()} and {@link #setFollowPresenterType(int)},
     * and {@link IMtgControlEvHandler#onModifyFollowPresenterType(int)}.
     *
     * @param newPresenter           User ID.
     * @return The return value is an error code, which is 0 on success.
     */
    int setPresenter(int newPresenter);

    /**
     * Gets the follow presenter type (valid for both synchronizer and ordinary member).
     * @return Follow presenter type value.
     */
    int getFollowPresenterType();

    /**
     * Set the follow presenter type.
     *
     * @param followPresenterType      The latest value.
     * @return The return value is an error code, which is 0 on success.
     */
    int setFollowPresenterType(int followPresenterType);

    /**
     * Modify the name field of user-related applications.
     *
     * @param uid           User ID.
     * @param UserScreenName               The modified name string.
     * @return The return value is an error code, which is 0 on success.
     */
    int modifyDisplayName(int uid, String UserScreenName);

    /**
     * Obtain the annotation permission value (valid for both synchronizer and ordinary member).
     *   @param uid           The annotation user ID.
     */
    boolean getAnnotationPermission(int uid);

    /**
     * Set the annotation permission value (valid for synchronizer).
     *
     * @param uid           The annotation user ID.
     * @param permissionValue           Permission value.
     */
    int setAnnotationPermission(int uid, boolean permissionValue);

    /**
     * Set the chat permission value of the meeting (valid for both synchronizer and ordinary member).
     *
     * @param chatPermission                The new chat permission value.
     */
    int setChatPermission(int chatPermission);

    /**
     * Lock the meeting (valid for both synchronizer and ordinary member).
     *
     * @return The return value is an error code, which is 0 on success.
     */
    int lockMeeting();

    /**
     * Unlock the meeting (valid for both synchronizer and ordinary member).
     *
     * @return The return value is an error code, which is 0 on success.
     */
    int unlockMeeting();

    /**
     * Kick the user out of the meeting (valid for both synchronizer and ordinary member).
     *
     * @param uid      The user ID.
     * @return The return value is an error code, which is 0 on success.
     */
    int kickOut(int uid);

    /**
     * Verify the host password (valid for ordinary member).
     *
     * @param hostPassword   The host password to verify.
     * @return The return value is an error code, which is 0 on success.
     */
    int checkHostPwd(String hostPassword);

    /**
     * Set a new host in the meeting.
     *
     * @param new_host       The new host for assignment.
     * @return The return value is an error code, which is 0 on success.
     */
    int setHost(int new_host);

    /**
     * Set a new synchronizer in the meeting.
     *
     * @param newSyncer       The new synchronizer.
     * @return The return value is an error code, which is 0 on success.
     */
    int setSyncer(int newSyncer);

    /**
     * Modify the meeting status.
     * @param meetingState  Meeting status value.
     */
    int modifyMeetingStatus(int meetingState);

    /**
     * Bring your hand down (valid for synchronizers and ordinary members).
     *
     * @return The return value is an error code, which is 0 on success.
     */
    int handsDown();

    /**
     * Request for presenter state or user permission (valid for ordinary member).
     *
     * @param userpermission      Permission value integer.
     * @return The return value is an error code, which is 0 on success
     */
    int reqPermission(int userpermission);

    /**
     * Start a countdown.
     * @return The return value is an error code, which is 0 on success
     */
    int countDown();

    /**
     * Cancel the application for the presenter or user permission (valid for ordinary member).
     *
     * @param userpermission         Permission value integer.
     * @return The return value is an error code, which is 0 on success.
     */
    int giveupReqPermission(int userpermission);

    /**
     * Refuse a user's permission request.
     *
     * @param uid                   User ID.
     * @param userpermission        Permission value integer.
     * @return The return value is an error code, which is 0 on success.
     */
    int refuseReqPermission(int uid, int userpermission);


    /**
     * Request for video control permission of a user (valid for ordinary member).
     *
     * @param videoSourceId      Video ID.
     * @return The return value is an error code, which is 0 on success.
     */
    int reqVideoPermission(String videoSourceId);

    /**
     * Cancel the application for the permission to control a certain video.(valid for ordinary member).
     *
     * @param videoSourceId      Video ID.
     * @return The return value is an error code, which is 0 on success.
     */
    int giveupReqVideoPermission(String videoSourceId);

    /**
     * Refuse a user's video permission request.
     *
     * @param uid                User ID.
     * @param videoSourceId      Video ID.
     * @return The return value is an error code, which is 0 on success.
     */
    int refuseReqVideoPermission(int uid, String videoSourceId);

    /**
     * Send the sorted user list (valid for synchronizer).
     * @param usersInfo     User list.
     * @return The return value is an error code, which is 0 on success.
     */
    int sendSortedUserList(String usersInfo);

    /**
     * Set the meeting attribute field (valid for both synchronizer and ordinary member).
     *
     * @param meetingAttr  Meeting attribute.
     * @return The return value is an error code, which is 0 on success.
     */
    int setMeetingAttribute(MtgMeetingAttribute meetingAttr);

    /**
     * Application layer keep alive (valid for both synchronizer and general members).
     * If the phone is backgrounded, set the value to true, otherwise it is false.
     *
     * @param isbackGound        Background status.
     * @return The return value is an error code, which is 0 on success
     */
    int setAppEnterBackground(boolean isbackGound);

    /**
     * Set the meeting profile (valid for both synchronizers and ordinary member).
     *
     * @param profileNo         Meeting profiles No..
     * @return The return value is an error code, which is 0 on success.
     */
    int setMeetingProfile(int profileNo);

    /**
     * Raise hand.
     *
     * @return The return value is an error code, which is 0 on success.
     */
    int handsUp();

    /**
     * Current server timestamp, in seconds.
     */
    long curServerTimestamp();

    /**
     * Timestamp when the meeting was opened, in seconds.
     */
    long mtgOpenTimestamp();

    /**
     * Find a boolean parameter, returning the default value if it is absent.
     */
    boolean findParamBool(String key, boolean defaultValue);

    /**
     * Find an integer parameter, returning the default value if it is absent.
     */
    int findParamInt(String key, int defaultValue);

    /**
     * Find a string parameter, returning the default value if it is absent.
     */
    String findParamString(String key, String defaultValue);
}
