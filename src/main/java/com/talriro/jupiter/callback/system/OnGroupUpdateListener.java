/*
 * Receives only the group id, so details must be fetched separately.
 */
package com.talriro.jupiter.callback.system;

/**
 * 群信息（名称、介绍、公告、禁言）变更
 */
public interface OnGroupUpdateListener {

    void onGroupUpdate(long gid);
}
