/*
 * Process-wide facade for a meeting engine. It forwards calls to a native bridge (MtgEngineBridge)
 * and owns the submodule objects that getInterface hands out. It also runs Android-side monitors
 * for network and phone state, activity lifecycle, orientation and audio routing. create must
 * succeed before almost anything else works: nearly every public method first runs ApiCallChecker
 * and then returns 6 (or null, false or 0) while mbCreateEngine is false. Video surfaces are
 * tracked as CanvasItems in two lists, preview and remote/local video, matched by parent ViewGroup
 * identity; a render handle of 0 marks an item whose native render is gone. leaveMeeting resets
 * per-meeting state through _clearData, while destroy undoes everything create set up and finally
 * destroys the native engine.
 */
package tb.mtgengine.mtg;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.webrtc.EglBase;
import org.webrtc.EglBaseWrapper;
import org.webrtc.RendererCommon;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import tb.mtgengine.mtg.bridge.MtgEngineBridge;
import tb.mtgengine.mtg.config.MtgEngineConfig;
import tb.mtgengine.mtg.core.IMtgEngineEvHandlerJNI;
import tb.mtgengine.mtg.core.IMtgEngineMediaStatsObserverJNI;
import tb.mtgengine.mtg.core.MtgEngineEvHandlerJNIImpl;
import tb.mtgengine.mtg.core.MtgEngineMediaStatsObserverJNImpl;
import tb.mtgengine.mtg.core.config.MtgEngineConfigJNI;
import tb.mtgengine.mtg.core.render.MtgVideoContainer;
import tb.mtgengine.mtg.core.screenshare.MtgScreenShareEvHandlerJNIImpl;
import tb.mtgengine.mtg.core.wb.MtgWBEvHandlerJNIImpl;
import tb.mtgengine.mtg.screenshare.CanvasHolder;
import tb.mtgengine.mtg.screenshare.ScreenShareKitImpl;
import tb.mtgengine.mtg.stream.IMtgAudioFrameObserver;
import tb.mtgengine.mtg.stream.IMtgVideoFrameObserver;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtgengine.mtg.util.ActivityLifeCallbacks;
import tb.mtgengine.mtg.util.ActivityLifeUtil;
import tb.mtgengine.mtg.util.ApiCallChecker;
import tb.mtgengine.mtg.util.ConfigChangedReceiver;
import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtgengine.mtg.util.MtgLocalLog;
import tb.mtgengine.mtg.util.OrientationUtils;
import tb.mtgengine.mtg.util.PermissionUtil;
import tb.mtgengine.mtg.util.RotationSettingObserver;
import tb.mtgengine.mtg.util.audioroute.AudioRouter;
import tb.mtgengine.mtg.util.network.NetworkInfo;
import tb.mtgengine.mtg.util.network.PhoneStateMonitor;
import tb.mtgengine.mtg.wb.MtgWhiteBoardKitImpl;
import tb.sccengine.annotation.SccAndroidAntView;
import tb.sccengine.annotation.component.util.SCCAntLocalLog;

/**
 * Final class with a private constructor; the only instance is sMtgEngine, so all callers share
 * one bridge, one set of submodules and one pair of canvas lists.
 */
public final class MtgEngine {

    /**
     * Built eagerly when the class is loaded, so the constructor and its submodule allocation run
     * once per process; later create/destroy cycles reuse these same submodule objects and rely on
     * their own mbCreateEngine flags to decide whether to set them up again.
     */
    private static MtgEngine sMtgEngine = new MtgEngine();
    public static MtgEngine shareInstance() {
        return sMtgEngine;
    }

    /**
     * Native bridge created in the constructor and never replaced; every engine call, render
     * creation and canvas registration goes through it.
     */
    private MtgEngineBridge mMtgEngineBridge = null;
    /**
     * Single EGL root created in create; its context is handed to the native config for both local
     * and remote rendering and to every MtgVideoContainer init, so all surfaces share it. destroy
     * only drops the reference.
     */
    private EglBase mRootEglBase = null;
    /**
     * Gate for the public API: set true near the end of create and false at the very end of
     * destroy; while false, calls return 6 (or null/false/0) without touching the bridge.
     */
    private boolean mbCreateEngine = false;

    private EduControlImpl mEduControlImpl = null;
    private MtgControlImpl mMtgControlImpl = null;
    /**
     * Package-private, like mMtgAudioDeviceMgrImpl and mMtgWhiteBoardImpl below, so listener
     * classes in this package can reach these submodules directly.
     */
    ScreenShareKitImpl mMtgScreenShareImpl = null;
    private MtgSvrRecordImpl mMtgSvrRecordImpl = null;
    private MtgLiveImpl mMtgLiveImpl = null;
    AudioDeviceManagerImpl mMtgAudioDeviceMgrImpl = null;
    MtgWhiteBoardKitImpl mMtgWhiteBoardImpl = null;

    /**
     * Wrapper passed to the bridge as the engine event handler; created lazily by setEngineHandler
     * and released in setEngineHandler(null) or destroy.
     */
    IMtgEngineEvHandlerJNI mMtgEngineJNIEvHandlerImplJNI = null;
    private IMtgEngineMediaStatsObserverJNI
                    mMtgEngineMediaStatsObserverImlJNI = null;

    /**
     * Last observers handed to the bridge; kept so a repeated registration can be rejected and the
     * old observer cleared or released when it is replaced by null.
     */
    private IMtgVideoFrameObserver mVideoFrameObserver = null;
    private IMtgAudioFrameObserver mAudioFrameObserver = null;
    private NetworkInfo mMtgNetworkInfo = null;

    /**
     * Activity and orientation monitors exist only between create and destroy; destroy reads both
     * without a null check, so it depends on create having set them.
     */
    private ActivityLifeUtil mMtgActivityLifeUtil = null;
    private OrientationUtils mMtgOrientationUtils = null;
    /**
     * User mirror preference for local video; create turns it on, setOption key 2 changes it,
     * destroy turns it off. Actual mirroring also needs the front camera (see _isNeedMirror).
     */
    private boolean mbLocalVideoPreviewMirror = false;
    boolean mbMonitorAudioRouting = true;

    /**
     * Both lists are created in create and set to null in destroy; the mbCreateEngine gate is what
     * keeps other methods from iterating them while they are null.
     */
    private List<CanvasItem> mCanvasList = null;
    private List<CanvasItem> mCanvasPreviewList = null;

