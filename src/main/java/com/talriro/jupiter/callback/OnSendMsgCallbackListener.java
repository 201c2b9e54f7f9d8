/*
 * Reports an outgoing message's creation and its status and progress updates. It also reports
 * success, or failure with an error code and message.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDMessage;

/**
 * 发送消息的过程回调，在主线程回调
 */
public interface OnSendMsgCallbackListener {

    void onMessageCreated(WDMessage wdMessage);

    void onSendStatusUpdate(int status, int progress);

    void onSendSuccess(WDMessage wdMessage);

    void onSendFailed(WDMessage wdMessage, int errorCode, String errorMessage);
}
