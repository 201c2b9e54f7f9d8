/*
 * Bundles a screen-share kit and a whiteboard kit behind one facade and dispatches every call to
 * one or both of them. Lifecycle and meeting events fan out to both kits, screen share first.
 * Permission integers are decoded bit by bit so that each kit hears only about changes to its own
 * bits. Data-view events are routed by dataType. Gesture callbacks go only to the screen-share
 * kit, while raw touch events go to whichever kit is on the main view. Live-button status is the
 * one call that goes to neither kit; it is handed to the MtgLiveMgr singleton.
 */
package tb.mtguiengine.mtgui.module.ant;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgLiveMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.ant.live.IMtgUILiveModuleKit;
import tb.mtguiengine.mtgui.module.ant.screenshare.IMtgUIScreenShareModuleKit;
import tb.mtguiengine.mtgui.module.ant.screenshare.MtgUIScreenShareModuleKitImpl;
import tb.mtguiengine.mtgui.module.ant.whiteboard.IMtgUIWhiteBoardModuleKit;
import tb.mtguiengine.mtgui.module.ant.whiteboard.MtgUIWhiteBoardModuleKitImpl;
import tb.mtguiengine.mtgui.module.meetingui.MtgGesture;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;

public final class MtgUIAntModuleKitImpl implements IMtgAntModuleKit {
    /**
     * Assigned only in the constructor, so every delegating method below relies on both kits
     * existing from construction onward.
     */
    private IMtgUIScreenShareModuleKit mScreenShareModuleKit;
    private IMtgUIWhiteBoardModuleKit mWhiteBoardModuleKit;

    public MtgUIAntModuleKitImpl() {
        mScreenShareModuleKit = new MtgUIScreenShareModuleKitImpl();
        mWhiteBoardModuleKit = new MtgUIWhiteBoardModuleKitImpl();
    }

    //---------------------life cycle-------------------------------

    @Override
    public void initModule() {
        // Screen share is initialised before the whiteboard, and unInitModule keeps that same
        // order rather than reversing it.
        mScreenShareModuleKit.initModule();
        mWhiteBoardModuleKit.initModule();
    }

    @Override
    public void unInitModule() {
        mScreenShareModuleKit.unInitModule();
        mWhiteBoardModuleKit.unInitModule();
    }

    @Override
    public void createView(final Context context, final ViewGroup viewGroup) {
        // Both kits receive the same context and the same container view group.
        mScreenShareModuleKit.createView(context, viewGroup);
        mWhiteBoardModuleKit.createView(context, viewGroup);
    }

    @Override
    public void destroyView() {
        mScreenShareModuleKit.destroyView();
        mWhiteBoardModuleKit.destroyView();
    }

    @Override
    public void onJoinMeetingSuccess(int selfUid, byte role, String displayName, String userData, byte camera) {
        mScreenShareModuleKit.onJoinMeetingSuccess(selfUid, role, displayName, userData, camera);
        mWhiteBoardModuleKit.onJoinMeetingSuccess(selfUid, role, displayName, userData, camera);
    }

    @Override
    public void onLeaveMeeting() {
        mScreenShareModuleKit.onLeaveMeeting();
        mWhiteBoardModuleKit.onLeaveMeeting();
    }

    @Override
    public void onCloseMeeting(int code) {
        mScreenShareModuleKit.onCloseMeeting(code);
        mWhiteBoardModuleKit.onCloseMeeting(code);
    }

    @Override
    public void onDisconnect(int reason) {
        mScreenShareModuleKit.onDisconnect(reason);
        mWhiteBoardModuleKit.onDisconnect(reason);
    }

    @Override
    public void onMeetingReady() {
        mScreenShareModuleKit.onMeetingReady();
        mWhiteBoardModuleKit.onMeetingReady();
    }

    @Override
    public void onUserJoin(int uid, byte role, String displayName, String userData, byte camera, MtgUserExtData mtgUserExtData) {

    }

    @Override
    public void onUserLeave(int uid, int reason) {
        // Only the screen-share kit is told when a user leaves; the whiteboard kit gets no
        // notification here.
        mScreenShareModuleKit.onUserLeave(uid, reason);
    }

