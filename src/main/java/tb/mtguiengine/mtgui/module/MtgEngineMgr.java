/*
 * Keeps the client-side state of one meeting in a single process-wide instance: the user list
 * including the local user, the host, presenter and syncer uids, screen-share and whiteboard
 * state, group room info and the local video items. Engine callbacks (onJoinMeeting, onUserJoin,
 * the onModify… and on…Status methods) write this state, and the query methods (isSelfHost,
 * isFollowSyncer and the like) derive role and follow decisions from it. Action methods drive the
 * meeting engine and its kits to open or close audio and video, subscribe remote audio and screen
 * share, and start server recording or live. When the user must confirm something, they post
 * request events on EventBus instead. clear() resets the state between meetings and drops the
 * cached kits, so they are fetched again on next use.
 */
package tb.mtguiengine.mtgui.module;

import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tb.mtgengine.mtg.IMtgSvrRecordEvHandler;
import tb.mtgengine.mtg.MtgAudioDeviceMgrKit;
import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.MtgLiveKit;
import tb.mtgengine.mtg.MtgScreenShareKit;
import tb.mtgengine.mtg.MtgSvrRecordKit;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.model.MtgCdnConfig;
import tb.mtguiengine.mtgui.model.MtgGroupRoomInfo;
import tb.mtguiengine.mtgui.model.MtgSvrRecordStartLayout;
import tb.mtguiengine.mtgui.model.MtgUIMeetingConfig;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.model.Size;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.chat.model.MtgGroupInfo;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;

public final class MtgEngineMgr {
    /**
     * Created eagerly when the class loads; getInstance() always returns this one object, so every
     * caller shares the same meeting state.
     */
    private static MtgEngineMgr mInstance = new MtgEngineMgr();
    /**
     * Set by onMeetingReady and cleared by p_clearData; onModifyPresenter starts server recording
     * only while this is true.
     */
    private boolean _bMeetingReady;
    private int mFollowPresenterType;
    private boolean mIsAutoOpenVideo;
    private boolean mIsGroupingMeeting;
    /**
     * Local video items shown in the UI, looked up by sourceId; the item at index 0 is the one
     * selfUIDataInfo returns.
     */
    private List<MtgUIDataInfo> mListLocalVideoItem;
    private boolean mIsOpenWaterMark;
    private MtgAudioDeviceMgrKit mMtgAudioDeviceKit;
    private MtgControlKit mMtgControlKit;
    private MtgLiveKit mMtgLiveKit;
    private MtgScreenShareKit mMtgScreenShareKit;
    private MtgSvrRecordKit _mtgSvrRecordKit;
    private MtgUIMeetingConfig mMtgUIMeetingConfig;
    private MtgGroupInfo mGroupInfo;
    private MtgGroupRoomInfo mRoomInfo;
    /**
     * Starts at 2 in the constructor and again after every p_clearData; the follow and layout
     * queries compare it together with mFollowPresenterType.
     */
    private int mSyncType;
    private boolean mbIsFocusMode;
    private int mPresenterUid;
    private int mHostUid;
    private int mSyncerUid;
    private int mSelfUid;
    private boolean mbOnline;
    private boolean mbIsHostOnLine;
    private boolean mbHasStartRecord;
    /**
     * Holds every known participant; onJoinMeeting adds mSelfUser as well, so uid lookups in this
     * list also find the local user.
     */
    private List<MtgUser> mListUser;
    private MtgUser mSelfUser;
    /**
     * Screen-share and whiteboard state are kept as two separate MtgUIShareInfo objects, each
     * reset through its own clear().
     */
    private MtgUIShareInfo mScreenShareInfo;
    private MtgUIShareInfo mWhiteBoardInfo;
    private boolean mIsPrivateChatMode;

    public boolean isOpenWaterMark() {
        return mIsOpenWaterMark;
    }

    public boolean isAutoOpenVideo() {
        return mIsAutoOpenVideo;
    }

    /**
     * Inner class, so each instance is bound to this manager; its fields are package-private and
     * written only through modifyScreenShareInfo, modifyScreenShareInfoDocId and
     * modifyWhiteBoardInfo.
     */
    public final class MtgUIShareInfo {
        boolean isExist;
        int uid;
        long docId;
        long startTime;

        MtgUIShareInfo() {
            clear();
        }

        /**
         * Zero uid and docId together with isExist false stand for no active share;
         * isSelfStartScreener relies on uid 0 never matching the local user.
         */
        void clear() {
            this.isExist = false;
            this.uid = 0;
            this.docId = 0;
            this.startTime = 0;
        }

        public boolean isExist() {
            return isExist;
        }

        public int getUid() {
            return uid;
        }

        public long getDocId() {
            return docId;
        }

        public long getStartTime() {
            return startTime;
        }
    }

    /**
     * Set in onUserJoin and setMinkAssistId, but only for a userType 2 user whose clientType is 1
     * or 2.
     */
    public boolean mbIsAssistOnLine;
    /**
     * Smallest uid among userType 2 users; 0 means none has been seen yet.
     */
    public int mMinkAssistId;
    /**
     * Raised when a local video open is skipped because the local user is in the background;
     * closeVideoByItem lowers it when the item was not open.
     */
    public boolean isNeedRecoverLocalVideoOpenStatus;
    private boolean mAppEnterBackground;

    /**
     * Private, so the only instance is the static one. The values set here match what p_clearData
     * restores, so a fresh manager and one cleared after a meeting start from the same state.
     */
    private MtgEngineMgr() {
        mPresenterUid = 0;
        mHostUid = 0;
        mSyncerUid = 0;
        mSelfUid = 0;
        mListUser = new ArrayList();
        mbOnline = false;
        mbIsHostOnLine = false;
        mMinkAssistId = 0;
        mbIsFocusMode = false;
        mbIsAssistOnLine = false;
        mSyncType = 2;
        mFollowPresenterType = 2;
        mAppEnterBackground = false;
        isNeedRecoverLocalVideoOpenStatus = false;

        mListLocalVideoItem = new ArrayList<>();

        mMtgControlKit = null;
        mMtgScreenShareKit = null;
        mMtgLiveKit = null;
        mMtgAudioDeviceKit = null;
        _mtgSvrRecordKit = null;
        mMtgUIMeetingConfig = new MtgUIMeetingConfig();

        mbHasStartRecord = false;
        _bMeetingReady = false;

        mIsOpenWaterMark = false;

        mRoomInfo = new MtgGroupRoomInfo(0, "");
        mGroupInfo = new MtgGroupInfo();
        mIsGroupingMeeting = false;
        mIsChangeMeeting = false;
        mIsAutoOpenVideo = false;
        mIsPrivateChatMode = false;

        mScreenShareInfo = new MtgUIShareInfo();
        mWhiteBoardInfo = new MtgUIShareInfo();

        // Creates the single MtgUser that stands for the local user for the lifetime of the
        // manager; later resets clear it in place rather than replacing it.
        p_initUserList();
    }

