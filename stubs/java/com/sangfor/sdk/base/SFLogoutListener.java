// Stand-in for the Sangfor VPN SDK's SFLogoutListener: told when the VPN session has ended.
package com.sangfor.sdk.base;

@FunctionalInterface
public interface SFLogoutListener {

    void onLogout(SFLogoutType type, SFBaseMessage message);
}
