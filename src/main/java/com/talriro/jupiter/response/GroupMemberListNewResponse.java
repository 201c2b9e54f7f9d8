/*
 * Wraps a list of group member records under the key list.
 */
package com.talriro.jupiter.response;

import java.util.List;

public class GroupMemberListNewResponse {
    public List<GroupMemberInfo> list;
}