    /**
     * Linear search over the local user's video entries; returns null when no entry has the given
     * sourceId.
     */
    public MtgUserVideo selfUserVideoInfo(String sourceId) {
        MtgUserVideo userVideo;
        MtgUser user;
        List<MtgUserVideo> list;
        user = mSelfUser;
        list = user.getVctVideoInfo();
        Iterator videoInfoIterator = list.iterator();
        while (videoInfoIterator.hasNext()) {
            userVideo = (MtgUserVideo) videoInfoIterator.next();
            if (userVideo.getSourceID().equals(sourceId))
                return userVideo;
        }
        return null;
    }

    /**
     * Returns the first user in mListUser whose uid matches, or null. Because the local user is
     * added on join, this also finds self.
     */
    public MtgUser userInfo(int uid) {
        MtgUser user;
        MtgUser retUser;
        Iterator itUser;

        retUser = null;
        itUser = mListUser.iterator();
        while (itUser.hasNext()) {
            user = (MtgUser) itUser.next();
            if (user.getUid() == uid) {
                retUser = user;
                break;
            }
        }
        return retUser;
    }

    public MtgUser selfUserInfo() {
        return mSelfUser;
    }

    /**
     * Uid 0 means nobody holds the role, so 0 never matches, even when both the argument and
     * mHostUid are 0. The presenter, syncer and self checks below follow the same rule.
     */
    public boolean isHostUid(int uid) {
        if (uid != 0 && mHostUid != 0 && uid == mHostUid)
            return true;
        return false;
    }

    public boolean isPresenterUid(int uid) {
        if (uid != 0 && mPresenterUid != 0 && uid == mPresenterUid)
            return true;
        return false;
    }

    public boolean isSyncerUid(int uid) {
        if (uid != 0 && mSyncerUid != 0 && uid == mSyncerUid)
            return true;
        return false;
    }

    public int selfUid() {
        return mSelfUid;
    }

    public boolean isSelfUid(int uid) {
        if (uid != 0 && mSelfUid != 0 && uid == mSelfUid)
            return true;
        return false;
    }

    public boolean isSelfPresenter() {
        if ((mSelfUid != 0) && (mPresenterUid != 0) && (mSelfUid == mPresenterUid))
            return true;
        return false;
    }

    public boolean isSelfSyncer() {
        if ((mSelfUid != 0) && (mSyncerUid != 0) && (mSelfUid == mSyncerUid))
            return true;
        return false;
    }

    public boolean isSelfHost() {
        if ((mSelfUid != 0) && (mHostUid != 0) && (mSelfUid == mHostUid))
            return true;
        return false;
    }

    /**
     * True for the host and for any local user flagged as an assister; these are the users allowed
     * to take the syncer role.
     */
    public boolean isSelfMeetingController() {
        if (isSelfHost() || mSelfUser.isAssister())
            return true;
        return false;
    }

    /**
     * Only asks the control kit to make self the syncer. mSyncerUid is not changed here, only
     * later when onModifySyncer is called. Returns false for non-controllers and for a user who is
     * already syncer.
     */
    public boolean iWantToBecomeSyncer() {
        if (isSelfMeetingController()) {
            if (!isSelfSyncer()) {
                mtgControlKit().setSyncer(mSelfUid);
                return true;
            }
        }
        return false;
    }

    public boolean isHostOnLine() {
        return mbIsHostOnLine;
    }

    public boolean isFocusMode() {
        return mbIsFocusMode;
    }

    public void setFocusMode(boolean result) {
        mbIsFocusMode = result;
    }

    public int getHostUid() {
        return mHostUid;
    }

    public boolean isOnLine() {
        return mbOnline;
    }

    /**
     * Compares the uid stored in the screen-share info with self; with no share the uid is 0, so
     * this is false.
     */
    public boolean isSelfStartScreener() {
        return isSelfUid(mScreenShareInfo.uid);
    }

    /**
     * Writes the shared screen-share object in place, so anyone holding the result of
     * screenShareInfo() sees the change.
     */
    public void modifyScreenShareInfo(boolean exist, int uid, long docId, long startTime) {
        mScreenShareInfo.isExist = exist;
        mScreenShareInfo.uid = uid;
        mScreenShareInfo.docId = docId;
        mScreenShareInfo.startTime = startTime;
    }

    /**
     * Updates only the uid and docId; isExist and startTime keep their earlier values.
     */
    public void modifyScreenShareInfoDocId(int uid, long docId) {
        mScreenShareInfo.uid = uid;
        mScreenShareInfo.docId = docId;
    }

    public MtgUIShareInfo screenShareInfo() {
        return mScreenShareInfo;
    }

    /**
     * Whiteboard entries never carry a start time, so it is forced to 0.
     */
    public void modifyWhiteBoardInfo(boolean exist, int uid, long docId) {
        mWhiteBoardInfo.isExist = exist;
        mWhiteBoardInfo.uid = uid;
        mWhiteBoardInfo.docId = docId;
        mWhiteBoardInfo.startTime = 0;
    }

    public MtgUIShareInfo whiteBoardInfo() {
        return mWhiteBoardInfo;
    }

    public MtgUIMeetingConfig getMtgToken() {
        return mMtgUIMeetingConfig;
    }

    private void p_initUserList() {
        mSelfUser = new MtgUser();
    }

    /**
     * The local user object is cleared, not dropped, so references to it taken earlier stay valid
     * but become empty.
     */
    private void p_uninitUserList() {
        mListUser.clear();
        mSelfUser.clear();
        mSelfUid = 0;
    }

    /**
     * The host counts as online only if the new host's uid is already in mListUser at the moment
     * of the change.
     */
    public void onModifyHost(int uidOperator, int uid) {
        mHostUid = uid;
        mbIsHostOnLine = (userInfo(uid) != null);
    }

    /**
     * Starts server recording only when the presenter role goes from nobody (oldUid 0) to self,
     * and only after onMeetingReady. Before that, onMeetingReady makes the start call itself.
     */
    public void onModifyPresenter(int oldUid, int uid) {
        mPresenterUid = uid;
        if (oldUid == 0 && isSelfPresenter()) {
            if (_bMeetingReady)
                doStartSvrRecord();
        }
    }

    public void onModifySyncer(int uidOperator, int uid) {
        mSyncerUid = uid;
    }

