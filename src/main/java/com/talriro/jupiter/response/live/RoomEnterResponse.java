/*
 * Bare code and message pair for the room entry call.
 */
package com.talriro.jupiter.response.live;

/**
 * 进入直播间的结果
 */
public class RoomEnterResponse {

    public String code;
    public String msg;
}
