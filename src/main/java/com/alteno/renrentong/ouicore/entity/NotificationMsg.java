/*
 * Wraps the group part of a group notification in one serializable field, group.
 */
package com.alteno.renrentong.ouicore.entity;

import java.io.Serializable;

/**
 * 群资料变更通知（群公告），从通知消息的内容解析
 */
public class NotificationMsg implements Serializable {
    public NotificationContent group;
}