    /**
     * Fills the persistent local-user object and adds it to mListUser. Its existing video entries
     * get the new uid, so entries created before the join carry the right owner.
     */
    public void onJoinMeeting(int uid, byte clientType, String displayName, String userName, byte userType) {

        mbOnline = true;
        mSelfUid = uid;
        mSelfUser.uid = uid;
        mSelfUser.displayName = displayName;
        mSelfUser.clientType = clientType;
        mSelfUser.userName = userName;
        mSelfUser.userType = userType;
        mListUser.add(mSelfUser);
        Iterator it = mSelfUser.vctVideoInfo.iterator();
        while (it.hasNext()) {
            MtgUserVideo video = (MtgUserVideo) it.next();
            video.uid = uid;
        }
        // Tracks the smallest userType 2 uid. For example, with 57 stored and self joining as 12,
        // min gives 12; with 0 stored, 57 is taken as is.
        if (2 == userType) {
            if (0 == mMinkAssistId)
                mMinkAssistId = uid;
            else
                mMinkAssistId = Math.min(mMinkAssistId, uid);
        }
    }

    /**
     * Host presence is recomputed here because the host may have been set before the user list was
     * filled. Server recording is then started if the meeting parameter allows it.
     */
    public void onMeetingReady() {
        _bMeetingReady = true;
        mbIsHostOnLine = (userInfo(mHostUid) != null);
        doStartSvrRecord();
    }

    public void onLeaveMeeting(int reason) {
        mListUser.clear();
    }

    /**
     * Drops remote users and resets the local user's permissions, status bits 0x10 and 0x80, and
     * the per-video bits 0x20 and 1. The local user object and mSelfUid are kept.
     * p_clearData(false) then resets roles and share state but keeps group and room info.
     */
    public void onDisconnect(int reason) {
        mListUser.clear();
        mSelfUser.reqPermission = 0;
        mSelfUser.permission = 0;
        mSelfUser.status &= ~0x10;
        mSelfUser.status &= ~0x80;
        Iterator videoIt = mSelfUser.vctVideoInfo.iterator();
        while (videoIt.hasNext()) {
            MtgUserVideo video = (MtgUserVideo) videoIt.next();
            video.status &= ~0x20;
            video.status &= ~1;
            video.permission = 0;
            video.reqPermission = 0;
        }
        p_clearData(false);
    }

    /**
     * Each call adds a new MtgUser without checking for an existing entry with the same uid. Live
     * transcoding is cleared after any join.
     */
    public MtgUser onUserJoin(int uid, byte clientType, String displayName, String userName, byte userType,
                              MtgUserExtData userExtData) {
        MtgUser user = new MtgUser();
        user.uid = uid;
        user.userName = userName;
        user.displayName = displayName;
        user.userType = userType;
        user.userExtData = userExtData;
        user.clientType = clientType;

        mListUser.add(user);

        if (isHostUid(uid)) {
            mbIsHostOnLine = true;
        }
        if (2 == userType) {
            if ((1 == clientType) || (2 == clientType))
                mbIsAssistOnLine = true;
            if (0 == mMinkAssistId)
                mMinkAssistId = uid;
            else
                mMinkAssistId = Math.min(mMinkAssistId, uid);
        }
        MtgLiveMgr.getInstance().clearLiveTranscoding();
        return user;
    }

    /**
     * Removes only the first entry with the uid and returns it, or null if none matched. The
     * assist id and flag are rebuilt only when the leaving user was userType 2.
     */
    public MtgUser onUserLeave(int uid, int reason) {
        MtgUser user = null;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            MtgUser item = (MtgUser) it.next();
            if (uid == item.uid) {
                user = item;
                mListUser.remove(item);
                break;
            }
        }
        if (isHostUid(uid)) {
            mbIsHostOnLine = false;
        }
        if (user != null && 2 == user.userType) {
            setMinkAssistId();
        }

