/*
 * Builds and runs the in-meeting settings popup, a RecyclerView list whose rows are keyed by
 * ItemViewType and drawn by MtgUIMeetingSetViewAdapter. Meeting events such as host or presenter
 * changes, sync mode, lock, waiting room, privacy and permissions arrive through the public
 * methods. They are cached in fields and pushed into the adapter. Switch flips come back from the
 * adapter's listener into _onSwitchBottomChecked, which calls the control kit, writes preferences
 * or notifies SetViewListener. The local camera preview row is attached to the engine after the
 * show animation and when scrolled into view, and detached on dismiss, backgrounding or scrolling
 * away; createView must run before the methods that reach mAdapter or mRecyclerView.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tb.mtgengine.mtg.macros.MtgMeetingAttribute;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUIMeetingInfo;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUIBubbleToastUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.adapter.MtgStickHeaderDecoration;
import tb.mtguiengine.mtgui.view.adapter.MtgUIMeetingSetViewAdapter;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.chat.MtgGroupingMessageManage;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;

public class MtgUIMeetingSetView extends MtgUIBasePopupContent {

    private View mSetView;
    /**
     * mSetLockMeetingState lets one lock-switch event pass without being acted on (see
     * onLockMeetingStatusChanged). The four permission and control flags hold whatever their
     * setters last received, and are copied into the switches on onShow and onModifyHost.
     */
    boolean mSetLockMeetingState, mCreateWhiteBoardPermisson, mCreateScreenSharePermission, mCreateWaterMarkPermission, mAutoOpenVideoControl;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * The preview is re-evaluated only when scrolling settles, so the camera is not started and
     * stopped on every frame of a fling.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                _openOrClosePreviewVideo();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private LinearLayoutManager mLayoutManager;
    private MtgUIMeetingSetViewAdapter mAdapter;
    /**
     * Highest selectable video profile, 1 to 4, derived from the clarity parameter in
     * onJoinSucess. It stays 0 until then, and that 0 is what the adapter receives if the view is
     * built before the join.
     */
    private int mMaxVideoProfile;
    private OutSideClickListener outSideClickListener;
    /**
     * Nineteen title strings in the same order as the ItemViewType constants, so index n lines up
     * with the constant whose value is n.
     */
    public static int[] stringResIDs = {R.string.mtgui_toolbar_setting, R.string.mtgui_toolbar_safe_setting, R.string.mtgui_meeting_set_lock, R.string.mtgui_meeting_set_open_waitingroom, R.string.mtgui_meeting_set_open_focus_mode, R.string
            .mtgui_meeting_set_allow_non_enterprise_join, R.string.mtgui_toolbar_meeting_setting, R.string.mtgui_meeting_set_joom_room_hint, R.string.mtgui_meeting_set_create_screen_share_enable, R.string
            .mtgui_meeting_set_create_white_board_enable, R.string.mtgui_meeting_set_talking, R.string.mtgui_meeting_set_watermark, R.string.mtgui_meeting_set_auto_open_video, R.string
            .mtgui_meeting_set_show_network_data, R.string.mtgui_meeting_set_conf_mode, R.string.mtgui_meeting_set_follow_host, R.string.mtgui_toolbar_self_setting, R.string.mtgui_meeting_set_definition, R.string
            .mtgui_meeting_set_camera};
    /**
     * Row icons parallel to stringResIDs, entry by entry. Several rows share a drawable: waiting
     * room, focus mode and enterprise use one icon, and conf mode and follow presenter use
     * another.
     */
    public static int[] iconResIDs = {R.drawable.close_hover, R.drawable.mtgui_setting_item_title_safe, R.drawable.mtgui_setting_lock_meeting, R.drawable.mtgui_meeting_setting_icon, R.drawable
            .mtgui_meeting_setting_icon, R.drawable.mtgui_meeting_setting_icon, R.drawable.mtgui_setting_item_title_set, R.drawable.mtgui_setting_user_join_meeting_prompt, R.drawable
            .mtgui_meeting_set_screen_share, R.drawable.drawingboard_hover, R.drawable.mtgui_meeting_set_talking, R.drawable.mtgui_meeting_set_watermark, R.drawable.mtgui_meeting_set_auto_open_video, R.drawable
            .mtgui_meeting_set_network, R.drawable.mtgui_meeting_set_conf_mode, R.drawable.mtgui_meeting_set_conf_mode, R.drawable.mtgui_setting_item_title_self, R.drawable.mtgui_meeting_set_definition, R.drawable
            .mtgui_meeting_set_video};
    private SetViewListener mSetViewListener;
    /**
     * Last known meeting states, cached so that _initView can seed the switches when the view is
     * created after the events arrived.
     */
    private boolean mMeetingPrivacy, mWaitingRoomOpened, mMeetingLocked;

    public MtgUIMeetingSetView(Context context) {
        mContext = context;
    }

    /**
     * 根据view的显示位置更新预览视频开启或者关闭
     */
    private void _openOrClosePreviewVideo() {
        // Both ends of the range are inclusive, and partly visible rows count as visible. Example:
        // with visible rows 3..9 and the preview at 12, the preview is removed; with the preview
        // at 5 it is added.
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int previewPosition = mAdapter.getItemDataPosition(ItemViewType.TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW);
        if ((firstVisibleItemPosition <= previewPosition) && (previewPosition <= lastVisibleItemPosition)) {
            _addVideoPreview();
        } else {
            _removeVideoPreview();
        }
        LocalTRCLOG.info("_openOrClosePreviewVideo() firstVisible=" + firstVisibleItemPosition + ",lastVisible=" + lastVisibleItemPosition + ", previewItemPosition=" + previewPosition);
    }

    public void setAppEnterBackground(boolean backgroud) {
        // Only a shown popup holds the preview, so a hidden one is left alone in both directions.
        if (backgroud) {
            if (!isHidden()) {
                _removeVideoPreview();
            }
        } else {
            if (!isHidden()) {
                _addVideoPreview();
            }
        }
    }

    @Override
    public void setUserInfo(MtgUIUser userInfo) {
        super.setUserInfo(userInfo);
    }

    public void onJoinSucess() {
        // Clarity is read as "width*height" (default "1920*1080"), and only the width picks the
        // profile. For example, "640*480" splits into ["640","480"] and gives profile 2, while an
        // unlisted width such as "800" keeps the preset 3.
        String clarity = mMtgControlKit.findParamString("clarity", "1920*1080");
        String[] split = clarity.split("\\*");
        // 根据最大分辨率宽度确定最高视频档位
        mMaxVideoProfile = 3;
        switch (split[0]) {
            case "320":
                mMaxVideoProfile = 1;
                break;
            case "640":
                mMaxVideoProfile = 2;
                break;
            case "1280":
                mMaxVideoProfile = 3;
                break;
            case "1920":
                mMaxVideoProfile = 4;
                break;
            default:
                break;
        }
        // A stored -1 means no saved choice, so the meeting default becomes the max profile,
        // except that a max of 4 defaults to 3. A saved profile above the new max (say 4 saved,
        // max 2) is reset to -1 and the meeting falls back to the max. A saved value within range
        // is not touched here.
        int videoProfile = SharedPreferencesUtils.getVideoProfile(mContext);
        if (videoProfile == -1) {
            MtgUIMeetingInfo.setVideoProfile(mMaxVideoProfile == 4 ? 3 : mMaxVideoProfile);
        } else if (videoProfile > mMaxVideoProfile) {
            SharedPreferencesUtils.setVideoProfile(mContext, -1);
            MtgUIMeetingInfo.setVideoProfile(mMaxVideoProfile);
        }
        // The adapter exists only after createView. Before that the max is just stored, and
        // _initView hands it over.
        if (mAdapter != null) {
            mAdapter.setMaxVideoProfile(mMaxVideoProfile);
            mAdapter.updateItem(ItemViewType.TYPE_MEETING_SET_DEFINITION);
        }
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        mContext = context;
        // Inflated with attachToRoot false, so the returned view is not yet added to parent.
        // _initListener must follow _initView because it registers on mRecyclerView.
        mSetView = LayoutInflater.from(mContext).inflate(R.layout.view_meeting_set, parent, false);
        _initView(mSetView);
        _initListener();
        return mSetView;
    }

    private void _initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.rv_setting_list_view);
        // The adapter gets its profile limit, control kit and user before it is set on the list,
        // so its first binding already has them.
        mAdapter = new MtgUIMeetingSetViewAdapter(mContext);
        mLayoutManager = new LinearLayoutManager(mContext);
        mAdapter.setMaxVideoProfile(mMaxVideoProfile);
        mAdapter.setMtgControlKit(mMtgControlKit);
        mAdapter.setUserInfo(mUserInfo);
        /** 滚动方向为垂直方向 */
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MtgStickHeaderDecoration(mRecyclerView));
        // Only the initial radio-group visibility. For non-live users, onShow recomputes it in
        // _updateViewVisiblity from host, presenter and sync type.
        if (mMtgControlKit.isSelfHost() || mMtgControlKit.isSelfPresenter()) {
            mAdapter.updateRadioGroupVisible(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, false);
        } else {
            mAdapter.updateRadioGroupVisible(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, true);
        }
        // Titles are format strings filled with a role or meeting-name word, so one resource
        // serves several wordings.
        mAdapter.updateItemTitleName(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, String.format(mContext.getString(R.string.mtgui_meeting_set_follow_host), mContext.getString(R.string
                .mtgui_public_meeting_host_name)));
        // 加锁会议名称
        mAdapter.updateItemTitleName(ItemViewType.TYPE_MEETING_SET_LOCK, String.format(mContext.getResources().getString(R.string.mtgui_meeting_set_lock), mContext.getResources().getString(R.string
                .mtgui_public_meeting_name)));
        // The switches are seeded from cached fields, the engine manager and preferences. Events
        // that arrive later update the adapter directly through the setters below.
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_LOCK, mMeetingLocked);
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_FOCUS_MODE, MtgEngineMgr.getInstance().isFocusMode());
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_WAITING_ROOM, mWaitingRoomOpened);
        // 企业版会议
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION, !mMeetingPrivacy);
        //加入房间音效提示
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_JOIN_ROOM_HINT, SharedPreferencesUtils.isPlayJoinRoomHint(mContext));
        //说话用户高亮
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_TALKING, SharedPreferencesUtils.getTalkingUserShowed(mContext));
        // All row interactions come through this listener. The close row acts like an outside tap,
        // switch and definition changes go to the private handlers, and binding the preview row
        // re-applies the z-order to its SurfaceView.
        mAdapter.setOnSetViewItemListener(new MtgUIMeetingSetViewAdapter.OnSetViewItemListener() {
            @Override
            public void onSetViewCloseClicked() {
                if (outSideClickListener != null) {
                    outSideClickListener.onOutSideClickListener();
                }
            }

            @Override
            public void onSwitchBottomChecked(ItemViewType type, boolean isChecked) {
                _onSwitchBottomChecked(type, isChecked);
            }

            @Override
            public void onItemDefinitionChangeListener(int videoProfile) {
                _onDefinitionCheckedChanged(videoProfile);
            }

            @Override
            public void onLocalVideoPreviewBind() {
                refreshPreviewVideoZOrder();
            }
        });
    }

    /**
     * Dispatches a flipped switch by row type. Some cases read the adapter's stored checked state
     * and others use isChecked. Rows tied to meeting attributes send a fresh MtgMeetingAttribute
     * with a case-specific updateFlag, and the result code is only logged.
     */
    private void _onSwitchBottomChecked(ItemViewType type, boolean isChecked) {
        switch (type) {
            case TYPE_MEETING_SET_LOCK:
                // One-shot guard. When onLockMeetingStatusChanged was called with fromSetting
                // true, the next lock event clears the flag and returns without calling
                // lockMeeting or unlockMeeting, so a state reported by the meeting is not sent
                // straight back.
                if (mSetLockMeetingState) {
                    mSetLockMeetingState = false;
                    return;
                }
                if (mAdapter.isSWitchBottomChecked(ItemViewType.TYPE_MEETING_SET_LOCK)) {
                    mMtgControlKit.lockMeeting();
                } else {
                    mMtgControlKit.unlockMeeting();
                }
                break;
            case TYPE_MEETING_SET_WAITING_ROOM:
                MtgMeetingAttribute attributeWaitingRoom = new MtgMeetingAttribute();
                attributeWaitingRoom.updateFlag = 8L;
                // Turning the waiting room off also closes it in the grouping message manager
                // before the attribute is sent.
                if (mAdapter.isSWitchBottomChecked(ItemViewType.TYPE_MEETING_SET_WAITING_ROOM)) {
                    attributeWaitingRoom.waitingRoomStatus = true;
                } else {
                    attributeWaitingRoom.waitingRoomStatus = false;
                    MtgGroupingMessageManage.getInstance().closeWaitingRoom();
                }
                TRCLOG.info("setMeetingAttribute,waiting room,ret =" + mMtgControlKit.setMeetingAttribute(attributeWaitingRoom));
                break;
            case TYPE_MEETING_SET_FOCUS_MODE:
                MtgMeetingAttribute attributeFocus = new MtgMeetingAttribute();
                attributeFocus.updateFlag = 16L;
                if (mAdapter.isSWitchBottomChecked(ItemViewType.TYPE_MEETING_SET_FOCUS_MODE)) {
                    // If the don't-show-again preference is set, focus mode is sent at once.
                    // Otherwise the tips dialog decides: its first listener turns the switch back
                    // off and sends nothing, and the second sends focusModeStatus true.
                    // attributeFocus is captured by that second listener, so it goes out only on
                    // confirmation.
                    if (SharedPreferencesUtils.getFocusModeNotNoticeSelected(mContext)) {
                        attributeFocus.focusModeStatus = true;
                        TRCLOG.info("setMeetingAttribute,focus mode,ret =" + mMtgControlKit.setMeetingAttribute(attributeFocus));
                    } else {
                        MtgUIDialogMgr.getInstance().showOpenFocusModeTips(new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_FOCUS_MODE, false);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                attributeFocus.focusModeStatus = true;
                                TRCLOG.info("setMeetingAttribute,focus mode,ret =" + mMtgControlKit.setMeetingAttribute(attributeFocus));
                            }
                        });
                    }
                } else {
                    // Turning focus mode off sends at once, with no dialog.
                    attributeFocus.focusModeStatus = false;
                    TRCLOG.info("setMeetingAttribute,focus mode,ret =" + mMtgControlKit.setMeetingAttribute(attributeFocus));
                }
                break;
            case TYPE_MEETING_SET_ENTERPRISE_EDITION:
                MtgMeetingAttribute attribute = new MtgMeetingAttribute();
                attribute.updateFlag = 4L;
                // The switch is the inverse of privacy. Checked means meetingPrivacy false, and
                // only that direction shows the privacy notice dialog before the attribute is
                // sent.
                if (mAdapter.isSWitchBottomChecked(ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION)) {
                    attribute.meetingPrivacy = false;
                    MtgUIDialogMgr.getInstance().showMeetingPrivacyNoticeDlg(null);
                } else {
                    attribute.meetingPrivacy = true;
                }
                TRCLOG.info("setMeetingAttribute,ret =" + mMtgControlKit.setMeetingAttribute(attribute));
                break;
            case TYPE_MEETING_JOIN_ROOM_HINT:
                SharedPreferencesUtils.setIsPlayJoinRoomHint(mContext, isChecked);
                break;
            case TYPE_MEETING_CREATE_SCREEN_SHARE:
                // The permission and control numbers go to the control kit as they are: checked
                // adds, unchecked removes. The cached permission flags are not updated here; they
                // change only through their setters.
                if (isChecked) {
                    mMtgControlKit.addGlobalPermission(16, true);
                } else {
                    mMtgControlKit.removeGlobalPermission(16, true);
                }
                break;
            case TYPE_MEETING_CREATE_WHITE_BOARD:
                if (isChecked) {
                    mMtgControlKit.addGlobalPermission(8, true);
                } else {
                    mMtgControlKit.removeGlobalPermission(8, true);
                }
                break;
            case TYPE_MEETING_SET_TALKING:
                // The choice is saved and also applied at once to the bubble toast helper, so the
                // highlight changes without reopening the popup.
                SharedPreferencesUtils.setTalkingUserShowed(mContext, isChecked);
                MtgUIBubbleToastUtils.get().setTalkingUserEnable(isChecked);
                break;
            case TYPE_MEETING_CREATE_WATER_MARK:
                if (isChecked) {
                    mMtgControlKit.addGlobalPermission(64, true);
                } else {
                    mMtgControlKit.removeGlobalPermission(64, true);
                }
                break;
            case TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO:
                if (isChecked) {
                    mMtgControlKit.addGlobalControl(2);
                } else {
                    mMtgControlKit.removeGlobalControl(2);
                }
                break;
            case TYPE_MEETING_SET_NETWORK:
                // The choice is saved, and the SetViewListener is told so it can update the
                // network display.
                SharedPreferencesUtils.setShowNetwork(mContext, isChecked);
                if (mSetViewListener != null) {
                    mSetViewListener.onShowNetworkChange(isChecked);
                }
                break;
            case TYPE_MEETING_SET_FOLLOW_PRESENTER:
                // Checked maps to follow type 1 and unchecked to 2, the value this class treats as
                // manual follow.
                mMtgControlKit.setFollowPresenterType(isChecked ? 1 : 2);
            default:
                break;
        }
    }

    /**
     * The raw choice is saved first, so -1 is stored as -1; then -1 is resolved to the effective
     * profile, the max capped at 3 (max 4 gives 3, max 2 gives 2). The resolved value goes to
     * meeting info and to the engine's "video-default" profile, and restarts the local preview at
     * that quality.
     */
    private void _onDefinitionCheckedChanged(int videoProfile) {
        SharedPreferencesUtils.setVideoProfile(mContext, videoProfile);
        if (-1 == videoProfile) {
            videoProfile = mMaxVideoProfile == 4 ? 3 : mMaxVideoProfile;
        }
        MtgUIMeetingInfo.setVideoProfile(videoProfile);
        MtgEngineMgr.getInstance().doSetVideoProfile("video-default", videoProfile);
        int ret = mMtgEngine.startPreview(videoProfile);
        LocalTRCLOG.info("set, startPreview, RET = " + ret + ",,videoProfile" + videoProfile);
    }

    private void _initListener() {
        // Tapping outside the list closes the popup the same way as the close row inside the list.
        mSetView.findViewById(R.id.ll_dismiss_normal_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (outSideClickListener != null) {
                    outSideClickListener.onOutSideClickListener();
                }
            }
        });

        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    public View addContentView(Context context, ViewGroup rootView) {
        return super.addContentView(context, rootView);
    }

    @Override
    public void removeContentView() {
        super.removeContentView();
    }

    @Override
    public void onShow() {
        // Live users get no video profile or preview refresh. The rest is recomputed on each show,
        // because events that arrive while hidden skip the UI, and the list then returns to the
        // top.
        if (!mUserInfo.isLiveUser()) {
            _updateVideoProfile();
            _updateVideoPreView();
        }
        _updateShowNetwork();
        _updateLiveUI();
        _updateCreateWhiteBoardPermisson();
        _updateCreateScreenSharePermission();
        _updateCreateWaterMarkPermission();
        _updateAutoOpenVideoControl();
        _updateConfigStatusUI();
        _scrollListViewToTop();
    }

    private void _scrollListViewToTop() {
        // mRecyclerView is null after uninitModule, and then the scroll is skipped.
        RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    private void _updateConfigStatusUI() {
        // Sync type 2 counts as free mode and follow type 2 as manual follow; any other value
        // counts as follow or auto-follow.
        if (!mUserInfo.isLiveUser()) {
            boolean isSelfHost = mMtgControlKit.isSelfHost();
            boolean isSelfPresenter = mMtgControlKit.isSelfPresenter();
            //true ：跟随， false：自由
            boolean isRBModeFollow = mMtgControlKit.getMeetingSyncType() != 2;
            //true ：自动跟随， false：手动跟随
            boolean isSwitchBottomFollowPresenterChecked = mMtgControlKit.getFollowPresenterType() != 2;
            // Mode radios first, then the follow switch, then row visibility and the mode title.
            _updateSynchrMode(isSelfHost, isSelfPresenter, isRBModeFollow);
            _updateFollowPresenter(isSelfHost, isSelfPresenter, isRBModeFollow, isSwitchBottomFollowPresenterChecked);
            _updateViewVisiblity(isSelfHost, isSelfPresenter, mMtgControlKit.getMeetingSyncType());
        }
    }

    @Override
    public void onShowWithAnimationEnd() {
        // The preview starts only after the show animation has finished, not in onShow.
        _addVideoPreview();
    }

    @Override
    protected void onDismiss() {
        // The camera preview is stopped before the dismiss is reported to the listener.
        _removeVideoPreview();
        if (mSetViewListener != null) {
            mSetViewListener.onMeetingSetViewDismiss(true);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // In portrait the popup's parent container is stretched to full height; other orientations
        // keep their layout params.
        if (orientation == Configuration.ORIENTATION_PORTRAIT && mRootView != null && mRootView.getParent() != null) {
            View view = (View) mRootView.getParent();
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // If the list is on screen during rotation, the listener gets false. Then the preview
        // row's visibility is checked again in the new layout.
        if (mSetViewListener != null && mRecyclerView != null && mRecyclerView.getVisibility() == View.VISIBLE) {
            mSetViewListener.onMeetingSetViewDismiss(false);
        }
        _openOrClosePreviewVideo();
    }

    private void _updateVideoProfile() {
        if (mAdapter != null) {
            mAdapter.updateVideoProfileUI();
        }
    }

    private void _updateVideoPreView() {
        if (mAdapter != null) {
            mAdapter.updateVideoPreView();
        }
    }

    private void _updateShowNetwork() {
        // The value is read from meeting info, not from preferences.
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_NETWORK, MtgUIMeetingInfo.getShowNetwork());
    }

    /**
     * Handles a presenter change for this user. Becoming presenter forces follow type 2; losing it
     * re-applies the meeting sync type as the follow type, passing isSelfPresenter false so that
     * only a host keeps its setting. While shown, the UI is refreshed with newUid, not the control
     * kit, deciding whether this user is now presenter.
     */
    public void onModifyPresenter(int preUid, int newUid) {
        if (mUserInfo.isLiveUser()) {
            return;
        }

        if (newUid == mUserInfo.getUid()) {
            mMtgControlKit.setFollowPresenterType(2);
        } else {
            if (preUid == mUserInfo.getUid()) {
                boolean isSelfHost = mMtgControlKit.isSelfHost();
                _setFollowPresenter(mMtgControlKit.getMeetingSyncType(), isSelfHost, false);
            }
        }
        if (!isHidden()) {
            _updateViewVisiblity(mMtgControlKit.isSelfHost(), (newUid == mUserInfo.getUid()), mMtgControlKit.getMeetingSyncType());
            _updateVideoPreView();
        }
    }

    /**
     * Live users copy the sync type straight into their follow type and skip all UI work.
     */
    public void onModifyMeetingSynchr(int type) {
        if (mUserInfo.isLiveUser()) {
            mMtgControlKit.setFollowPresenterType(type);
            return;
        }
        // 主持人
        boolean isSelfHost = mMtgControlKit.isSelfHost();
        // 主讲人
        boolean isSelfPresenter = mMtgControlKit.isSelfPresenter();
        // 设置同步跟随
        _setFollowPresenter(type, isSelfHost, isSelfPresenter);
        if (!isHidden()) {
            //true ：跟随， false：自由
            boolean isRBModeFollow = type != 2;
            // 更新sync模式相关UI
            _updateSynchrMode(isSelfHost, isSelfPresenter, isRBModeFollow);
            // 更新跟随主持人模式显示及开关状态
            _updateFollowPresenter(isSelfHost, isSelfPresenter, isRBModeFollow, mMtgControlKit.getFollowPresenterType() != 2);
            // 更新界面可见性
            _updateViewVisiblity(isSelfHost, isSelfPresenter, mMtgControlKit.getMeetingSyncType());
        }
    }

    /**
     * Hosts and presenters drive sync, so only a plain attendee takes the meeting's sync type as
     * its own follow type.
     */
    private void _setFollowPresenter(int type, boolean isSelfHost, boolean isSelfPresenter) {
        if (!isSelfPresenter && !isSelfHost) {
            mMtgControlKit.setFollowPresenterType(type);
        }
    }

    /**
     * The radio buttons and their group are enabled only for host or presenter. The checked button
     * shows the current mode to everyone.
     */
    private void _updateSynchrMode(boolean isSelfHost, boolean isSelfPresenter, boolean isRBModeFollow) {
        // 主持或主讲
        if (isSelfPresenter || isSelfHost) {
            mAdapter.updateRBModeFollowEnabled(true);
            mAdapter.updateRBModeFreedomEnabled(true);
            mAdapter.updateRadioGroupEnabled(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, true);
        } else {
            mAdapter.updateRBModeFollowEnabled(false);
            mAdapter.updateRBModeFreedomEnabled(false);
            mAdapter.updateRadioGroupEnabled(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, false);
        }
        mAdapter.updateRBModeFollowChecked(isRBModeFollow);
        mAdapter.updateRBModeFreedomChecked(!isRBModeFollow);
    }

    private void _updateFollowPresenter(boolean isSelfHost, boolean isSelfPresenter, boolean isRBModeFollow, boolean isChecked) {
        // The switch is usable when this user is not presenter and is either host or in free mode.
        // Example: an attendee in follow mode gives false and (false or false), so the switch is
        // disabled with dimmed text; the same attendee in free mode gets it enabled.
        if (!isSelfPresenter && (isSelfHost || !isRBModeFollow)) {
            // 跟随主讲/主持
            mAdapter.updateSwitchBottomEnabled(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, true);
            mAdapter.updateItemTextColor(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, R.color.white);
        } else {
            mAdapter.updateSwitchBottomEnabled(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, false);
            mAdapter.updateItemTextColor(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, R.color.mtgui_20percent_opaque_white);
        }
        mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, isChecked);
    }

    /**
     * Host and presenter see the radio group under the plain mode title. Others lose the group and
     * see the current mode appended to the title as follow or free. The follow-presenter row shows
     * for a host who is not presenter and for an attendee in free mode.
     */
    private void _updateViewVisiblity(boolean isSelfHost, boolean isSelfPresenter, int meetingSyncType) {
        boolean isGlobalFollow = meetingSyncType != 2;
        String modRadioTitle;
        //主持人
        if (isSelfHost) {
            mAdapter.updateRadioGroupVisible(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, true);
            modRadioTitle = String.format(mContext.getResources().getString(R.string.mtgui_meeting_set_conf_mode), mContext.getResources().getString(R.string
                    .mtgui_public_meeting_name));
            if (isSelfPresenter) {
                // 主持人同时为主讲
                mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, false);
            } else {
                mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, true);
            }
        } else {
            if (isSelfPresenter) {  //主讲
                mAdapter.updateRadioGroupVisible(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, true);
                modRadioTitle = String.format(mContext.getResources().getString(R.string.mtgui_meeting_set_conf_mode), mContext.getResources().getString(R.string
                        .mtgui_public_meeting_name));
                mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, false);
            } else {
                //其他人
                mAdapter.updateRadioGroupVisible(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, false);
                if (isGlobalFollow) {
                    modRadioTitle = String.format(mContext.getResources().getString(R.string.mtgui_meeting_set_conf_mode), mContext.getResources().getString(R.string
                            .mtgui_public_meeting_name)) + " : " + mContext.getResources().getString(R.string.mtgui_meeting_set_conf_mode_follow);
                    // 同步会议模式为 跟随主讲
                    mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, false);
                } else {
                    modRadioTitle = String.format(mContext.getResources().getString(R.string.mtgui_meeting_set_conf_mode), mContext.getResources().getString(R.string
                            .mtgui_public_meeting_name)) + " : " + mContext.getResources().getString(R.string.mtgui_meeting_set_conf_mode_free);
                    mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOLLOW_PRESENTER, true);
                }
            }
        }
        mAdapter.updateItemTitleName(ItemViewType.TYPE_MEETING_CONF_MODE_SETTINGS, modRadioTitle);
    }

    /**
     * Skipping while hidden is fine: onShow runs _updateConfigStatusUI, which rebuilds this from
     * the control kit.
     */
    public void onModifyFollowPresenter(int newFollowType) {
        if (mUserInfo.isLiveUser()) {
            return;
        }

        // 若界面为不可见状态, 则无须更新可见性
        if (isHidden()) {
            return;
        }

        boolean isSelfHost = mMtgControlKit.isSelfHost();
        boolean isSelfPresenter = mMtgControlKit.isSelfPresenter();
        _updateFollowPresenter(isSelfHost, isSelfPresenter, mMtgControlKit.getMeetingSyncType() != 2, newFollowType != 2);
    }

    /**
     * Every host-only row is recomputed with newUid as the host test, and then the cached switch
     * states are re-applied. Nothing happens before the adapter exists.
     */
    public void onModifyHost(int preUid, int newUid) {
        boolean isSelfHost = newUid == mUserInfo.getUid();
        if (mAdapter != null) {
            _updateFollowPresenterView(preUid, newUid);
            _updateVisibleCreateWhiteBoardView(isSelfHost);
            _updateCreateWhiteBoardPermisson();
            _updateVisibleCreateScreenShareView(isSelfHost);
            _updateCreateScreenSharePermission();
            _updateVisibleCreateWaterMarkView(isSelfHost);
            _updateCreateWaterMarkPermission();
            _updateVisibleAutoOpenVideoView(isSelfHost);
            _updateAutoOpenVideoControl();
            _updateVisibleMeetingSafeSet(isSelfHost);
            _updateVideoPreView();
        }
    }

    /**
     * Becoming host forces follow type 2. Losing host re-applies the sync type as the follow type
     * unless this user is still presenter.
     */
    private void _updateFollowPresenterView(int preUid, int newUid) {
        if (mUserInfo.isLiveUser()) {
            return;
        }
        if (newUid == mUserInfo.getUid()) {
            mMtgControlKit.setFollowPresenterType(2);
        } else {
            if (preUid == mUserInfo.getUid()) {
                _setFollowPresenter(mMtgControlKit.getMeetingSyncType(), false, mMtgControlKit.isSelfPresenter());
            }
        }

        if (!isHidden()) {
            _updateViewVisiblity(newUid == mUserInfo.getUid(), mMtgControlKit.isSelfPresenter(), mMtgControlKit.getMeetingSyncType());
        }
    }

    /**
     * Re-applies the cached white board flag without changing the row's visibility.
     */
    private void _updateCreateWhiteBoardPermisson() {
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_CREATE_WHITE_BOARD, mCreateWhiteBoardPermisson);
        }
    }

    private void _updateVisibleCreateWhiteBoardView(boolean isHost) {
        //控制端参数获取是否开启白版
        boolean openWhiteBoard = mMtgControlKit.findParamBool("mcWb", false);
        if (openWhiteBoard && isHost) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_CREATE_WHITE_BOARD, true);
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_CREATE_WHITE_BOARD, false);
        }
    }

    private void _updateCreateScreenSharePermission() {
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_CREATE_SCREEN_SHARE, mCreateScreenSharePermission);
        }
    }

    private void _updateCreateWaterMarkPermission() {
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_CREATE_WATER_MARK, mCreateWaterMarkPermission);
        }
    }

    private void _updateAutoOpenVideoControl() {
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO, mAutoOpenVideoControl);
        }
    }

    private void _updateVisibleCreateScreenShareView(boolean isHost) {
        // Same rule as the white board row, using the "desktopSharing" parameter.
        boolean openDesktopShare = mMtgControlKit.findParamBool("desktopSharing", false);
        if (openDesktopShare && isHost) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_CREATE_SCREEN_SHARE, true);
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_CREATE_SCREEN_SHARE, false);
        }
    }

    private void _updateVisibleCreateWaterMarkView(boolean isHost) {
        //只有主持人可以操作开关，与行业版本无关
        if (isHost) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_CREATE_WATER_MARK, true);
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_CREATE_WATER_MARK, false);
        }
    }

    private void _updateVisibleAutoOpenVideoView(boolean isHost) {
        // Shown only to a host whose token reports industry version 0.
        if (isHost && MtgEngineMgr.getInstance().getMtgToken().getIndustryVersion() == 0) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO, true);
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO, false);
        }
    }

    /**
     * Each of the four safety rows sets isShowSafeSettingTitle when shown, so the section title
     * appears only if at least one row under it does. Lock needs host. The other three need
     * meeting controller plus token conditions, and only the waiting room also requires IM mode to
     * be off.
     */
    private void _updateVisibleMeetingSafeSet(boolean isHost) {
        // 安全设置标题是否显示
        boolean isShowSafeSettingTitle = false;
        if (isHost) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_LOCK, true);
            isShowSafeSettingTitle = true;
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_LOCK, false);
        }
        // 企业版会议
        if (MtgEngineMgr.getInstance().isSelfMeetingController() && MtgEngineMgr.getInstance().getMtgToken().getEdition() != 0) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION, true);
            isShowSafeSettingTitle = true;
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION, false);
        }
        // 显示开启等待室
        if (MtgEngineMgr.getInstance().isSelfMeetingController() && MtgEngineMgr.getInstance().getMtgToken().getIsWaitingRoom() && !MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_WAITING_ROOM, true);
            isShowSafeSettingTitle = true;
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_WAITING_ROOM, false);
        }
        // 显示开启专注模式
        if (MtgEngineMgr.getInstance().isSelfMeetingController() && MtgEngineMgr.getInstance().getMtgToken().getIsWaitingRoom()) {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOCUS_MODE, true);
            isShowSafeSettingTitle = true;
        } else {
            mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_SET_FOCUS_MODE, false);
        }
        mAdapter.updateItemVisible(ItemViewType.TYPE_MEETING_ITEM_TITLE_SAFE_SETTING, isShowSafeSettingTitle);
    }

    @Override
    public void onUserVideoStatusChange(String uid, int state) {
        _updateVideoPreView();
    }

    @Override
    public void onUserVideoPermissionChange(String uid, int type) {
        _updateVideoPreView();
    }

    @Override
    public void onUserVideoReqPermissionChange(String uid, int type) {
        _updateVideoPreView();
    }

    @Override
    public void onUserVideoDeivceAdd(MtgUserVideo uservideo) {
    }

    @Override
    public void onUserVideoDeviceRemove(MtgUserVideo uservideo) {
    }

    /**
     * Does nothing until the adapter holds a preview container. The canvas is registered, the
     * preview starts with the profile stored in meeting info, and the surface is raised with
     * setZOrderOnTop, which draws it above the window so the popup does not hide it.
     */
    private void _addVideoPreview() {
        if (mAdapter == null || mAdapter.getVideoPreview() == null) {
            return;
        }
        mMtgEngine.addOrUpdatePreviewCanvas(mAdapter.getVideoPreview(), 3);
        mMtgEngine.startPreview(MtgUIMeetingInfo.getProfile());
        SurfaceView surfaceView = _findSurfaceView(mAdapter.getVideoPreview());
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Also called from the adapter listener after the preview row binds. Does nothing while hidden
     * or while there is no preview container.
     */
    public void refreshPreviewVideoZOrder() {
        if (isHidden()) {
            return;
        }
        if (mAdapter == null || mAdapter.getVideoPreview() == null) {
            return;
        }
        SurfaceView surfaceView = _findSurfaceView(mAdapter.getVideoPreview());
        if (surfaceView != null) {
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Depth-first search in child order: returns the first SurfaceView found, descending into
     * nested groups, or null when the tree has none.
     */
    private SurfaceView _findSurfaceView(ViewGroup vg) {
        int childCount = vg.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                if (child instanceof SurfaceView) {
                    return (SurfaceView) child;
                } else if (child instanceof ViewGroup) {
                    SurfaceView surfaceView = _findSurfaceView((ViewGroup) child);
                    if (surfaceView != null) {
                        return surfaceView;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Stops the preview before removing its canvas, the reverse of _addVideoPreview.
     */
    private void _removeVideoPreview() {
        if (mAdapter == null || mAdapter.getVideoPreview() == null) {
            return;
        }
        mMtgEngine.stopPreview();
        mMtgEngine.removePreviewCanvas(mAdapter.getVideoPreview());
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    /**
     * Removes the scroll listener and drops the list reference; _scrollListViewToTop checks for
     * that null.
     */
    public void uninitModule() {
        if(mRecyclerView != null){
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
    }

    public void setViewListener(SetViewListener listener) {
        mSetViewListener = listener;
    }

    private void _updateLiveUI() {
        if (mUserInfo.isLiveUser()) {
            mAdapter.setLiveUserModeEnable(true);
        } else {
            mAdapter.setLiveUserModeEnable(false);
            // 更新创建白板显示
            _updateVisibleCreateWhiteBoardView(mMtgControlKit.isSelfHost());
            // 更新发起桌面共享
            _updateVisibleCreateScreenShareView(mMtgControlKit.isSelfHost());
            // 更新创建水印显示
            _updateVisibleCreateWaterMarkView(mMtgControlKit.isSelfHost());
            // 开启入会音视频
            _updateVisibleAutoOpenVideoView(mMtgControlKit.isSelfHost());
            //开启会议安全相关的View
            _updateVisibleMeetingSafeSet(mMtgControlKit.isSelfHost());
        }
    }

    /**
     * The white board and screen share flags are only cached. They reach the UI on the next onShow
     * or onModifyHost.
     */
    public void setCreateWhiteBoardPermisson(boolean enable) {
        mCreateWhiteBoardPermisson = enable;
    }

    public void setCreateScreenSharePermission(boolean enable) {
        mCreateScreenSharePermission = enable;
    }

    /**
     * Pushed to the UI at once only for the host, because the row is hidden for everyone else.
     */
    public void setCreateWaterMarkPermission(boolean enable) {
        mCreateWaterMarkPermission = enable;

        if (MtgEngineMgr.getInstance().isSelfHost()) {
            _updateCreateWaterMarkPermission();
        }
    }

    public void setAutoOpenVideoControl(boolean enable) {
        mAutoOpenVideoControl = enable;
        // Same rule as watermark: only the host sees this switch change immediately.
        if (MtgEngineMgr.getInstance().isSelfHost()) {
            _updateAutoOpenVideoControl();
        }
    }


    public void setWaitingRoomOpen(boolean isOpen) {
        // Cached so that _initView can seed the switch if the view is built later.
        mWaitingRoomOpened = isOpen;
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_WAITING_ROOM, mWaitingRoomOpened);
        }
    }

    /**
     * Focus mode is not cached here; _initView reads it from the engine manager instead.
     */
    public void setFocusModeOpen(boolean isOpen) {
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_FOCUS_MODE, isOpen);
        }
    }

    public void setMeetingPrivacy(boolean isPrivacy) {
        // Privacy true shows the enterprise switch off, matching the inverse mapping in
        // _onSwitchBottomChecked.
        mMeetingPrivacy = isPrivacy;
        if (mAdapter != null) {
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_ENTERPRISE_EDITION, !mMeetingPrivacy);
        }
    }

    /**
     * 通知加锁状态改变
     */
    public void onLockMeetingStatusChanged(boolean locked, boolean fromSetting) {
        // The guard is set only when the adapter exists, right before the switch update that could
        // come back as a lock event. A fromSetting of false clears any leftover guard.
        mMeetingLocked = locked;
        if (mAdapter != null) {
            mSetLockMeetingState = fromSetting;
            mAdapter.updateItemSwitchButtonChecked(ItemViewType.TYPE_MEETING_SET_LOCK, locked);
        }
    }

    public void setOutSideClickListener(OutSideClickListener listener) {
        outSideClickListener = listener;
    }

    /**
     * Row kinds of the settings list. Their values run from 0x00 to 0x12 in declaration order, the
     * same order as stringResIDs and iconResIDs.
     */
    public enum ItemViewType {
        TYPE_MEETING_SET_HEAD_TITLE(0x00), TYPE_MEETING_ITEM_TITLE_SAFE_SETTING(0x01), TYPE_MEETING_SET_LOCK(0x02), TYPE_MEETING_SET_WAITING_ROOM(0x03), TYPE_MEETING_SET_FOCUS_MODE(0x04), TYPE_MEETING_SET_ENTERPRISE_EDITION
                (0x05), TYPE_MEETING_ITEM_TITLE_MEETING_SETTING(0x06), TYPE_MEETING_JOIN_ROOM_HINT(0x07), TYPE_MEETING_CREATE_SCREEN_SHARE(0x08), TYPE_MEETING_CREATE_WHITE_BOARD(0x09), TYPE_MEETING_SET_TALKING(
                0x0a), TYPE_MEETING_CREATE_WATER_MARK(0x0b), TYPE_MEETING_SET_AUTO_OPEN_AUDIO_VIDEO(
                0x0c), TYPE_MEETING_SET_NETWORK(0x0d), TYPE_MEETING_CONF_MODE_SETTINGS(0x0e), TYPE_MEETING_SET_FOLLOW_PRESENTER(0x0f), TYPE_MEETING_ITEM_TITLE_SELF_SETTING(0x10), TYPE_MEETING_SET_DEFINITION(
                0x11), TYPE_MEETING_SET_LOCAL_VIDEO_PREVIEW(0x12);
        public int value;

        ItemViewType(int value) {
            this.value = value;
        }
    }

    public interface OutSideClickListener {
        void onOutSideClickListener();
    }

    /**
     * onMeetingSetViewDismiss gets true from onDismiss and false from a rotation while the list is
     * visible.
     */
    public interface SetViewListener {
        void onShowNetworkChange(boolean showNetwork);
        void selectPic(String filePath);
        void onMeetingSetViewDismiss(boolean visibleStatus);
    }


}
