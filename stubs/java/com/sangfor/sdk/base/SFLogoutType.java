// Stand-in for the Sangfor VPN SDK's logout type: why a VPN session ended, as passed to SFLogoutListener.
package com.sangfor.sdk.base;

public enum SFLogoutType {
    LOGOUT_TYPE_USER
}
