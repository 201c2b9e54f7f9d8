/*
 * Connection stages that WDManager posts to channel status listeners, each carrying a fixed
 * integer.
 */
package com.talriro.jupiter.constant;

/**
 * 通道状态，值越大越接近可用：小于 LOGINED 时不能收发消息
 */
public enum ChannelStatus {
    DISCONNECTED(0), CONNECTING(1), CONNECTED(2), LOGINED(3);

    private final int val;

    ChannelStatus(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