    @Override
    public void onModifyHost(final int selfUid, final int hostUid) {
        // A host change is forwarded to both kits with the local uid, so each kit can work out
        // whether it now belongs to the host.
        mScreenShareModuleKit.onModifyHost(selfUid, hostUid);
        mWhiteBoardModuleKit.onModifyHost(selfUid, hostUid);
    }

    @Override
    public void onModifySyncer(int uid, int flags) {

    }

    @Override
    public void onModifyPresenter(int uid, int flags) {

    }

    /**
     * 全局权限变化
     *
     * @param oldPermission 旧权限
     * @param newPermission 新权限
     */
    @Override
    public void onModifyGlobalPermission(final int oldPermission, final int newPermission) {
        // XOR keeps only the bits that differ between the old and new masks, so a kit is notified
        // only when its own bit flips. Example: old 0x18, new 0x08 gives changeFlag 0x10, so only
        // the screen-share branch runs and it passes false, because bit 0x10 is clear in
        // newPermission.
        int changeFlag = oldPermission ^ newPermission;

        // 0x08: 白板共享权限位
        if ((changeFlag & 8) != 0) {
            // Once the bit is known to have changed, its value in newPermission alone decides
            // whether true or false is passed.
            if ((newPermission & 8) != 0) {
                mWhiteBoardModuleKit.onModifyMeetingShareDataPermission(true);
            } else {
                mWhiteBoardModuleKit.onModifyMeetingShareDataPermission(false);
            }
        }

        // 0x10: 屏幕共享权限位
        if ((changeFlag & 0x10) != 0) {
            if ((newPermission & 0x10) != 0) {
                mScreenShareModuleKit.onModifyMeetingShareDataPermission(true);
            } else {
                mScreenShareModuleKit.onModifyMeetingShareDataPermission(false);
            }
        }
        // 0x40: 共享水印权限位
        if ((changeFlag & 0x40) != 0) {
            // The watermark bit is shared, so both kits are updated with the same value,
            // whiteboard first.
            if ((newPermission & 0x40) != 0) {
                mWhiteBoardModuleKit.onModifyMeetingShareWatermarkPermission(true);
                mScreenShareModuleKit.onModifyMeetingShareWatermarkPermission(true);
            } else {
                mWhiteBoardModuleKit.onModifyMeetingShareWatermarkPermission(false);
                mScreenShareModuleKit.onModifyMeetingShareWatermarkPermission(false);
            }
        }
    }

    /**
     * 权限变化
     *
     * @param uid           用户uid
     * @param oldPermission 旧权限
     * @param newPermission 新权限
     */
    @Override
    public void onModifyPermission(final int uid, final int oldPermission, final int newPermission, final boolean isSelf) {
        // Per-user permission changes are acted on only when the uid is the local user's, as
        // checked by MtgEngineMgr; changes for anyone else return here without touching either
        // kit.
        if (!MtgEngineMgr.getInstance().isSelfUid(uid)) {
            return;
        }
        // Uses the same XOR decoding as onModifyGlobalPermission, but only the whiteboard bit
        // (0x08) and the screen-share bit (0x10) are examined here.
        int changeFlag = oldPermission ^ newPermission;

        // 0x08: 白板共享权限位
        if ((changeFlag & 8) != 0) {
            if ((newPermission & 8) != 0) {
                mWhiteBoardModuleKit.onModifyMeetingShareDataPermission(true);
            } else {
                mWhiteBoardModuleKit.onModifyMeetingShareDataPermission(false);
            }
        }

        // 0x10: 屏幕共享权限位
        if ((changeFlag & 0x10) != 0) {
            if ((newPermission & 0x10) != 0) {
                mScreenShareModuleKit.onModifyMeetingShareDataPermission(true);
            } else {
                mScreenShareModuleKit.onModifyMeetingShareDataPermission(false);
            }
        }
    }

    /**
     * 数据分享权限发生变化
     */
    @Override
    public void onModifyMeetingAntPermission(final int permission, final boolean enabled) {
        // 2: 白板, 1: 屏幕共享
        if (permission == 2) {
            // Permission code 2 goes to the whiteboard and 1 to screen share; any other code is
            // silently ignored.
            mWhiteBoardModuleKit.onModifyMeetingAntPermission(enabled);
        } else if (permission == 1) {
            mScreenShareModuleKit.onModifyMeetingAntPermission(enabled);
        }
    }

    //----------------------------whiteboard----------------------------------

