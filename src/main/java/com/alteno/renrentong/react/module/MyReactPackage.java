/*
 * Registers the app's seven native modules with React Native, each reachable from JavaScript by
 * the name its getName returns and all built on the same ReactApplicationContext. No custom view
 * managers are provided, so the view list is empty.
 */
package com.alteno.renrentong.react.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList gives a fixed-size list, so adding a module means adding an argument to
        // this call.
        return Arrays.asList(
                new MyIntentModule(reactContext),
                new GroupApplicationModule(reactContext),
                new ScanBridge(reactContext),
                new LoginBridge(reactContext),
                new VPNModule(reactContext),
                new MsgRNCall(reactContext),
                new MeetingModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
