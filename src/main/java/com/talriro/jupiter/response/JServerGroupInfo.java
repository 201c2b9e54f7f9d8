/*
 * Server-side group id, name and free-text introduction field.
 */
package com.talriro.jupiter.response;

/**
 * 服务端群信息；会议把分组信息（JSON）存放在 introduction 中
 */
public class JServerGroupInfo {

    public long gid;
    public String name;
    public String introduction;
}
