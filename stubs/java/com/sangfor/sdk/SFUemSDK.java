// Stand-in for the Sangfor VPN SDK's SFUemSDK: no VPN gateway exists here, so password auth always fails through SFAuthResultListener.onAuthFailed and logout reports through the registered SFLogoutListeners, both on the main looper.
package com.sangfor.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sangfor.sdk.base.SFAuthResultListener;
import com.sangfor.sdk.base.SFBaseMessage;
import com.sangfor.sdk.base.SFLogoutListener;
import com.sangfor.sdk.base.SFLogoutType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Results are posted to the main looper, so a listener set right after the start call (as
 * VPNModule does) still hears them. A result that finds no listener waits for the next one that
 * is set or registered.
 */
public class SFUemSDK {

    /** Error code of a failed auth: the gateway could not be reached. */
    public static final int ERROR_SERVER_UNREACHABLE = -1;
    /** Error code of a failed auth: server address, user name or password missing. */
    public static final int ERROR_INVALID_ARGUMENT = -2;

    private static final SFUemSDK INSTANCE = new SFUemSDK();

    private final Set<SFLogoutListener> logoutListeners = new LinkedHashSet<>();
    private SFAuthResultListener authResultListener;
    private SFBaseMessage pendingAuthFailure;
    private SFBaseMessage pendingLogout;

    private SFUemSDK() {
    }

    public static SFUemSDK getInstance() {
        return INSTANCE;
    }

    public void startPasswordAuth(String serverUrl, String userName, String password) {
        final SFBaseMessage failure;
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            failure = new SFBaseMessage(ERROR_INVALID_ARGUMENT, "VPN认证失败：服务器地址、用户名或密码为空");
        } else {
            failure = new SFBaseMessage(ERROR_SERVER_UNREACHABLE, "VPN认证失败：无法连接服务器 " + serverUrl);
        }
        post(() -> deliverAuthFailure(failure));
    }

    public synchronized void setAuthResultListener(SFAuthResultListener listener) {
        this.authResultListener = listener;
        if (listener != null && pendingAuthFailure != null) {
            final SFBaseMessage failure = pendingAuthFailure;
            pendingAuthFailure = null;
            post(() -> listener.onAuthFailed(failure));
        }
    }

    public void logout() {
        final SFBaseMessage message = new SFBaseMessage(0, "VPN已注销");
        post(() -> deliverLogout(message));
    }

    public synchronized void registerLogoutListener(SFLogoutListener listener) {
        if (listener == null) {
            return;
        }
        logoutListeners.add(listener);
        if (pendingLogout != null) {
            final SFBaseMessage message = pendingLogout;
            pendingLogout = null;
            post(() -> listener.onLogout(SFLogoutType.LOGOUT_TYPE_USER, message));
        }
    }

    public synchronized void unregisterLogoutListener(SFLogoutListener listener) {
        logoutListeners.remove(listener);
    }

    private void deliverAuthFailure(SFBaseMessage failure) {
        SFAuthResultListener listener;
        synchronized (this) {
            listener = authResultListener;
            if (listener == null) {
                pendingAuthFailure = failure;
                return;
            }
        }
        listener.onAuthFailed(failure);
    }

    private void deliverLogout(SFBaseMessage message) {
        List<SFLogoutListener> listeners;
        synchronized (this) {
            if (logoutListeners.isEmpty()) {
                pendingLogout = message;
                return;
            }
            listeners = new ArrayList<>(logoutListeners);
        }
        for (SFLogoutListener listener : listeners) {
            listener.onLogout(SFLogoutType.LOGOUT_TYPE_USER, message);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
