/*
 * Bare code and message pair returned by the announcement update.
 */
package com.talriro.jupiter.response;

/**
 * 更新群公告的结果
 */
public class UpdateGroupAnnouncementResponse {

    public String code;
    public String msg;
}
