/*
 * Plain mutable pair of a user id and its meeting role type.
 */
package com.talriro.jupiter.bean;

/**
 * 群成员的会议角色，序列化后整表发给服务端
 */
public class UserRoleBean {

    public long uid;
    public int meetingRoleType;

    public UserRoleBean(long uid, int meetingRoleType) {
        this.uid = uid;
        this.meetingRoleType = meetingRoleType;
    }
}
