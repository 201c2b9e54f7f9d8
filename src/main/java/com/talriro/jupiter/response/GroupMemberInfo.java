/*
 * Plain holder for one group member. GroupMemberInfoParser fills it by hand and never sets sort or
 * meetingRoleType; customFields keeps arbitrary JSON.
 */
package com.talriro.jupiter.response;

import com.google.gson.JsonObject;

public class GroupMemberInfo {

    public long gid;
    public long uid;
    public int affiliation;
    public int receState;
    public String imgUrl;
    public int isDeleted;
    public String userNickName;
    public long joinTs;

    public String nickName;
    public long silenceUntil;
    public int sort;

    public int meetingRoleType;

    public JsonObject customFields;

}
