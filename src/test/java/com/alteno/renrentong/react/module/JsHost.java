package com.alteno.renrentong.react.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alteno.renrentong.RRTApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.openim.android.sdk.OpenIMClient;

/**
 * The app's React host (RRTApplication's, with MyReactPackage's modules); JS calls go through its
 * registry.
 */
final class JsHost {
    final ReactInstanceManager manager;
    final ReactContext context;

    JsHost(Application app) {
        manager = ((RRTApplication) app).getReactInstanceManager();
        context = manager.getCurrentReactContext();
    }

    /** The activity JS runs in. */
    <T extends Activity> T resume(T activity) {
        manager.onHostResume(activity, null);
        return activity;
    }

    /** Signs the OpenIM client in (the stand-in accepts any token unless one is set). */
    static void imLogin(String userID) {
        OpenIMClient.getInstance().login(null, userID, "tk");
        shadowOf(Looper.getMainLooper()).idle();
    }

    Object call(String module, String method, Object... args) {
        Object result = context.callNativeMethod(module, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** A JS callback: records each invocation's arguments (from any thread). */
    static final class Cb implements Callback {
        final List<Object[]> calls = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }

        Object arg() {
            return calls.isEmpty() || calls.get(0).length == 0 ? null : calls.get(0)[0];
        }
    }

    /** A JS promise: resolved values go to ok, rejections to err. */
    static PromiseImpl promise(Cb ok, Cb err) {
        return new PromiseImpl(ok, err);
    }
}
