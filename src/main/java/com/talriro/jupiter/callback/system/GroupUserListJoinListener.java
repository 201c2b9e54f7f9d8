/*
 * Called once per join notice with the group id and every joined uid.
 */
package com.talriro.jupiter.callback.system;

import java.util.List;

/**
 * 一次入群通知中加入的全部成员
 */
public interface GroupUserListJoinListener {

    void onGroupUserListJoin(long gid, List<Long> uidList);
}
