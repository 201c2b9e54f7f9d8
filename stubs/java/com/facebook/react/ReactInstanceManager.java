// Stand-in for React Native's ReactInstanceManager: a pure-Java host with no JS engine. It builds
// the ReactApplicationContext, registers the packages' native modules in it and tracks the
// resumed activity and its back-button handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private ReactApplicationContext reactContext;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = new ArrayList<>(packages);
    }

    /** Creates the context on first call (synchronously) and registers every package's modules. */
    public synchronized ReactContext getCurrentReactContext() {
        if (reactContext == null) {
            ReactApplicationContext context = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                List<NativeModule> modules = reactPackage.createNativeModules(context);
                if (modules == null) {
                    continue;
                }
                for (NativeModule module : modules) {
                    context.registerNativeModule(module);
                }
            }
            reactContext = context;
        }
        return reactContext;
    }

    public synchronized void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        backBtnHandler = handler;
        getCurrentReactContext();
        reactContext.setCurrentActivity(activity);
    }

    public synchronized void onHostPause(Activity activity) {
        clearIfCurrent(activity);
    }

    public synchronized void onHostDestroy(Activity activity) {
        clearIfCurrent(activity);
    }

    /** JS never handles back here, so the default handling of the resumed host runs at once. */
    public void onBackPressed() {
        DefaultHardwareBackBtnHandler handler;
        synchronized (this) {
            handler = backBtnHandler;
        }
        if (handler != null) {
            handler.invokeDefaultOnBackPressed();
        }
    }

    private void clearIfCurrent(Activity activity) {
        if (reactContext == null) {
            return;
        }
        Activity current = reactContext.getCurrentActivity();
        if (activity == null || current == null || current == activity) {
            reactContext.setCurrentActivity(null);
            backBtnHandler = null;
        }
    }
}
