/*
 * Keeps the meeting's participant list for the user-list panel. Engine callbacks (join, leave,
 * host and presenter changes, permissions, audio and video status, raised hands, server sort
 * order) update MtgUIUser entries in mListMeetingUsers, and each change is sent to
 * MtgUIUserListViewModule as an add, delete, move or item refresh. The list stays in the order set
 * by _compare: _addUser inserts by binary search, _updateUser checks neighbours, and
 * _reloadUserList does a full sort once onMeetingReady has arrived. initModule must run before
 * createView or any meeting callback, because it creates the lists and the self-user object.
 * _clearData empties that state on leave, disconnect or close, and a view created later is seeded
 * from whatever has been gathered.
 */
package tb.mtguiengine.mtgui.module.userlist;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUserVideo;
import tb.mtguiengine.mtgui.module.userlist.view.MtgUIUserListViewModule;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

public class MtgUIUserListModuleKitImpl implements IMtgUIUserListModuleKit,
        MtgUIUserListViewModule.IMtgUIUserListViewListener {
    /**
     * Set in createView and used by onModifyGlobalControl to show its toasts.
     */
    private Context mContext;
    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;
    private IMtgUIUserListModuleKit.IMtgUIUserListModuleListener mUserListModuleListener;

    private MtgControlKit mMtgControlKit;
    private MtgUIUserListViewModule mUserListViewModule; //用户列表 view

    /**
     * Uids that currently hold audio permission; onUserAudioPermissionChanged keeps it free of
     * duplicates.
     */
    private List<Integer> mAudioUsers;
    /**
     * Held in _compare order, and every insert, move and removal is repeated on the view at the
     * same index.
     */
    private List<MtgUIUser> mListMeetingUsers; //会议用户列表
    /**
     * Maps uid to weight from the last server sort reply, so a user who joins afterwards still
     * gets that weight in _addUser.
     */
    private Map<Integer, Byte> mListSortedUsers; //排序用户列表

    /**
     * The same object that onJoinMeetingSuccess puts into mListMeetingUsers, so a lookup by the
     * self uid returns it.
     */
    private MtgUIUser mSelfUserInfo; //本地用户信息

    private int mAudioNumber;

    //状态
    private int mHostUid;
    /**
     * Host and presenter uids; 0 means none, and isHost and isPresenter return false for 0.
     */
    private int mPresenterUid;
    private int mGolbalPermission;
    /**
     * Number of assistant users (userType 2), changed by joins, leaves and host changes; when it
     * reaches zero the assist toolbar entry is removed.
     */
    private int mAssistcount;
    /**
     * Kept so that createView can give the current waiting-room state to a view built later.
     */
    private boolean mIsWaitingRoomOpen = false;
    /**
     * While true, _compare no longer pins the local user above the other participants.
     */
    private boolean mServerQuerySortOpen; //服务返回排序列表
    /**
     * Until this is set _reloadUserList does nothing, so sort replies that arrive earlier only
     * record weights.
     */
    private boolean mMeetingReady; //会议开始信令(人员已就绪)


    /**
     * Stores the listener for views created later and forwards it to a view that already exists.
     */
    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        this.mUIChangeListener = listener;
        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.setUIChangeListener(listener);
        }
    }

    /**
     * Must run before createView and any meeting callback, because handlers such as _clearData and
     * _getUserByUid use the lists and the self object without null checks.
     */
    @Override
    public void initModule() {
        mMtgControlKit = MtgEngineMgr.getInstance().mtgControlKit();

        mAudioUsers = new ArrayList<>();
        mListMeetingUsers = new ArrayList<>();
        mListSortedUsers = new HashMap<>();

        mSelfUserInfo = new MtgUIUser();

        mAssistcount = 0;
    }

    /**
     * Releases the engine handle, the lists and the self object and resets the counters;
     * initModule has to run again before the module is used.
     */
    @Override
    public void unInitModule() {
        mMtgControlKit = null;

        mSelfUserInfo = null;
        mListMeetingUsers = null;
        mListSortedUsers = null;
        mAudioUsers = null;

        mAssistcount = 0;
        mMeetingReady = false;
    }

    /**
     * Builds the view and seeds it with state gathered before it existed: audio users, self info,
     * assistant count, user list, global permission and waiting-room flag. Jupiter's current
     * waiting list is handed over before the view is registered as a group-list listener, so the
     * view starts with the existing entries.
     */
    @Override
    public void createView(Context context, ViewGroup container) {
        this.mContext = context;

        this.mUserListViewModule = new MtgUIUserListViewModule(context);
        this.mUserListViewModule.setUIChangeListener(this.mUIChangeListener);
        this.mUserListViewModule.setAudioUsers(this.mAudioUsers);
        this.mUserListViewModule.setAudioNumber(this.mAudioNumber);
        this.mUserListViewModule.setUserInfo(this.mSelfUserInfo); //本地用户信息
        this.mUserListViewModule.updateAssistCount(this.mAssistcount);
        this.mUserListViewModule.setListMeetingUsers(this.mListMeetingUsers);
        this.mUserListViewModule.setGlobalPermission(this.mGolbalPermission); //全局权限

        this.mUserListViewModule.setUserListViewListener(this);
        this.mUserListViewModule.setIsWaitingRoomOpen(mIsWaitingRoomOpen);
        mUserListViewModule.onGetGroupUserList(Jupiter.get().getGroupWaitingUserList(), true);
        Jupiter.get().addGroupUserListChangeListener(mUserListViewModule);
    }

    /**
     * Detaches the lists and the listener before the view is destroyed. The field is then cleared,
     * so later events skip all view updates.
     */
    @Override
    public void destroyView() {
        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.setAudioUsers(null);
            this.mUserListViewModule.setListMeetingUsers(null);

            this.mUserListViewModule.setUserListViewListener(null);
            this.mUserListViewModule.destroyView();
            this.mUserListViewModule = null;
        }
    }

    @Override
    public void setUserListModuleListener(IMtgUIUserListModuleKit.IMtgUIUserListModuleListener listener) {
        this.mUserListModuleListener = listener;
    }

    @Override
    public void setAudioNumber(int number) {
        this.mAudioNumber = number;
    }

    @Override
    public MtgUIBasePopupContent getPopupContent() {
        return this.mUserListViewModule;
    }

    @Override
    public MtgUIUser getSelfUserInfo() {
        return this.mSelfUserInfo;
    }

    @Override
    public List<MtgUIUser> getUsersList() {
        return this.mListMeetingUsers;
    }

    /**
     * Maps each uid to its display name in input order; uids not in the meeting list are skipped,
     * so the result can be shorter than usersId.
     */
    @Override
    public List<String> getTalkingUsersNames(int[] usersId) {
        List<String> names = new ArrayList<>();
        MtgUIUser user;
        for(int i = 0; i < usersId.length; i++){
            user = this._getUserByUid(usersId[i]);
            if(user != null){
                names.add(user.getDisplayName());
            }
        }
        return names;
    }

    /**
     * Because 0 means no host, isHost(0) is false even while mHostUid is 0.
     */
    public boolean isHost(int uid) {
        return mHostUid != 0 && (mHostUid == uid);
    }

    public boolean isPresenter(int uid){
        return mPresenterUid != 0 && (mPresenterUid == uid);
    }

    /**
     * userType 2 marks an assistant and raises mAssistcount. The self object is filled from the
     * callback and from the engine's ext data, then inserted into the sorted list itself rather
     * than as a separate entry.
     */
    @Override
    public void onJoinMeetingSuccess(int uid, byte clientType, String displayName, String userName, byte userType) {
        if (userType == 2) {
            mAssistcount += 1;
            if (mUserListViewModule != null) {
                mUserListViewModule.updateAssistCount(mAssistcount);
            }
        }
        this.mSelfUserInfo.setUid(uid);
        this.mSelfUserInfo.setClientType(clientType);
        this.mSelfUserInfo.setDisplayName(displayName);
        this.mSelfUserInfo.setUserName(userName);
        this.mSelfUserInfo.setUserType(userType);
        this.mSelfUserInfo.setUserExtData(MtgEngineMgr.getInstance().selfUserInfo().userExtData);

        this._addUser(this.mSelfUserInfo); //add self to meeting user list
    }

    @Override
    public void onLeaveMeeting() {
        this._clearData();
    }

    @Override
    public void onDisconnect(int reason) {
        this._clearData();
    }

    @Override
    public void onCloseMeeting(int reason) {
        this._clearData();
    }

    /**
     * Shared by leave, disconnect and close. It resets roles, permission, counters and flags and
     * empties the three lists in place. mSelfUserInfo is cleared rather than replaced, so the same
     * object is reused at the next join.
     */
    private void _clearData() {
        mHostUid = 0;
        mPresenterUid = 0;

        mGolbalPermission = 0;
        mAssistcount = 0;

        mMeetingReady = false;
        mServerQuerySortOpen = false;

        mListMeetingUsers.clear();
        mAudioUsers.clear();
        mListSortedUsers.clear();

        mSelfUserInfo.clear();

        if(mUserListViewModule != null) {
            mUserListViewModule.refreshListMeetingUsers();
        }
    }

    /**
     * A uid that is already in the list gets no second entry, but a repeated join with userType 2
     * still raises mAssistcount. New users go in at their sorted place through _addUser.
     */
    @Override
    public void onUserJoin(int uid, byte clientType, String displayName, String userName, byte userType, MtgUserExtData userExtData) {
        MtgUIUser user = this._getUserByUid(uid);

        if (userType == 2) {
            mAssistcount += 1;
            if (mUserListViewModule != null) {
                mUserListViewModule.updateAssistCount(mAssistcount);
            }
        }

        if (null == user) {
            user = new MtgUIUser(uid);
            user.setClientType(clientType);
            user.setDisplayName(displayName);
            user.setUserName(userName);
            user.setUserType(userType);
            user.setUserExtData(userExtData);
            this._addUser(user);
        }
        this._updateParticipantToolbar();
    }

    @Override
    public void onUserLeave(int user_id, int reason) {
        MtgUIUser user = this._getUserByUid(user_id);
        if (null != user) {
            // isAssister on the stored entry decides whether this departure lowers the count.
            if (user.isAssister()) {
                mAssistcount -= 1;
                if (mUserListViewModule != null) {
                    mUserListViewModule.updateAssistCount(mAssistcount);
                }
            }

            this._removeUser(user);
            user.userLeave();
        }

        // This runs even when the uid was unknown, so the assist toolbar entry is dropped whenever
        // no assistants remain.
        if (mAssistcount == 0) {
            MtgUIUser assistToolbar = this._findAssistToolbar();
            if (null != assistToolbar) {
                this._removeUser(assistToolbar);
            }
        }

        this._updateParticipantToolbar();
    }

    /**
     * mHostUid is updated first so that _compare, used by _updateUser, already ranks the new host
     * first when both users are repositioned.
     */
    @Override
    public void onModifyHost(int oldHostUid, int newHostUid) {
        this.mHostUid = newHostUid;

        MtgUIUser oldUser = this._getUserByUid(oldHostUid);
        MtgUIUser newUser = this._getUserByUid(newHostUid);
        // An assistant who loses host counts as an assistant again, and one who becomes host stops
        // counting; at zero or below the assist toolbar entry is removed.
        if (oldUser != null) {
            if (oldUser.isAssister()) {
                this.mAssistcount += 1;
                if (mUserListViewModule != null) {
                    mUserListViewModule.updateAssistCount(mAssistcount);
                }
            }

            this._updateUser(oldUser);
        }

        if (newUser != null) {
            if (newUser.isAssister()) {
                this.mAssistcount -= 1;
                if (mUserListViewModule != null) {
                    mUserListViewModule.updateAssistCount(mAssistcount);
                }

                //移除助理工具栏
                if (this.mAssistcount <= 0) {
                    MtgUIUser assistToolbar = this._findAssistToolbar();
                    if (null != assistToolbar) {
                        this._removeUser(assistToolbar);
                    }
                }
            }

            this._updateUser(newUser);
        }

        // The view needs a full redraw and its self-host refresh only when the local user gains or
        // loses host.
        if (oldHostUid == this.mSelfUserInfo.getUid() || newHostUid == this.mSelfUserInfo.getUid()) {
            if (this.mUserListViewModule != null) {
                this.mUserListViewModule.onSelfHostChange();
                this.mUserListViewModule.updateAllItem(); //刷新列表
            }
        }

        // newUser is the local user here. A pending audio request (type 1) is withdrawn, and while
        // a video request is pending one withdrawal is sent for each of that user's video sources.
        if (newUser != null && newHostUid == this.mSelfUserInfo.getUid()) {
            //成为主持人后放弃自己的音视频权限申请
            ArrayList<MtgUserVideo> vctVideo = newUser.getVctVideoInfo();
            if (newUser.hasReqPermissionAudio()) {
                mMtgControlKit.giveupReqPermission(1);
            }
            for (MtgUserVideo mtgUserVideo : vctVideo) {
                if (newUser.hasReqPermissionVideo()) {
                    mMtgControlKit.giveupReqVideoPermission(mtgUserVideo.sourceID);
                }
            }
        }

        // The Jupiter group role follows the host change: 0 when host is lost, 1 when it is
        // gained.
        if(oldHostUid == mSelfUserInfo.getUid()) {
            refreshGroupInfoWhenLostHost();
        }else if(newHostUid == mSelfUserInfo.getUid()){
            refreshGroupInfoWhenBeHost(newHostUid);
        }
        this._updateParticipantToolbar();
    }

    /**
     * Clears the view's waiting-room entries and sets the local Jupiter role type to 0.
     */
    public void refreshGroupInfoWhenLostHost(){
        if (mUserListViewModule != null) {
            mUserListViewModule.clearWaitingRoomDataList();
        }
        long userId = Jupiter.get().getUserId();
        Jupiter.get().setSelfUserRoleType(userId, 0);
    }
    /**
     * Clears waiting-room entries and sets role type 1, then asks Jupiter to reload the group user
     * list and records the new host id.
     */
    public void refreshGroupInfoWhenBeHost(int newHostId){
        if (mUserListViewModule != null) {
            mUserListViewModule.clearWaitingRoomDataList();
        }
        long userId = Jupiter.get().getUserId();
        Jupiter.get().setSelfUserRoleType(userId, 1);
        Jupiter.get().refreshGroupUserList();
        Jupiter.get().updateHostIdToGroupInfo(newHostId);
    }

    /**
     * As with the host, mPresenterUid is set before repositioning, so both users move under the
     * new order; the view is told only when the local user is involved.
     */
    @Override
    public void onModifyPresenter(int oldPresenterUid, int newPresenterUid) {
        this.mPresenterUid = newPresenterUid;

        MtgUIUser oldUser = this._getUserByUid(oldPresenterUid);
        MtgUIUser newUser = this._getUserByUid(newPresenterUid);

        if (oldUser != null) {
            this._updateUser(oldUser);
        }

        if (newUser != null) {
            this._updateUser(newUser);
        }

        if (oldPresenterUid == this.mSelfUserInfo.getUid() || newPresenterUid == this.mSelfUserInfo.getUid()) {
            if (this.mUserListViewModule != null) {
                this.mUserListViewModule.onSelfPresenterChange();
            }
        }

        this._updateParticipantToolbar();
    }

    /**
     * An unknown uid, a null name or an unchanged name causes no update, so the list is not
     * re-sorted when nothing changed.
     */
    @Override
    public void onModifyDisplayName(int uid, String registerName, String displayName) {
        MtgUIUser user = this._getUserByUid(uid);
        if (null == user) {
            return;
        }

        if (displayName != null && !displayName.equals(user.getDisplayName())) {
            user.setDisplayName(displayName);

            this._updateUser(user);
        }
    }

    /**
     * Stores the permission for views created later, forwards it to an existing view and refreshes
     * its per-item menus.
     */
    @Override
    public void onModifyGlobalPermission(int operaterUid, int mtgPermission) {
        this.mGolbalPermission = mtgPermission;
        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.onModifyGlobalPermission(operaterUid, mtgPermission);
            this.mUserListViewModule.refreshItemmoreViewStatus();
        }

        this._updateParticipantToolbar();
    }

    /**
     * Only a changed flag triggers the re-sort and the sync of mAudioUsers; the menu refresh runs
     * in every case.
     */
    @Override
    public void onModifyPermission(int user_id, int permissionType, int permissionFlag, boolean selfmodify) {
        MtgUIUser user = this._getUserByUid(user_id);
        if (null != user && permissionFlag != user.getPermission()) {
            user.setPermission(permissionFlag);
            this._updateUser(user);
            this.onUserAudioPermissionChanged(user_id, user.hasPermissionAudio());
        }

        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.refreshItemmoreViewStatus();
        }
    }

    /**
     * Keeps mAudioUsers as a set of uids. Removal goes through indexOf and remove(int) because
     * remove(user_id) with an int argument would be read as an index, not a value. Losing
     * permission also lets the view check for users whose audio was not opened.
     */
    public void onUserAudioPermissionChanged(int user_id, boolean hasPermission) {
        if (this.mAudioUsers == null) {
            return;
        }

        if (hasPermission) {
            if (!this.mAudioUsers.contains(user_id)) {
                this.mAudioUsers.add(user_id);
            }
        } else {
            if (this.mAudioUsers.contains(user_id)) {
                this.mAudioUsers.remove(this.mAudioUsers.indexOf(user_id));
            }
            if (mUserListViewModule != null) {
                mUserListViewModule.checkUnOpenedAudioUser();
            }
        }
    }

    /**
     * operaterUid is the owner of the video source. An unknown user, an unknown source or an
     * unchanged flag leaves the list as it is.
     */
    @Override
    public void onModifyVideoPermission(int operaterUid, String sourceId, int sourceType, int permissionFlag, boolean isSelf) {
        MtgUIUser user = this._getUserByUid(operaterUid);
        if (user == null) {
            return;
        }

        MtgUIUserVideo video = (MtgUIUserVideo) user.getVideoInfoBySourceId(sourceId);
        if (video != null && permissionFlag != video.getPermission()) {
            video.setPermission(permissionFlag);
            this._updateUser(user);
        }
    }

    /**
     * Stores the requested-permission flag. A change can move the user, because pending requests
     * rank above users without one in _compare.
     */
    @Override
    public void onModifyReqPermission(int operaterUid, int permissionType, int permissionFlag) {
        MtgUIUser user = this._getUserByUid(operaterUid);
        if (null != user && permissionFlag != user.getReqPermission()) {
            user.setReqPermission(permissionFlag);
            this._updateUser(user);
        }
    }

    /**
     * Works like onModifyVideoPermission, but for the requested flag of a single video source.
     */
    @Override
    public void onModifyReqVideoPermission(int operaterUid, String sourceId, int sourceType, int permissionFlag) {
        MtgUIUser user = this._getUserByUid(operaterUid);
        if (user == null) {
            return;
        }

        MtgUIUserVideo video = (MtgUIUserVideo) user.getVideoInfoBySourceId(sourceId);
        if (video != null && permissionFlag != video.getReqPermission()) {
            video.setReqPermission(permissionFlag);
            this._updateUser(user);
        }
    }

    /**
     * Forwarded only when a view exists; no state is stored here.
     */
    @Override
    public void onAudioOpenFailedByAudioMax(int uid) {
        if(mUserListViewModule != null){
            mUserListViewModule.onAudioOpenFailedByAudioMax(uid);
        }
    }

    @Override
    public void onVideoOpenFailedByVideoMax(int uid) {
        if(mUserListViewModule != null){
            mUserListViewModule.onVideoOpenFailedByVideoMax(uid);
        }
    }

    /**
     * Only the 0x8 waiting-room bit of the global control value is handled. The XOR is 0 in that
     * bit when it did not change. For example, old 0x0C and new 0x04 give 0x08, so the handler
     * continues, and because 0x8 is clear in newVal it takes the closing branch.
     */
    @Override
    public void onModifyGlobalControl(int oldVal, int newVal) {

        if(((oldVal^newVal) & 8) == 0) { return; }

        //waitingRoom
        if(( newVal & 8) != 0){
            mIsWaitingRoomOpen = true;
            if(mUserListViewModule != null){
                mUserListViewModule.setIsWaitingRoomOpen(true);
            }
            // The toast uses mContext, which is set only in createView.
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_waitingroom_open);
        }else{
            mIsWaitingRoomOpen = false;
            if(mUserListViewModule != null){
                mUserListViewModule.setIsWaitingRoomOpen(false);
            }
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_waitingroom_close);
            // When the room closes, a meeting controller is also told if the view still holds
            // waiting-room users.
            if(MtgEngineMgr.getInstance().isSelfMeetingController()) {
                if (mUserListViewModule != null && !mUserListViewModule.isWaitingRoomUserEmpty()) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_waitingroom_all_joined);
                }
            }
        }
    }

    /**
     * Maps the local audio status to bits 4 and 0x10 of the user status. 0 clears both, 1 sets 4
     * and clears 0x10, 3 sets both, and 2, 4 and other values keep the current bits. For example,
     * a status of 0x84 with audio status 3 becomes 0x94. The result is written through
     * _onLocalStatusChanged, which needs the self user to be in the list.
     */
    @Override
    public void onLocalAudioStatus(int status) {
    	if(this.mSelfUserInfo != null) {
            int originalStatus = this.mSelfUserInfo.getStatus();
            int userStatus = originalStatus;

    	    switch (status) {
                case 0:{
                    userStatus &= ~4;
                    userStatus &= ~0x10;
                    break;
                }
                case 1:{
                    userStatus |= 4;
                    userStatus &= ~0x10;
                    break;
                }
                case 2:{
                    break;
                }
                case 3:{
                    userStatus |= 4;
                    userStatus |= 0x10;
                    break;
                }
                case 4:{
                    break;
                }
            }
    	    this._onLocalStatusChanged(this.mSelfUserInfo.getStatus(), userStatus);
        }
    }

    /**
     * Status 0 removes the entry for that source. Any other status creates the entry if it is
     * missing, then 1 sets 8 and clears 0x20, 3 sets both, and 2 and 4 leave the bits alone. An
     * entry at 0x20 that receives status 1 ends at 0x08.
     */
    @Override
    public void onLocalVideoStatus(String sourceId, int status) {
        MtgUIUser selfUser = this.mSelfUserInfo;
        MtgUserVideo video = selfUser.getVideoInfoBySourceId(sourceId);
        if (status == 0) {
            if (video != null) {
                selfUser.removeVideoInfo(video);
            }
        } else {
            if (video == null) {
                video = new MtgUIUserVideo();
                video.setSourceID(sourceId);
                selfUser.addVideoInfo(video);
            }

            int originalStatus = video.getStatus();
            int userStatus = originalStatus;
            switch (status) {
                case 0:{
                    break;
                }
                case 1: {
                    userStatus |= 8;
                    userStatus &= ~0x20;
                    break;
                }
                case 2:{
                    break;
                }
                case 3: {
                    userStatus |= 8;
                    userStatus |= 0x20;
                    break;
                }
                case 4:{
                    break;
                }
            }
            this._onLocalVideoStatusChanged(sourceId, video.getStatus(), userStatus);
        }
    }

    /**
     * Uses the same bit mapping as onLocalAudioStatus, applied to a remote user and written
     * through _onRemoteStatusChanged, which reads only the new value.
     */
    @Override
    public void onRemoteAudioStatus(int uid, int status) {
        MtgUser user = this._getUserByUid(uid);
        if (user != null) {
            int originalStatus = user.getStatus();
            int userStatus = originalStatus;
            switch (status) {
                case 0:{
                    userStatus &= ~4;
                    userStatus &= ~0x10;
                    break;
                }
                case 1:{
                    userStatus |= 4;
                    userStatus &= ~0x10;
                    break;
                }
                case 2:{
                    break;
                }
                case 3:{
                    userStatus |= 4;
                    userStatus |= 0x10;
                    break;
                }
                case 4:{
                    break;
                }
                default:{
                    break;
                }
            }
            this._onRemoteStatusChanged(uid, this.mSelfUserInfo.getStatus(), userStatus);
        }
    }

    /**
     * Handles a remote user's source the same way onLocalVideoStatus handles a local one; removal
     * for status 0 does not refresh the view item.
     */
    @Override
    public void onRemoteVideoStatus(int uid, String sourceId, int status, int msgsrc) {
        MtgUIUser user = this._getUserByUid(uid);
        if (user == null) {
            return;
        }

        MtgUserVideo video = user.getVideoInfoBySourceId(sourceId);
        if (status == 0) {
            if (null != video) {
                user.removeVideoInfo(video);
            }
        } else {
            if (video == null) {
                video = new MtgUIUserVideo();
                video.setSourceID(sourceId);
                user.addVideoInfo(video);
            }

            int originalStatus = video.getStatus();
            int userStatus = originalStatus;
            switch (status) {
                case 0:{
                    break;
                }
                case 1:{
                    userStatus |= 8;
                    userStatus &= ~0x20;
                    break;
                }
                case 2:{
                    break;
                }
                case 3:{
                    userStatus |= 8;
                    userStatus |= 0x20;
                    break;
                }
                case 4:{
                    break;
                }
                default:{
                    break;
                }
            }
            this._onRemoteVideoStatusChanged(uid, sourceId, video.getStatus(), userStatus);
        }
    }

    /**
     * Renames the source key in place, so later lookups by the new id find the same entry; the
     * view is not refreshed.
     */
    @Override
    public void onRemoteVideoSourceIdChanged(int uid, String oldSourceId, String newSourceId) {
        MtgUIUser user = this._getUserByUid(uid);
        if (user == null) {
            return;
        }

        MtgUIUserVideo video = (MtgUIUserVideo) user.getVideoInfoBySourceId(oldSourceId);
        if (video != null) {
            video.setSourceID(newSourceId);
        }
    }

    /**
     * Volume of the local user; only visible items are updated, and nothing happens without a
     * view.
     */
    @Override
    public void onRecordVolumeIndication(int volume) {
        if (this.mUserListViewModule != null) {
            this._updateVisibleItemVolume(this.mSelfUserInfo, volume);
        }
    }

    /**
     * An unknown uid yields null, which _updateVisibleItemVolume ignores.
     */
    @Override
    public void onUserAudioVolumeIndication(int uid, int volume) {
        if (this.mUserListViewModule != null) {
            MtgUIUser target = this._getUserByUid(uid);
            this._updateVisibleItemVolume(target, volume);
        }
    }

    private void _updateVisibleItemVolume(MtgUIUser user, int volume) {
        if (user != null) {
            if (this.mUserListViewModule != null) {
                this.mUserListViewModule.updateVisibleItemVolume(user, volume);
            }
        }
    }

    /**
     * Looks the self user up in the list rather than using mSelfUserInfo directly, so nothing
     * happens before the join has added it; oldStatus is not read.
     */
    private void _onLocalStatusChanged(int oldStatus, int newStatus) {
        MtgUIUser user = this._getUserByUid(this.mSelfUserInfo.getUid());
        if (user == null) {
            return;
        }

        user.setStatus(newStatus);
        this._updateUser(user);
    }

    /**
     * Like _onLocalStatusChanged, but stores the new status on one video source of the self user,
     * and only when that source exists.
     */
    private void _onLocalVideoStatusChanged(String sourceId, int oldStatus, int newStatus) {
        MtgUIUser user = this._getUserByUid(this.mSelfUserInfo.getUid());
        if (user == null) {
            return;
        }

        MtgUIUserVideo video = (MtgUIUserVideo) user.getVideoInfoBySourceId(sourceId);
        if (video != null) {
            video.setStatus(newStatus);
            this._updateUser(user);
        }
    }

    /**
     * Stores the new status and lets _updateUser move the user if the change alters their rank.
     */
    private void _onRemoteStatusChanged(int uid, int oldStatus, int newStatus) {
        MtgUIUser user = this._getUserByUid(uid);
        if (user == null) {
            return;
        }

        user.setStatus(newStatus);
        this._updateUser(user);
    }

    private void _onRemoteVideoStatusChanged(int uid, String sourceId, int oldStatus, int newStatus) {
        MtgUIUser user = this._getUserByUid(uid);
        if (user == null) {
            return;
        }

        MtgUIUserVideo video = (MtgUIUserVideo) user.getVideoInfoBySourceId(sourceId);
        if (null != video) {
            video.setStatus(newStatus);
            this._updateUser(user);
        }
    }

    /**
     * Only the stored source name changes; no view refresh is issued.
     */
    @Override
    public void onModifyVideoSourceName(int uid, String sourceId, String oldDisplayName, String newDisplayName) {
        MtgUIUser user = this._getUserByUid(uid);
        if (user == null) {
            return;
        }

        MtgUIUserVideo video = (MtgUIUserVideo) user.getVideoInfoBySourceId(sourceId);
        if (null != video) {
            video.setSourceName(newDisplayName);
        }
    }

    @Override
    public void onLocalModifyVideoSourceName(String sourceId, String oldDisplayName, String newDisplayName) {
        MtgUIUserVideo video = (MtgUIUserVideo) this.mSelfUserInfo.getVideoInfoBySourceId(sourceId);
        if (null != video) {
            video.setSourceName(newDisplayName);
        }
    }

    @Override
    public void onHandsUpStatus(int uid, boolean handsUp, long handUpTime) {
        MtgUIUser user = this._getUserByUid(uid);
        if (user == null) {
            return;
        }

        // handsUp true sets 0x80 and false clears it. handUpTime is stored either way and orders
        // raised hands in _compare.
        int userStatus = user.getStatus();
        if (handsUp) {
            userStatus |= 0x80;
        } else {
            userStatus &= ~0x80;
        }
        user.setStatus(userStatus);
        user.setHandUpTime(handUpTime);

        this._updateUser(user);
    }

    /**
     * From here on _reloadUserList sorts, and the full sort catches up on any ordering that
     * changed before the meeting was ready.
     */
    @Override
    public void onMeetingReady() {
        mMeetingReady = true;

        this._reloadUserList();
    }

    /**
     * A null reply, the literal "null" or an empty array turns server sorting off. Otherwise
     * listed users get descending weights starting from the array length, and uids not in the list
     * are skipped without using up a weight. For [uid 5, uid 9 absent, uid 7], uid 5 gets 3 and
     * uid 7 gets 2. On a JSON error the map has already been cleared and no reload runs.
     */
    @Override
    public void onQuerySortedUserList(String sortedUserListStr) {
        LocalTRCLOG.error("MtgUIUserListModuleKitImpl onQuerySortedUserList json list = " + sortedUserListStr);
        try {
            this.mListSortedUsers.clear();
            if (sortedUserListStr == null || sortedUserListStr.equals("null")) {
                mServerQuerySortOpen = false;
            } else {
                JSONArray array = new JSONArray(sortedUserListStr);
                if (array.length() > 0) {
                    mServerQuerySortOpen = true;
                    array = new JSONArray(sortedUserListStr);
                    int weight = array.length();

                    MtgUIUser user;
                    Iterator<MtgUIUser> userIterator = mListMeetingUsers.iterator();
                    while (userIterator.hasNext()) {
                        user = userIterator.next();
                        // Every user is reset first, so anyone missing from the reply falls back
                        // to weight 0.
                        user.setWeight((byte) 0);
                    }

                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject object = (JSONObject) array.get(i);
                        int uid = object.getInt("uid");

                        user = this._getUserByUid(uid);
                        if (user != null) {
                            this.mListSortedUsers.put(user.uid, (byte) weight);
                            user.setWeight((byte) weight);
                            --weight;
                        }
                    }
                } else {
                    mServerQuerySortOpen = false;
                }
            }

            this._reloadUserList();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwarded to the module listener only; these view callbacks store nothing here.
     */
    @Override
    public void onCheckNewWaitingRoomUserJoin() {
        if(mUserListModuleListener != null) {
            mUserListModuleListener.onCheckNewWaitingRoomUserJoin();
        }
    }

    @Override
    public void onSettingViewShow() {
        if(mUserListModuleListener != null) {
            mUserListModuleListener.onSettingViewShow();
        }
    }

    @Override
    public void onPopupViewShow(MtgUIBasePopupContent popupContent) {
        if(mUserListModuleListener != null) {
            mUserListModuleListener.onPopupViewShow(popupContent);
        }
    }

    /**
     * Full re-sort with _compare followed by a redraw of every item. It is used after readiness
     * and after bulk weight changes, and is skipped before onMeetingReady or when the list is
     * empty.
     */
    private void _reloadUserList() {
        if (!mMeetingReady) {
            return;
        }
        if(mListMeetingUsers.isEmpty()){ return; }
        Collections.sort(this.mListMeetingUsers, new Comparator<MtgUIUser>() {
            @Override
            public int compare(MtgUIUser lhs, MtgUIUser rhs) {
                return _compare(lhs, rhs);
            }
        });

        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.updateAllItem();
        }
    }

    /**
     * Linear search that returns the first entry with the uid, or null.
     */
    private MtgUIUser _getUserByUid(int uid) {
        for (int i = 0; i < this.mListMeetingUsers.size(); i++) {
            MtgUIUser user = this.mListMeetingUsers.get(i);
            if (this.mListMeetingUsers.get(i).getUid() == uid) {
                return user;
            }
        }

        return null;
    }

    /**
     * Inserts at the binary-search position so the list stays ordered, and gives the view the same
     * index. A stored server weight is applied only after insertion, so _updateUser then moves the
     * user to the place that weight gives.
     */
    private void _addUser(MtgUIUser target) {
        int end = this._findNewIndexForUser(target);
        this.mListMeetingUsers.add(end, target);
        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.addItem(end, target);
        }

        if (this.mListSortedUsers.containsKey(target.uid)) {
            target.weight = this.mListSortedUsers.get(target.uid).byteValue();
            this._updateUser(target);
        }
    }

    /**
     * The target must be in the list; the index found before removal is the one the view deletes.
     */
    private void _removeUser(MtgUIUser target) {
        int index = this.mListMeetingUsers.indexOf(target);
        this.mListMeetingUsers.remove(index);
        if (this.mUserListViewModule != null) {
            this.mUserListViewModule.deleteItem(index, target.uid);
        }
    }

    /**
     * Assumes the rest of the list is sorted and only this user changed. If the user now ranks
     * before its left neighbour or after its right one, it is taken out, reinserted by binary
     * search, and the view is told to move and redraw it; otherwise only its item is redrawn. The
     * user must be in the list.
     */
    private void _updateUser(MtgUIUser user) {
        int index = this.mListMeetingUsers.indexOf(user);
        if ((index != 0 && this._compare(this.mListMeetingUsers.get(index - 1), user) > 0)
                || (index != this.mListMeetingUsers.size() - 1 && this._compare(user, this.mListMeetingUsers.get(index + 1)) > 0)) {
            this.mListMeetingUsers.remove(index);
            int end = this._findNewIndexForUser(user);
            this.mListMeetingUsers.add(end, user);
            if (this.mUserListViewModule != null) {
                this.mUserListViewModule.moveItem(index, end);
                this.mUserListViewModule.updateItem(end);
            }
        } else {
            if (this.mUserListViewModule != null) {
                this.mUserListViewModule.updateItem(index);
            }
        }
    }

    /**
     * Returns the first entry flagged isAssistToolbar, or null when there is none or the list has
     * been released.
     */
    private MtgUIUser _findAssistToolbar() {
        if (this.mListMeetingUsers == null) {
            return null;
        }

        Iterator<MtgUIUser> users = this.mListMeetingUsers.iterator();
        MtgUIUser user;
        do {
            if (!users.hasNext()) {
                return null;
            }

            user = users.next();
        } while (!user.isAssistToolbar);

        return user;
    }

    /**
     * Binary search over the sorted list that returns the index of an entry comparing equal, or
     * else the insertion point. With four entries where the user ranks after entries 0 and 1:
     * center 1 compares greater so start becomes 2, center 2 compares less so end becomes 1, and 2
     * is returned. An empty list gives 0.
     */
    private int _findNewIndexForUser(MtgUIUser userInfo) {
        int end = this.mListMeetingUsers.size() - 1;
        int start = 0;

        while (start <= end) {
            int center = (start + end) / 2;
            int ordinal = this._compare(userInfo, this.mListMeetingUsers.get(center));
            if (ordinal < 0) {
                end = center - 1;
                continue;
            }

            if (ordinal <= 0) {
                return center;
            }
            start = center + 1;
        }

        return start;
    }

    /**
     * Ranks users for the list, and the first rule that decides wins: host, presenter, assist
     * toolbar, assistants (the local one first, then by name bytes), participant toolbar, the
     * local user when no server order is active, raised hands, pending audio or video requests,
     * higher weight, audio permission, video permission, and finally name bytes. A negative result
     * means lhs goes first.
     */
    private int _compare(MtgUIUser lhs, MtgUIUser rhs) {
        if (this.isHost(lhs.getUid())) {
            return -1;
        } else if (this.isHost(rhs.getUid())) {
            return 1;
        }

        if (this.isPresenter(lhs.getUid())) {
        	return -1;
        }else if(this.isPresenter(rhs.getUid())){
        	return 1;
        }

        if (lhs.isAssistToolbar) {
            return -1;
        } else if (rhs.isAssistToolbar) {
            return 1;
        }

        if (lhs.isAssister() && rhs.isAssister()) {
            if (lhs.uid == this.mSelfUserInfo.uid) {
                return -1;
            }

            if (rhs.uid == this.mSelfUserInfo.uid) {
                return 1;
            }

            return this._byteCmp(lhs.gbkName, rhs.gbkName);
        } else if (lhs.isAssister()) {
            return -1;
        } else if (rhs.isAssister()) {
            return 1;
        }

        if (lhs.isParticipantToolbar) {
            return -1;
        } else if (rhs.isParticipantToolbar) {
            return 1;
        }

        // When the server supplies an order, the local user is ranked like any other participant.
        if (!this.mServerQuerySortOpen && lhs.getUid() == this.mSelfUserInfo.getUid()) {
            return -1;
        } else if (!this.mServerQuerySortOpen && rhs.getUid() == this.mSelfUserInfo.getUid()) {
            return 1;
        }

        // The later hand-raise time goes first: with times 200 and 100, lhs at 200 gives -1.
        if (lhs.isHandUp() && rhs.isHandUp()) {
            return lhs.getHandUpTime() < rhs.getHandUpTime() ? 1
                    : (lhs.getHandUpTime() > rhs.getHandUpTime() ? -1 : 0);
        } else if (lhs.isHandUp()) {
            return -1;
        } else if (rhs.isHandUp()) {
            return 1;
        }

        if ((lhs.hasReqPermissionAudio() || lhs.hasReqPermissionVideo())
                && !rhs.hasReqPermissionAudio() && !rhs.hasReqPermissionVideo()) {
            return -1;
        } else if ((rhs.hasReqPermissionAudio() || rhs.hasReqPermissionVideo())
                && !lhs.hasReqPermissionAudio() && !lhs.hasReqPermissionVideo()) {
            return 1;
        }

        // A higher server weight ranks first, and users absent from the reply sit at 0.
        if (lhs.getWeight() < rhs.getWeight()) {
            return 1;
        } else if (lhs.getWeight() > rhs.getWeight()) {
            return -1;
        }

        if (lhs.hasPermissionAudio() && !rhs.hasPermissionAudio()) {
            return -1;
        } else if (!lhs.hasPermissionAudio() && rhs.hasPermissionAudio()) {
            return 1;
        }

        if (lhs.hasPermissionVideo() && !rhs.hasPermissionVideo()) {
            return -1;
        } else if (!lhs.hasPermissionVideo() && rhs.hasPermissionVideo()) {
            return 1;
        }

        return this._byteCmp(lhs.gbkName, rhs.gbkName);
    }

    /**
     * Compares byte arrays in unsigned order, and a shorter array that is a prefix of the other
     * sorts first. Each byte is sign-extended, bit 31 is cleared and then set again as a long, so
     * 0x7F maps to 0x8000007F and 0x80 to 0xFFFFFF80, which puts bytes with the high bit above the
     * rest. Two empty arrays compare equal.
     */
    public int _byteCmp(byte[] lhsBytes, byte[] rhsBytes) {
        int i = 0;
        for (int j = 0; i < lhsBytes.length || j < rhsBytes.length; ++j, ++i) {
            if (i == lhsBytes.length) {
                return -1;
            }

            if (j == rhsBytes.length) {
                return 1;
            }

            long left = lhsBytes[i] & 0x7fffffff | 0x80000000L;
            long right = rhsBytes[i] & 0x7fffffff | 0x80000000L;
            if (left < right) {
                return -1;
            }

            if (left > right) {
                return 1;
            }
        }

        return 0;
    }

    private void _updateParticipantToolbar(){
    }

    @Override
    public void onModifySyncer(int oldSyncerUid, int newSyncerUid) {
    }

    @Override
    public void onUserFirstVideoFrame(int uid, String sourceId, int width, int height, int elapsed) {
    }
}
