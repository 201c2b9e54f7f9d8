/*
 * Receives the id of the group the current user joined.
 */
package com.talriro.jupiter.callback.system;

/**
 * 有新群（自己被加入群）
 */
public interface OnGroupAddListener {

    void onGroupAdd(long gid);
}
