/*
 * Holds one process-wide engine object, built when the class loads and reached through
 * shareInstance, which forwards calls to a native SccEngineBridge. The static flags msInit and
 * msbCreateEngine set the required order: init, then create or createWithConfig, then every other
 * call; destroy clears msbCreateEngine, and most public methods return 6 while no engine exists.
 * Creation builds a shared EGL context, wires the feature kits and starts network, activity and
 * orientation monitors; destroy takes them down in roughly the reverse order. Two lists of
 * VideoSlot, one for local previews and one for remote canvases, pair an Android view with a
 * native render handle, and leaveRoom or destroy empties them.
 */
package screenshare.sccengine.scc;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.EglBaseWrapper;
import org.webrtc.HardwareVideoDecoderFactory;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.voiceengine.WebRtcAudioRecord;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import tb.sccengine.annotation.component.util.SCCAntLocalLog;
import tb.sccengine.scc.exception.NotInitException;
import tb.sccengine.scc.bridge.SccEngineBridge;
import tb.sccengine.scc.capture.ISccVideoExtCapturer;
import tb.sccengine.scc.core.ISccEngineEvHandlerJNI;
import tb.sccengine.scc.core.ISccEngineMediaStatsObserverJNI;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.SccEngineMediaStatsObserverJNImpl;
import tb.sccengine.scc.core.config.SccConfigMgr;
import tb.sccengine.scc.core.config.SccEngineConfigJNI;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.core.screenshare.SccScreenShareEvHandlerJNIImpl;
import tb.sccengine.scc.core.wb.SccWBEvHandlerJNIImpl;
import tb.sccengine.scc.diagnostics.ActivityLifeCallbacks;
import tb.sccengine.scc.diagnostics.ActivityLifeUtil;
import tb.sccengine.scc.diagnostics.ApiCheck;
import tb.sccengine.scc.diagnostics.AudioServiceHook;
import tb.sccengine.scc.diagnostics.Logger2;
import tb.sccengine.scc.diagnostics.OrientationReceiver;
import tb.sccengine.scc.diagnostics.OrientationUtils;
import tb.sccengine.scc.diagnostics.RotationObserver;
import tb.sccengine.scc.audioroute.AudioRouteManager;
import tb.sccengine.scc.diagnostics.network.NetworkInfo;
import tb.sccengine.scc.diagnostics.network.PhoneStateMonitor;
import tb.sccengine.scc.stream.ISccAudioFrameObserver;
import tb.sccengine.scc.stream.ISccVideoFrameObserver;

/**
 * SCC 引擎类
 * 
 * 通过该类完成引擎创建,销毁，加入离开房间，声音，视频等操作<br><br>
 * 
 * 使用步骤 <br>
 * 1 通过调用 {@link SccEngine#init(Context, String)} 初始化 <br>
 * 2 通过调用 {@link SccEngine#shareInstance()}获取实例 <br>
 * 3 通过调用 {@link SccEngine#create(Context, String)}创建引擎 <br>
 * 4 注册 {@link ISccEngineEvHandler}监听来获取状态 <br>
 * 5 成功创建引擎后，可以调用{@link #joinRoom}加入房间 <br>
 *
 */
public final class SccEngine {
    /**
     * 禁止SccEngine被外部创建为对象,设为private
     */
    private SccEngine() {
        // The constructor runs once, from the static initializer of sSccEngine, so this device
        // check happens when the class loads and before any engine exists; on that model it
        // changes WebRTC's default sample rate to 16000.
        if (Build.MODEL.equals("YT3002")) {
            WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            Logger2.info("setDefaultSampleRateHz 16000 for devcie YT3002");
        }
        // The static log callback is bound to this single instance, so it is set once per process.
        SCCAntLocalLog.sLogCallback = new LogCallbackImpl(this);
        // The bridge and every feature kit are built here, but their per-kit setup runs later in
        // _init during creation; getInterface hands them out only after msbCreateEngine is true.
        mSccEngineBridge = new SccEngineBridge();
        mSccScreenShareImpl = new ScreenShareKitImpl();
        mSccSvrRecordImpl = new SccSvrRecordKitImpl();
        mSccVideoDeviceMgrImpl = new SccVideoDeviceMgrKitImpl();
        mSccAudioDeviceMgrImpl = new AudioDeviceMgrImpl();
        mSccWhiteBoardImpl = new WhiteBoardKitImpl();
        mSccLiveImpl = new SccLiveKitImpl();
        mSccAsrImpl = new AsrKitImpl();
    }

    /**
     * 获取SccEngine实例
     * 
     */
    public static SccEngine shareInstance() {
        // Returns the instance created when the class loads; nothing in this class reassigns it,
        // so callers share one engine across create and destroy cycles.
        return sSccEngine;
    }
    
    /**
     * 配置sdk
     *
     * @param applicationContext 必须是ApplicationContext, 如 : getApplicationContext()
     * @param uri 配置服务器uri
     * @return 见 {@link SccReturnCode}
     *
     */
    public static int init(Context applicationContext, String uri) {
        ApiCheck.check();
        // Once an engine exists, init is refused with 6 and the stored server URI stays unchanged;
        // after destroy clears the flag, init can run again.
        if (msbCreateEngine) {
            return 6;
        }
        // Called for its side effect; the returned File is dropped, and the platform creates the
        // app's external files directory if it is absent.
        applicationContext.getExternalFilesDir("");
        //保存url
        sServerURI = uri;
        int configRt = SccConfigMgr.config(applicationContext, uri);

        // msInit becomes true whatever configRt holds, so create can proceed even after a non-zero
        // config result.
        msInit = true;
        return configRt;
    }

    /**
     * 设置默认采样率
     *
     * @hide
     */
    public static void setDefaultSampleRateHz(int sampleRateHz) {
        WebRtcAudioUtils.setDefaultSampleRateHz(sampleRateHz);
    }

    /**
     * 创建引擎
     * 
     * @param applicationContext 必须是ApplicationContext, 如 : getApplicationContext()
     * @param appKey 应用的appKey
     * @return 见 {@link SccReturnCode}
     * @see SccEngine#init(Context, String)
     *
     */
    public final int create(Context applicationContext, String appKey) {
        // The plain path sends only appKey to native code; serverURI is not set in the config on
        // this path.
        return _createEngine(false, applicationContext, appKey, null);
    }

    /**
     * 创建引擎
     * 
     * @param applicationContext 必须是ApplicationContext, 如 : getApplicationContext()
     * @param config             基础配置
     * @return 见 {@link SccReturnCode}
     * @see SccEngine#init(Context, String)
     *
     */
    public final int createWithConfig(Context applicationContext, SccEngineConfig config) {
        // The config path copies the config's fields and also passes the URI saved by init.
        return _createEngine(true, applicationContext, null, config);
    }

