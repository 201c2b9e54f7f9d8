/*
 * Shows an incoming call in a full-screen window over other apps. The constructor starts the ring,
 * shows answer and reject, and schedules a no-answer timeout taken from the invitation. Answering
 * passes the video views to CallingVM.signalingAccept; on success, onCallStarted shows the timer
 * and the call menu, and CallingServiceImp also calls it when a call placed from this device is
 * accepted. The nicknames of the inviter and, in group calls, the other invitees arrive
 * asynchronously and fill the header and the group tiles. dismiss is where all teardown happens:
 * it records the duration of a connected call, cancels the timeout, stops the ring and detaches
 * the timer observer.
 */
package com.alteno.renrentong.ouicalling;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.alteno.renrentong.ouicalling.databinding.DialogCallBinding;
import com.alteno.renrentong.ouicalling.view.RemoteVideoView;
import com.alteno.renrentong.ouicalling.vm.CallingVM;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.BaseDialog;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.utils.MediaPlayerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.SignalingInfo;
import io.openim.android.sdk.models.SignalingInvitationInfo;
import io.openim.android.sdk.models.UserInfo;

/**
 * 通话窗口（dialog_call）：收到邀请时响铃并显示接听、拒绝；接听后显示计时与通话菜单。
 * 单聊视频显示对方的画面，本地画面在右上角；群聊把成员画面放进 canvas1~canvas6。
 * 窗口显示在其他界面之上，由 CallingServiceImp 打开
 */
public class CallDialog extends BaseDialog {
    public final DialogCallBinding view;
    public final CallingVM callingVM;
    /**
     * The invitation this dialog was opened for. isCall matches later signals against its room ID.
     */
    final SignalingInfo signalingInfo;
    private final boolean isVideo;
    /**
     * Elapsed-realtime milliseconds at connection, set in onCallStarted. recordCallEnd subtracts
     * it from the time of dismissal.
     */
    private long startTime;
    /**
     * Held in a field so that dismiss can remove the same instance from timeStr. A new method
     * reference would not match the registered observer.
     */
    private final Observer<String> timeObserver;
    /**
     * Held in a field so that answer, reject and dismiss can cancel the exact Runnable that was
     * posted.
     */
    private final Runnable noAnswer;

    public CallDialog(Context context, CallingServiceImp service, SignalingInfo signalingInfo) {
        super(context, R.style.dialog_tran);
        this.signalingInfo = signalingInfo;
        SignalingInvitationInfo invitation = signalingInfo.getInvitation();
        isVideo = "video".equals(invitation.getMediaType());
        view = DialogCallBinding.inflate(getLayoutInflater());
        setContentView(view.getRoot());
        // The overlay window type lets the call appear on top of other apps while this app is in
        // the background; Android requires the draw-over-other-apps permission for it.
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The back key cannot close the window; it closes only through dismiss.
        setCancelable(false);

        callingVM = new CallingVM(service, false);
        // Session type 1 counts as a one-to-one call; every other value counts as a group call.
        callingVM.isGroup = invitation.getSessionType() != 1;
        callingVM.setVideoCalls(isVideo);
        callingVM.setDismissListener(dialog -> dismiss());
        timeObserver = view.timeTv::setText;
        noAnswer = () -> callingVM.noAnswer(signalingInfo);

        view.headTips.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        view.audioCall.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        loadNames(invitation);
        view.callingTips.setText(R.string.invite_video_call);
        view.callingTips2.setText(R.string.invite_audio_call);
        // This is set before listen() attaches its listener, so it does not reach CallingVM yet.
        // onCallStarted applies the checked state once the call is connected.
        view.speakerIsOn.setChecked(isVideo);
        listen();

        // 对方设定的超时（秒）内没有接听，按无应答结束
        if (invitation.getTimeout() > 0) {
            // The long literal keeps the multiplication from overflowing int; for example, a
            // timeout of 30 becomes 30000 ms.
            Common.UIHandler.postDelayed(noAnswer, invitation.getTimeout() * 1000L);
        }
        // The ring starts as soon as the dialog is built and stops only when dismiss calls
        // MediaPlayerUtil.release.
        MediaPlayerUtil.INSTANCE.initMedia(context, com.alteno.renrentong.ouicalling.R.raw.incoming_call_ring, true);
        MediaPlayerUtil.INSTANCE.playMedia();
    }

