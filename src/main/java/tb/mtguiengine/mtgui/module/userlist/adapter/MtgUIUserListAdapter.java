/*
 * Binds meeting participants to rows of a RecyclerView and turns taps on a row's icons into
 * permission and device requests sent through the control kit or posted to the meeting screen. The
 * adapter holds a full user list and a search list, and getUserList picks one by the search-mode
 * flag; item count, position lookups and binds all go through that choice. A full bind redraws a
 * row's request, video, audio, more-actions, hand-up, avatar, name and client-type views. A
 * payload bind only starts or stops the loading spinners after a permission request is queued or
 * fails. create must run before rows are inflated, because inflation, spinner animations and
 * status lookups use the context and status module it stores.
 */
package tb.mtguiengine.mtgui.module.userlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.listener.IMtgUIPopupViewListener;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.module.userlist.view.MtgUIDisposeRequestView;
import tb.mtguiengine.mtgui.module.userlist.view.MtgUIItemMoreView;
import tb.mtguiengine.mtgui.module.video.view.MtgAudioVolumeView;
import tb.mtguiengine.mtgui.module.video.view.MtgCharAvatarView;
import tb.mtguiengine.mtgui.utils.MtgGlideUtil;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUIUserStatusModule;

public class MtgUIUserListAdapter extends RecyclerView.Adapter<MtgUIUserListAdapter.UserListViewHolder> {

    /**
     * Payload strings sent with notifyItemChanged; the payload overload of onBindViewHolder
     * compares the first payload against these to pick a partial update instead of a full rebind.
     */
    private static final String OPEN_WAIT_AUDIO = "open_wait_audio";
    private static final String OPEN_WAIT_AUDIO_FAIL = "open_wait_audio_fail"; // 因最大音频路数等问题，打开音频权限失败
    private static final String OPEN_WAIT_VIDEO_FAIL = "open_wait_video_fail"; // 因最大视频路数等问题，打开视频权限失败
    private Context mContext;
    /**
     * Maps uid to the volume view last bound for that user, so setUserVolume can update a row
     * without rebinding it. An entry is dropped when its view is bound for another user.
     */
    private Map<Integer, MtgAudioVolumeView> mAudioPowerMap = new HashMap<>();
    private MtgUIUserStatusModule mUserStatusModule; // 用户状态展示Module

    private MtgUIDisposeRequestView mDisposeRequestView; // 处理请求的弹框
    private MtgUIItemMoreView mItemMoreView; // 用户列表列表项点击更多功能弹框
    private IMtgUIUserListItemListener mUserListItemListener;

    private List<MtgUIUser> mAllUserList; // 所有用户列表
    private List<MtgUIUser> mSearchUserList = new ArrayList<>(); // 搜索用户列表
    private boolean isSearchMode; // 是否是搜索模式

    /**
     * -1 means no user is queued. _openAudioPermission sets it in replace mode, and openWaitAudio
     * resets it after sending the request, so the queued uid gets at most one request.
     */
    private int mAudioUidWaitOpen = -1; // 等待打开音频权限的用户

    /**
     * Uids counted as holding audio slots. The list passed to setAudioUsers is kept, not copied,
     * so removing a uid in _openAudioPermission also changes the caller's list.
     */
    private List<Integer> mAudioUsers;
    /**
     * Slot limit compared with mAudioUsers.size(); when the size reaches it and replace mode is
     * on, a slot is taken back before the clicked user is granted audio.
     */
    private int mAudioNumber;
    private int mAttendeeCount = 0; // 嘉宾人数
    private MtgControlKit mMtgControlKit;
    /**
     * Read once from the control kit's "audioReplace" parameter, default false; only when true can
     * a host click on a user without audio take another user's slot.
     */
    private boolean mbEnableAudioReplace;

    /**
     * Caches the control kit from MtgEngineMgr, so the engine must already exist when the adapter
     * is built; destroy clears this reference and create does not restore it.
     */
    public MtgUIUserListAdapter() {
        mMtgControlKit = MtgEngineMgr.getInstance().mtgControlKit();
        mbEnableAudioReplace = mMtgControlKit.findParamBool("audioReplace", false);
    }

