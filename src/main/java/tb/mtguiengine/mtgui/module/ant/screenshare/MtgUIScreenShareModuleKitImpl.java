/*
 * Runs screen sharing in the meeting UI: it starts local capture through the system screen-capture
 * consent flow, shows a remote user's shared screen, and lays an annotation board over the shared
 * stream. startScreenShare opens the consent activity, and onActivityResult stores its result. On
 * Android 8.0 and later that result goes to MtgMeetingService as a foreground service, whose
 * RecordListener callback then starts the engine kit; on older versions the kit is started
 * directly. Engine events arrive through the IMtgScreenShareEvHandler set in createView and become
 * EventBus posts, changes to MtgEngineMgr's shared screen-share info, and view swaps.
 * mbHasStartAnnotation decides whether the data window's container holds the stream layout or the
 * annotation board. createView must run before the other callbacks, because it builds the views,
 * the gesture helper and the kit handler they use.
 */
package tb.mtguiengine.mtgui.module.ant.screenshare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tb.mtgengine.mtg.IMtgScreenShareEvHandler;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.MtgScreenShareKit;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareFirstFrame;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareMute;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareStart;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareStop;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareUnMute;
import tb.mtguiengine.mtgui.event.EventBusTypeOnUpdateScreenShotState;
import tb.mtguiengine.mtgui.model.MtgScreenShareGesture;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.floatWindow.MtgFloatWindowManager;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.module.meetingui.MtgGesture;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.service.MtgMeetingService;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgColorTransUtils;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.whiteboard.PaintBoardContainer;
import tb.sccengine.annotation.SccAnnotationKit;

public class MtgUIScreenShareModuleKitImpl implements IMtgUIScreenShareModuleKit, MtgGesture.MtgGestureListener {

    /**
     * Request code for the consent activity launched by startScreenShare; onActivityResult ignores
     * results that carry any other code.
     */
    public static final int SCREEN_RECORD_REQUEST_CODE = 101;

    /**
     * Set in createView and cleared in unInitModule; used to bind and start MtgMeetingService,
     * show toasts and save annotation images.
     */
    private Context mContext;
    /**
     * Consent result from the capture activity, kept together with profile and fps because
     * onStartRecord runs later, from the service, and passes all three to the kit.
     */
    private Intent mMediaProjectionData;
    /**
     * onActivityResult sets profile 4 and fps 3; _clearRecordData sets both back to 0.
     */
    private int mMediaProjectionProfile;
    private int mMediaProjectionFps;

    /**
     * Data-window item last passed to onReceiveViewChanged; its window mode decides canvas z-order
     * in p_addScreenStreamView and onReceiveViewChanged. It is null after p_clearData.
     */
    private MtgUIDataInfo mCurrentScreenShareVideoItem;
    /**
     * Container the annotation board goes into. p_addScreenAntView and p_removeScreenAntView both
     * record it, so a later annotation start or stop can reuse it.
     */
    private ViewGroup mAntParentView;

    /**
     * mService is set on connect. mIsBound follows the connection callbacks, and mBindRequested
     * holds bindService's return value for _unbindMeetingService.
     */
    private MtgMeetingService mService;
    private boolean mIsBound;
    private boolean mBindRequested;

    // stream
    private MtgScreenShareKit mMtgScreenShareKit;
    private FrameLayout mScreenShareContainerView;      // 共享画面view
    /**
     * 0 means no share is shown; the gesture callbacks and onOrderChanged return early in that
     * case.
     */
    private int mCurrentScreenShareUid;                 // 共享屏幕用户id

    /**
     * Created in createView; its GLListener forwards zoom and move requests to the engine kit,
     * always on mStreamCanvas.
     */
    private MtgScreenShareGesture mScreenShareGesture;
    private FrameLayout mStreamCanvas;               // 共享屏幕流view
    /**
     * Button inside the stream layout that sends the start or stop annotation message. It is
     * visible only with annotation permission while the view should show, and disabled while any
     * remote-control session is open.
     */
    private ImageView mEnterAntStatusIvBtn;
    /**
     * Set through notifyCreateScreenShareBtnStatus. A local start is only reported, and its state
     * only applied, when this is non-null.
     */
    private IMtgUIScreenShareModuleKit.IMtgUICreateScreenShareBtnStatusListener mCreateScreenShareBtnStatusListener;


    // annotation
    private SccAnnotationKit mAnnotationKit;
    /**
     * Annotation board built in createView; its canvas is registered with the kit under the
     * annotation doc id when annotation starts.
     */
    private PaintBoardContainer mScreenShareContainer;
    /**
     * Tool type last chosen by the brush, mark or eraser buttons. It is restored when annotation
     * permission returns and reset to 0 by p_clearData.
     */
    private int mCurAnnoType = 0;
    /**
     * Open remote-control sessions; while the set is non-empty the enter-annotation button stays
     * disabled.
     */
    private Set<ScreenShareControlSession> mScreenShareControlSessionList = new HashSet<>();
    /**
     * Host-granted permissions; the engine callbacks set them, and p_clearData(true) clears them.
     */
    private boolean mbHasAntPermission = false;
    private boolean mbHasSharePermission = false;
    /**
     * Whether the data window wants the shared content shown, as last given to
     * onReceiveViewChanged; isShowOnMainView returns it.
     */
    private boolean mbShouldShowAntView = false;
    /**
     * Nonzero while an annotation document is open; onOrderChanged uses it to choose between board
     * and stream z-order.
     */
    private long mAntID = 0;                          // 标注doc id
    /**
     * True from onStartAnnotation until onStopAnnotation or p_clearData.
     */
    private boolean mbHasStartAnnotation = false;

    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;
    /**
     * Shape stroke width; _setCurType type 3 updates it and shape selection applies it.
     */
    private int mGraphPaintWith = 4;                    // 标注图形的 画笔的宽度
    /**
     * Compared with drawable ids in _setCurType to pick the shape type sent to the kit.
     */
    private int mCurrentGraph = R.drawable.selector_wb_square;           // 标注当前图形
    private int mCurrentStyle = R.drawable.selector_wb_fill_none;            // 标注的当前图形的显示风格

    /**
     * Called when the service reports a failed start or a stop, so the next start needs a fresh
     * consent result.
     */
    private void _clearRecordData() {
        mMediaProjectionData = null;
        mMediaProjectionProfile = 0;
        mMediaProjectionFps = 0;
    }

