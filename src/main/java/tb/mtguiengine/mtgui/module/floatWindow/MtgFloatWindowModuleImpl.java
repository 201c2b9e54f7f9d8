/*
 * Connects meeting events and app foreground or background changes to the float window manager
 * singleton. initModule must run before the other methods: it creates the MtgUIFloatWindowView
 * that most methods forward to, passes its content view to the manager, and registers an
 * orientation sensor listener. The window is shown when two flags are both true, meeting ready and
 * app in background, whichever becomes true last. It closes when the app returns to the
 * foreground. A disconnect or leave while the window is shown brings the app's launch activity
 * back to the front. unInitModule removes the sensor listener.
 */
package tb.mtguiengine.mtgui.module.floatWindow;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.ViewGroup;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.listener.IMtgUIUserInfoListener;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.MtgUIFloatWindowView;

/**
 * 小窗模块入口类
 */
public class MtgFloatWindowModuleImpl extends IMtgUIUserInfoListener implements IMtgFloatWindowModuleKit {
    /**
     * Request code that onActivityResult matches, so any code that opens the overlay permission
     * screen for this module must pass the same value.
     */
    protected static final int CLICK_HOME_REQUESET_ALERT_PERMISSION = 0xee;

    /**
     * Set by setAppEnterBackground and read by onMeetingReady, which shows the window if the app
     * was already in the background when the meeting became ready.
     */
    private boolean mIsMeetingOnBackground;
    /**
     * Only while this is true does going to the background show the window; a disconnect or leave
     * sets it back to false.
     */
    private boolean mIsMeetingReady;

    // 小窗视图
    private MtgUIFloatWindowView mFloatWindowAudioView;

    // context
    private Context mContext;

    // 监听传感器
    private SensorEventListener mSensorEventListener;

    public MtgFloatWindowModuleImpl(Context context) {
        mContext = context;
    }

    @Override
    public void setFloatWindowListener(MtgUIFloatWindowView.MtgFloatWindowListener listener) {
        mFloatWindowAudioView.setFloatWindowListener(listener);
    }

    /**
     * 是否在共享屏幕
     */
    @Override
    public void setScreenShareStatus(boolean isScreenSharing) {
        mFloatWindowAudioView.setScreenShareStatus(isScreenSharing);
    }

    @Override
    public boolean isInSmallFloatWindow() {
        return MtgFloatWindowManager.getInstance().isFloatWindowShow();
    }

    @Override
    public void closeFloatWindow() {
        MtgFloatWindowManager.getInstance().closeFloatWindow();
    }

    /**
     * The ready flag is cleared first, so a later move to the background will not show the window
     * until onMeetingReady runs again.
     */
    @Override
    public void onDisconnect() {
        mIsMeetingReady = false;
        mFloatWindowAudioView.onDisconnect();
        if (MtgFloatWindowManager.getInstance().isFloatWindowShow()) {
            MtgFloatWindowManager.getInstance().intentToApp();
        }
    }

    @Override
    public void onLeaveMeeting() {
        mIsMeetingReady = false;
        mFloatWindowAudioView.onLeaveMeeting();
        if (MtgFloatWindowManager.getInstance().isFloatWindowShow()) {
            MtgFloatWindowManager.getInstance().intentToApp();
        }
    }

    /**
     * Handles the case where the app was sent to the background before the meeting was ready.
     */
    @Override
    public void onMeetingReady() {
        mIsMeetingReady = true;
        mFloatWindowAudioView.onMeetingReady();
        if (mIsMeetingOnBackground) {
            MtgFloatWindowManager.getInstance().showFloatWindow();
        }
    }

    @Override
    public void setUserInfo(MtgUIUser user) {
        // 设置用户信息
        user.addUserInfoListener(this);
        mFloatWindowAudioView.setUserInfo(user);
    }

    @Override
    public void onUserStatusChange(int userStatus) {
        mFloatWindowAudioView.refreshAudioStatus();

    }

    @Override
    public void onUserPermissionChange(int permission) {
        mFloatWindowAudioView.refreshAudioStatus();

    }

    /**
     * 变更手机页面是否在后台
     *
     * @param isBackground 后台/前台
     * @param isAuthen 是否允许显示小窗
     */
    @Override
    public void setAppEnterBackground(boolean isBackground, boolean isAuthen) {
        mIsMeetingOnBackground = isBackground;
        if (isBackground == true) {
            // While the flag isShowOverlayPermissionPage is set, going to the background does
            // nothing.
            if (TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage) {
                return;
            }
            if (isAuthen == true) {
                if (mIsMeetingReady == false) {
                    return;
                }
                if (TBVideoFloatUtils.getInstance().checkFloatPermission(mContext)) {
                    TRCLOG.info("MtgFloatWindowModuleImpl: app enterBackground, showFloatWindow");
                    MtgFloatWindowManager.getInstance().showFloatWindow();
                } else {
                    // Without permission, the app is brought back to the front only the first
                    // time, as a preference flag records; it is then set to false, so later moves
                    // to the background without permission do nothing.
                    if (SharedPreferencesUtils.isFirstShowFloatDlgEnterHome(mContext) == true) {
                        SharedPreferencesUtils.setIsNeedShowFloatDlgEnterHome(mContext, false);
                        LocalTRCLOG.info("MtgFloatWindowModuleImpl: app enterBackground, no float permission, auto back to app request permission");
                        MtgFloatWindowManager.getInstance().intentToApp();
                    }
                }
            }
        } else {
            if (MtgFloatWindowManager.getInstance().isFloatWindowShow()) {
                TRCLOG.info("MtgFloatWindowModuleImpl: app enterForeground, closeFloatWindow");
                MtgFloatWindowManager.getInstance().closeFloatWindow();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CLICK_HOME_REQUESET_ALERT_PERMISSION) {
            // This shows the window without checking the ready or background flags.
            if (Settings.canDrawOverlays(mContext)) {
                MtgFloatWindowManager.getInstance().showFloatWindow();
            } else {
                MtgUIToastUtils.showShort(mContext,R.string.mtg_fw_video_detail_dialog_no_float);
            }
        }
    }

    @Override
    public void initModule() {
        // 初始化悬浮视图
        mFloatWindowAudioView = new MtgUIFloatWindowView(mContext);
        MtgFloatWindowManager.getInstance().setContentView(mFloatWindowAudioView.getContentView());
        // Sets the initial movement bounds from the current configuration before any sensor event
        // arrives.
        MtgFloatWindowManager.getInstance().onOrientationChanged(mContext.getResources().getConfiguration().orientation);

        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Fires at normal sensor rate and passes only the configuration orientation; the
                // manager ignores calls where that orientation matches the one it last stored.
                MtgFloatWindowManager.getInstance().onOrientationChanged(mContext.getResources().getConfiguration().orientation);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        SensorManager manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(mSensorEventListener, manager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void unInitModule() {
        mFloatWindowAudioView.unInitModule();
        SensorManager manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        manager.unregisterListener(mSensorEventListener);
        mSensorEventListener = null;
    }

    @Override
    public void createView(Context ctx, ViewGroup container) {
    }

    @Override
    public void destroyView() {

    }
}
