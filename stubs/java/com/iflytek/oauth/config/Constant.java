// Stand-in for the iFlytek SSO SDK's config.Constant: the settings EduOauthV2.registInstance writes (passport server, app key, theme).
package com.iflytek.oauth.config;

public class Constant {

    /** Base address of the sign-in (passport) server. */
    public static String PASSPORT = "";
    public static String APPKEY = "";
    public static String themeType = "";

    /** Broadcast action the login page sends when a login ends. */
    public static final String ACTION_LOGIN_COMPLETE = "ACTION_LOGIN_COMPLETE";

    private Constant() {
    }
}
