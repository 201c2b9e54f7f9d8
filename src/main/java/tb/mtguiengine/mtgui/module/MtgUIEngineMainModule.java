/*
 * Coordinates one meeting session for the UI layer on top of the shared MtgEngine. initialize
 * creates the engine and the join, meeting UI and float-window modules; joinMeeting builds the
 * remaining sub-modules on demand, registers the engine, control and audio-device handlers, and
 * joins with values read from the token held by the MtgEngineMgr singleton. Engine and control
 * callbacks arrive in the two inner handler classes, which update MtgEngineMgr first and then fan
 * out to the sub-modules and the host's IMtgUIMeetingListener. The join module reports back
 * through the MeetingModuleStateListener methods at the end, and onNotifyMeetingDestroy runs
 * _onNotifyMeetingDestroy, which tears the per-meeting modules down unless a meeting change is in
 * progress, when they are kept and the home meeting may be rejoined. The host must call initialize
 * first and set the UI change listener before joining, because modules built during the join take
 * that listener when they are created.
 */
package tb.mtguiengine.mtgui.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tb.mtgengine.mtg.IMtgAudioDevicesEvHandler;
import tb.mtgengine.mtg.IMtgControlEvHandler;
import tb.mtgengine.mtg.IMtgEngineEvHandler;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.config.MtgEngineConfig;
import tb.mtgengine.mtg.sync.MtgSyncLayout;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.IMtgUIVideoEffectListener;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.model.MtgUIMeetingInfo;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.module.ant.IMtgAntModuleKit;
import tb.mtguiengine.mtgui.module.ant.MtgUIAntModuleKitImpl;
import tb.mtguiengine.mtgui.module.ant.live.IMtgUILiveModuleKit;
import tb.mtguiengine.mtgui.module.ant.screenshare.IMtgUIScreenShareModuleKit;
import tb.mtguiengine.mtgui.module.ant.whiteboard.IMtgUIWhiteBoardModuleKit;
import tb.mtguiengine.mtgui.module.breakoutroom.IMtgBreakoutRoomModuleKit;
import tb.mtguiengine.mtgui.module.breakoutroom.MtgBreakoutRoomModuleImpl;
import tb.mtguiengine.mtgui.module.edu.IMtgEduModuleKit;
import tb.mtguiengine.mtgui.module.edu.MtgEduModuleImpl;
import tb.mtguiengine.mtgui.module.floatWindow.IMtgFloatWindowModuleKit;
import tb.mtguiengine.mtgui.module.floatWindow.MtgFloatWindowModuleImpl;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.module.meetingui.IMtgMeetingJoinModuleKit;
import tb.mtguiengine.mtgui.module.meetingui.IMtgMeetingMoreModuleKit;
import tb.mtguiengine.mtgui.module.meetingui.IMtgMeetingUIModuleKit;
import tb.mtguiengine.mtgui.module.meetingui.MtgMeetingJoinModuleImpl;
import tb.mtguiengine.mtgui.module.meetingui.MtgMeetingMoreModuleImpl;
import tb.mtguiengine.mtgui.module.meetingui.MtgMeetingUIModuleImpl;
import tb.mtguiengine.mtgui.module.userlist.IMtgUIUserListModuleKit;
import tb.mtguiengine.mtgui.module.userlist.MtgUIUserListModuleKitImpl;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.module.video.IMtgVideoModuleKit;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.module.video.MtgVideoModuleKImpl;
import tb.mtguiengine.mtgui.module.videoeffect.IMtgVideoEffectKit;
import tb.mtguiengine.mtgui.module.videoeffect.MtgVideoEffectKitImpl;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgAvatarUtils;
import tb.mtguiengine.mtgui.utils.MtgBroadcastModule;
import tb.mtguiengine.mtgui.utils.MtgKeyboardManager;
import tb.mtguiengine.mtgui.utils.MtgNetworkUtils;
import tb.mtguiengine.mtgui.utils.MtgPermissionUtil;
import tb.mtguiengine.mtgui.utils.MtgUIBubbleToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.MtgUIFloatWindowView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingExitView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingSetView;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.toolbar.IMtgUIToolbarKit;
import tb.mtguiengine.mtgui.view.toolbar.MtgUIToolbarModuleImpl;

/**
 * module of UI engine main module
 */
public final class MtgUIEngineMainModule implements IMtgUIEngineMainModule, IMtgMeetingJoinModuleKit.MeetingModuleStateListener {
    // local data
    private Context mContext = null;
    /**
     * Config of the main meeting, stored by joinMeeting only while empty and reset to null by
     * setUIChangeListener; both the breakout-room token-error path and _onNotifyMeetingDestroy
     * rejoin with it.
     */
    private String mHomeMeetingConfig;
    /**
     * Set by setOption type 0; also copied into the breakout module at creation, so a later change
     * does not reach an existing breakout module.
     */
    private String mSiteUrl;
    private String mAppKey;
    /**
     * True until _createModule builds the per-meeting modules and again after _destroyModule;
     * joinMeeting uses it to decide whether to build them, and the orientation, background,
     * screen-size and key entry points return early while it is true.
     */
    private boolean misDestroyModule = true;
    /**
     * Taken from the user list module after a successful join and null before; the control
     * handlers read its uid, so permission callbacks must not arrive before the first successful
     * join.
     */
    private MtgUIUser mSelfUserInfo;
    /**
     * Snapshot of MtgEngineMgr's change-meeting flag taken in onJoinMeeting just before that flag
     * is cleared, later handed to the chat module's join-success call.
     */
    private boolean mJoinIsChangeMeeting;
    /**
     * Created in _createModule and released in _destroyModule; holds the delayed give-up messages
     * for pending audio and video permission requests.
     */
    private Handler mHandlerCancelRequest;
    /**
     * Shared engine obtained in initialize; joinMeeting itself calls MtgEngine.shareInstance()
     * directly, so both refer to the engine singleton.
     */
    private MtgEngine mMtgEngine = null;
    // module interface
    private IMtgUIMeetingListener mMeetingListener;
    /**
     * Created in _createModule and set to null in _destroyModule, so it exists only between a
     * first join and the teardown.
     */
    private IMtgMeetingMoreModuleKit mMeetingMoreModule;
    /**
     * Created once in initialize and kept across meetings; _destroyModule only destroys its view
     * and uninitializes it.
     */
    private IMtgFloatWindowModuleKit mFloatWindowModule;
    /**
     * Stored here and handed to the video effect module only when that module is created in
     * _createModule, so it must be set before joining.
     */
    private IMtgUIVideoEffectListener mVideoEffectListener;
    /**
     * Supplied by the caller in initialize and cleared in unInitialize; many callbacks and
     * setOption dereference it without a check.
     */
    private IMtgMeetingChatModuleKit mMeetingChatModule;
    /**
     * Created in initialize with this object as its state listener and kept across meetings;
     * isInConf and onBackPressed read its in-conference flag.
     */
    private IMtgMeetingJoinModuleKit mMeetingJoinModule;
    /**
     * Created in initialize and kept across meetings; its root view is the parent for the views of
     * the per-meeting modules.
     */
    private IMtgMeetingUIModuleKit mMeetingUIModule;
    /**
     * Propagated to the dialog manager and existing modules by setUIChangeListener and to new
     * modules in _createModule; several click and screen-share callbacks call getActivity on it
     * without a null check.
     */
    private IMtgUIChangeListener mUIChangeListener;
    /**
     * Per-meeting module; volume and request-permission callbacks null-check it while most others
     * assume it exists.
     */
    private IMtgUIUserListModuleKit mUserListModule;
    private IMtgUIToolbarKit mToolbarModule;
    /**
     * Created only when the token enables virtual background, so it may stay null for a whole
     * meeting.
     */
    private IMtgVideoEffectKit mVideoEffectModule;
    /**
     * Per-meeting module; its listeners forward into the ant, toolbar and more modules at callback
     * time.
     */
    private IMtgVideoModuleKit mVideoModule;
    private IMtgAntModuleKit mAntModule;
    /**
     * Per-meeting module whose callback forwards unhandled notifications to the host meeting
     * listener.
     */
    private IMtgEduModuleKit mEduModule;
    /**
     * Per-meeting module that can trigger a rejoin with a breakout token or with the stored home
     * config.
     */
    private IMtgBreakoutRoomModuleKit mBreakoutRoomModule;

    // gives up pending audio / video permission requests once their timeout expires
    class HandlerCancelRequest extends Handler {

        /**
         * Runs on the Looper of the thread that constructed the handler, which is the thread that
         * ran _createModule.
         */
        @Override
        public void handleMessage(Message msg) {
            // Posted by _updateHandlerAudio with a two-minute delay; reaching here means no grant
            // or withdrawal cancelled it, so the pending request is given up with argument 1.
            if (msg.what == 1) {    // audio give up
                MtgEngineMgr.getInstance().mtgControlKit().giveupReqPermission(1);
            } else if (msg.what == 2) { // video give up
                // The object is the interned source id set by _updateHandlerVideo; a null id skips
                // the give-up call.
                String sourceId = (String) msg.obj;
                if (sourceId != null) {
                    MtgEngineMgr.getInstance().mtgControlKit().giveupReqVideoPermission(sourceId);
                }
            }
        }
    }

    // interface of UI change listener
    public interface IMtgUIChangeListener {

        /**
         * Used to show dialogs, request the floating-window permission and route view clicks, so
         * it must return a live Activity while a meeting is shown.
         */
        Activity getActivity();

        void showTransitionView(boolean bshow, String title);

        /**
         * Called after a successful join, after a failed join and on a meeting config error, to
         * remove the transition shown while joining.
         */
        void hideTransitionView();

        /**
         * Called from _onNotifyMeetingDestroy only when no meeting change is in progress, and from
         * _meetingConfigParamError.
         */
        void onDestroyView();

        void onViewOrientationChange(int newOrientation);

        /**
         * Forwarded from the toolbar listener so the host can show or hide the status bar along
         * with the toolbar.
         */
        void onShowStatusBar(boolean bshow);

        void onJoinMeetingSuccess();

        /**
         * Shown when the user chooses leave in the exit view, just before the meeting is left.
         */
        void showNetworkLoading();

        void hideNetworkLoading();

        /**
         * Triggered by toolbar or more-view click index 25.
         */
        void showDocWebView();

        void hideDocWebView();
    }

    /**
     * Creates the engine with the app key and builds the three modules that live across meetings;
     * returns the engine's create result while the modules are built whatever that result is.
     */
    @Override
    public int initialize(Context context, String appKey, IMtgMeetingChatModuleKit meetingChatModuleKit) {
        // init engine
        mContext = context;
        mMtgEngine = MtgEngine.shareInstance();
        mAppKey = appKey;
        MtgEngineConfig config = new MtgEngineConfig();
        config.appKey = appKey;
        int ret = mMtgEngine.create(context, config);

        // init module
        mMeetingChatModule = meetingChatModuleKit;
        // Passing this as the state listener is how the join module later reaches
        // onNotifyMeetingDestroy, onNotifyMeetingLeave and onNotifyMeetingLeft.
        mMeetingJoinModule = new MtgMeetingJoinModuleImpl(mContext, this);
        mMeetingUIModule = new MtgMeetingUIModuleImpl(mContext);
        mFloatWindowModule = new MtgFloatWindowModuleImpl(mContext);
        return ret;
    }

