/*
 * Forwards meeting-control calls from the app to the native control bridge: roles (host,
 * presenter, syncer), user and global permissions and their requests, global controls, sync
 * layout, lock, status, profile and parameter lookups. Each public method first runs
 * ApiCallChecker.check, then tests mbCreateEngine, and only then calls the bridge, returning its
 * result unchanged. The event handler is wrapped in a JNI adapter that this class owns. destroy
 * detaches that adapter from the bridge, releases it and clears the flag, after which every call
 * falls back to its pre-create value again.
 */
package tb.mtgengine.mtg;

import tb.mtgengine.mtg.bridge.MtgControlBridge;
import tb.mtgengine.mtg.core.mtgctrl.IMtgControlEvHandlerJNI;
import tb.mtgengine.mtg.core.mtgctrl.MtgControlEvHandlerJNIImpl;
import tb.mtgengine.mtg.macros.MtgMeetingAttribute;
import tb.mtgengine.mtg.sync.MtgSyncLayout;
import tb.mtgengine.mtg.util.ApiCallChecker;

/**
 * Meeting control kit, MtgEngine.getInterface(5). Every call goes to the native control bridge
 * between MtgEngine.create and destroy; before create, commands return 6, queries their default
 * (0, false or the given default value).
 */
final class MtgControlImpl implements MtgControlKit {
    /**
     * Package-private so the engine can raise it; within this class only destroy writes it,
     * setting it back to false.
     */
    boolean mbCreateEngine = false;
    /**
     * Final and never replaced, so the same bridge object serves the kit before create, while
     * created and after destroy.
     */
    final MtgControlBridge mControlBridge = new MtgControlBridge();
    /**
     * Adapter around the app's handler, owned by this kit; it is null whenever no handler is set
     * and is released through destroyRes either when the app passes null or in destroy.
     */
    IMtgControlEvHandlerJNI mControlEvHandlerJNI = null;

    /**
     * null releases the current wrapper; a handler is wrapped only when no wrapper exists, so pass
     * null first to switch handlers. The bridge always receives the current wrapper.
     */
    @Override
    public int setMtgControlHandler(IMtgControlEvHandler handler) {
        // The checker runs before the created test, so it sees calls made before create too; the
        // same order holds in every public method below.
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // On null the adapter is released here before the bridge is handed null at the return
        // below; destroy does the two steps in the reverse order.
        if (handler == null) {
            if (mControlEvHandlerJNI != null) {
                ((MtgControlEvHandlerJNIImpl) mControlEvHandlerJNI).destroyRes();
            }
            mControlEvHandlerJNI = null;
        } else if (mControlEvHandlerJNI == null) {
            // With an adapter already present, a new handler is ignored: setMtgControlHandler(a)
            // followed by setMtgControlHandler(b) leaves events going to a until null is passed.
            mControlEvHandlerJNI = new MtgControlEvHandlerJNIImpl(handler);
        }
        // Reached on every created call, so repeating setMtgControlHandler(a) registers the same
        // adapter again rather than building a second one.
        return mControlBridge.setMtgControlHandler(mControlEvHandlerJNI);
    }

