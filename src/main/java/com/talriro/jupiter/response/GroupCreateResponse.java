/*
 * Server code and message, with gid carrying the new group's id.
 */
package com.talriro.jupiter.response;

/**
 * 建群结果
 */
public class GroupCreateResponse {

    public String code;
    public String msg;
    public long gid;
}
