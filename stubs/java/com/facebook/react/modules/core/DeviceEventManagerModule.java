// Stand-in for React Native's DeviceEventManagerModule: only its JS-side event emitter interface is used.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    /** Sends a device event to JS; the stand-in context records it (ReactContext.getEmittedEvents). */
    public interface RCTDeviceEventEmitter {

        void emit(String eventName, Object data);
    }
}
