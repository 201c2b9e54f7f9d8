/*
 * Routes call signaling to at most one CallDialog. A new invitation writes a call history row,
 * opens the dialog and keeps it in callDialog until the dialog's dismiss listener clears it. Later
 * signals take effect only if their room ID matches that dialog. The camera, microphone and
 * speaker methods act directly on the shared SccEngine instance, so init must run before any of
 * them. refreshVideoZOrder walks a view tree to raise or lower video surfaces.
 */
package com.alteno.renrentong.ouicalling;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.CallHistory;
import com.alteno.renrentong.ouicore.services.CallingService;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicalling.vm.CallingVM;

import io.openim.android.sdk.models.SignalingInfo;
import io.openim.android.sdk.models.SignalingInvitationInfo;
import screenshare.sccengine.scc.SccEngine;

/**
 * 音视频通话服务：MainActivity 把收到的通话信令交给这里。收到邀请时记一条通话记录并打开通话窗口，
 * 对方取消、挂断或在本人其他设备上接听时结束它。同一时间只有一个通话，通话中的新邀请不处理。
 * 还没有引擎的 CallingVM 把摄像头、麦克风与扬声器操作交给这里，作用于共用的 SCC 引擎
 */
@Route(path = "/core/CallingServiceImp")
public class CallingServiceImp implements CallingService {
    /**
     * The application context, so the dialogs and the engine do not keep an Activity alive.
     */
    private Context context;
    /**
     * The open call, or null. While it is non-null, new invitations are dropped.
     */
    private CallDialog callDialog;

    /**
     * 初始化 SCC 引擎：从 RTC 服务取本机的设备配置
     */
    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
        SccEngine.init(this.context, Constant.APP_RTC_URL);
    }

    @Override
    public void onReceiveNewInvitation(SignalingInfo signalingInfo) {
        // A second invitation during an open call is dropped without any reply.
        if (callDialog != null) return;
        SignalingInvitationInfo invitation = signalingInfo.getInvitation();
        // The row is keyed by buildPrimaryKey, and CallDialog and onInvitationCancelled later
        // update it by that same key.
        CallHistory history = new CallHistory(CallingVM.buildPrimaryKey(signalingInfo), invitation.getInviterUserID(),
                invitation.getMediaType(), true, invitation.getInitiateTime());
        // The write is asynchronous; the dialog opens without waiting for it.
        BaseApp.inst().realm.executeTransactionAsync(realm -> realm.insertOrUpdate(history));
        callDialog = new CallDialog(context, this, signalingInfo);
        // Clearing the reference on dismiss is what lets the next invitation in.
        callDialog.setOnDismissListener(dialog -> callDialog = null);
        callDialog.show();
    }

    /**
     * 本机发起的通话被对方接听：开始计时
     */
    @Override
    public void onInviteeAccepted(SignalingInfo signalingInfo) {
        if (isOwnCall(signalingInfo)) callDialog.onCallStarted();
    }

    /**
     * 本机发起的单聊通话被拒绝：结束
     */
    @Override
    public void onInviteeRejected(SignalingInfo signalingInfo) {
        // A group call stays open when a single invitee rejects.
        if (isOwnCall(signalingInfo) && !callDialog.callingVM.isGroup) callDialog.dismiss();
    }

    /**
     * 邀请者取消了还没接听的邀请：记为已取消（1）并关闭
     */
    @Override
    public void onInvitationCancelled(SignalingInfo signalingInfo) {
        // The isStartCall check stops a late cancel from ending a call that was already answered.
        if (!isCurrentCall(signalingInfo) || callDialog.callingVM.isStartCall) return;
        callDialog.callingVM.renewalDB(CallingVM.buildPrimaryKey(signalingInfo), (realm, history) -> history.setFailedState(1));
        callDialog.dismiss();
    }

    /**
     * 对方挂断了单聊通话：离开房间并关闭（关闭时记下时长）
     */
    @Override
    public void onHangup(SignalingInfo signalingInfo) {
        if (!isCurrentCall(signalingInfo) || callDialog.callingVM.isGroup) return;
        // The room is left before dismiss. One member hanging up a group call does not end the
        // call here.
        SccEngine.shareInstance().leaveRoom();
        callDialog.dismiss();
    }

    /**
     * 本人的其他设备接听了这次邀请：关闭响铃中的窗口
     */
    @Override
    public void onInviteeAcceptedByOtherDevice(SignalingInfo signalingInfo) {
        if (isCurrentCall(signalingInfo) && !callDialog.callingVM.isStartCall) callDialog.dismiss();
    }

    private boolean isCurrentCall(SignalingInfo signalingInfo) {
        return callDialog != null && callDialog.isCall(signalingInfo);
    }

    private boolean isOwnCall(SignalingInfo signalingInfo) {
        return isCurrentCall(signalingInfo) && callDialog.callingVM.isCallOut;
    }

    // ---- 还没有引擎的 CallingVM 交来的操作 ----

    public void setLoudspeakerStatus(boolean on) {
        SccEngine.shareInstance().setLoudspeakerStatus(on);
    }

    public void switchCamera() {
        SccEngine.shareInstance().switchVideoDevice();
    }

    public void closeCamera() {
        SccEngine.shareInstance().stopVideo();
    }

    public void startCamera() {
        SccEngine.shareInstance().startVideo(4);
    }

    /**
     * @param on true 打开麦克风并发送音频
     */
    public void setMicrophoneMute(boolean on) {
        SccEngine engine = SccEngine.shareInstance();
        engine.enableLocalAudio(on);
        if (on) engine.startAudio();
        else engine.stopAudio();
    }

    /**
     * 本机发起的通话不另外保存远端视频，没有可移动的画面
     */
    public void reSubscribeVideo() {
    }

    /**
     * 画布中的视频 surface 放到其他窗口之上（本地小画面）或之下
     */
    public static void refreshVideoZOrder(ViewGroup container, boolean onTop) {
        // A null container does nothing.
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Nested groups are visited recursively, so surfaces at any depth are updated. Other
            // leaf views are skipped.
            if (child instanceof SurfaceView) ((SurfaceView) child).setZOrderMediaOverlay(onTop);
            else if (child instanceof ViewGroup) refreshVideoZOrder((ViewGroup) child, onTop);
        }
    }
}
