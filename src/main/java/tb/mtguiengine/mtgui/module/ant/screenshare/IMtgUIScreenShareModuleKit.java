/*
 * Defines the screen-share module contract on top of the shared module lifecycle and meeting
 * join/leave callbacks. A caller registers two listeners: one for UI changes and one for the share
 * button state and start/stop events. It then drives sharing with start/stop, orientation and the
 * Android Activity result. The module is also told about view and order changes, host changes,
 * meeting permission changes and touch events.
 */
package tb.mtguiengine.mtgui.module.ant.screenshare;

import android.content.Intent;
import android.view.MotionEvent;

import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;

/**
 * Implementations must handle both the init/uninit and view lifecycle and the full set of meeting
 * membership callbacks.
 */
public interface IMtgUIScreenShareModuleKit extends IMtgBaseModuleKit, IMtgJoinLeaveMeetingListener {

    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    /**
     * 开启监听屏幕共享请求结果
     */
    void notifyCreateScreenShareBtnStatus(IMtgUICreateScreenShareBtnStatusListener listener);

    /**
     * 设置屏幕共享的横竖屏状态
     *
     * @param orientation 屏幕方向
     */
    void setOrientation(int orientation);

    /**
     * Takes the standard Android Activity result triple of request code, result code and returned
     * Intent.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void startScreenShare();

    void stopScreenShare();

    /**
     * 屏幕共享按钮状态及屏幕共享事件回调
     */
    interface IMtgUICreateScreenShareBtnStatusListener {
        void onScreenShareBtnStatus(boolean isShow, boolean enable);

        void onScreenShareStart();

        void onScreenShareStop();
    }

    /**
     * 是否显示在主视图中
     */
    boolean isShowOnMainView();

    /**
     * 收到view 操作通知
     */
    void onReceiveViewChanged(MtgUIDataInfo dataInfo, boolean enable);

    void onOrderChanged(MtgUIDataInfo dataInfo);

    /**
     * The new host uid comes first and the previous host second.
     */
    void onModifyHost(int host, int oldHost);

    void onModifyMeetingAntPermission(boolean event);

    void onModifyMeetingShareDataPermission(boolean event);

    void onModifyMeetingShareWatermarkPermission(boolean show);

    boolean setTouchEvent(MotionEvent event);
}
