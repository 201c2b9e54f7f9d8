/*
 * Holds the group part of a group-info notification: the group id, the group name and the
 * announcement text, which getNotification returns.
 */
package com.alteno.renrentong.ouicore.entity;

import java.io.Serializable;

/**
 * 群资料通知的群信息部分，notification 为群公告
 */
public class NotificationContent implements Serializable {
    public String groupID;
    public String groupName;
    public String notification;

    public String getNotification() {
        return notification;
    }
}
