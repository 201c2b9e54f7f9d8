/*
 * Receives the group id and the whole notice object as a JSON string.
 */
package com.talriro.jupiter.callback.system;

/**
 * 群成员信息、角色或扩展属性变更，content 为通知内容
 */
public interface OnGroupUserUpdateListener {

    void onGroupUserUpdate(long gid, String content);
}
