/*
 * Member uid, affiliation code and nickname as plain public fields.
 */
package com.talriro.jupiter.response;

/**
 * 群成员
 */
public class JGroupMember {

    public long uid;
    public int affiliation;
    public String nickName;
}