    /**
     * Detaches the control, audio-device and engine handlers before destroying the engine, so no
     * callback reaches this object afterwards; mContext is cleared, so initialize must run again
     * before further use.
     */
    @Override
    public void unInitialize() {
        MtgEngineMgr.getInstance().mtgControlKit().setMtgControlHandler(null);
        MtgEngineMgr.getInstance().audioDeviceKit().setAudioDevicesEvHandler(null);
        mMeetingChatModule = null;

        mMtgEngine.setEngineHandler(null);
        mMtgEngine.destroy();

        mContext = null;
    }

    /**
     * Joins using only the token in MtgEngineMgr: userName, displayName, meetingID, meetingPwd and
     * option are not read. Returns 3 when the config cannot be decoded or lacks meetingToken or
     * meetingId, otherwise the engine's join result.
     */
    @Override
    public int joinMeeting(String meetingConfig, String userName, String displayName, long meetingID,
                           String meetingPwd, String option) {
        int ret = 0;
        // The config is decoded only when the token holds none yet; if one is stored,
        // meetingConfig is not decoded here and the stored token is used as is.
        if (TextUtils.isEmpty(MtgEngineMgr.getInstance().getMtgToken().getMeetingConfig())) {
            ret = MtgEngineMgr.getInstance().getMtgToken().decodeMeetingConfig(mContext, meetingConfig);
            // Any nonzero decode result is mapped to 3, the same code as the missing-key checks
            // below.
            if (ret != 0) {
                TRCLOG.warning("joinMeeting,json error");
                return 3;
            }
        }

        // Both keys must be present in the decoded token; either missing returns 3 before any
        // module is created.
        final String MEETING_TOKEN_NAME = "meetingToken";
        if (!MtgEngineMgr.getInstance().getMtgToken().containsKey(MEETING_TOKEN_NAME)) {
            return 3;
        }
        final String MEETING_ID_NAME = "meetingId";
        if (!MtgEngineMgr.getInstance().getMtgToken().containsKey(MEETING_ID_NAME)){
            return 3;
        }

        // Only the first config after setUIChangeListener is recorded, so joining main config A
        // and then breakout token B leaves A as the home config.
        if (TextUtils.isEmpty(mHomeMeetingConfig)) {
            mHomeMeetingConfig = meetingConfig;
        }

        // init module, creat view and so on
        MtgEngineMgr.getInstance().checkCameraVideoProfile(mContext);
        // Modules are built only when none exist; after a meeting change _onNotifyMeetingDestroy
        // keeps them, so a rejoin reuses the same modules.
        if (misDestroyModule) {
            _createModule();
        }
        // Safe only after the block above, since mUserListModule is created in _createModule.
        mUserListModule.setAudioNumber(MtgEngineMgr.getInstance().getMtgToken().getAudioNumber());

        // join the meeting with the token
        long meetingId;
        // A nonzero group meeting id takes precedence; with group id 0 and meeting id 123 the
        // engine joins 123.
        if (MtgEngineMgr.getInstance().getMtgToken().getGroupMeetingId() != 0) {
            meetingId = MtgEngineMgr.getInstance().getMtgToken().getGroupMeetingId();
        } else {
            meetingId = MtgEngineMgr.getInstance().getMtgToken().getMeetingId();
        }

        final int bearerTypeDefault = 0;
        // Group joins also get the option JSON from _configOption, which carries the main meeting
        // id.
        ret = MtgEngine.shareInstance().joinMeeting(
                MtgEngineMgr.getInstance().getMtgToken().getMeetingToken(),
                meetingId, bearerTypeDefault,
                MtgEngineMgr.getInstance().getMtgToken().getDisplayName(),
                MtgEngineMgr.getInstance().getMtgToken().getUserName(),
                _configOption(MtgEngineMgr.getInstance().isGroupingMeeting()),
                MtgEngineMgr.getInstance().selfUserInfo().userExtData);

        // join meeting failed
        if (ret != 0) {
            // On a failed join the listener is told with a null user, the transition is hidden,
            // the meeting is left and teardown runs at once, without waiting for an engine
            // callback.
            TRCLOG.info("joinMeeting,ret=" + ret);
            if (mMeetingListener != null) {
                mMeetingListener.onMeetingJoined(ret, null);
            }

            if (mUIChangeListener != null) {
                mUIChangeListener.hideTransitionView();
            }
            _leaveMeeting();
            _onNotifyMeetingDestroy();
        }
        return ret;
    }

    @Override
    public int leaveMeeting() {
        // Same path as the internal leave: the join module is told first, then the engine.
        return _leaveMeeting();
    }

    /**
     * Only asks the engine to close; UI cleanup follows in MtgEngineEvHandler.onCloseMeeting.
     */
    @Override
    public int closeMeeting() {
        return mMtgEngine.closeMeeting();
    }

    @Override
    public boolean isInConf() {
        // Reads the join module's flag, which remains valid before any join because that module is
        // created in initialize.
        return mMeetingJoinModule.isMbIsInConf();
    }

    /**
     * Type 0 is also kept locally as the site URL and passed to the chat module; every type,
     * including 0, is then forwarded to the engine and its result returned.
     */
    @Override
    public int setOption(int type, Object data) {
        if (type == 0) {
            if (data != null) {
                mSiteUrl = data.toString();
                // Requires a chat module, so this option must be set after initialize.
                mMeetingChatModule.setSiteUrl(mSiteUrl);
            }
        }
        return mMtgEngine.setOption(type, data);
    }

    @Override
    public void setMeetingListener(IMtgUIMeetingListener listener) {
        mMeetingListener = listener;
    }

    @Override
    public void setVideoEffectListener(IMtgUIVideoEffectListener listener) {
        mVideoEffectListener = listener;
    }

    /**
     * Clears the home config so the next join records a new one, then distributes the listener to
     * the dialog manager, the two modules from initialize and the toolbar if it exists; other
     * per-meeting modules get it when _createModule builds them.
     */
    @Override
    public void setUIChangeListener(IMtgUIChangeListener listener) {
        mHomeMeetingConfig = null;

        mUIChangeListener = listener;
        MtgUIDialogMgr.getInstance().setUIChangeListener(mUIChangeListener);
        mMeetingJoinModule.setUIChangeListener(listener);
        mMeetingUIModule.setUIChangeListener(listener);
        if (mToolbarModule != null) {
            mToolbarModule.setUIChangeListener(listener);
        }
    }

    @Override
    public void setParentView(ViewGroup viewGroup) {
        mMeetingUIModule.setParentView(viewGroup);
    }

    /**
     * Skipped while the per-meeting modules do not exist; the toolbar is updated before the
     * meeting UI module because that module receives the toolbar as an argument.
     */
    @Override
    public void setOrientation(int orientation) {
        if (misDestroyModule) {
            return;
        }
        mMeetingChatModule.setOrientation(orientation);
        mAntModule.setOrientation(orientation);
        mToolbarModule.setOrientation(orientation);
        mMeetingUIModule.setOrientation(orientation, mToolbarModule);
        mVideoModule.setOrientation(orientation);
        mMeetingMoreModule.setOrientation(orientation);
        MtgUICustomToastUtils.setOrientation(mContext, orientation);
    }

    /**
     * Does nothing outside a meeting. Otherwise closes the topmost popup first (second, then
     * first); with no popup, a host toggles the exit view and others get the leave dialog, and the
     * toolbar is shown with -1 in both cases.
     */
    @Override
    public void onBackPressed() {
        if (!mMeetingJoinModule.isMbIsInConf()) {
            return;
        }

        if (mMeetingUIModule.getSecondPopupView().isShow()) {
            mMeetingUIModule.getSecondPopupView().hideView();
        } else if (mMeetingUIModule.getFirstPopupView().isShow()) {
            mMeetingUIModule.getFirstPopupView().hideView();
        } else {
            if (MtgEngineMgr.getInstance().isSelfHost()) {
                if (mMeetingUIModule.getMeetingExitView().isShow()) {
                    mMeetingUIModule.getMeetingExitView().dismiss();
                } else {
                    mMeetingUIModule.showExitView(mToolbarModule);
                    mToolbarModule.showToolbar(-1);
                }
            } else {
                mMeetingJoinModule.showLeaveMeetingDialog(mToolbarModule);
                mToolbarModule.showToolbar(-1);
            }
        }
    }

    /**
     * The keyboard is hidden and MtgEngineMgr records the state even when offline; the
     * float-window, video and meeting UI modules are updated only while online.
     * _onJoinMeetingSuccess calls this again to replay the recorded state.
     */
    @Override
    public void setAppEnterBackground(boolean enterBackground) {
        if (misDestroyModule) {
            return;
        }
        MtgKeyboardManager.getInstance().hideKeyBoard(mContext);
        MtgEngineMgr.getInstance().setAppEnterBackground(enterBackground);
        if (!MtgEngineMgr.getInstance().isOnLine()) {
            return;
        }

        mFloatWindowModule.setAppEnterBackground(enterBackground, mMeetingJoinModule.isMbIsInConf());
        mVideoModule.setAppEnterBackground(enterBackground);
        mMeetingUIModule.setAppEnterBackground(enterBackground);
    }

    @Override
    public void onScreenWidthOrHeightChanged(int width, int height) {
        if (misDestroyModule) {
            return;
        }
        // Guarded by the module flag because the video module exists only between creation and
        // teardown.
        mVideoModule.onScreenWidthOrHeightChanged(width, height);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gated on the online state rather than on misDestroyModule; the ant module must exist
        // whenever MtgEngineMgr reports online.
        if (!MtgEngineMgr.getInstance().isOnLine()) {
            return;
        }
        mAntModule.onActivityResult(requestCode, resultCode, data);
        mFloatWindowModule.onActivityResult(requestCode, resultCode, data);
        mMeetingUIModule.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false when the modules are destroyed so the host handles the key itself; otherwise
     * the toolbar decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (misDestroyModule) {
            return false;
        }
        return mToolbarModule.onKeyDown(keyCode, event);
    }