    /**
     * 设置事件回调接口,可以同时注册和注销回调,设置为null为为注销回调接口
     * 
     * @param handler 事件回调接口
     * @return 见 {@link SccReturnCode}
     *
     */
    public final int setEngineHandler(ISccEngineEvHandler handler) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // A null handler releases the current wrapper, and the bridge is then given null at the
        // end of the method.
        if (null == handler) {
            if (mSccEngineJNIEvHandlerImplJNI != null) {
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).destroyRes();
            }
            mSccEngineJNIEvHandlerImplJNI = null;
        } else {
            // A wrapper is built only when none exists, so a non-null handler passed while a
            // wrapper is present leaves the earlier wrapper in place; to switch handlers, pass
            // null first and then the new one.
            if (mSccEngineJNIEvHandlerImplJNI == null) {
                // The four room listeners each hold this engine, letting disconnect, join, ready
                // and leave events from the wrapper reach engine code.
                mSccEngineJNIEvHandlerImplJNI = new SccEngineEvHandlerJNIImpl(handler);
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).setOnDisconnectRoomListener(new DisconnectRoomHandler(this));
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).setOnJoinRoomListener(new JoinRoomHandler(this));
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).setOnRoomReadyListener(new RoomReadyHandler(this));
                ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).setOnLeaveRoomListener(new LeaveRoomHandler(this));
            }
        }
        // The bridge always receives the current wrapper, which is null after a null call.
        mSccEngineBridge.setEngineHandler(mSccEngineJNIEvHandlerImplJNI);
        return 0;
    }

    /**
     * 销毁引擎，释放所有资源，包含正在采集，呈现，媒体传输等<br><br>
     *
     * <b>注意</b>: 销毁调用后，会立即销毁实例，外部不在保持该类引用。<br>
     *
     */
    public final synchronized int destroy() {
        // Synchronized so that two destroy calls on different threads do not both run teardown;
        // the second sees the flag cleared and returns 6.
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // net
        mSccNetworkInfo.listener = null;
        mSccNetworkInfo.enableMonitor(false);
        // Passing 0 to TelephonyManager.listen stops all phone-state callbacks; any exception,
        // such as a missing permission, is only logged so teardown continues.
        try {
            ((TelephonyManager) mSccNetworkInfo.mContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(mSccNetworkInfo.phoneStateListener, 0);
        } catch (Exception e) {
            Logger2.e("[net]no permission," + e);
        }
        mSccNetworkInfo.mContext = null;
        mSccNetworkInfo = null;
        // activity util
        if (mSccActivityLifeUtil.lifecycleCallbacks != null) {
            mSccActivityLifeUtil.currentActivity = null;
            if (mSccActivityLifeUtil.mContext != null) {
                ((Application) mSccActivityLifeUtil.mContext)
                        .unregisterActivityLifecycleCallbacks(mSccActivityLifeUtil.lifecycleCallbacks);
            }
            mSccActivityLifeUtil.lifecycleCallbacks = null;
            mSccActivityLifeUtil.mContext = null;
            mSccActivityLifeUtil.activityCount = 0;
            mSccActivityLifeUtil.activityList.clear();
        }
        mSccActivityLifeUtil = null;
        // orientation
        mSccOrientationUtils.mContext.getContentResolver().unregisterContentObserver(mSccOrientationUtils.rotationObserver);
        mSccOrientationUtils.rotationObserver = null;
        if (mSccOrientationUtils.orientationReceiver != null) {
            mSccOrientationUtils.mContext.unregisterReceiver(mSccOrientationUtils.orientationReceiver);
            mSccOrientationUtils.orientationReceiver = null;
        }
        mSccOrientationUtils = null;

        //release mCanvasPreviewList
        for (VideoSlot vi : mCanvasPreviewList) {
            if (0 != vi.handle) {
                if (vi.mirrored) {
                    mSccEngineBridge.stopPreview(vi.streamId);
                    vi.mirrored = false;
                }
                // The view side is released first, then the native canvas is detached, then the
                // render is destroyed, and the handle is zeroed so it is not destroyed twice.
                vi.videoContainer.release();
                vi.videoContainer.surfaceView.release();
                mSccEngineBridge.removePreviewCanvas(vi.handle);
                mSccEngineBridge.destroyRender(vi.handle);
                vi.handle = 0;
            }
        }
        mCanvasPreviewList.clear();

        //释放资源
        mSccScreenShareImpl.destroy();
        mSccSvrRecordImpl.destroy();
        mSccVideoDeviceMgrImpl.destroy();
        mSccAudioDeviceMgrImpl.destroy();
        mSccWhiteBoardImpl.destroy();
        mSccLiveImpl.destroy();
        mSccAsrImpl.destroy();

        // Remote canvases are released here; their container views stay in their parent views.
        _releaseVideoCanvases();

        // Both lists become null, so canvas methods depend on the next create, whose _init builds
        // fresh lists.
        mCanvasList = null;
        mCanvasPreviewList = null;

        // The root EGL context is released only after every render that used it has been destroyed
        // above.
        mRootEglBase.release();
        mRootEglBase = null;

        // The leave-room thread exists only if leaveRoomAsync ran; any task still queued is
        // removed and the async-leave guard is reset.
        if (this.mLeaveRoomThread != null) {
            this.mLeaveRoomThread.quit();
            this.mLeaveRoomThread = null;
            this.mLeaveRoomHandler.removeCallbacksAndMessages(null);
            this.mHasCallLeaveRoom = false;
        }

        mContext = null;

        // These setters return 6 once msbCreateEngine is false, so they must run before the flag
        // is cleared at the end; with no observer set they return 3 and change nothing.
        setAudioFrameObserver(null);
        setVideoFrameObserver(null);
        mSccEngineBridge.setStatsObserver(null);
        // The bridge drops its references to both JNI wrappers before their resources are freed
        // and before the native engine is destroyed.
        mSccEngineBridge.setEngineHandler(null);
        if (mSccEngineJNIEvHandlerImplJNI != null) {
            ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).destroyRes();
        }
        if (mSccEngineMediaStatsObserverImlJNI != null) {
            ((SccEngineMediaStatsObserverJNImpl) mSccEngineMediaStatsObserverImlJNI).destroyRes();
        }
        // The native destroy result becomes the return value; the Java references are cleared
        // afterwards.
        int ret = mSccEngineBridge.destroy();

        // delete ref to jni&native obj

        mSccEngineJNIEvHandlerImplJNI = null;
        mSccEngineMediaStatsObserverImlJNI = null;

        // The flag is cleared last, so every step above could still pass the created-engine guards
        // it calls through.
        msbCreateEngine = false;
        return ret;
    }

    /**
     * 获得当前引擎版本号
     * 
     * @return 引擎版本号字符串
     *
     */
    public final String getVersion() {
        return mSccEngineBridge.getVersion();
    }

    /**
     * 获取SccEngine提供的接口
     * 
     * @param interfaceId   : 接口代码
     * @return 为每个接口返回对应对象 :
     *  <li>1 : 音频设备管理对象.
     *  <li>2 : 视频设备管理对象.
     *  <li>4 : 屏幕共享对象.
     *  <li>5 : 白板对象
     *  <li>7 : 服务端录制对象
     *  <li>8 : 直播对象
     *  <li>9 : 语音识别 推流
     *  <li> null : 错误的类型
     * <br>
     * 
     */
    public final Object getInterface(int interfaceId) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return null;
        }
        // Ids 3 and 6, and any other unlisted id, have no object and return null, as does any call
        // made before create.
        switch (interfaceId) {
        case 1: {
            return mSccAudioDeviceMgrImpl;
        }
        case 2: {
            return mSccVideoDeviceMgrImpl;
        }
        case 4: {
            return mSccScreenShareImpl;
        }
        case 5: {
            return mSccWhiteBoardImpl;
        }
        case 7:
            return mSccSvrRecordImpl;
        case 8:
            return mSccLiveImpl;
        case 9:
            return mSccAsrImpl;
        default:
            return null;
        }
    }

    /**
     * 设置SDK日志输出等级
     *
     * @param level 日志等级
     * @return 见{@link SccReturnCode}
     */
    public final int setLogLevel(int level) {
        return mSccEngineBridge.setLogLevel(level);
    }

    /**
     * 加入房间<br><br>
     *
     * @param roomId       房间号
     * @param token        验证token
     * @param uid          uid
     * @param displayName  显示名称
     * @param userExtend   用户自定义属性
     * @return  见{@link SccReturnCode}
     */
    public final int joinRoom(String roomId, String token, int uid, String displayName, String userExtend) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Clearing this flag lets leaveRoomAsync run again in the new room.
        mHasCallLeaveRoom = false;
        return mSccEngineBridge.joinRoom(roomId, token, uid, displayName, userExtend);
    }

    /**
     * 离开房间<br>
     * 
     * @return 见{@link SccReturnCode}
     */
    public final int leaveRoom() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The native leave runs first, then _clearData tears down room views and state on the
        // calling thread.
        int ret = mSccEngineBridge.leaveRoom();
        Logger2.info("leaveRoom,ret=" + ret);
        _clearData();
        return ret;
    }

    /**
     * (异步)离开房间
     * 
     */
    public final int leaveRoomAsync() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // After one async leave, further calls return 6 until joinRoom or destroy resets the flag.
        if (mHasCallLeaveRoom) {
            return 6;
        }

        mHasCallLeaveRoom = true;

        // The worker thread is created on first use and reused for later leaves; destroy quits it.
        if (this.mLeaveRoomThread == null) {
            this.mLeaveRoomThread = new HandlerThread("leaveroom-thread");
            this.mLeaveRoomThread.start();
            this.mLeaveRoomHandler = new Handler(mLeaveRoomThread.getLooper());
        }
        // The task holds this engine and runs on the worker's looper, so leaveRoomAsync returns 0
        // without waiting for the leave.
        this.mLeaveRoomHandler.post(new LeaveRoomTask(this));
        return 0;
    }

    /**
     * 重新进入房间
     * 
     * @return 见{@link SccReturnCode}
     *
     * @hide
     */
    public final int rejoinRoom() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.rejoinRoom();
    }

    /**
     * 设置成员名字
     * 
     * @param displayName  自定义成员名字
     * @return  见{@link SccReturnCode}
     *
     */
    public final int modifyDisplayName(String displayName) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.modifyDisplayName(displayName);
    }

    /**
     * 发送用户扩展数据<br><br>
     *
     * @param data   明文扩展数据
     * @return  见{@link SccReturnCode}
     */
    public final int sendExtendedUserData(String data) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.sendExtendedUserData(data);
    }

    /**
     * 开启或停止本地音频
     *
     * @param enabled  : 是否启用本地音频
     * @return  见{@link SccReturnCode}
     *
     */
    public final int enableLocalAudio(boolean enabled) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.enableLocalAudio(enabled);
    }

    /**
     * 当前系统可用摄像头个数
     * 
     * @return : 可用摄像头个数, SccEngine没有创建时返回6
     *
     */
    public final int videodevicesCount() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.videodevicesCount();
    }

    /**
     * 切换下个摄像头为当前摄像头
     * 
     * @return : 表示切换摄像头成功与否
     * <li> true : 表达切换摄像头成功
     * <li> false : 表示切换摄像头失败
     *
     */
    public final boolean switchVideoDevice() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return false;
        }
        // The default device id is read before the switch so that the preview slot bound to the
        // old camera can be found afterwards.
        StringBuffer sb_default = new StringBuffer(20);
        mSccVideoDeviceMgrImpl.getDevice(sb_default, "video-default");
        boolean ret = mSccEngineBridge.switchVideoDevice();
        for (VideoSlot vi : mCanvasPreviewList) {
            // The matching slot is renamed to the new default id, so later startPreview and
            // stopPreview lookups by the default id still find it. Example: a slot for "A" becomes
            // "B" if the default device reads "B" after the switch.
            if (vi.streamId.equals(sb_default.toString())) {
                sb_default.delete(0, sb_default.length());
                mSccVideoDeviceMgrImpl.getDevice(sb_default, "video-default");
                Logger2.info("switchVideoDevice,oldId=" + vi.streamId + ",newId=" + sb_default.toString());
                vi.streamId = sb_default.toString();
                break;
            }
        }
        // The global mirror flag takes the switch result, true on success and false on failure;
        // _setMirror does nothing if the flag already has that value.
        _setMirror(ret);
        return ret;
    }

    /**
     * 打开默认摄像头
     * 
     * @param codecType 编码类型,
     * @return  见{@link SccReturnCode}
     *
     */
    public final int startVideo(int codecType) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The fixed id "video-default" is passed to native code as is, without resolving it to a
        // device id first.
        return mSccEngineBridge.startVideo("video-default", codecType);
    }

    /**
     * 打开索引摄像头
     * 
     * @param deviceId  摄像头ID
     * @param codecType 编码类型,
     *
     * @return  见{@link SccReturnCode}
     *
     */
    public final int startVideo2(String deviceId, int codecType) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.startVideo(deviceId, codecType);
    }

    /**
     * 关闭默认摄像头
     *
     * @return   见{@link SccReturnCode}
     *
     */
    public final int stopVideo() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.stopVideo("video-default");
    }

    /**
     * 关闭索引摄像头
     * 
     * @param deviceId  摄像头ID
     * @return   见{@link SccReturnCode}
     *
     */
    public final int stopVideo2(String deviceId) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.stopVideo(deviceId);
    }

    /**
     * 启动默认本地预览,<br><br>
     * <b> 注意</b>: 必须先添加画布{@link #addOrUpdatePreviewCanvas(ViewGroup, int)} <br>
     * 
     * @param codecType  预览的分辨率
     * @return   见{@link SccReturnCode}
     */
    public final int startPreview(int codecType) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }

        // The default device id is resolved to its current value so it can be matched against the
        // ids stored in the preview slots.
        StringBuffer sb_default = new StringBuffer(20);
        mSccVideoDeviceMgrImpl.getDevice(sb_default, "video-default");

        VideoSlot preview = null;
        for (VideoSlot vi : mCanvasPreviewList) {
            // Slots are matched by stream id, which addOrUpdatePreviewCanvas2 stored when the
            // canvas was added, so a canvas must exist before a preview can start.
            if (!TextUtils.isEmpty(vi.streamId) && vi.streamId.equals(sb_default.toString())) {
                preview = vi;
                break;
            }
        }
        if (preview == null) {
            Logger2.e("startPreview, you should add canvas firstly, deviceID=" + sb_default.toString());
            return 6;
        }

        // The mirrored flag marks a running preview; stopPreview, removePreviewCanvas and destroy
        // read it. It is set before the native call returns.
        preview.mirrored = true;

        Logger2.info("startPreview, profile"+codecType);

        return mSccEngineBridge.startPreview(sb_default.toString(), codecType);
    }

    /**
     * 启动指定摄像头预览<br><br>
     *
     * <b> 注意</b>: 必须先添加画布{@link #addOrUpdatePreviewCanvas2(ViewGroup, String, int, String)} <br>
     * 
     * @param dvId 摄像头ID
     * @param codeType 推流分辨率, video scale config
     * @return   见{@link SccReturnCode}
     */
    public final int startPreview2(String dvId, int codeType) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // An empty or null id is rejected with 3 before any slot lookup.
        if (TextUtils.isEmpty(dvId)) {
            Logger2.e("startPreview2, deviceID empty");
            return 3;
        }
        VideoSlot preview = null;
        for (VideoSlot vi : mCanvasPreviewList) {
            if (!TextUtils.isEmpty(vi.streamId) && vi.streamId.equals(dvId)) {
                preview = vi;
                break;
            }
        }
        if (preview == null) {
            Logger2.e("startPreview2, you should add canvas firstly, deviceID=" + dvId);
            return 6;
        }

        preview.mirrored = true;
        Logger2.info("startPreview2, profile" + codeType + ",deviceId=" + dvId + ",canvas=" + preview.container);
        return mSccEngineBridge.startPreview(dvId, codeType);
    }

    /**
     * 停止默认预览
     *
     * @return  见{@link SccReturnCode}
     *
     */
    public final int stopPreview() {
        ApiCheck.check();
        if ( !msbCreateEngine ) {
            return 6;
        }
        StringBuffer sb_default = new StringBuffer(20);
        mSccVideoDeviceMgrImpl.getDevice(sb_default, "video-default");

        VideoSlot preview = null;
        for (VideoSlot vi:mCanvasPreviewList) {
            if (!TextUtils.isEmpty(vi.streamId) && vi.streamId.equals(sb_default.toString())) {
                preview = vi;
                break;
            }
        }
        if (preview == null) {
            Logger2.e("stopPreview, you not start preview, deviceID=" + sb_default.toString()) ;
            return 6;
        }
        // A second stop is refused with 6, because the first stop cleared the flag.
        if (!preview.mirrored) {
            Logger2.e("stopPreview, you has stop preview, deviceID=" + sb_default.toString()) ;
            return 6;
        }
        preview.mirrored = false;

        Logger2.info("stopPreview,deviceId=" + sb_default.toString() + ",canvas=" + preview.container);
        // The flag is cleared before the native stop, so the preview is recorded as stopped
        // whatever the bridge returns.
        return mSccEngineBridge.stopPreview(sb_default.toString());
    }

    /**
     * 停止指定摄像头的预览
     * 
     * @param dvId   摄像头ID
     * @return   见{@link SccReturnCode}
     *
     */
    public final int stopPreview2(String dvId) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        VideoSlot preview = null;
        for (VideoSlot vi : mCanvasPreviewList) {
            if (!TextUtils.isEmpty(vi.streamId) && vi.streamId.equals(dvId)) {
                preview = vi;
                break;
            }
        }
        // The missing-slot and already-stopped cases both return 6 without calling native code.
        if (preview == null) {
            Logger2.e("stopPreview2, you not start preview, deviceID=" + dvId);
            return 6;
        } else if (!preview.mirrored) {
            Logger2.e("stopPreview, you has stop preview, deviceID=" + dvId) ;
            return 6;
        }

        preview.mirrored = false;

        Logger2.info("stopPreview2,deviceId =" + dvId + ",canvas=" + preview.container);
        return mSccEngineBridge.stopPreview(dvId);
    }

    /**
     * 添加或更新默认预览画布<br><br>
     * 
     * @param container  预览的容器
     * @param renderMode 预览的显示模式
     * @return  见{@link SccReturnCode}
     *
     */
    public final int addOrUpdatePreviewCanvas(ViewGroup container, int renderMode) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }

        Logger2.info("addOrUpdatePreviewCanvas,canvas=" + container);
        StringBuffer sb_default = new StringBuffer(20);
        // The current default device id is resolved so the canvas is keyed by the real device id
        // rather than "video-default".
        mSccVideoDeviceMgrImpl.getDevice(sb_default, "video-default");
        // Delegates with the background string "000000"; the render mode given here is passed on.
        return this.addOrUpdatePreviewCanvas2(container, sb_default.toString(), renderMode, "000000");
    }

    /**
     * 更新指定摄像头的画布<br><br>
     * <b> 注意</b>: 该方法增加一个摄像头id参数<br>
     *
     * @param container 承载视频的容器
     * @param dvId  摄像头ID
     * @param renderMode 视频渲染模式
     * @param bkColor 容器的背景色
     *
     * @return  见{@link SccReturnCode}
     *
     */
    public final int addOrUpdatePreviewCanvas2(ViewGroup container, String dvId, int renderMode, String bkColor) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        VideoSlot preview = null;
        // Slots are matched by container identity, not by device id, so one container holds at
        // most one preview slot.
        for (VideoSlot vi : mCanvasPreviewList) {
            if (vi.container == container) {
                preview = vi;
                Logger2.e("addOrUpdatePreviewCanvas2,has add canvas=" + container + ",update render");
                break;
            }
        }
        Logger2.info("addOrUpdatePreviewCanvas2,canvas=" + container + ",deviceId=" + dvId);
        if (preview == null) {
            // A new slot stores the device id; the start and stop lookups later use that id.
            preview = new VideoSlot(this, (byte) 0);
            preview.videoContainer = new SccVideoContainer(mContext);
            preview.container = container;
            preview.streamId = dvId;

            // Every preview container shares the root EGL context created in _createEngine and
            // passes uid 0.
            preview.videoContainer.init(mRootEglBase.getEglBaseContext(), new RendererEventsHandler(this),0, dvId);
            // SurfaceView media-overlay ordering puts this surface above ordinary SurfaceViews,
            // such as remote canvases, in the same window.
            preview.videoContainer.surfaceView.setZOrderMediaOverlay(true);
            preview.videoContainer.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);

            // The native render is bound to this SurfaceView, and its handle is what the bridge
            // uses for every later canvas call.
            preview.handle = mSccEngineBridge.createRender(preview.videoContainer.surfaceView);
            Logger2.info("addOrUpdatePreviewCanvas2,surfaceview=" + preview.videoContainer.surfaceView
                    + ",deviceId=" + preview.streamId + ",nativeRender=" + Long.toHexString(preview.handle));
            // The slot is listed before the native canvas call so the failure path below can
            // remove it from the list again.
            mCanvasPreviewList.add(preview);

            container.addView(preview.videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // New previews take the current global mirror flag, so a later setOption or camera
            // switch does not need to be repeated for them.
            preview.videoContainer.surfaceView.setMirror(mbLocalVideoPreviewMirror);

            // On a non-zero result the slot is fully rolled back (view released, render destroyed,
            // view detached, slot unlisted) and the native error code is returned.
            int ret = mSccEngineBridge.addOrUpdatePreviewCanvas(dvId, preview.handle, renderMode, bkColor);
            if (ret != 0) {
                //release , surface view
                if (0 != preview.handle) {
                    preview.videoContainer.release();
                    preview.videoContainer.surfaceView.release();
                    mSccEngineBridge.destroyRender(preview.handle);
                    preview.handle = 0;
                }
                container.removeView(preview.videoContainer);
                mCanvasPreviewList.remove(preview);
                return ret;
            }
        } else if (preview.container != container) {
            Logger2.e("addOrUpdatePreviewCanvas2,canvas not same, canvas =" + container);
            return 600;
        } else {
            // Updating an existing container changes only its scaling, from the BALANCED mode used
            // for new slots to FILL; renderMode, dvId and bkColor are not applied and native code
            // is not called.
            preview.videoContainer.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);

            return 0;
        }
        return 0;
    }

    /**
     * 移除本地预览画布<br><br>
     *
     * @param container 预览的容器
     * @return  见{@link SccReturnCode}
     */
    public final int removePreviewCanvas(ViewGroup container) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        Logger2.info("removePreviewCanvas,canvas=" + container);
        // 500 is returned when no slot matches the container, or when the matching slot had no
        // native handle.
        int ret = 500;
        for (VideoSlot preview : mCanvasPreviewList) {
            if (preview.container == container) {
                Logger2.info("removePreviewCanvas,canvas=" + container + ",deviceId=" + preview.streamId
                        + ",nativeRender=" + Long.toHexString(preview.handle));
                if (preview.mirrored) {
                    // A running preview is stopped first through stopPreview2, which looks the
                    // slot up again by its stream id.
                    stopPreview2(preview.streamId);
                }
                if (preview.videoContainer != null) {
                    container.removeView(preview.videoContainer);
                }
                if (0 != preview.handle) {
                    //release , surface view
                    preview.videoContainer.release();
                    preview.videoContainer.surfaceView.release();
                    // The native canvas result becomes the return value, and the render is
                    // destroyed after the canvas is detached.
                    ret = mSccEngineBridge.removePreviewCanvas(preview.handle);
                    mSccEngineBridge.destroyRender(preview.handle);
                    preview.handle = 0;
                }
                // The loop breaks right after removing the slot, so the iterator is not advanced
                // after the list changes.
                mCanvasPreviewList.remove(preview);
                break;
            }
        }

        return ret;
    }

    /**
     * 订阅指定视频,请求对方发布视频流<br><br>
     * 
     * @param uid            远端发布设备的uid
     * @param stream         选择接收流的类型
     * @param dvId           对应uid的摄像头id
     *
     * @return   见{@link SccReturnCode}
     *
     */
    public final int subscribeVideo(int uid, int stream, String dvId) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.subscribeVideo(uid, stream, dvId);
    }

    /**
     * 停止接收远端摄像头视频数据
     * 
     * @param uid        对方uid
     * @param dvId       对应uid的摄像头id
     * @return  见{@link SccReturnCode}
     *
     */
    public final int unsubscribeVideo(int uid, String dvId) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.unsubscribeVideo(uid, dvId);
    }

    /**
     * 更新指定用户的画布<br><br>
     *
     * @param container 承载视频的容器
     * @param uid       用户的UID
     * @param renderMode 视频渲染模式
     * @param bkColor 容器的背景色
     * @param dvId  摄像头ID
     * @return  见{@link SccReturnCode}
     *
     */
    public final int addOrUpdateVideoCanvas(ViewGroup container, int uid, int renderMode, String bkColor, String dvId) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        VideoSlot vi = null;
        // Remote slots are also found by container identity, in a list separate from the preview
        // slots.
        for (VideoSlot vi_item : mCanvasList) {
            if (vi_item.container == container) {
                vi = vi_item;
                break;
            }
        }
        if (vi == null) {
            vi = new VideoSlot(this, (byte) 0);
            vi.uid = uid;
            vi.streamId = dvId;
            vi.videoContainer = new SccVideoContainer(mContext);
            vi.container = container;

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
            // bridge receives bkColor unparsed; for this view a missing leading "#" is added.
            vi.videoContainer.setBackgroundColor(_parseBkColor(bkColor));
            // Remote containers use the same root EGL context, with the remote uid and device id.
            vi.videoContainer.init(mRootEglBase.getEglBaseContext(), new SelfAwareRendererEvents(this), uid, dvId);
            vi.videoContainer.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            vi.videoContainer.setRenderMode(renderMode);

            // The render handle is created before the slot is listed and the view attached, so the
            // failure path can undo all three.
            vi.handle = mSccEngineBridge.createRender(vi.videoContainer.surfaceView);
            mCanvasList.add(vi);

            container.addView(vi.videoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Only a canvas showing this client's own uid follows the local mirror flag; remote
            // users' canvases are left unmirrored.
            if (mSelfUid == uid) {
                vi.videoContainer.surfaceView.setMirror(mbLocalVideoPreviewMirror);
            }

            // The bridge receives bkColor as the caller wrote it, while the view above got the
            // parsed color.
            int ret = mSccEngineBridge.addOrUpdateVideoCanvas(vi.handle, uid, renderMode, bkColor, dvId);
            // On failure the slot is rolled back the same way as for a failed preview canvas, and
            // the native code is returned.
            if (ret != 0) {
                //release , surface view
                if (0 != vi.handle) {
                    vi.videoContainer.release();
                    vi.videoContainer.surfaceView.release();
                    mSccEngineBridge.destroyRender(vi.handle);
                    vi.handle = 0;
                }
                container.removeView(vi.videoContainer);
                mCanvasList.remove(vi);
                return ret;
            }
        } else if (vi.container != container) {
            return 600;
        } else {
            // The update path reapplies only the background and render mode; uid and dvId stay as
            // first added and the bridge is not called again.
            vi.videoContainer.setBackgroundColor(_parseBkColor(bkColor));
            vi.videoContainer.setRenderMode(renderMode);
        }
        return 0;
    }

    /**
     * 移除画布
     *
     * @param container 承载视频的容器
     * @return  见{@link SccReturnCode}
     *
     */
    public final int removeVideoCanvas(ViewGroup container) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        int ret = 500;
        for (VideoSlot vi : mCanvasList) {
            if (vi.container == container) {
                // Removing this client's own canvas also stops the video stream recorded for it,
                // before the render is torn down.
                if (vi.uid == mSelfUid) {
                    mSccEngineBridge.stopVideo(vi.streamId);
                }
                if (vi.videoContainer != null) {
                    container.removeView(vi.videoContainer);
                }
                if (0 != vi.handle) {
                    //release , surface view
                    vi.videoContainer.release();
                    vi.videoContainer.surfaceView.release();
                    // As for previews, 500 stays the result unless a slot with a live handle was
                    // found.
                    ret = mSccEngineBridge.removeVideoCanvas(vi.handle);
                    mSccEngineBridge.destroyRender(vi.handle);
                    vi.handle = 0;
                }
                mCanvasList.remove(vi);
                break;
            }
        }

        return ret;
    }

    /**
     * 对指定码流发布者进行截图
     *
     * @param stream   视频流ID
     * @param saveJpegPath   jpeg存放路径
     * @return  见{@link SccReturnCode}
     *
     */
    public final int snapshot(int stream, String saveJpegPath) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.snapshot(stream, saveJpegPath);
    }

    /**
     * 打开或关闭扬声器<br><br>
     *
     * @param enabled  {@link true} 打开扬声, {@link false} 关闭扬声
     * @return  见{@link SccReturnCode}
     *
     */
    public final int setDefaultSpeakerphone(boolean enabled) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The route change is posted as an event to the audio route manager, so 0 reports only
        // that the event was sent, not that routing changed.
        mSccAudioDeviceMgrImpl.audioRouteManager.sendEvent(AudioRouteManager.MSG_DEFAULT_ROUTING, enabled ? AudioRouteManager.AudioRoutingSpeakerphone : AudioRouteManager.AudioRoutingEarpiece);
        return 0;
    }

    /**
     * 打开或关闭外放开关
     *
     * @param enabled {@link true}: 外放打开状态, {@link false}: 外放关闭状态
     * @return  见{@link SccReturnCode}
     *
     */
    public final int setLoudspeakerStatus(boolean enabled) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Posts a routing-mode event; the result of the routing change is not waited for, and 0 is
        // returned.
        mSccAudioDeviceMgrImpl.audioRouteManager.sendEvent(AudioRouteManager.MSG_ROUTING_MODE, enabled ? AudioRouteManager.ROUTING_SPEAKER_ON : AudioRouteManager.ROUTING_SPEAKER_OFF);
        return 0;
    }

    /**
     * 当前是否处于外放状态
     *
     * @return  {@link true}外放打开转态, {@link false}外放关闭状态
     *
     * @see SccEngine#setLoudspeakerStatus(boolean)
     * 
     */
    public final boolean loudspeakerStatus() {
        // This method has no API check and no created-engine guard; it returns false whenever no
        // context is held, that is before create and after destroy.
        if (mContext == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Reads the live system state from AudioManager rather than any flag kept by this engine.
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * 生产音频
     *
     * @return  见{@link SccReturnCode}
     *
     */
    public final int startAudio() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.startAudio();
    }

    /**
     * 停止生产音频
     *
     * @return   见{@link SccReturnCode}
     *
     */
    public final int stopAudio() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.stopAudio();
    }

    /**
     * 订阅音频，请求对方发流
     *
     * @param uid        远端流用户id
     * @return   见{@link SccReturnCode}
     *
     */
    public final int subscribeAudio(int uid) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.subscribeAudio(uid);
    }

    /**
     * 停止某个具体流的音频
     *
     * @param uid        远端流用户id
     * @return   见{@link SccReturnCode}
     *
     */
    public final int unsubscribeAudio(int uid) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.unsubscribeAudio(uid);
    }

    /**
     * 开始录制音频(同步)<br>
     * <b>注意</b>: 本调用后, 必须调用 stopAudioRecording(stream)
     *
     * @param stream   对应uid
     * @param saveACCPath  保存acc的存储路径
     * @param samplerate  采样率
     * @return  见{@link SccReturnCode}
     *
     */
    public final int startAudioRecording(int stream, String saveACCPath, int samplerate) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.startAudioRecording(stream, saveACCPath, samplerate);
    }

    /**
     * 停止录制音频。(同步)
     *
     * @param  stream   对应uid
     * @return  见{@link SccReturnCode}
     *
     */
    public final int stopAudioRecording(int stream) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.stopAudioRecording(stream);
    }

    /**
     * 开始发布端音频dump
     *
     * @param dumpPath  存放路径
     * @param dumpSize  最大dump大小
     * @return  见{@link SccReturnCode}
     * 
     */
    public final int startAudioDump(String dumpPath, long dumpSize) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.startAudioDump(dumpPath, dumpSize);
    }

    /**
     * 停止发布端音频dump
     * 
     * @return  见{@link SccReturnCode}
     *
     */
    public final int stopAudioDump() {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.stopAudioDump();
    }

    /**
     * 发送文本消息
     * 
     * @param uid        远端用户id
     * @param msg        消息内容
     * @param msgLength  消息长度
     *
     *  @return  见{@link SccReturnCode}
     */
    public final int sendMessage(int uid, byte[] msg, int msgLength) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSccEngineBridge.sendMessage(uid, msg, msgLength);
    }

    /**
     * 设置媒体状态信息的回调接口，可以同时注册和注销回调，设置为NULL为注销回调接口
     * @param mediaStatsObserver 回调接口
     * @return 0 成功 其他 错误码
     * 
     */
    public final int setStatsObserver(ISccEngineMediaStatsObserver mediaStatsObserver) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        if (null == mediaStatsObserver) {
            if (mSccEngineMediaStatsObserverImlJNI != null) {
                ((SccEngineMediaStatsObserverJNImpl) mSccEngineMediaStatsObserverImlJNI).destroyRes();
            }
            mSccEngineMediaStatsObserverImlJNI = null;
        } else {
            if (mSccEngineMediaStatsObserverImlJNI == null) {
                mSccEngineMediaStatsObserverImlJNI = new SccEngineMediaStatsObserverJNImpl(mediaStatsObserver);
            }
        }

        return mSccEngineBridge.setStatsObserver(mSccEngineMediaStatsObserverImlJNI);
    }

    /**
     * 设置会议中需要的扩展参数
     *
     * @param key 属性关键字
     * @param value 属性值
     * @return  见{@link SccReturnCode}
     * 
     */
    public final int setOption(int key, Object value) {
        ApiCheck.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Each key accepts one value type: 2 and 10 are handled here in Java, the rest go to the
        // bridge. A wrong value type gives 3 and an unknown key gives 5.
        switch (key) {
            case 2: {
                // 本地预览镜像, 1 为开启
                if (value instanceof Integer) {
                    // Example: value 1 turns mirroring on, and 0 or any other integer turns it
                    // off; an unchanged value returns 0 without touching any view.
                    boolean mir = 1 == ((int)value);
                    if (mir == mbLocalVideoPreviewMirror) {
                        return 0;
                    }
                    _setMirror(mir);
                    return 0;
                }
                return 3;
            }
            case 10: {
                // 音频路由监听开关
                if (value instanceof Boolean) {
                    // Only the flag is stored here; no listener is started or stopped by this
                    // call.
                    this.mbMonitorAudioRouting = (boolean)value;
                    return 0;
                }
                return 3;
            }
            case 4:
            case 5:
            case 6: {
                // The value must be a Byte. setOption(4, 1) autoboxes to Integer and returns 3,
                // while setOption(4, (byte) 1) is forwarded.
                if (value instanceof Byte) {
                    return mSccEngineBridge.setOption(key, value);
                }
                return 3;
            }
            case 9:
                if (value instanceof SccProxyInfo) {
                    return mSccEngineBridge.setOption(key, value);
                }
                return 3;
            case 3:
                if (value instanceof String) {
                    return mSccEngineBridge.setOption(key, value);
                }
                return 3;
            case 12:
                if (value instanceof SccPublishResolutionRefineInfo) {
                    return mSccEngineBridge.setOption(key, value);
                }
                return 3;
            case 7:
                if (value instanceof String) {
                    return mSccEngineBridge.setOption(key, value);
                }
                return 3;
            default:
                return 5;
        }
    }

    /**
     * 设置视频帧观察者<br>
     * 
     */
    public final int setVideoFrameObserver(ISccVideoFrameObserver observer) {
        ApiCheck.check();
        if ( !msbCreateEngine ) {
            return 6;
        }
        // Passing the observer already set returns 3, so a null call when none is set is a no-op;
        // reaching the null branch below therefore means the old observer is non-null.
        if (observer == mVideoFrameObserver) {
            return 3;
        }
        // The bridge switches observers before the old one is cleared, so native code does not
        // keep delivering to a cleared observer.
        int ret = mSccEngineBridge.setVideoFrameObserver(observer);
        if ( observer == null) {
            mVideoFrameObserver.clear();
        }
        mVideoFrameObserver = observer;
        return ret;
    }


    /**
     * 设置提供原始/混音音频接口类, 类中提供了音频数据的回调<br><br>
     *
     * @return  见{@link SccReturnCode}
     * 
     */
    public final int setAudioFrameObserver(ISccAudioFrameObserver observer) {
        ApiCheck.check();
        if ( !msbCreateEngine ) {
            return 6;
        }
        // Same guard as the video observer: repeating the current value, including null twice,
        // returns 3.
        if (observer == mAudioFrameObserver) {
            return 3;
        }
        if( observer == null) {
            // Unlike the video path, the old observer is released and the field updated before the
            // bridge is told; the bridge's result is returned.
            mAudioFrameObserver.release();
        }
        mAudioFrameObserver = observer;
        return mSccEngineBridge.setAudioFrameObserver(observer);
    }

    /**
     * 发送视频 sei 消息。
     *
     * @param msg 消息内容
     * @param msgLength 消息内容长度
     * @return 见<br>{@link SccReturnCode}
     * 
     */
    public final int sendSEIMsg(byte[] msg, int msgLength) {
        ApiCheck.check();
        if ( !msbCreateEngine ) {
            return 6;
        }
        return mSccEngineBridge.sendSEIMsg(msg, msgLength);
    }

    // ==================================================

    /**
     * 离开房间时清理房间内的资源
     *
     */
    /**
     * Destroys the render of each video canvas and empties the list; the containers stay in their
     * parent views.
     */
    private void _releaseVideoCanvases() {
        // Only the renders are freed here; no native removeVideoCanvas call and no stopVideo are
        // made, unlike removeVideoCanvas.
        for (VideoSlot vi : mCanvasList) {
            if (0 != vi.handle) {
                vi.videoContainer.release();
                vi.videoContainer.surfaceView.release();
                mSccEngineBridge.destroyRender(vi.handle);
                vi.handle = 0;
            }
        }
        mCanvasList.clear();
    }

    /**
     * Runs after the native leave in leaveRoom; it resets room state but keeps the engine, the EGL
     * context and the preview canvases.
     */
    final void _clearData() {
        // Returns 3 harmlessly when no audio observer is set.
        setAudioFrameObserver(null);
        // Every external capturer registered with the video device manager is marked inactive, so
        // room-bound capture stops without the capturers being removed.
        for (ISccVideoExtCapturer capturer:mSccVideoDeviceMgrImpl.capturers) {
            ((SccVideoExtCapturerImpl)capturer).active = false;
        }

        mSccScreenShareImpl.stopCaptureScreen();
        //清除音频监听
        AudioRouteManager audioRouteManager = mSccAudioDeviceMgrImpl.audioRouteManager;
        // If audio routing is being monitored, monitoring ends and the system audio mode is set
        // back to MODE_NORMAL; the before and after modes are logged.
        if (!audioRouteManager.monitoring) {
            Logger2.e("[ARoute]monitor ,has not start");
        } else {
            audioRouteManager.monitoring = false;
            audioRouteManager.routeState.setState(2);
            AudioManager audioManager = audioRouteManager.getAudioManager();
            Logger2.info("[ARoute]stopMonitoring mode[" + AudioRouteManager.modeToString(audioManager.getMode())
                    + "] ");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            Logger2.info("[ARoute]stopMonitoring modify mode["
                    + AudioRouteManager.modeToString(audioManager.getMode()) + "] ");
        }

        // Remote canvases are released and the list emptied; a new room starts with no remote
        // slots.
        _releaseVideoCanvases();

        // Screen sharing stops before its render views are stopped and detached from their
        // parents.
        mSccScreenShareImpl.stopScreenShare();
        for (ScreenShareCanvas canvas : mSccScreenShareImpl.mCanvasList) {
            if (canvas.renderView != null) {
                canvas.renderView.stopPlay();
                canvas.parent.removeView(canvas.renderView);
            }
        }
        mSccScreenShareImpl.mCanvasList.clear();
        // The native annotation kit is given a zero canvas once the share views are gone.
        mSccScreenShareImpl.antKitJni.setCanvas(0L);
        for (AnnotationCanvas canvas : mSccScreenShareImpl.annotationCanvasList) {
            if (canvas.antView != null) {
                // The annotation canvas is removed from the bridge by its container's hashCode,
                // the id it was added with.
                mSccScreenShareImpl.bridge.removeAnnotationCanvas(canvas.parent.hashCode());
                canvas.parent.removeView(canvas.antView);
            }
        }
        mSccScreenShareImpl._clearData();
        mSccWhiteBoardImpl._clearData();
        // The own uid goes back to 0; _setMirror and the canvas methods compare against it.
        mSelfUid = 0;
    }

    /**
     * 创建了引擎之后，所有状态需要初始化
     *
     */
    private void _init(Context applicationContext) {
        // Fresh lists are created on each create, replacing the null lists left by destroy.
        mCanvasList = new ArrayList<VideoSlot>();
        mCanvasPreviewList = new ArrayList<VideoSlot>();

        mContext = applicationContext;

        ScreenShareKitImpl screenShare = mSccScreenShareImpl;
        // This check repeats the Application check of _createEngine; with that caller it never
        // throws.
        if (!Application.class.isInstance(applicationContext)) {
            throw new IllegalArgumentException("SccScreenShareKitImpl create ,context should use ApplicationContext");
        }
        // Each kit's setup runs only while its own initialized flag is false; the kits are the
        // same objects across create cycles because the constructor runs once.
        if (!screenShare.initialized) {
            screenShare.mCanvasList = new ArrayList<>();
            screenShare.annotationCanvasList = new ArrayList<>();
            screenShare.mContext = applicationContext;
            screenShare.initialized = true;
            // The screen share JNI handler is installed on the bridge, and the kit itself receives
            // both share and annotation events from it.
            screenShare.evHandlerJni = new SccScreenShareEvHandlerJNIImpl();
            screenShare.bridge.setSccScreenShareHandler(screenShare.evHandlerJni);
            ((SccScreenShareEvHandlerJNIImpl) screenShare.evHandlerJni).setScreenShareListener(screenShare);
            ((SccScreenShareEvHandlerJNIImpl) screenShare.evHandlerJni).setAnnotationListener(screenShare);
        }

        if (!mSccSvrRecordImpl.initialized) {
            mSccSvrRecordImpl.initialized = true;
        }

        if (!mSccVideoDeviceMgrImpl.initialized) {
            mSccVideoDeviceMgrImpl.initialized = true;
        }

        AudioDeviceMgrImpl audioDeviceMgr = mSccAudioDeviceMgrImpl;
        if (!audioDeviceMgr.initialized) {
            // The route manager gets an event handler bound to the audio kit and is initialized
            // here; sendEvent calls in this class depend on it existing.
            audioDeviceMgr.audioRouteManager = new AudioRouteManager(applicationContext, new AudioRouteEventHandler(audioDeviceMgr));
            audioDeviceMgr.audioRouteManager.initialize();
            // The WebRTC record error callback is static, so it applies to every audio recording
            // in the process.
            WebRtcAudioRecord.setErrorCallback(new AudioRecordErrorHandler(audioDeviceMgr));
            audioDeviceMgr.initialized = true;
        }

        WhiteBoardKitImpl whiteBoard = mSccWhiteBoardImpl;
        if (!Application.class.isInstance(applicationContext)) {
            throw new IllegalArgumentException("SccWhiteBoardKitImpl create ,context should use ApplicationContext");
        }
        if (!whiteBoard.initialized) {
            whiteBoard.mContext = applicationContext;
            whiteBoard.initialized = true;
            // The whiteboard JNI handler is installed on the bridge with the kit as both
            // annotation and whiteboard listener.
            whiteBoard.eventHandler = new SccWBEvHandlerJNIImpl();
            whiteBoard.bridge.setEventHandler(whiteBoard.eventHandler);
            ((SccWBEvHandlerJNIImpl) whiteBoard.eventHandler).setAnnotationListener(whiteBoard);
            ((SccWBEvHandlerJNIImpl) whiteBoard.eventHandler).setWhiteBoardListener(whiteBoard);
        }

        if (!mSccLiveImpl.started) {
            mSccLiveImpl.started = true;
        }

        if (!mSccAsrImpl.initialized) {
            mSccAsrImpl.initialized = true;
        }
    }

    private boolean _setMirror(boolean mir) {
        // Returns false and touches no view when the flag is unchanged; otherwise every preview
        // surface is updated.
        if (mir == this.mbLocalVideoPreviewMirror) {
            return false;
        }
        this.mbLocalVideoPreviewMirror = mir;
        for (VideoSlot vi : mCanvasPreviewList) {
            vi.videoContainer.surfaceView.setMirror(this.mbLocalVideoPreviewMirror);
        }
        // Only the first remote canvas whose uid equals the own uid is mirrored; the loop stops
        // there.
        for (VideoSlot vi : mCanvasList) {
            if (mSelfUid == vi.uid) {
                vi.videoContainer.surfaceView.setMirror(this.mbLocalVideoPreviewMirror);
                break;
            }
        }
        return true;
    }

    private static int _parseBkColor(String bkColor) {
        // A missing "#" is added before parsing, so "000000" becomes "#000000" (black) and
        // "#FF0000" is used as is; Color.parseColor throws on strings it cannot read.
        return Color.parseColor(bkColor.startsWith("#") ? bkColor : "#" + bkColor);
    }

    private int _createEngine(boolean withConfig, Context applicationContext, String appKey, SccEngineConfig config) {
        ApiCheck.check();
        // Calling create before init throws NotInitException instead of returning a code.
        if ( !msInit ) {
            throw new NotInitException();
        }
        // A second create while an engine exists returns 8 and leaves the existing one untouched.
        if ( msbCreateEngine ) {
            return 8;
        }
        if (!Application.class.isInstance(applicationContext)) {
            throw new IllegalArgumentException("Scc create ,context should use ApplicationContext");
        }

        // In debug mode the static sService field of AudioManager is replaced, through reflection,
        // with a dynamic Proxy for IAudioService whose handler wraps the real service, so calls
        // from this process go through AudioServiceHook. Any failure is only logged and creation
        // goes on.
        if (config != null && config.debug) {
            try {
                final AudioManager realAM = (AudioManager)applicationContext.getSystemService(Context.AUDIO_SERVICE);
                final Method getServiceM = AudioManager.class.getDeclaredMethod("getService");
                getServiceM.setAccessible(true);
                final Object realService = getServiceM.invoke(realAM);
                final Class<?> audioServiceCls = Class.forName("android.media.IAudioService");
                final Object serviceProxy = Proxy.newProxyInstance(applicationContext.getClass().getClassLoader(),
                new Class<?>[]{audioServiceCls}, new AudioServiceHook(realService)
                );
                final Field serviceField = AudioManager.class.getDeclaredField("sService");
                serviceField.setAccessible(true);
                // sService is static, so the instance argument to Field.set is ignored and every
                // AudioManager in the process sees the proxy.
                serviceField.set(realAM, serviceProxy);
            } catch (Exception e) {
                Logger2.e("hook AudioManager failed," + e);
            }
        }
        Logger2.info("createEngine,enter");
        // WebRTC logging is set to verbose debug output for the rest of the process.
        Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE);

        SccEngineConfigJNI configJNI = new SccEngineConfigJNI();
        // With createWithConfig and a null config, every config field keeps its default and only
        // the server URI is set.
        if (withConfig) {
            if (config != null) {
                configJNI.appKey = config.appKey;
                configJNI.onlyTwoParticipants = config.onlyTwoParticipants;
                configJNI.serverTranscoding = config.serverTranscoding;
                configJNI.localVideoMirrorPreview = config.localVideoMirrorPreview;
                configJNI.logServerURI = config.logServerURI;
                configJNI.clientTag = config.clientTag;

                configJNI.videoEncodeHwAcceleration = config.videoEncodeHwAcceleration;
                configJNI.videoDecodeHwAcceleration = config.videoDecodeHwAcceleration;

                // preferH264Codec is a field of the vendor-patched WebRTC build; the stock
                // org.webrtc factories served here have no such field, so the preferred codec
                // names are not passed on.
                // HardwareVideoEncoderFactory.preferH264Codec = config.videoEncodeCodecNameHw;
                // HardwareVideoDecoderFactory.preferH264Codec = config.videoDecodeCodecNameHw;
            }
            configJNI.serverURI = sServerURI;
        } else {
            configJNI.appKey = appKey;
        }

        // A single root EGL context serves as both the local and the remote context for native
        // code, and every video container is initialized with it.
        mRootEglBase = EglBaseWrapper.create(null);
        configJNI.localEglContext = mRootEglBase.getEglBaseContext();
        configJNI.remoteEglContext = mRootEglBase.getEglBaseContext();

        // The native result is returned, but the Java setup below and the created flag happen
        // whatever ret holds.
        int ret = mSccEngineBridge.create(applicationContext, configJNI);
        Logger2.info("createEngine,ret=" + ret);
        this._init(applicationContext);
        // The flag is set before the monitors start, so the created-engine guards already pass
        // during the remaining setup.
        msbCreateEngine = true;

        // create net monitor
        mSccNetworkInfo = new NetworkInfo();
        mSccNetworkInfo.listener = new NetworkStateListener(this);
        mSccNetworkInfo.mContext = applicationContext;
        // Telephony registration failures are only logged; the network monitor below is enabled
        // either way, and destroy stops it with mask 0.
        try {
            mSccNetworkInfo.phoneStateListener = new PhoneStateMonitor(mSccNetworkInfo, (byte) 0);
            // 监听通话状态与信号强度
            ((TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(mSccNetworkInfo.phoneStateListener, 288);
        } catch (Exception e) {
            Logger2.e("[net]unable to create PhoneStateListener," + e);
        }
        mSccNetworkInfo.enableMonitor(true);

        // activity monitor
        ActivityLifeUtil activityLifeUtil = new ActivityLifeUtil();
        mSccActivityLifeUtil = activityLifeUtil;
        if (applicationContext == null && !Application.class.isInstance(applicationContext)) {
            throw new IllegalArgumentException("activity monitor ,context should use ApplicationContext");
        }
        // The lifecycle callbacks are registered with the Application here and unregistered in
        // destroy.
        if (activityLifeUtil.lifecycleCallbacks == null) {
            activityLifeUtil.currentActivity = null;
            activityLifeUtil.mContext = applicationContext;
            activityLifeUtil.lifecycleCallbacks = new ActivityLifeCallbacks(activityLifeUtil);
            ((Application) applicationContext).registerActivityLifecycleCallbacks(activityLifeUtil.lifecycleCallbacks);
            activityLifeUtil.activityCount = 0;
        }

        // orientation monitor
        OrientationUtils orientationUtils = new OrientationUtils(applicationContext);
        mSccOrientationUtils = orientationUtils;
        int orientation = orientationUtils.mContext.getResources().getConfiguration().orientation;
        Logger2.info("[appS]init,app accelerometer rotation on = " + orientationUtils.isAccelerometerRotationOn()
                + ", app orientation =" + orientation + "[" + OrientationUtils.orientationToString(orientation) + "]");
        // The no-argument Handler binds to the calling thread's looper, so create must run on a
        // thread that has a Looper or Handler throws.
        orientationUtils.rotationObserver = new RotationObserver(orientationUtils, new Handler());
        // The observer watches the accelerometer_rotation system setting, and the receiver gets
        // configuration-change broadcasts; destroy unregisters both.
        orientationUtils.mContext.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, orientationUtils.rotationObserver);
        orientationUtils.orientationReceiver = new OrientationReceiver(orientationUtils, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        orientationUtils.mContext.registerReceiver(orientationUtils.orientationReceiver, filter);

        return ret;
    }


    /***************************** *********************************************************
     *
     * 变量
     *
     ******************************************************************************/
    ISccEngineEvHandlerJNI mSccEngineJNIEvHandlerImplJNI;

    // inner lib
    SccEngineBridge mSccEngineBridge;
    /**
     * Wraps the stats observer for native code; set and released through setStatsObserver and
     * destroy.
     */
    private ISccEngineMediaStatsObserverJNI mSccEngineMediaStatsObserverImlJNI;

    // logic sub impl
    ScreenShareKitImpl mSccScreenShareImpl = null;
    private SccSvrRecordKitImpl mSccSvrRecordImpl = null;


    private SccVideoDeviceMgrKitImpl mSccVideoDeviceMgrImpl = null;
    AudioDeviceMgrImpl mSccAudioDeviceMgrImpl = null;
    WhiteBoardKitImpl mSccWhiteBoardImpl = null;
    private SccLiveKitImpl mSccLiveImpl = null;
    private AsrKitImpl mSccAsrImpl = null;

    /**
     * Global local-mirror flag, changed only through _setMirror; new preview canvases and own-uid
     * canvases copy it.
     */
    private boolean mbLocalVideoPreviewMirror = false;

    // audio
    boolean mbMonitorAudioRouting = true;

    // init monitor
    private static boolean msbCreateEngine;

    // init
    private static boolean msInit = false;
    /**
     * Saved by init and passed to native code only by createWithConfig.
     */
    private static String sServerURI;

    //SccEngine singleton
    private static SccEngine sSccEngine = new SccEngine();

    private ActivityLifeUtil mSccActivityLifeUtil;

    /**
     * Created lazily by leaveRoomAsync and quit by destroy.
     */
    private HandlerThread mLeaveRoomThread = null;
    private Handler mLeaveRoomHandler = null;
    /**
     * Blocks repeated leaveRoomAsync calls; joinRoom and destroy reset it.
     */
    private boolean mHasCallLeaveRoom = false;
    /**
     * Remote canvas slots; null before create and after destroy.
     */
    private List<VideoSlot> mCanvasList = null;
    /**
     * Local preview slots keyed by container and by stream id; null before create and after
     * destroy.
     */
    private List<VideoSlot> mCanvasPreviewList = null;
    /**
     * The Application context held between create and destroy; loudspeakerStatus and new video
     * containers use it.
     */
    private Context mContext;

    private NetworkInfo mSccNetworkInfo;
    private OrientationUtils mSccOrientationUtils;

    /**
     * This client's uid, compared against canvas uids for mirroring and stopping own video;
     * _clearData resets it to 0.
     */
    int mSelfUid = 0;

    /**
     * Created in _createEngine and released in destroy after every render is gone.
     */
    private EglBase mRootEglBase;

    /**
     * Current video frame observer; the setter's identity check relies on it being the last value
     * accepted.
     */
    private ISccVideoFrameObserver mVideoFrameObserver;

    private ISccAudioFrameObserver mAudioFrameObserver;
}
