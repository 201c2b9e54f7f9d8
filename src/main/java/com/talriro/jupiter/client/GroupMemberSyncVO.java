/*
 * Serializable holder for a sender's group membership, filled in place from an org.json object.
 */
package com.talriro.jupiter.client;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 消息发送者在群（直播间）中的成员信息
 */
public class GroupMemberSyncVO implements Serializable {

    public long gid;
    public long uid;
    public String nickName;
    public int affiliation;

    /**
     * Absent keys yield 0, or an empty nickName, through the opt getters; returns this for
     * chaining.
     */
    public GroupMemberSyncVO parse(JSONObject obj) {
        gid = obj.optLong("gid");
        uid = obj.optLong("uid");
        nickName = obj.optString("nickName");
        affiliation = obj.optInt("affiliation");
        return this;
    }
}
