/*
 * Hosts a meeting session screen: it prepares the window (display cutout, lock screen, screen kept
 * on, immersive status bar), takes the main, waiting-room and chat modules from the SDK singleton,
 * and installs listeners through which those modules drive this screen. From the intent extras it
 * decodes the meeting config and joins either the waiting room or the meeting. Whichever module
 * reports success gets mRootView as its parent. Permission requests arrive as EventBus events and
 * are handled one at a time, with at most one later request held and reposted afterwards. A
 * full-screen popup with two WebViews shows a document collaboration page whose URL is read from
 * the engine after joining.
 */
package tb.mtguiengine.mtgui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.MtgUISDK;
import tb.mtguiengine.mtgui.MtgUISDKImpl;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.event.EventBusTypeOnUpdateScreenShotState;
import tb.mtguiengine.mtgui.module.IMtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.IMtgWaitingRoomModule;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.MtgWaitingRoomModule;
import tb.mtguiengine.mtgui.module.floatWindow.MtgFloatWindowManager;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.njsbridge.DocJSBridgeManager;
import tb.mtguiengine.mtgui.njsbridge.core.TBBridgeWebViewModule;
import tb.mtguiengine.mtgui.service.MtgMeetingService;
import tb.mtguiengine.mtgui.utils.AppFrontBackUtils;
import tb.mtguiengine.mtgui.utils.MtgAvatarUtils;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.utils.MtgPermissionUtil;
import tb.mtguiengine.mtgui.utils.MtgUIBubbleToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUIFixInputMethodLeak;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.MtgAnimationsContainer;
import tb.mtguiengine.mtgui.view.MtgUIPermissionPopupWnd;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;
import tb.mtguiengine.mtgui.view.chat.jupiter.MtgUIToolBarRedInterface;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

