/*
 * Lets JavaScript log in to and out of a VPN through SFUemSDK, reporting each outcome by resolving
 * a promise with true or false; neither method rejects. connectVPN sets an authentication listener
 * on the SDK singleton and then starts password authentication. disconnectVPN registers a one-shot
 * logout listener before calling logout.
 */
package com.alteno.renrentong.react.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.sangfor.sdk.SFUemSDK;
import com.sangfor.sdk.base.SFAuthResultListener;
import com.sangfor.sdk.base.SFAuthType;
import com.sangfor.sdk.base.SFBaseMessage;
import com.sangfor.sdk.base.SFLogoutListener;

public class VPNModule extends ReactContextBaseJavaModule {
    ReactApplicationContext mContext;

    public VPNModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @ReactMethod
    public void connectVPN(String serverUrl, String username, String password, Promise promise){
        try {
            //调用深信服认证
            SFUemSDK.getInstance().setAuthResultListener(new SFAuthResultListener() {
                @Override
                public void onAuthSuccess(SFBaseMessage sfBaseMessage) {
                    promise.resolve(true);
                }

                @Override
                public void onAuthFailed(SFBaseMessage sfBaseMessage) {
                    promise.resolve(false);
                }

                @Override
                public void onAuthProgress(SFAuthType sfAuthType, SFBaseMessage sfBaseMessage) {
                    // A progress callback resolves false, so if it arrives before success or
                    // failure, JS sees false.
                    promise.resolve(false);
                }
            });
            //  用密码认证
            SFUemSDK.getInstance().startPasswordAuth(serverUrl, username, password);
        }catch (Exception e){
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void disconnectVPN(Promise promise){
        //调用深信服断联
        try {
            // The one-element array lets the lambda refer to itself, so it can unregister after
            // the first logout notification.
            final SFLogoutListener[] holder = new SFLogoutListener[1];
            holder[0] = (sfLogoutType, sfBaseMessage) -> {
                SFUemSDK.getInstance().unregisterLogoutListener(holder[0]);
                promise.resolve(true);
            };
            // The listener is registered before logout so that a notification delivered during
            // logout is not missed.
            SFUemSDK.getInstance().registerLogoutListener(holder[0]);
            SFUemSDK.getInstance().logout();
        }catch (Exception e){
            promise.resolve(false);
        }
    }

    @Override
    public String getName() {
        return "VPNModule";
    }
}
