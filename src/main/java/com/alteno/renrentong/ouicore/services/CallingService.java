/*
 * Declares the callbacks that an ARouter-provided call service implements. There is one per
 * signaling event, and each receives the SDK's SignalingInfo for the invitation.
 */
package com.alteno.renrentong.ouicore.services;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.openim.android.sdk.models.SignalingInfo;

/**
 * 音视频通话服务（ARouter 路由 /core/CallingServiceImp），处理收到的通话信令
 */
public interface CallingService extends IProvider {

    void onReceiveNewInvitation(SignalingInfo signalingInfo);

    void onInviteeAccepted(SignalingInfo signalingInfo);

    void onInviteeRejected(SignalingInfo signalingInfo);

    void onInvitationCancelled(SignalingInfo signalingInfo);

    void onHangup(SignalingInfo signalingInfo);

    void onInviteeAcceptedByOtherDevice(SignalingInfo signalingInfo);
}