    /**
     * Registered with MtgMeetingService on connect. It is only reached on the Android 8.0+ path,
     * where onActivityResult hands capture to the service.
     */
    private MtgMeetingService.RecordListener mRecordListener = new MtgMeetingService.RecordListener() {
        @Override
        public void onStartRecord(MediaProjection projection, int errorCode) {
            // A nonzero code means the service has no projection, so the stored consent data is
            // dropped and nothing starts.
            if (errorCode != 0) {
                _clearRecordData();
                TRCLOG.info("MtgUIScreenShareModuleKitImpl,onStartRecord, errorCode = " + errorCode);
                return;
            }
            // Starts the engine with the service's projection and the consent data, profile and
            // fps stored earlier by onActivityResult.
            int ret = mMtgScreenShareKit.startScreenShare(projection, mMediaProjectionData, mMediaProjectionProfile, mMediaProjectionFps);
            if (ret == 0) {
                // _updateScreenShareStateStarted calls the listener without a null check, so the
                // local start state is applied only when a listener exists.
                if (null != mCreateScreenShareBtnStatusListener) {
                    _updateScreenShareStateStarted();
                }
            }
            TRCLOG.info("MtgUIScreenShareModuleKitImpl,onStartRecord, call startScreenShare error ret = " + ret);
        }

        @Override
        public void onStopRecord() {
            _clearRecordData();
            TRCLOG.info("MtgUIScreenShareModuleKitImpl,onStopRecord.");
        }
    };

    /**
     * Connection for the bind made in createView. On connect it casts the binder to RecordBinder
     * and hooks mRecordListener, so capture results come back to this class.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            TRCLOG.info("MtgUIScreenShareModuleKitImpl, onServiceConnected.");
            mIsBound = true;
            MtgMeetingService.RecordBinder binder = (MtgMeetingService.RecordBinder) service;
            mService = binder.getRecordService();
            mService.setRecordListener(mRecordListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TRCLOG.info("MtgUIScreenShareModuleKitImpl, onServiceDisconnected.");
            // Detaches the record listener; mService keeps its reference.
            mIsBound = false;
            mService.setRecordListener(null);
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The boolean result is stored so
     * that unbinding only happens after a bind that succeeded.
     */
    private void _bindMeetingService() {
        Intent intent = new Intent(mContext, MtgMeetingService.class);
        mBindRequested = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called from destroyView; both flags are false afterwards.
     */
    private void _unbindMeetingService() {
        // unbindService throws IllegalArgumentException for a connection that is not bound.
        // mBindRequested is true while a bindService call that succeeded has not been undone.
        if (!mBindRequested) {
            return;
        }
        mContext.unbindService(mServiceConnection);
        mBindRequested = false;
        mIsBound = false;
    }

    /**
     * Sends start_type 1 with RESULT_OK and the consent data to MtgMeetingService. It returns 0
     * once sent and 6 below Android 8.0, where nothing is sent; onActivityResult only calls it on
     * 8.0+.
     */
    private int _startRecordOnService(Intent data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0以上禁止在后台开启service
            Intent intent = new Intent(mContext, MtgMeetingService.class);
            intent.putExtra("start_type", 1);
            intent.putExtra("code", Activity.RESULT_OK);
            intent.putExtra("data", data);
            mContext.startForegroundService(intent);
        } else {
            return 6;
        }
        return 0;
    }