    private Context mContext = null;
    /**
     * Package-private uid of the local user; any canvas whose uid equals it is handled as local
     * video (mirroring, closeVideo instead of unsubscribe). _clearData resets it to 0.
     */
    int mSelfUid = 0;
    /**
     * Set by openVideo before the bridge call and cleared by closeVideoWithReason and _clearData;
     * while true, canvases for mSelfUid are re-attached rather than created or destroyed.
     */
    private boolean  mbOpenLocalVideo = false;

    /**
     * Runs once for the singleton: applies a fixed 16000 Hz default sample rate on one device
     * model before any audio is set up, routes annotation library logging through SccLogCallback,
     * and allocates the bridge and every submodule so getInterface can return stable instances.
     */
    private MtgEngine() {
        if(Build.MODEL.equals("YT3002")) {
            WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            MTGLOG.info("setDefaultSampleRateHz 16000 for devcie YT3002");
        }

        SCCAntLocalLog.sLogCallback = new SccLogCallback(this);
        mMtgEngineBridge = new MtgEngineBridge();
        mEduControlImpl = new EduControlImpl();
        mMtgControlImpl = new MtgControlImpl();
        mMtgScreenShareImpl = new ScreenShareKitImpl();
        mMtgSvrRecordImpl = new MtgSvrRecordImpl();
        mMtgLiveImpl = new MtgLiveImpl();
        mMtgAudioDeviceMgrImpl = new AudioDeviceManagerImpl();
        mMtgWhiteBoardImpl = new MtgWhiteBoardKitImpl();
    }

    /**
     * Initialises the engine in a fixed order: native bridge with a config built from the caller's
     * config, then each submodule's one-time setup, then network, phone-state, activity and
     * orientation monitors. Requires an Application context (anything else throws
     * IllegalArgumentException) and returns the bridge's create result, although the later setup
     * steps run whatever that result is.
     */
    public final int create(final Context context, MtgEngineConfig config) {
        ApiCallChecker.check();
        // A second create while already created returns 8 and changes nothing; destroy must run
        // before the engine can be created again.
        if(mbCreateEngine) return 8;

        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException
                ("mtg create ,context should use ApplicationContext");
        }

        //-- make sure the external files dir exists
        context.getExternalFilesDir("");

        // Fresh canvas lists per create cycle, because destroy sets both to null.
        mCanvasList = new ArrayList<>();
        mCanvasPreviewList = new ArrayList<>();
        mContext = context;

        // The EglBase is created before the config because the config needs its context for both
        // the local and remote EGL fields.
        mRootEglBase = EglBaseWrapper.create(null);

        MtgEngineConfigJNI configJNI = new MtgEngineConfigJNI();
        configJNI.appKey = config.appKey;
        configJNI.onlyTwoParticipants = config.onlyTwoParticipants;
        configJNI.serverTranscoding = config.serverTranscoding;
        configJNI.localVideoMirrorPreview = config.localVideoMirrorPreview;
        configJNI.logServerURI = config.logServerURI;
        configJNI.clientTag = config.clientTag;
        configJNI.serverURI = config.serverURI;
        configJNI.localEglContext = mRootEglBase.getEglBaseContext();
        configJNI.remoteEglContext = mRootEglBase.getEglBaseContext();

        // The native engine receives mContext, which was assigned just above; the submodule flags
        // below are set whatever code this returns.
        int errCode = mMtgEngineBridge.create(mContext, configJNI);

        //-- init other submodules
        if (!mEduControlImpl.mbCreateEngine) {
            mEduControlImpl.mbCreateEngine = true;
        }
        if (!mMtgControlImpl.mbCreateEngine) {
            mMtgControlImpl.mbCreateEngine = true;
        }

