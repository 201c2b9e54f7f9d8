/*
 * Exposes device-unlock checks to JavaScript: whether fingerprints are enrolled, a fingerprint
 * prompt, whether a device screen lock can be used, and a pattern login screen. Most methods
 * answer a single JS callback with either the string "success" or a message string. loginPattern
 * instead returns whatever is stored under result in the loginPattern preferences after
 * PatternActivity closes. The prompt and the pattern screen are started on the current Activity's
 * UI thread, and the biometric prompt requires that Activity to be a FragmentActivity.
 */
package com.alteno.renrentong.react.module;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.alteno.renrentong.ui.login.PatternActivity;
import com.alteno.renrentong.util.StartForResultManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoginBridge extends ReactContextBaseJavaModule {

    /**
     * Kept so preferences can be read after the pattern screen returns, independent of which
     * Activity is current.
     */
    ReactApplicationContext mContext;

    public LoginBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }


    //是否支持进行指纹识别
    @ReactMethod
    public void isBiometricSupported(Callback callback) {
        // Uses the platform FingerprintManager rather than the androidx BiometricManager, so other
        // biometrics do not count here; a null current Activity throws before any callback.
        FingerprintManager fingerprintManager = (FingerprintManager) getCurrentActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        //检测硬件是否支持,并且已经录入指纹
        if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
            callback.invoke("success");
        } else {
            callback.invoke("用户未注册指纹");
        }
    }

    //指纹解锁验证
    @ReactMethod
    public void loginWithBiometric(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {

            // 在 runOnUiThread 中执行 UI 操作
            activity.runOnUiThread(() -> {
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("指纹识别")
                        .setSubtitle("请验证你的指纹")
                        .setNegativeButtonText("取消")
                        .build();

                // A fresh single-thread executor per prompt delivers the authentication callbacks,
                // so callback.invoke runs off the UI thread; it is shut down after an error or a
                // success.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // JS callbacks may be invoked only once, so only the first outcome is reported.
                AtomicBoolean replied = new AtomicBoolean(false);
                // The cast requires a FragmentActivity; any other Activity throws
                // ClassCastException inside the UI-thread runnable.
                BiometricPrompt biometricPrompt = new BiometricPrompt((FragmentActivity) activity, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        if (replied.compareAndSet(false, true)) {
                            callback.invoke(errString);
                        }
                        // Shutdown follows every terminal outcome even when a reply was already
                        // sent, e.g. a rejected finger that replied first, followed by the user
                        // cancelling.
                        executor.shutdown();
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        if (replied.compareAndSet(false, true)) {
                            callback.invoke("success");
                        }
                        executor.shutdown();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        // A single rejected finger does not end the prompt, which keeps listening;
                        // if this reply comes first it is the only one JS receives, and a later
                        // success or error is dropped.
                        if (replied.compareAndSet(false, true)) {
                            callback.invoke("认证失败后的操作");
                        }
                    }
                });
                //执行指纹认证
                biometricPrompt.authenticate(promptInfo);
            });
        }
    }

    //判断手机是否支持手势密码
    @ReactMethod
    public void isloginPattern(Callback callback) {
        Activity activity = getCurrentActivity();
        String manufacturer = Build.MANUFACTURER;
        if (activity != null) {
            // Build.MANUFACTURER is compared exactly and case-sensitively, so only the value OPPO
            // takes this branch.
            if(manufacturer.equals("OPPO")) {
                // On this branch, enrolled fingerprints or any biometric that passes
                // isFaceRecognitionRegistered yields a retry message instead of a screen-lock
                // check.
                FingerprintManager fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                    //OPPO手机开启指纹识别,需要关闭
                    callback.invoke("用户开启指纹识别，请重试");
                } else if (isFaceRecognitionRegistered(activity)) {
                    //OPPO手机开启人脸识别
                    callback.invoke("用户开启人脸识别，请重试");
                } else {
                    //oppo手机 判断是否支持手势密码
                    KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                    // createConfirmDeviceCredentialIntent returns null when no secure lock screen
                    // is set, which is how support is detected here; the intent itself is never
                    // started.
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("验证身份", "请解锁设备");
                    if (intent != null) {
                        callback.invoke("success");
                    } else {
                        callback.invoke("该设备不支持锁屏");
                    }
                }
            }else{
                // Other manufacturers go straight to the screen-lock check, whatever biometrics
                // are enrolled.
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("验证身份", "请解锁设备");
                if (intent != null) {
                    callback.invoke("success");
                } else {
                    callback.invoke("该设备不支持锁屏");
                }
            }
        }

    }
    private boolean isFaceRecognitionRegistered(Context context) {
        // True for any biometric that BiometricManager reports as usable, not only a face.
        return BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    //进行手势密码解锁
    @ReactMethod
    public void loginPattern(Callback callback) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // getCurrentActivity is read again inside the runnable, so the screen launches
                // from whichever Activity is current when the UI thread runs it.
                StartForResultManager.get().from(getCurrentActivity())
                        .to(PatternActivity.class)
                        .startForResult((resultCode, result) -> {
                            try{
                                // resultCode and result are ignored; the answer is the string
                                // stored under result in the loginPattern preferences, or an empty
                                // string when none is stored.
                                callback.invoke(mContext.getSharedPreferences("loginPattern", Context.MODE_PRIVATE)
                                        .getString("result", ""));
                            }catch (Exception e){
                                callback.invoke("");
                            }
                        });
            });
        } else {
            // No current Activity yields an empty string, the same value as a missing stored
            // result.
            callback.invoke("");
        }
    }

    @Override
    public String getName() {
        return "LoginBridge";
    }

}
