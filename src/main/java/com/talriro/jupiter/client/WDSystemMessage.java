/*
 * Immutable system notice carrying a kind and raw content. Only code in this package can create
 * one, and WDManager.onSystemMessage checks the kind before passing the notice to listeners.
 */
package com.talriro.jupiter.client;

/**
 * 系统消息：类型与通知内容（JSON）
 */
public class WDSystemMessage {

    public enum SystemMsgType {
        /** 同一账号在别处登录，本连接被踢下线 */
        UserKickedOff,
        GroupUserJoinNotice,
        GroupUserQuitNotice,
        GroupUserInfoChangeNotice,
        GroupUserRoleNotice,
        GroupUserExtendPropertyNotice,
        /** 申请、邀请及会控等群系统通知 */
        GroupApplyMsgNotice,
        /** 群名称、介绍、公告或禁言状态变更 */
        GroupInfoChangeNotice
    }

    private final SystemMsgType systemMsgType;
    private final String content;

    /**
     * Neither argument is checked, so a null kind or content passes straight to listeners.
     */
    WDSystemMessage(SystemMsgType systemMsgType, String content) {
        this.systemMsgType = systemMsgType;
        this.content = content;
    }

    public SystemMsgType getSystemMsgType() {
        return systemMsgType;
    }

    public String getContent() {
        return content;
    }
}
