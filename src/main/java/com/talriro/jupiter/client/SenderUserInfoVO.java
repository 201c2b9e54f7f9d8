/*
 * Serializable holder for a message sender's uid and nickname, filled in place from an org.json
 * object.
 */
package com.talriro.jupiter.client;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 消息发送者的用户信息
 */
public class SenderUserInfoVO implements Serializable {

    public long uid;
    public String nickName;

    public String getNickName() {
        return nickName;
    }

    /**
     * Missing keys leave uid at 0 and nickName empty.
     */
    public SenderUserInfoVO parse(JSONObject obj) {
        uid = obj.optLong("uid");
        nickName = obj.optString("nickName");
        return this;
    }
}
