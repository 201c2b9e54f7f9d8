/*
 * One notice: group, message id, requesting user, operation code, reason and request time.
 */
package com.talriro.jupiter.response;

/**
 * 群系统通知（申请、邀请、会控通知等）
 */
public class JGroupNoticeSystemMsg {

    public long gid;
    public long msgId;
    public long requestUserId;
    public int operation;
    public String requestReason;
    public long requestTime;
}
