/*
 * Hosts one data stream in a frame and switches its overlay between a small-window look and a
 * main-window look. Each changed layout sends the new width to a handler, which compares it with
 * half the screen width. It then reapplies the border, the visibility of each overlay, the layout
 * params, the notch margins and the share-mute label. Callers set the window mode separately
 * through setWindowMode or addMainView, which refreshes the audio/video status and notifies the
 * z-order listener. Flags for video closed, mute and app-in-background persist between calls, and
 * later visibility passes read them. dataType should be set before the first layout, because every
 * pass branches on it.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.utils.DeviceUtils;
import tb.mtguiengine.mtgui.utils.MtgGlideUtil;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.utils.NotchInScreenUtils;
import tb.mtguiengine.mtgui.view.whiteboard.util.MtgUIScreenUtil;

public class DataWindowView extends FrameLayout {

    /**
     * UNKNOW is the starting mode, so the first setWindowMode call with SMALL or MAIN always gets
     * past its equality check.
     */
    public static final int WINDOW_MODE_UNKNOW = -1;
    public static final int WINDOW_MODE_SMALL = 0;
    public static final int WINDOW_MODE_MAIN = 1;
    /**
     * Called from setWindowMode after each real mode change, with the same data info that was
     * passed in.
     */
    public interface IDataWindowViewZOrderChangeListener{
        void onOrderChangeListener(MtgUIDataInfo uiDataInfo);
    }


    private View mContentView;

    /**
     * Public and nullable; when null, mode changes notify no one.
     */
    public IDataWindowViewZOrderChangeListener zOrderChangeListner = null;


    private View mTopAudioBar;
    private MtgCharAvatarView mIvUserAvatar;
    private View mVideoBlackBack;
    private View mivBackground;
    private ImageView mivAudioStatus;
    private TextView mtvDisplayName;
    private TextView mtvOnlyAudio;
    private MtgAudioVolumeView mwbpAudioPower;
    private FrameLayout mflDataContainer; // data 界面
    private TextView mTvOnBackground;

    /**
     * Set only by callers through setWindowMode; the width-based small/main look is tracked
     * separately in mIsSmallWindowUI.
     */
    private int mWindowMode = WINDOW_MODE_UNKNOW; //当前显示模式 //显示模式 0 小窗口 1大窗口
    /**
     * Forces the first _updateMainOrSmallUI call to apply params even when the width-based flag
     * equals the default false.
     */
    private boolean mIsFirstLayout = true;
    private boolean mIsSmallWindowUI; //是否是小窗口UI 区分于 mWindowMode
    /**
     * Starts true and is updated only by refreshAvStats for type 0; _updateTopBarVisibility reads
     * it to decide whether the background shows.
     */
    private boolean mIsVideoClosed = true;
    /**
     * Set when the background rule hid the only-audio label, so that returning to the foreground
     * shows it again.
     */
    private boolean mBNeedShowOnlyAudioWhenBackApp = false;
    private boolean mBOnBackground = false;
    /**
     * Kept so the handler can reapply the mute label after _updateDataUIVisible has reset the
     * text.
     */
    private boolean mMute =false;

    /**
     * Defaults to 0; the branches below treat 1 (screen-share strings) and 2 (whiteboard strings,
     * no avatar) specially and any other value as a participant stream.
     */
    private int dataType;
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public DataWindowView(Context context) {
        super(context);
        _initView(context);
    }

    /*
     * 不在主窗口响应触摸事件，其他都响应
     * */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so it goes back to the parent instead of
        // being handled by this view.
        if (WINDOW_MODE_MAIN == mWindowMode) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void updateScreenShareMute(boolean bMute) {
        // Only type 1 reacts to mute; every other type returns without storing the flag.
        if (dataType != 1){
            return;
        }
        mMute = bMute;
        // Muting forces the background visible; unmuting keeps whatever visibility it already had.
        mivBackground.setVisibility(mMute?View.VISIBLE:mivBackground.getVisibility());
        // Picks the text from mIsSmallWindowUI, the width-based look, not from mWindowMode:
        // muted-small, muted-main, or the plain share text when unmuted.
        mtvOnlyAudio.setText(getResources().getString(mMute?(mIsSmallWindowUI?R.string.mtgui_ant_screen_share_mute:R.string.mtgui_ant_screen_share_mute_main):R.string.mtgui_ant_screen_share));

    }

    /*
     * mtvDisplayName 用于显示昵称
     * */
    public void setTVDisplayName(String strDisplayName, MtgUserExtData userExtData) {
        mtvDisplayName.setText(strDisplayName);
        // Type 2 hides the avatar and never reads userExtData; other types dereference it, so it
        // must not be null.
        if (dataType == 2){
            mIvUserAvatar.setVisibility(View.GONE);
        } else {
            mIvUserAvatar.setVisibility(View.VISIBLE);
            MtgGlideUtil.loadUserAvatar(getContext(), userExtData.headportraitUrl, userExtData.headportraitBgClr, strDisplayName, mIvUserAvatar);

        }
    }

    public FrameLayout getDataContainer() {
        return mflDataContainer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The width is handed to the handler instead of being applied here, so the visibility and
        // layout-param changes run after this layout pass has finished.
        // Only a changed frame is handed on: the handler's own layout-param updates lay the view
        // out again, and an unchanged pass must not post again (it would relayout every frame).
        if (changed) {
            Message msg = new Message();
            msg.obj = right - left; //这里传入 width
            mDataWindowHandler.sendMessage(msg);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * A Handler built with no Looper binds to the Looper of the constructing thread, so this view
     * must be created on a thread that has one, normally the UI thread.
     */
    private Handler mDataWindowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message can arrive after the view has been detached, so it returns without
            // touching the layout params.
            if (getParent() == null) { //view 已经被删除了
                return;
            }

            int width = (int) msg.obj;
            // The border test uses <= but the small-UI test uses <. With a 1080 px screen, a width
            // of 540 gets the border but the main-window overlay.
            showVideoViewBorder(width <= MtgUIScreenUtils.getScreenWidth() / 2);

            boolean bShowSmallWinUI = width < MtgUIScreenUtils.getScreenWidth() / 2;
            _updateDataUIVisible(bShowSmallWinUI);
            _updateMainOrSmallUI(bShowSmallWinUI);
            //刘海屏适配
            _updateNotchInScreenSize(bShowSmallWinUI);
            // Runs last because _updateDataUIVisible has just reset the type 1 label to the
            // unmuted text.
            updateScreenShareMute(mMute);
        }
    };

    public void setWindowMode(MtgUIDataInfo dataInfo, int winMode) {
        // Repeating the same mode does nothing, so the listener is not fired twice.
        if (this.mWindowMode == winMode) {
            return;
        }
        this.mWindowMode = winMode;
        // dataInfo must be non-null; refreshAvStats returns early unless its dataType is 0.
        refreshAvStats(dataInfo);
        showVideoViewBorder(mWindowMode == WINDOW_MODE_SMALL);
        
        //共享中小窗口背景始终没有的
        _updateTopBarVisibility(false);
        if (zOrderChangeListner != null){ //zorder 改变后发通知出去
            zOrderChangeListner.onOrderChangeListener(dataInfo);
        }
    }

    public boolean isMainWindowMode() {
        return mWindowMode == WINDOW_MODE_MAIN;
    }

    /**
     * Acts only while the app is in the background. Types other than 1 and 2 swap the only-audio
     * label for the background text and remember the swap; types 1 and 2 keep the label showing.
     */
    private void _updateBackgroundUIVisibility() {
        if (mBOnBackground) {
            if (dataType != 1 &&
                    dataType != 2) {
                mTvOnBackground.setVisibility(View.VISIBLE);
                if (mtvOnlyAudio.getVisibility() == View.VISIBLE) {
                    mtvOnlyAudio.setVisibility(View.GONE);
                    mBNeedShowOnlyAudioWhenBackApp = true;
                }
            } else {
                mTvOnBackground.setVisibility(View.GONE);
                mtvOnlyAudio.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The background shows only when both the video is closed and the main UI is requested.
     */
    private void _updateTopBarVisibility(boolean bMainUI) {
        mTopAudioBar.setVisibility(bMainUI ? VISIBLE : GONE);
        mtvDisplayName.setVisibility(bMainUI ? VISIBLE : GONE);
        mivBackground.setVisibility(mIsVideoClosed && bMainUI ? VISIBLE : GONE);
    }
    /**
     * Turns the top bar on first, then lets each type override single views. Types 1 and 2 show
     * the background only in the small look. The background rule runs last so it can hide the
     * label again.
     */
    private void _updateDataUIVisible(boolean bShowSmallWinUI) {
        _updateTopBarVisibility(true);  //主副  topbar都有背景
        if (dataType == 1) {
            mivAudioStatus.setVisibility(GONE);
            mwbpAudioPower.setVisibility(GONE);

            mtvOnlyAudio.setVisibility(VISIBLE);
            mtvDisplayName.setVisibility(VISIBLE);
            mivBackground.setVisibility(!bShowSmallWinUI ? GONE : VISIBLE);
            mtvOnlyAudio.setText(getResources().getString(R.string.mtgui_ant_screen_share));
        } else if (dataType == 2) {
            mivAudioStatus.setVisibility(GONE);
            mwbpAudioPower.setVisibility(GONE);

            mtvDisplayName.setVisibility(GONE);

            mtvOnlyAudio.setVisibility(VISIBLE);
            mivBackground.setVisibility(!bShowSmallWinUI ? GONE : VISIBLE);
            mtvOnlyAudio.setText(getResources().getString(R.string.mtgui_ant_white_board));
        } else {
            mtvDisplayName.setVisibility(VISIBLE);
        }

        _updateBackgroundUIVisibility();
    }

    /**
     * Runs on every handler pass after _updateMainOrSmallUI, so these top margins override the
     * ones set there. Small: name 0 dp, bar 5 dp. Main, portrait with a notch: 25 and 30 dp. Any
     * other main case: 17 and 22 dp.
     */
    private void _updateNotchInScreenSize(boolean bShowSmallWinUI) {
        RelativeLayout.LayoutParams mtvDisplayNameLayoutParams = (RelativeLayout.LayoutParams) mtvDisplayName.getLayoutParams();
        RelativeLayout.LayoutParams topAudioLayoutParams = (RelativeLayout.LayoutParams) mTopAudioBar.getLayoutParams();
        if(bShowSmallWinUI){
            mtvDisplayNameLayoutParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 0);
            topAudioLayoutParams.topMargin = MtgUIScreenUtil.dp2px(getContext(),5);
        } else {
            if(getContext().getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && NotchInScreenUtils.hasNotchInScreen(getContext())){
                mtvDisplayNameLayoutParams.topMargin = MtgUIScreenUtil.dp2px(getContext(),25);
                topAudioLayoutParams.topMargin = MtgUIScreenUtil.dp2px(getContext(), 30);
            }else {
                mtvDisplayNameLayoutParams.topMargin = MtgUIScreenUtil.dp2px(getContext(),17);
                topAudioLayoutParams.topMargin = MtgUIScreenUtil.dp2px(getContext(),22);
            }
        }
        mtvDisplayName.setLayoutParams(mtvDisplayNameLayoutParams);
        mTopAudioBar.setLayoutParams(topAudioLayoutParams);

    }

    private void _updateMainOrSmallUI(boolean bShowSmallWinUI) {
        // Skips the rebuild unless the small/main look changed or this is the first pass.
        if (!mIsFirstLayout && mIsSmallWindowUI == bShowSmallWinUI) { //没有改变返回;
            return;
        }
        mIsFirstLayout = false;
        mIsSmallWindowUI = bShowSmallWinUI;

        // Only the small look is enabled.
        this.setEnabled(bShowSmallWinUI);

        // Fresh params are built for each switch so that rules from the other look, such as
        // CENTER_IN_PARENT, do not carry over.
        RelativeLayout.LayoutParams tvOnBackgroundParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //正中间
        RelativeLayout.LayoutParams mtvOnlyAudioParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams mtvDisplayNameParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams topAudioParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); //mTopAudioBar


        if (bShowSmallWinUI) {
            //topbar
            topAudioParam.topMargin = MtgUIScreenUtil.dp2px(getContext(), 5);
            topAudioParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            //mtvDisplayName
            mtvDisplayNameParam.leftMargin = MtgUIScreenUtil.dp2px(getContext(), DeviceUtils.isTabletDevice(getContext()) ? 20 : 10);
            mtvDisplayNameParam.bottomMargin = MtgUIScreenUtil.dp2px(getContext(), 3);
            mtvDisplayNameParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mtvDisplayNameParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            //图标 居中
            tvOnBackgroundParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            mtvOnlyAudioParam.addRule(RelativeLayout.CENTER_IN_PARENT);

            mtvOnlyAudio.setPadding(MtgUIScreenUtil.dp2px(getContext(), 14), MtgUIScreenUtil.dp2px(getContext(), 6), MtgUIScreenUtil.dp2px(getContext(), 14), MtgUIScreenUtil.dp2px(getContext(), 6));
        } else {
            //topbar
            topAudioParam.topMargin = MtgUIScreenUtil.dp2px(getContext(), 22);
            topAudioParam.leftMargin = MtgUIScreenUtil.dp2px(getContext(), 20);

            //mtvDisplayName
            mtvDisplayNameParam.leftMargin = MtgUIScreenUtil.dp2px(getContext(), DeviceUtils.isTabletDevice(getContext()) ? 120 : 60);
            mtvDisplayNameParam.topMargin = MtgUIScreenUtil.dp2px(getContext(), 17);
            mtvDisplayNameParam.rightMargin = MtgUIScreenUtil.dp2px(getContext(), 50);

            tvOnBackgroundParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Places the text under the avatar, so the avatar must keep an id from the inflated
            // layout.
            tvOnBackgroundParam.addRule(RelativeLayout.BELOW, mIvUserAvatar.getId());
            tvOnBackgroundParam.topMargin = MtgUIScreenUtil.dp2px(getContext(), 5);

            mtvOnlyAudioParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mtvOnlyAudioParam.addRule(RelativeLayout.BELOW, mIvUserAvatar.getId());
            mtvOnlyAudioParam.topMargin = MtgUIScreenUtil.dp2px(getContext(), 5);

            mtvOnlyAudio.setPadding(0, 0, 0, 0);
        }

        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // it twice.
        mTvOnBackground.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.getContext().getResources().getDimension(bShowSmallWinUI ? R.dimen.sp_12 : R.dimen.sp_14));
        mTvOnBackground.setTextColor(this.getContext().getResources().getColor(bShowSmallWinUI ? R.color.white:R.color.mtgui_40percent_opaque_gray));
        mTvOnBackground.setBackground(bShowSmallWinUI ? this.getContext().getResources().getDrawable(R.drawable.mtgui_data_small_window_only_audio):null);
        mTvOnBackground.setLayoutParams(tvOnBackgroundParam);

        mtvOnlyAudio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.getContext().getResources().getDimension(bShowSmallWinUI ? R.dimen.sp_12 : R.dimen.sp_14));
        mtvOnlyAudio.setTextColor(this.getContext().getResources().getColor(bShowSmallWinUI ? R.color.white:R.color.mtgui_40percent_opaque_gray));
        mtvOnlyAudio.setBackground(bShowSmallWinUI ? this.getContext().getResources().getDrawable(R.drawable.mtgui_data_small_window_only_audio):null);
        mtvOnlyAudio.setLayoutParams(mtvOnlyAudioParam);

        mtvDisplayName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) this.getContext().getResources().getDimension(bShowSmallWinUI ? R.dimen.sp_10 : R.dimen.sp_14));
        mtvDisplayName.setLayoutParams(mtvDisplayNameParam);

        mTopAudioBar.setLayoutParams(topAudioParam);

        // Reuses the avatar's existing params and only resizes them, to 50 dp in the small look or
        // 100 dp in the main look.
        ViewGroup.LayoutParams userAvatarParam = mIvUserAvatar.getLayoutParams();
        userAvatarParam.width = (int) this.getContext().getResources().getDimension(bShowSmallWinUI ? R.dimen.dp_50 : R.dimen.dp_100);
        userAvatarParam.height = (int) this.getContext().getResources().getDimension(bShowSmallWinUI ? R.dimen.dp_50 : R.dimen.dp_100);
        mIvUserAvatar.setLayoutParams(userAvatarParam);

    }

    /**
     * A null container is ignored. The view is detached from its current parent first, because
     * Android throws if a child with a parent is added again. The listener therefore fires before
     * the view joins the main container.
     */
    public void addMainView(ViewGroup mainWindowView, MtgUIDataInfo dataInfo) {
        if (mainWindowView != null) {
            ViewGroup parentView = (ViewGroup) getParent();
            if (parentView != null) {
                parentView.removeView(this);
            }
            this.setWindowMode(dataInfo, WINDOW_MODE_MAIN);
            mainWindowView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Throws if the view is still attached afterwards, which happens when oldParentView was null
     * or was not its actual parent.
     */
    public void removeMainView(ViewGroup oldParentView) {
        if (oldParentView != null) {
            oldParentView.removeView(this);
        }

        ViewGroup newParentView = (ViewGroup) this.getParent();
        if (newParentView != null) { //说明销毁失败
            throw new IllegalStateException("removeMainView( ViewGroup oldParentView ) filed. self has unbind parentView！");
        }
    }

    /**
     * Only type 0 has audio/video state; a null video info counts as video closed.
     */
    public void refreshAvStats(MtgUIDataInfo dataInfo) {
        if (dataInfo.dataType != 0) {
            return;
        }
        //禁止音视频
        MtgUserVideo videoInfo = dataInfo.getVideoInfo();
        boolean videoClosePoorNetwork = videoInfo == null ? false : videoInfo.isVideoCloseWithPoolNetwork();
        boolean isVideoClose = videoInfo == null || !videoInfo.isVideoEnabled();
        boolean isAudioClose = !dataInfo.userInfo.isAudioEnabled();

        mIsVideoClosed = isVideoClose;
        // The label shows when the video is closed and either the network is poor or the audio is
        // on. Video off, audio off and a normal network hide it.
        mtvOnlyAudio.setVisibility((isVideoClose && (videoClosePoorNetwork || !isAudioClose)) ? VISIBLE : GONE);
        // Unlike updateScreenShareMute, this chooses the poor-network text from mWindowMode rather
        // than from the width-based look.
        mtvOnlyAudio.setText(getResources().getString(videoClosePoorNetwork
                ?
                (mWindowMode == WINDOW_MODE_SMALL ? R.string.mtgui_data_small_window_only_audio_poor_network
                        : R.string.mtgui_data_main_window_only_audio_poor_network)
                : R.string.mtgui_data_small_window_only_audio));
        mtvDisplayName.setVisibility(View.VISIBLE);
        mwbpAudioPower.setVisibility((isAudioClose) ? GONE : VISIBLE);
        // INVISIBLE rather than GONE keeps the icon's space, so neighbouring views do not shift
        // when the audio toggles.
        mivAudioStatus.setVisibility((isAudioClose) ? VISIBLE : INVISIBLE);

        // The icon depends on whether the user holds audio permission.
        mivAudioStatus.setImageDrawable(getResources().getDrawable(dataInfo.userInfo.hasPermissionAudio() ? R.drawable.mtgui_userlist_item_audio_disable : R.drawable.mtgui_userlist_item_audio_forbid));

        // Runs again because the label visibility has just changed and may need hiding while the
        // app is in the background.
        _updateBackgroundUIVisibility();
    }

    /**
     * Changes visibility only when it differs from the current value.
     */
    public void hideDataVideoPlaceholder() {
        if (mVideoBlackBack.getVisibility() != GONE) {
            mVideoBlackBack.setVisibility(GONE);
        }
    }

    public void showDataVideoPlaceholder() {
        if (mVideoBlackBack.getVisibility() != VISIBLE) {
            mVideoBlackBack.setVisibility(VISIBLE);
        }
    }

    public void setAudioPower(int audioPower) {
        // Forwards the level to the volume view unchanged.
        mwbpAudioPower.startProgress(audioPower);
    }

    private void _initView(Context context) {
        // Inflated with attachToRoot false, then added, so the root gets FrameLayout params from
        // this view.
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_data_small_window, this, false);
        mTopAudioBar = mContentView.findViewById(R.id.rl_top_audio_bar);
        mIvUserAvatar = mContentView.findViewById(R.id.iv_user_avatar);
        mVideoBlackBack = mContentView.findViewById(R.id.view_video_black_back);
        mivBackground = mContentView.findViewById(R.id.rl_data_window_bg);
        mivAudioStatus = mContentView.findViewById(R.id.iv_main_audio_status);
        mtvDisplayName = mContentView.findViewById(R.id.tv_main_displayName);
        mtvOnlyAudio = mContentView.findViewById(R.id.tv_data_main_window_only_audio);
        mwbpAudioPower = mContentView.findViewById(R.id.wbp_audio_power);
        mTvOnBackground = mContentView.findViewById(R.id.tv_data_on_background);
        mflDataContainer = mContentView.findViewById(R.id.fl_data_small_data_container);

        this.addView(mContentView);
    }

    /**
     * Starts false, so the first showVideoViewBorder(false) call returns early and leaves the
     * backgrounds from the layout.
     */
    private boolean mBorderShowed;

    private void showVideoViewBorder(boolean bShow) {
        // The container is looked up from the inflated layout, so this guards against a layout
        // without it.
        if (mflDataContainer == null) {
            return;
        }
        if (mBorderShowed == bShow) {
            return;
        }
        mBorderShowed = bShow;
        if (bShow) {
            // A 1 px padding over the shape drawable leaves its edge visible as a border around
            // the content.
            mivBackground.setPadding(1, 1, 1, 1);
            mivBackground.setBackground(getContext().getResources().getDrawable(R.drawable.mtgui_meeting_small_video_white_shape));
            mflDataContainer.setPadding(1, 1, 1, 1);
            mflDataContainer.setBackground(getContext().getResources().getDrawable(R.drawable.mtgui_meeting_small_video_white_shape));
        } else {
            mivBackground.setPadding(0, 0, 0, 0);
            mivBackground.setBackgroundColor(getContext().getResources().getColor(R.color.mtgui_data_main_no_man_bg_color));
            mflDataContainer.setPadding(0, 0, 0, 0);
            mflDataContainer.setBackgroundColor(getContext().getResources().getColor(R.color.mtgui_data_main_no_man_bg_color));
        }
    }

    /**
     * Entering the background applies the background rule. Leaving it hides the background text
     * and shows the label again only if the rule had hidden it.
     */
    public void onAppEnterBackgroundStatus(boolean bOnBackground) {
        mBOnBackground = bOnBackground;
        if (bOnBackground) {
            _updateBackgroundUIVisibility();
        } else {
            mTvOnBackground.setVisibility(View.GONE);
            if (mBNeedShowOnlyAudioWhenBackApp) {
                mtvOnlyAudio.setVisibility(View.VISIBLE);
                mBNeedShowOnlyAudioWhenBackApp = false;
            }
        }
    }
}
