// Stand-in for React Native's ReactContextBaseJavaModule: base of the app's native modules.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    @Override
    public abstract String getName();

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactApplicationContext;
    }

    /** The activity the host last resumed, or null. */
    protected final Activity getCurrentActivity() {
        return reactApplicationContext.getCurrentActivity();
    }
}
