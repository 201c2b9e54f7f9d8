/*
 * Receives the group id and the uid of one joined member.
 */
package com.talriro.jupiter.callback.system;

/**
 * 群成员加入，每个成员回调一次
 */
public interface OnGroupUserAddListener {

    void onGroupUserAdd(long gid, long uid);
}