    /**
     * 邀请者与其他被邀请者的昵称（取不到时用 ID）：显示邀请者，群聊再排画面格
     */
    private void loadNames(SignalingInvitationInfo invitation) {
        // The inviter is always first, so names.get(0) in showNames is the inviter. The signed-in
        // user is left out of the invitees, because bindGroupTiles adds the user separately as the
        // first tile.
        List<String> ids = new ArrayList<>();
        ids.add(invitation.getInviterUserID());
        if (callingVM.isGroup) {
            for (String id : invitation.getInviteeUserIDList()) {
                if (!id.equals(BaseApp.inst().loginCertificate.userID)) ids.add(id);
            }
        }
        // On error the IDs are still shown, with an empty name map, so each person appears under
        // their ID.
        OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
            @Override
            public void onError(int code, String error) {
                showNames(ids, new HashMap<>());
            }

            @Override
            public void onSuccess(List<UserInfo> users) {
                Map<String, String> names = new HashMap<>();
                for (UserInfo user : users) names.put(user.getUserID(), user.getNickname());
                showNames(ids, names);
            }
        }, ids);
    }

    private void showNames(List<String> ids, Map<String, String> nicknames) {
        List<String> names = new ArrayList<>();
        // getOrDefault falls back to the ID itself, so a user missing from the result is shown by
        // ID instead of leaving a gap.
        for (String id : ids) names.add(nicknames.getOrDefault(id, id));
        view.avatar.load(null, false, names.get(0));
        view.avatar2.load(null, false, names.get(0));
        view.name.setText(names.get(0));
        view.name2.setText(names.get(0));
        if (callingVM.isGroup) bindGroupTiles(names);
    }

    /**
     * 群聊的画面格：第一格是自己，其余依次是邀请者和其他被邀请者；成员以名字进入房间（见 CallingVM.joinChannel），
     * 画面格按名字与房间成员对应
     */
    private void bindGroupTiles(List<String> others) {
        List<RemoteVideoView> tiles = remoteVideoViews();
        List<String> members = new ArrayList<>();
        members.add(BaseApp.inst().loginCertificate.userName);
        members.addAll(others);
        // Tiles beyond the member count are hidden, and members after the sixth get no tile. For
        // example, self, the inviter and two others fill canvas1 to canvas4 and hide canvas5 and
        // canvas6.
        for (int i = 0; i < tiles.size(); i++) {
            RemoteVideoView tile = tiles.get(i);
            tile.setVisibility(i < members.size() ? View.VISIBLE : View.GONE);
            if (i < members.size()) {
                tile.getTVDisplayName().setText(members.get(i));
                tile.getAvatar().load(null, false, members.get(i));
            }
        }
        view.groupCall.setVisibility(View.VISIBLE);
    }

    private List<RemoteVideoView> remoteVideoViews() {
        return Arrays.asList(view.canvas1, view.canvas2, view.canvas3, view.canvas4, view.canvas5, view.canvas6);
    }

    private void listen() {
        view.answer.setOnClickListener(v -> {
            // The timeout is cancelled first so it cannot fire as a no-answer on a call that was
            // answered.
            Common.UIHandler.removeCallbacks(noAnswer);
            view.ask.setVisibility(View.GONE);
            callingVM.signalingAccept(signalingInfo, view.localSpeakerVideoView, view.remoteSpeakerVideoView,
                    view.remoteSpeakerVideoView2, remoteVideoViews(), new OnBase() {
                        @Override
                        public void onError(int code, String error) {
                            // If accepting fails, the call is hung up instead of being left
                            // half-connected.
                            callingVM.signalingHungUp(signalingInfo);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            onCallStarted();
                        }
                    });
        });
        view.reject.setOnClickListener(v -> {
            Common.UIHandler.removeCallbacks(noAnswer);
            callingVM.signalingHungUp(signalingInfo);
        });
        view.hangUp.setOnClickListener(v -> callingVM.signalingHungUp(signalingInfo));
        view.micIsOn.setOnCheckedChangeListener((v, isChecked) -> callingVM.setMicrophoneMute(isChecked));
        view.speakerIsOn.setOnCheckedChangeListener((v, isChecked) -> callingVM.setSpeakerphoneOn(isChecked));
        // Checked means the camera is off.
        view.closeCamera.setOnCheckedChangeListener((v, isChecked) -> {
            if (isChecked) callingVM.closeCamera();
            else callingVM.startCamera();
        });
        view.switchCamera.setOnClickListener(v -> callingVM.switchCamera());
        view.zoomOut.setOnClickListener(v -> setShrink(true));
        view.shrink.setOnClickListener(v -> setShrink(false));
    }

    /**
     * 已接通：显示计时、通话菜单；视频通话显示摄像头控制
     */
    void onCallStarted() {
        // Marks the call as connected. recordCallEnd checks this flag, and so do
        // CallingServiceImp's cancel and other-device handlers.
        callingVM.isStartCall = true;
        // elapsedRealtime does not jump when the wall clock changes, so the recorded duration
        // stays correct.
        startTime = SystemClock.elapsedRealtime();
        view.ask.setVisibility(View.GONE);
        view.callingMenu.setVisibility(View.VISIBLE);
        view.timeTv.setVisibility(View.VISIBLE);
        // observeForever has no lifecycle owner, so the observer stays registered until dismiss
        // removes it.
        callingVM.timeStr.observeForever(timeObserver);
        view.callingTips2.setText(R.string.calling);
        if (isVideo) {
            view.headTips.setVisibility(View.GONE);
            view.cameraControl.setVisibility(View.VISIBLE);
            view.zoomOut.setVisibility(callingVM.isGroup ? View.GONE : View.VISIBLE);
        }
        // Applies the current speaker state now that the call is live, because the initial
        // setChecked ran before the listener existed.
        callingVM.setSpeakerphoneOn(view.speakerIsOn.isChecked());
    }

    /**
     * 缩小时对方画面移到小窗（shrink），恢复时移回全屏
     */
    private void setShrink(boolean shrink) {
        callingVM.setShrink(shrink);
        view.home.setVisibility(shrink ? View.GONE : View.VISIBLE);
        view.shrink.setVisibility(shrink ? View.VISIBLE : View.GONE);
        // Video is moved by resubscribing from the current view to the target: from full screen to
        // the small view when shrinking, and back when restoring.
        if (shrink) callingVM.reSubscribeVideo(view.remoteSpeakerVideoView, view.remoteSpeakerVideoView2);
        else callingVM.reSubscribeVideo(view.remoteSpeakerVideoView2, view.remoteSpeakerVideoView);
    }

    /**
     * 接通过的通话结束时记下已接通与时长（秒）
     */
    private void recordCallEnd() {
        // A call that never connected keeps the history row written when the invitation arrived.
        if (!callingVM.isStartCall) return;
        // Whole seconds, truncated; for example, 65400 ms becomes 65.
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        // Uses the same key that CallingServiceImp used to insert the row, so the row is updated
        // in place.
        callingVM.renewalDB(CallingVM.buildPrimaryKey(signalingInfo), (realm, callHistory) -> {
            callHistory.setSuccess(true);
            callHistory.setDuration(duration);
        });
    }

    /**
     * Calls are matched by room ID only; no other invitation field is compared.
     */
    boolean isCall(SignalingInfo info) {
        return signalingInfo.getInvitation().getRoomID().equals(info.getInvitation().getRoomID());
    }

    /**
     * 挂断后可能有两次关闭（发送结果与一秒后的兜底），只处理第一次；接通过的通话在此记下时长
     */
    @Override
    public void dismiss() {
        // isShowing is false after super.dismiss, so a second call returns here and nothing is
        // recorded or released twice.
        if (!isShowing()) return;
        recordCallEnd();
        Common.UIHandler.removeCallbacks(noAnswer);
        MediaPlayerUtil.INSTANCE.release();
        callingVM.timeStr.removeObserver(timeObserver);
        callingVM.unBindView();
        // super.dismiss fires the dismiss listener, which lets CallingServiceImp clear its
        // reference and accept new invitations.
        super.dismiss();
    }
}