    @Override
    public int setMeetingSyncInfo(MtgSyncLayout layout) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The layout object is forwarded as given, null included; this layer reads none of its
        // fields.
        return mControlBridge.setMeetingSyncInfo(layout);
    }

    @Override
    public int setMeetingSyncType(int meetingLayoutType) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setMeetingSyncType(meetingLayoutType);
    }

    @Override
    public int getMeetingSyncType() {
        // Before create the sync type reads as 0 while the setter above returns 6, so a 0 here
        // does not by itself show that the engine is live.
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 0;
        }
        return mControlBridge.getMeetingSyncType();
    }

    @Override
    public int modifyMeetingControl(int mtgGlobalControlType, int mtgGlobalControlVal) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // Type and value travel as plain ints; this class defines neither set of codes and checks
        // neither.
        return mControlBridge.modifyMeetingControl(mtgGlobalControlType, mtgGlobalControlVal);
    }

    @Override
    public int addGlobalControl(int mtgGlobalControlType) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.addGlobalControl(mtgGlobalControlType);
    }

    @Override
    public int removeGlobalControl(int mtgGlobalControlType) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.removeGlobalControl(mtgGlobalControlType);
    }

    @Override
    public int addGlobalPermission(int mtgglobalpermission, boolean isAdd) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The isAdd flag is forwarded exactly as the caller gives it, here and in
        // removeGlobalPermission; this layer neither flips nor checks it.
        return mControlBridge.addGlobalPermission(mtgglobalpermission, isAdd);
    }

    @Override
    public int removeGlobalPermission(int mtgglobalpermission, boolean isAdd) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.removeGlobalPermission(mtgglobalpermission, isAdd);
    }

    @Override
    public int addGlobalPresenterPermission(int mtgglobalpresenterpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.addGlobalPresenterPermission(mtgglobalpresenterpermission);
    }

    @Override
    public int removeGlobalPresenterPermission(int mtgglobalpresenterpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.removeGlobalPresenterPermission(mtgglobalpresenterpermission);
    }

    @Override
    public int addPermission(int uid, int userpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // Per-user change: the uid comes first, then the permission code, both passed straight
        // through.
        return mControlBridge.addPermission(uid, userpermission);
    }

    @Override
    public int removePermission(int uid, int mtgmeetingpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.removePermission(uid, mtgmeetingpermission);
    }

    @Override
    public int addVideoPermission(int uid, String mtgmeetingVideoUserId) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // Per-user video permission keyed by the uid plus a string id; both go to the bridge
        // unchanged, a null string included.
        return mControlBridge.addVideoPermission(uid, mtgmeetingVideoUserId);
    }

    @Override
    public int removeVideoPermission(int uid, String mtgmeetingVideoUserId) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.removeVideoPermission(uid, mtgmeetingVideoUserId);
    }

    @Override
    public boolean isSelfSyncer() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        // Before create nobody counts as syncer: isSelfSyncer and isSyncer give false and
        // syncerUid gives 0.
        return mControlBridge.isSelfSyncer();
    }

    @Override
    public boolean isSyncer(int uid) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        return mControlBridge.isSyncer(uid);
    }

    @Override
    public int syncerUid() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 0;
        }
        // Returns 0 before create instead of a uid, so a caller comparing the result with a real
        // uid gets no match.
        return mControlBridge.syncerUid();
    }

    @Override
    public boolean isSelfPresenter() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        return mControlBridge.isSelfPresenter();
    }

    @Override
    public boolean isPresenter(int uid) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        // Like the other role queries, false before create regardless of the uid passed.
        return mControlBridge.isPresenter(uid);
    }

    @Override
    public int presenterUid() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 0;
        }
        // 0 before create, matching hostUid and syncerUid.
        return mControlBridge.presenterUid();
    }

    @Override
    public boolean isSelfHost() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        return mControlBridge.isSelfHost();
    }

    @Override
    public boolean isHost(int uid) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        return mControlBridge.isHost(uid);
    }

    @Override
    public int hostUid() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 0;
        }
        // 0 before create; isSelfHost and isHost give false at the same time.
        return mControlBridge.hostUid();
    }

    @Override
    public int setPresenter(int newPresenter) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setPresenter(newPresenter);
    }

    @Override
    public int getFollowPresenterType() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 0;
        }
        // Reads 0 before create, while setFollowPresenterType below returns 6 in that state.
        return mControlBridge.getFollowPresenterType();
    }

    @Override
    public int setFollowPresenterType(int followPresenterType) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setFollowPresenterType(followPresenterType);
    }

    @Override
    public int modifyDisplayName(int uid, String UserScreenName) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The new name string goes to the bridge unchanged for the given uid.
        return mControlBridge.modifyDisplayName(uid, UserScreenName);
    }

    @Override
    public boolean getAnnotationPermission(int uid) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return false;
        }
        // false before create, so every uid reads as lacking annotation permission until the
        // engine is up.
        return mControlBridge.getAnnotationPermission(uid);
    }

    @Override
    public int setAnnotationPermission(int uid, boolean permissionValue) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setAnnotationPermission(uid, permissionValue);
    }

    @Override
    public int setChatPermission(int chatPermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setChatPermission(chatPermission);
    }

    @Override
    public int lockMeeting() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // lockMeeting and unlockMeeting are separate bridge calls; neither tracks the lock state
        // on the Java side.
        return mControlBridge.lockMeeting();
    }

    @Override
    public int unlockMeeting() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.unlockMeeting();
    }

    @Override
    public int kickOut(int uid) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.kickOut(uid);
    }

    @Override
    public int checkHostPwd(String hostPassword) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The password string is forwarded unchanged; this layer neither logs nor stores it.
        return mControlBridge.checkHostPwd(hostPassword);
    }

    @Override
    public int setHost(int new_host) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setHost(new_host);
    }

    @Override
    public int setSyncer(int newSyncer) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setSyncer(newSyncer);
    }

    @Override
    public int modifyMeetingStatus(int meetingState) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.modifyMeetingStatus(meetingState);
    }

    @Override
    public int handsDown() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.handsDown();
    }

    @Override
    public int reqPermission(int userpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.reqPermission(userpermission);
    }

    @Override
    public int countDown() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            // Unlike the other commands, countDown returns 0 before create rather than 6.
            return 0;
        }
        return mControlBridge.countDown();
    }

    @Override
    public int giveupReqPermission(int userpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.giveupReqPermission(userpermission);
    }

    @Override
    public int refuseReqPermission(int uid, int userpermission) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.refuseReqPermission(uid, userpermission);
    }

    @Override
    public int reqVideoPermission(String videoSourceId) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.reqVideoPermission(videoSourceId);
    }

    @Override
    public int giveupReqVideoPermission(String videoSourceId) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.giveupReqVideoPermission(videoSourceId);
    }

    @Override
    public int refuseReqVideoPermission(int uid, String videoSourceId) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.refuseReqVideoPermission(uid, videoSourceId);
    }

    @Override
    public int sendSortedUserList(String usersInfo) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The sorted list travels as one string built by the caller; this layer neither parses nor
        // checks it.
        return mControlBridge.sendSortedUserList(usersInfo);
    }

    @Override
    public int setMeetingAttribute(MtgMeetingAttribute meetingAttr) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setMeetingAttribute(meetingAttr);
    }

    @Override
    public int setAppEnterBackground(boolean isbackGound) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        // The background flag goes straight to the bridge; no state about it is kept here.
        return mControlBridge.setAppEnterBackground(isbackGound);
    }

    @Override
    public int setMeetingProfile(int profileNo) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.setMeetingProfile(profileNo);
    }

    @Override
    public int handsUp() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 6;
        }
        return mControlBridge.handsUp();
    }

    @Override
    public long curServerTimestamp() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            // 0 before create; a long, like mtgOpenTimestamp below.
            return 0;
        }
        return mControlBridge.curServerTimestamp();
    }

    @Override
    public long mtgOpenTimestamp() {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return 0;
        }
        return mControlBridge.mtgOpenTimestamp();
    }

    @Override
    public boolean findParamBool(String key, boolean defaultValue) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            // Before create the caller's default comes back untouched, so findParamBool("k", true)
            // gives true; findParamInt and findParamString do the same.
            return defaultValue;
        }
        return mControlBridge.findParamBool(key, defaultValue);
    }

    @Override
    public int findParamInt(String key, int defaultValue) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return defaultValue;
        }
        return mControlBridge.findParamInt(key, defaultValue);
    }

    @Override
    public String findParamString(String key, String defaultValue) {
        ApiCallChecker.check();
        if (!mbCreateEngine) {
            return defaultValue;
        }
        return mControlBridge.findParamString(key, defaultValue);
    }

    /**
     * Synchronized, unlike the public calls; a destroy before create, or a second one, returns 6
     * and changes nothing.
     */
    synchronized int destroy() {
        if (!mbCreateEngine) {
            return 6;
        }
        // The bridge is told first, so the native side no longer has the adapter registered when
        // destroyRes releases it.
        mControlBridge.setMtgControlHandler(null);
        if (mControlEvHandlerJNI != null) {
            ((MtgControlEvHandlerJNIImpl) mControlEvHandlerJNI).destroyRes();
            mControlEvHandlerJNI = null;
        }
        // Cleared last; from here every public method returns its pre-create value again.
        mbCreateEngine = false;
        return 0;
    }
}
