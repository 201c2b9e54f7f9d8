/*
 * Runs one audio or video call from signaling to teardown. It sends call signals as custom IM
 * messages, records failed outcomes in Realm, joins an SccEngine room after an accept, maps remote
 * streams onto views and posts a running duration to timeStr. Device controls go to the engine
 * once it exists, and otherwise to the CallingServiceImp cast of callingService. The order is: the
 * constructor registers a Bluetooth receiver; signalingAccept sends its signals;
 * initSccEngineAndJoinChannel installs the event handler and then joinChannel joins the room;
 * signalingHungUp tears down; unBindView unregisters and destroys. mSccEngine, localUid,
 * remoteUid, remoteSourceId and userList are shared between the engine callbacks and the public
 * control methods.
 */
package com.alteno.renrentong.ouicalling.vm;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.alteno.renrentong.ouicalling.CallingServiceImp;
import com.alteno.renrentong.ouicalling.view.RemoteVideoView;
import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.api.OneselfService;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.CallHistory;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.services.CallingService;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.MediaPlayerUtil;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouicore.utils.TimeUtil;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnMsgSendCallback;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;
import io.openim.android.sdk.models.SignalingCertificate;
import io.openim.android.sdk.models.SignalingInfo;
import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import screenshare.sccengine.scc.ISccEngineEvHandler;
import screenshare.sccengine.scc.SccEngine;
import screenshare.sccengine.scc.SccEngineConfig;

public class CallingVM {
    /**
     * Only used through a cast to CallingServiceImp, so passing any other implementation makes
     * those branches throw ClassCastException.
     */
    public final CallingService callingService;
    /**
     * Set with remoteUid only in the one-to-one branch of onUserVideoStart, and read back by
     * reSubscribeVideo to move that stream.
     */
    private String remoteSourceId;
    private int remoteUid;

    /**
     * Written with postValue from the Timer thread, so observers get each update on the main
     * thread.
     */
    public MutableLiveData<String> timeStr = new MutableLiveData<>("");
    private Timer timer;
    /**
     * buildTimer never resets this, so calling it a second time continues counting from the
     * earlier total.
     */
    private int second = 0;
    public boolean isCallOut;
    public boolean isVideoCalls = true;
    /**
     * Not assigned in this class; signalingHungUp reads it to choose between sending a cancel and
     * sending type 204.
     */
    public boolean isStartCall;
    private boolean isShrink = false;

    /**
     * Filled by onJoinRoom and cleared to 0 by onLeaveRoom; startCamera reuses it to bind the
     * local canvas again.
     */
    private int localUid;

    public FrameLayout localSpeakerVideoView;
    /**
     * Assigned only by signalingAccept, so any group lookup made before an accept iterates a null
     * list.
     */
    private List<RemoteVideoView> remoteVideoViewList;
    private SccEngine mSccEngine;
    private OnParticipantsChangeListener onParticipantsChangeListener;
    private DialogInterface.OnDismissListener dismissListener;
    public boolean isGroup;
    /**
     * Remote uids of a group call, kept as strings, cleared on each engine init; when a leave
     * empties it the call is hung up.
     */
    private List<String> userList = new ArrayList<>();
    private BluetoothConnectionReceiver bluetoothConnectionReceiver;
    /**
     * Dismisses on both error and success so the call UI closes even if the signal fails to send.
     */
    private OnMsgSendCallback callBackDismissUI = new OnMsgSendCallback() {
        @Override
        public void onError(int code, String error) {
            dismissUI();
        }

        @Override
        public void onSuccess(Message message) {
            dismissUI();
        }

        @Override
        public void onProgress(long progress) {

        }
    };

    /**
     * Registers the Bluetooth receiver right away, so unBindView must run later to unregister it
     * from the application context.
     */
    public CallingVM(CallingService callingService, boolean isCallOut) {
        this.callingService = callingService;
        this.isCallOut = isCallOut;
        listenerBluetoothConnectionReceiver();
    }

