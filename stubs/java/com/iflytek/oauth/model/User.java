// Stand-in for the iFlytek SSO SDK's model.User: a signed-in user's login name and ticket-granting ticket (TGT).
package com.iflytek.oauth.model;

public class User {

    private final String loginName;
    private final String tgt;

    public User(String loginName, String tgt) {
        this.loginName = loginName == null ? "" : loginName;
        this.tgt = tgt == null ? "" : tgt;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getTgt() {
        return tgt;
    }
}
