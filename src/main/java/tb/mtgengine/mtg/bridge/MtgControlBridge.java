/*
 * Declares the JNI entry points for meeting control: the control event handler, the host,
 * presenter and syncer roles, per-user and global permissions, meeting lock, status, profile and
 * attributes, hands up and down, display names, and typed parameter lookups. Every method is an
 * instance native with no Java body, so all behaviour and the meaning of the int results live in
 * native code.
 */
package tb.mtgengine.mtg.bridge;

import tb.mtgengine.mtg.core.mtgctrl.IMtgControlEvHandlerJNI;
import tb.mtgengine.mtg.macros.MtgMeetingAttribute;
import tb.mtgengine.mtg.sync.MtgSyncLayout;

public class MtgControlBridge {

    public native int setMtgControlHandler( IMtgControlEvHandlerJNI controlEvHandlerJNI );

    public native int setMeetingSyncType( int syncType );

    public native int setMeetingSyncInfo(MtgSyncLayout mtgSyncLayout );

    public native long curServerTimestamp();

    public native long mtgOpenTimestamp();

    public native int countDown();

    /**
     * Each role has the same four forms: the current holder's user ID, a test for a given user, a
     * test for the local user, and a setter taking a user ID.
     */
    public native int hostUid();

    public native boolean isHost( int userId );

    public native boolean isSelfHost();

    public native int setHost(int userId );

    public native int presenterUid();

    public native boolean isPresenter( int userId );

    public native boolean isSelfPresenter();

    public native int setPresenter(int userId );

    public native int setFollowPresenterType(int type );

    public native int getFollowPresenterType();

    public native int syncerUid();

    public native boolean isSyncer( int userId );

    public native boolean isSelfSyncer();

    public native int setSyncer(int userId );

    public native int setMeetingProfile( int profile );

    public native int getMeetingSyncType();

    public native int kickOut( int userid );

    public native int lockMeeting();

    public native int unlockMeeting();

    public native int modifyMeetingStatus(int status);

    public native int modifyMeetingControl( int controlType, int value );

    /**
     * Permission calls come in pairs: one variant takes an int permission, and the video variant
     * names the stream by a string ID instead.
     */
    public native int reqPermission( int permission );

    public native int reqVideoPermission( String streamid );

    public native int giveupReqPermission( int permission );

    public native int giveupReqVideoPermission( String streamid );

    public native int addPermission( int userid, int permission );

    public native int addVideoPermission( int userid, String streamid );

    public native int removePermission( int userid, int permission );

    public native int removeVideoPermission( int userid, String streamid );

    public native int refuseReqPermission( int userid, int permission );

    public native int refuseReqVideoPermission( int userid, String streamid );

    /**
     * Global controls take a single int bitmap, whereas the global permission calls below also
     * pass a synchronize flag.
     */
    public native int addGlobalControl( int controlbitmap );

    public native int removeGlobalControl( int controlbitmap );

    public native int addGlobalPermission( int permission, boolean synchronize );

    public native int removeGlobalPermission( int permission, boolean synchronize );

    public native int addGlobalPresenterPermission( int permission );

    public native int removeGlobalPresenterPermission( int permission );

    public native int handsUp();

    public native int handsDown();

    public native int modifyDisplayName( int userid, String displayname );

    /**
     * Each typed lookup sends a key to native code together with a caller-supplied default value.
     */
    public native boolean findParamBool( String key, boolean defaultvalue );

    public native int findParamInt( String key, int defaultvalue );

    public native String findParamString( String key, String defaultvalue );

    public native int setChatPermission( int permission );

    public native int setAnnotationPermission(int docId, boolean synchronize);

    public native boolean getAnnotationPermission(int docId);

    public native int sendSortedUserList(String data);

    public native int setMeetingAttribute( MtgMeetingAttribute mtgMeetingAttribute );

    public native int checkHostPwd(String checkhostpwd);

    public native int setAppEnterBackground(boolean isOpen);
}
