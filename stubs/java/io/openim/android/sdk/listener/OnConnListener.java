// Stand-in for the OpenIM Android SDK: connection-state events, passed to OpenIMClient.initSDK.
package io.openim.android.sdk.listener;

public interface OnConnListener {
    default void onConnecting() {
    }

    default void onConnectSuccess() {
    }

    default void onConnectFailed(long code, String error) {
    }

    default void onKickedOffline() {
    }

    default void onUserTokenExpired() {
    }
}
