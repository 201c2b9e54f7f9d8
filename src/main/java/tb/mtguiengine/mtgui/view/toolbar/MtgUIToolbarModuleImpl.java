/*
 * Runs the in-meeting toolbar overlay. It inflates a top bar, a bottom bar, a draggable floating
 * audio button and a network-statistics panel into a parent view, then turns engine callbacks
 * (join, leave, host change, permissions, audio routing, volume, local media status) into icon,
 * text and visibility updates. Button taps either pass a numeric menu code to the ToolbarListener
 * or act directly through the control kit and engine: audio and video toggles, loudspeaker and
 * hand raise. A single Handler queues every timed job: auto-hide, bubble hints, the two-minute
 * hand timeout, and one-second refresh loops for the meeting clock and network data. Call
 * initModule first, then createView; destroyView and onLeaveMeeting stop the jobs and detach
 * observers.
 */
package tb.mtguiengine.mtgui.view.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.listener.IMtgUIUserInfoListener;
import tb.mtguiengine.mtgui.model.MtgUIMeetingInfo;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.module.video.view.MtgAudioVolumeView;
import tb.mtguiengine.mtgui.utils.MtgUIClickUtils;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUIUserStatusModule;
import tb.mtguiengine.mtgui.utils.NotchInScreenUtils;
import tb.mtguiengine.mtgui.view.base.MtgUIBaseBubbleTextView;
import tb.mtguiengine.mtgui.view.base.MtgUIBaseDragView;
import tb.mtguiengine.mtgui.view.base.MtgUIBaseImageTextView;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.whiteboard.util.MtgUIScreenUtil;

/**
 * One instance serves as the click listener for every toolbar button and, after setUserInfo, as
 * the listener for the current user's state changes.
 */
public class MtgUIToolbarModuleImpl extends IMtgUIUserInfoListener implements IMtgUIToolbarKit, View.OnClickListener {

    /**
     * Message codes for mHandler. Each names one delayed job, so hasMessages and removeMessages
     * with a code check or cancel only that job and leave the others queued.
     */
    private static final int MSG_WHAT_HAND_UP = 1;
    private static final int MSG_WHAT_TIME_SHOW = 2;
    private static final int MSG_WHAT_NET_WORD_SHOW = 3;
    private static final int MSG_WHAT_HIDE_TOOL_BAR_SHOW = 4;
    private static final int MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST = 5;
    private static final int MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST = 6;
    private static final int MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST = 7;

    /**
     * Fetched from the engine in initModule. Host checks, hand raise and lower, permission grants
     * and server timestamps all go through it, and several callbacks use it without a null check.
     */
    private MtgControlKit mMtgControlKit;

    private ViewGroup mToolbarView;

    /**
     * True until the first showToolbar. That call makes the bars visible directly instead of
     * sliding them in, and every later show animates.
     */
    private boolean mIsFirstShowToolbar = true;
    /**
     * Logical toolbar state. The animation end handlers read it to decide whether to hide their
     * view, so it is assigned before any animation starts.
     */
    private boolean mShowToolbarView = false;

    private Context mContext;

    private ViewGroup mLlTop;
    private MtgUIBaseImageTextView mUserListView;
    private MtgUIBaseImageTextView mMoreView;
    private MtgUIBaseImageTextView mShareView;
    private MtgUIBaseImageTextView mExitView;
    private TextView mTvTime;
    private TextView mTvName;
    private TextView mTvMeetingId;

    private ViewGroup mLlBottom;
    private MtgUIBaseImageTextView mVideoView;
    private MtgUIBaseImageTextView mAudioView;
    private MtgUIBaseImageTextView mTrumpetView;
    private MtgUIBaseImageTextView mLoudSpeaker;
    private ImageView mOrientationIv;

    private View mNetworkDataView;
    private RelativeLayout mRlNetworkStream;
    private ListView mLvNetworkDataList;
    private TextView mTvNetworkUpstream;
    private TextView mTvNetworkDownstream;
    private TextView mTvVersion;
    private ImageView mFloatAudioImg;
    private TextView mFloatAudioTv;
    private MtgAudioVolumeView mFloatAudioPower;
    private LinearLayout mLlGrouping;
    private LinearLayout mLlApplyHelp;

    private MtgUIBaseDragView mDragAudio;
    private View mFlGroupingView;

    private MtgEngineMediaStatsObserver mMediaStatsObserver;
    private MtgEngineMediaStatsObserver.NetWorkDataAdapter mNetWorkDataAdapter;

    private IMtgUIToolbarKit.ToolbarListener mToolbarListener;
    private MtgUIUserStatusModule mUserStatusModule;

    /**
     * Passed to _updateBottomToolBarMargin; nothing in this class changes it from true.
     */
    private boolean mbIsShowVideoListHorizontalLeft = true;
    private MtgUIUser mUserInfo;
    private ImageView mIvChatNew;
    private RelativeLayout mRlChatView;
    private MtgUIBaseImageTextView mChatView;
    private MtgUIBaseImageTextView mHandsUpView;

    /**
     * Start time, in seconds, of the meeting or breakout room, set in onMeetingReady; the clock
     * shows the time elapsed since it.
     */
    private long mOpenTimestamp;
    /**
     * Server clock minus local clock, in seconds. Adding it to local time gives an approximate
     * server time on every tick without asking the server again.
     */
    private long mTimeDiff;

    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    /**
     * Last value applied by setOrientation, compared with the Configuration constants. It starts
     * at 0, so the first real orientation is always applied.
     */
    private int mScreenOrientation;

    /**
     * Slide duration in milliseconds for the top and bottom bars; the grouping view and the
     * orientation button use fixed 250 and 200 ms.
     */
    private long mToolBarAnimTime = 300;
    /**
     * Last value passed to ShowNetwork.
     */
    private boolean mbShowNetwork;
    private TranslateAnimation mTopBarAnimator;
    private TranslateAnimation mGroupingBarAnimator;
    private TranslateAnimation mBottomBarAnimator;
    private TranslateAnimation mOrientationBarAnimator;
    /**
     * Audio status the audio bubble last reflected. _showBubbleAudioToast skips a repeat of the
     * same status, so the hint appears once per status change.
     */
    private int mBubbleAudioStatus;
    private MtgUIBaseBubbleTextView mBubbleVideoToast;
    private MtgUIBaseBubbleTextView mBubbleAudioToast;
    private MtgUIBaseBubbleTextView mBubbleGroupingToast;
    private RelativeLayout rlRoorView;
    /**
     * Read from the "handsUp" meeting parameter on join; while false the hand-raise button stays
     * invisible.
     */
    private boolean mIsHansUpButtonEnabled;
    /**
     * Set only when the two-minute timer lowers a hand that is still raised; it stays true until
     * resetHandsUpTimeOut is called.
     */
    private boolean mIsHandsUpTimeOut = false;

    @Override
    public boolean isHandsUpTimeOut() {
        return mIsHandsUpTimeOut;
    }