public class MtgUIMeetingActivity extends AppCompatActivity
        implements AppFrontBackUtils.OnAppStatusListener,
        DocJSBridgeManager.JSBridgeHandlerCallback,
        TBBridgeWebViewModule.TbWebViewLoadCallback {

    public static final String ACTIVITY_START_FROM_FLOAT_WINDOW = "startFromFloatWindow";

    private static final boolean ENABLE_FORCE_HORIZONTAL_SCREEN = false;  //是否强制横屏

    private IMtgUIEngineMainModule mEngineMainModule;
    private IMtgWaitingRoomModule mWaitingRoomModule;
    private IMtgMeetingChatModuleKit mMeetingChatModule;
    /**
     * True after onJoinWaitingRoomSuccess and false after onJoinMeetingSuccess; it decides which
     * module receives chat new-message calls from mChatBarRedInterface.
     */
    private boolean mIsInWaitingRoom;

    /**
     * Shared container that one module at a time uses as its parent view; it is emptied before
     * each switch between waiting room and meeting.
     */
    private FrameLayout mRootView;

    /**
     * Join parameters copied from the intent extras, and only when "joinConf" is true. They are
     * kept so onApplyAdmitToMeeting can join the meeting later with the same values.
     */
    private String userName;
    private String displayName;
    long meetingID;
    private String meetingConfig;
    private String meetingPwd;
    private String option;

    /**
     * onResume also runs right after onCreate; this flag lets that first call return without any
     * float-window or permission handling.
     */
    private boolean mbActivityFirstStart = true;

    private ProgressBar mpbNetworkLoading;

    private View mGuideView;

    /**
     * Overlay shown while moving between a grouping session and the main session; its frame
     * animation runs only while it is visible.
     */
    private View mTransitionlayout;
    MtgAnimationsContainer.FramesSequenceAnimation animation;
    private ImageView mTransitionArrow;
    private TextView mGroupingName;
    private TextView mTransitionTitle;

    private WebView mDocWebView = null;
    private Button mDocWebViewCloseBtn = null;
    private WebView mDocSubWebView = null;
    private Button mDocSubWebViewCloseBtn = null;
    /**
     * An empty string means no document collaboration. It is filled from the engine on each
     * meeting join and gates both _initDocWebView and showDocWebView.
     */
    private String docShareUrlString = "";
    private DocJSBridgeManager docJSBridgeManager;
    private DocJSBridgeManager docSubJSBridgeManager;
    /**
     * Non-null only after _initDocWebView has run with a non-empty URL; showDocWebView tests it
     * before using the WebView fields.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods below receive
        // events on the main thread.
        EventBus.getDefault().register(this);
        MtgFloatWindowManager.getInstance().init(this);
        _initFullScreen();
        _setKeyguardEnable(false);
        MtgUIScreenUtils.updateScreenSize(MtgUIMeetingActivity.this);
        MtgKeyboardManager.getInstance().init(this);
        // _initView must run before _initMeeting, because the join callbacks use mRootView, the
        // loading bar and the transition views that it looks up.
        _initView();
        _initMeeting();
        AppFrontBackUtils.getInstance().registerBackFrontListener(this);
        this.startMeetingService();

        // 输出版本信息
        TRCLOG.info("versionName:7.4.1.250702.8cf14fee");
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The codes match those handled in onEventBusTypeOnRequestPermission: 102 is audio, 103 is
        // one camera source, and 104 is all local cameras. Each branch closes the permission popup
        // and opens the device only if the system now reports the permission as granted.
        if(requestCode == 102){
            this.hideRequestSystemPermissionUI();

            if(MtgPermissionUtil.getInstance().checkIsPermissionGratned(this, Manifest.permission.RECORD_AUDIO)){
                MtgEngine.shareInstance().enableLocalAudio(true);
                MtgEngineMgr.getInstance().doOpenAudio();
            }
        }
        else if(requestCode == 103){
            this.hideRequestSystemPermissionUI();

            if(MtgPermissionUtil.getInstance().checkIsPermissionGratned(this, Manifest.permission.CAMERA)){
                MtgEngineMgr.getInstance().doOpenLocalVideo(this, mLocalVideoSourceID);
                // The stored source ID is cleared once it has been used to open the camera after a
                // grant.
                mLocalVideoSourceID = "";
            }
        }
        else if(requestCode == 104){
            this.hideRequestSystemPermissionUI();

            if(MtgPermissionUtil.getInstance().checkIsPermissionGratned(this, Manifest.permission.CAMERA)){
                MtgEngineMgr.getInstance().doOpenAllLocalVideo(this);
            }
        }

        // Runs for every result, including unrelated codes. It clears the busy flag and, because 0
        // never matches a stored code, reposts any request that arrived while a dialog was up.
        _handleUnRequestedPermission(0);
    }

    /**
     * True while a permission dialog from MtgPermissionUtil is open; new requests that arrive
     * meanwhile are stored instead of shown.
     */
    private boolean mIsPermissionRequesting = false;
    /**
     * A value of 0 means nothing is waiting. Only the latest delayed request is kept, because each
     * new one overwrites the code and source ID.
     */
    private int mDelayedPermissionRequestCode = 0;
    private String mDelayedLocalVideoSourceID;

    /**
     * requestCode is the request that has just ended, so a stored request with the same code is
     * not reposted. Example: the audio dialog (102) is open when a camera request (103) arrives
     * and is stored; after the result, this is called with 0 and posts 103, which
     * onEventBusTypeOnRequestPermission can now handle because the busy flag is already false.
     */
    private void _handleUnRequestedPermission(int requestCode) {
        mIsPermissionRequesting = false;

        if (mDelayedPermissionRequestCode != 0 && mDelayedPermissionRequestCode != requestCode) {
            EventBus.getDefault().post(new EventBusTypeOnRequestPermission(mDelayedPermissionRequestCode, mDelayedLocalVideoSourceID));
            mDelayedPermissionRequestCode = 0;
        }
    }

    private void startMeetingService() {
        Intent intent = new Intent(this, MtgMeetingService.class);
        // On API 26 and later the platform requires this call for the service to run as a
        // foreground service, and the service must then call startForeground shortly afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void stopMeetingService() {
        Intent intent = new Intent(this, MtgMeetingService.class);
        stopService(intent);
    }

    private void _initFullScreen() {
        //全面屏适配
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(mbActivityFirstStart){
            mbActivityFirstStart = false;
            return;
        }

        // The permission handler sets this flag when it opens a dialog, so the resume that follows
        // the dialog consumes the flag once and does nothing else.
        if (TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage) {
            TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage = false;

            return;
        }

        // When this flag is set elsewhere, the resume re-issues an audio request (102) through the
        // same handler the EventBus uses, then stops.
        if (TBVideoFloatUtils.getInstance().isShowAudioPermissionRequest) {
            TBVideoFloatUtils.getInstance().isShowAudioPermissionRequest = false;

            this.onEventBusTypeOnRequestPermission(new EventBusTypeOnRequestPermission(102));
            return;
        }


        // For any other return to the foreground, it asks for overlay permission if float windows
        // are not allowed; otherwise it closes the float window while this screen is showing.
        if (!TBVideoFloatUtils.getInstance().checkFloatPermission(this)) {
            TBVideoFloatUtils.getInstance().applyPermission(this);
        } else {
            MtgFloatWindowManager.getInstance().closeFloatWindow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onFront() {
        // Background and foreground changes go to both modules; each is null-checked because
        // onDestroy sets them to null.
        if (mEngineMainModule != null) {
            mEngineMainModule.setAppEnterBackground(false);
        }
        if (mWaitingRoomModule != null) {
            mWaitingRoomModule.setAppEnterBackground(false);
        }
    }

    @Override
    public void onBack() {
        if (mEngineMainModule != null) {
            mEngineMainModule.setAppEnterBackground(true);
        }
        if (mWaitingRoomModule != null) {
            mWaitingRoomModule.setAppEnterBackground(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        MtgKeyboardManager.getInstance().onConfigurationChanged(newConfig);
        MtgUIScreenUtils.updateScreenSize(MtgUIMeetingActivity.this);
        // Both modules receive the new orientation, whichever one currently owns mRootView.
        mEngineMainModule.setOrientation(getResources().getConfiguration().orientation);
        mWaitingRoomModule.setOrientation(getResources().getConfiguration().orientation);

        // Applies the hidden status bar again whenever the flag says it should stay hidden.
        if(!mbShowStatusBar){
            _hideStatusBar();
        }

        // Shows the permission popup again so its width follows the new orientation.
        if(permissionPopupWnd != null && permissionPopupWnd.isShow()){
            this._showOrUpdatePermissionPopupWnd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The modules come from the SDK singleton, so clearing their parent view and listeners
        // below drops their references to this activity. Local audio is switched off before
        // teardown.
        MtgUIBubbleToastUtils.get().setNeverNotifyWaitingRoomUserJoinToast(false);
        MtgEngine.shareInstance().enableLocalAudio(false);

        EventBus.getDefault().unregister(this);
        this.stopMeetingService();
        MtgFloatWindowManager.getInstance().unInit();
        MtgKeyboardManager.getInstance().unInit(MtgUIMeetingActivity.this);
        MtgUIBubbleToastUtils.get().clear();
        AppFrontBackUtils.getInstance().unRegisterBackFrontListener(this);
        // The guide overlay appears only while this preference is true; any destroy clears it.
        SharedPreferencesUtils.setIsFirstInGuideLaunch(this, false);
        MtgUIFixInputMethodLeak.fixFocusedViewLeak(this.getApplication());
        //release anim
        animation = null;
        if (mEngineMainModule != null) {
            mEngineMainModule.setParentView(null);
            mEngineMainModule.setUIChangeListener(null);
            mEngineMainModule = null;
        }

        if(mWaitingRoomModule != null){
            mWaitingRoomModule.setParentView(null);
            mWaitingRoomModule.setUIChangeListener(null);
            mWaitingRoomModule = null;
        }

        if(mMeetingChatModule != null){
            mMeetingChatModule.destroyView();
            mMeetingChatModule.unInitModule();
            mMeetingChatModule.setMtgUIToolBarRedInterface(null);
            mMeetingChatModule = null;
        }

        //im destroy
        Jupiter.get().setLogin(false);
        // Resets the chat identity to zeros and nulls after logout, so a later session starts
        // without the previous chat info.
        Jupiter.get().setChatInfo(0,null,null,0,0,0);

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly. Both modules get the
        // key, and they can end the screen through their onDestroyView callbacks.
        if (mEngineMainModule != null) {
            mEngineMainModule.onBackPressed();
        }
        if (mWaitingRoomModule != null) {
            mWaitingRoomModule.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the main module receives activity results.
        mEngineMainModule.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mEngineMainModule != null) {
            // The module is told about the key but cannot consume it, because the return value
            // always comes from super.
            mEngineMainModule.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void _initGuideView() {
        mGuideView = findViewById(R.id.ll_guide_view);
        // Visible only while the first-launch preference is true; a tap hides it for the rest of
        // the session.
        mGuideView.setVisibility(SharedPreferencesUtils.getIsFirstInGuideLaunch(this) ? View.VISIBLE : View.GONE);
        mGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGuideView.setVisibility(View.GONE);
            }
        });
    }

    private void _setKeyguardEnable(boolean enable) {
        // With false, as onCreate passes, the window can show over the lock screen and dismiss a
        // non-secure keyguard. With true, both flags are cleared.
        if (enable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }


    private void _initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mtg_ui_meeting);

        mTransitionlayout = findViewById(R.id.mtg_meeting_transition_layout);
        // The empty listener makes the transition overlay swallow taps so they do not reach the
        // meeting UI beneath it.
        mTransitionlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing , only eat click event.
            }
        });

        ImageView transitionImageView = (ImageView) findViewById(R.id.mtg_meeting_transition_animation);
        animation = MtgAnimationsContainer.getInstance(getApplicationContext(),
                R.array.mtg_meeting_transition_anim, 35).createProgressDialogAnim(transitionImageView);

        mTransitionArrow = (ImageView) findViewById(R.id.mtg_meeting_transition_arrow);
        mGroupingName = (TextView) findViewById(R.id.mtg_meeting_transition_grouping_name);
        mTransitionTitle = (TextView) findViewById(R.id.mtg_meeting_transition_title);
        View view = findViewById(R.id.rl_root_view);
        view.setBackground(this.getResources().getDrawable(R.drawable.mtg_meeting_transition_bg));

        mRootView = (FrameLayout) findViewById(R.id.fl_root_view);
        // Forwards the new size only while the main module is in a conference and the width or
        // height has actually changed. For example, a rotation from 1080x2340 to 2340x1080 is
        // forwarded, but a relayout at the same size is not.
        mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenWidth = right - left;
                int screenheight = bottom - top;

                if (mEngineMainModule != null) {
                    if (mEngineMainModule.isInConf())
                    if (screenWidth != (oldRight - oldLeft) || screenheight != (oldBottom - oldTop)) {
                        mEngineMainModule.onScreenWidthOrHeightChanged(screenWidth, screenheight);
                    }
                }
            }
        });

        getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        _hideStatusBar();

        ActionBar supportActionBar = getSupportActionBar(); //for AppCompat
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        // Keeps the real system UI in line with mbShowStatusBar: if the system shows the bar while
        // the flag says hidden, it is hidden again, and the reverse.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !mbShowStatusBar) {   //状态栏显示时
                    _hideStatusBar();
                } else if (visibility != View.SYSTEM_UI_FLAG_VISIBLE && mbShowStatusBar) {  //状态栏隐藏时
                    _showStatusBar();
                }
            }
        });

        mpbNetworkLoading = (ProgressBar) findViewById(R.id.pb_loading);
        // The spinner stays up until a join-success callback or the module hides it; it is still
        // visible if decoding the meeting config fails.
        _showNetworkLoading();
    }

    private void _initMeeting() {
        Bundle param = getIntent().getExtras();

        //get mainModule instance
        mEngineMainModule = ((MtgUISDKImpl)MtgUISDK.getInstance()).getEngineMainModule();
        mWaitingRoomModule = ((MtgUISDKImpl)MtgUISDK.getInstance()).getEngineWaitingRoomModule();
        mMeetingChatModule = ((MtgUISDKImpl)MtgUISDK.getInstance()).getMtgMeetingChatModule();
        // Any missing module makes the meeting unusable, so the screen shows a toast and closes
        // before any listener is set.
        if (mEngineMainModule == null || mWaitingRoomModule == null || mMeetingChatModule == null) {
            MtgUIToastUtils.showShort(MtgUIMeetingActivity.this, String.format(getResources().getString(R.string.mtgui_tips_meeting_have_been_recycled),
                    getResources().getString(R.string.mtgui_public_meeting_name),
                    getResources().getString(R.string.mtgui_public_meeting_name)
            ));
            MtgUIMeetingActivity.this.finish();
            return;
        }


        //注册成为change通知观察者
        mEngineMainModule.setUIChangeListener(new MtgUIEngineMainModule.IMtgUIChangeListener() {
            @Override
            public void onJoinMeetingSuccess() {
                //changeFragment
                _hideNetworkLoading();
                mIsInWaitingRoom = false;
                // Removes the waiting-room views, if any, before the main module attaches its own
                // to the shared container.
                mRootView.removeAllViews();
                mEngineMainModule.setParentView(mRootView);
                mEngineMainModule.setOrientation(getResources().getConfiguration().orientation);
                MtgControlKit kit = (MtgControlKit) MtgEngine.shareInstance().getInterface(5);
                // An empty default means no collaboration URL, and then _initDocWebView builds
                // nothing. Each join builds a new popup and replaces the WebView fields.
                docShareUrlString = kit.findParamString("documentCollaborationUrl", "");
                _initDocWebView();
            }

            @Override
            public void onViewOrientationChange(int screenOrientation) {
                // 0 locks to sensor landscape and 1 to sensor portrait. Any other value is passed
                // unchanged to setRequestedOrientation, and only when system auto-rotate is on.
                if (screenOrientation == 0) {
                    //landscape
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else if (screenOrientation == 1) {
                    //portrait
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    //auto for gravity sensor
                    if (isScreenAutoRotate()) {
                        setRequestedOrientation(screenOrientation);
                    }
                }
            }

            @Override
            public void onDestroyView() {
                MtgUIMeetingActivity.this.finish();

            }

            @Override
            public void onShowStatusBar(boolean show) {
                // Records the module's wish so hideRequestSystemPermissionUI can restore it.
                // Hiding is postponed while a system permission prompt keeps the bar visible.
                mToolbarShowStatus = show;
                if(show){
                    _showStatusBar();
                }
                else{
                    if(!mbShowRequestSystemPermissionUI)
                        _hideStatusBar();
                }
            }

            @Override
            public Activity getActivity() {
                return MtgUIMeetingActivity.this;
            }

            @Override
            public void showNetworkLoading() {
                _showNetworkLoading();
            }

            @Override
            public void hideNetworkLoading() {
                _hideNetworkLoading();
            }

            @Override
            public void showTransitionView(boolean isGrouping, String groupingName) {
                mTransitionlayout.setVisibility(View.VISIBLE);
                animation.start();

                // The grouping case names the target group. The other case shows a go-home title
                // formatted with the main-session label.
                if (isGrouping) {
                    mGroupingName.setVisibility(View.VISIBLE);
                    mTransitionArrow.setImageResource(R.drawable.mtg_meeting_transition_go_grouping_arrow);
                    mGroupingName.setText(groupingName);
                    mTransitionTitle.setText(R.string.mtg_meeting_transition_go_grouping_title);
                } else {
                    mGroupingName.setVisibility(View.GONE);
                    mTransitionArrow.setImageResource(R.drawable.mtg_meeting_transition_go_home_arrow);
                    mTransitionTitle.setText(String.format(getString(R.string.mtg_meeting_transition_go_home_title),
                            getString(R.string.mtgui_public_meeting_main_session)));
                }
            }

            @Override
            public void hideTransitionView() {
                mTransitionlayout.setVisibility(View.GONE);
                animation.stop();
            }

            @Override
            public void showDocWebView() {

                // Requires both a built popup and a non-empty URL; otherwise the call does
                // nothing. The URL gets the parameters from extUrlString on every show, and the
                // activity is passed as both handler callbacks.
                if (popupWindow != null && !docShareUrlString.isEmpty()) {
                    mDocWebView.setVisibility(View.VISIBLE);
                    mDocWebViewCloseBtn.setVisibility(View.VISIBLE);

                    popupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                    String finalUrl = extUrlString(docShareUrlString);
                    docJSBridgeManager.initWebView(finalUrl);

                    docJSBridgeManager.registerJSHandler(MtgUIMeetingActivity.this, MtgUIMeetingActivity.this);
                }
            }

            @Override
            public void hideDocWebView() {

            }
        });

        mWaitingRoomModule.setUIChangeListener(new MtgWaitingRoomModule.IMtgWaitingRoomUIChangeListener() {
            @Override
            public void onJoinWaitingRoomSuccess() {
                _hideNetworkLoading();
                mIsInWaitingRoom = true;
                mRootView.removeAllViews();
                mWaitingRoomModule.setParentView(mRootView);
                mWaitingRoomModule.setOrientation(getResources().getConfiguration().orientation);
            }

            @Override
            public Activity getActivity() {
                return MtgUIMeetingActivity.this;
            }

            @Override
            public void onDestroyView() {
                MtgUIMeetingActivity.this.finish();
            }

            @Override
            public void onApplyAdmitToMeeting() {
                // Uses the parameters stored from the intent, so admission from the waiting room
                // joins the same meeting.
                _joinMeeting(meetingConfig, userName, displayName, meetingID, meetingPwd, option);
            }
        });

        mMeetingChatModule.initModule();
        mMeetingChatModule.createView(this, null);
        // The chat module reports unread state through mChatBarRedInterface, which routes it to
        // whichever module is active.
        mMeetingChatModule.setMtgUIToolBarRedInterface(mChatBarRedInterface);

        //join meeting need these params
        if (param.getBoolean("joinConf")) {
            userName = param.getString("userName");
            displayName = param.getString("displayName");
            meetingPwd = param.getString("meetingPwd");
            option = param.getString("option");

            meetingConfig = param.getString("meetingConfig");
            meetingID = param.getLong("meetingID");

            Log.i("MtgUIMeetingActivity","joinMeeting or joinWaitingRoom");
            TRCLOG.info("joinMeeting or joinWaitingRoom");
            //join meeting
            if (MtgEngineMgr.getInstance().getMtgToken().decodeMeetingConfig(this, meetingConfig) != 0) {
                TRCLOG.warning("joinMeeting,json error");
                return;
            }

            // 生成本地用户自己的头像背景色
            MtgEngineMgr.getInstance().selfUserInfo().userExtData.headportraitBgClr = MtgAvatarUtils.createRandomColorStr();
            MtgEngineMgr.getInstance().selfUserInfo().userExtData.headportraitUrl = MtgEngineMgr.getInstance().getMtgToken().getUserHeadUrl();

            // Goes to the waiting room only when the waiting-room status is 1, the user type is
            // neither 1 nor 2, and IM mode is off. Example: status 1, type 0, not IM leads to the
            // waiting room; type 2 or IM mode joins the meeting directly.
            if (MtgEngineMgr.getInstance().getMtgToken().getWaitingRoomStatus() == 1 && MtgEngineMgr.getInstance().getMtgToken().getUserType() != 1
                    && MtgEngineMgr.getInstance().getMtgToken().getUserType() != 2 && !MtgEngineMgr.getInstance().getMtgToken().isMeetingImMode()) {      //IM模式下直接进会

                _joinWaitingRoom(meetingConfig, userName, displayName, meetingID, meetingPwd, option);

            } else {

                _joinMeeting(meetingConfig, userName, displayName, meetingID, meetingPwd, option);
            }
        }
    }

    private void _hideStatusBar() {
        mbShowStatusBar = false;
        //隐藏状态栏
        View decorView = getWindow().getDecorView();
        // The two layout flags keep content laid out as if full screen, so showing or hiding the
        // bar does not shift the views.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;  //布局不改变
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE; //布局不改变
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void _showStatusBar() {
        mbShowStatusBar = true;
        //显示状态栏
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so only the immersive and layout flags take effect and the
        // bar reappears while the layout stays stable.
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;  //布局不改变
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE; //布局不改变
        decorView.setSystemUiVisibility(uiOptions);
    }

    private int _joinMeeting(String meetingConfig, String username, String displayName, long meetingID, String password, String option){
        return mEngineMainModule.joinMeeting(meetingConfig,username,displayName, meetingID, password, option);
    }

    private int _joinWaitingRoom(String meetingConfig, String username, String displayName, long meetingID, String password, String option){
        return mWaitingRoomModule.joinWaitingRoom(meetingConfig,username,displayName, meetingID, password, option);
    }

    private void _showNetworkLoading() {
        mpbNetworkLoading.setVisibility(View.VISIBLE);
    }

    private void _hideNetworkLoading() {
        mpbNetworkLoading.setVisibility(View.GONE);
    }

    private boolean isScreenAutoRotate() {
        // Starts at 1, so a missing setting counts as auto-rotate on.
        int rotate = 1;
        try {
            rotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return rotate == 1? true : false;
    }

    private void _initDocWebView() {
        if (docShareUrlString.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.mtgui_web_view, null);
        // A full-screen, focusable popup holding two WebViews, each with its own bridge manager:
        // the main document view and a sub view for documents opened from JavaScript.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mDocWebView = (WebView) view.findViewById(R.id.webView);
        docJSBridgeManager = new DocJSBridgeManager(this, this, mDocWebView);
        mDocWebViewCloseBtn = (Button) view.findViewById(R.id.btnClose);
        mDocWebViewCloseBtn.setOnClickListener((closeBtn) -> {
            // The main close button first walks back through the page history; it hides the view
            // and dismisses the popup only when there is no page left to go back to.
            if (mDocWebView.canGoBack()) {
                mDocWebView.goBack();
            }
            else {
                closeBtn.setVisibility(View.GONE);
                mDocWebView.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        mDocSubWebView = (WebView) view.findViewById(R.id.subWebView);
        docSubJSBridgeManager = new DocJSBridgeManager(this, this, mDocSubWebView);
        mDocSubWebViewCloseBtn = (Button) view.findViewById(R.id.subBtnClose);
        // Closing the sub view shows the main view and its close button again without dismissing
        // the popup.
        mDocSubWebViewCloseBtn.setOnClickListener(subCloseBtn -> {
            subCloseBtn.setVisibility(View.GONE);
            mDocSubWebView.setVisibility(View.GONE);
            mDocWebView.setVisibility(View.VISIBLE);
            mDocWebViewCloseBtn.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onLoadWebViewSuccess() {

    }

    @Override
    public void onLoadWebViewError() {

    }

    @Override
    public void onLoadWebViewLoadBefore() {

    }

    @Override
    public void onJSCallOpenDocument(String url) {
        // Opens the requested document in the sub view and hides the main one. Only the main
        // view's manager gets this activity as its second handler argument; here null is passed.
        if (mDocSubWebView != null) {
            String finalUrl = extUrlString(url);
            docSubJSBridgeManager.initWebView(finalUrl);
            docSubJSBridgeManager.registerJSHandler(this, null);
            mDocSubWebView.setVisibility(View.VISIBLE);
            mDocSubWebViewCloseBtn.setVisibility(View.VISIBLE);
            mDocSubWebView.bringToFront();
            mDocSubWebViewCloseBtn.bringToFront();
            mDocWebViewCloseBtn.setVisibility(View.GONE);
            mDocWebView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnUpdateScreenShotState(EventBusTypeOnUpdateScreenShotState eventBusTypeOnUpdateScreenShotState) {
        boolean isOpenWaterMark = MtgEngineMgr.getInstance().isOpenWaterMark();
        boolean isWhiteBoardOpened = MtgEngineMgr.getInstance().whiteBoardInfo().isExist();
        boolean isScreenSharing = MtgEngineMgr.getInstance().screenShareInfo().isExist();
        int shareUid = MtgEngineMgr.getInstance().screenShareInfo().getUid();
        int selfUid = MtgEngineMgr.getInstance().selfUid();

        // Screenshots and screen recording are blocked only when the watermark is on, a whiteboard
        // or screen share exists, and the share's uid is not the local user. Example: watermark
        // on, someone else sharing, FLAG_SECURE is set; if either the watermark or the shared
        // content is absent, it is cleared.
        if (isOpenWaterMark && (isWhiteBoardOpened || isScreenSharing) && shareUid != selfUid) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Starts false and is changed only by _hideStatusBar and _showStatusBar; the system UI
     * listener uses it as the intended state.
     */
    private boolean mbShowStatusBar;
    private MtgUIPermissionPopupWnd permissionPopupWnd;

    /** 权限被拒绝后，不再提示按钮被按下 */
    private MtgPermissionUtil.PermissionNotNoticeCallback mPermissionNotNoticeCallback = new MtgPermissionUtil.PermissionNotNoticeCallback() {
        @Override
        public void onPermissionNotNoticeClicked(int requestCode) {
            // The user chose not to be reminded, so no system result will follow. The busy flag is
            // released here instead, and a stored request with a different code is reposted.
            _handleUnRequestedPermission(requestCode);
        }

        @Override
        public void onShowPermissionUI(final String title, final String content) {
            // Title and content are set only when the popup is first created; the popup is rebuilt
            // only after hideRequestSystemPermissionUI sets it to null.
            if(permissionPopupWnd == null){
                permissionPopupWnd = new MtgUIPermissionPopupWnd(MtgUIMeetingActivity.this);
                permissionPopupWnd.setTitle(title);
                permissionPopupWnd.setContent(content);
            }

            _showOrUpdatePermissionPopupWnd();
        }
    };

    /** 收到权限请求的事件 */
    private String mLocalVideoSourceID;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnRequestPermission(EventBusTypeOnRequestPermission eventData) {
        // A request that comes while another dialog or the do-not-remind dialog is up is stored
        // and reposted later. Otherwise a granted permission opens the device at once, and a
        // missing one shows the status bar and a dialog whose return value becomes the busy flag.
        // The onResume skip flag is set to the same value.
        if (!mIsPermissionRequesting && !MtgPermissionUtil.getInstance().isPermissionNotNoticeDlgShowing) {
            //不能同时处理两个权限请求，否则两个popwnd同时显示出来
            if (eventData.requestCode == 102) {
                if(MtgPermissionUtil.getInstance().checkIsPermissionGratned(this, Manifest.permission.RECORD_AUDIO)){
                    MtgEngineMgr.getInstance().doOpenAudio();
                }
                else{
                    this.showRequestSystemPermissionUI();

                    mIsPermissionRequesting = MtgPermissionUtil.getInstance().showAudioPermissionRequestDlg(this, eventData.requestCode, mPermissionNotNoticeCallback);
                    TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage = mIsPermissionRequesting;
                }
            } else if (eventData.requestCode == 103) {
                if(MtgPermissionUtil.getInstance().checkIsPermissionGratned(this, Manifest.permission.CAMERA)) {
                    MtgEngineMgr.getInstance().doOpenLocalVideo(this, eventData.sourceID);
                }
                else{
                    this.showRequestSystemPermissionUI();

                    mLocalVideoSourceID = eventData.sourceID;
                    mIsPermissionRequesting = MtgPermissionUtil.getInstance().showCameraPermissionRequestDlg(this, eventData.requestCode, mPermissionNotNoticeCallback);
                    TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage = mIsPermissionRequesting;
                }
            }

            else if (eventData.requestCode == 104) {
                if(MtgPermissionUtil.getInstance().checkIsPermissionGratned(this, Manifest.permission.CAMERA)) {
                    MtgEngineMgr.getInstance().doOpenAllLocalVideo(this);
                }
                else{
                    this.showRequestSystemPermissionUI();

                    mIsPermissionRequesting = MtgPermissionUtil.getInstance().showCameraPermissionRequestDlg(this, eventData.requestCode, mPermissionNotNoticeCallback);
                    TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage = mIsPermissionRequesting;
                }
            }
        } else {
            mDelayedPermissionRequestCode = eventData.requestCode;
            mDelayedLocalVideoSourceID = eventData.sourceID;
        }

    }

    private boolean mbShowRequestSystemPermissionUI = false;
    private void showRequestSystemPermissionUI(){
        // The flag stops onShowStatusBar from hiding the bar while the prompt is active.
        mbShowRequestSystemPermissionUI = true;

        if(!mbShowStatusBar){
            this._showStatusBar();
        }
    }

    private void hideRequestSystemPermissionUI(){
        // Acts only when the permission popup is showing; the flag and the hidden status bar are
        // restored only inside that branch, and the bar is hidden only if the toolbar has not
        // asked for it.
        if(permissionPopupWnd != null && permissionPopupWnd.isShow()){
            permissionPopupWnd.dismiss();
            permissionPopupWnd = null;
            mbShowRequestSystemPermissionUI = false;

            if(!mToolbarShowStatus){
                this._hideStatusBar();
            }
        }
    }

    private void _showOrUpdatePermissionPopupWnd() {
        final WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The width is 75% of the display width in landscape and 90% in portrait. For example,
        // 2340 in landscape gives 1755, and 1080 in portrait gives 972.
        final int screenWidth = Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation ?
                (int) (wm.getDefaultDisplay().getWidth() * 0.75) : (int) (wm.getDefaultDisplay().getWidth() * 0.9);

        // A popup that is already showing is dismissed and shown again so the new width applies.
        // permissionPopupWnd must be non-null here.
        if(permissionPopupWnd.isShow()){
            permissionPopupWnd.dismiss();
            permissionPopupWnd.showWnd(this.getWindow().getDecorView(), screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        else{
            permissionPopupWnd.showWnd(this.getWindow().getDecorView(), screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The last status-bar wish from the main module's onShowStatusBar, applied again when the
     * permission popup closes.
     */
    private boolean mToolbarShowStatus = false;
    private MtgUIToolBarRedInterface mChatBarRedInterface = new MtgUIToolBarRedInterface() {
        @Override
        public void showRed() {
            // The new-message mark is raised only while the chat view is hidden, whereas hideRed
            // always clears it.
            if (mMeetingChatModule.isChatViewHide()) {
                if (mIsInWaitingRoom) {
                    if (mWaitingRoomModule != null) {
                        mWaitingRoomModule.showChatNewMsg();
                    }
                } else {
                    if (mEngineMainModule != null) {
                        mEngineMainModule.showChatNewMsg();
                    }
                }

            }
        }

        @Override
        public void hideRed() {
            if (mIsInWaitingRoom) {
                if (mWaitingRoomModule != null) {
                    mWaitingRoomModule.hideChatNewMsg();
                }
            } else {
                if (mEngineMainModule != null) {
                    mEngineMainModule.hideChatNewMsg();
                }
            }
        }
    };

    private String extUrlString(String docUrl) {
        String extPara = "";
        String lang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        // Chinese locales get lang=zh and every other language gets lang=en.
        if (lang.equals("zh")) {
            extPara = "&lang=zh";
        }
        else {
            extPara = "&lang=en";
        }
        String userIdStr = "&uid=" + MtgEngineMgr.getInstance().selfUid();
        // meetingId starts the query when the URL has no '?' and is otherwise appended with '&'.
        // It is added even if the URL already has one.
        if (docUrl.contains("?")) {
            docUrl = docUrl + "&meetingId=" + MtgEngineMgr.getInstance().getMtgToken().getMeetingId();
        }
        else {
            docUrl = docUrl + "?meetingId=" + MtgEngineMgr.getInstance().getMtgToken().getMeetingId();
        }

        // A uid already in the form "&uid=" is kept, and no second uid is added.
        if (docUrl.contains("&uid=")) {
            userIdStr = "";
        }
        long timeS = System.currentTimeMillis() / 1000;
        // Example: a URL with no query becomes
        // URL?meetingId=M&uid=U&userType=T&timeStamp=S&userName=N&lang=en, where S is the current
        // time in seconds and N is the URI-encoded user name.
        docUrl = docUrl + userIdStr + "&userType=" + (int) MtgEngineMgr.getInstance().selfUserInfo().userType + "&timeStamp=" + timeS + "&userName=" + Uri.encode(MtgEngineMgr.getInstance().selfUserInfo().getUserName()) + extPara;

        return docUrl;
    }

}
