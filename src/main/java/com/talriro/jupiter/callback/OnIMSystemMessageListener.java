/*
 * Receives each system message wrapped as a WDSystemMessage.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDSystemMessage;

/**
 * 系统消息（群通知、被踢下线等）监听
 */
public interface OnIMSystemMessageListener {

    void onSystemMessageReceived(WDSystemMessage systemMessage);
}