    @Override
    public void resetHandsUpTimeOut() {
        this.mIsHandsUpTimeOut = false;
    }
    /**
     * Cleared in showToolbar for a live user. While false the bottom bar and orientation button
     * are not animated, so a hide leaves them GONE.
     */
    private boolean mLlBottomEnable = true;

    /**
     * Keeps _refreshMeetingTime from running until onMeetingReady has set mTimeDiff and
     * mOpenTimestamp.
     */
    private boolean mIsMeetingReady = false;
    private OrientationEventListener mOrientationListener;
    /**
     * State shared by the sensor listener and the orientation button. mIsLand is the layout the
     * class believes is active, and mClick marks a pending manual switch. mClickLand or mClickPort
     * turns false right after a manual switch to landscape or portrait and stays false until the
     * sensor reports a matching angle.
     */
    private boolean mIsLand = false;
    private boolean mClick = false;
    private boolean mClickLand = true;
    private boolean mClickPort = true;
    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        mUIChangeListener = listener;
    }

    @Override
    public void initModule() {
        mMtgControlKit = (MtgControlKit) MtgEngine.shareInstance().getInterface(5);
    }

    @Override
    public void unInitModule() {
        mMtgControlKit = null;
        mUserStatusModule = null;
        mToolbarView = null;
        mUIChangeListener = null;
        mUserInfo = null;
    }

    @Override
    public void createView(Context context, ViewGroup parent) {
        mContext = context;
        _initNetwrok(mContext, parent);
        _initToolbar(mContext, parent);
        hideToolbar();
        ShowNetwork(MtgUIMeetingInfo.getShowNetwork());
        startListener();
    }

    @Override
    public void destroyView() {
        mOrientationListener.disable();

        mHandler.removeCallbacksAndMessages(null);

        MtgEngine.shareInstance().setStatsObserver(null);
        if (mUserInfo != null) {
            mUserInfo.removeUserInfoListener(this);
        }
    }

    @Override
    public void onNetworkQuality(int userID, int quality) {
        mMediaStatsObserver.onNetworkQuality(userID, quality);
    }

    @Override
    public void setToolbarListener(IMtgUIToolbarKit.ToolbarListener listener) {
        mToolbarListener = listener;
    }


    @Override
    public void setUserInfo(MtgUIUser item) {
        mUserInfo = item;
        if (mUserInfo != null) {
            mUserInfo.addUserInfoListener(this);
        }
    }

    @Override
    public void setOrientation(int screenOrientation) {
        if (screenOrientation == mScreenOrientation) {
            return;
        }
        mDragAudio.orientationChange();
        mScreenOrientation = screenOrientation;
        //判断横竖屏切换后的底部布局变化
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mOrientationIv.setImageResource(R.drawable.mtgui_toolbar_change_orientation_vertical_icon);
        } else if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientationIv.setImageResource(R.drawable.mtgui_toolbar_change_orientation_horizontal_icon);
        }
        _updateBottomToolBarMargin(mScreenOrientation, mbIsShowVideoListHorizontalLeft);
        _updateBubbleToastPosition();

        _updateNetDataView();
    }

    /**
     * Landscape gets a 60 dp top margin, and portrait gets 100 dp only on screens with a notch. A
     * portrait screen without a notch keeps whatever margin was last set, for example 60 dp from
     * an earlier landscape pass.
     */
    private void _updateNetDataView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlNetworkStream.getLayoutParams();
        if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.topMargin = MtgUIScreenUtil.dp2px(mContext, 60);
        } else {
            if (NotchInScreenUtils.hasNotchInScreen(mContext)){
                layoutParams.topMargin = MtgUIScreenUtil.dp2px(mContext, 100);
            }
        }
        mRlNetworkStream.setLayoutParams(layoutParams);
    }


    private void _updateBottomToolBarMargin(int screenOrientation, boolean isShowVideoListHorizontalLeft) {
    }


    /**
     * Only the audio bubble follows the drag button after a rotation. A bubble that is absent or
     * GONE is skipped, because it is placed again when next shown.
     */
    private void _updateBubbleToastPosition() {
        if (mBubbleAudioToast == null) {
            return;
        }
        if (View.GONE == mBubbleAudioToast.getVisibility()) {
            return;
        }
        mBubbleAudioToast.showAtLocationTop(mDragAudio, rlRoorView.getWidth(), rlRoorView.getHeight());
    }

    private final void startListener() {
        //添加传感器监听
        mOrientationListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // After a manual switch this branch only reconciles flags. Example: the user taps
                // to landscape (mIsLand true, mClickLand false) while holding the phone upright.
                // Portrait readings return early until a landscape reading clears mClick; after
                // that, a portrait reading asks the listener to switch back.
                if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {//竖屏
                    if (mClick) {//手动切换后，检查传感器角度是否已与之一致
                        if (mIsLand && !mClickLand) {//手动切换成横屏后仍监听到竖屏，不处理
                            return;
                        }
                        mClickPort = true;
                        mClick = false;
                        mIsLand = false;
                    } else {//监听到变化时，通知切换
                        if (mIsLand) {//横屏才通知
                            if (mUIChangeListener == null) {
                                return;
                            }
                            // The sensor path always passes 2, while the button passes
                            // mScreenOrientation - 1.
                            mUIChangeListener.onViewOrientationChange(2);
                            mIsLand = false;
                            mClick = false;
                        }
                    }
                } else if ((orientation >= 230) && (orientation <= 310)) {//横屏
                    if (mClick) {//手动切换后，检查传感器角度是否已与之一致
                        if (!mIsLand && !mClickPort) {//手动切换成竖屏后仍监听到横屏，不处理
                            return;
                        }
                        mClickLand = true;
                        mClick = false;
                        mIsLand = true;
                    } else {//监听到变化时，通知切换
                        if (!mIsLand) {//竖屏才通知
                            if (mUIChangeListener == null) {
                                return;
                            }
                            mUIChangeListener.onViewOrientationChange(2);
                            mIsLand = true;
                            mClick = false;
                        }
                    }
                }
            }
        };
        // Sensor delivery continues until destroyView disables it.
        mOrientationListener.enable();
    }

    @Override
    public void ShowNetwork(boolean show) {
        mbShowNetwork = show;
        if (mNetworkDataView != null) {
            if (show) {
                if (mNetworkDataView.getVisibility() != View.VISIBLE) {
                    mNetworkDataView.setVisibility(View.VISIBLE);
                }
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_NET_WORD_SHOW, 1 * 1000);
            } else {
                if (mNetworkDataView.getVisibility() == View.VISIBLE) {
                    mNetworkDataView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showReqHelp(boolean show) {
        mLlApplyHelp.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGrouping(boolean show) {
        mLlGrouping.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            showToolbar(5000);
            _showBubbleGroupingToast();
        } else {
            _hideBubbleGroupingToast();
        }
    }

    @Override
    public void onJoinMeetingSuccess(int meetingID, byte meetingMode, String uid, String name, byte role) {
        if (mNetworkDataView.getVisibility() == View.VISIBLE) {
            if (!mHandler.hasMessages(MSG_WHAT_NET_WORD_SHOW)) {
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_NET_WORD_SHOW, 1 * 1000);
            }
        } else {
            if(mHandler.hasMessages(MSG_WHAT_NET_WORD_SHOW)){
                mHandler.removeMessages(MSG_WHAT_NET_WORD_SHOW);
            }
        }
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
            mLlApplyHelp.setVisibility(View.VISIBLE);
            mLlGrouping.setVisibility(View.GONE);
        }
        mMediaStatsObserver.onJoinMeeintg();
        MtgEngine.shareInstance().setStatsObserver(mMediaStatsObserver);
        mIsHansUpButtonEnabled = mMtgControlKit.findParamBool("handsUp", false);
        _updateHandUpVisibleState();
        mMtgControlKit.findParamBool("mcWb", false);
    }

    @Override
    public void onLeaveMeeting() {
        hideToolbar();
        _hideBubbleGroupingToast();
        _hideBubbleVideoToast();
        _hideBubbleAudioToast();
        if (mHandler.hasMessages(MSG_WHAT_HAND_UP)) {
            mHandler.removeMessages(MSG_WHAT_HAND_UP);
        }
        if (mDragAudio != null) {
            mDragAudio.setVisibility(View.GONE);
        }
        mHandsUpView.setSelected(false);
        if (mHandler.hasMessages(MSG_WHAT_NET_WORD_SHOW)) {
            mHandler.removeMessages(MSG_WHAT_NET_WORD_SHOW);
        }
        mMediaStatsObserver.onLeaveMeeting();
        mLlGrouping.setVisibility(View.GONE);
        mLlApplyHelp.setVisibility(View.GONE);
        mIvChatNew.setVisibility(View.GONE);
        MtgEngine.shareInstance().setStatsObserver(null);
        if (mUserInfo != null) {
            mUserInfo.removeUserInfoListener(this);
            mUserInfo = null;
        }
    }

    @Override
    public void onCloseMeeting(int reason) {

    }

    @Override
    public void onDisconnect(int error) {
        if (mDragAudio != null) {
            mDragAudio.setVisibility(View.GONE);
        }
        mHandler.removeMessages(MSG_WHAT_HAND_UP);
        mHandsUpView.setSelected(false);
    }

    /**
     * Builds the statistics overlay and its observer. The adapter is an inner class of the
     * observer, so it lists that observer's data. The observer is registered here, so statistics
     * are collected from view creation onward, before any join.
     */
    private void _initNetwrok(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mNetworkDataView = inflater.inflate(R.layout.view_network_data, parent, false);
        mRlNetworkStream = (RelativeLayout) mNetworkDataView.findViewById(R.id.rl_network_stream_data);
        mTvNetworkUpstream = (TextView) mNetworkDataView.findViewById(R.id.tv_network_upstream_data);
        mTvNetworkDownstream = (TextView) mNetworkDataView.findViewById(R.id.tv_network_downstream_data);
        mLvNetworkDataList = (ListView) mNetworkDataView.findViewById(R.id.lv_network_data_list);
        mTvVersion = (TextView) mNetworkDataView.findViewById(R.id.tv_app_version);
        // The fixed version label is shown and hidden together with the stream list by a long
        // press.
        mTvVersion.setText("Version:7.4.1.250702.8cf14fee");

        parent.addView(mNetworkDataView);

        if (mbShowNetwork) {
            if (mNetworkDataView.getVisibility() == View.VISIBLE) {
                mNetworkDataView.setVisibility(View.GONE);
            }
        }

        mMediaStatsObserver = new MtgEngineMediaStatsObserver(mContext);
        MtgEngine.shareInstance().setStatsObserver(mMediaStatsObserver);
        mNetWorkDataAdapter = mMediaStatsObserver.new NetWorkDataAdapter(mContext);
        mLvNetworkDataList.setAdapter(mNetWorkDataAdapter);


        // A long press toggles the per-stream list and the version label together. Returning false
        // leaves the press unconsumed, so a normal click can still follow.
        mRlNetworkStream.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLvNetworkDataList.getVisibility() == View.VISIBLE) {
                    mLvNetworkDataList.setVisibility(View.GONE);
                    mTvVersion.setVisibility(View.GONE);

                } else {
                    mLvNetworkDataList.setVisibility(View.VISIBLE);
                    mTvVersion.setVisibility(View.VISIBLE);

                }
                return false;
            }
        });



    }

    /**
     * Inflates the toolbar into the parent, looks up every control and routes every button to
     * onClick. It then enables chat and share from the meeting token's feature flags.
     */
    private void _initToolbar(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mToolbarView = (ViewGroup) inflater.inflate(R.layout.view_toolbar, parent, false);
        parent.addView(mToolbarView);
        mUserListView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_userlist);
        mIvChatNew = (ImageView) mToolbarView.findViewById(R.id.iv_toolbar_chat_new);
        mRlChatView = (RelativeLayout) mToolbarView.findViewById(R.id.rl_toolbar_chat);
        mChatView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_chat);
        mMoreView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_more);
        mShareView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_share);
        mExitView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_exit);
        mVideoView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_video);
        mFloatAudioTv = (TextView) mToolbarView.findViewById(R.id.tv_Audio_float);
        mFloatAudioImg = (ImageView) mToolbarView.findViewById(R.id.audio_img_float);
        mFloatAudioPower = (MtgAudioVolumeView) mToolbarView.findViewById(R.id.audio_power_float);
        mDragAudio = (MtgUIBaseDragView) mToolbarView.findViewById(R.id.drag_audio_btn);
        rlRoorView = (RelativeLayout) mToolbarView.findViewById(R.id.rl_root);
        mAudioView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_audio);
        mLoudSpeaker = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_loudspeaker);
        mTrumpetView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_trumpet);
        mTvTime = (TextView) mToolbarView.findViewById(R.id.tv_toolbar_time);
        mTvName = (TextView) mToolbarView.findViewById(R.id.tv_toolbar_meeting_name);
        mTvMeetingId = (TextView) mToolbarView.findViewById(R.id.tv_toolbar_meeting_code);
        mLlBottom = (ViewGroup) mToolbarView.findViewById(R.id.ll_toolbar_bottom);
        mLlGrouping = (LinearLayout) mToolbarView.findViewById(R.id.ll_toolbar_grouping_icon);
        mLlApplyHelp = (LinearLayout) mToolbarView.findViewById(R.id.ll_toolbar_apply_help_icon);
        mFlGroupingView = mToolbarView.findViewById(R.id.fl_toolbar_grouping_view);
        mOrientationIv = (ImageView) mToolbarView.findViewById(R.id.toobar_change_orientation);
        mLlTop = (ViewGroup) mToolbarView.findViewById(R.id.ll_toolbar_top);
        mHandsUpView = (MtgUIBaseImageTextView) mToolbarView.findViewById(R.id.ll_toolbar_hand_up);

        mLlTop.measure(0,0);
        //获取statusBar的高度
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int statusHeight = mContext.getResources().getDimensionPixelSize(resourceId);
            // Only two thirds of the status bar height is used, in integer math: 72 px becomes 48
            // px, and 100 px becomes 66 px.
            statusHeight = statusHeight * 2 / 3;
            mLlTop.setPadding(0, statusHeight, 0, 0);
        }

        // Giving the bar background a click listener makes it clickable, so taps on empty parts of
        // the bar are consumed there; onClick has an empty branch for it.
        mLlBottom.setOnClickListener(this);
        mUserListView.setOnClickListener(this);
        mRlChatView.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mExitView.setOnClickListener(this);
        mVideoView.setOnClickListener(this);
        mAudioView.setOnClickListener(this);
        mLoudSpeaker.setOnClickListener(this);
        mOrientationIv.setOnClickListener(this);
        mLlGrouping.setOnClickListener(this);
        mLlApplyHelp.setOnClickListener(this);
        mTrumpetView.setOnClickListener(this);
        mHandsUpView.setOnClickListener(this);

        // Taps on the floating audio button go through mFloatAudioListener, not onClick.
        mDragAudio.setClickListener(mFloatAudioListener);
        mFloatAudioPower.updateResourcesAndRefresh(R.drawable.mtgui_float_audio_volume_empty, R.drawable.mtgui_float_audio_volume_full);
        // Maps user state to the 1/2/3 status codes that _refreshVideoStatus and
        // _refreshAudioStatus switch on.
        mUserStatusModule = new MtgUIUserStatusModule();

        mTvMeetingId.setText(MtgEngineMgr.getInstance().getMtgToken().getMeetingIdWithSpace());

        // With the IM module off, the chat area cannot be tapped and shows the disabled message
        // icon.
        mRlChatView.setEnabled(MtgEngineMgr.getInstance().getMtgToken().isShowIMModule());
        mChatView.setDrawableTop(MtgEngineMgr.getInstance().getMtgToken().isShowIMModule() ? R.drawable.mtgui_toolbar_message_icon : R.drawable.mtgui_toolbar_message_icon_disable);

        boolean showWB = MtgEngineMgr.getInstance().getMtgToken().isShowWB();
        boolean showDesktopSharing = MtgEngineMgr.getInstance().getMtgToken().isShowDesktopSharing();
        // Share stays usable if either whiteboard or desktop sharing is allowed. With both off it
        // is disabled, unclickable and shows the no-share icon.
        if (!showWB && !showDesktopSharing) {
            mShareView.setEnabled(false);
            mShareView.setClickable(false);
            mShareView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_share_no_icon), null, null);
        } else {
            mShareView.setEnabled(true);
            mShareView.setClickable(true);
            mShareView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_share_icon), null, null);
        }

    }

    /**
     * A tap gets the same fast-click guard as toolbar buttons and runs the same audio toggle.
     * Starting a drag hides the audio bubble, which is anchored to the button's position.
     */
    private MtgUIBaseDragView.ActionCallbackListener mFloatAudioListener = new MtgUIBaseDragView.ActionCallbackListener() {
        @Override
        public void onClick() {
            if (MtgUIClickUtils.isFastClick()) {
                return;
            }
            _audioClick();
        }
        @Override
        public void onDragging() {
            _hideBubbleAudioToast();
        }
    };

    /**
     * Used for routing 3 (loudspeaker icon) and 1 (receiver icon). It re-enables the button after
     * a headphone state.
     */
    private void _setLoudSpeakerStatus(boolean isSpeaker) {
        mLoudSpeaker.setEnabled(true);
        if (isSpeaker) {
            mLoudSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_loudspeaker), null, null);
            mLoudSpeaker.setText(mContext.getResources().getString(R.string.mtgui_toolbar_loudspeaker));
        } else {
            mLoudSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_receiver_icon), null, null);
            mLoudSpeaker.setText(mContext.getResources().getString(R.string.mtgui_toolbar_receiver));
        }
    }

    /**
     * Disables the button, so the loudspeaker toggle cannot be tapped while headphone routing is
     * shown.
     */
    private void _setHeadphoneStatus() {
        mLoudSpeaker.setEnabled(false);
        mLoudSpeaker.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_headphone), null, null);
        mLoudSpeaker.setText(mContext.getResources().getString(R.string.mtgui_toolbar_headphone));
    }

    private void _showBubbleAudioToast(boolean isOpen, int status) {
        // Returns early when the bubble exists and already reflects this status, so the first call
        // always shows it. The bubble is created lazily, added to the root and anchored above the
        // drag button. It hides after 10 s, and each new show restarts that timer. isOpen true
        // picks the close hint string and false the open hint.
        if ((mBubbleAudioToast != null) && (mBubbleAudioStatus == status)) {
            return;
        }
        mBubbleAudioStatus = status;
        if (mBubbleAudioToast == null) {
            mBubbleAudioToast = new MtgUIBaseBubbleTextView(mContext);
            mBubbleAudioToast.setBackgroundColor(Color.TRANSPARENT);
            rlRoorView.addView(mBubbleAudioToast);
        }
        mBubbleAudioToast.setBubbleText(mContext.getResources().getString(isOpen ? R.string.mtg_fb_audio_close_toast : R.string.mtg_fb_audio_open_toast));
        mBubbleAudioToast.setVisibility(View.VISIBLE);
        mBubbleAudioToast.showAtLocationTop(mDragAudio, rlRoorView.getWidth(), rlRoorView.getHeight());
        if (mHandler.hasMessages(MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST);
        }
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST, 10000);
    }

    /**
     * Created lazily like the audio bubble and anchored above the video button. It has no repeat
     * check, so every call re-shows it and restarts the 10 s hide timer.
     */
    private void _showBubbleVideoToast() {
        if (mBubbleVideoToast == null) {
            mBubbleVideoToast = new MtgUIBaseBubbleTextView(mContext);
            mBubbleVideoToast.setBackgroundColor(Color.TRANSPARENT);
            rlRoorView.addView(mBubbleVideoToast);
        }
        mBubbleVideoToast.setBubbleText(mContext.getResources().getString(R.string.mtgui_fb_video_open_toast));
        mBubbleVideoToast.setVisibility(View.VISIBLE);
        mBubbleVideoToast.showAtLocationTop(mVideoView, rlRoorView.getWidth(), rlRoorView.getHeight());
        if (mHandler.hasMessages(MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST);
        }
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST, 10000);
    }

    private void _hideBubbleVideoToast() {
        // Works before the bubble exists: the queued hide job is cancelled, and then the method
        // returns.
        if (mHandler.hasMessages(MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST);
        }
        if (mBubbleVideoToast == null) {
            return;
        }
        mBubbleVideoToast.setVisibility(View.GONE);
    }

    private void _showBubbleGroupingToast() {
        // Anchored below the grouping icon instead of above, with a 5 s lifetime instead of 10 s.
        if (mBubbleGroupingToast == null) {
            mBubbleGroupingToast = new MtgUIBaseBubbleTextView(mContext);
            mBubbleGroupingToast.setBackgroundColor(Color.TRANSPARENT);
            rlRoorView.addView(mBubbleGroupingToast);
        }
        mBubbleGroupingToast.setBubbleText(mContext.getResources().getString(R.string.mtgui_fb_grouping_open_toast));
        mBubbleGroupingToast.setVisibility(View.VISIBLE);
        mBubbleGroupingToast.showAtLocationBottom(mLlGrouping, rlRoorView.getWidth(), rlRoorView.getHeight());
        if (mHandler.hasMessages(MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST);
        }
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST, 5000);
    }

    private void _hideBubbleGroupingToast() {
        if (mHandler.hasMessages(MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST);
        }
        if (mBubbleGroupingToast == null) {
            return;
        }
        mBubbleGroupingToast.setVisibility(View.GONE);
    }

    /**
     * Does not reset mBubbleAudioStatus. After a hide by timer or drag, the same status does not
     * bring the hint back; only a different status does.
     */
    private void _hideBubbleAudioToast() {
        if (mHandler.hasMessages(MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST);
        }
        if (mBubbleAudioToast == null) {
            return;
        }
        mBubbleAudioToast.setVisibility(View.GONE);
    }

    private void _showBubbleVideoBottomToast() {
        // The video hint is never shown to the host, or when video opens automatically.
        if (MtgEngineMgr.getInstance().isAutoOpenVideo() || MtgEngineMgr.getInstance().isSelfHost()) {
            return;
        }
        _showBubbleVideoToast();
    }


    @Override
    public void onMeetingReady() {
        long mtgServerStamps = mMtgControlKit.curServerTimestamp();
        long systemTimeSeconds = System.currentTimeMillis() / 1000;
        boolean loudspeakerStatus = MtgEngine.shareInstance().loudspeakerStatus();
        mTrumpetView.setSelected(loudspeakerStatus);
        mTimeDiff = mtgServerStamps - systemTimeSeconds;
        mOpenTimestamp = MtgEngineMgr.getInstance().getGroupInfo().openTimestamp;
        // A grouping meeting uses the room's open time when it is non-zero; otherwise the whole
        // meeting's open time is used.
        if (!MtgEngineMgr.getInstance().isGroupingMeeting() || mOpenTimestamp == 0) {
            mOpenTimestamp = mMtgControlKit.mtgOpenTimestamp();
        }
        // Set once here from server time; later refreshes use local time plus mTimeDiff.
        mTvTime.setText(_formatTime(mtgServerStamps - mOpenTimestamp));
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
            mTvName.setText(MtgEngineMgr.getInstance().getRoomInfo().roomName);
        } else {
            mTvName.setText("");
        }
        // From here _refreshMeetingTime runs, and the floating audio button appears.
        mIsMeetingReady = true;

        if (mDragAudio != null) {
            mDragAudio.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onModifyHost(int oldHostID, int newHostID) {
        _updateHandUpVisibleState();
        _handDownNewHost();
        _refreshBottomName();
    }

    @Override
    public void onModifyPresenter(int oldPresenterID, int newPresenterID) {
        _updateHandUpVisibleState();
    }

    private void _updateHandUpVisibleState() {
        // Visible only when the hand option is on, the meeting is not a grouping meeting and this
        // user is not host. INVISIBLE keeps the button's layout space, unlike GONE.
        if (mIsHansUpButtonEnabled && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
            if (mMtgControlKit.isSelfHost()) {
                mHandsUpView.setVisibility(View.INVISIBLE);
            } else {
                mHandsUpView.setVisibility(View.VISIBLE);
            }
        } else {
            mHandsUpView.setVisibility(View.INVISIBLE);
        }
    }

    private void _handDownNewHost() {
        // Acts only if this user is now host with a raised hand: it cancels the two-minute timer,
        // unselects the button and sends handsDown.
        if (mIsHansUpButtonEnabled) {
            if (mMtgControlKit.isSelfHost()) {
                if (mHandsUpView.isSelected()) {
                    mHandler.removeMessages(MSG_WHAT_HAND_UP);
                    mHandsUpView.setSelected(false);
                    mMtgControlKit.handsDown();
                }
            }
        }
    }

    private void _refreshBottomName() {
        // Returns until a user is set; a host or an assistant sees the host variant of the
        // user-list label.
        if (mUserListView == null || mUserInfo ==null) {
            return;
        }
        boolean hostOrAssistant = MtgEngineMgr.getInstance().isSelfHost() || mUserInfo.isAssister();
        if (hostOrAssistant) {
            mUserListView.setText(mContext.getResources().getString(R.string.mtgui_meeting_userlist_title_host));
        } else {
            mUserListView.setText(mContext.getResources().getString(R.string.mtgui_meeting_userlist_title));
        }
    }

    @Override
    public void onVideoPermissionGranted() {
        _showBubbleVideoBottomToast();
    }

    @Override
    public void showToolbar(int timeOut) {
        this._refreshBottomName();
        this._refreshMeetingTime();
        // The listener hears onToolbarShow(true) only on a change from hidden to shown, not on
        // repeat calls that only extend the timeout.
        if (!mShowToolbarView) {
            mShowToolbarView = true;
            if (mIsFirstShowToolbar) {
                mLlTop.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.VISIBLE);
                mOrientationIv.setVisibility(View.VISIBLE);
                mFlGroupingView.setVisibility(View.VISIBLE);
                mIsFirstShowToolbar = false;
            } else {
                toolTopBarAnim(true);
                toolOrientationBarAnim(mShowToolbarView);
                toolBottomBarAnim(mShowToolbarView);
                toolTopGroupingBarAnim(mShowToolbarView);
            }
            if (mToolbarListener != null) {
                mToolbarListener.onToolbarShow(true);
            }

        }

        if (mHandler.hasMessages(MSG_WHAT_HIDE_TOOL_BAR_SHOW)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_TOOL_BAR_SHOW);
        }
        // timeOut is in milliseconds. Each call replaces any queued auto-hide, and a negative
        // value, such as the -1 the exit button passes, leaves the toolbar up until hidden
        // explicitly.
        if (timeOut >= 0) {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_HIDE_TOOL_BAR_SHOW, timeOut);
        }

        // Starts the one-second clock loop only if none is queued, so repeat calls never double
        // it.
        if (!mHandler.hasMessages(MSG_WHAT_TIME_SHOW)) {
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIME_SHOW, 1000);
        }

        // Applied on every show. A live user loses the user-list and more buttons, and the bottom
        // bar and orientation button go GONE; anyone else gets all of them back.
        if (mUserInfo != null && mUserInfo.isLiveUser()) {
            mUserListView.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);
            mLlBottomEnable = false;
            mLlBottom.setVisibility(View.GONE);
            mOrientationIv.setVisibility(View.GONE);
        } else {
            mUserListView.setVisibility(View.VISIBLE);
            mMoreView.setVisibility(View.VISIBLE);
            mLlBottomEnable = true;
            mLlBottom.setVisibility(View.VISIBLE);
            mOrientationIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideToolbar() {
        if (mShowToolbarView) {
            mShowToolbarView = false;
            toolTopBarAnim(false);
            toolOrientationBarAnim(mShowToolbarView);
            toolBottomBarAnim(mShowToolbarView);
            toolTopGroupingBarAnim(mShowToolbarView);
            if (mToolbarListener != null) {
                mToolbarListener.onToolbarShow(false);
            }
        }

        if (mHandler.hasMessages(MSG_WHAT_HIDE_TOOL_BAR_SHOW)) {
            mHandler.removeMessages(MSG_WHAT_HIDE_TOOL_BAR_SHOW);
        }

        if (mHandler.hasMessages(MSG_WHAT_TIME_SHOW)) {
            mHandler.removeMessages(MSG_WHAT_TIME_SHOW);
        }
    }

    /**
     * Slides between one bar height above rest and rest. The end handler sets GONE only if the
     * toolbar is still meant to be hidden, so a show started during a hide leaves the bar visible.
     */
    private void toolTopBarAnim(boolean isShow) {
        if(isShow){
            mTopBarAnimator = new TranslateAnimation(0, 0, -mLlTop.getHeight(), 0);
        }
        else{
            mTopBarAnimator = new TranslateAnimation(0, 0, 0, -mLlTop.getHeight());
        }
        mTopBarAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLlTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!mShowToolbarView){
                    mLlTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTopBarAnimator.setDuration(mToolBarAnimTime);
        mLlTop.startAnimation(mTopBarAnimator);
    }

    private void toolTopGroupingBarAnim(boolean isShow) {
        // Slides by half the view's height. getHeight()/2 is integer division before the float
        // conversion, so both an 80 px and an 81 px view move 40 px.
        float startY = mFlGroupingView.getHeight()/2;
        float endY = 0;
        if(isShow){
            mGroupingBarAnimator = new TranslateAnimation(0, 0, -startY, endY);
        }
        else{
            mGroupingBarAnimator = new TranslateAnimation(0, 0, 0, -startY);
        }
        mGroupingBarAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mFlGroupingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!mShowToolbarView){
                    mFlGroupingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mGroupingBarAnimator.setDuration(250);
        mFlGroupingView.startAnimation(mGroupingBarAnimator);
    }

    private void toolOrientationBarAnim(boolean isShow){
        // Moves down by half its height when hiding and back up when showing. It is skipped for
        // live users, leaving the button GONE.
        if (!mLlBottomEnable) {
            return;
        }
        float endY =  0;
        float startY = mOrientationIv.getHeight()/2;
        if(isShow){
            mOrientationBarAnimator = new TranslateAnimation(0, 0, startY, endY);
        }
        else{
            mOrientationBarAnimator = new TranslateAnimation(0, 0, 0, startY);
        }
        mOrientationBarAnimator.setDuration(200);
        mOrientationBarAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mOrientationIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!mShowToolbarView){
                    mOrientationIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mOrientationIv.startAnimation(mOrientationBarAnimator);
    }

    private void toolBottomBarAnim(boolean isShow) {
        // The travel includes the bottom margin so the bar fully leaves the screen: a 120 px bar
        // with a 20 px margin moves 140 px. The mLlBottomEnable checked here is the value from the
        // previous showToolbar, because showToolbar updates it after starting the slides.
        if (!mLlBottomEnable) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mLlBottom.getLayoutParams();
        float endY =  0;
        float startY = mLlBottom.getHeight() + layoutParams.bottomMargin;
        if(isShow){
            mBottomBarAnimator = new TranslateAnimation(0, 0, startY, endY);
        }
        else{
            mBottomBarAnimator = new TranslateAnimation(0, 0, 0, startY);
        }
        mBottomBarAnimator.setDuration(mToolBarAnimTime);
        mBottomBarAnimator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLlBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!mShowToolbarView){
                    mLlBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLlBottom.startAnimation(mBottomBarAnimator);
    }



    @Override
    public void onLocalAudioStatus(int status) {
        mMediaStatsObserver.onLocalAudioStatus(status);
    }

    @Override
    public void onLocalVideoStatus(String videoSourceID, int status) {
        mMediaStatsObserver.onLocalVideoStatus(videoSourceID, status);
        _updateSwitchBtnState(status);
    }

    private void _updateSwitchBtnState(int videoStreamStatus) {
        if (videoStreamStatus == 3) {
            _hideBubbleVideoToast();
        }
    }


    @Override
    public boolean isShow() {
        return mShowToolbarView;
    }

    @Override
    public void onClick(View v) {
        if (MtgUIClickUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.ll_toolbar_userlist) {
            mToolbarListener.onToolBarAndMoreViewClick(0, null);
            hideToolbar();
        } else if (v.getId() == R.id.rl_toolbar_chat) {
            mToolbarListener.onToolBarAndMoreViewClick(11, null);
            mIvChatNew.setVisibility(View.GONE);
            hideToolbar();
        } else if (v.getId() == R.id.ll_toolbar_more) {
            mToolbarListener.onToolBarAndMoreViewClick(2, null);
            hideToolbar();
        } else if (v.getId() == R.id.ll_toolbar_share) {
            mToolbarListener.onToolBarAndMoreViewClick(14, null);
            hideToolbar();
        } else if (v.getId() == R.id.ll_toolbar_exit) {
            // Exit keeps the toolbar shown with no auto-hide while the exit flow runs.
            mToolbarListener.onToolBarAndMoreViewClick(3, null);
            showToolbar(-1);
        } else if (v.getId() == R.id.ll_toolbar_video) {
            // Only the user's first video source is toggled. With no sources the tap only restarts
            // the 5 s toolbar timer.
            if (mUserInfo.getVctVideoInfo().size() > 0) {
                _videoClick(mUserInfo.getVctVideoInfo().get(0));
            }
            showToolbar(5000);
        } else if (v.getId() == R.id.ll_toolbar_audio) {
            _audioClick();
            showToolbar(5000);
        } else if (v.getId() == R.id.ll_toolbar_trumpet) {
            // The state is read back after setting, so the selected look shows what the engine
            // actually applied.
            boolean loudspeakerStatus = MtgEngine.shareInstance().loudspeakerStatus();
            MtgEngine.shareInstance().setLoudspeakerStatus(!loudspeakerStatus);
            mTrumpetView.setSelected(MtgEngine.shareInstance().loudspeakerStatus());
            showToolbar(5000);
        } else if (v.getId() == R.id.ll_toolbar_hand_up) {
            // The button's selected state is the local record of a raised hand. Both branches
            // cancel any queued timer first, so at most one two-minute timer exists.
            if (v.isSelected()) {
                mHandler.removeMessages(MSG_WHAT_HAND_UP);
                v.setSelected(false);
                mMtgControlKit.handsDown();
            } else {
                mHandler.removeMessages(MSG_WHAT_HAND_UP);
                v.setSelected(true);
                mMtgControlKit.handsUp();
                //两分钟后自动取消举手
                mHandler.sendEmptyMessageDelayed(MSG_WHAT_HAND_UP, 120000);
            }
            showToolbar(5000);
        } else if (v.getId() == R.id.toobar_change_orientation) {
            //横竖屏切换
            if (mUIChangeListener == null) {
                return;
            }
            // mClick makes the sensor listener wait until the device angle matches the new layout.
            // mScreenOrientation - 1 turns portrait (1) into 0 and landscape (2) into 1.
            // mClickLand or mClickPort records which direction still awaits sensor confirmation.
            mClick = true;
            if (!mIsLand) {
                mUIChangeListener.onViewOrientationChange(this.mScreenOrientation - 1);
                mIsLand = true;
                mClickLand = false;
            } else {
                mUIChangeListener.onViewOrientationChange(this.mScreenOrientation - 1);
                mIsLand = false;
                mClickPort = false;
            }
            hideToolbar();
        } else if (v.getId() == R.id.ll_toolbar_bottom) {
        } else if (v.getId() == R.id.ll_toolbar_loudspeaker) {
            boolean loudspeakerStatus = MtgEngine.shareInstance().loudspeakerStatus();
            // The icon is updated later by onAudioRoutingChanged. The toolbar timer is restarted
            // only when the engine returns 0.
            int ret = MtgEngine.shareInstance().setLoudspeakerStatus(!loudspeakerStatus);
            if (ret == 0) {
                showToolbar(5000);
            }
        } else if (v.getId() == R.id.ll_toolbar_grouping_icon) {
            if (mToolbarListener != null) {
                mToolbarListener.onToolBarAndMoreViewClick(21, null);
            }
        } else if (v.getId() == R.id.ll_toolbar_apply_help_icon) {
            if (mToolbarListener != null) {
                mToolbarListener.onToolBarAndMoreViewClick(20, null);
            }
        }
    }

    @Override
    public void onViewClick(int menuType) {
        // Only menu type 15 is handled; every other value is ignored.
        if (menuType == 15) {
            mToolbarListener.onToolBarAndMoreViewClick(12, true);
            hideToolbar();
        }
    }

    @Override
    public void setChatNewMsg() {
        mIvChatNew.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChatNewMsg() {
        mIvChatNew.setVisibility(View.GONE);
    }

    @Override
    public void onUserVideoStatusChange(String sourceId, int status) {
        _refreshVideoStatus();
    }

    @Override
    public void onUserVideoPermissionChange(String sourceId, int permission) {
        _refreshVideoStatus();
    }

    @Override
    public void onUserStatusChange(int status) {
        _refreshAudioStatus();
    }

    @Override
    public void onUserPermissionChange(int permission) {
        _refreshAudioStatus();
    }

    @Override
    public void onAudioRoutingChanged(int routing) {
        // Routing 3 shows the loudspeaker, 1 the receiver, and any other value the headphone with
        // the button disabled.
        if (routing == 3) {
            _setLoudSpeakerStatus(true);
        } else if (routing == 1) {
            _setLoudSpeakerStatus(false);
        } else {
            _setHeadphoneStatus();
        }
    }

    private void _refreshVideoStatus() {
        // Status values outside 1–3 leave the video icon unchanged.
        int status = mUserStatusModule.videoStatus(mUserInfo);
        switch (status) {
            case 1:
                mVideoView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_video_icon), null, null);
                break;
            case 2:
                mVideoView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_video_icon_close), null, null);
                break;
            case 3:
                mVideoView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_video_icon_no), null, null);
                break;
        }
    }

    private void _refreshAudioStatus() {
        // Case 1 shows the live volume meter, which onRecordVolumeIndication then drives, and
        // hides the static icon; 2 and 3 show the static icon. Cases 1 and 2 show the audio
        // bubble. Case 3 only records the status, so a later 1 or 2 still counts as a change and
        // shows the bubble. Other values change nothing.
        int status = mUserStatusModule.audioStatus(mUserInfo);
        switch (status) {
            case 1:
                mAudioView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_com_audio), null, null);
                mAudioView.setBackgroundResource(R.drawable.mtgui_toolbar_com_bg);
                mDragAudio.setBackgroundResource(R.drawable.mtgui_float_audio_power_bg);
                mFloatAudioPower.setVisibility(View.VISIBLE);
                mFloatAudioImg.setVisibility(View.GONE);
                mFloatAudioImg.setImageResource(R.drawable.mtgui_toolbar_com_audio);
                mFloatAudioTv.setText(mContext.getResources().getString(R.string.mtg_fb_audio_open));

                _showBubbleAudioToast(true, status);
                break;
            case 2:
                mAudioView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_com_audio_closed), null, null);
                mAudioView.setBackgroundResource(R.drawable.mtgui_toolbar_com_bg);
                mDragAudio.setBackgroundResource(R.drawable.mtgui_float_audio_power_bg);
                mFloatAudioPower.setVisibility(View.GONE);
                mFloatAudioImg.setVisibility(View.VISIBLE);
                mFloatAudioImg.setImageResource(R.drawable.mtgui_toolbar_com_audio_closed);
                mFloatAudioTv.setText(mContext.getResources().getString(R.string.mtg_fb_audio_close));

                _showBubbleAudioToast(false, status);
                break;
            case 3:
                mAudioView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.mtgui_toolbar_com_audio_avoid), null, null);
                mAudioView.setBackgroundResource(R.drawable.mtgui_toolbar_com_bg_avoid);
                mDragAudio.setBackgroundResource(R.drawable.mtgui_toolbar_com_bg_avoid);
                mFloatAudioPower.setVisibility(View.GONE);
                mFloatAudioImg.setVisibility(View.VISIBLE);
                mFloatAudioImg.setImageResource(R.drawable.mtgui_toolbar_com_audio_avoid);
                mFloatAudioTv.setText(mContext.getResources().getString(R.string.mtg_fb_audio_forbid));
                mBubbleAudioStatus = status;
                break;
        }
    }

    private void _refreshNetworkData() {
        // Run by the one-second refresh loop. The observer produces the text, and each TextView is
        // passed in along with the request. The adapter is then told to redraw the per-stream
        // list.
        mTvNetworkUpstream
                .setText(mMediaStatsObserver.getUpStream(mTvNetworkUpstream));

        mTvNetworkDownstream
                .setText(mMediaStatsObserver.getDownStream(mTvNetworkDownstream));
        mNetWorkDataAdapter.notifyDataSetChanged();
    }

    private void _refreshMeetingTime() {
        // Does nothing until onMeetingReady, since the time base is unset before that.
        if (!mIsMeetingReady) {
            return;
        }
        long curTimeSeconds = System.currentTimeMillis() / 1000;
        mTvTime.setText(_formatTime(curTimeSeconds + mTimeDiff - mOpenTimestamp));
    }


    /**
     * Created with the no-arg constructor, it runs on the looper of the thread that builds this
     * object. TIME_SHOW and NET_WORD_SHOW post themselves again every second, forming loops that
     * stop only when their message is removed. HAND_UP lowers the hand only if it is still raised
     * when the two minutes end.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_HAND_UP:
                    if (mHandsUpView.isSelected()) {
                        mIsHandsUpTimeOut = true;
                        mHandsUpView.setSelected(false);
                        mMtgControlKit.handsDown();
                    }
                    break;
                case MSG_WHAT_TIME_SHOW:
                    _refreshMeetingTime();
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIME_SHOW, 1000);
                    break;
                case MSG_WHAT_NET_WORD_SHOW:
                    _refreshNetworkData();
                    sendEmptyMessageDelayed(MSG_WHAT_NET_WORD_SHOW, 1 * 1000);
                    break;
                case MSG_WHAT_HIDE_TOOL_BAR_SHOW:
                    hideToolbar();
                    break;
                case MSG_WHAT_HIDE_BUBBLE_AUDIO_TOAST:
                    _hideBubbleAudioToast();
                    break;
                case MSG_WHAT_HIDE_BUBBLE_VIDEO_TOAST:
                    _hideBubbleVideoToast();
                    break;
                case MSG_WHAT_HIDE_BUBBLE_GROUP_TOAST:
                    _hideBubbleGroupingToast();
                    break;
                default:
                    break;
            }
        }
    };

    private String _formatTime(long curSeconds) {
        // Output is total minutes and seconds with no hour field. 125 gives minute 2 and "02:05".
        // 3725 gives minute 62 and hour 1, so 60 + 2 = 62 and 3725 - 3600 - 120 = 5, giving
        // "62:05". Zero or negative input, such as a local clock behind the open time, gives
        // "00:00".
        if (curSeconds <= 0) {
            return "00:00";
        } else {
            long minute = curSeconds / 60;
            if (minute < 60) {
                return _unitFormat(minute) + ":" + _unitFormat(curSeconds % 60);
            }
            long hour = minute / 60;
            return _unitFormat(hour * 60 + minute % 60) + ":" + _unitFormat(curSeconds - hour * 60 * 60 - minute % 60 * 60);
        }
    }

    public String _unitFormat(long timePart) {
        // Pads 0–9 with a leading zero; 10 and above, and negative values, are plain decimals. For
        // example, 7 gives "07" and 62 gives "62".
        String retStr = null;
        if (timePart >= 0 && timePart < 10)
            retStr = "0" + Long.toString(timePart);
        else
            retStr = "" + timePart;
        return retStr;
    }

    private void _audioClick() {
        // Requires a user to be set; a user without an audio device gets no action. A host closes
        // audio if it is on, posts permission request 102 if permission is held, and otherwise
        // grants permission to itself with addPermission. A non-host sees a tip while a request is
        // pending, gets the request dialog without permission, and otherwise closes audio or posts
        // 102.
        if (!mUserInfo.hasAudioDevice()) {
            return;
        }
        if (mMtgControlKit.isSelfHost()) {
            if (mUserInfo.isAudioEnabled()) {
                MtgEngineMgr.getInstance().doCloseAudio();
            } else if (mUserInfo.hasPermissionAudio()) {
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
            } else {
                mMtgControlKit.addPermission(mUserInfo.getUid(), 1);
            }
        } else {
            if (mUserInfo.hasReqPermissionAudio()) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_req_audio_permission_now);
                return;
            }
            if (!mUserInfo.hasPermissionAudio()) {
                MtgUIDialogMgr.getInstance().showAudioPermissionReqDlg(mUserInfo);
                return;
            }
            if (mUserInfo.isAudioEnabled()) {
                MtgEngineMgr.getInstance().doCloseAudio();
            } else {
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
            }
        }
    }

    private void _videoClick(MtgUserVideo item) {
        // Same decision order as _audioClick, applied to one video source: close the source, post
        // request 103 with its source ID, grant video permission as host, or, for a non-host, show
        // a tip or dialog.
        if (!item.hasVideo()) {
            return;
        }
        if (mMtgControlKit.isSelfHost()) {
            if (item.isVideoEnabled()) {
                MtgEngineMgr.getInstance().closeLocalVideoWithReason(item.getSourceID(), 0);
            } else if (item.hasPermissionVideo()) {
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, item.getSourceID()));
            } else {
                mMtgControlKit.addVideoPermission(mUserInfo.getUid(), item.getSourceID());
            }
        } else {
            if (item.hasReqPermissionVideo()) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_req_video_permission_now);
                return;
            }
            if (!item.hasPermissionVideo()) {
                MtgUIDialogMgr.getInstance().showVideoPermissionReqDlg(item);
                return;
            }
            if (item.isVideoEnabled()) {
                MtgEngineMgr.getInstance().closeLocalVideoWithReason(item.getSourceID(), 0);
            } else {
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, item.getSourceID()));
            }
        }
    }

    @Override
    public void onModifySubscribeScreenShare(boolean isSubscribe, int mediaTag, String sourceID, int screenShareMode) {
        mMediaStatsObserver.onModifySubscribeScreenShare(isSubscribe, mediaTag, sourceID, screenShareMode);
    }

    @Override
    public void onModifySubscribeVideo(boolean isSubscribe, int mediaTag, String userID, String sourceID, String clientID) {
        mMediaStatsObserver.onModifySubscribeVideo(isSubscribe, mediaTag, userID, sourceID, clientID);
        // The adapter redraws at once, so subscription changes appear before the next one-second
        // tick.
        mNetWorkDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModifySubscribeAudio(boolean isSubscribe, int mediaTag, String userID) {
        mMediaStatsObserver.onModifySubscribeAudio(isSubscribe, mediaTag, userID);
        mNetWorkDataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecordVolumeIndication(int volume) {
        // The meter moves only while visible, which is after audio status 1.
        if (mFloatAudioPower != null && mFloatAudioPower.getVisibility() == View.VISIBLE) {
            mFloatAudioPower.startProgress(volume);
        }
    }

    @Override
    public void onModifyGlobalPermission(int oldPermission, int newPermission) {
        // 0x80: hand-up permission bit
        if (((oldPermission ^ newPermission) & 0x80) != 0) {
            if ((newPermission & 0x80) != 0) {
                mHandsUpView.setEnabled(true);
            } else {
                mHandsUpView.setEnabled(false);
                if (mHandsUpView.isSelected()) {
                    mHandler.removeMessages(MSG_WHAT_HAND_UP);
                    mHandsUpView.setSelected(false);
                    mMtgControlKit.handsDown();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false lets every key event pass to other handlers.
        return false;
    }

    @Override
    public void onModifySyncer(int oldSyncerID, int newSyncerID) {
    }

    @Override
    public void onMtgListViewFullShow(boolean isFull, int type) {
    }

    @Override
    public void onUserJoin(int userID, byte userType, String uid, String name, byte role, MtgUserExtData extData) {
    }

    @Override
    public void onUserLeave(int userID, int reason) {
    }
}
