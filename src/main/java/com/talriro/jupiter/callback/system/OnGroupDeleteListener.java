/*
 * Receives the id of the group the current user left.
 */
package com.talriro.jupiter.callback.system;

/**
 * 自己退出或被移出群
 */
public interface OnGroupDeleteListener {

    void onGroupDelete(long gid);
}
