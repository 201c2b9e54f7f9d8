/*
 * Current member count beside the group's member limit, as plain ints.
 */
package com.talriro.jupiter.response;

/**
 * 群成员数与上限
 */
public class JGroupMemberCountInfo {

    public int memberCount;
    public int memberLimit;
}
