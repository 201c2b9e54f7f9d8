/*
 * Defines the whiteboard module contract, parallel to the screen-share one. It shares the module
 * lifecycle, meeting callbacks, UI-change listener, orientation, Activity result, view and order
 * changes, host and permission changes and touch events. It adds explicit show and hide calls and
 * a button listener that also reports when the whiteboard has been created.
 */
package tb.mtguiengine.mtgui.module.ant.whiteboard;

import android.content.Intent;
import android.view.MotionEvent;

import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;

public interface IMtgUIWhiteBoardModuleKit extends IMtgBaseModuleKit, IMtgJoinLeaveMeetingListener {

    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    void setOrientation(int orientation);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void hideWhiteBoard();

    void showWhiteBoard();

    void notifyCreateWbBtnStatus(IMtgUICreateWbBtnStatusListener listener);

    boolean isShowOnMainView();

    boolean setTouchEvent(MotionEvent event);

    void onReceiveViewChanged(MtgUIDataInfo dataInfo, boolean enable);

    void onOrderChanged(MtgUIDataInfo dataInfo);

    void onModifyHost(int host, int oldHost);

    void onModifyMeetingAntPermission(boolean event);

    void onModifyMeetingShareDataPermission(boolean event);

    void onModifyMeetingShareWatermarkPermission(boolean show);

    /**
     * Whiteboard creation is reported separately from the button's visible and enabled flags.
     */
    interface IMtgUICreateWbBtnStatusListener {
        void onWhiteboardCreated();

        void onShareWhiteBtnStatus(boolean isShow, boolean enable);
    }

}