    /**
     * Builds the engine's join option: for a group join
     * {"JMOGroupMeeting":true,"JMOMainMeetingId":<main meeting id>}, otherwise the empty object
     * "{}".
     */
    private String _configOption(boolean isGroup) {
        JSONObject root = new JSONObject();
        if (isGroup) {
            try {
                final String GROUP_MEETING_KEY = "JMOGroupMeeting";
                root.put(GROUP_MEETING_KEY, true);
                final String MAIN_MEETING_ID_KEY = "JMOMainMeetingId";
                // The main meeting id comes from getMeetingId, while joinMeeting passes the group
                // id as the meeting to join.
                root.put(MAIN_MEETING_ID_KEY, MtgEngineMgr.getInstance().getMtgToken().getMeetingId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return root.toString();
    }

    // final class for engine event callback
    final class MtgEngineEvHandler extends IMtgEngineEvHandler {

        /**
         * MtgEngineMgr is updated before the listener and modules are told; if the local user is
         * the one sharing the screen, the video, float-window and more modules are switched out of
         * screen-share state.
         */
        @Override
        public void onCloseMeeting(int reason) {
            TRCLOG.info("onCloseMeeting,result=" + reason);
            MtgEngineMgr.getInstance().onCloseMeeting(reason);
            if (mMeetingListener != null) {
                mMeetingListener.onMeetingClose(reason);
            }
            mMeetingJoinModule.onCloseMeeting(reason, MtgEngineMgr.getInstance().isSelfHost());
            mFloatWindowModule.onLeaveMeeting();
            // if i am share screen, close it
            if (MtgEngineMgr.getInstance().screenShareInfo().isExist()
                    && MtgEngineMgr.getInstance().screenShareInfo().getUid() == MtgEngineMgr.getInstance().selfUid()) {
                mVideoModule.openOrCloseScreenShare(false);
                mFloatWindowModule.setScreenShareStatus(false);
                mMeetingMoreModule.setScreenShareStatus(false);
            }
        }

        /**
         * Runs for both success and failure; on success MtgEngineMgr and all modules get the self
         * user, on failure the meeting is left. The host listener and the join module are told in
         * either case, the listener with mSelfUserInfo, which on failure is whatever an earlier
         * join left there.
         */
        @Override
        public void onJoinMeeting(int uid, byte userType, String displayName, String userName, byte role,
                                  int result) {
            super.onJoinMeeting(uid, userType, displayName, userName, role, result);
            // Local audio is enabled only when the RECORD_AUDIO runtime permission is already
            // granted.
            if (MtgPermissionUtil.getInstance().checkIsPermissionGratned(mContext, Manifest.permission.RECORD_AUDIO)) {
                mMtgEngine.enableLocalAudio(true);
            }

            String nameString;
            // For a meeting change the toast depends on direction: entering a grouping shows one
            // fixed message, returning shows the back-home tip formatted with the main-session
            // name.
            if (MtgEngineMgr.getInstance().isChangeMeeting()) {
                if (MtgEngineMgr.getInstance().isGroupingMeeting()) {
                    MtgUICustomToastUtils.showCenterToast(mContext, R.string.mtgui_toast_already_join_grouping);
                } else {
                    nameString = String.format(mContext.getString(R.string.mtgui_toast_back_home_meeting),
                            mContext.getString(R.string.mtgui_public_meeting_main_session));
                    MtgUICustomToastUtils.showCustomTips(mContext, nameString);
                }
            }
            TRCLOG.info("onJoinMeetingSuccess, uid = " + uid + ",result = " + result);
            // The flag is read before being cleared, so mJoinIsChangeMeeting keeps the value for
            // the chat module in _onJoinMeetingSuccess.
            mJoinIsChangeMeeting = MtgEngineMgr.getInstance().isChangeMeeting();
            MtgEngineMgr.getInstance().setChangeMeeting(false);
            if (result == 0) {
                MtgEngineMgr.getInstance().onJoinMeeting(uid, userType, displayName, userName, role);
                _onJoinMeetingSuccess(uid, userType, displayName, userName, role);
            } else {
                // On failure the transition is hidden and the meeting left; module state is not
                // reset here.
                if (mUIChangeListener != null) {
                    mUIChangeListener.hideTransitionView();
                }
                _leaveMeeting();
            }

            if (mMeetingListener != null) {
                mMeetingListener.onMeetingJoined(result, mSelfUserInfo);
            }
            mMeetingJoinModule.onJoinMeeting(result);
        }

        @Override
        public void onLeaveMeeting(int reason) {
            // Only MtgEngineMgr and the join module handle this; module teardown is reached
            // through the join module's state callbacks.
            TRCLOG.info("onLeaveMeeting,result:" + reason);
            MtgEngineMgr.getInstance().onLeaveMeeting(reason);
            mMeetingJoinModule.onLeaveMeeting(reason);
        }

        /**
         * Order matters: the waiting-room check runs first, then a default avatar colour is filled
         * into extData before super and MtgEngineMgr see it, so every module receives the same
         * colour.
         */
        @Override
        public void onUserJoin(int uid, byte userType, String displayName, String userData, byte role, MtgUserExtData extData) {
            Jupiter.get().checkWaitingRoomWhenMeetingUserJoin(uid);
            _checkDefaultUserExtData(uid, extData);
            super.onUserJoin(uid, userType, displayName, userData, role, extData);
            MtgUser user = MtgEngineMgr.getInstance().onUserJoin(uid, userType, displayName, userData, role, extData);
            // Users with role 3 are left out of the user list but still reach video, chat, edu and
            // breakout modules and the host listener.
            if (role != 3) {
                mUserListModule.onUserJoin(uid, userType, displayName, userData, role, extData);
            }
            mVideoModule.onUserJoin(uid, userType, displayName, userData, role, extData);
            // The chat module gets the user list after the list module has added the user, so its
            // copy includes the newcomer.
            mMeetingChatModule.setUsersList(mUserListModule.getUsersList());
            mMeetingChatModule.onUserJoin(uid, userType, displayName, userData, role);
            mEduModule.onUserJoin(uid, userType, displayName, userData, role, extData);
            mBreakoutRoomModule.onUserJoin(uid, userType, displayName, userData, role, extData);
            if (mMeetingListener != null) {
                mMeetingListener.onUserJoined(user);
            }
        }

        @Override
        public void onUserLeave(int uid, int reason) {
            // MtgEngineMgr removes the user first and returns the MtgUser object handed to the
            // host listener.
            MtgUser user = MtgEngineMgr.getInstance().onUserLeave(uid, reason);
            mVideoModule.onUserLeave(uid, reason);
            mAntModule.onUserLeave(uid, reason);
            mUserListModule.onUserLeave(uid, reason);
            if (mMeetingListener != null) {
                mMeetingListener.onUserLeft(user);
            }
            // Taken after the list module removed the user, so the chat module's copy no longer
            // contains them.
            mMeetingChatModule.setUsersList(mUserListModule.getUsersList());
            mMeetingChatModule.onUserLeave(uid, reason);
            mEduModule.onUserLeave(uid, reason);
            mBreakoutRoomModule.onUserLeave(uid, reason);
        }

        @Override
        public void onMeetingReady() {
            // MtgEngineMgr is marked ready first, then each per-meeting module and finally the
            // host listener.
            TRCLOG.info("onMeetingReady");
            MtgEngineMgr.getInstance().onMeetingReady();
            mToolbarModule.onMeetingReady();
            mAntModule.onMeetingReady();
            mMeetingChatModule.onMeetingReady();
            mFloatWindowModule.onMeetingReady();
            mEduModule.onMeetingReady();
            mUserListModule.onMeetingReady();
            mVideoModule.onMeetingReady();
            mBreakoutRoomModule.onMeetingReady();
            if (mMeetingListener != null) {
                mMeetingListener.onMeetingReady();
            }
        }

        @Override
        public void onLocalModifyVideoSourceName(String sourceId, String oldName, String newName) {
            TRCLOG.info("onLocalModifyVideoSourceName,sourceId =" + sourceId + ",old=" + oldName + ",new=" + newName);
            // MtgEngineMgr first, then user list and video modules, matching the order used for
            // the other state callbacks.
            MtgEngineMgr.getInstance().onLocalModifyVideoSourceName(sourceId, oldName, newName);
            mUserListModule.onLocalModifyVideoSourceName(sourceId, oldName, newName);
            mVideoModule.onLocalModifyVideoSourceName(sourceId, oldName, newName);
        }

        @Override
        public void onModifyVideoSourceName(int uid, String sourceId, String oldName, String newName) {
            TRCLOG.info("onModifyVideoSourceName,uid=" + uid + ",sourceId =" + sourceId + ",old=" + oldName + ",new=" + newName);
            MtgEngineMgr.getInstance().onModifyVideoSourceName(uid, sourceId, oldName, newName);
            mUserListModule.onModifyVideoSourceName(uid, sourceId, oldName, newName);
            mVideoModule.onModifyVideoSourceName(uid, sourceId, oldName, newName);
        }

        @Override
        public void onLocalOpenAudioResult(int result) {
            TRCLOG.info("onLocalOpenAudioResult,result=" + result);
            // Only when the local user is host and the result is 1 does it show the audio
            // max-range tip and tell the user list the self user's audio open failed.
            if (MtgEngineMgr.getInstance().isSelfHost() && result == 1) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_audio_max_range);
                mUserListModule.onAudioOpenFailedByAudioMax(MtgEngineMgr.getInstance().selfUid());
            }
        }

        @Override
        public void onLocalOpenVideoResult(String sourceId, int result) {
            TRCLOG.info("onLocalOpenAudioResult,sourceId=" + sourceId + ",result=" + result);
            // Same rule as the audio case, with the video max-range tip and the self uid.
            if (MtgEngineMgr.getInstance().isSelfHost() && result == 1) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_video_max_range);
                mUserListModule.onVideoOpenFailedByVideoMax(MtgEngineMgr.getInstance().selfUid());
            }
        }

