/*
 * Group message kinds; WDMessage.MessageBuilder stores getValue() in the message's type field.
 */
package com.talriro.jupiter.core;

/**
 * 消息类型
 */
public enum MsgType {
    TYPE_TXT(1), TYPE_ANNOUNCE(8);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
