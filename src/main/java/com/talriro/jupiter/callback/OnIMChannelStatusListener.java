/*
 * Receives each channel state change with an extra numeric value.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.constant.ChannelStatus;

/**
 * 通道（与聊天服务器的连接）状态监听
 */
public interface OnIMChannelStatusListener {

    void onChannelStatus(ChannelStatus channelStatus, long extra);
}
