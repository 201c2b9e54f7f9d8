/*
 * Gives a read-only view of the synced login state. With no setters, the three fields keep false,
 * null and null unless something outside these methods fills them.
 */
package com.alteno.renrentong.ouicore.entity;

/**
 * RN 端同步过来的登录状态：{"isLogin":true,"userId":"..","token":".."}
 */
public class UserInfo {
    private boolean isLogin;
    private String userId;
    private String token;

    public boolean isIsLogin() {
        return isLogin;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