    @Override
    public void setUIChangeListener(final MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        // The same listener instance is registered with both kits.
        mWhiteBoardModuleKit.setUIChangeListener(listener);
        mScreenShareModuleKit.setUIChangeListener(listener);
    }

    @Override
    public void notifyCreateWbBtnStatus(IMtgUIWhiteBoardModuleKit.IMtgUICreateWbBtnStatusListener listener) {
        mWhiteBoardModuleKit.notifyCreateWbBtnStatus(listener);
    }

    @Override
    public void notifyCreateScreenShareBtnStatus(IMtgUIScreenShareModuleKit.IMtgUICreateScreenShareBtnStatusListener listener) {
        mScreenShareModuleKit.notifyCreateScreenShareBtnStatus(listener);
    }

    @Override
    public void showWhiteBoard() {
        mWhiteBoardModuleKit.showWhiteBoard();
    }

    @Override
    public void notifyCreateLiveBtnStatus(IMtgUILiveModuleKit.IMtgUICreateLiveBtnStatusListener listener) {
        // The live button is handled by neither kit; the request goes straight to the MtgLiveMgr
        // singleton.
        MtgLiveMgr.getInstance().notifyCreateLiveBtnStatus(listener);
    }

    //----------------------------screen share----------------------------

    @Override
    public void startScreenShare() {
        mScreenShareModuleKit.startScreenShare();
    }

    @Override
    public void stopScreenShare() {
        mScreenShareModuleKit.stopScreenShare();
    }

    @Override
    public void removeWhiteBoard() {
        // The interface's removeWhiteBoard is mapped onto the kit's hideWhiteBoard.
        mWhiteBoardModuleKit.hideWhiteBoard();
    }

    @Override
    public void setOrientation(final int orientation) {
        mScreenShareModuleKit.setOrientation(orientation);
        mWhiteBoardModuleKit.setOrientation(orientation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // No requestCode filtering happens here; both kits receive every activity result,
        // whiteboard first.
        mWhiteBoardModuleKit.onActivityResult(requestCode, resultCode, intent);
        mScreenShareModuleKit.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onReceiveViewChanged(MtgUIDataInfo dataInfo, boolean isShow) {
        // dataType 1: 屏幕共享, 2: 白板
        switch (dataInfo.dataType) {
            // dataType 1 is routed to screen share and 2 to the whiteboard; any other type falls
            // through to default and is dropped.
            case 1:
                mScreenShareModuleKit.onReceiveViewChanged(dataInfo, isShow);
                break;
            case 2:
                mWhiteBoardModuleKit.onReceiveViewChanged(dataInfo, isShow);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOrderChanged(MtgUIDataInfo dataInfo) {
        // Uses the same dataType routing as onReceiveViewChanged.
        switch (dataInfo.dataType) {
            case 1:
                mScreenShareModuleKit.onOrderChanged(dataInfo);
                break;
            case 2:
                mWhiteBoardModuleKit.onOrderChanged(dataInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Every gesture callback is delivered only to the screen-share kit. The cast requires that
        // kit's object to also implement MtgGestureListener, which the field's declared type does
        // not guarantee.
        return ((MtgGesture.MtgGestureListener) mScreenShareModuleKit).onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return ((MtgGesture.MtgGestureListener) mScreenShareModuleKit).onSingleTapConfirmed(e);
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                            final float distanceX, final float distanceY) {
        return ((MtgGesture.MtgGestureListener) mScreenShareModuleKit).onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return ((MtgGesture.MtgGestureListener) mScreenShareModuleKit).onScale(detector);
    }

    /**
     * Unlike the other gesture callbacks, scale end returns nothing, so the call's result is not
     * reported back.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        ((MtgGesture.MtgGestureListener) mScreenShareModuleKit).onScaleEnd(detector);
    }

    @Override
    public boolean setTouchEvent(MotionEvent event) {
        // The whiteboard is checked first, so if both kits report being on the main view the
        // whiteboard receives the event. When neither kit is on the main view, false is returned.
        if (mWhiteBoardModuleKit.isShowOnMainView()) {
            return mWhiteBoardModuleKit.setTouchEvent(event);
        } else if (mScreenShareModuleKit.isShowOnMainView()) {
            return mScreenShareModuleKit.setTouchEvent(event);
        }
        return false;
    }
}
