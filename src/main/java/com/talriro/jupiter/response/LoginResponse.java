/*
 * Server code and message, with uid holding the logged-in user's id.
 */
package com.talriro.jupiter.response;

/**
 * 登录结果
 */
public class LoginResponse {

    public String code;
    public String msg;
    public long uid;
}
