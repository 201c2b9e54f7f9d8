/*
 * Realm model for one call record: the five-argument constructor fills identity, peer, media type,
 * direction and start time, and the outcome fields are set later through setters, starting at
 * false, 0 and 0.
 */
package com.alteno.renrentong.ouicore.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 通话记录（Realm），主键为房间号与发起时间拼接（见 CallingVM.buildPrimaryKey）
 */
public class CallHistory extends RealmObject {
    /**
     * Realm enforces uniqueness of this key: an insert with an existing id throws, while
     * copyToRealmOrUpdate replaces the stored record.
     */
    @PrimaryKey
    private String id;
    /**
     * 对方的用户 ID
     */
    private String userID;
    /**
     * "audio" 或 "video"
     */
    private String type;
    /**
     * 是否为来电
     */
    private boolean incomingCall;
    /**
     * 是否接通
     */
    private boolean success;
    /**
     * 未接通的原因：0 无，1 取消，3 拒绝，4 无应答
     */
    private int failedState;
    /**
     * 发起时间，毫秒
     */
    private long date;
    /**
     * 通话时长，秒
     */
    private int duration;

    /**
     * Realm needs a public no-argument constructor to create instances when reading.
     */
    public CallHistory() {
    }

    public CallHistory(String id, String userID, String type, boolean incomingCall, long date) {
        this.id = id;
        this.userID = userID;
        this.type = type;
        this.incomingCall = incomingCall;
        this.date = date;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getFailedState() {
        return failedState;
    }

    public void setFailedState(int failedState) {
        this.failedState = failedState;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
