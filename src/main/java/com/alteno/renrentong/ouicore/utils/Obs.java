/*
 * Provides one process-wide java.util.Observable. Senders wrap data in Message with an int tag, so
 * observers can pick out what concerns them.
 */
package com.alteno.renrentong.ouicore.utils;

import java.util.Observable;

/**
 * 全局消息分发，观察者按 Message.tag 区分消息
 */
public class Obs extends Observable {
    private static final Obs instance = new Obs();

    public static Obs inst() {
        return instance;
    }

    public static class Message {
        /**
         * Observers compare tag to choose messages. object carries any payload and may be null.
         */
        public final int tag;
        public final Object object;

        public Message(int tag, Object object) {
            this.tag = tag;
            this.object = object;
        }
    }
}
