/*
 * Serializable meeting invitation whose times stay unparsed strings; the recipient list needs a
 * serializable List implementation for Java serialization to succeed.
 */
package com.alteno.renrentong.ouicore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 会议邀请（自定义消息 905 的 data）：会议名称、起止时间、会议号，以及要发给的用户和群
 */
public class MeetingInfo implements Serializable {
    public String meetingName;
    public String startTime;
    public String endTime;
    public String meetingID;
    public List<InviterUser> inviterUserIDs;
}
