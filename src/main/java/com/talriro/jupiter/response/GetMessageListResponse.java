/*
 * Holder for a list of WDMessage entries from a history query.
 */
package com.talriro.jupiter.response;

import com.talriro.jupiter.client.WDMessage;

import java.util.List;

/**
 * 群聊历史消息，按时间从新到旧
 */
public class GetMessageListResponse {

    public List<WDMessage> list;
}