        @Override
        public void onRemoteOpenAudioResult(int uid, int result) {
            TRCLOG.info("onRemoteOpenAudioResult,uid=" + uid + ",result=" + result);
            // Uses the remote uid in the user list update, unlike the local variant.
            if (MtgEngineMgr.getInstance().isSelfHost() && result == 1) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_audio_max_range);
                mUserListModule.onAudioOpenFailedByAudioMax(uid);
            }
        }

        @Override
        public void onRemoteOpenVideoResult(int uid, String sourceId, int result) {
            TRCLOG.info("onRemoteOpenVideoResult,uid=" + uid + ",sourceId =" + sourceId + ",result=" + result);
            if (MtgEngineMgr.getInstance().isSelfHost() && result == 1) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_video_max_range);
                mUserListModule.onVideoOpenFailedByVideoMax(uid);
            }
        }

        @Override
        public void onStartAudioError(int result) {
            super.onStartAudioError(result);
            // Only result 209 is handled: dialog 22 needs the UI listener for its Activity, while
            // the user list is updated either way.
            if (result == 209) {
                if (mUIChangeListener != null) {
                    MtgUIDialogMgr.getInstance().showDialog(22, mUIChangeListener.getActivity(), null, null, null);
                }
                mUserListModule.onAudioOpenFailedByAudioMax(MtgEngineMgr.getInstance().selfUid());
            }
        }

        @Override
        public void onStartVideoError(String sourceId, int result) {
            super.onStartVideoError(sourceId, result);
            // For result 209 dialog 21 is shown if possible, the local video source is closed with
            // reason 0, and the user list is updated.
            if (result == 209) {
                if (mUIChangeListener != null) {
                    MtgUIDialogMgr.getInstance().showDialog(21, mUIChangeListener.getActivity(), null, null, null);
                }
                MtgEngineMgr.getInstance().closeLocalVideoWithReason(sourceId, 0);
                mUserListModule.onVideoOpenFailedByVideoMax(MtgEngineMgr.getInstance().selfUid());
            }
        }

        @Override
        public void onLocalAudioStatus(int result) {
            TRCLOG.info("onLocalAudioStatus,status=" + result);
            // MtgEngineMgr is updated before the user list, video and toolbar modules.
            MtgEngineMgr.getInstance().onLocalAudioStatus(result);
            mUserListModule.onLocalAudioStatus(result);
            mVideoModule.onLocalAudioStatus(result);
            mToolbarModule.onLocalAudioStatus(result);
        }

        @Override
        public void onLocalVideoStatus(String sourceId, int result) {
            TRCLOG.info("onLocalVideoStatus,sourceId=" + sourceId + ",status=" + result);
            // The more module receives only the status, not the source id.
            MtgEngineMgr.getInstance().onLocalVideoStatus(sourceId, result);
            mUserListModule.onLocalVideoStatus(sourceId, result);
            mVideoModule.onLocalVideoStatus(sourceId, result);
            mToolbarModule.onLocalVideoStatus(sourceId, result);
            mMeetingMoreModule.onLocalVideoStatus(result);
        }

        @Override
        public void onRemoteAudioStatus(int uid, int result) {
            TRCLOG.info("onRemoteAudioStatus,uid=" + uid + ",status =" + result);
            MtgEngineMgr.getInstance().onRemoteAudioStatus(uid, result);
            mUserListModule.onRemoteAudioStatus(uid, result);
            mVideoModule.onRemoteAudioStatus(uid, result);
        }

        @Override
        public void onRemoteVideoStatus(int uid, String sourceId, int result, int reason) {
            TRCLOG.info("onRemoteVideoStatus,uid=" + uid + ",sourceId =" + sourceId + ",status=" + result + ",cause=" + reason);
            // The reason is passed through unchanged to the user list and video modules.
            MtgEngineMgr.getInstance().onRemoteVideoStatus(uid, sourceId, result, reason);
            mUserListModule.onRemoteVideoStatus(uid,sourceId,result,reason);
            mVideoModule.onRemoteVideoStatus(uid, sourceId, result, reason);
        }

        @Override
        public void onRemoteVideoSourceIdChanged(int uid, String sDataId, String sNewDataId) {
            super.onRemoteVideoSourceIdChanged(uid, sDataId, sNewDataId);
            TRCLOG.info("onRemoteVideoSourceIdChanged,uid=" + uid + ",newSourceID =" + sNewDataId);
            // MtgEngineMgr is told before the user list and video modules, so each maps the old
            // source id to the new one.
            MtgEngineMgr.getInstance().onRemoteVideoSourceIdChanged(uid, sDataId, sNewDataId);
            mUserListModule.onRemoteVideoSourceIdChanged(uid, sDataId, sNewDataId);
            mVideoModule.onRemoteVideoSourceIdChanged(uid, sDataId, sNewDataId);
        }

        @Override
        public void onRecordVolumeIndication(int volume) {
            // Each module is null-checked, so an indication arriving while a module is absent is
            // dropped for that module only.
            if (mVideoModule != null) {
                mVideoModule.onRecordVolumeIndication(volume);
            }
            if (mUserListModule != null) {
                mUserListModule.onRecordVolumeIndication(volume);
            }
            if (mToolbarModule != null) {
                mToolbarModule.onRecordVolumeIndication(volume);
            }
        }

        @Override
        public void onUserFirstVideoFrame(int uid, String sourceId, int width, int height, int elapsed) {
            if (mVideoModule != null) {
                mVideoModule.onUserFirstVideoFrame(uid, sourceId, width, height, elapsed);
            }
        }

        @Override
        public void onUserAudioVolumeIndication(int uid, int volume) {
            if (mVideoModule != null) {
                mVideoModule.onUserAudioVolumeIndication(uid, volume);
            }
            if (mUserListModule != null) {
                mUserListModule.onUserAudioVolumeIndication(uid, volume);
            }
        }

        @Override
        public void onActiveSpeaker(int uid[]) {
            if (mUserListModule != null) {
                // The uid array is turned into names by the user list module and shown as a fixed
                // bubble toast.
                MtgUIBubbleToastUtils.get().showFixedTalkingUsersToast(mUserListModule.getTalkingUsersNames(uid));
            }
        }

        @Override
        public void onMeetingFailover(int reason) {
            // The reason is passed as is to the bubble toast helper.
            MtgUIBubbleToastUtils.get().showMeetingFailoverToast(reason);
        }

        @Override
        public void onDisconnect(int reason) {
            // The host listener is told first, the modules next and MtgEngineMgr last.
            TRCLOG.info("onDisconnect,result=" + reason + ",IsInConf=" + mMeetingJoinModule.isMbIsInConf());
            if (mMeetingListener != null) {
                mMeetingListener.onMeetingDisconnect(reason);
            }
            mVideoModule.onDisconnect(reason);
            mUserListModule.onDisconnect(reason);
            mMeetingJoinModule.onDisconnect(reason);
            mAntModule.onDisconnect(reason);
            mFloatWindowModule.onDisconnect();
            mToolbarModule.onDisconnect(reason);
            mMeetingUIModule.onDisconnect();
            MtgEngineMgr.getInstance().onDisconnect(reason);
        }

        @Override
        public void onNetworkQuality(int uid, int quality) {
            // Both the toolbar and the video module must exist when quality reports arrive.
            mToolbarModule.onNetworkQuality(uid, quality);
            mVideoModule.onNetworkQuality(uid, quality);
        }

        @Override
        public void onMessage(int uid, byte[] content, int sendServer) {

            super.onMessage(uid, content, sendServer);
            // Bytes are decoded with the platform default charset and parsed as a JSON object;
            // only the key "action" is acted on and other keys are logged.
            String json = new String(content);


            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator it = jsonObject.keys();
                while(it.hasNext()){
                    String key = (String)it.next();
                    if(key.equals("action")) {
                        String action = jsonObject.getString(key);
                        // callInterruptionLeft is the action broadcast by the phone-state listener
                        // in _onJoinMeetingSuccess when a participant takes a call; the chat
                        // module is told which uid left.
                        if ("callInterruptionLeft".equals(action)) {

                            mMeetingChatModule.callInterruptionLeft(uid);
                        }else if("stopScreenShare".equals(action)){

                            // stopScreenShare is applied only if the local user started the
                            // current screen share.
                            if(MtgEngineMgr.getInstance().isSelfStartScreener()) {
                                mAntModule.stopScreenShare();
                            }

                        }
                    }else {
                        Log.d("_parsonJson", "key:"+key);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChat( int fromUserId, String fromeUserName, int destUserId, String toUserName, String text, long timestamp) {
            super.onChat(fromUserId, fromeUserName, destUserId, toUserName, text, timestamp);
            // The chat module gets sender name, text, destination uid and timestamp.
            mMeetingChatModule.receiveMeetingMessage(fromeUserName,text,destUserId,timestamp);
            Log.d("MtgUIEngineMainModule","msg="+text+"--senderUid="+fromUserId+"--senderName="+fromeUserName+"--receiverUid="+destUserId+"--receiverName="+toUserName);
        }
    }

    // final class for control callback ,for example notify audio and video give up
    final class MtgControlEvHandler extends IMtgControlEvHandler {

        @Override
        public void onQuerySortedUserList(String sortedUserList) {
            // The sorted list string is handed unparsed to the user list module.
            mUserListModule.onQuerySortedUserList(sortedUserList);
        }

        @Override
        public void onModifyHost(int oldHost, int newHost) {
            // After MtgEngineMgr and the modules are updated, dialog 16 is closed, the breakout
            // host info refreshed, the host listener told and any live transcoding cleared.
            TRCLOG.info("onModifyHost,old=" + oldHost + ",new =" + newHost);
            MtgEngineMgr.getInstance().onModifyHost(oldHost, newHost);
            mToolbarModule.onModifyHost(oldHost, newHost);
            mMeetingUIModule.onModifyHost(mSelfUserInfo, oldHost, newHost);
            mMeetingMoreModule.onModifyHost(oldHost, newHost);
            mUserListModule.onModifyHost(oldHost, newHost);
            mVideoModule.onModifyHost(oldHost, newHost);
            mAntModule.onModifyHost(oldHost, newHost);
            mMeetingChatModule.onModifyHost(oldHost, newHost);
            MtgUIDialogMgr.getInstance().closeDlg(16);
            Jupiter.get().updateNewHostGroupUserInfo(newHost);
            if (mMeetingListener != null) {
                mMeetingListener.onModifyHost(oldHost, newHost);
            }

            MtgLiveMgr.getInstance().clearLiveTranscoding();
        }

        @Override
        public void onModifyPresenter(int oldPresenter, int newPresenter) {
            // Same order as host changes: MtgEngineMgr first, then toolbar, meeting UI, more, user
            // list and video modules.
            TRCLOG.info("onModifyPresenter,old=" + oldPresenter + ",new =" + newPresenter);
            MtgEngineMgr.getInstance().onModifyPresenter(oldPresenter, newPresenter);
            mToolbarModule.onModifyPresenter(oldPresenter, newPresenter);
            mMeetingUIModule.onModifyPresenter(oldPresenter, newPresenter);
            mMeetingMoreModule.onModifyPresenter(oldPresenter, newPresenter);
            mUserListModule.onModifyPresenter(oldPresenter, newPresenter);
            mVideoModule.onModifyPresenter(oldPresenter, newPresenter);
        }

        @Override
        public void onModifySyncer(int oldSyncer, int newSyncer) {
            // Only MtgEngineMgr tracks the syncer; no module is notified.
            MtgEngineMgr.getInstance().onModifySyncer(oldSyncer, newSyncer);
        }

        @Override
        public void onModifyGlobalPermission(int oldGlobalPermission, int newGlobalPermission) {
            TRCLOG.info("onModifyGlobalPermission,old=" + oldGlobalPermission + ",new=" + newGlobalPermission);
            // MtgEngineMgr receives the context along with the values; the modules get only old
            // and new values.
            MtgEngineMgr.getInstance().onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission, mContext);
            mUserListModule.onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission);
            mAntModule.onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission);
            mMeetingUIModule.onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission);
            mVideoModule.onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission);
            mMeetingMoreModule.onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission);
            mToolbarModule.onModifyGlobalPermission(oldGlobalPermission, newGlobalPermission);
        }

        @Override
        public void onModifyGlobalControl(int oldGlobalControl, int newGlobalControl) {
            TRCLOG.info("onModifyGlobalControl,old=" + oldGlobalControl + ",new=" + newGlobalControl);
            // The chat module is included so it can react to global control changes.
            MtgEngineMgr.getInstance().onModifyGlobalControl(oldGlobalControl, newGlobalControl);
            mMeetingUIModule.onModifyGlobalControl(oldGlobalControl, newGlobalControl);
            mUserListModule.onModifyGlobalControl(oldGlobalControl, newGlobalControl);
            mMeetingChatModule.onModifyGlobalControl(oldGlobalControl, newGlobalControl);
            mVideoModule.onModifyGlobalControl(oldGlobalControl, newGlobalControl);
        }

        @Override
        public void onModifyPermission(int uid, int oldPermission, int newPermission, boolean broadcast) {
            // All modules are updated for any uid; the toasts and timer change below apply only
            // when the uid is the local user, which requires mSelfUserInfo from a successful join.
            TRCLOG.info("onModifyPermission,uid=" + uid + ",old =" + oldPermission + ",new=" + newPermission);
            MtgEngineMgr.getInstance().onModifyPermission(uid, oldPermission, newPermission, broadcast);
            mUserListModule.onModifyPermission(uid, oldPermission, newPermission, broadcast);
            mVideoModule.onModifyPermission(uid, oldPermission, newPermission, broadcast);
            mAntModule.onModifyPermission(uid, oldPermission, newPermission, broadcast);
            if (uid == mSelfUserInfo.getUid()) {
                // bit 1: audio
                if ((oldPermission & 1) == 0 && (newPermission & 1) != 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_assign_audio_permission);
                    // A granted audio permission cancels the two-minute give-up timer of any
                    // pending audio request.
                    _updateHandlerAudio(false);
                }
                if ((oldPermission & 1) != 0 && (newPermission & 1) == 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_cancel_audio_permission);
                }
                // bit 8: whiteboard
                if ((oldPermission & 8) == 0 && (newPermission & 8) != 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_assign_wb_permission);
                }
                if ((oldPermission & 8) != 0 && (newPermission & 8) == 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_cancel_wb_permission);
                }

                // bit 0x10: screen share
                if ((oldPermission & 0x10) == 0 && (newPermission & 0x10) != 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_assign_sc_permission);
                }
                if ((oldPermission & 0x10) != 0 && (newPermission & 0x10) == 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_cancel_sc_permission);
                }
            }
        }

        @Override
        public void onModifyVideoPermission(int uid, String sourceId, int oldPermission, int newPermission, boolean broadcast) {
            TRCLOG.info("onModifyVideoPermission,uid=" + uid + ",sourceId=" + sourceId + ",old =" + oldPermission + ",new="
                    + newPermission + ", broadcast=" + broadcast);
            // MtgEngineMgr is not passed the broadcast flag, unlike the modules.
            MtgEngineMgr.getInstance().onModifyVideoPermission(uid, sourceId, oldPermission, newPermission);
            mUserListModule.onModifyVideoPermission(uid, sourceId, oldPermission, newPermission, broadcast);
            mVideoModule.onModifyVideoPermission(uid, sourceId, oldPermission, newPermission, broadcast);
            if (uid == mSelfUserInfo.getUid()) {
                // The 2 bit going from clear to set shows the grant tip, tells the toolbar and
                // cancels the give-up timer for that source; set to clear only shows the cancel
                // tip.
                if ((oldPermission & 2) == 0 && (newPermission & 2) != 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_assign_video_permission);
                    mToolbarModule.onVideoPermissionGranted();
                    _updateHandlerVideo(sourceId, false);
                } else if ((oldPermission & 2) != 0 && (newPermission & 2) == 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_cancel_video_permission);
                }
            }
        }

        @Override
        public void onModifyReqVideoPermission(int uid, String sourceId, int oldReq, int newReq) {
            TRCLOG.info("onModifyReqVideoPermission,uid=" + uid + ",sourceId=" + sourceId + ",old =" + oldReq + ",new =" + newReq);
            MtgEngineMgr.getInstance().onModifyReqVideoPermission(uid, sourceId, oldReq, newReq);
            mUserListModule.onModifyReqVideoPermission(uid, sourceId, oldReq, newReq);
            // Only for the local user when not host: the 2 request bit rising shows the pending
            // tip and starts a timer, falling cancels it. Example: old 0, new 2 on source S arms a
            // 120000 ms timer that gives up S's request unless cancelled.
            if ((mSelfUserInfo.getUid() == uid) && !MtgEngineMgr.getInstance().isSelfHost()) {
                if ((oldReq & 2) == 0 && (newReq & 2) != 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_req_video_permission_now);
                    _updateHandlerVideo(sourceId, true);
                }
                if ((oldReq & 2) != 0 && (newReq & 2) == 0) {
                    _updateHandlerVideo(sourceId, false);
                }
            }
        }

        @Override
        public void onModifyReqPermission(int uid, int oldReq, int newReq) {
            TRCLOG.info("onModifyReqPermission,uid=" + uid + ",old =" + oldReq + ",new=" + newReq);
            MtgEngineMgr.getInstance().onModifyReqPermission(uid, oldReq, newReq);

            // The user list is null-checked here, unlike in the video request callback.
            if (mUserListModule != null) {
                mUserListModule.onModifyReqPermission(uid, oldReq, newReq);
            }
            // Same rule for audio with the 1 bit: rising starts the give-up timer, falling cancels
            // it.
            if (mSelfUserInfo.getUid() == uid && !MtgEngineMgr.getInstance().isSelfHost()) {
                if ((oldReq & 1) == 0 && (newReq & 1) != 0) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_req_audio_permission_now);
                    _updateHandlerAudio(true);
                } else if ((oldReq & 1) != 0 && (newReq & 1) == 0) {
                    _updateHandlerAudio(false);
                }
            }
        }

        @Override
        public void onModifyDisplayName(int uid, String oldName, String newName) {
            TRCLOG.info("onModifyDisplayName,uid=" + uid + ",old =" + oldName + ",new=" + newName);
            MtgEngineMgr.getInstance().onModifyDisplayName(uid, oldName, newName);
            mUserListModule.onModifyDisplayName(uid, oldName, newName);
            mVideoModule.onModifyDisplayName(uid, oldName, newName);
            // The chat module also receives the app key and site URL.
            mMeetingChatModule.onModifyDisplayName(uid, oldName, newName, mAppKey, mSiteUrl);
        }

        @Override
        public void onModifyMeetingSyncType(int type) {
	        TRCLOG.info("onModifyMeetingSynchr,type=" + type);
            // The type is stored in MtgEngineMgr before the meeting UI and video modules are told.
            MtgEngineMgr.getInstance().setMeetingSyncType(type);
            mMeetingUIModule.onModifyMeetingSynchr(type);
            mVideoModule.onModifyMeetingSynchr(type);
        }

        @Override
        public void onModifyFollowPresenterType(int type) {
            TRCLOG.info("followPresnter,type=" + type);
            // Stored first, then both views react to the follow-presenter type.
            MtgEngineMgr.getInstance().setFollowPresenterType(type);
            mMeetingUIModule.onModifyFollowPresenter(type);
            mVideoModule.onModifyFollowPresenter(type);
        }

        @Override
        public void onModifyMeetingSyncLayout(MtgSyncLayout layout) {
            // Both modules are null-checked, so a layout arriving while they are absent is only
            // handled by super.
            super.onModifyMeetingSyncLayout(layout);
            if (mVideoModule != null) {
                mVideoModule.onModifyMeetingSyncLayout(layout);
            }
            if (mMeetingUIModule != null) {
                mMeetingUIModule.onModifyMeetingSyncLayout();
            }
        }

        @Override
        public void onCheckHostPwdResult(int code) {
            // The result code is handed to the more module.
            mMeetingMoreModule.onCheckHostPwdResult(code);
        }

        @Override
        public void onLocalVideoToOpenByHost(int uid, String sourceId) {
            // With auto-open enabled MtgEngineMgr opens the source; otherwise only a tip naming
            // the host is shown.
            if (MtgEngineMgr.getInstance().isAutoOpenVideo()) {
                MtgEngineMgr.getInstance().onLocalVideoToOpenByHost(mContext, uid, sourceId);
            } else {
                MtgUICustomToastUtils.showCustomTips(mContext,String.format(mContext.getString(R.string.mtgui_tips_host_req_open_video),mContext.getString(R.string.mtgui_public_meeting_host_name)));
            }
        }

        @Override
        public void onLocalVideoToCloseByHost(int uid, String sourceId) {
            // Closing is delegated to MtgEngineMgr without a tip.
            MtgEngineMgr.getInstance().onLocalVideoToCloseByHost(uid, sourceId);
        }

        @Override
        public void onLocalAudioToCloseByHost(int uid, boolean audio) {
            // Only a tip is shown; the uid and audio flag are not used.
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_local_audio_close_by_host);
        }

        @Override
        public void onLocalAudioToOpenByHost(int uid, boolean audio) {
            // With auto-open enabled an EventBusTypeOnRequestPermission with code 102 is posted
            // for an EventBus subscriber, followed by a tip; otherwise only the host-request tip
            // appears.
            if (MtgEngineMgr.getInstance().isAutoOpenVideo()) {
                EventBus.getDefault().post(new EventBusTypeOnRequestPermission(102));
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_local_audio_open_by_host);
            } else {
                MtgUICustomToastUtils.showCustomTips(mContext,String.format(mContext.getString(R.string.mtgui_tips_host_req_open_audio),mContext.getString(R.string.mtgui_public_meeting_host_name)));
            }
        }

        @Override
        public void onHandsUpStatus(int uid, boolean handsUp, long timestamp) {
            MtgEngineMgr.getInstance().onHandsUpStatus(uid, handsUp, timestamp);
            // The user must already be known to MtgEngineMgr for userInfo(uid); the toolbar's
            // time-out flag is read for the toast before resetHandsUpTimeOut clears it.
            MtgUIDialogMgr.getInstance().showHandUpAndDownToast(mContext, uid, handsUp,
                    MtgEngineMgr.getInstance().userInfo(uid).getDisplayName(), mSelfUserInfo, mToolbarModule.isHandsUpTimeOut());
            mUserListModule.onHandsUpStatus(uid, handsUp, timestamp);
            mToolbarModule.resetHandsUpTimeOut();
        }

        @Override
        public void onAppEnterBackgroundStatus(int uid, boolean enterBackground) {
            MtgEngineMgr.getInstance().onAppEnterBackgroundStatus(uid, enterBackground);
            mVideoModule.onAppEnterBackgroundStatus(uid, enterBackground);
        }

        @Override
        public void onLockMeeting(int result) {
            // Only a failed lock is handled, reporting the meeting as still unlocked; the second
            // argument is true on both failure paths.
            if (result != 0) {
                mMeetingUIModule.onLockMeetingStatusChanged(false, true);
            }
        }

        @Override
        public void onUnlockMeeting(int result) {
            if (result != 0) {
                mMeetingUIModule.onLockMeetingStatusChanged(true, true);
            }
        }

        @Override
        public void onLockMeetingStatus(boolean bLocked) {
            // Status pushes pass false as the second argument, unlike the failure paths above.
            mMeetingUIModule.onLockMeetingStatusChanged(bLocked, false);
        }

        @Override
        public void onModifyMeetingAntPermission(int antType, boolean permission) {
            // Ant permission changes go only to the ant module.
            mAntModule.onModifyMeetingAntPermission(antType, permission);
        }
    }

    // update the cancel request handler
    private void _updateHandlerAudio(boolean bstart) {
        // Starting replaces any pending audio timer, so each new request restarts the full 120 *
        // 1000 = 120000 ms wait; stopping just removes it. mHandlerCancelRequest must exist, so
        // this works only after _createModule.
        if (bstart) {
            int cancelDelayTime = 120 * 1000;
            if (mHandlerCancelRequest.hasMessages(1)) {
                mHandlerCancelRequest.removeMessages(1);
            }
            mHandlerCancelRequest.sendEmptyMessageDelayed(1, cancelDelayTime);
        } else {
            if (mHandlerCancelRequest.hasMessages(1)) {
                mHandlerCancelRequest.removeMessages(1);
            }
        }
    }

    // update the cancel request handler
    private void _updateHandlerVideo(String sourceId, boolean bstart) {
        if (sourceId != null) {
            // Handler matches the object of a message by reference, not equals, so interning makes
            // equal source ids share one String instance and removal finds the message posted for
            // the same source.
            sourceId = sourceId.intern();
        }
        if (bstart) {
            int cancelDelayTime = 120 * 1000;
            // Only the timer for this source is replaced; timers for other video sources keep
            // running.
            if (mHandlerCancelRequest.hasMessages(2, sourceId)) {
                mHandlerCancelRequest.removeMessages(2, sourceId);
            }
            // Taken from the Message pool; the handler reads what 2 and the source id object.
            Message message = Message.obtain();
            message.what = 2;
            message.obj = sourceId;
            mHandlerCancelRequest.sendMessageDelayed(message, cancelDelayTime);
        } else {
            if (mHandlerCancelRequest.hasMessages(2, sourceId)) {
                mHandlerCancelRequest.removeMessages(2, sourceId);
            }
        }
    }

    private void _createModule() {
        // The flag is cleared first so guarded entry points work as soon as modules exist. New
        // engine, control and audio-device handler instances are registered on each build.
        misDestroyModule = false;
        mMtgEngine.setEngineHandler(new MtgEngineEvHandler());
        MtgEngineMgr.getInstance().mtgControlKit().setMtgControlHandler(new MtgControlEvHandler());
        MtgEngineMgr.getInstance().audioDeviceKit().setAudioDevicesEvHandler(new IMtgAudioDevicesEvHandler() {
            @Override
            public void onAudioRoutingChanged(int routing) {
                super.onAudioRoutingChanged(routing);
                // Audio routing changes go only to the toolbar.
                mToolbarModule.onAudioRoutingChanged(routing);
            }
        });
        // Saved video profile and network display preferences are loaded into MtgUIMeetingInfo
        // before any view is created.
        _initMeetingInfo();
        MtgEngine.shareInstance().setDefaultSpeakerphone(true);
        mMeetingUIModule.initModule();
        mUserListModule = new MtgUIUserListModuleKitImpl();
        mUserListModule.setUIChangeListener(mUIChangeListener);
        mUserListModule.initModule();
        // Per-meeting module views are attached to the meeting UI module's root view.
        mUserListModule.createView(mContext, mMeetingUIModule.getRootView());
        mUserListModule.setUserListModuleListener(new IMtgUIUserListModuleKit.IMtgUIUserListModuleListener() {
            @Override
            public void onPopupViewShow(MtgUIBasePopupContent content) {
                mMeetingUIModule.onPopupViewShow(content);
            }

            @Override
            public void onCheckNewWaitingRoomUserJoin() {
                // A new waiting-room user opens the same view-click path as the toolbar with index
                // 0, and the settings view below uses index 1.
                mMeetingUIModule.onViewClick(MtgEngineMgr.getInstance().isSelfHost(), mMeetingJoinModule, mToolbarModule, mUserListModule.getPopupContent(), 0, mUIChangeListener.getActivity());
            }

            @Override
            public void onSettingViewShow() {
                mMeetingUIModule.onViewClick(MtgEngineMgr.getInstance().isSelfHost(), mMeetingJoinModule, mToolbarModule, mUserListModule.getPopupContent(), 1, mUIChangeListener.getActivity());
            }
        });
        mAntModule = new MtgUIAntModuleKitImpl();
        mAntModule.initModule();
        mAntModule.createView(mContext, mMeetingUIModule.getRootView());
        mAntModule.setUIChangeListener(mUIChangeListener);
        mAntModule.notifyCreateLiveBtnStatus(new IMtgUILiveModuleKit.IMtgUICreateLiveBtnStatusListener() {
            @Override
            public void onLiveBtnStatus(boolean show, boolean enable) {
            }

            @Override
            public void onLiveStart() {
                // Live start and stop only update the more module's live status.
                mMeetingMoreModule.setLiveStatus(true);
            }

            @Override
            public void onLiveStop() {
                mMeetingMoreModule.setLiveStatus(false);
            }

            @Override
            public void onErrorTip(int resId) {
                MtgUICustomToastUtils.showCustomTips(mContext, resId, false);
            }
        });
        mAntModule.notifyCreateWbBtnStatus(new IMtgUIWhiteBoardModuleKit.IMtgUICreateWbBtnStatusListener() {
            @Override
            public void onShareWhiteBtnStatus(boolean show, boolean enable) {
                // A disabled whiteboard button closes dialog 20 before the more module is updated.
                if (!enable) {
                    MtgUIDialogMgr.getInstance().closeDlg(20);
                }
                mMeetingMoreModule.setMbWhiteBoardShowed(enable, show);
            }

            @Override
            public void onWhiteboardCreated() {
                // Creating a whiteboard stops any screen share.
                mAntModule.stopScreenShare();
            }
        });
        mAntModule.notifyCreateScreenShareBtnStatus(new IMtgUIScreenShareModuleKit.IMtgUICreateScreenShareBtnStatusListener() {
            @Override
            public void onScreenShareBtnStatus(boolean show, boolean enable) {
                if (!enable) {
                    MtgUIDialogMgr.getInstance().closeDlg(20);
                }
                mMeetingMoreModule.setMbScreenShareShowed(show, enable);
            }

            @Override
            public void onScreenShareStart() {
                // Video, float-window and more modules switch to screen-share state first. Without
                // floating-window permission the permission is requested once: a later start finds
                // isFirst false and returns with nothing else done; with the permission the app
                // goes to the system home screen.
                mVideoModule.openOrCloseScreenShare(true);
                mFloatWindowModule.setScreenShareStatus(true);
                mMeetingMoreModule.setScreenShareStatus(true);
                final boolean hasFloatPermission = TBVideoFloatUtils.getInstance().checkFloatPermission(mUIChangeListener.getActivity());
                if (!hasFloatPermission) {
                    boolean isFirst = SharedPreferencesUtils.isFirstShowFloatScreenShare(mContext);
                    if (!isFirst) {
                        return;
                    }
                    SharedPreferencesUtils.setIsNeedShowFloatScreenShare(mContext, false);
                    TBVideoFloatUtils.getInstance().applyPermission(mUIChangeListener.getActivity());
                } else {
                    mMeetingUIModule.exitToSystemHome(mUIChangeListener.getActivity());
                }
            }

            @Override
            public void onScreenShareStop() {
                // Stopping mirrors the start updates without touching permissions.
                mVideoModule.openOrCloseScreenShare(false);
                mFloatWindowModule.setScreenShareStatus(false);
                mMeetingMoreModule.setScreenShareStatus(false);
            }
        });
        mFloatWindowModule.initModule();
        mFloatWindowModule.setFloatWindowListener(new MtgUIFloatWindowView.MtgFloatWindowListener() {
            @Override
            public void onStopScreenShare() {
                // Stopping from the float window goes through the ant module like the other stop
                // paths.
                mAntModule.stopScreenShare();
            }
        });
        mVideoModule = new MtgVideoModuleKImpl();
        mVideoModule.initModule();
        mVideoModule.createView(mContext, mMeetingUIModule.getRootView());
        // The video module uses render mode 1.
        mVideoModule.setRenderMode(1);
        mVideoModule.setDataFrameChangeListener(new IMtgVideoModuleKit.IMtgUIOnDataFrameChangeListener() {
            @Override
            public void onReceiveViewChanged(MtgUIDataInfo dataInfo, boolean bcreate) {
                // Video view changes and order changes are forwarded to the ant module.
                mAntModule.onReceiveViewChanged(dataInfo, bcreate);
            }

            @Override
            public void onOrderChanged(MtgUIDataInfo dataInfo) {
                mAntModule.onOrderChanged(dataInfo);
            }
        });
        mVideoModule.setSubscribeListener(new IMtgVideoModuleKit.IMtgUISubscribeListener() {
            @Override
            public void onModifySubscribeVideo(boolean bCamera, int uid, String dataId, String oldDataId, String newDataId) {
                // Subscription changes reach only the toolbar, which is created later in this
                // method but exists before any callback fires.
                mToolbarModule.onModifySubscribeVideo(bCamera, uid, dataId, oldDataId, newDataId);
            }

            @Override
            public void onModifySubscribeAudio(boolean bCamera, int uid, String dataId) {
                mToolbarModule.onModifySubscribeAudio(bCamera, uid, dataId);
            }
        });
        mVideoModule.setStopScreenShareListener(new IMtgVideoModuleKit.IMtgStopScreenShareListener() {
            @Override
            public void onStopScreenShare() {
                mAntModule.stopScreenShare();
            }
        });

        mVideoModule.setExitPureAudioModeListener(new IMtgVideoModuleKit.IMtgExitPureAudioModeListener() {
            @Override
            public void onExitPureAudioMode() {
                mMeetingMoreModule.onExitPureAudioMode();
            }
        });
        mVideoModule.setLayoutChangeListener(new IMtgVideoModuleKit.IMtgUILayoutChangeListener() {
            @Override
            public void onMtgListViewFullShow(boolean bShow, int type) {
                mToolbarModule.onMtgListViewFullShow(bShow, type);
            }
        });
        // The effect module exists only when the token enables virtual background, which is why
        // selectPic below checks it for null.
        if (MtgEngineMgr.getInstance().getMtgToken().isOpenVirtualBackground()) {
            mVideoEffectModule = new MtgVideoEffectKitImpl();
            mVideoEffectModule.setVideoEffectListener(mVideoEffectListener);
            mVideoEffectModule.initModule();
            mVideoEffectModule.createView(mContext, mMeetingUIModule.getRootView());
        }
        // Toolbar created after the video and ant modules whose listeners call it at callback
        // time.
        mToolbarModule = new MtgUIToolbarModuleImpl();
        mToolbarModule.initModule();
        mToolbarModule.createView(mContext, mMeetingUIModule.getRootView());
        mToolbarModule.setToolbarListener(new IMtgUIToolbarKit.ToolbarListener() {
            @Override
            public void onToolbarShow(boolean show) {
                if (mUIChangeListener != null) {
                    mUIChangeListener.onShowStatusBar(show);
                }
            }

            @Override
            public void onToolBarAndMoreViewClick(int index, Object object) {
                // Toolbar and more-view clicks share one dispatcher.
                _onToolBarAndMoreViewClick(index, object);
            }
        });

        mToolbarModule.setUIChangeListener(mUIChangeListener);
        mMeetingMoreModule = new MtgMeetingMoreModuleImpl();
        mMeetingMoreModule.initModule();
        // The more module is built without a parent view.
        mMeetingMoreModule.createView(mContext, null);
        mMeetingMoreModule.setUIViewClickListener(new IMtgUIViewClickListener() {
            @Override
            public void onToolBarAndMoreViewClick(int index, Object object) {
                _onToolBarAndMoreViewClick(index, object);
            }
        });
        mMeetingMoreModule.setUIChangeListener(mUIChangeListener);
        // Created here, so give-up timers work only while per-meeting modules exist.
        mHandlerCancelRequest = new HandlerCancelRequest();
        // The join module object is reused from initialize but reinitialised on each build.
        mMeetingJoinModule.initModule();
        mMeetingUIModule.createView(mContext, null);
        // Needs the toolbar and ant modules, so it comes after both are built.
        mMeetingUIModule.initRootViewClickCallback(mToolbarModule, mAntModule);
        mMeetingUIModule.setmTouchEventListener(mAntModule);
        mMeetingUIModule.setExitViewListener(new MtgUIMeetingExitView.ExitViewListener() {
            @Override
            public void clickLeave() {

                // Leave shows the loading view and leaves at once; close goes through the join
                // module's confirmation dialog.
                if (mUIChangeListener != null) {
                    mUIChangeListener.showNetworkLoading();
                }
                _leaveMeeting();
            }

            @Override
            public void clickClose() {

                mMeetingJoinModule.showCloseMeetingDialog();
            }
        });
        mMeetingUIModule.setSetViewListener(new MtgUIMeetingSetView.SetViewListener() {
            @Override
            public void onShowNetworkChange(boolean network) {
                if (mToolbarModule != null) {
                    // Network display toggles reach the toolbar only if it exists.
                    mToolbarModule.ShowNetwork(network);
                }
            }

            @Override
            public void onMeetingSetViewDismiss(boolean forceCollapse) {
                if (mVideoModule != null) {
                    // The forced-collapse state from the settings view is applied to the video
                    // list.
                    mVideoModule.setDataListViewForceCollapse(forceCollapse);
                }
            }

            @Override
            public void selectPic(String path) {
                if (mVideoEffectModule != null) {
                    mVideoEffectModule.replaceProp(path);
                }
            }
        });
        mEduModule = new MtgEduModuleImpl();
        mEduModule.initModule();
        mEduModule.setEduCallBack(new MtgEduModuleImpl.IMtgUIEduCallBack() {

            @Override
            public Object onNotification(int type, Object data) {
                // type 9: chat permission change
                if (type == 9) {
                    // Type 9 is consumed here with result true and is not forwarded; data must be
                    // an Integer.
                    mMeetingChatModule.onChatPermission((Integer)data);
                    return true;
                }

                // Other types return the host listener's result, or null without a listener.
                if (mMeetingListener != null) {
                    return mMeetingListener.onNotification(type, data);
                }
                return null;
            }
        });

        mBreakoutRoomModule = new MtgBreakoutRoomModuleImpl();
        mBreakoutRoomModule.initModule();
        mBreakoutRoomModule.createView(mContext, mMeetingUIModule.getRootView());
        // Site URL and app key are copied now, so setOption type 0 should precede the first join.
        mBreakoutRoomModule.setSiteUrl(mSiteUrl);
        mBreakoutRoomModule.setAppKey(mAppKey);
        mBreakoutRoomModule.setUIChangeListener(mUIChangeListener);
        mBreakoutRoomModule.setBreakoutRoomCallBack(new IMtgBreakoutRoomModuleKit.IMtgBreakoutRoomCallBack() {
            @Override
            public void onBRShowJoinGroupingBtn(boolean bShow) {
                if (mToolbarModule != null) {
                    // Shows or hides the toolbar's join-grouping button.
                    mToolbarModule.showGrouping(bShow);
                }
            }

            @Override
            public void onBRGCloseMeeting() {
                if (mMeetingJoinModule != null) {
                    // Closing a breakout room is reported to the join module as close reason 302.
                    mMeetingJoinModule.onCloseMeeting(302, MtgEngineMgr.getInstance().isSelfHost());
                }
            }

            @Override
            public void onBRModifyGroupState(int state) {
                if (mMeetingMoreModule != null) {
                    mMeetingMoreModule.onModifyGroupState(state);
                }
            }

            @Override
            public void onBRJoinGroupMeeting(String token) {
                TRCLOG.info("onBRJoinGroupMeeting,gotoGroup,token=" + token);
                // The breakout token goes through the normal join; a nonzero result runs the
                // config-error path.
                _joinMeeting(token);
            }

            // Falls back to the home config recorded by joinMeeting, as the main meeting again.
            @Override
            public void onBRJoinHomeMeetingWhenGetBreakoutRoomTokenError() {
                TRCLOG.info("onBRGetBreakoutRoomTokenError,gotoHome,token="+mHomeMeetingConfig);
                // The grouping flag and room info are cleared before rejoining, so the join uses
                // the main meeting id.
                MtgEngineMgr.getInstance().setIsGroupingMeeting(false);
                MtgEngineMgr.getInstance().clearRoomInfo();
                _joinMeeting(mHomeMeetingConfig);
            }
        });

        // record init
        MtgEngineMgr.getInstance().initSvrRecord();
        // live init
        MtgLiveMgr.getInstance().initModule();
    }

    private void _onToolBarAndMoreViewClick(int index, Object object) {
        // Every click first goes to the meeting UI, more and toolbar modules; the index-specific
        // action follows. Object must match the index: Boolean for 10, 12, 16, 19 and 24, Integer
        // for 18, or the cast throws.
        mMeetingUIModule.onViewClick(MtgEngineMgr.getInstance().isSelfHost(), mMeetingJoinModule, mToolbarModule, mUserListModule.getPopupContent(), index, mUIChangeListener.getActivity());
        mMeetingMoreModule.onViewClick(index, mUIChangeListener, mMeetingListener, mMeetingUIModule.getFirstPopupView(), mMeetingUIModule.getSecondPopupView(), mMeetingUIModule.getThreePopupView());
        mToolbarModule.onViewClick(index);
        if (index == 19) {
            mVideoModule.enterOrExitPureAudioMode((Boolean) object);
        } else if (index == 18) {
            mVideoModule.setVideoLayoutType((Integer) object);
        } else if (index == 10) {
            // True places the video list at position 0, false at 2.
            mVideoModule.switchContainerListPosition(((Boolean) object)?0:2);
        } else if (index == 11) {
            mMeetingChatModule.showChatView(mMeetingUIModule.getFirstPopupView());
        } else if (index == 12) {
            boolean showWhiteBoard = (Boolean) object;
            if (showWhiteBoard) {
                mAntModule.showWhiteBoard();
            } else {
                mAntModule.removeWhiteBoard();
            }
        } else if (index == 16) {
            boolean startScreenShare = (Boolean) object;
            if (startScreenShare) {
                mAntModule.startScreenShare();
            } else {
                mAntModule.stopScreenShare();
            }
        } else if (index == 20) {
            mBreakoutRoomModule.reqHelp();
        } else if (index == 21) {
            mBreakoutRoomModule.joinGroupingMeeting();
        } else if (index == 24) {
            boolean startLive = (Boolean) object;
            if (startLive) {
                // Only the host or a user of userType 2 may start a live stream; others are
                // ignored without a tip.
                boolean canLive = MtgEngineMgr.getInstance().isSelfHost() || MtgEngineMgr.getInstance().selfUserInfo().userType == 2;
                if (canLive) {
                    MtgEngineMgr.getInstance().doStartLive();
                    // The server live is pushed from this client when no assistant is online and
                    // either the local user is host or the local user is the assistant while the
                    // host is offline.
                    if (!MtgEngineMgr.getInstance().mbIsAssistOnLine && (MtgEngineMgr.getInstance().isSelfHost() || (MtgEngineMgr.getInstance().mMinkAssistId == MtgEngineMgr.getInstance().selfUid() && !MtgEngineMgr.getInstance().isHostOnLine()))) {
                        mVideoModule.p_serverLive();
                    }
                }
            } else {
                // Transcoding and MtgLiveMgr state are cleared before the live kit is stopped; the
                // stop result is only logged.
                MtgLiveMgr.getInstance().clearLiveTranscoding();
                MtgLiveMgr.getInstance().clear();
                int ret = MtgEngineMgr.getInstance().mtgLiveKit().stop();
                LocalTRCLOG.info("MtgUIEngineMainModule stop_live   ret =  " + ret);
            }
        } else if (index == 25) {
            if (mUIChangeListener != null) {
                // Index 25 asks the host to show the document web view.
                mUIChangeListener.showDocWebView();
            }
            LocalTRCLOG.info("MtgUIEngineMainModule open document ");
        }
    }


    private void _destroyModule() {
        // The flag is set first so guarded entry points return at once. Broadcast and phone
        // receivers are unregistered, audio focus is abandoned and handlers detached before
        // modules are destroyed.
        misDestroyModule = true;
        MtgBroadcastModule.getBroadCastInstance(mContext).unregisterConnectivityReceiver();
        MtgBroadcastModule.getBroadCastInstance(mContext).unRegisterPhoneStateListener();
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Abandoning with the same listener object used in _onJoinMeetingSuccess releases that
        // focus request.
        am.abandonAudioFocus(afChangeListener);

        mMtgEngine.setEngineHandler(null);
        MtgEngineMgr.getInstance().mtgControlKit().setMtgControlHandler(null);
        MtgEngineMgr.getInstance().audioDeviceKit().setAudioDevicesEvHandler(null);

        // The effect module may not exist, hence the null check before teardown.
        if (mVideoEffectModule != null) {
            mVideoEffectModule.destroyView();
            mVideoEffectModule.unInitModule();
            mVideoEffectModule = null;
        }

        // Video module listeners are detached before its view is destroyed, then the module
        // reference is dropped.
        mVideoModule.setDataFrameChangeListener(null);
        mVideoModule.setSubscribeListener(null);
        mVideoModule.setStopScreenShareListener(null);
        mVideoModule.setLayoutChangeListener(null);
        mVideoModule.destroyView();
        mVideoModule.unInitModule();
        mVideoModule = null;

        mUserListModule.destroyView();
        mUserListModule.unInitModule();
        mUserListModule = null;

        mAntModule.destroyView();
        mAntModule.unInitModule();
        mAntModule = null;

        mToolbarModule.destroyView();
        mToolbarModule.unInitModule();
        mToolbarModule.setToolbarListener(null);
        mToolbarModule = null;

        // Join, meeting UI and float-window modules are only uninitialised, not set to null,
        // because they were created in initialize and are reused on the next join.
        mMeetingJoinModule.destroyView();
        mMeetingJoinModule.unInitModule();

        mMeetingUIModule.destroyView();
        mMeetingUIModule.unInitModule();

        mMeetingMoreModule.destroyView();
        mMeetingMoreModule.unInitModule();
        mMeetingMoreModule = null;

        mFloatWindowModule.destroyView();
        mFloatWindowModule.unInitModule();

        mEduModule.destroyView();
        mEduModule.unInitModule();
        mEduModule = null;

        mBreakoutRoomModule.destroyView();
        mBreakoutRoomModule.unInitModule();
        mBreakoutRoomModule = null;

        if (mHandlerCancelRequest != null) {
            // Pending give-up timers are dropped, so a request started in this meeting cannot be
            // given up after teardown.
            mHandlerCancelRequest.removeCallbacksAndMessages(null);
            mHandlerCancelRequest = null;
        }
        // The dialog manager is uninitialised here as well as in _onNotifyMeetingDestroy.
        MtgUIDialogMgr.getInstance().unInitModule();
    }

    private void _initMeetingInfo() {
        // Values come from saved preferences and are written into MtgUIMeetingInfo.
        MtgUIMeetingInfo.setVideoProfile(SharedPreferencesUtils.getVideoProfile(mContext));
        MtgUIMeetingInfo.setShowNetwork(SharedPreferencesUtils.getShowNetwork(mContext));
    }

    private void _onJoinMeetingSuccess(int uid, byte userType, String displayName, String userName, byte role) {
        // Replays the background state recorded before the join, now that MtgEngineMgr reports
        // online.
        setAppEnterBackground(MtgEngineMgr.getInstance().isAppEnterBackground());
        mUserListModule.onJoinMeetingSuccess(uid, userType, displayName, userName, role);
        mVideoModule.onJoinMeetingSuccess(uid, userType, displayName, userName, role);
        mAntModule.onJoinMeetingSuccess(uid, userType, displayName, userName, role);
        mBreakoutRoomModule.onJoinMeetingSuccess(uid, userType, displayName, userName, role);
        // Must come after the user list handled the join, since the self user is built there; the
        // toolbar, float-window, chat, meeting UI and more modules below all receive this object.
        mSelfUserInfo = mUserListModule.getSelfUserInfo();

        mToolbarModule.onJoinMeetingSuccess(uid, userType, displayName, userName, role);
        mToolbarModule.setUserInfo(mSelfUserInfo);
        mEduModule.onJoinMeetingSuccess(uid, userType, displayName, userName, role);
        mFloatWindowModule.setUserInfo(mSelfUserInfo);
        mMeetingChatModule.setUserInfo(mSelfUserInfo);

        mMeetingUIModule.onJoinMeetingSuccess(mSelfUserInfo, uid, userType, displayName, userName, role);
        mMeetingMoreModule.onJoinMeetingSuccess(mSelfUserInfo);
        // The chat module learns whether this join came from a meeting change via the snapshot
        // taken in onJoinMeeting.
        mMeetingChatModule.onJoinMeetingSuccess(uid, userType, displayName, userName, mJoinIsChangeMeeting);

        MtgBroadcastModule.getBroadCastInstance(mContext).registerPhoneStateListener(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Idle and ringing are ignored; off-hook broadcasts a callInterruptionLeft action
                // to the meeting and then leaves it.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                    case TelephonyManager.CALL_STATE_RINGING:
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        TRCLOG.info("call phone,offHook,leaveMeeting");
                        JSONObject newRoot = new JSONObject();
                        try {
                            newRoot.putOpt("action", "callInterruptionLeft");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String jsonMsg = newRoot.toString();
                        // Receiving clients handle this JSON in MtgEngineEvHandler.onMessage.
                        MtgEngine.shareInstance().sendMessage(0,jsonMsg);
                        _leaveMeeting();
                        break;
                }
            }
        });
        MtgBroadcastModule.getBroadCastInstance(mContext).registerConnectivityReceiver(new MtgBroadcastModule.IBroadcastModuleReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A tip is shown whenever a connectivity change arrives while on a mobile network.
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && MtgNetworkUtils.isMobile(context)) {
                    MtgUICustomToastUtils.showCustomTips(context, R.string.mtgui_tips_mobile_network);
                }
            }
        });
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE); //实例化AudioManager对象
        am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN); //监听音频焦点改变
        // The transition is hidden before the host is told about the successful join.
        if (mUIChangeListener != null) {
            mUIChangeListener.hideTransitionView();
        }
        if (mUIChangeListener != null) {
            mUIChangeListener.onJoinMeetingSuccess();
        }
        // The toolbar is shown for 5000 ms only when neither it nor either popup is already
        // visible.
        if (!mToolbarModule.isShow() && !mMeetingUIModule.getFirstPopupView().isShow() && !mMeetingUIModule.getSecondPopupView().isShow())
            mToolbarModule.showToolbar(5000);
    }

    private void _checkDefaultUserExtData(int uid, MtgUserExtData extData) {
        // A colour is assigned only when both the avatar URL and background colour are empty;
        // extData is changed in place and must not be null.
        if (!TextUtils.isEmpty(extData.headportraitUrl)) {
            return;
        }
        if (!TextUtils.isEmpty(extData.headportraitBgClr)) {
            return;
        }
        // The colour is derived from the uid, so the same uid gets the same colour string from the
        // helper.
        extData.headportraitBgClr = MtgAvatarUtils.createRandomColorStrByUid(uid);
    }

    private void _joinMeeting(String meetingConfig) {
        // Only the config is passed; the other arguments are not read by joinMeeting. A nonzero
        // result runs the config-error path.
        int ret = joinMeeting(meetingConfig, null, null, 0, null, null);
        if (ret != 0) {
            _meetingConfigParamError();
        }
    }

    private void _meetingConfigParamError() {
        // Hides the transition and destroys the host view, then tells the host listener the
        // meeting is gone.
        TRCLOG.info("meetingConfigParamError");
        if (mUIChangeListener != null) {
            mUIChangeListener.hideTransitionView();
        }
        if (mUIChangeListener != null) {
            mUIChangeListener.onDestroyView();
        }
        if (mMeetingListener != null) {
            mMeetingListener.onMeetingDestroy();
        }
    }

    /**
     * Shared by requestAudioFocus and abandonAudioFocus; focus changes themselves are not acted
     * on.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) { }
    };

    private int _leaveMeeting() {
        // The join module is told before the engine; further teardown arrives through the state
        // listener methods below.
        mMeetingJoinModule.leaveMeeting();
        TRCLOG.info("_leaveMeeting");
        return mMtgEngine.leaveMeeting();
    }

    private void _onNotifyMeetingDestroy() {
        // Every module is told of the leave first. Full teardown happens only without a meeting
        // change: change false destroys modules, calls clear(true) and destroys the view; change
        // true without grouping keeps modules, calls clear(false) and rejoins the home config;
        // change true with grouping only keeps modules and calls clear(false).
        TRCLOG.info("_onNotifyMeetingDestroy,gotoGroup=" + MtgEngineMgr.getInstance().isGroupingMeeting() + ",changeMeeting=" + MtgEngineMgr.getInstance().isChangeMeeting());
        mBreakoutRoomModule.onLeaveMeeting();
        mVideoModule.onLeaveMeeting();
        mUserListModule.onLeaveMeeting();
        mAntModule.onLeaveMeeting();
        mToolbarModule.onLeaveMeeting();
        mMeetingUIModule.onNotifyMeetingDestroy();
        mFloatWindowModule.onLeaveMeeting();
        mEduModule.onLeaveMeeting();
        mMeetingChatModule.onLeaveMeeting();
        MtgUIBubbleToastUtils.get().clear();
        // Dialog manager state is reset on every destroy, including meeting changes.
        MtgUIDialogMgr.getInstance().unInitModule();

        if (!MtgEngineMgr.getInstance().isChangeMeeting()) {
            _destroyModule();
        }

        MtgEngineMgr.getInstance().clear(!MtgEngineMgr.getInstance().isChangeMeeting());
        MtgLiveMgr.getInstance().clear();
        // leave meeting success to join new meeting
        if (MtgEngineMgr.getInstance().isChangeMeeting() && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
            TRCLOG.info("_onNotifyMeetingDestroy,gotoHome,token="+mHomeMeetingConfig);
            _joinMeeting(mHomeMeetingConfig);
        }

        // The host view and listener are told only for a real end, not for a meeting change.
        if (mUIChangeListener != null && !MtgEngineMgr.getInstance().isChangeMeeting()) {
            mUIChangeListener.onDestroyView();
            if (mMeetingListener != null) {
                mMeetingListener.onMeetingDestroy();
            }
        }
    }

    @Override
    public void showChatNewMsg() {
        // The toolbar exists only between _createModule and _destroyModule, so both chat badge
        // calls check it.
        if (mToolbarModule != null) {
            mToolbarModule.setChatNewMsg();
        }
    }

    @Override
    public void hideChatNewMsg() {
        if (mToolbarModule != null) {
            mToolbarModule.hideChatNewMsg();
        }
    }

    @Override
    public void changeLiveState(boolean open) {
        // Without live broadcast enabled in the token, a fixed tip is shown and nothing else
        // happens.
        if (!MtgEngineMgr.getInstance().getMtgToken().isLiveBroadCast()) {
            MtgUICustomToastUtils.showCustomTips(mContext, "该会议暂未开启直播功能");
            return;
        }
        if (open) {
            // Starting needs the video module plus host rights or userType 2; doStartLive is
            // skipped when MtgLiveMgr reports live status 2, while the server-live push rule
            // matches the toolbar path.
            if ((mVideoModule != null && MtgEngineMgr.getInstance().getMtgToken().isLiveBroadCast()) && (MtgEngineMgr.getInstance().isSelfHost() || MtgEngineMgr.getInstance().selfUserInfo().userType == 2)) {
                if (MtgLiveMgr.getInstance().liveStatus() != 2) {
                    MtgEngineMgr.getInstance().doStartLive();
                }
                if (!MtgEngineMgr.getInstance().mbIsAssistOnLine && (MtgEngineMgr.getInstance().isSelfHost() || (MtgEngineMgr.getInstance().mMinkAssistId == MtgEngineMgr.getInstance().selfUid() && !MtgEngineMgr.getInstance().isHostOnLine()))) {
                    mVideoModule.p_serverLive();
                }
            } else {
                MtgUICustomToastUtils.showCustomTips(mContext, "用户未加入或用户没权限");
            }
        } else {
            // Stopping needs a live kit; transcoding and MtgLiveMgr are cleared before the kit is
            // stopped.
            if (MtgEngineMgr.getInstance().mtgLiveKit() != null) {
                MtgLiveMgr.getInstance().clearLiveTranscoding();
                MtgLiveMgr.getInstance().clear();
                int ret = MtgEngineMgr.getInstance().mtgLiveKit().stop();
                LocalTRCLOG.info("MtgUIEngineMainModule stop_live   ret =  " + ret);
            }
        }
    }

    @Override
    public void onNotifyMeetingDestroy() {
        // Join module state callback that runs the full teardown path.
        _onNotifyMeetingDestroy();
    }

    @Override
    public void onNotifyMeetingLeave() {
        // Join module state callback that leaves through the same path as leaveMeeting.
        _leaveMeeting();
    }

    @Override
    public void onNotifyMeetingLeft(int reason) {

        // The reason is passed to the host listener unchanged.
        if (mMeetingListener != null) {
            mMeetingListener.onMeetingLeft(reason);
        }
    }
}
