/*
 * Group chat message that is either built locally for sending or filled by Gson from pushed JSON,
 * and turned back into JSON by toString for the service. Fields are package-private so that
 * WDManager can set id, ts, status and toUidList directly; readers use the getters.
 */
package com.talriro.jupiter.client;

import com.google.gson.Gson;
import com.talriro.jupiter.core.MsgType;

import java.util.List;

/**
 * 群聊消息。服务端下发或拉取到的消息都是已发送成功的；本端发送中的消息状态为 SENDING。
 */
public class WDMessage {

    public enum MsgStatus {
        SENDING(1), SEND_SUCCESS(2), SEND_FAILED(3);

        private final int value;

        MsgStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    long id;
    long gid;
    long sid;
    int type;
    String content;
    String attachment;
    String extension;
    /** 定向消息的接收者，空为群内所有人 */
    List<Long> toUidList;
    long ts;
    /**
     * Defaults to SEND_SUCCESS, so a message that Gson builds from JSON without a status field
     * reads as sent; WDManager sets SENDING before sending.
     */
    int status = MsgStatus.SEND_SUCCESS.getValue();
    SenderUserInfoVO senderUserProfile;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public long getGid() {
        return gid;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAttachment() {
        return attachment;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public int getStatus() {
        return status;
    }

    public SenderUserInfoVO getSenderUserProfile() {
        return senderUserProfile;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static final class MessageBuilder {

        public static WDMessage build(MsgType type, String content, long gid, long sid, String attachment, String extension) {
            WDMessage message = new WDMessage();
            message.type = type.getValue();
            message.content = content;
            message.gid = gid;
            message.sid = sid;
            message.attachment = attachment;
            message.extension = extension;
            return message;
        }
    }
}
