/*
 * Plain holder wrapping a list of JGroupMember records.
 */
package com.talriro.jupiter.response;

import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberListResponse {

    public List<JGroupMember> list;
}
