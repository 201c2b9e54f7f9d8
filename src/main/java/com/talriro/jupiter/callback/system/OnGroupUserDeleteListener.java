/*
 * Receives the group id and the uid of the member who left.
 */
package com.talriro.jupiter.callback.system;

/**
 * 群成员退出或被移除
 */
public interface OnGroupUserDeleteListener {

    void onGroupUserDelete(long gid, long uid);
}
