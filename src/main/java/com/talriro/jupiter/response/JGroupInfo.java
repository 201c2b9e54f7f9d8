/*
 * Group id, display name and member count as plain public fields.
 */
package com.talriro.jupiter.response;

/**
 * 本地群信息
 */
public class JGroupInfo {

    public long gid;
    public String name;
    public int memberCount;
}