    @NonNull
    @Override
    public UserListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context from create, not the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_userlist, parent, false);
        return new UserListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserListViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this is a full rebind. Otherwise only the first payload is read and any
        // others queued for the row are ignored; for example a row notified with
        // OPEN_WAIT_AUDIO_FAIL only hides its audio spinner and keeps its other views.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = payloads.get(0).toString();
            if (TextUtils.isEmpty(payload)) {
                return;
            }

            // The three checks are separate ifs, but the constants differ, so at most one branch
            // runs for a payload.
            if (TextUtils.equals(payload, OPEN_WAIT_AUDIO)) {
                openWaitAudio(holder);
            }

            if (TextUtils.equals(payload, OPEN_WAIT_AUDIO_FAIL)) {
                _setAudioLoadingAnimationShow(holder, false);
            }

            if (TextUtils.equals(payload, OPEN_WAIT_VIDEO_FAIL)) {
                _setVideoLoadingAnimationShow(holder, false);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserListViewHolder holder, int position) {
        MtgUIUser user = getUserByPosition(position);
        // Toolbar rows skip all per-user setup, so none of the steps below touch them.
        if (user.isParticipantToolbar || user.isAssistToolbar) {
            _setRoleToolbar(holder, position, user);
        } else {
            // Order matters at the end: _setClientType reads the role label's visibility, so it
            // has to run after _setNameAndRole. The video and audio steps also reset any spinner
            // left on a recycled holder.
            _setRequestTipsStatus(holder, user);

            _setVideoStatus(holder, user);

            _setAudioStatus(holder, user);

            _setMoreStatus(holder, user);

            _setHandUpTipsStatus(holder, user);

            // Registers this row's volume view under the user's uid so setUserVolume can reach it
            // without a rebind.
            _saveAudioVolume(user.getUid(), holder.audioVolumeView);

            _setUserAvatar(holder, user);

            _setNameAndRole(holder, user);

            _setClientType(holder, user);
        }
    }

    @Override
    public int getItemCount() {
        // A null current list counts as zero rows, for example before setListMeetingUsers has been
        // called.
        return getUserList() == null ? 0 : getUserList().size();
    }

    /**
     * Stores the context used for inflation, resources, toasts and animations, and creates the
     * status module used by _setVideoStatus and _setAudioStatus.
     */
    public void create(Context context) {
        this.mContext = context;
        mUserStatusModule = new MtgUIUserStatusModule();
    }

    /**
     * Drops the context, status module and control kit. Every bind and click handler reads these
     * fields.
     */
    public void destroy() {
        mUserStatusModule = null;
        mContext = null;
        mMtgControlKit = null;
    }

    public void setAudioUsers(List<Integer> userIds) {
        // Stored by reference; see mAudioUsers.
        this.mAudioUsers = userIds;
    }

    public void setAudioNumber(int audioNumber) {
        this.mAudioNumber = audioNumber;
    }

    /**
     * 更新嘉宾数量
     */
    public void updateAssistCount(int count) {
        mAttendeeCount = count;
    }

    // 检测未打开的音频用户，重新打开
    public void checkUnOpenedAudioUser() {
        // Only the host queues audio requests in replace mode, so non-hosts return at once.
        if (!mMtgControlKit.isSelfHost()) {
            // 非主持人不需要此逻辑
            return;
        }
        // -1 means the queued uid is not in the list shown now, for example because a search
        // filtered it out, and the request stays queued. Otherwise the OPEN_WAIT_AUDIO payload
        // makes the payload bind of that row call openWaitAudio, which sends the request.
        if (-1 != mAudioUidWaitOpen && -1 != getPositionByUid(mAudioUidWaitOpen)) {
            int position = getPositionByUid(mAudioUidWaitOpen);
            notifyItemChanged(position, OPEN_WAIT_AUDIO);
        }
    }

    /**
     * Runs from the payload bind. It shows the spinner on the row, asks the control kit for the
     * queued uid's permission, and then clears the uid so a later check does not request it again.
     */
    private void openWaitAudio(UserListViewHolder holder) {
        _setAudioLoadingAnimationShow(holder, true);
        mMtgControlKit.addPermission(mAudioUidWaitOpen, 1);
        mAudioUidWaitOpen = -1;
    }

    /*---------------- 搜索模式 ---------------------*/

    public void setSearchUserList(List<MtgUIUser> list) {
        // The given list is kept by reference and shown at once. Later changes to it appear only
        // after another notify.
        mSearchUserList = list;
        isSearchMode = true;
        notifyDataSetChanged();
    }

    public void resetSearchMode() {
        isSearchMode = false;
        // Clears the list object itself, so a list that a caller passed to setSearchUserList is
        // emptied too.
        mSearchUserList.clear();
        notifyDataSetChanged();
    }

    /**
     * Uses MtgUIUser.equals through indexOf on the list shown now; returns -1 when the user is not
     * in it.
     */
    public int getUserPosition(MtgUIUser user) {
        int position;
        if (isSearchMode) {
            position = mSearchUserList.indexOf(user);
        } else {
            position = mAllUserList.indexOf(user);
        }
        return position;
    }

    /*---------------- 数据 ---------------------*/

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public List<MtgUIUser> getSearchUserList() {
        return mSearchUserList;
    }

    public List<MtgUIUser> getAllUserList() {
        return mAllUserList;
    }

    public void setListMeetingUsers(List<MtgUIUser> list) {
        // Only swaps the reference. No notify is sent, so the caller must refresh the adapter.
        mAllUserList = list;
    }

    public void setUserListItemListener(IMtgUIUserListItemListener listener) {
        this.mUserListItemListener = listener;
    }

    public void onSelfHostChange() {
        // Each popup exists only after its first tap, so null checks skip popups that were never
        // opened.
        if (mDisposeRequestView != null) {
            mDisposeRequestView.onSelfHostChange();
        }
        if (mItemMoreView != null) {
            mItemMoreView.onSelfHostChange();
        }

    }

    public void onSelfPresenterChange() {
        if (mItemMoreView != null) {
            mItemMoreView.onSelfPresenterChange();
        }
    }

    public void refreshItemmoreViewStatus() {
        if (mItemMoreView != null) {
            mItemMoreView.refreshItemMoreStatus();
        }
    }

    private void _setRequestTipsStatus(UserListViewHolder holder, MtgUIUser user) {
        // The request badge shows when the user has a pending audio or video request.
        if (user.hasReqPermissionAudio() || user.hasReqPermissionVideo()) {
            holder.ivRequestTips.setVisibility(View.VISIBLE);
        } else {
            holder.ivRequestTips.setVisibility(View.GONE);
        }

        // 只有主持人才能处理请求
        if (mMtgControlKit.isSelfHost()) {
            holder.ivRequestTips.setEnabled(true);
            holder.ivRequestTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One dialog is created on first tap and reused. Each tap loads it with the
                    // user captured at bind time before passing it to the listener for display.
                    if (mDisposeRequestView == null) {
                        mDisposeRequestView = new MtgUIDisposeRequestView();
                    }
                    mDisposeRequestView.setUserInfo(user);
                    if (mDisposeRequestView != null) {
                        mUserListItemListener.onPopupViewShow(mDisposeRequestView);
                    }
                }
            });
        } else {
            holder.ivRequestTips.setEnabled(false);
        }
    }

    private void _setHandUpTipsStatus(UserListViewHolder holder, MtgUIUser user) {
        if (user.isHandUp()) {
            holder.ivHandUpTips.setVisibility(View.VISIBLE);
        } else {
            holder.ivHandUpTips.setVisibility(View.GONE);
        }
    }

    /**
     * 记录音量View，后面根据音量信号控制显示状态
     */
    private void _saveAudioVolume(int uid, MtgAudioVolumeView audioVolumeView) {
        // A recycled view may still be registered under the uid it showed before, so that mapping
        // is removed first. Example: view V bound for uid 5 and then for uid 8 leaves only 8
        // mapped to V.
        mAudioPowerMap.values().remove(audioVolumeView);
        MtgAudioVolumeView view = mAudioPowerMap.get(uid);
        // The put also replaces an older view registered for the same uid, so each uid points to
        // the view bound most recently.
        if (view == null || view.hashCode() != audioVolumeView.hashCode()) {
            mAudioPowerMap.put(uid, audioVolumeView);
        }
    }

    /**
     * 设置用户头像
     */
    private void _setUserAvatar(UserListViewHolder holder, MtgUIUser user) {
        // Passes the user's avatar URL, background colour and display name to MtgGlideUtil, which
        // draws into the avatar view.
        MtgGlideUtil.loadUserAvatar(mContext, user.getUserExtData().headportraitUrl,
                user.getUserExtData().headportraitBgClr, user.getDisplayName(), holder.ivUserAvatar);
    }

    public interface IMtgUIUserListItemListener extends IMtgUIPopupViewListener {
    }

    /**
     * 设置姓名和角色标记
     */
    private void _setNameAndRole(UserListViewHolder holder, MtgUIUser user) {
        holder.tvName.setText(user.getDisplayName());
        // Role label rules in order: engine host, then assister, then control-kit host, then self.
        // Example: the local user who is neither host nor assister gets the self label, and a
        // non-host other user gets no label.
        if (MtgEngineMgr.getInstance().isHostUid(user.getUid())) {
            holder.tvNameRole.setVisibility(View.VISIBLE);
            if (MtgEngineMgr.getInstance().isSelfUid(user.getUid())) {
                holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_host_and_self));
            } else {
                holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_host));
            }
        } else if (user.isAssister()) {
            holder.tvNameRole.setVisibility(View.VISIBLE);
            if (MtgEngineMgr.getInstance().isSelfUid(user.getUid())) {
                holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_assister_and_self));
            } else {
                holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_assister));
            }
        } else if (mMtgControlKit.isHost(user.getUid())) {
            holder.tvNameRole.setVisibility(View.GONE);
        } else if (MtgEngineMgr.getInstance().isSelfUid(user.getUid())) {
            holder.tvNameRole.setVisibility(View.VISIBLE);
            holder.tvNameRole.setText(mContext.getResources().getString(R.string.mtgui_userlist_item_role_self));
        } else {
            holder.tvNameRole.setVisibility(View.GONE);
        }
    }

    /**
     * 设置客户端类型
     */
    private void _setClientType(UserListViewHolder holder, MtgUIUser user) {
        Drawable clientTypeDrawable = null;
        int resID = 0;
        // Codes 3 and 4 share the phone icon. Any other code leaves resID at 0, which removes the
        // icon below.
        switch (user.getClientType()) {
            case 1: //Windows客户端
                resID = R.drawable.mtgui_userlist_item_client_type_win;
                break;
            case 2: //Mac客户端
                resID = R.drawable.mtgui_userlist_item_client_type_mac;
                break;
            case 3: //手机客户端
            case 4:
                resID = R.drawable.mtgui_userlist_item_client_type_phone;
                break;
            case 5: //c8z
                resID = R.drawable.mtgui_userlist_item_client_type_c8z;
                break;
            default:
                resID = 0;
                break;
        }

        // Both text views are cleared because a recycled row may still show an icon on either one.
        if (0 == resID) {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvNameRole.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }

        clientTypeDrawable = mContext.getResources().getDrawable(resID);
        // The icon sits to the right of the role label when it is visible and to the right of the
        // name otherwise. The other view is cleared so only one icon shows.
        if (holder.tvNameRole.getVisibility() == View.VISIBLE) {
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvNameRole.setCompoundDrawablesWithIntrinsicBounds(null, null, clientTypeDrawable, null);
            // setCompoundDrawablePadding takes pixels, so the gap is 8 px whatever the screen
            // density.
            holder.tvNameRole.setCompoundDrawablePadding(8);
        } else {
            holder.tvNameRole.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, clientTypeDrawable, null);
            holder.tvName.setCompoundDrawablePadding(8);
        }
    }

    public void setUserVolume(int uid, int volume) {
        // Volume for a uid with no bound row is dropped. The meter only moves while visible, which
        // happens only for audio status 1.
        if (!mAudioPowerMap.containsKey(uid)) {
            return;
        }
        MtgAudioVolumeView view = mAudioPowerMap.get(uid);
        if (view.getVisibility() == View.VISIBLE) {
            view.startProgress(volume);
        }
    }

    /**
     * 视频权限
     */
    public void _setVideoStatus(UserListViewHolder holder, MtgUIUser user) {
        // Clears any spinner before the icon is chosen, so a full rebind always ends a pending
        // video spinner.
        _setVideoLoadingAnimationShow(holder, false);
        // Status 1, 2 and 3 choose the icon. Status 0 hides the icon and returns before a listener
        // is set. Any other value keeps the current image but still makes it visible and
        // clickable.
        switch (mUserStatusModule.videoStatus(user)) {
            case 1:
                holder.ivVideo.setImageResource(R.drawable.mtgui_userlist_item_video_enable);
                break;
            case 2:
                holder.ivVideo.setImageResource(R.drawable.mtgui_userlist_item_video_disabled);
                break;
            case 3:
                holder.ivVideo.setImageResource(R.drawable.mtgui_userlist_item_video_forbid);
                break;
            case 0:
                holder.ivVideo.setVisibility(View.GONE);
                return;
            default:
                break;
        }
        holder.ivVideo.setVisibility(View.VISIBLE);

        // 自己是主持人或者自己是用户本人才能点击图标请求打开音/视频权限
        if (mMtgControlKit.isSelfHost()) {
            holder.ivVideo.setEnabled(true);
            holder.ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (MtgEngineMgr.getInstance().selfUserInfo() != null
                            && user.getUid() == MtgEngineMgr.getInstance().selfUserInfo().getUid()) {
                        if (user.hasPermissionVideo()) {
                            _openOrCloseVideoDevice(user);
                        } else {
                            _openVideoPermission(user, holder);
                        }

                    } else {
                        if (user.hasPermissionVideo()) {
                            MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_host_cancel_video_permission);
                            _removeVideoPermission(user);
                        } else {
                            // The toast text depends on whether video opens automatically, but the
                            // request sent is the same in both cases.
                            if (MtgEngineMgr.getInstance().isAutoOpenVideo()) {
                                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_host_open_video);
                            } else {
                                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_host_assign_video_permission);
                            }
                            _openVideoPermission(user, holder);
                        }


                    }
                }
            });
        } else if (MtgEngineMgr.getInstance().selfUserInfo() != null
                && user.getUid() == MtgEngineMgr.getInstance().selfUserInfo().getUid()) {
            holder.ivVideo.setEnabled(true);
            holder.ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开或关闭视频设备
                    _openOrCloseVideoDevice(user);
                }
            });
        } else {
            holder.ivVideo.setEnabled(false);
        }
    }

    /**
     * 打开视频权限
     */
    private void _openVideoPermission(MtgUIUser user, UserListViewHolder holder) {
        // Returns when the user already has video permission. Otherwise it requests permission for
        // each video source that lacks it and shows the spinner for each; for example, two sources
        // with one lacking permission lead to one request.
        if (user.hasPermissionVideo()) {
            return;
        }
        for (MtgUserVideo bean : user.getVctVideoInfo()) {
            if (!bean.hasPermissionVideo()) {
                _setVideoLoadingAnimationShow(holder, true);
                mMtgControlKit.addVideoPermission(user.getUid(), bean.getSourceID());
            }
        }

    }

    /**
     * 去掉视频权限
     */
    private void _removeVideoPermission(MtgUIUser user) {
        // Revokes permission for each source of the user that still holds it.
        if (!user.hasPermissionVideo()) {
            return;
        }
        for (MtgUserVideo bean : user.getVctVideoInfo()) {
            if (bean.hasPermissionVideo()) {
                mMtgControlKit.removeVideoPermission(user.getUid(), bean.getSourceID());
            }
        }
    }

    /**
     * 打开音频权限
     */
    private void _openAudioPermission(MtgUIUser user, UserListViewHolder holder) {
        // 音频路数已满时，回收最后一个用户的音频权限
        if (mbEnableAudioReplace && mAudioUsers != null && mAudioUsers.size() >= mAudioNumber) {
            // Replace mode with every slot in use. This branch frees a slot: the uid at the
            // end of mAudioUsers loses permission and is removed from that list. The clicked user
            // is kept in mAudioUidWaitOpen, and checkUnOpenedAudioUser requests its permission
            // later. With mAudioNumber 4 and [7, 3, 9, 12], uid 12 is removed.
            mAudioUidWaitOpen = user.getUid();
            // remove(int) removes the element at that index and returns it, here the last uid in
            // the list. No spinner appears for the clicked user yet; it appears when openWaitAudio
            // runs.
            int uidPre = mAudioUsers.remove(mAudioUsers.size() - 1);
            this.mMtgControlKit.removePermission(uidPre, 1);
        } else {
            // A free slot, or replace mode off: show the spinner and request permission straight
            // away. The spinner stays until a rebind or a failure payload hides it.
            _setAudioLoadingAnimationShow(holder, true);
            mMtgControlKit.addPermission(user.getUid(), 1);
        }
    }

    /**
     * 打开或关闭视频设备
     */
    private void _openOrCloseVideoDevice(MtgUIUser user) {
        // Acts per source that has permission: an enabled source is closed with reason 0, and a
        // disabled one is reported to the meeting screen through EventBus. Example: with one
        // source on and one off, one is closed and one event is posted.
        if (user.hasPermissionVideo()) {

            for (MtgUserVideo videoBean : user.getVctVideoInfo()) {
                if (videoBean.hasPermissionVideo()) {
                    if (videoBean.isVideoEnabled()) {
                        MtgEngineMgr.getInstance().closeLocalVideoWithReason(videoBean.getSourceID(), 0);
                    } else {
                        // 通知会议界面打开视频设备
                        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103,
                                videoBean.getSourceID()));
                    }
                }
            }
        }

    }
    /**
     * 打开或关闭音频设备
     */
    private void _openOrCloseAudioDevice(MtgUIUser user) {
        // Audio is toggled for the user as a whole. Closing happens here, while opening is left to
        // the meeting screen through the posted event.
        if (user.hasPermissionAudio()) {
            if (user.isAudioEnabled()) {
                MtgEngineMgr.getInstance().doCloseAudio();
            } else {
                // 通知会议界面打开音频设备
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
            }
        }
    }

    /**
     * 点击打开视频后的动画
     */
    private void _setVideoLoadingAnimationShow(UserListViewHolder holder, boolean show) {
        // The spinner takes the icon's place while a request is pending. Hiding it always makes
        // the icon visible again, and _setVideoStatus then hides it if the status is 0.
        if (show) {
            holder.ivVideo.setVisibility(View.GONE);
            holder.videoLoading.setVisibility(View.VISIBLE);
            holder.videoLoading.startAnimation(holder.videoLoadingAnim);
        } else {
            holder.videoLoading.clearAnimation();
            holder.videoLoading.setVisibility(View.GONE);
            holder.ivVideo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击打开音频后的动画
     */
    private void _setAudioLoadingAnimationShow(UserListViewHolder holder, boolean show) {

        // Same swap for audio. Hiding it shows ivAudio even for status 1, where a full bind shows
        // the volume view instead.
        if (show) {
            holder.ivAudio.setVisibility(View.GONE);
            holder.audioLoading.setVisibility(View.VISIBLE);
            holder.audioLoading.startAnimation(holder.audioLoadingAnim);
        } else {
            holder.audioLoading.clearAnimation();
            holder.audioLoading.setVisibility(View.GONE);
            holder.ivAudio.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 因为最大音频路数等问题，导致上麦失败
     */
    public void onAudioOpenFailedByAudioMax(int uid) {
        int position = getPositionByUid(uid);
        // Does nothing when the uid is not in the list shown now. Otherwise the payload only hides
        // the row's audio spinner without a full rebind.
        if (-1 == position) {
            return;
        }
        notifyItemChanged(position, OPEN_WAIT_AUDIO_FAIL);
    }

    /**
     * 因为最大视频路数等问题，导致上视频失败
     */
    public void onVideoOpenFailedByVideoMax(int uid) {
        int position = getPositionByUid(uid);
        if (-1 == position) {
            return;
        }
        notifyItemChanged(position, OPEN_WAIT_VIDEO_FAIL);
    }

    /**
     * 音频权限
     */
    public void _setAudioStatus(UserListViewHolder holder, MtgUIUser user) {
        _setAudioLoadingAnimationShow(holder, false);
        // Status 1 shows the volume meter in place of the icon but still sets the icon image.
        // Status 0 hides both and returns with no click listeners set.
        switch (mUserStatusModule.audioStatus(user)) {
            case 1:
                holder.ivAudio.setVisibility(View.GONE);
                holder.audioVolumeView.setVisibility(View.VISIBLE);
                holder.ivAudio.setImageResource(R.drawable.mtgui_userlist_item_audio_enable);
                break;
            case 2:
                holder.ivAudio.setVisibility(View.VISIBLE);
                holder.audioVolumeView.setVisibility(View.GONE);
                holder.ivAudio.setImageResource(R.drawable.mtgui_userlist_item_audio_disable);
                break;
            case 3:
                holder.ivAudio.setVisibility(View.VISIBLE);
                holder.audioVolumeView.setVisibility(View.GONE);
                holder.ivAudio.setImageResource(R.drawable.mtgui_userlist_item_audio_forbid);
                break;
            case 0:
                holder.ivAudio.setVisibility(View.GONE);
                holder.audioVolumeView.setVisibility(View.GONE);
                return;
            default:
                break;
        }


        // Both views get the same handler because status 1 shows the meter where the icon would
        // be.
        audioClick(holder, holder.ivAudio, user);
        audioClick(holder, holder.audioVolumeView, user);
    }

    /**
     * 点击音频
     */
    private void audioClick(final UserListViewHolder holder, View view, final MtgUIUser user) {
        //自己是主持人或者自己是用户本人才能点击图标请求打开音/视频权限
        if (mMtgControlKit.isSelfHost()) {
            view.setEnabled(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (MtgEngineMgr.getInstance().selfUserInfo() != null
                            && user.getUid() == MtgEngineMgr.getInstance().selfUserInfo().getUid()) {
                        if (user.hasPermissionAudio()) {
                            _openOrCloseAudioDevice(user);
                        } else {
                            _openAudioPermission(user, holder);
                        }
                    } else {
                        // Host revoking another user's audio calls the control kit directly,
                        // without the slot-reclaim path.
                        if (user.hasPermissionAudio()) {
                            MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_host_cancel_audio_permission);
                            mMtgControlKit.removePermission(user.getUid(), 1);
                        } else {
                            if (MtgEngineMgr.getInstance().isAutoOpenVideo()) {
                                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_host_open_audio);
                            } else {
                                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_host_assign_audio_permission);
                            }
                            _openAudioPermission(user, holder);
                        }

                    }
                }
            });
        } else if (MtgEngineMgr.getInstance().selfUserInfo() != null
                && user.getUid() == MtgEngineMgr.getInstance().selfUserInfo().getUid()) {
            view.setEnabled(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _openOrCloseAudioDevice(user);
                }
            });
        } else {
            view.setEnabled(false);
        }
    }


    /**
     * 更多功能
     */
    public void _setMoreStatus(UserListViewHolder holder, MtgUIUser user) {
        // 只有主持人才允许点击列表项
        if (mMtgControlKit.isSelfHost()) {
            // Non-hosts clear the row listener, so a recycled row does not keep a host's
            // more-actions handler.
            holder.llItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemMoreView == null) {
                        mItemMoreView = new MtgUIItemMoreView();
                    }
                    mItemMoreView.setUserInfo(user);
                    if (mItemMoreView != null) {
                        mUserListItemListener.onPopupViewShow(mItemMoreView);
                    }
                }
            });
        } else {
            // 取消用户列表项点击事件
            holder.llItemView.setOnClickListener(null);
        }
    }

    /**
     * Linear scan of the list shown now. It skips null entries and returns the first match, or -1
     * for a null or empty list or an absent uid.
     */
    private int getPositionByUid(int uid) {
        int position = -1;
        List<MtgUIUser> users = getUserList();
        if (users == null || users.size() <= 0) {
            return position;
        }
        for (int i = 0; i < users.size(); i++) {
            MtgUIUser user = users.get(i);
            if (user != null && uid == user.getUid()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Looks up each child view once per holder so binds do not repeat findViewById.
     */
    class UserListViewHolder extends RecyclerView.ViewHolder {

        View llItemView;
        TextView tvName;
        TextView tvNameRole;
        ImageView ivVideo;
        ImageView ivAudio;
        ImageView ivRequestTips;
        ImageView ivHandUpTips;
        ProgressBar videoLoading;
        ProgressBar audioLoading;
        Animation videoLoadingAnim;
        Animation audioLoadingAnim;
        MtgAudioVolumeView audioVolumeView;
        MtgCharAvatarView ivUserAvatar;

        public UserListViewHolder(View itemView) {
            super(itemView);
            llItemView = itemView.findViewById(R.id.ll_user_item);
            tvName = itemView.findViewById(R.id.tv_userlist_item_name);
            tvNameRole = itemView.findViewById(R.id.tv_userlist_item_name_role);
            ivVideo = itemView.findViewById(R.id.iv_userlist_item_video);
            ivAudio = itemView.findViewById(R.id.iv_userlist_item_audio);
            ivRequestTips = itemView.findViewById(R.id.iv_userlist_item_request_tips);
            ivHandUpTips = itemView.findViewById(R.id.iv_userlist_item_hand_up_tips);
            videoLoading = itemView.findViewById(R.id.iv_userlist_item_video_loading);
            audioLoading = itemView.findViewById(R.id.iv_userlist_item_audio_loading);
            audioVolumeView = itemView.findViewById(R.id.iv_userlist_item_audio_power);
            ivUserAvatar = itemView.findViewById(R.id.iv_user_avatar);

            // Each holder loads two separate Animation objects, so the audio and video spinners
            // can start and stop on their own. It uses the adapter's mContext, so create must
            // already have run.
            _initAudioVideoAnimation();
        }

        private void _initAudioVideoAnimation() {
            videoLoadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_permission_audio_video_loading);
            LinearInterpolator interpolator = new LinearInterpolator();
            // A linear interpolator keeps the loading spin at a constant speed.
            videoLoadingAnim.setInterpolator(interpolator);

            audioLoadingAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_permission_audio_video_loading);
            interpolator = new LinearInterpolator();
            audioLoadingAnim.setInterpolator(interpolator);
        }

    }

    private void _setRoleToolbar(UserListViewHolder holder, int position, MtgUIUser user) {

    }

    private MtgUIUser getUserByPosition(int position) {
        // Returns null only when the list has items and the position is at or past its end.
        List<MtgUIUser> users = getUserList();
        if (isIndexOutOfBounds(position, users)) {
            return null;
        }
        return users.get(position);
    }

    private List<MtgUIUser> getUserList() {
        // The single switch between the full and search lists that every count, lookup and bind
        // depends on.
        return isSearchMode ? mSearchUserList : mAllUserList;
    }

    private boolean isIndexOutOfBounds(int position, List<?> users) {
        // False for a null or empty list. Otherwise true only when position is at or past the
        // size; for example position 3 in a three-item list.
        return users != null && users.size() > 0 && position >= users.size();
    }
}
