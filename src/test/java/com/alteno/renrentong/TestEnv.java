package com.alteno.renrentong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.xinstall.XInstall;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.AppBackend;
import io.openim.android.sdk.OpenIMServer;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;

/**
 * The backend stand-in for each test, and a clean process after it: on a device each of these is
 * set up once per process, while Robolectric makes a new Application for every test.
 */
public class TestEnv extends ExternalResource {
    public AppBackend backend;

    @Override
    protected void before() {
        backend = AppBackend.start();
        backend.reset();
    }

    /**
     * ARouter, the SSO SDK, the meeting SDK and the chat core's monitor initialise once per process
     * and keep the first Application, FileProvider caches each authority's roots and the floating window keeps its
     * flags: the next test's Application sets them up anew.
     */
    @Override
    protected void after() {
        try {
            field("com.alibaba.android.arouter.launcher.ARouter", "hasInit").set(null, false);
            field("com.alibaba.android.arouter.launcher._ARouter", "hasInit").set(null, false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            field("com.alteno.renrentong.ui.login.EduOauthV2", "eduOauth").set(null, null);
            field("com.talriro.jupiter.local.LocalMonitorManager", "mLocalMonitorManager").set(null, null);
            ((Map<?, ?>) field("androidx.core.content.FileProvider", "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the meeting SDK (and its engine) keeps the Application that RRTApplication set it up with
        tb.mtguiengine.mtgui.MtgUISDK.getInstance().unInitUISDK();
        TBVideoFloatUtils.getInstance().isShowOverlayPermissionPage = false;
        TBVideoFloatUtils.getInstance().isShowAudioPermissionRequest = false;
        OpenIMServer.get().resetAll();
        XInstall.clearReportedEvents();
    }

    /** Signed in to the app as userID (certificate cached and in BaseApp, "isLogin" set); the IM login is left to the test. */
    public static LoginCertificate signIn(String userID, String nickname) {
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = userID;
        certificate.nickname = nickname;
        certificate.cache(BaseApp.inst());
        BaseApp.inst().loginCertificate = certificate;
        SharedPreferencesUtil.get(BaseApp.inst()).setCache("isLogin", true);
        return certificate;
    }

    private static Field field(String cls, String name) throws ReflectiveOperationException {
        Field f = Class.forName(cls).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive from other threads).
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not reached in 10 s");
    }
}