    /**
     * Sends start_type 2 to ask the service to end capture. It returns 6 and sends nothing below
     * Android 8.0; stopScreenShare ignores the result.
     */
    private int _stopRecordOnService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0以上禁止在后台开启service
            Intent intent = new Intent(mContext, MtgMeetingService.class);
            intent.putExtra("start_type", 2);
            mContext.startForegroundService(intent);
        } else {
            return 6;
        }
        return 0;
    }

    /**
     * Marks this user as the sharer in the shared info, with docId and shareDataId both 0. The
     * start event carries the current time where p_onScreenShareStart passes the engine's
     * shareDataId. The caller must ensure mCreateScreenShareBtnStatusListener is non-null.
     */
    private void _updateScreenShareStateStarted() {
        mCurrentScreenShareUid = MtgEngineMgr.getInstance().selfUid();

        MtgEngineMgr.getInstance().modifyScreenShareInfo(true, mCurrentScreenShareUid, 0, 0);
        EventBus.getDefault().post(new EventBusTypeOnScreenShareStart(mCurrentScreenShareUid, System.currentTimeMillis()));
        EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
        mCreateScreenShareBtnStatusListener.onScreenShareStart();
    }

    /**
     * Public stop for a local share; it does nothing unless this user is the sharer.
     * p_clearData(false) first stops the engine share, posts events and clears annotation state,
     * and only then is the service told to end capture.
     */
    @Override
    public void stopScreenShare() {
        if (!MtgEngineMgr.getInstance().isSelfStartScreener()) {
            return;
        }
        p_clearData(false);
        _stopRecordOnService();
    }

    /**
     * Stops this user's share at the engine and resets the shared info. The check is repeated
     * because p_clearData calls this directly. The stop event carries mCurrentScreenShareUid,
     * which p_clearData zeroes only after this returns.
     */
    private void p_stopScreenShare() {
        if (!MtgEngineMgr.getInstance().isSelfStartScreener()) {
            TRCLOG.info("stopScreenShare already stopped ");
            return;
        }

        int ret = MtgEngineMgr.getInstance().mtgScreenShareKit().stopScreenShare();
        MtgEngineMgr.getInstance().modifyScreenShareInfo(false, 0, 0, 0);
        EventBus.getDefault().post(new EventBusTypeOnScreenShareStop(mCurrentScreenShareUid));
        EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());

        // While the floating window is showing, brings the app back to the front.
        if (MtgFloatWindowManager.getInstance().isFloatWindowShow()) {
            MtgFloatWindowManager.getInstance().intentToApp();
        }

        if (mCreateScreenShareBtnStatusListener != null) {
            mCreateScreenShareBtnStatusListener.onScreenShareStop();
        }
        TRCLOG.info("call stopScreenShare ret = " + ret);
    }

    /***********************************************************************
     *
     * @interface IMtgUIScreenShareModuleKit
     * B-> 外部接口
     *
     *********************************************************************/

    @Override
    public void startScreenShare() {
        // Already sharing, so a second consent dialog is not shown.
        if (MtgEngineMgr.getInstance().isSelfStartScreener()) {
            TRCLOG.info("has already started ");
            return;
        }

        // Needs setUIChangeListener to have been called. The result arrives in that activity's
        // onActivityResult, which must forward it to this class.
        Activity activity = mUIChangeListener.getActivity();

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                activity.getApplication().getSystemService(
                        Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(captureIntent, SCREEN_RECORD_REQUEST_CODE);
    }

    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        mUIChangeListener = listener;
    }


    /**
     * 不同版本的接口不一样
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the consent request started by startScreenShare is handled here.
        if (requestCode == SCREEN_RECORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, only the float utility's isShowOverlayPermissionPage flag is set; no
                // capture starts.
                TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage = true;
                return;
            }

            // If a share is still recorded, it is stopped here first so the shared info holds one
            // sharer at a time.
            if (MtgEngineMgr.getInstance().screenShareInfo().isExist()) {
                int uid = MtgEngineMgr.getInstance().screenShareInfo().getUid();
                LocalTRCLOG.info("onActivityResult,startScreenShare,old screen not stop, uid=" + uid + ",now to call onScreenShareStop");

                p_onScreenShareStop(uid);
            }

            // Stored in fields because on Android 8.0+ they are used later, in onStartRecord.
            mMediaProjectionData = data;
            mMediaProjectionProfile = 4;
            mMediaProjectionFps = 3;
            int ret = 0;
            // android 8.0（高于8.0） 引入了后台进程的限制(AppService)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ret = _startRecordOnService(mMediaProjectionData);
            } else {
                ret = mMtgScreenShareKit.startScreenShare(mMediaProjectionData, mMediaProjectionProfile, mMediaProjectionFps);
                if (ret == 0) {
                    if (mCreateScreenShareBtnStatusListener != null) {
                        _updateScreenShareStateStarted();
                    }
                }
            }
            TRCLOG.info("call startScreenShare error ret = " + ret);
        }
    }


    /***********************************************************************
     *
     * @interface IMtgUIModule
     * B-> 内部接口
     *
     *********************************************************************/

    @Override
    public void initModule() { /* ignore */ }

    /**
     * Drops the module's references. Unlike p_clearData it does not stop a share or call the
     * engine.
     */
    @Override
    public void unInitModule() {
        mCurAnnoType = 0;
        mbShouldShowAntView = false;
        mScreenShareControlSessionList.clear();
        mScreenShareControlSessionList = null;
        mService = null;
        mAnnotationKit = null;
        mMtgScreenShareKit = null;
        mScreenShareContainer = null;

        mContext = null;
        mScreenShareContainerView = null;
        mStreamCanvas = null;
        mEnterAntStatusIvBtn = null;
        mUIChangeListener = null;
        mCreateScreenShareBtnStatusListener = null;
    }

    /**
     * Builds the views and wires the engine. The board is created first, the uid zeroed, the
     * stream layout inflated, the kit handler and gesture helper set, and the enter button found
     * in the inflated layout. The service bind comes last.
     */
    @Override
    public void createView(Context context, ViewGroup parentView) {
        mContext = context;
        mScreenShareContainer = new PaintBoardContainer(context);

        mScreenShareContainer.setDataType(1);
        // Toolbar buttons route to p_onClick; shape, style and width choices route to _setCurType.
        mScreenShareContainer.setClickCallBack(new PaintBoardContainer.IAntToolbarClickListener() {
            @Override
            public void onClick(View view, Object value) {
                p_onClick(view, value);
            }

            @Override
            public void setCurType(int value, int type) {
                _setCurType(value, type);
            }
        });

        p_initForStream();

        // Inflated without a parent; p_addScreenStreamView attaches it to a data window later.
        mScreenShareContainerView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_screen_share, null, false);
        mStreamCanvas = mScreenShareContainerView.findViewById(R.id.fl_content);

        mMtgScreenShareKit = MtgEngineMgr.getInstance().mtgScreenShareKit();
        // Mute, unmute and first-frame events become EventBus posts. Start and stop update the
        // shared info and views, and annotation and remote-control events drive the board and the
        // enter button.
        mMtgScreenShareKit.setMtgScreenShareHandler(new IMtgScreenShareEvHandler() {
            @Override
            public void onScreenShareMute(int uid) {
                LocalTRCLOG.error("[screens]onScreenShareMute,");
                EventBus.getDefault().post(new EventBusTypeOnScreenShareMute(uid));
            }

            @Override
            public void onScreenShareUnmute(int uid) {
                LocalTRCLOG.error("[screens]onScreenShareUnmute,");
                EventBus.getDefault().post(new EventBusTypeOnScreenShareUnMute(uid));
            }

            @Override
            public void onScreenShareStart(int uid, long shareDataId) {
                p_onScreenShareStart(uid, shareDataId);
            }

            @Override
            public void onScreenShareStop(int uid) {
                p_onScreenShareStop(uid);
            }

            @Override
            public void onScreenShareScaleReset(float scale, ViewGroup viewGroup) {
                super.onScreenShareScaleReset(scale, viewGroup);
                if (mScreenShareGesture != null) {
                    mScreenShareGesture.onScreenShareScaleReset(scale);
                }
            }

            @Override
            public void onStartScreenShareError(int errorCode) {
                super.onStartScreenShareError(errorCode);
                // Only error code 209 is handled: this user's share is stopped, the app is brought
                // forward when float permission is granted, and dialog 21 is shown. Other codes
                // only reach the superclass.
                if (errorCode == 209) {
                    TRCLOG.info("onStartScreenShareError,alert_serve_video_full,now to call onScreenShareStop");
                    stopScreenShare();
                    if (mUIChangeListener != null) {
                        if (TBVideoFloatUtils.getInstance().checkFloatPermission(mUIChangeListener.getActivity())) {
                            MtgFloatWindowManager.getInstance().intentToApp();
                        }
                        MtgUIDialogMgr.getInstance().showDialog(21,
                                mUIChangeListener.getActivity(), null, null, null);
                    }
                }
            }

            @Override
            public void onStartAnnotation(int uid, long docId) {
                super.onStartAnnotation(uid, docId);
                p_onStartAnnotationForAnnotation(uid, docId);
            }

            @Override
            public void onStopAnnotation(int uid, long docId) {
                super.onStopAnnotation(uid, docId);
                p_onStopAnnotationForAnnotation(uid, docId);
            }

            @Override
            public void onStrokeCountChange(long docId, long uid, int undoCount, int redoCount) {
                super.onStrokeCountChange(docId, uid, undoCount, redoCount);
                p_onStrokeCountChangeForAnnotation(docId, uid, undoCount, redoCount);
            }

            @Override
            public void onStartScreenControl(int uidMaster, int uidControlled) {
                super.onStartScreenControl(uidMaster, uidControlled);
                p_onStartScreenControlForAnnotation(uidMaster, uidControlled);
            }

            @Override
            public void onStopScreenControl(int uidMaster, int uidControlled) {
                super.onStopScreenControl(uidMaster, uidControlled);
                p_onStopScreenControlForAnnotation(uidMaster, uidControlled);
            }

            @Override
            public void onFirstVideoFrame(int uid, int width, int height) {
                super.onFirstVideoFrame(uid, width, height);
                EventBus.getDefault().post(new EventBusTypeOnScreenShareFirstFrame());
            }

        });

        // Each gesture operation becomes a kit call on mStreamCanvas, fetched fresh from
        // MtgEngineMgr on every call.
        mScreenShareGesture = new MtgScreenShareGesture();
        mScreenShareGesture.setGLListener(new MtgScreenShareGesture.GLListener() {
            @Override
            public int zoom(float scale, float focusX, float focusY) {
                return MtgEngineMgr.getInstance().mtgScreenShareKit().zoom(mStreamCanvas, scale, focusX, focusY);
            }

            @Override
            public int zoomCenter(float scale) {
                return MtgEngineMgr.getInstance().mtgScreenShareKit().zoomCenter(mStreamCanvas, scale);
            }

            @Override
            public int move(float dx, float dy) {
                return MtgEngineMgr.getInstance().mtgScreenShareKit().move(mStreamCanvas, dx, dy);
            }

            @Override
            public float getCurrentScale() {
                return MtgEngineMgr.getInstance().mtgScreenShareKit().getCurrentScale(mStreamCanvas);
            }
        });

        // Must follow the inflate above, since the button lives in the stream layout.
        p_initEnterAntBtn();

        _bindMeetingService();
    }

    /**
     * Unbinds, then removes the kit handler so engine events stop arriving here, then stops this
     * user's share if one is running.
     */
    @Override
    public void destroyView() {
        _unbindMeetingService();
        mMtgScreenShareKit.setMtgScreenShareHandler(null);
        stopScreenShare();
    }

    @Override
    public void onJoinMeetingSuccess(int uid, byte role, String nickname, String bingId, byte userStatus) {
        /* ignore */
    }

    @Override
    public void onMeetingReady() {
    }

    @Override
    public void onDisconnect(int reason) {
        // Meeting has ended for this client, so the host-granted permissions are cleared as well.
        p_clearData(true);
    }

    @Override
    public void onCloseMeeting(int reason) {
        p_clearData(true);
    }

    @Override
    public void onLeaveMeeting() {
        p_clearData(true);
    }

    @Override
    public void onUserJoin(int uid, byte role, String nickname, String bingId, byte userStatus,
                           MtgUserExtData mtgUserExtData) {
        /* ignore */
    }

    @Override
    public void onUserLeave(int uid, int reason) {
        // The annotation view is detached before the stream is unsubscribed, because the stream
        // step zeroes mCurrentScreenShareUid, which the annotation step compares against.
        p_onUserLeaveForAnnotation(uid);
        p_onUserLeaveForStream(uid);

        // If the leaving user owned the recorded share, the info is reset and the share button
        // status refreshed.
        if (MtgEngineMgr.getInstance().screenShareInfo().getUid() == uid) {
            MtgEngineMgr.getInstance().modifyScreenShareInfo(false, 0, 0, 0);
            p_updateMtgToolbarStatus();
        }
    }

    /**
     * The host always has annotation permission, so a host change can change the button, toolbar
     * and board permission as well as the share button status.
     */
    @Override
    public void onModifyHost(int newHost, int oldHost) {
        p_isHiddenEnterAntBtn();
        p_hideOrShowToolBar(hasAntPermission());
        mScreenShareContainer.updateAntPermission(mbHasAntPermission);
        p_updateMtgToolbarStatus();
    }

    /**
     * Stores the flag and updates the button first. The host returns early because
     * hasAntPermission is always true for the host.
     */
    @Override
    public void onModifyMeetingAntPermission(boolean bPermission) {
        mbHasAntPermission = bPermission;
        p_isHiddenEnterAntBtn();

        if (MtgEngineMgr.getInstance().isSelfHost()) {
            return;
        }

        // Toasts only while a share exists, telling a participant that annotate permission was
        // gained or lost.
        if (MtgEngineMgr.getInstance().screenShareInfo().isExist()) {
            if (mbHasAntPermission) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_get_annotate_permission);
            } else {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_lose_annotate_permission);
            }
        }

        // Regaining permission restores the last tool; losing it sets type 0 and closes the
        // clear-screen dialog.
        if (mAnnotationKit != null) {
            if (bPermission) {
                mAnnotationKit.setCurType(mCurAnnoType);
            } else {
                mAnnotationKit.setCurType(0);
                p_hiddenClearScreenAlert();
            }
        }
        // Both undo and redo follow the permission here; p_onStrokeCountChangeForAnnotation later
        // sets them from stroke counts.
        mScreenShareContainer.setUndoRedoBtnEnable(mbHasAntPermission, mbHasAntPermission);
        p_hideOrShowToolBar(bPermission);
    }

    @Override
    public void onModifyMeetingShareDataPermission(boolean bPermission) {
        mbHasSharePermission = bPermission;
        p_updateMtgToolbarStatus();
    }

    @Override
    public void onModifyMeetingShareWatermarkPermission(boolean bEnable) {
        // The board exists only after createView, hence the null check.
        if (mScreenShareContainer != null) {
            mScreenShareContainer.updateWatermarkPermission(bEnable);
        }
    }

    /**
     * While annotating, the stream view is removed and the board attached or removed by the flag,
     * then the board z-order is set from the window mode. Otherwise the board is detached, and the
     * stream changes only when the flag changed. For example, false to true adds and subscribes
     * the stream, and true to true returns early.
     */
    @Override
    public void onReceiveViewChanged(MtgUIDataInfo videoItem, boolean shouldShowAnnotation) {
        boolean oldShouldShowAntView = mbShouldShowAntView;
        mbShouldShowAntView = shouldShowAnnotation;
        mCurrentScreenShareVideoItem = videoItem;
        if (mbHasStartAnnotation) {
            p_removeScreenStreamView();
            if (shouldShowAnnotation) {
                p_addScreenAntView(videoItem.dataWindowView.getDataContainer(), videoItem.userInfo.getUid());
            } else {
                p_removeScreenAntView(videoItem.dataWindowView.getDataContainer(), shouldShowAnnotation);
            }
            MtgEngineMgr.getInstance().mtgScreenShareKit().setZOrderForAnnotationCanvas(mScreenShareContainer.getCanvas(), !mCurrentScreenShareVideoItem.dataWindowView.isMainWindowMode());
        } else {
            p_removeScreenAntView(videoItem.dataWindowView.getDataContainer(), shouldShowAnnotation);
            if (mbShouldShowAntView == oldShouldShowAntView) {
                if (shouldShowAnnotation) {
                    LocalTRCLOG.error("[screens]onReceiveViewChanged,not change");
                }
                return;
            }

            if (shouldShowAnnotation) {
                p_addScreenStreamView(videoItem.dataWindowView.getDataContainer(), videoItem.userInfo.getUid(), shouldShowAnnotation);
            } else {
                p_removeScreenStreamView();
            }
        }
    }

    /**
     * Reports host status and share permission to the button listener, if there is one.
     */
    private void p_updateMtgToolbarStatus() {
        boolean isSelfHost = MtgEngineMgr.getInstance().isSelfHost();
        if (mCreateScreenShareBtnStatusListener != null) {
            mCreateScreenShareBtnStatusListener.onScreenShareBtnStatus(isSelfHost, mbHasSharePermission);
        }
    }

    /**
     * Reorders canvases when the window order changes. With an annotation doc, main-window mode
     * activates the kit and puts the board below, and any other mode puts it on top. Without a
     * doc, the stream canvas goes on top unless it is the main window.
     */
    @Override
    public void onOrderChanged(MtgUIDataInfo videoItem) {
        // 无数据分享
        if (0 == mCurrentScreenShareUid) {
            return;
        }

        // 有数据分享情况, -- 标注打开
        if (0 != mAntID) {
            if (videoItem.dataWindowView.isMainWindowMode()) {
                MtgEngineMgr.getInstance().mtgScreenShareKit().setActive();
                MtgEngineMgr.getInstance().mtgScreenShareKit().setZOrderForAnnotationCanvas(mScreenShareContainer.getCanvas(), false);
            } else {
                MtgEngineMgr.getInstance().mtgScreenShareKit().setZOrderForAnnotationCanvas(mScreenShareContainer.getCanvas(), true);
            }
        } else {
            MtgEngineMgr.getInstance().mtgScreenShareKit().setZOrderCanvas(mStreamCanvas, !videoItem.dataWindowView.isMainWindowMode());
        }
    }

    @Override
    public boolean isShowOnMainView() {
        return mbShouldShowAntView;
    }

    @Override
    public boolean setTouchEvent(MotionEvent event) {
        // Touch events go to the kit with the board canvas, so drawing on the board receives them.
        return MtgEngineMgr.getInstance().mtgScreenShareKit().setTouchEvent(mScreenShareContainer.getCanvas(), event);
    }

    @Override
    public void setOrientation(int requestedOrientation) {
        mScreenShareContainer.setOrientation(requestedOrientation);
    }

    @Override
    public void notifyCreateScreenShareBtnStatus(IMtgUICreateScreenShareBtnStatusListener listener) {
        mCreateScreenShareBtnStatusListener = listener;
    }

    /**
     * Gestures are ignored while no share is shown. Only double tap returns the helper's result;
     * the other handlers return false.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (mCurrentScreenShareUid == 0) {
            return false;
        }
        if (mScreenShareGesture != null) {
            return mScreenShareGesture.onDoubleTap(e);
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (mCurrentScreenShareUid == 0) {
            return false;
        }
        if (mScreenShareGesture != null) {
            mScreenShareGesture.onSingleTapConfirmed(e);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mCurrentScreenShareUid == 0) {
            return false;
        }
        if (mScreenShareGesture != null) {
            mScreenShareGesture.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (mCurrentScreenShareUid == 0) {
            return false;
        }
        if (mScreenShareGesture != null) {
            mScreenShareGesture.onScale(detector);
        }
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Unlike the other gesture handlers, this has no uid check, so a scale that ends after the
        // share stops still reaches the helper.
        if (mScreenShareGesture != null) {
            mScreenShareGesture.onScaleEnd(detector);
        }
    }

    /***********************************************************************
     * stream --->
     *
     *********************************************************************/
    private void p_onScreenShareStart(int uid, long shareDataId) {
        // Keeps at most one sharer. A recorded previous share is stopped and the info reset; then
        // the new uid and shareDataId are stored, events are posted, the stream uid is set, and
        // the annotation toast and button status are updated.
        TRCLOG.info("onScreenShareStart,uid=" + uid + ",time=" + shareDataId);
        if (MtgEngineMgr.getInstance().screenShareInfo().isExist()) {
            int oldUid = MtgEngineMgr.getInstance().screenShareInfo().getUid();
            TRCLOG.info("onScreenShareStart,old screen not stop, uid=" + oldUid + ",now to call onScreenShareStop");

            // A previous share of this user's own also needs the service told to stop, which only
            // stopScreenShare does.
            if(MtgEngineMgr.getInstance().isSelfUid(oldUid)){
                stopScreenShare();
            }else{
                p_onScreenShareStop(oldUid);
            }

            MtgEngineMgr.getInstance().modifyScreenShareInfo(false, 0, 0, 0);
        }

        MtgEngineMgr.getInstance().modifyScreenShareInfo(true, uid, 0, shareDataId);
        EventBus.getDefault().post(new EventBusTypeOnScreenShareStart(uid, shareDataId));
        EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
        p_onScreenShareStartForStream(uid, shareDataId);
        p_onScreenShareStartForAnnotation();
        p_updateMtgToolbarStatus();
    }

    /**
     * Ignores a stop for a uid other than the recorded sharer; for example, with 7 recorded, a
     * stop for 5 is only logged.
     */
    private void p_onScreenShareStop(int uid) {
        TRCLOG.info("onScreenShareStop,uid=" + uid);
        int oldUid = MtgEngineMgr.getInstance().screenShareInfo().getUid();
        if (oldUid != uid) {
            TRCLOG.info("onScreenShareStop,old screen has stop, uid=" + oldUid);
            return;
        }

        TRCLOG.info("onScreenShareStop,uid=" + uid);
        MtgEngineMgr.getInstance().modifyScreenShareInfo(false, 0, 0, 0);
        EventBus.getDefault().post(new EventBusTypeOnScreenShareStop(uid));
        // The stream cleanup ends in p_clearData, which also resets the annotation state before
        // the control sessions are cleared.
        p_onScreenShareStopForStream();
        p_onScreenShareStopForAnnotation();
        EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
        p_updateMtgToolbarStatus();
    }

    /***********************************************************************
     * annotation  --->
     *
     *********************************************************************/
    private void p_onClick(View v, Object value) {
        // The value is a colour string. With the alpha fill style active, it is sent again, parsed
        // as an int, with alpha 99 from addAlpha.
        if (v.getId() == R.id.circle_button_paint_color) {
            mAnnotationKit.setBrushColor(value.toString());
            if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(Integer.parseInt(value.toString()), 99) + "");
            }
        } else if (v.getId() == R.id.tv_wb_clear_all) {
            p_showClearScreenAlert();
        } else if (v.getId() == R.id.tv_wb_participant_annotation_permission) {
            // Toggles participants' permission through the control kit and updates the board at
            // once; mbHasAntPermission changes only when onModifyMeetingAntPermission is called.
            MtgEngineMgr.getInstance().mtgControlKit().setAnnotationPermission(1, !mbHasAntPermission);
            mScreenShareContainer.updateAntPermission(!mbHasAntPermission);
        } else if (v.getId() == R.id.tv_exit_annotation) {
            p_startOrStopAnnoMsg();
        } else if (v.getId() == R.id.iv_wb_brush) {
            // Brush and mark take their width from the toolbar value, which must be an Integer,
            // and use the current colour at full alpha 255.
            mAnnotationKit.setCurType(1);
            mCurAnnoType = 1;
            mAnnotationKit.setBrushWidth((Integer) value);
            mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 255) + "");
        } else if (v.getId() == R.id.iv_wb_mark) {
            mAnnotationKit.setCurType(2);
            mCurAnnoType = 2;
            mAnnotationKit.setBrushWidth((Integer) value);
            mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 255) + "");
        } else if (v.getId() == R.id.iv_wb_eraser) {
            mAnnotationKit.setCurType(8);
            mCurAnnoType = 8;
        } else if (v.getId() == R.id.tv_more) {

        } else if (v.getId() == R.id.iv_wb_save_ant_bg) {
            p_saveAntBg();
        } else if (v.getId() == R.id.tv_wb_redo) {
            mAnnotationKit.redo();
        } else if (v.getId() == R.id.tv_wb_undo) {
            mAnnotationKit.undo();
        }
    }

    /**
     * Saves the board as a PNG in a fixed subfolder of the app's external Pictures directory,
     * named by local time in yyyy-MM-dd HH:mm:ss form. On success it shows a toast, adds the image
     * to MediaStore and sends a media-scan broadcast; a nonzero result shows nothing.
     */
    private void p_saveAntBg() {
        String path = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/"; // 先保存在自己的目录下
        File storeDir = new File(path, "techbridge/wb/");
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        String saveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
        String screenShotName = saveTime + ".png";
        File saveImageFile = new File(storeDir, screenShotName);

        int ret = mAnnotationKit.saveAnnotation(saveImageFile.getPath());
        if (ret == 0) {
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_save_wb_success);
            try {
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), saveImageFile.getAbsolutePath(), screenShotName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveImageFile.getPath()))));
        }
    }

    /**
     * 显示弹出框，确定清除屏幕内容
     */
    private void p_showClearScreenAlert() {
        // Dialog 15 asks for confirmation, and only its confirm click clears the board;
        // p_hiddenClearScreenAlert closes the same id.
        MtgUIDialogMgr.getInstance().showWBDialog(15, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAnnotationKit.clear(0);
            }
        });
    }

    /**
     * 隐藏弹出框
     */
    private void p_hiddenClearScreenAlert() {
        MtgUIDialogMgr.getInstance().closeDlg(15);
    }

    private void p_initForStream() {
        mCurrentScreenShareUid = 0;
    }

    /**
     * Reached when the shown sharer leaves: unsubscribes their stream, zeroes the uid and clears
     * data while keeping permissions.
     */
    private void p_onUserLeaveForStream(int uid) {
        if (uid == mCurrentScreenShareUid) {
            MtgEngineMgr.getInstance().doUnsubscribeSSStream(mStreamCanvas, uid);
            mCurrentScreenShareUid = 0;
            p_clearData(false);
        }
    }

    private void p_onScreenShareStartForStream(int uid, long shareDataId) {
        mCurrentScreenShareUid = uid;
    }

    private void p_onScreenShareStopForStream() {
        // Unsubscribes with the current uid before it is zeroed, then detaches both views; the
        // remembered parent is passed so it is kept.
        MtgEngineMgr.getInstance().doUnsubscribeSSStream(mStreamCanvas, mCurrentScreenShareUid);
        mCurrentScreenShareUid = 0;
        p_removeScreenStreamView();
        p_removeScreenAntView(mAntParentView, false);
        p_clearData(false);
    }

    private void p_checkCloseScreenRecord() {
    }

    private void p_onFirstVideoFrameForStream() {

    }

    private void p_onScreenSizeChangedForStream() {

    }

    /**
     * Needs a shown share and a parent. The layout is removed from any old parent first, since an
     * Android view can have only one parent. When shown it subscribes with 4 and sets z-order from
     * mCurrentScreenShareVideoItem, which must be non-null; otherwise it unsubscribes.
     */
    private void p_addScreenStreamView(ViewGroup parentView, int uid, boolean shouldShowShareScreen) {
        if (mCurrentScreenShareUid == 0) {
            TRCLOG.debug("p_addScreenStreamView, _currentScreenShareUid=0");
            return;
        }

        if (parentView == null) {
            LocalTRCLOG.error("p_addScreenStreamView, parentView null");
            return;
        }

        p_removeScreenStreamView();

        parentView.addView(mScreenShareContainerView);

        if (shouldShowShareScreen) {
            MtgEngineMgr.getInstance().doSubscribeSSStream(mStreamCanvas, uid, 4);
            MtgEngineMgr.getInstance().mtgScreenShareKit().setZOrderCanvas(mStreamCanvas, !mCurrentScreenShareVideoItem.dataWindowView.isMainWindowMode());
            TRCLOG.info("p_addScreenStreamView,uid=" + uid + ",subscribeScreenShare");
        } else {
            MtgEngineMgr.getInstance().doUnsubscribeSSStream(mStreamCanvas, uid);
            TRCLOG.info("p_addScreenStreamView,uid=" + uid + ",unsubscribeScreenShare result");
        }

        p_isHiddenEnterAntBtn();
    }

    private void p_removeScreenStreamView() {
        // Returns at once before createView has inflated the layout.
        if (mScreenShareContainerView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mScreenShareContainerView.getParent();
        if (parent != null) {
            parent.removeView(mScreenShareContainerView);
        }
    }


    /***********************************************************************
     * annotation  --->
     *
     *********************************************************************/
    private boolean hasAntPermission() {
        // The host always counts as having annotation permission, whatever the meeting flag says.
        return MtgEngineMgr.getInstance().isSelfHost() || mbHasAntPermission;
    }

    private void p_onUserLeaveForAnnotation(int uid) {
        // Only the sharer being shown matters, and only once a parent is known.
        if (uid == mCurrentScreenShareUid) {
            if (mAntParentView == null) {
                return;
            }
            TRCLOG.debug("p_onUserLeaveForAnnotation, remove ant view");
            p_removeScreenAntView(mAntParentView, mbShouldShowAntView);
        }
    }

    /**
     * Stores the doc id in the field and shared info, swaps the stream view for the board when a
     * parent is known, and registers the board canvas under the doc id. It then gets the
     * annotation kit for that canvas, sets z-order, and sets up tools, which need mAnnotationKit.
     */
    private void p_onStartAnnotationForAnnotation(int uid, long docId) {
        mAntID = docId;

        MtgEngineMgr.getInstance().modifyScreenShareInfoDocId(uid, mAntID);

        mbHasStartAnnotation = true;

        p_removeScreenStreamView();
        if (mAntParentView != null) {
            p_addScreenAntView(mAntParentView, uid);
        }

        MtgEngineMgr.getInstance().mtgScreenShareKit().addAnnotationCanvas(mScreenShareContainer.getCanvas(), mAntID);
        mAnnotationKit = MtgEngineMgr.getInstance().mtgScreenShareKit().annotationInstance(mScreenShareContainer.getCanvas());

        if (mCurrentScreenShareVideoItem != null) {
            MtgEngineMgr.getInstance().mtgScreenShareKit().setZOrderForAnnotationCanvas(mScreenShareContainer.getCanvas(), !mCurrentScreenShareVideoItem.dataWindowView.isMainWindowMode());
        }
        p_initAnnotation();
    }

    /**
     * Reverses the start: unregisters the canvas and zeroes the doc id, updating the shared info
     * only if uid is still the recorded sharer. It then resets tools and puts the stream view back
     * in the remembered parent.
     */
    private void p_onStopAnnotationForAnnotation(int uid, long docId) {
        MtgEngineMgr.getInstance().mtgScreenShareKit().removeAnnotationCanvas(mScreenShareContainer.getCanvas());
        mbHasStartAnnotation = false;

        mAntID = 0;

        if (MtgEngineMgr.getInstance().screenShareInfo().getUid() == uid) {
            MtgEngineMgr.getInstance().modifyScreenShareInfoDocId(uid, mAntID);
        }

        p_uninitAnnotation();
        p_removeScreenAntView(mAntParentView, mbShouldShowAntView);
        p_addScreenStreamView(mAntParentView, uid, mbShouldShowAntView);
    }

    /**
     * 开启分享的情况下再判断标注
     */
    private void p_onScreenShareStartForAnnotation() {
        // Toasts only a non-host participant who already holds annotation permission, and only
        // while a share exists.
        if (MtgEngineMgr.getInstance().screenShareInfo().isExist()) {
            if (!MtgEngineMgr.getInstance().isSelfHost()) {
                if (mbHasAntPermission) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_get_annotate_permission);
                }
            }
        }
    }

    /**
     * Share is gone, so the button is enabled again and control sessions are dropped.
     */
    private void p_onScreenShareStopForAnnotation() {
        mEnterAntStatusIvBtn.setEnabled(true);
        mScreenShareControlSessionList.clear();
    }

    private void p_onStartScreenControlForAnnotation(int uidMaster, int uidControlled) {
        // Each control start adds a session; the button stays disabled while the set has any.
        ScreenShareControlSession session = new ScreenShareControlSession(uidMaster, uidControlled);
        mScreenShareControlSessionList.add(session);
        p_updateEnterAntBtnStatus();
    }

    private void p_onStopScreenControlForAnnotation(int uidMaster, int uidControlled) {
        // Removes the first matching session. The break also ends the loop right after remove,
        // which avoids a ConcurrentModificationException from the HashSet iterator.
        for (ScreenShareControlSession session : mScreenShareControlSessionList) {
            if (session.getUidMaster() == uidMaster && session.getUidControlled() == uidControlled) {
                mScreenShareControlSessionList.remove(session);
                break;
            }
        }
        p_updateEnterAntBtnStatus();
    }

    private void p_onStrokeCountChangeForAnnotation(long docId, long uid, int undoCount, int redoCount) {
        // Enables undo and redo from stroke counts; for example, undo 2 and redo 0 enables undo
        // and disables redo.
        mScreenShareContainer.setUndoRedoBtnEnable(undoCount > 0, redoCount > 0);
    }

    /**
     * @param parentView 码流view的父控件
     * @param uid
     */
    private void p_addScreenAntView(ViewGroup parentView, int uid) {
        // The parent is remembered only once annotation has started, even if the board should not
        // show yet, so later view changes can attach there.
        if (!mbHasStartAnnotation) {
            TRCLOG.debug("p_addScreenAntView, mbHasStartAnnotation=false");
            return;
        }

        mAntParentView = parentView;

        if (!mbShouldShowAntView) {
            TRCLOG.debug("p_addScreenAntView, mbShouldShowAntView=false");
            return;
        }

        // Added only when the board has no parent; if another parent holds it, it stays there.
        if (mScreenShareContainer.getParent() == null) {
            parentView.addView(mScreenShareContainer);
        }
    }

    /**
     * Records parentView as the board's parent whatever parent the board is actually removed from.
     */
    private void p_removeScreenAntView(ViewGroup parentView, boolean show) {
        mAntParentView = parentView;
        ViewGroup parent = (ViewGroup) mScreenShareContainer.getParent();
        if (parent != null) {
            parent.removeView(mScreenShareContainer);
        }
    }

    /**
     * Starts with tool type 1 and width 4. The host gets that type; a participant gets it only
     * with permission and type 0 otherwise.
     */
    private void p_initAnnotation() {
        mCurAnnoType  = 1;

        mAnnotationKit.setBrushWidth(4);

        if (MtgEngineMgr.getInstance().isSelfHost()) {
            mAnnotationKit.setCurType(mCurAnnoType);
        } else {
            mAnnotationKit.setCurType(mbHasAntPermission ? mCurAnnoType : 0);
        }

        p_hideOrShowToolBar(hasAntPermission());
    }

    /**
     * Hides the toolbar, resets its values and closes the clear-screen dialog.
     */
    private void p_uninitAnnotation() {
        p_hideOrShowToolBar(false);

        mScreenShareContainer.initToolbarValue();
        p_hiddenClearScreenAlert();
    }

    private void p_hideOrShowToolBar(boolean visibility) {
        mScreenShareContainer.setBottomToolbarVisibility(visibility);
    }

    private void p_initEnterAntBtn() {
        mEnterAntStatusIvBtn = mScreenShareContainerView.findViewById(R.id.iv_annotation);
        mEnterAntStatusIvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p_startOrStopAnnoMsg();
            }
        });
    }

    private void p_isHiddenEnterAntBtn() {
        // Visible only with annotation permission while the data window wants the view shown.
        boolean showButton = hasAntPermission() && mbShouldShowAntView;
        mEnterAntStatusIvBtn.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    private void p_updateEnterAntBtnStatus() {
        if (mEnterAntStatusIvBtn == null) {
            return;
        }

        if (mScreenShareControlSessionList.size() > 0) {
            mEnterAntStatusIvBtn.setEnabled(false);
        } else {
            mEnterAntStatusIvBtn.setEnabled(true);
        }
    }

    /**
     * Sends {"action":"startScreenShareAnt"} or the stop action to the current sharer as an engine
     * message. Local annotation state changes only when the engine later reports onStartAnnotation
     * or onStopAnnotation.
     */
    private void p_startOrStopAnnoMsg() {
        JSONObject object = new JSONObject();
        try {
            if (mbHasStartAnnotation) {
                object.putOpt("action", "stopScreenShareAnt");
            } else {
                object.putOpt("action", "startScreenShareAnt");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String content = object.toString();
        MtgEngine.shareInstance().sendMessage(mCurrentScreenShareUid, content);
    }

    /**
     * Resets all share and annotation state. If this user is sharing, the share is first stopped
     * at the engine only, not the service. true also clears permissions, and the canvas is
     * unregistered only if annotation had started. The fields are zeroed after the stop, so its
     * event still carries the uid.
     */
    private void p_clearData(boolean isClearSharePermission) {
        if (MtgEngineMgr.getInstance().isSelfStartScreener()) {
            p_stopScreenShare();
        }

        if (isClearSharePermission) {
            mbHasAntPermission = false;
            mbHasSharePermission = false;
        }
        if (mbHasStartAnnotation) {
            MtgEngineMgr.getInstance().mtgScreenShareKit().removeAnnotationCanvas(mScreenShareContainer.getCanvas());
        }
        p_uninitAnnotation();
        mbShouldShowAntView = false;
        mCurAnnoType = 0;
        mScreenShareControlSessionList.clear();
        mAntID = 0;
        mbHasStartAnnotation = false;
        mCurrentScreenShareUid = 0;
        mCurrentScreenShareVideoItem = null;
    }

    /**
     * type 1 selects a shape drawable, type 2 a fill style and type 3 a width. Shapes map to kit
     * types 20, 21, 22, 23 and 7. For example, square with the alpha style gives type 20,
     * mGraphPaintWith and colour alpha 99. Types 1 and 2 use mAnnotationKit without a null check.
     */
    private void _setCurType(int value, int type) {
        if (type == 1) {
            mCurrentGraph = value;
            if (mCurrentGraph == R.drawable.selector_wb_square) {
                mAnnotationKit.setCurType(20);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                    mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 99) + "");
                }
            } else if (mCurrentGraph == R.drawable.selector_wb_triangle) {
                mAnnotationKit.setCurType(21);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                    mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 99) + "");
                }
            } else if (mCurrentGraph == R.drawable.selector_wb_line_round) {
                mAnnotationKit.setCurType(22);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
            } else if (mCurrentGraph == R.drawable.selector_wb_arrow) {
                mAnnotationKit.setCurType(23);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                // The arrow always gets fill 16, whatever the current style.
                mAnnotationKit.setBrushFill(16);
            } else if (mCurrentGraph == R.drawable.selector_wb_round) {
                mAnnotationKit.setCurType(7);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                    mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 99) + "");
                }
            }
        } else if (type == 2) {
            // none gives an opaque colour and fill 0, full gives opaque and fill 16, alpha gives
            // alpha 99 and fill 16, and an unknown value is treated like none.
            mCurrentStyle = value;
            if (value == R.drawable.selector_wb_fill_none) {
                mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 255) + "");
                mAnnotationKit.setBrushFill(0);
            } else if (value == R.drawable.selector_wb_fill_full) {
                mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 255) + "");
                mAnnotationKit.setBrushFill(16);
            } else if (value == R.drawable.selector_wb_fill_alpha) {
                mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 99) + "");
                mAnnotationKit.setBrushFill(16);
            } else {
                mAnnotationKit.setBrushColor(MtgColorTransUtils.addAlpha(mScreenShareContainer.getmCurrentColor(), 255) + "");
                mAnnotationKit.setBrushFill(0);
            }
        } else if (type == 3) {
            mGraphPaintWith = value;
            // Width can be chosen before annotation starts; it is stored, and sent only when the
            // kit exists.
            if (mAnnotationKit != null) {
                mAnnotationKit.setBrushWidth(value);
            }
        }
    }
}
