/*
 * Mutable wrapper around one SDK group-member record; the field is public and can be replaced
 * after construction.
 */
package com.alteno.renrentong.ouicore.entity;

import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * 列表中的一位群成员。groupID 为空的是操作格（添加、移除），roleLevel 存放其图标
 */
public class ExGroupMemberInfo {
    public GroupMembersInfo groupMembersInfo;

    public ExGroupMemberInfo(GroupMembersInfo groupMembersInfo) {
        this.groupMembersInfo = groupMembersInfo;
    }
}
