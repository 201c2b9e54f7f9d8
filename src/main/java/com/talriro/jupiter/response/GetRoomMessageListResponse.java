/*
 * Holder for a list of WDRoomMessage entries from a room history query.
 */
package com.talriro.jupiter.response;

import com.talriro.jupiter.response.live.WDRoomMessage;

import java.util.List;

/**
 * 直播间历史消息，按时间从新到旧
 */
public class GetRoomMessageListResponse {

    public List<WDRoomMessage> list;
}
