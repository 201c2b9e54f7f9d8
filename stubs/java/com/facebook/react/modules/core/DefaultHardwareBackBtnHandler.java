// Stand-in for React Native's DefaultHardwareBackBtnHandler: the host's fallback when JS does not handle back.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
