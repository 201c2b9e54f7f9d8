/*
 * Member count and member limit, the same shape as JGroupMemberCountInfo.
 */
package com.talriro.jupiter.response;

/**
 * 群的关系型面板信息
 */
public class RelationshipGroupInfo {

    public int memberCount;
    public int memberLimit;
}
