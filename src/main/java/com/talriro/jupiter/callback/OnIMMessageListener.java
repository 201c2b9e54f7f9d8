/*
 * Receives each incoming group chat message as a WDMessage.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDMessage;

/**
 * 群聊消息接收监听
 */
public interface OnIMMessageListener {

    void onMessageReceived(WDMessage message);
}