        MtgLiveMgr.getInstance().clearLiveTranscoding();
        return user;
    }

    /**
     * Rebuilds mMinkAssistId and mbIsAssistOnLine from scratch over the whole list. With userType
     * 2 users of uid 30 and 12 it ends at 12, and with none it ends at 0 and false.
     */
    private void setMinkAssistId() {
        MtgUser user = null;

        mMinkAssistId = 0;
        mbIsAssistOnLine = false;
        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (2 == user.userType) {
                if (0 == mMinkAssistId)
                    mMinkAssistId = user.uid;
                else
                    mMinkAssistId = Math.min(mMinkAssistId, user.uid);
                if ((1 == user.clientType) || (2 == user.clientType))
                    mbIsAssistOnLine = true;
            }
        }
    }

    public void onModifyDisplayName(int uid, String displayNameOld, String displayNameNew) {
        MtgUser user;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (uid == user.uid) {
                user.displayName = displayNameNew;
                break;
            }
        }
    }

    /**
     * Acts only for a local user who is not host, presenter or assister, and only when something
     * changed. XOR gives the changed bits; for example, old 0x42 and new 0x02 give 0x40, and since
     * the new value lacks 0x40 the watermark is turned off.
     */
    public void onModifyGlobalPermission(int oldPermission, int newPermission, Context context) {
        int permissionChangeV = (oldPermission ^ newPermission);
        if (!isSelfHost() && !isSelfPresenter() && !mSelfUser.isAssister() && permissionChangeV != 0x0) {
            // Posts request 104 only when bit 2 changed, self has video permission but video is
            // not enabled, and auto-open is on; the UI decides what to do with it.
            if (mSelfUser.hasPermissionVideo() && !mSelfUser.hasVideoEnable() && ((permissionChangeV & 2) != 0x0)) {
                if (getInstance().isAutoOpenVideo()) {
                    EventBus.getDefault().post(new EventBusTypeOnRequestPermission(104));
                }
            }
            if ((permissionChangeV & 0x40) != 0x0) {
                if ((newPermission & 0x40) != 0x0) {
                    mIsOpenWaterMark = true;
                } else {
                    mIsOpenWaterMark = false;
                }
            }
        }
    }

    /**
     * XOR of old and new picks out the changed bits. For example, old 0x00 and new 0x82 change
     * both bit 2 (auto-open video) and bit 0x80 (private chat mode), so both branches below run.
     */
    public void onModifyGlobalControl(int oldControl, int newControl) {
        int changeControl = (oldControl ^ newControl);
        if ((changeControl & 2) != 0x0) {
            if ((newControl & 2) != 0x0) {
                mIsAutoOpenVideo = true;
            } else {
                mIsAutoOpenVideo = false;
            }
        }
        if ((changeControl & 0x80) != 0x0) {
            if ((newControl & 0x80) != 0x0) {
                mIsPrivateChatMode = true;
                // In private chat mode a local user without audio permission stops receiving every
                // remote stream; leaving the mode subscribes all remote audio again.
                if (!mSelfUser.hasPermissionAudio()) {
                    MtgEngine.shareInstance().unsubscribeAllRemoteAudio();
                }
            } else {
                mIsPrivateChatMode = false;
                MtgEngine.shareInstance().subscribeAllRemoteAudio();
            }
        }
    }

    /**
     * Stores the new permission on the matching user, then reacts only if the user is self and bit
     * 1 changed. On a gain it resubscribes remote audio in private chat mode and may post request
     * 102; on a loss it unsubscribes in private chat mode and closes the local microphone.
     */
    public void onModifyPermission(int uid, int oldPermission, int newPermission, boolean bShowPermissionDlg) {
        MtgUser user;
        int changePermission;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (user.uid == uid) {
                user.permission = newPermission;
                break;
            }
        }
        if (mSelfUid == uid) {
            changePermission = (oldPermission ^ newPermission);
            if ((changePermission & 1) != 0x0) {
                if ((newPermission & 1) != 0x0) {
                    if (mIsPrivateChatMode) {
                        MtgEngine.shareInstance().subscribeAllRemoteAudio();
                    }
                    if (bShowPermissionDlg) {

                        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));

                    }
                } else {
                    if (mIsPrivateChatMode) {
                        MtgEngine.shareInstance().unsubscribeAllRemoteAudio();
                    }
                    doCloseAudio();
                }
            }
        }
    }

    /**
     * Stores the requested permission value as given; nothing else reacts to it here.
     */
    public void onModifyReqPermission(int uid, int oldPermission, int newPermission) {
        MtgUser user;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (user.uid == uid) {
                user.reqPermission = newPermission;
                break;
            }
        }
    }

    /**
     * Only the first user with the uid is searched. A sourceId that user does not have leaves
     * everything unchanged.
     */
    public void onModifyVideoSourceName(int uid, String sourceId, String oldSourceName, String newSourceName) {
        MtgUser user;
        MtgUserVideo userVideo;

        Iterator itUser = mListUser.iterator();
        while (itUser.hasNext()) {
            user = (MtgUser) itUser.next();
            if (user.uid != uid)
                continue;
            userVideo = user.getVideoInfoBySourceId(sourceId);
            if (null != userVideo)
                userVideo.sourceName = newSourceName;
            break;
        }
    }

    public void onLocalModifyVideoSourceName(String sourceId, String oldSourceName, String newSourceName) {
        MtgUserVideo userVideo;

        userVideo = mSelfUser.getVideoInfoBySourceId(sourceId);
        if (null != userVideo)
            userVideo.sourceName = newSourceName;
    }

    /**
     * Same lookup as the source-name update: first matching user only, and no change if the video
     * entry is missing.
     */
    public void onModifyVideoPermission(int uid, String sourceId, int oldPermission, int newPermission) {
        MtgUser user;
        MtgUserVideo userVideo;

        Iterator itUser = mListUser.iterator();
        while (itUser.hasNext()) {
            user = (MtgUser) itUser.next();
            if (user.uid != uid)
                continue;
            userVideo = user.getVideoInfoBySourceId(sourceId);
            if (null != userVideo)
                userVideo.permission = newPermission;
            break;
        }
    }

    public void onModifyReqVideoPermission(int uid, String sourceId, int oldReqPermission, int newReqPermission) {
        MtgUser user;
        MtgUserVideo userVideo;

        Iterator itUser = mListUser.iterator();
        while (itUser.hasNext()) {
            user = (MtgUser) itUser.next();
            if (user.uid != uid)
                continue;
            userVideo = user.getVideoInfoBySourceId(sourceId);
            if (null != userVideo)
                userVideo.reqPermission = newReqPermission;
            break;
        }
    }

    /**
     * Status 0 clears bits 4 and 0x10, 1 sets 4 and clears 0x10, and 3 sets both. Any other value,
     * such as 2, leaves the status untouched.
     */
    public void onLocalAudioStatus(int audioStatus) {
        switch (audioStatus) {
            case 0:
                mSelfUser.status &= ~4;
                mSelfUser.status &= ~0x10;
                break;
            case 1:
                mSelfUser.status |= 4;
                mSelfUser.status &= ~0x10;
                break;
            case 3:
                mSelfUser.status |= 4;
                mSelfUser.status |= 0x10;
                break;
        }
    }

    /**
     * First mirrors the audio status bits on the matching user exactly like onLocalAudioStatus.
     * Then it subscribes (status 3) or unsubscribes (any other status) that user's audio, even
     * when no user matched.
     */
    public void onRemoteAudioStatus(int uid, int audioStatus) {
        MtgUser user;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (user.uid != uid)
                continue;
            switch (audioStatus) {
                case 0:
                    user.status &= ~4;
                    user.status &= ~0x10;
                    break;
                case 1:
                    user.status |= 4;
                    user.status &= ~0x10;
                    break;
                case 3:
                    user.status |= 4;
                    user.status |= 0x10;
                    break;
            }
            break;
        }
        // A local user muted out of private chat must not receive remote audio, so subscription
        // changes are skipped entirely.
        if ((mIsPrivateChatMode) && (!mSelfUser.hasPermissionAudio())) {
            return;
        }
        if (audioStatus == 3) {
            // Equivalent to "not a live user, or live status is 2": a live user changes
            // subscriptions only in that live state.
            if (!mSelfUser.isLiveUser() ||
                    (2 == MtgLiveMgr.getInstance().liveStatus()
                            && mSelfUser.isLiveUser())) {
                MtgEngine.shareInstance().subscribeAudio(uid);
            }
        } else {
            if (!mSelfUser.isLiveUser() ||
                    (2 == MtgLiveMgr.getInstance().liveStatus()
                            && mSelfUser.isLiveUser())) {
                MtgEngine.shareInstance().unsubscribeAudio(uid);
            }
        }
    }

    /**
     * Status 0 removes the entry for the source and returns. Any other status makes sure an entry
     * exists, so an unknown status still creates an entry without changing its bits.
     */
    public void onLocalVideoStatus(String sourceId, int videoStatus) {
        MtgUserVideo userVideo;

        userVideo = mSelfUser.getVideoInfoBySourceId(sourceId);
        if (videoStatus == 0) {
            List videoInfo = mSelfUser.vctVideoInfo;
            Iterator iterator = videoInfo.iterator();
            while (iterator.hasNext()) {
                userVideo = (MtgUserVideo) iterator.next();
                if (userVideo.sourceID.equals(sourceId)) {
                    videoInfo.remove(userVideo);
                    break;
                }
            }
            return;
        }

        if (userVideo == null) {
            userVideo = new MtgUserVideo();
            userVideo.sourceID = sourceId;
            userVideo.uid = mSelfUser.uid;
            mSelfUser.vctVideoInfo.add(userVideo);
        }
        switch (videoStatus) {
            // Status 1 sets bit 8 and clears 0x20, and status 3 sets both; for example, an entry
            // at 0 goes to 0x28 on status 3.
            case 1:
                userVideo.status |= 8;
                userVideo.status &= ~0x20;
                break;
            case 3:
                userVideo.status |= 8;
                userVideo.status |= 0x20;
                break;
        }
    }

    /**
     * Handles remote sources like onLocalVideoStatus, but only for the first user with the uid,
     * and also tracks bit 1. Status 1 with canOpenCameraError 1 sets bit 1, and status 3 clears
     * it.
     */
    public void onRemoteVideoStatus(int uid, String sourceId, int videoStatus, int canOpenCameraError) {
        MtgUser user;
        MtgUserVideo userVideo;

        Iterator itUser = mListUser.iterator();
        while (itUser.hasNext()) {
            user = (MtgUser) itUser.next();
            if (user.uid != uid)
                continue;
            if (videoStatus == 0) {
                List videoInfo = user.vctVideoInfo;
                Iterator iterator = videoInfo.iterator();
                while (iterator.hasNext()) {
                    userVideo = (MtgUserVideo) iterator.next();
                    if (userVideo.sourceID.equals(sourceId)) {
                        videoInfo.remove(userVideo);
                        break;
                    }
                }
                // Returning here ends the whole method once the first matching user has been
                // handled.
                return;
            }
            userVideo = user.getVideoInfoBySourceId(sourceId);
            if (userVideo == null) {
                userVideo = new MtgUserVideo();
                userVideo.sourceID = sourceId;
                userVideo.uid = user.uid;
                user.vctVideoInfo.add(userVideo);
            }
            switch (videoStatus) {
                case 1:
                    userVideo.status |= 8;
                    userVideo.status &= ~0x20;
                    if (canOpenCameraError == 1)
                        userVideo.status |= 1;
                    break;
                case 3:
                    userVideo.status |= 8;
                    userVideo.status |= 0x20;
                    userVideo.status &= ~1;
                    break;
            }
            break;
        }
    }

    /**
     * Renames the source ID on the existing video entry of the first matching user, so the entry
     * keeps its status and permissions.
     */
    public void onRemoteVideoSourceIdChanged(int uid, String sourceIdOld, String sourceIdNew) {
        MtgUser user;

        Iterator itUser = mListUser.iterator();
        while (itUser.hasNext()) {
            user = (MtgUser) itUser.next();
            if (user.uid != uid)
                continue;
            MtgUserVideo userVideo = user.getVideoInfoBySourceId(sourceIdOld);
            userVideo.sourceID = sourceIdNew;
            break;
        }
    }

    //host require open local camera
    public void onLocalVideoToOpenByHost(Context context, int uid, String sourceId) {
        // Does not open the camera itself: if the source has permission and is off, it posts
        // request 103 with the sourceId so the UI can ask the user first.
        MtgUserVideo userVideo;

        userVideo = mSelfUser.getVideoInfoBySourceId(sourceId);
        if (null != userVideo) {
            if (userVideo.hasPermissionVideo() && (!userVideo.isVideoEnabled())) {
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, sourceId));
            }
        }
    }

    /**
     * Closing by the host uses reason 0, so closeVideoByItem does not set bit 1 on the entry.
     */
    public void onLocalVideoToCloseByHost(int uid, String sourceId) {
        MtgUserVideo userVideo;

        userVideo = mSelfUser.getVideoInfoBySourceId(sourceId);
        if (null != userVideo) {
            if (userVideo.hasPermissionVideo()) {
                if (userVideo.isVideoEnabled()) {
                    closeLocalVideoWithReason(sourceId, 0);
                }
            }
        }
    }

    /**
     * Bit 0x80 follows the hand state, and the time is stored on both raising and lowering.
     */
    public void onHandsUpStatus(int uid, boolean handsUp, long handsUpTime) {
        MtgUser user;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (user.uid != uid)
                continue;
            if (handsUp) {
                user.status |= 0x80;
            } else {
                user.status &= ~0x80;
            }
            user.handUpTime = handsUpTime;
            break;
        }
    }

    /**
     * Mirrors a remote user's background state in status bit 0x100 on the first matching user.
     */
    public void onAppEnterBackgroundStatus(int uid, boolean enterBackground) {
        MtgUser user;

        Iterator it = mListUser.iterator();
        while (it.hasNext()) {
            user = (MtgUser) it.next();
            if (user.uid != uid)
                continue;
            if (enterBackground) {
                user.status |= 0x100;
            } else {
                user.status &= ~0x100;
            }
            break;
        }
    }

    /**
     * The flag is always recorded, but the local status bit and the control-kit notification
     * happen only while online.
     */
    public void setAppEnterBackground(boolean bEnterBackground) {
        mAppEnterBackground = bEnterBackground;
        if (!isOnLine())
            return;
        if (bEnterBackground)
            mSelfUser.status |= 0x100;
        else
            mSelfUser.status &= ~0x100;
        MtgEngineMgr.getInstance().mtgControlKit().setAppEnterBackground(bEnterBackground);
    }

    public boolean isAppEnterBackground() {
        return mAppEnterBackground;
    }

    public void setMeetingSyncType(int syncType) {
        mSyncType = syncType;
    }

    public int meetingSyncType() {
        return mSyncType;
    }

    public void setFollowPresenterType(int followPresenterType) {
        mFollowPresenterType = followPresenterType;
    }

    /**
     * Trace: the syncer never follows; host and assister always follow; anyone else follows unless
     * both types are 2. With the defaults (2, 2) an ordinary participant therefore does not
     * follow.
     */
    public boolean isFollowSyncer() {
        boolean bFollowSyncer = true;

        do {
            if (isSelfSyncer()) {
                bFollowSyncer = false;
                break;
            }
            if (isSelfHost() || mSelfUser.isAssister()) {
                break;
            }
            if ((mSyncType == 2) &&
                    (mFollowPresenterType == 2))
                bFollowSyncer = false;
        } while (false);
        return bFollowSyncer;
    }

    /**
     * Syncer, presenter and assister may always change the layout. The host may only when
     * mFollowPresenterType is 2, and others only when both types are 2; for example, sync type 0
     * blocks an ordinary participant.
     */
    public boolean isCanChangeVideoLayout() {
        boolean canChangeVideoLayout = true;

        do {
            if (isSelfSyncer()) { //self is Syncer
                break;
            }
            if (isSelfPresenter()) { //self is presenter
                break;
            }
            if (mSelfUser.isAssister()) { //self is assister
                break;
            }
            if (isSelfHost()) { //self is host
                if (mFollowPresenterType != 2)
                    canChangeVideoLayout = false;
                break;
            }
            if (!((mSyncType == 2) &&
                    (mFollowPresenterType == 2)))
                canChangeVideoLayout = false;
        } while (false);
        return canChangeVideoLayout;
    }

    /**
     * The presenter never follows by sort, and the host does only with follow type 1. Others do
     * when the sync type is 2 or the follow type is 1, so the defaults (2, 2) give true.
     */
    public boolean isFollowPresenterBySort() {
        boolean bFollowPresenterBySort = false;

        do {
            if (isSelfPresenter()) {
                break;
            }
            if (isSelfHost()) {
                if (mFollowPresenterType == 1)
                    bFollowPresenterBySort = true;
                break;
            }
            if ((mSyncType == 2) ||
                    (mFollowPresenterType == 1))
                bFollowPresenterBySort = true;
        } while (false);
        return bFollowPresenterBySort;
    }

    /**
     * Mirror of the sort check using value 0: the host follows by layout only with follow type 0,
     * and others when either type is 0. The defaults give false.
     */
    public boolean isFollowPresenterByLayout() {
        boolean bFollowPresenterByLayout = false;

        do {
            if (isSelfPresenter()) {
                break;
            }
            if (isSelfHost()) {
                if (mFollowPresenterType == 0)
                    bFollowPresenterByLayout = true;
                break;
            }
            if ((mSyncType == 0) ||
                    (mFollowPresenterType == 0))
                bFollowPresenterByLayout = true;
        } while (false);
        return bFollowPresenterByLayout;
    }

    /**
     * Does nothing if the microphone is already on. On failure, return codes 503 and 10005 show
     * the permission dialog with code 13; other codes are only logged.
     */
    public void doOpenAudio() {
        if (mSelfUser.isAudioEnabled()) {
            TRCLOG.error("_openAudio,I has open aduio");
            return;
        }

        int nRet = MtgEngine.shareInstance().openAudio();
        if (nRet != 0) {
            TRCLOG.error("open audio fail, ret=" + nRet);
            if ((nRet == 503) || (nRet == 10005)) {
                MtgUIDialogMgr.getInstance().showReqAudioVideoPermissionDlg(13, null);
            }
        }
    }

    /**
     * Skipped when audio is already off, so the engine is never asked to close a closed
     * microphone.
     */
    public void doCloseAudio() {
        if (!mSelfUser.isAudioEnabled()) {
            TRCLOG.error("_closeAudio,has close audio");
            return;
        }
        MtgEngine.shareInstance().closeAudio();
    }


    /**
     * Opens every local video that has permission and is not yet enabled.
     */
    public void doOpenAllLocalVideo(Context context) {
        MtgUIDataInfo dataInfo;

        // Each item's video entry is looked up on its own userInfo. Items already open are skipped
        // by the isSubscribe guard in doOpenLocalVideoByItem.
        Iterator it = mListLocalVideoItem.iterator();
        while (it.hasNext()) {
            dataInfo = (MtgUIDataInfo) it.next();
            MtgUserVideo userVideo = dataInfo.userInfo.getVideoInfoBySourceId(dataInfo.sourceId);
            if (userVideo.hasPermissionVideo() && !userVideo.isVideoEnabled()) {
                doOpenLocalVideoByItem(context, dataInfo);
            }
        }
    }

    /**
     * Returns silently when no local item has this sourceId.
     */
    public void doOpenLocalVideo(Context context, String sourceId) {
        MtgUserVideo userVideo;
        MtgUIDataInfo dataInfo;

        dataInfo = MtgEngineMgr.getInstance().localVideoItemInfoBySourceID(sourceId);
        if (null == dataInfo)
            return;
        userVideo = dataInfo.userInfo.getVideoInfoBySourceId(dataInfo.sourceId);
        if (userVideo.hasPermissionVideo() && !userVideo.isVideoEnabled()) {
            doOpenLocalVideoByItem(context, dataInfo);
        }
    }

    /**
     * The isSubscribe guard stops a second open of the same item. In the background the open is
     * deferred by raising isNeedRecoverLocalVideoOpenStatus instead.
     */
    public void doOpenLocalVideoByItem(Context context, MtgUIDataInfo dataInfo) {
        if (dataInfo.isSubscribe)
            return;
        if (mSelfUser.isAppEnterBackGround()) {
            isNeedRecoverLocalVideoOpenStatus = true;
            return;
        }
        MtgUserVideo userVideo = selfUserVideoInfo(dataInfo.sourceId);
        {
            // Bits 0x20 and 1 are cleared before the engine call, so the entry no longer shows
            // those states while the open is in progress.
            userVideo.status &= ~0x20;
            userVideo.status &= ~1;
        }
        // The canvas is attached before openVideo, and it is placed on top (z-order true) unless
        // the window is in main-window mode.
        MtgEngine.shareInstance().addOrUpdateVideoCanvas(dataInfo.dataWindowView.getDataContainer(),
                mSelfUid, dataInfo.renderMode, "#000000", dataInfo.sourceId);
        dataInfo.dataWindowView.refreshAvStats(dataInfo);
        MtgEngine.shareInstance().setZOrderVideoCanvas(dataInfo.dataWindowView.getDataContainer(),
                !dataInfo.dataWindowView.isMainWindowMode());

        // The stored profile defaults to 3 and is capped at 3; for example, a stored 5 is sent as
        // 3.
        dataInfo.videoProfile =
                checkMaxSendVideoProfile(SharedPreferencesUtils.getVideoProfileForAndroid(context, 3));
        int nRet = MtgEngine.shareInstance().openVideo(dataInfo.videoProfile, dataInfo.sourceId);
        if (nRet != 0) {
            TRCLOG.error("open video fail,ret=" + nRet);
            if ((nRet == 503) || (nRet == 10005)) {
                MtgUIDialogMgr.getInstance().showReqAudioVideoPermissionDlg(13, null);
            }
        }

        // Both flags are set whether or not openVideo succeeded, so a later call for this item
        // returns at the first guard until closeVideoByItem resets them.
        dataInfo.isAddCanvas = true;
        dataInfo.isSubscribe = true;
    }

    /**
     * Only the first item with the sourceId is considered. It is reopened with the new profile
     * only if it is already open and the capped profile differs from the current one; for example,
     * current 3 and requested 6 caps to 3, so nothing happens.
     */
    public void doSetVideoProfile(String sourceId, int videoProfile) {
        int nVideoProfile;
        MtgUIDataInfo dataInfo;

        Iterator it = mListLocalVideoItem.iterator();
        while (it.hasNext()) {
            dataInfo = (MtgUIDataInfo) it.next();
            if (!dataInfo.sourceId.equals(sourceId))
                continue;
            if (dataInfo.isSubscribe) {
                nVideoProfile = checkMaxSendVideoProfile(videoProfile);
                if (nVideoProfile != dataInfo.videoProfile) {
                    dataInfo.videoProfile = nVideoProfile;
                    MtgEngine.shareInstance().openVideo(nVideoProfile, dataInfo.sourceId);
                }
                break;
            }
            break;
        }
    }

    public void closeLocalVideoWithReason(String sourceId, int reason) {
        MtgUIDataInfo dataInfo;

        dataInfo = localVideoItemInfoBySourceID(sourceId);
        if (null == dataInfo)
            return;
        closeVideoByItem(dataInfo, reason);
    }

    /**
     * An item that is not open only drops the pending background recovery. With reason 1 bit 1 is
     * set on the entry, but a missing entry returns before the engine close.
     */
    public void closeVideoByItem(MtgUIDataInfo dataInfo, int reason) {
        if (!dataInfo.isSubscribe) {
            isNeedRecoverLocalVideoOpenStatus = false;
            return;
        }
        if (reason == 1) {
            MtgUserVideo userVideo = selfUserVideoInfo(dataInfo.sourceId);
            if (userVideo == null)
                return;
            userVideo.status |= 1;
        }
        // Closes the stream, detaches the engine canvas, and removes the views left in the
        // container, then marks the item closed so it can be opened again.
        MtgEngine.shareInstance().closeVideoWithReason(dataInfo.sourceId, reason);
        MtgEngine.shareInstance().removeVideoCanvas(dataInfo.dataWindowView.getDataContainer());
        dataInfo.dataWindowView.getDataContainer().removeAllViews();
        dataInfo.isAddCanvas = false;
        dataInfo.isSubscribe = false;
    }

    public int localVideoItemInfoCount() {
        return mListLocalVideoItem.size();
    }

    /**
     * Returns null when the index is past the end; for example, with 3 items index 2 is returned
     * and index 3 gives null.
     */
    public MtgUIDataInfo localVideoItemInfoByIndex(int nIndex) {
        if ((mListLocalVideoItem.size() > 0) && (nIndex <= (mListLocalVideoItem.size() - 1)))
            return (mListLocalVideoItem.get(nIndex));
        return null;
    }

    public MtgUIDataInfo selfUIDataInfo() {
        if (mListLocalVideoItem.size() > 0) {
            return mListLocalVideoItem.get(0);
        } else {
            return null;
        }
    }

    public MtgUIDataInfo localVideoItemInfoBySourceID(String sourceId) {
        MtgUIDataInfo dataInfo;

        Iterator it = mListLocalVideoItem.iterator();
        while (it.hasNext()) {
            dataInfo = (MtgUIDataInfo) it.next();
            if (dataInfo.sourceId.equals(sourceId))
                return dataInfo;
        }
        return null;
    }

    public void addLocalVideoItemInfo(MtgUIDataInfo dataInfo) {
        mListLocalVideoItem.add(dataInfo);
    }

    public void removeLocalVideoItemInfo(MtgUIDataInfo dataInfo) {
        mListLocalVideoItem.remove(dataInfo);
    }

    // Caps the stored local video profile at the server's profile
    public void checkCameraVideoProfile(Context context) {
        // Both reads use -1 to mean "not stored".
        int serverProfile = SharedPreferencesUtils.getServerVideoProfile(context, -1);
        int androidProfile = SharedPreferencesUtils.getVideoProfileForAndroid(context, -1);
        // Examples: stored -1 with server 2 becomes 2; stored 4 with server 2 becomes 2; stored 1
        // with server 2 is kept; a missing server value changes nothing.
        if (((-1 == androidProfile) && (-1 != serverProfile)) ||
                ((-1 != androidProfile) && (-1 != serverProfile) && (androidProfile > serverProfile)))
            SharedPreferencesUtils.setVideoProfileForAndroid(context, serverProfile);
    }

    public void onCloseMeeting(int reason) {

    }

    /**
     * Registers a record handler on the kit. Start and resume set mbHasStartRecord, pause and stop
     * clear it, and hasStartRecord reports this flag.
     */
    public void initSvrRecord() {
        mtgSvrRecordKit().setMtgSvrRecordHandler(new IMtgSvrRecordEvHandler() {
            @Override
            public void onSvrRecordStart() {
                super.onSvrRecordStart();
                LocalTRCLOG.debug("svr record start");
                mbHasStartRecord = true;
            }

            @Override
            public void onSvrRecordPause() {
                super.onSvrRecordPause();
                LocalTRCLOG.debug("svr record pause");
                mbHasStartRecord = false;
            }

            @Override
            public void onSvrRecordResume() {
                super.onSvrRecordResume();
                LocalTRCLOG.debug("svr record resume");
                mbHasStartRecord = true;
            }

            @Override
            public void onSvrRecordStop() {
                super.onSvrRecordStop();
                LocalTRCLOG.debug("svr record stop");
                mbHasStartRecord = false;
            }
        });
    }

    /**
     * Starts live with the CDN list serialized as JSON, or an empty string when the config has
     * none; the result code is only logged.
     */
    public void doStartLive() {
        int ret = mtgLiveKit().start(getCdnConfig(), false);
        LocalTRCLOG.info("MtgUIEngineMainModule start_live   ret =  " + ret);
    }

    /**
     * Gson turns the list into a JSON array; a null list yields an empty string rather than
     * "null".
     */
    private String getCdnConfig() {
        ArrayList<MtgCdnConfig> cdnConfig = getMtgToken().getMeetingCdnConfig();
        String cdnConfigJson = "";
        if (cdnConfig != null) {
            Gson gson = new Gson();
            cdnConfigJson = gson.toJson(cdnConfig);
        }
        return cdnConfigJson;
    }

    /**
     * Runs only when the control kit's "serverRecord" parameter is true. It sends an mp4 profile
     * whose video size is the configured record clarity, and returns true in every case.
     */
    public boolean doStartSvrRecord() {
        if (mtgControlKit().findParamBool("serverRecord", false)) {

            Size recordClarity = getMtgToken().getServerRecordClarity();

            MtgSvrRecordStartLayout mtgSvrRecordStartLayout = new MtgSvrRecordStartLayout();
            // Profile and Video are inner classes, so they are created through the layout instance
            // they belong to.
            MtgSvrRecordStartLayout.Profile profile = mtgSvrRecordStartLayout.new Profile();
            MtgSvrRecordStartLayout.Video video = mtgSvrRecordStartLayout.new Video();
            video.setWidth(recordClarity.width);
            video.setHeight(recordClarity.height);
            profile.setVideo(video);
            profile.setFormat("mp4");
            mtgSvrRecordStartLayout.setProfile(profile);

            Gson gson = new Gson();
            String profileString = gson.toJson(mtgSvrRecordStartLayout, MtgSvrRecordStartLayout.class);

            mtgSvrRecordKit().start(profileString, 0);
        }

        return true;
    }

    /**
     * Uses the same "serverRecord" parameter check as the start call, so stop is requested only
     * when recording is enabled.
     */
    public void doStopSvrRecord() {
        if (mtgControlKit().findParamBool("serverRecord", false)) {
            mtgSvrRecordKit().stop();
        }
    }

    public boolean hasStartRecord() {
        return mbHasStartRecord;
    }

    /**
     * Attaches the canvas (mode 1, white background) before subscribing, and logs both codes only
     * when the canvas call failed. Only the canvas result is returned; the subscribe result goes
     * only to the log.
     */
    public int doSubscribeSSStream(ViewGroup container, int sharedUid, int deviceType) {
        String backgroundColor = "#FFFFFFFF";
        int ret = mtgScreenShareKit().addOrUpdateCanvas(container, sharedUid, 1, backgroundColor);

        int subscribeRet = getInstance().mtgScreenShareKit().subscribeScreenShare(sharedUid, deviceType);
        if (ret != 0) {
            MTGLOG.error("screenshare,add canvas,ret=" + ret + ",subscribe ret=" + subscribeRet);
        }
        return ret;
    }

    /**
     * The canvas is removed whether or not the unsubscribe succeeded; the unsubscribe result is
     * returned and logged on failure.
     */
    public int doUnsubscribeSSStream(ViewGroup container, int sharedUid) {
        int ret = mtgScreenShareKit().unsubscribeScreenShare(sharedUid);
        int removeCanvasRet = mtgScreenShareKit().removeCanvas(container);
        if (ret != 0)
            MTGLOG.info("unsubscribe screenshare,ret=" + ret + ",remove canvas,ret=" + removeCanvasRet);
        return ret;
    }

    public MtgGroupRoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Mutates the shared MtgGroupRoomInfo in place, so holders of getRoomInfo() see the new
     * values.
     */
    public void setRoomInfo(int roomId, String roomName) {
        mRoomInfo.roomId = roomId;
        mRoomInfo.roomName = roomName;
    }

    public void clearRoomInfo() {
        mRoomInfo.roomId = 0;
        mRoomInfo.roomName = "";
    }

    public MtgGroupInfo getGroupInfo() {
        return mGroupInfo;
    }

    /**
     * Replaces the object, so references obtained earlier from getGroupInfo() keep the old group.
     */
    public void setGroupInfo(MtgGroupInfo info) {
        mGroupInfo = info;
    }

    public void clearGroupInfo() {
        if (mGroupInfo != null) {
            mGroupInfo.clear();
        }
    }

    public boolean isGroupingMeeting() {
        return mIsGroupingMeeting;
    }

    public void setIsGroupingMeeting(boolean isGroupingMeeting) {
        mIsGroupingMeeting = isGroupingMeeting;
    }

    public boolean isChangeMeeting() {
        return mIsChangeMeeting;
    }

    public void setChangeMeeting(boolean changeMeeting) {
        mIsChangeMeeting = changeMeeting;
    }

    private boolean mIsChangeMeeting;

    /**
     * When isChangeGroup is true a new config object replaces the old one; otherwise the existing
     * object is cleared in place. After that the users, the meeting data and the cached kits are
     * reset, in that order.
     */
    public void clear(boolean isChangeGroup) {
        // A full leave drops the whole config, so no key of this meeting's token reaches the next
        // meeting; a change into or out of a group merges the new token into the kept maps.
        if (isChangeGroup) {
            mMtgUIMeetingConfig = new MtgUIMeetingConfig();
        } else {
            mMtgUIMeetingConfig.clear();
        }
        p_uninitUserList();
        p_clearData(isChangeGroup);
        p_uninitModule();
    }

    /**
     * Restores the constructor defaults for roles, sync and follow types, share state and local
     * video items. Group, room and change-meeting state are reset only when isChangeGroup is true,
     * so onDisconnect keeps them.
     */
    private void p_clearData(boolean isChangeGroup) {
        mSyncType = 2;
        mFollowPresenterType = 2;
        mbOnline = false;
        mbHasStartRecord = false;
        whiteBoardInfo().clear();
        screenShareInfo().clear();
        mHostUid = 0;
        mPresenterUid = 0;
        mSyncerUid = 0;

        mIsOpenWaterMark = false;
        mIsAutoOpenVideo = false;

        mListLocalVideoItem.clear();
        isNeedRecoverLocalVideoOpenStatus = false;
        _bMeetingReady = false;
        mbIsHostOnLine = false;
        mbIsFocusMode = false;
        if (isChangeGroup) {
            mIsGroupingMeeting = false;
            mRoomInfo.clear();
            mGroupInfo.clear();
            mIsChangeMeeting = false;
        }
    }

    /**
     * Dropping the cached kits makes the getters below fetch fresh ones from the engine on their
     * next call.
     */
    private void p_uninitModule() {
        mMtgControlKit = null;
        mMtgScreenShareKit = null;
        mMtgLiveKit = null;
        mMtgAudioDeviceKit = null;
        _mtgSvrRecordKit = null;
    }

    /**
     * Lazily fetched from the engine by interface id and cached until p_uninitModule. The other
     * kit getters follow the same pattern.
     */
    public MtgControlKit mtgControlKit() {
        if (null == mMtgControlKit)
            mMtgControlKit = (MtgControlKit) MtgEngine.shareInstance().getInterface(5);
        return mMtgControlKit;
    }

    public MtgScreenShareKit mtgScreenShareKit() {
        if (null == mMtgScreenShareKit)
            mMtgScreenShareKit = (MtgScreenShareKit) MtgEngine.shareInstance().getInterface(4);
        return mMtgScreenShareKit;
    }

    public MtgLiveKit mtgLiveKit() {
        if (null == mMtgLiveKit)
            mMtgLiveKit = (MtgLiveKit) MtgEngine.shareInstance().getInterface(6);
        return mMtgLiveKit;
    }

    public MtgAudioDeviceMgrKit audioDeviceKit() {
        if (null == mMtgAudioDeviceKit)
            mMtgAudioDeviceKit = (MtgAudioDeviceMgrKit) MtgEngine.shareInstance().getInterface(1);
        return mMtgAudioDeviceKit;
    }

    public MtgSvrRecordKit mtgSvrRecordKit() {
        if (null == _mtgSvrRecordKit)
            _mtgSvrRecordKit = (MtgSvrRecordKit) MtgEngine.shareInstance().getInterface(3);
        return _mtgSvrRecordKit;
    }

    public static MtgEngineMgr getInstance() {
        return mInstance;
    }

    /**
     * Caps the send profile at 3; values at or below 3, including negatives, pass through
     * unchanged.
     */
    public int checkMaxSendVideoProfile(int nVideoProfile) {
        int nVideoProfileTemp = nVideoProfile;

        if (nVideoProfileTemp > 3)
            nVideoProfileTemp = 3;
        return nVideoProfileTemp;
    }

    /**
     * Same cap of 3 as the send profile, applied to the subscribe profile.
     */
    public int checkMaxSubscribeVideoProfile(int nVideoProfile) {
        int nVideoProfileTemp = nVideoProfile;

        if (nVideoProfileTemp > 3)
            nVideoProfileTemp = 3;
        return nVideoProfileTemp;
    }

    /**
     * Room types 1, 0 and 2 are told apart by these three checks; any other value makes all three
     * false.
     */
    public boolean isGroupingRoom(int roomType) {
        if (roomType == 1)
            return true;
        return false;
    }

    public boolean isMeetingRoom(int roomType) {
        if (roomType == 0)
            return true;
        return false;
    }

    public boolean isWaitingRoom(int roomType) {
        if (roomType == 2)
            return true;
        return false;
    }
}
