/*
 * Receives each live-room message as a WDRoomMessage.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.response.live.WDRoomMessage;

/**
 * 直播间（问答、公告）消息接收监听
 */
public interface OnRoomMessageListener {

    void onRoomMessageReceived(WDRoomMessage message);
}