        ScreenShareKitImpl screenShareImpl = mMtgScreenShareImpl;
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException
                ("MtgScreenShareKitImpl create ,context should use ApplicationContext");
        }
        // One-time screen share wiring: the JNI event handler is registered with the screen share
        // bridge, and the same ScreenShareKitImpl is set as both its annotation listener and its
        // screen share listener, so native events come back into that object.
        if (!screenShareImpl.mbCreateEngine) {
            screenShareImpl.mCanvasList = new ArrayList<>();
            screenShareImpl.mContext = context;
            screenShareImpl.mbCreateEngine = true;
            screenShareImpl.screenShareEvHandlerJNI = new MtgScreenShareEvHandlerJNIImpl();
            screenShareImpl.mMtgScreenShareBridge
                    .setMtgScreenShareHandler(screenShareImpl.screenShareEvHandlerJNI);
            ((MtgScreenShareEvHandlerJNIImpl) screenShareImpl.screenShareEvHandlerJNI)
                    .setAnnotationListener(screenShareImpl);
            ((MtgScreenShareEvHandlerJNIImpl) screenShareImpl.screenShareEvHandlerJNI)
                    .setScreenShareListener(screenShareImpl);
        }

        if (!mMtgSvrRecordImpl.mbCreateEngine) {
            mMtgSvrRecordImpl.mbCreateEngine = true;
        }
        if (!mMtgLiveImpl.mbCreateEngine) {
            mMtgLiveImpl.mbCreateEngine = true;
        }

        AudioDeviceManagerImpl audioDeviceMgr = mMtgAudioDeviceMgrImpl;
        // The AudioRouter gets an event listener bound to this audio manager impl, so route
        // changes flow back to it; setDefaultSpeakerphone and setLoudspeakerStatus later depend on
        // audioRoutingMgr existing.
        if (!audioDeviceMgr.mbCreateEngine) {
            audioDeviceMgr.audioRoutingMgr =
                    new AudioRouter(context, new AudioRouteEventListener(audioDeviceMgr));
            // Audio route monitoring starts here, when the audio submodule is first set up, and
            // again at each join (JoinMeetingListener); leaveMeeting stops it through _clearData.
            audioDeviceMgr.audioRoutingMgr.startMonitoring();
            audioDeviceMgr.mbCreateEngine = true;
        }

        MtgWhiteBoardKitImpl whiteBoardImpl = mMtgWhiteBoardImpl;
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException
                ("MtgWhiteBoardKitImpl create ,context should use ApplicationContext");
        }
        // Whiteboard setup mirrors the screen share wiring: one JNI event handler is registered
        // with the whiteboard bridge and routes both annotation and whiteboard events to the same
        // MtgWhiteBoardKitImpl.
        if (!whiteBoardImpl.mbCreateEngine) {
            whiteBoardImpl.mContext = context;
            whiteBoardImpl.mbCreateEngine = true;
            whiteBoardImpl.eventHandler = new MtgWBEvHandlerJNIImpl();
            whiteBoardImpl.bridge.setEventHandler(whiteBoardImpl.eventHandler);
            ((MtgWBEvHandlerJNIImpl) whiteBoardImpl.eventHandler)
                    .setAnnotationListener(whiteBoardImpl);
            ((MtgWBEvHandlerJNIImpl) whiteBoardImpl.eventHandler)
                    .setWhiteBoardListener(whiteBoardImpl);
        }

        // Marked created before the monitors start, and the mirror preference defaults to on for
        // each new engine.
        mbCreateEngine = true;
        mbLocalVideoPreviewMirror = true;

        // The state listener is attached before setListening(true), so the engine receives network
        // changes from the first notification.
        mMtgNetworkInfo = new NetworkInfo();
        mMtgNetworkInfo.mStateListener = new EngineNetworkStateListener(this);
        NetworkInfo networkInfo = mMtgNetworkInfo;
        networkInfo.mContext = context;
        try {
            // Any exception while building the phone-state monitor or registering it with
            // TelephonyManager is logged and create continues, so the engine runs without
            // phone-state events in that case.
            networkInfo.mPhoneStateListener = new PhoneStateMonitor(networkInfo, (byte) 0);
            //-- 288: call state | signal strengths
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(networkInfo.mPhoneStateListener, 288);
        } catch (Exception e) {
            MTGLOG.error("[net]unable to create PhoneStateListener," + e);
        }
        //--  begin monitor after set context
        networkInfo.setListening(true);

        // Lifecycle callbacks are registered on the Application only when none are registered yet;
        // destroy unregisters them and resets the activity count and list.
        ActivityLifeUtil activityLifeUtil = new ActivityLifeUtil();
        mMtgActivityLifeUtil = activityLifeUtil;
        if (context == null && !Application.class.isInstance(context)) {
            throw new IllegalArgumentException
                ("activity monitor ,context should use ApplicationContext");
        }
        if (activityLifeUtil.mLifecycleCallbacks == null) {
            activityLifeUtil.mCurrentActivity = null;
            activityLifeUtil.mContext = context;
            activityLifeUtil.mLifecycleCallbacks = new ActivityLifeCallbacks(activityLifeUtil);
            ((Application) context)
                    .registerActivityLifecycleCallbacks(activityLifeUtil.mLifecycleCallbacks);
            activityLifeUtil.mActivityCount = 0;
        }

        //-- begin monitor orientation.
        OrientationUtils orientationUtils = new OrientationUtils(context);
        mMtgOrientationUtils = orientationUtils;
        // Logs the current orientation and the accelerometer rotation setting so the starting
        // state is known before any change events arrive.
        int orientation = orientationUtils.mContext.getResources().getConfiguration().orientation;
        MTGLOG.info("[appS]init,app accelerometer rotation on = "
                + orientationUtils.isAccelerometerRotationOn()
                + ", app orientation =" + orientation + "["
                + OrientationUtils.orientationName(orientation) + "]");
        // new Handler() binds to the calling thread's Looper, so create must run on a thread that
        // has one. The observer watches only the accelerometer_rotation system setting, without
        // descendants.
        orientationUtils.mRotationObserver =
                new RotationSettingObserver(orientationUtils, new Handler());
        orientationUtils.mContext.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("accelerometer_rotation"), false,
                orientationUtils.mRotationObserver);
        // A runtime-registered receiver for configuration changes; destroy unregisters it and the
        // content observer through the same context.
        orientationUtils.mConfigChangedReceiver =
                new ConfigChangedReceiver(orientationUtils, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        orientationUtils.mContext.registerReceiver(orientationUtils.mConfigChangedReceiver, filter);

        return errCode;
    }

    /**
     * Installs or removes the app's event handler. Passing null detaches the meeting listeners,
     * frees the wrapper's resources and clears the bridge handler. Passing a handler creates a
     * wrapper only when none exists, wiring disconnect, leave, close, join and meeting-ready
     * listeners that call back into this engine; if a wrapper already exists, it is kept as is and
     * the new handler is not wrapped.
     */
    public final int setEngineHandler(IMtgEngineEvHandler eventHandler) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        if(eventHandler == null) {
            if(null != mMtgEngineJNIEvHandlerImplJNI) {
                ((MtgEngineEvHandlerJNIImpl)
                    mMtgEngineJNIEvHandlerImplJNI)
                            .setOnDisconnectMeetingListener(null);
                ((MtgEngineEvHandlerJNIImpl)
                    mMtgEngineJNIEvHandlerImplJNI)
                            .setOnJoinMeetingListener(null);
                ((MtgEngineEvHandlerJNIImpl)
                    mMtgEngineJNIEvHandlerImplJNI)
                            .setOnLeaveMeetingListener(null);
                ((MtgEngineEvHandlerJNIImpl)
                    mMtgEngineJNIEvHandlerImplJNI)
                            .setOnCloseMeetingListener(null);

                ((MtgEngineEvHandlerJNIImpl)
                    mMtgEngineJNIEvHandlerImplJNI).destroyRes();
            }

            // Cleared even when no wrapper existed, so the bridge call below always receives null
            // on this path.
            mMtgEngineJNIEvHandlerImplJNI = null;

        } else if(null == mMtgEngineJNIEvHandlerImplJNI) {
            mMtgEngineJNIEvHandlerImplJNI
                            = new MtgEngineEvHandlerJNIImpl(eventHandler);
            //-- mtg engine disconnect meeting
            ((MtgEngineEvHandlerJNIImpl)mMtgEngineJNIEvHandlerImplJNI)
                    .setOnDisconnectMeetingListener(new DisconnectMeetingListener(this));

            ((MtgEngineEvHandlerJNIImpl)mMtgEngineJNIEvHandlerImplJNI)
                    .setOnLeaveMeetingListener(new LeaveMeetingListener(this));

            ((MtgEngineEvHandlerJNIImpl)mMtgEngineJNIEvHandlerImplJNI)
                    .setOnCloseMeetingListener(new CloseMeetingListener(this));

            ((MtgEngineEvHandlerJNIImpl)mMtgEngineJNIEvHandlerImplJNI)
                    .setOnJoinMeetingListener(new JoinMeetingListener(this));

            ((MtgEngineEvHandlerJNIImpl)mMtgEngineJNIEvHandlerImplJNI)
                    .setOnMeetingReadyListener(new MeetingReadyListener(this));
        }

        // The bridge is updated on every call, including the no-op case where an existing wrapper
        // is passed again.
        mMtgEngineBridge.setEngineHandler(mMtgEngineJNIEvHandlerImplJNI);
        return 0;
    }

    /**
     * Tears down in roughly the reverse order of create: monitors first, then preview canvases,
     * submodules, video canvases, observers and handlers, and the native engine last. Synchronized
     * on the singleton; returns the bridge's destroy result, or 6 when not created.
     */
    public final synchronized int destroy() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        //-- stop monitor network info
        mMtgNetworkInfo.mStateListener = null;
        NetworkInfo networkInfo = mMtgNetworkInfo;
        networkInfo.setListening(false);
        // listen with 0 unregisters the phone-state monitor; a failure is logged and teardown
        // continues.
        try {
            ((TelephonyManager) networkInfo.mContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(networkInfo.mPhoneStateListener, 0);
        } catch (Exception e) {
            MTGLOG.error("[net]no permission," + e);
        }
        networkInfo.mContext = null;
        mMtgNetworkInfo = null;

        //-- stop monitor activity lifecycle
        ActivityLifeUtil activityLifeUtil = mMtgActivityLifeUtil;
        // Undoes the lifecycle registration from create, but only when callbacks are present, then
        // clears the tracked activities so a later create starts from zero.
        if (activityLifeUtil.mLifecycleCallbacks != null) {
            activityLifeUtil.mCurrentActivity = null;
            if (activityLifeUtil.mContext != null) {
                ((Application) activityLifeUtil.mContext)
                        .unregisterActivityLifecycleCallbacks(activityLifeUtil.mLifecycleCallbacks);
            }
            activityLifeUtil.mLifecycleCallbacks = null;
            activityLifeUtil.mContext = null;
            activityLifeUtil.mActivityCount = 0;
            activityLifeUtil.mActivities.clear();
        }
        mMtgActivityLifeUtil = null;

        //-- stop monitor orientaion
        OrientationUtils orientationUtils = mMtgOrientationUtils;
        // Unregisters both orientation monitors through the context stored in OrientationUtils,
        // which is the Application context given to create.
        orientationUtils.mContext.getContentResolver()
                .unregisterContentObserver(orientationUtils.mRotationObserver);
        orientationUtils.mRotationObserver = null;
        if (orientationUtils.mConfigChangedReceiver != null) {
            orientationUtils.mContext.unregisterReceiver(orientationUtils.mConfigChangedReceiver);
            orientationUtils.mConfigChangedReceiver = null;
        }
        mMtgOrientationUtils = null;

        //-- stop preview
        for(CanvasItem ci : mCanvasPreviewList) {
            if(0 != ci.renderHandle) {
                stopPreview();

                ci.container.release();
                ci.container.surfaceView.release();

                mMtgEngineBridge.removePreviewCanvas(ci.renderHandle);
                //-- release render
                mMtgEngineBridge.destroyRender(ci.renderHandle);
                ci.renderHandle = 0;
            }
        }
        mCanvasPreviewList.clear();

        //-- destroy module impl
        mEduControlImpl.destroy();
        mMtgControlImpl.destroy();
        mMtgScreenShareImpl.destroy();
        mMtgSvrRecordImpl.destroy();
        mMtgLiveImpl.destroy();
        mMtgAudioDeviceMgrImpl.destroy();
        mMtgWhiteBoardImpl.destroy();

        //-- release video canvases
        for(CanvasItem ci : mCanvasList) {
            if(0 != ci.renderHandle) {
                ci.container.release();
                ci.container.surfaceView.release();
                mMtgEngineBridge.removeVideoCanvas(ci.renderHandle);
                mMtgEngineBridge.destroyRender(ci.renderHandle);
                ci.renderHandle = 0;
            }
        }
        mCanvasList.clear();

        // Dropping the lists and EGL root here relies on mbCreateEngine (still true) being cleared
        // below before any public call could iterate them.
        mCanvasList = null;
        mCanvasPreviewList = null;
        mRootEglBase = null;
        mContext = null;

        //-- release audio & video frame observer
        setAudioFrameObserver(null);
        setVideoFrameObserver(null);

        //-- release service handler
        mMtgEngineBridge.setStatsObserver(null);
        mMtgEngineBridge.setEngineHandler(null);

        if(null != mMtgEngineJNIEvHandlerImplJNI) {
            ((MtgEngineEvHandlerJNIImpl)
                    mMtgEngineJNIEvHandlerImplJNI).destroyRes();
        }
        if(null != mMtgEngineMediaStatsObserverImlJNI) {
            ((MtgEngineMediaStatsObserverJNImpl)
                    mMtgEngineMediaStatsObserverImlJNI).destroyRes();
        }

        //-- destroy mtg engine sdk
        int errCode = mMtgEngineBridge.destroy();

        mMtgEngineJNIEvHandlerImplJNI = null;
        mMtgEngineMediaStatsObserverImlJNI = null;

        mbCreateEngine = false;
        mbLocalVideoPreviewMirror = false;

        return errCode;
    }

    /**
     * Not gated by ApiCallChecker or mbCreateEngine, so it can be called before create.
     */
    public final String getVersion() {
        return mMtgEngineBridge.getVersion();
    }

    /**
     * Maps an interface id to one of the singleton's submodules: 1 audio devices, 3 server
     * recording, 4 screen share, 5 meeting control, 6 live, 7 whiteboard, 8 edu control. Any other
     * id, or a call before create, returns null. The same instance comes back on every call.
     */
    public final Object getInterface(final int iid) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return null;

        Object newObj = null;
        switch (iid) {
        case 1:
            newObj = mMtgAudioDeviceMgrImpl;
            break;
        case 5:
            newObj = mMtgControlImpl;
            break;
        case 8:
            newObj = mEduControlImpl;
            break;
        case 6:
            newObj = mMtgLiveImpl;
            break;
        case 4:
            newObj = mMtgScreenShareImpl;
            break;
        case 3:
            newObj = mMtgSvrRecordImpl;
            break;
        case 7:
            newObj = mMtgWhiteBoardImpl;
            break;

        default:
            break;
        }
        return newObj;
    }

    /**
     * Also ungated: the level goes straight to the bridge whether or not the engine has been
     * created.
     */
    public final int setLogLevel(final int level) {
        return mMtgEngineBridge.setLogLevel(level);
    }

    public final int createMeeting(final String meetingNum,
                                   final String appId,
                                   final String meetingPass,
                                   final String scheduleId) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.createMeeting
                            (meetingNum, appId, meetingPass, scheduleId);
    }

    public final int closeMeeting() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.closeMeeting();
    }

    public final int joinMeeting(final String  meetingNumber, final long appId,
                                 final int meetingType, final String password,
                                 final String scheduleId, final String reserved,
                                 final MtgUserExtData userExtData ) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.joinMeeting(meetingNumber,
                                    appId, meetingType,
                                    password,
                                    scheduleId,
                                    reserved,
                                    userExtData);
    }

    /**
     * Leaves the meeting on the native side, then clears local per-meeting state through
     * _clearData whatever code the bridge returns.
     */
    public final int leaveMeeting() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        int errCode =  mMtgEngineBridge.leaveMeeting();
        _clearData();

        return errCode;
    }

    public final int rejoinMeeting() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.rejoinMeeting();
    }

    /**
     * Returns 0 devices rather than an error code when the engine is not created.
     */
    public final int videodevicesCount() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 0;

        return mMtgEngineBridge.videodevicesCount();
    }

    /**
     * After a camera switch the mirror state is re-applied, because _isNeedMirror depends on
     * whether the active device is the front camera; when the preference is off, surfaces are not
     * touched.
     */
    public final boolean switchVideoDevice() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return false;

        boolean ret = mMtgEngineBridge.switchVideoDevice();
        if (mbLocalVideoPreviewMirror) {
            _setMirror();
        }
        return ret;
    }

    public final int startPreview(final int profileID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.startPreview(profileID);
    }

    public final int stopPreview() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.stopPreview();
    }

    /**
     * Checks the RECORD_AUDIO runtime permission first and returns 10005 without calling the
     * bridge when it is not granted.
     */
    public final int openAudio() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        if(!PermissionUtil.hasPermission(mContext, "android.permission.RECORD_AUDIO")) {
            return 10005;
        }

        return mMtgEngineBridge.openAudio();
    }

    public final int closeAudio() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.closeAudio();
    }

    public final int enableLocalAudio(final boolean enable) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.enableLocalAudio(enable);
    }

    /**
     * Returns 10005 without a CAMERA permission. mbOpenLocalVideo is set before the bridge call
     * and stays true even if that call fails, which switches addOrUpdateVideoCanvas to the local
     * re-attach path for mSelfUid.
     */
    public final int openVideo(final int profileIndex,
                               final String strSourceID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        if(!PermissionUtil.hasPermission(mContext, "android.permission.CAMERA")) {
            return 10005;
        }
        MtgLocalLog.debug("openVideo. sourceID = " + strSourceID);
        mbOpenLocalVideo = true;

        return mMtgEngineBridge.openVideo(profileIndex, strSourceID);
    }

    /**
     * Same as closeVideoWithReason with reason 0.
     */
    public final int closeVideo(final String strSourceID) {
        return closeVideoWithReason(strSourceID, 0);
    }

    /**
     * Clears mbOpenLocalVideo before calling the bridge, so later canvas calls for mSelfUid take
     * the normal create/destroy path.
     */
    public final int closeVideoWithReason(final String strSourceID,
                                          final int reason) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        MtgLocalLog.debug("closeVideo. sourceID = " + strSourceID);
        mbOpenLocalVideo = false;

        return mMtgEngineBridge.closeVideo(strSourceID, reason);
    }

    public final int openRemoteAudio(final int userID, final boolean autoAdd) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.openRemoteAudio(userID, autoAdd);
    }

    public final int closeRemoteAudio(final int userID,
                                      final boolean autoRemove) {

        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.closeRemoteAudio(userID, autoRemove);
    }

    public final int openRemoteVideo(final int userID,
                                     final String sourceID,
                                     final int profileIndex) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.openRemoteVideo(userID, sourceID, profileIndex);
    }

    public final int closeRemoteVideo(final int userID,
                                      final String sourceID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.closeRemoteVideo(userID, sourceID);
    }

    /**
     * Shows the local preview in parent. The first call for a parent builds a black container with
     * balanced scaling, creates a native render for its surface, lists it, attaches it full-size
     * and registers it with the bridge; on failure everything is rolled back and the bridge code
     * is returned. A later call for the same parent only switches scaling to ASPECT_FILL and
     * ignores rendermode. Example: two calls with the same ViewGroup P: the first creates and
     * registers an item, the second returns 0 after changing scaling.
     */
    public final int addOrUpdatePreviewCanvas(final ViewGroup parent,
                                              final int rendermode) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        CanvasItem findCanvas = null;
        for(CanvasItem ci : mCanvasPreviewList) {
            if(ci.parent == parent) {
                findCanvas = ci;
                break;
            }
        }

        if (findCanvas == null) {
            findCanvas = new CanvasItem(this, (byte) 0);
            findCanvas.container = new MtgVideoContainer(mContext);
            findCanvas.parent = parent;
            findCanvas.container.init(mRootEglBase.getEglBaseContext(),
                    new PreviewRendererEvents(this), 0, "video-default");
            findCanvas.container.setBackgroundColor(
                                    Color.parseColor("#000000"));
            findCanvas.container.surfaceView.setScalingType
                                    (RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
            //-- create render
            findCanvas.renderHandle = mMtgEngineBridge.createRender
                                        (findCanvas.container.surfaceView);
            // The item is listed and added to the parent before native registration. On failure
            // the render is released and its handle set to 0, and the item is unlisted and
            // detached from the parent.
            mCanvasPreviewList.add(findCanvas);

            parent.addView(findCanvas.container,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
            // A new preview surface takes the raw mirror preference and does not check for the
            // front camera; the front-camera rule applies from the next _setMirror call.
            findCanvas.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);

            int errCode =
                    mMtgEngineBridge.addOrUpdatePreviewCanvas
                            (findCanvas.renderHandle, rendermode, "");
            if (errCode != 0) {
                if(0 != findCanvas.renderHandle) {
                    findCanvas.container.release();
                    findCanvas.container.surfaceView.release();

                    mMtgEngineBridge.destroyRender(findCanvas.renderHandle);
                    findCanvas.renderHandle = 0;
                }
                mCanvasPreviewList.remove(findCanvas);
                parent.removeView(findCanvas.container);

                return errCode;
            }
        } else {
            if (findCanvas.parent != parent) {
                return 600;
            }
            findCanvas.container.surfaceView.setScalingType
                        (RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }

        return 0;
    }

    /**
     * Returns 500 when no preview item belongs to parent. Otherwise it stops the preview for every
     * removal, detaches the view and, if a render is still held, releases it and unregisters the
     * native preview canvas. The result is the bridge's removePreviewCanvas code, or 500 when the
     * item's handle was already 0, and the item is always unlisted.
     */
    public final int removePreviewCanvas(final ViewGroup parent) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        CanvasItem deleteCanvas = null;
        for (CanvasItem ci : mCanvasPreviewList) {
            if (ci.parent == parent) {
                deleteCanvas = ci;
                break;
            }
        }
        if(deleteCanvas == null)
            return 500;

        int errCode = 500;
        stopPreview();
        if(deleteCanvas.container != null) {
            parent.removeView(deleteCanvas.container);
        }

        if(0 != deleteCanvas.renderHandle) {
            deleteCanvas.container.release();
            deleteCanvas.container.surfaceView.release();

            errCode =
                mMtgEngineBridge.removePreviewCanvas
                                (deleteCanvas.renderHandle);
            mMtgEngineBridge.destroyRender(deleteCanvas.renderHandle);

            deleteCanvas.renderHandle = 0;
        }

        mCanvasPreviewList.remove(deleteCanvas);
        return errCode;
    }

    public final int subscribeVideo(final int userID, final int profileIndex,
                                                final String sourceID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.subscribeVideo(userID, profileIndex, sourceID);
    }

    public final int unsubscribeVideo(final int userID, final String sourceID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.unsubscribeVideo(userID, sourceID);
    }

    /**
     * Puts a user's video in parent. For mSelfUid while local video is open, an item already
     * listed for this parent but currently not added is re-initialised with local renderer events
     * and re-attached; no new render or native registration happens, and a missing or already
     * added item returns 6. Otherwise a new item gets a render, joins the list and is registered
     * with the bridge, or updates background and render mode if one exists. Example: mSelfUid 7,
     * openVideo done, no item for P: the call returns 6.
     */
    public final int addOrUpdateVideoCanvas(final ViewGroup parent,
                                final int userID,
                                final int rendermode,
                                final String backgroundColor,
                                final String sourceID)  {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;
        CanvasItem findCanvas = null;
        for(CanvasItem ci : mCanvasList) {
            if (ci.parent == parent) {
                findCanvas = ci;
                break;
            }
        }

        // When local video is not open, a call for mSelfUid falls through to the normal path
        // below.
        if (mSelfUid == userID) {
            if( ! mbOpenLocalVideo ) {
                MtgLocalLog.debug("not open local video. mbOpenLocalVideo = false. uid = "
                        + userID);
            } else {
                if(findCanvas == null) {
                    MtgLocalLog.debug("openLocalVideo failed! findCanvas is null! mSelfUid = "
                            + mSelfUid);
                    return 6;
                }

                if(findCanvas.added) {
                    MtgLocalLog.debug("findCanvas has add canvas. mSelfUid = "
                                        + mSelfUid);
                    return 6;
                }

                findCanvas.added = true;

                // Re-initialising the existing container reuses its surface and render handle,
                // which removeVideoCanvas leaves in place on the local-video path.
                findCanvas.container.init
                        (mRootEglBase.getEglBaseContext(),
                         new LocalRendererEvents(this), userID, sourceID);

                parent.addView(findCanvas.container,
                               ViewGroup.LayoutParams.MATCH_PARENT,
                               ViewGroup.LayoutParams.MATCH_PARENT);

                return 0;
            }
        }

        if(findCanvas == null) {
            findCanvas = new CanvasItem(this, (byte) 0);
            findCanvas.uid = userID;
            findCanvas.sourceId = sourceID;
            findCanvas.container = new MtgVideoContainer(mContext);
            findCanvas.parent = parent;
            // Color.parseColor runs before any render or view is created, so a malformed colour
            // string throws IllegalArgumentException without leaving a partial item behind.
            findCanvas.container.setBackgroundColor
                                (Color.parseColor(backgroundColor));
            findCanvas.container.init(mRootEglBase.getEglBaseContext(),
                    new RemoteRendererEvents(this), userID, sourceID);
            findCanvas.container.surfaceView.setScalingType
                            (RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            findCanvas.container.setRenderMode(rendermode);
            //-- create render
            findCanvas.renderHandle =
                mMtgEngineBridge.createRender(findCanvas.container.surfaceView);

            // The item is listed before native registration; on failure its render handle is 0 and
            // the item is unlisted and detached from the parent.
            mCanvasList.add(findCanvas);
            findCanvas.added = true;

            parent.addView(findCanvas.container,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the local user's surface is mirrored, and it takes the raw preference here, as
            // preview canvases do.
            if (mSelfUid == userID) {
                findCanvas.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
            }

            int errCode =
                mMtgEngineBridge.addOrUpdateVideoCanvas
                                (findCanvas.renderHandle, userID, rendermode,
                                 backgroundColor, sourceID);
            if (errCode != 0) {
                if(0 != findCanvas.renderHandle) {
                    findCanvas.container.release();
                    findCanvas.container.surfaceView.release();
                    mMtgEngineBridge.destroyRender(findCanvas.renderHandle);
                    findCanvas.renderHandle = 0;
                }
                mCanvasList.remove(findCanvas);
                parent.removeView(findCanvas.container);

                return errCode;
            }
        } else {
            // The item was found by this same parent, so this comparison does not fail in the
            // shown flow.
            if (findCanvas.parent != parent) {
                MtgLocalLog.debug("findCanvas is not render canvas (invalid canvas). uid = "
                        + userID);
                return 600;
            }
            // An existing canvas is updated only on the Java side; the bridge is not told about
            // the new colour or render mode, and sourceID and userID are ignored.
            findCanvas.container.setBackgroundColor
                                (Color.parseColor(backgroundColor));
            findCanvas.container.setRenderMode(rendermode);
        }

        return 0;
    }

    /**
     * Finds the first video item for parent, removes and re-adds its surface view so it becomes
     * the last child again, and sets whether it draws as a media overlay. Returns 0 when found,
     * 500 otherwise; preview canvases are not searched.
     */
    public final int setZOrderVideoCanvas(final ViewGroup parent,
                                                    final boolean onTop) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        boolean find = false;
        for(CanvasItem ci : mCanvasList) {
            if(ci.parent == parent) {
                //-- renew surface view to top.
                ci.container.removeView(ci.container.surfaceView);
                ci.container.addView(ci.container.surfaceView);

                ci.container.surfaceView.setZOrderMediaOverlay(onTop);
                find = true;
                break;
            }
        }

        if(find) {
            return 0;
        }

        return 500;
    }

    /**
     * Removes the video for parent, returning 500 when none is listed. For mSelfUid while local
     * video is open, the view is only detached and its renderer released: the item stays listed
     * with added false and its render handle unchanged, ready for addOrUpdateVideoCanvas to
     * re-attach. Otherwise local video is closed or the remote stream unsubscribed, then the item
     * is fully released, unregistered and unlisted.
     */
    public final int removeVideoCanvas(final ViewGroup parent) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        CanvasItem deleteCanvas = null;
        for (CanvasItem ci : mCanvasList) {
            if (ci.parent == parent) {
                deleteCanvas = ci;
                break;
            }
        }
        if(deleteCanvas == null)
            return 500;

        if (mSelfUid == deleteCanvas.uid) {
            if (mbOpenLocalVideo) {
                if (!deleteCanvas.added) {
                    MtgLocalLog.debug("canvas dint added into mCanvasList. uid = " + deleteCanvas.uid);
                    return 6;
                }

                if(deleteCanvas.container != null) {
                    parent.removeView(deleteCanvas.container);
                }

                if(0 != deleteCanvas.renderHandle) {
                    deleteCanvas.container.release();
                    deleteCanvas.container.surfaceView.release();
                }

                deleteCanvas.added = false;
                return 0;
            }
        }

        int errCode = 500;

        // Reaching here with mSelfUid means local video is not open; closeVideo goes straight to
        // the bridge, so mbOpenLocalVideo is not changed.
        if (deleteCanvas.uid == mSelfUid ) {

            mMtgEngineBridge.closeVideo(deleteCanvas.sourceId, 0);

            deleteCanvas.added = false;

            MtgLocalLog.debug("self video closed mSelfUid = " + mSelfUid);
        } else {
            mMtgEngineBridge.unsubscribeVideo(deleteCanvas.uid, deleteCanvas.sourceId);
        }

        if(deleteCanvas.container != null) {
            parent.removeView(deleteCanvas.container);
            MtgLocalLog.debug("remove video container. uid = " + deleteCanvas.uid);
        }

        if(0 != deleteCanvas.renderHandle) {
            deleteCanvas.container.release();
            deleteCanvas.container.surfaceView.release();
            // The returned code is the bridge's removeVideoCanvas result, or 500 when the item
            // held no render.
            errCode =
                mMtgEngineBridge.removeVideoCanvas(deleteCanvas.renderHandle);
            mMtgEngineBridge.destroyRender(deleteCanvas.renderHandle);
            deleteCanvas.renderHandle = 0;
        }

        mCanvasList.remove(deleteCanvas);
        return errCode;
    }

    /**
     * Hands the speaker choice to the AudioRouter and always returns 0; the routing result is not
     * reported back to the caller.
     */
    public final int setDefaultSpeakerphone(final boolean defaultSpeaker) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        mMtgAudioDeviceMgrImpl.audioRoutingMgr.
            setCurrentDevice(10,
                        defaultSpeaker ? 3 : 1);

        return 0;
    }

    public final int setLoudspeakerStatus(final boolean enable) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        // Same pattern as setDefaultSpeakerphone with a different command to the router; always
        // returns 0 once created.
        mMtgAudioDeviceMgrImpl.audioRoutingMgr.
            setCurrentDevice(11,
                                    enable ? 1 : 0);
        return 0;
   }

    /**
     * Reads the system AudioManager's speakerphone flag directly, not the router's state.
     */
    public final boolean loudspeakerStatus() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return false;

        return ((AudioManager)mContext.getSystemService
                                                (Context.AUDIO_SERVICE)).isSpeakerphoneOn();
    }

    public final int subscribeAudio(final int userID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.subscribeAudio(userID);
    }

    public final int unsubscribeAudio(final int userID) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.unsubscribeAudio(userID);
    }

    public final int subscribeAllRemoteAudio() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.subscribeAllRemoteAudio();
    }

    public final int unsubscribeAllRemoteAudio() {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.unsubscribeAllRemoteAudio();
    }

    /**
     * Text and binary messages use separate bridge calls; dataLen is passed on as given and is not
     * checked against data.length here.
     */
    public final int sendMessage(final int index, final String msg) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.sendStringMessage(index, msg);
    }

    public final int sendMessage(final int index, final byte[] data,
                                            final int dataLen) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.sendMessage(index, data, dataLen);
    }

    public final int sendChat(final int userID, final String username,
                              final String message) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        return mMtgEngineBridge.sendChat(userID, username, message);
    }

    /**
     * Same lifecycle as setEngineHandler: null frees and drops the wrapper, while a non-null
     * observer is wrapped only if no wrapper exists, so a second observer replaces nothing. The
     * bridge is always updated and its code returned.
     */
    public final int setStatsObserver
                        (final IMtgEngineMediaStatsObserver observer) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        if(observer == null) {
            if(null != mMtgEngineMediaStatsObserverImlJNI) {
                ((MtgEngineMediaStatsObserverJNImpl)
                        mMtgEngineMediaStatsObserverImlJNI).destroyRes();
            }

            mMtgEngineMediaStatsObserverImlJNI = null;
        } else if(null == mMtgEngineMediaStatsObserverImlJNI) {
            mMtgEngineMediaStatsObserverImlJNI
                = new MtgEngineMediaStatsObserverJNImpl(observer);
        }

        //-- update stats observer which is processing with jni
        return mMtgEngineBridge.
                setStatsObserver(mMtgEngineMediaStatsObserverImlJNI);
    }

    /**
     * Checks the value type for each supported key: key 0 needs a String and key 6 a Byte, both
     * forwarded to the bridge; key 2 needs an Integer and is handled locally as the mirror
     * preference. A wrong type returns 3 and an unknown key returns 5.
     */
    public final int setOption(final int key, final Object value) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        int errCode;

        switch (key) {
        case 0:
            if (!(value instanceof String)) {
                return 3;
            }
            errCode = mMtgEngineBridge.setOption(key, value);
            break;

        case 2:
            if (!(value instanceof Integer)) {
                return 3;
            }
            // Only 1 means mirror on; any other integer means off. Example: the preference is true
            // and value 0 arrives, so it becomes false and _setMirror unmirrors every preview
            // surface and the local video surface. Passing 1 again returns 0 with no refresh.
            boolean mirror = (1 == (int)value);
            if(mirror == mbLocalVideoPreviewMirror)  {
                return 0;
            }

            mbLocalVideoPreviewMirror = mirror;
            _setMirror();
            errCode = 0;
            break;

        case 6:
            if (!(value instanceof Byte)) {
                return 3;
            }
            errCode = mMtgEngineBridge.setOption(key, value);
            break;

        default:
            errCode = 5;
            break;
        }
        return errCode;
    }

    /**
     * Passing the current observer again, including null when none is set, returns 3. Otherwise
     * the bridge is switched first; when unsetting, the old observer is cleared only after the
     * bridge stops using it, and then the field is replaced.
     */
    public final int setVideoFrameObserver(final IMtgVideoFrameObserver observer) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        if(observer == mVideoFrameObserver)
            return 3;

        int errCode = mMtgEngineBridge.setVideoFrameObserver(observer);

        if(observer == null) {
            mVideoFrameObserver.clear();
        }
        mVideoFrameObserver = observer;

        return errCode;
    }

    /**
     * Same duplicate rule as the video setter, but when unsetting, the old observer is released
     * before the bridge is switched to null.
     */
    public final int setAudioFrameObserver(final IMtgAudioFrameObserver observer) {
        ApiCallChecker.check();
        if(!mbCreateEngine) return 6;

        if(observer == mAudioFrameObserver)
            return 3;

        if(observer == null) {
            mAudioFrameObserver.release();
        }

        mAudioFrameObserver = observer;
        return mMtgEngineBridge.setAudioFrameObserver(observer);
    }

    /**
     * Per-meeting reset run by leaveMeeting: drops the audio frame observer, stops screen capture,
     * stops audio route monitoring, releases the renders of video canvases, resets screen share
     * and whiteboard state, and forgets the local uid. Preview canvases are not touched, so a
     * preview can continue after leaving a meeting.
     */
    final void _clearData() {
        //-- clear audio observer data
        setAudioFrameObserver(null);

        mMtgScreenShareImpl.stopCaptureScreen();

        //-- stop monitoring audio routing
        AudioRouter audioRouter = mMtgAudioDeviceMgrImpl.audioRoutingMgr;
        // Stopping monitoring twice is harmless: without a prior start, only an error is logged.
        if (!audioRouter.isMonitoring) {
            MTGLOG.error("[ARoute]monitor ,has not start");
        } else {
            // Drops any pending device and marks monitoring off before routing stops, then returns
            // the audio mode to MODE_NORMAL, logging the mode before and after.
            audioRouter.pendingDevice = -1;
            audioRouter.isMonitoring = false;
            audioRouter.currentState.setState(2);
            audioRouter.stopRouting();
            AudioManager am = audioRouter.getAudioManager();
            MTGLOG.info("[ARoute]stopMonitoring mode["
                    + AudioRouter.modeToString(am.getMode()) + "] ");
            am.setMode(AudioManager.MODE_NORMAL);
            MTGLOG.info("[ARoute]stopMonitoring modify mode["
                    + AudioRouter.modeToString(am.getMode()) + "] ");
        }

        // Only the renderers and native renders are released here; the items are then dropped from
        // the list, and removeVideoCanvas is not called for them.
        for(CanvasItem ci : mCanvasList) {
            if(0 != ci.renderHandle) {
                ci.container.release();
                ci.container.surfaceView.release();
                mMtgEngineBridge.destroyRender(ci.renderHandle);
                ci.renderHandle = 0;
            }
        }
        // Cleared together with the list, so the next meeting's canvas for mSelfUid starts on the
        // normal creation path.
        mbOpenLocalVideo = false;
        mCanvasList.clear();

        //-- clear screen share data
        ScreenShareKitImpl screenShareImpl = mMtgScreenShareImpl;
        // Screen share is stopped before its views are detached and its annotation canvases
        // removed, so nothing keeps drawing into views being taken down.
        screenShareImpl.stopScreenShare();
        if (screenShareImpl.activeAnnotationView != null) {
            screenShareImpl.activeAnnotationView.clearCanvasData();
            screenShareImpl.activeAnnotationView = null;
        }
        // Each holder's render view stops playing before it is detached from its group.
        for (CanvasHolder holder : screenShareImpl.mCanvasList) {
            if (holder.renderView != null) {
                holder.renderView.stopPlay();
                holder.group.removeView(holder.renderView);
            }
        }
        screenShareImpl.antKitJni.setCanvas(0L);
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry
                : screenShareImpl.annotationViews.entrySet()) {
            // Annotation canvases are identified to the bridge by the hashCode of their parent
            // ViewGroup.
            screenShareImpl.mMtgScreenShareBridge.removeAnnotationCanvas(entry.getKey().hashCode());
        }
        // All screen share collections are emptied and ready reset, so the next meeting sets them
        // up from scratch.
        screenShareImpl.mCanvasList.clear();
        screenShareImpl.ready = false;
        screenShareImpl.annotationPages.clear();
        screenShareImpl.annotationViews.clear();
        screenShareImpl.mSelfUid = 0;

        MtgWhiteBoardKitImpl whiteBoardImpl = mMtgWhiteBoardImpl;
        // initialized is cleared before the whiteboard's own _clearData runs.
        whiteBoardImpl.initialized = false;
        whiteBoardImpl._clearData();
        // Reset last, after the screen share uid, so nothing here still treats a canvas as the
        // local user's.
        mSelfUid = 0;
    }

    /**
     * Mirroring needs both the front camera and the user preference; for example, the back camera
     * with the preference on gives false, leaving surfaces unmirrored.
     */
    private boolean _isNeedMirror() {
        return mMtgEngineBridge.isFrontDevice() && mbLocalVideoPreviewMirror;
    }

    /**
     * Applies _isNeedMirror to every preview surface and to the first video item whose uid equals
     * mSelfUid; remote video is never mirrored. Always returns true.
     */
    private boolean _setMirror() {

        boolean isMirror = _isNeedMirror();

        for (CanvasItem ci : mCanvasPreviewList) {
            ci.container.surfaceView.setMirror(isMirror);
        }

        for (CanvasItem ci : mCanvasList) {
            if (mSelfUid == ci.uid) {
                ci.container.surfaceView.setMirror(isMirror);
                break;
            }
        }

        return true;
    }
}
