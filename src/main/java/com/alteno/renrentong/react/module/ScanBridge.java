/*
 * Connects JavaScript to the scanning screen and carries scan results back. startScan launches
 * PermissionActivity and, when it returns, answers with the string stored under result in the
 * isLogin preferences. setResultScan parks a JS callback in a static field that sendResultToRN
 * answers once, and sendScanData emits a result event to JS listeners. The static fields let other
 * native code reach JS without a module instance, using the context of the most recently
 * constructed ScanBridge.
 */
package com.alteno.renrentong.react.module;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alteno.renrentong.ui.scan.PermissionActivity;
import com.alteno.renrentong.util.StartForResultManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ScanBridge extends ReactContextBaseJavaModule {
    /**
     * Holds at most one pending JS callback; a second setResultScan replaces the first, which then
     * never receives a result.
     */
    private static Callback mCallback;
    /**
     * Static and overwritten by each constructor call, so the static senders use the latest React
     * context; it is null until a ScanBridge is built.
     */
    static ReactApplicationContext mContext;
    private static Promise mPromise;
    private static String scanMsg;

    public ScanBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @ReactMethod
    public void startScan(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                StartForResultManager.get().from(getCurrentActivity())
                        .to(PermissionActivity.class)
                        .startForResult((resultCode, result) -> {
                            //返回后读取保存的扫描结果
                            try{
                                // The scan result is read from the isLogin preferences file under
                                // result, so it must be stored there before PermissionActivity
                                // finishes; a missing value gives an empty string.
                                callback.invoke(mContext.getSharedPreferences("isLogin", Context.MODE_PRIVATE)
                                        .getString("result", ""));
                            }catch (Exception e){
                                callback.invoke("");
                            }
                        });
            });
        } else {
            callback.invoke("");
        }
    }

    @ReactMethod
    public void setResultScan(Callback callback) {
        mCallback = callback;
    }

    public static void sendResultToRN(String result) {
        Log.d("+++++++++++++++", "sendResultToRN  result..." + result);
        // The callback is taken and cleared before it is invoked, since a JS callback may be
        // invoked only once; a second sendResultToRN without a new setResultScan does nothing.
        Callback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            callback.invoke(result);
        }
    }

    public static void sendScanData(String data) {
        ScanBridge nativeModule = mContext.getNativeModule(ScanBridge.class);
        // Emits on the global device event emitter under the event name result, so JS must
        // subscribe to result to receive data.
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("result", data);
    }

    @Override
    public String getName() {
        return "ScanBridge";
    }
}
