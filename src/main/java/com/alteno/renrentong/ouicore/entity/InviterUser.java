/*
 * Serializable, so it can travel inside a serialized MeetingInfo list; both fields are public and
 * may be null.
 */
package com.alteno.renrentong.ouicore.entity;

import java.io.Serializable;

/**
 * 会议邀请的一个接收方：groupID 不为空时发到该群，否则发给用户 recvID
 */
public class InviterUser implements Serializable {
    public String recvID;
    public String groupID;
}
