/*
 * Code and message alongside the long id and ts fields.
 */
package com.talriro.jupiter.response.live;

/**
 * 直播间发消息的结果：服务端分配的消息 id 与时间
 */
public class RoomSendMessageResponse {

    public String code;
    public String msg;
    public long id;
    public long ts;
}