    /**
     * Two actions are registered, but onReceive reacts only to the connection-state change;
     * adapter state changes pass through without effect.
     */
    private void listenerBluetoothConnectionReceiver() {
        bluetoothConnectionReceiver = new BluetoothConnectionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        BaseApp.inst().registerReceiver(bluetoothConnectionReceiver, intentFilter);
    }

    //==== 监听蓝牙连接状态的广播接收者 ============================================================
    public static class BluetoothConnectionReceiver extends BroadcastReceiver {
        /**
         * Static nested class, so the VM is reached only through this explicit reference and not
         * through an implicit outer one.
         */
        CallingVM callingVM;

        public BluetoothConnectionReceiver(CallingVM _callingVM) {
            callingVM = _callingVM;
        }

        //蓝牙连接或断开时切换音频输出
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // The -1 default matches neither branch, so an intent without the extra does
                // nothing; connecting and disconnecting states are ignored as well.
                int status = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (status == BluetoothAdapter.STATE_CONNECTED)
                    callingVM.changeToHeadset();
                else if (status == BluetoothAdapter.STATE_DISCONNECTED) {
                    callingVM.changeToSpeaker();
                }
            }
        }
    }
    //==============================================================================================

    public void setOnParticipantsChangeListener(OnParticipantsChangeListener onParticipantsChangeListener) {
        this.onParticipantsChangeListener = onParticipantsChangeListener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setVideoCalls(boolean videoCalls) {
        isVideoCalls = videoCalls;
    }

    /**
     * Sends type 200 and drops the outcome, so a failed invite gives no feedback here.
     */
    public void signalingInvite(SignalingInfo info) {
        sendSignaling(200, info, new OnMsgSendCallback() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onProgress(long progress) {

            }
        });
    }

    private void signalingInviteForGroup(SignalingInfo info) {
        // Builds a group notice from the stored user name, the inviter ID and the group ID and
        // posts it to the IM business-notification endpoint; both the success and the failure
        // callbacks are empty.
        Parameter parameter = new Parameter()
                .add("key", "group_notification")
                .add("data", SharedPreferencesUtil.get(BaseApp.inst()).getString("userName") + "发起音视频通话")
                .add("sendUserID", info.getInvitation().getInviterUserID())
                .add("groupID", info.getInvitation().getGroupID());
        N.API(NiService.class).CommNI(Constant.getImApiUrl() + "/msg/send_business_notification", BaseApp.inst().loginCertificate.imToken, "Bearer " + BaseApp.inst().loginCertificate.access_token, parameter.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<Object>(BaseApp.inst()) {

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                    }
                });
    }

    /**
     * Wraps the invitation as {customType, data} in Gson JSON inside a custom message. When
     * message creation returns null or there are no invitees it returns without ever calling the
     * callback, which is why signalingHungUp also schedules its own dismiss.
     */
    private void sendSignaling(int customType, SignalingInfo info, OnMsgSendCallback callback) {
        if (customType == 208) {//接听时平台改为Android
            // This changes the shared invitation object in place, so every later send of the same
            // info also carries platform 2.
            info.getInvitation().setPlatformID(2);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("customType", customType);
        map.put("data", info.getInvitation());
        Message message = OpenIMClient.getInstance().messageManager.createCustomMessage(GsonHel.toJson(map), "", "");
        List<String> inviteeUserIDList = info.getInvitation().getInviteeUserIDList();
        if (message == null || inviteeUserIDList.isEmpty()) return;

        // Session type 1 goes to one user; any other type is sent to the invitation's group ID.
        if (info.getInvitation().getSessionType() == 1) {
            String recvID;
            // If A invites B, A's side sends to B (the first invitee) and B's side sends back to A
            // (the inviter).
            if (info.getInvitation().getInviterUserID().equals(BaseApp.inst().loginCertificate.userID))
                recvID = info.getInvitation().getInviteeUserIDList().get(0);
            else recvID = info.getInvitation().getInviterUserID();
            OpenIMClient.getInstance().messageManager.sendMessage(callback, message, recvID, null, new OfflinePushInfo());
        } else {
            OpenIMClient.getInstance().messageManager.sendMessage(callback, message, null, info.getInvitation().getGroupID(), new OfflinePushInfo());
        }
    }

    /**
     * Posts the room and the user ID, then turns the response map's serverUrl and token into a
     * certificate. A null certificate is dropped, so callBack hears neither success nor error in
     * that case.
     */
    private void getTokenAndConnectRoom(SignalingInfo info, OnBase<SignalingCertificate> callBack) {
        Parameter parameter = new Parameter();
        parameter.add("room", info.getInvitation().getRoomID());
        parameter.add("identity", BaseApp.inst().loginCertificate.userID);
        N.API(OneselfService.class)
                .getTokenForRTC(parameter.buildJsonBody())
                .map(OneselfService.turn(HashMap.class))
                .map(map -> {
                    String serverUrl = map.get("serverUrl");
                    String token = map.get("token");
                    SignalingCertificate signalingCertificate = new SignalingCertificate();
                    signalingCertificate.setLiveURL(serverUrl);
                    signalingCertificate.setToken(token);
                    return signalingCertificate;
                }).compose(N.IOMain())
                .subscribe(new NetObserver<SignalingCertificate>("") {
                    @Override
                    public void onSuccess(SignalingCertificate signalingCertificate) {
                        if (signalingCertificate == null) return;
                        callBack.onSuccess(signalingCertificate);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        callBack.onError(-1, e.getMessage());
                    }
                });
    }

    /**
     * Cancelling first keeps one timer alive. With a delay of 0 the first tick runs at once, so
     * the display shows 1 second at start and, for example, 4 after three more one-second periods.
     */
    public void buildTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                second++;
                String format = TimeUtil.secondFormat(second, "%02d:%02d:%02d");
                // Adds an hours-minutes prefix when TimeUtil returns a string of two characters or
                // fewer.
                if (format.length() <= 2) format = "00:" + format;
                timeStr.postValue(format);
            }
        }, 0, 1000);
    }

    private String padTwoDigits(int num) {
        return num < 10 ? "0" + num : num + "";
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops video only for "video" media, then audio, leaves the room and destroys the engine.
     * mSccEngine keeps its reference afterwards, so later control methods still take the engine
     * branch.
     */
    public void signalingHungUp(SignalingInfo info) {
        if (mSccEngine != null) {
            if (info != null && "video".equals(info.getInvitation().getMediaType()))
                mSccEngine.stopVideo();
            mSccEngine.stopAudio();
            mSccEngine.leaveRoom();//离开房间
            mSccEngine.destroy();
        }

        // The dismiss runs one second later whatever the signaling outcome, covering sends that
        // never call back.
        Common.UIHandler.postDelayed(this::dismissUI, 1000);

        // Before the call has started this becomes a cancel with a recorded failed state; after it
        // has started, one-to-one calls send 204 and group calls send no signal.
        if (!isStartCall) {
            signalingCancel(info);
            return;
        }
        if (!isGroup) sendSignaling(204, info, callBackDismissUI);
    }

    private void dismissUI() {
        if (dismissListener != null) dismissListener.onDismiss(null);
    }

    /**
     * The calling side marks failed state 1 and sends 203; the receiving side marks failed state 3
     * and sends 202. Both dismiss the UI when the send completes.
     */
    private void signalingCancel(SignalingInfo info) {

        if (isCallOut) {
            renewalDB(buildPrimaryKey(info), (realm, callHistory) -> callHistory.setFailedState(1));
            sendSignaling(203, info, callBackDismissUI);
        } else {
            renewalDB(buildPrimaryKey(info), (realm, callHistory) -> callHistory.setFailedState(3));
            sendSignaling(202, info, callBackDismissUI);
        }
    }

    /**
     * Room ID and initiate time are joined with no separator, so room "room7" at time 123 gives
     * "room7123"; this must match the id under which CallHistory rows were stored.
     */
    public static String buildPrimaryKey(SignalingInfo info) {
        return info.getInvitation().getRoomID() + info.getInvitation().getInitiateTime();
    }

    public void signalingAccept(SignalingInfo signalingInfo,
                                FrameLayout localSpeakerVideoView,
                                FrameLayout remoteSpeakerVideoView,
                                FrameLayout shrinkRemoteSpeakerVideoView,
                                List<RemoteVideoView> remoteVideoViewList,
                                OnBase onBase) {
        // Stored before anything else because the engine callbacks and camera methods search this
        // list.
        this.remoteVideoViewList = remoteVideoViewList;
        // Type 208 is sent without waiting for its result; only the outcome of the separate 201
        // send decides whether the call goes on.
        sendSignaling(208, signalingInfo, new OnMsgSendCallback() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onProgress(long progress) {

            }
        });
        // The engine starts only after 201 is sent; if that send fails the call is hung up, and
        // since no engine exists yet, signalingHungUp takes its cancel path.
        sendSignaling(201, signalingInfo, new OnMsgSendCallback() {
            @Override
            public void onError(int code, String error) {
                signalingHungUp(signalingInfo);
            }

            @Override
            public void onSuccess(Message message) {
                initSccEngineAndJoinChannel(signalingInfo, localSpeakerVideoView, remoteSpeakerVideoView, shrinkRemoteSpeakerVideoView, onBase);
            }

            @Override
            public void onProgress(long progress) {

            }
        });
    }

    /**
     * Only later view choices read this flag; a canvas that is already bound stays where it is
     * until reSubscribeVideo moves it.
     */
    public void setShrink(boolean shrink) {
        isShrink = shrink;
    }

    /**
     * Records failed state 4 and sends the same 203 signal the calling side uses to cancel.
     */
    public void noAnswer(SignalingInfo info) {
        renewalDB(buildPrimaryKey(info), (realm, callHistory) -> callHistory.setFailedState(4));//无应答=4
        sendSignaling(203, info, callBackDismissUI);
    }

    private void initSccEngineAndJoinChannel(SignalingInfo signalingInfo,
                                             FrameLayout localSpeakerVideoView,
                                             FrameLayout remoteSpeakerVideoView,
                                             FrameLayout shrinkRemoteSpeakerVideoView,
                                             OnBase onBase) {
        // Clearing the list keeps uids left over from an earlier session from blocking the
        // empty-room hang-up.
        userList.clear();
        this.localSpeakerVideoView = localSpeakerVideoView;
        Context context = BaseApp.inst().getApplicationContext();
        mSccEngine = SccEngine.shareInstance();
        SccEngineConfig config = new SccEngineConfig();
        config.appKey = "YOUR_SCC_APP_KEY";
        config.serverTranscoding = true;
        mSccEngine.createWithConfig(context, config);
        // The handler is set before joinChannel runs so that the onJoinRoom callback for this join
        // is received.
        mSccEngine.setEngineHandler(new ISccEngineEvHandler() {
            @Override
            public void onJoinRoom(long roomId, int _localUid, int result) {
                super.onJoinRoom(roomId, _localUid, result);
                // A result of 0 marks a successful join. In a group call your own tile is the list
                // entry whose display name equals your own userName; in a one-to-one call it is
                // localSpeakerVideoView. Audio starts for both media types.
                if (result == 0) {
                    if ("video".equals(signalingInfo.getInvitation().getMediaType())) {
                        if (isGroup){
                            RemoteVideoView videoView = getRemoteVideoView(BaseApp.inst().loginCertificate.userName);
                            mSccEngine.addOrUpdateVideoCanvas(videoView, _localUid,
                                    2, "#000000", "video-default");
                            CallingServiceImp.refreshVideoZOrder(videoView,true);
                            mSccEngine.startVideo(2);
                        }else{
                            mSccEngine.addOrUpdateVideoCanvas(localSpeakerVideoView, _localUid,
                                    2, "#000000", "video-default");
                            CallingServiceImp.refreshVideoZOrder(localSpeakerVideoView,true);
                            mSccEngine.startVideo(4);
                        }
                    }
                    mSccEngine.startAudio();
                    // Kept so startCamera can bind the same local uid after the camera has been
                    // closed.
                    localUid = _localUid;
                }
            }

            @Override
            public void onUserAudioStart(int uid) {
                super.onUserAudioStart(uid);
                // Each remote audio track is subscribed as soon as it starts; nothing here
                // unsubscribes it.
                mSccEngine.subscribeAudio(uid);
            }

            @Override
            public void onUserJoin(int uid, String userId, String extraInfo) {
                super.onUserJoin(uid, userId, extraInfo);
                // In a group call this tags the view whose display name equals userId with the
                // uid, so that later uid lookups in onUserVideoStart and onUserLeave find it.
                // One-to-one calls ignore joins.
                if (isGroup) {
                    userList.add(uid + "");
                    RemoteVideoView remoteVideoView = getRemoteVideoView(userId);
                    if (remoteVideoView != null) remoteVideoView.uid = uid;
                }
            }

            @Override
            public void onUserLeave(int uid, int reason) {
                super.onUserLeave(uid, reason);
                if (isGroup) {//群
                    // Uids are stored as strings, so removal must use the same string form;
                    // remove(Object) drops the first match.
                    userList.remove(String.valueOf(uid));
                    // Each view holding that uid is hidden, detached from the engine and reset to
                    // uid 0.
                    for (RemoteVideoView videoView : remoteVideoViewList) {
                        if (videoView != null && videoView.uid == uid) {
                            videoView.setVisibility(View.GONE);
                            mSccEngine.removeVideoCanvas(videoView);
                            videoView.uid = 0;
                        }
                    }
                    // Only group calls hang up when the last remote participant leaves.
                    if (userList.size() == 0) {//没人通讯，挂断
                        signalingHungUp(signalingInfo);
                    }
                }
            }

            @Override
            public void onUserVideoStart(int uid, String sourceId) {
                super.onUserVideoStart(uid, sourceId);
                if (isGroup) {
                    // Uses the uid tagged in onUserJoin; if no display name matched at join time,
                    // this user's video is skipped.
                    RemoteVideoView videoView = getRemoteVideoView(uid);
                    if (videoView == null) return;
                    videoView.sourceId = sourceId;
                    // Group tiles subscribe with 2, while the one-to-one branch below uses 4.
                    mSccEngine.addOrUpdateVideoCanvas(videoView, uid, 3, "#000000", sourceId);
                    CallingServiceImp.refreshVideoZOrder(videoView,false);
                    mSccEngine.subscribeVideo(uid, 2, sourceId);
                } else {
                    // Saved so reSubscribeVideo can move this stream between the full and the
                    // shrunk view.
                    remoteUid = uid;
                    remoteSourceId = sourceId;
                    mSccEngine.addOrUpdateVideoCanvas((isShrink ? shrinkRemoteSpeakerVideoView : remoteSpeakerVideoView), uid, 3, "#000000", sourceId);
                    CallingServiceImp.refreshVideoZOrder((isShrink ? shrinkRemoteSpeakerVideoView : remoteSpeakerVideoView),false);
                    mSccEngine.subscribeVideo(uid, 4, sourceId);
                }
            }

            @Override
            public void onUserVideoStop(int uid, String sourceId) {
                super.onUserVideoStop(uid, sourceId);
                // The view is chosen by the current isShrink value, so it should match the view
                // used when the stream was bound.
                if (isGroup) mSccEngine.removeVideoCanvas(getRemoteVideoView(uid));
                else mSccEngine.removeVideoCanvas(isShrink ? shrinkRemoteSpeakerVideoView : remoteSpeakerVideoView);
            }

            @Override
            public void onLeaveRoom(int result) {
                super.onLeaveRoom(result);
                // Leaving the room always goes through the hang-up path, which itself calls
                // leaveRoom and destroy on the engine.
                signalingHungUp(signalingInfo);
                localUid=0;
            }
        });
        joinChannel(context, signalingInfo, onBase);
    }

    /**
     * Returns the first view whose displayed name equals userId, or null when none matches.
     */
    public RemoteVideoView getRemoteVideoView(String userId) {
        for (RemoteVideoView videoView : remoteVideoViewList) {
            if (videoView.getTVDisplayName().getText().equals(userId)) return videoView;
        }
        return null;
    }

    /**
     * Returns the first view with this uid; views cleared by onUserLeave hold 0.
     */
    private RemoteVideoView getRemoteVideoView(int uid) {
        for (RemoteVideoView videoView : remoteVideoViewList) {
            if (videoView.uid == uid) return videoView;
        }
        return null;
    }

    /**
     * The caller side delegates to the service. The callee side moves the stored remote stream:
     * unsubscribe, drop the old canvas, attach the new one, then subscribe again. This needs
     * onUserVideoStart to have set remoteUid and remoteSourceId first.
     */
    public void reSubscribeVideo(FrameLayout removeCanvas, FrameLayout addOrUpdateCanvas) {
        if (isCallOut) ((CallingServiceImp) callingService).reSubscribeVideo();
        else if (mSccEngine != null) {
            mSccEngine.unsubscribeVideo(remoteUid, remoteSourceId);
            mSccEngine.removeVideoCanvas(removeCanvas);
            mSccEngine.addOrUpdateVideoCanvas(addOrUpdateCanvas,
                    remoteUid, 3, "#000000", remoteSourceId);
            // The shrunk view subscribes with 0 and the full view with 4, the same value
            // onUserVideoStart uses.
            mSccEngine.subscribeVideo(remoteUid, isShrink ? 0 : 4, remoteSourceId);
        }
    }

    /**
     * Signs the request with a fresh UUID nonce and the time in seconds: appToken is the MD5 of
     * the secret, the nonce and curTime joined in that order, so nonce "n" at time 100 hashes the
     * secret followed by "n100".
     */
    private void joinChannel(Context context, SignalingInfo signalingInfo, OnBase onBase) {
        String nonce = UUID.randomUUID().toString();
        long curTime = System.currentTimeMillis() / 1000;
        Parameter parameter = new Parameter()
                .add("roomName", signalingInfo.getInvitation().getRoomID())
                .add("displayName", SharedPreferencesUtil.get(context).getString("userName"))
                .add("appKey", "YOUR_SCC_APP_KEY")
                .add("nonce", nonce)
                .add("curTime", curTime + "")
                .add("appToken", Common.md5("YOUR_SCC_APP_SECRET" + nonce + curTime));
        N.API(NiService.class)
                .CommNI(Constant.APP_RTC_URL + "/api/v1/joinRoom", BaseApp.inst().loginCertificate.imToken, parameter.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(context) {

                    @Override
                    public void onSuccess(ResponseBody json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json.string());
                            // On a non-200 code the server message is shown and onBase hears the
                            // error, as on every failure below.
                            if (jsonObject.getInt("code") != 200) {
                                Toast.makeText(BaseApp.inst().getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                onBase.onError(-1, jsonObject.getString("msg"));
                            } else {
                                String token = jsonObject.getString("token");
                                // The room is joined with uid 0 and the stored user name; a return
                                // of 0 here only means the join request was accepted, and its
                                // result comes later in onJoinRoom.
                                int result = mSccEngine.joinRoom(signalingInfo.getInvitation().getRoomID(), token, 0, SharedPreferencesUtil.get(BaseApp.inst().getApplicationContext()).getString("userName"), null);
                                if (result == 0) {//成功
                                    // The ringtone player is paused and released, onBase is told
                                    // of success and the duration timer starts, all before
                                    // onJoinRoom runs.
                                    MediaPlayerUtil.INSTANCE.pause();
                                    MediaPlayerUtil.INSTANCE.release();
                                    onBase.onSuccess(null);
                                    buildTimer();
                                } else {//失败
                                    Toast.makeText(BaseApp.inst().getApplicationContext(), "接听失败", Toast.LENGTH_SHORT).show();
                                    onBase.onError(result, "接听失败");
                                }
                            }
                        } catch (
                                IOException e) {
                            e.printStackTrace();
                            onBase.onError(-1, e.getMessage());
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                            onBase.onError(-1, e.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Toast.makeText(BaseApp.inst().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        onBase.onError(-1, e.getMessage());
                    }
                });
    }

    /**
     * The receiver field is set to null after unregistering so a second call skips it, but an
     * exception in an earlier step skips the later steps.
     */
    public void unBindView() {
        try {
            if (bluetoothConnectionReceiver != null) {
                BaseApp.inst().unregisterReceiver(bluetoothConnectionReceiver);
                bluetoothConnectionReceiver = null;
            }
            if (mSccEngine != null) mSccEngine.destroy();
            cancelTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes to the engine once it exists, and otherwise to the service that handles the calling
     * side.
     */
    public void setSpeakerphoneOn(boolean on) {
        if (mSccEngine != null) {
            mSccEngine.setLoudspeakerStatus(on);
        } else ((CallingServiceImp) callingService).setLoudspeakerStatus(on);
    }

    public void switchCamera() {
        if (mSccEngine != null) {
            mSccEngine.switchVideoDevice();
        } else ((CallingServiceImp) callingService).switchCamera();
    }

    /**
     * Stops capture and detaches your own canvas, which in a group call is the tile found by your
     * own userName.
     */
    public void closeCamera() {
        if (mSccEngine != null) {
            mSccEngine.stopVideo();
            if (isGroup){
                mSccEngine.removeVideoCanvas(getRemoteVideoView(BaseApp.inst().loginCertificate.userName));
            }else{
                mSccEngine.removeVideoCanvas(localSpeakerVideoView);
            }

        } else ((CallingServiceImp) callingService).closeCamera();
    }

    /**
     * Repeats onJoinRoom's local video setup with the stored localUid, using 2 for group tiles and
     * 4 for the one-to-one view.
     */
    public void startCamera() {
        if (mSccEngine != null) {
            if (isGroup) {
                RemoteVideoView videoView = getRemoteVideoView(BaseApp.inst().loginCertificate.userName);
                mSccEngine.addOrUpdateVideoCanvas(videoView, localUid,
                        2, "#000000", "video-default");
                CallingServiceImp.refreshVideoZOrder(videoView,true);
                mSccEngine.startVideo(2);
            } else {
                mSccEngine.addOrUpdateVideoCanvas(localSpeakerVideoView, localUid,
                        2, "#000000", "video-default");
                CallingServiceImp.refreshVideoZOrder(localSpeakerVideoView,true);
                mSccEngine.startVideo(4);
            }
        } else ((CallingServiceImp) callingService).startCamera();
    }

    /**
     * Goes to the engine when one exists, and otherwise to the service's own mute handling.
     */
    public void setMicrophoneMute(boolean mute) {
        if (mSccEngine != null) {
            mSccEngine.enableLocalAudio(mute);
            if (mute) mSccEngine.startAudio();
            else mSccEngine.stopAudio();
        } else ((CallingServiceImp) callingService).setMicrophoneMute(mute);
    }

    /**
     * Runs asynchronously in a Realm transaction that looks up CallHistory by "id"; a missing row
     * is skipped silently, and the listener's changes are committed with that transaction.
     */
    public void renewalDB(String id, OnRenewalDBListener listener) {
        BaseApp.inst().realm.executeTransactionAsync(realm -> {
            CallHistory callHistory = realm.where(CallHistory.class).equalTo("id", id).findFirst();
            if (callHistory == null) return;
            listener.onRenewal(realm, callHistory);
        });
    }

    public interface OnRenewalDBListener {
        void onRenewal(Realm realm, CallHistory callHistory);
    }

    /**
     * Called by the Bluetooth receiver when a device disconnects, turning the loudspeaker back on.
     */
    public void changeToSpeaker() {
        setSpeakerphoneOn(true);
    }

    private void connectToRoom(SignalingCertificate certificate) {
    }

    /**
     * Called when a Bluetooth device connects, turning the loudspeaker off so audio goes to the
     * headset.
     */
    public void changeToHeadset() {
        setSpeakerphoneOn(false);
    }

    public interface OnParticipantsChangeListener {

    }
}
