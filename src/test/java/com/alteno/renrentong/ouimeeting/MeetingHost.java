package com.alteno.renrentong.ouimeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.react.RNActivity;
import com.facebook.react.bridge.WritableMap;
import com.talriro.jupiter._native.JupiterServer;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.client.WDManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.MtgUISDK;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.service.MtgMeetingService;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

/**
 * The app as a signed-in user (李娜, 1002) joins a meeting: the React host runs on RNActivity and
 * JS calls MeetingModule; the meeting screen opens from the intent the SDK starts.
 */
public final class MeetingHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> mActivities = new ArrayList<>();
    /** Screens stopped under the meeting, as Android stops the screen that a full-screen activity covers. */
    private final List<ActivityController<?>> mStopped = new ArrayList<>();

    /** Signed in; the app's start (RRTApplication) has set the meeting SDK up. */
    public MeetingHost() {
        LoginCertificate cert = new LoginCertificate();
        cert.userID = "im1002";
        cert.imToken = "im-token";
        cert.access_token = "access-token";
        cert.cache(app);
        SharedPreferencesUtil.get(app).setCache("isLogin", true);
        BaseApp.inst().loginCertificate = cert;
        SharedPreferencesUtil.get(app).setCache("userId", "1002");
        SharedPreferencesUtil.get(app).setCache("userName", "李娜");
        // as on Android, unbinding does not report the service disconnected; bindService gets the
        // binder the service returns
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        MtgMeetingService service = Robolectric.buildService(MtgMeetingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MtgMeetingService.class),
                service.onBind(new Intent(app, MtgMeetingService.class)));
    }

    /** Leaves the engine and SDK clean for the next test. */
    public void close() {
        try {
            // a panel still open is closed as the user does, tapping outside it, so the meeting
            // does not end under its hide animation
            for (ActivityController<?> c : mActivities) {
                if (!c.get().isDestroyed()) closePanels(c.get().getWindow().getDecorView());
            }
            for (ActivityController<?> c : mActivities) {
                if (!c.get().isDestroyed() && !mStopped.contains(c)) c.pause().stop();
                if (!c.get().isDestroyed()) c.destroy();
            }
            // leave as the app would, so the next test finds no meeting state
            MtgUISDK.getInstance().leaveMeeting();
            long end = System.currentTimeMillis() + 300;
            while (System.currentTimeMillis() < end) shadowOf(android.os.Looper.getMainLooper()).idle();
        } catch (IllegalStateException notInitialised) {
            // the test tore the SDK down itself
        } finally {
            MtgUISDK.getInstance().unInitUISDK();
            MtgEngineLicence.setLicensed(false);
            MtgMeetingPeers.reset();
            // the meeting chat's client leaves the chat server
            WDManager.getInstance().logout();
            WDManager.getInstance().removeAllListeners();
            WDNativeManager.disconnect();
        }
    }

    /** Destroys the screens that have finished, as Android does once they are gone. */
    public void destroyFinished() {
        for (ActivityController<?> c : mActivities) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private static void closePanels(View view) {
        if (!view.isShown() || !(view instanceof ViewGroup)) return;
        if (view.getId() == tb.mtguiengine.mtgui.R.id.fl_content && ((ViewGroup) view).getChildCount() > 0) {
            ((View) view.getParent()).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) closePanels(((ViewGroup) view).getChildAt(i));
    }

    /** JS calls MeetingModule.joinMeeting; returns the meeting screen the SDK starts. */
    public MtgUIMeetingActivity joinFromJs(String mno) {
        return joinFromJs(mno, RNActivity.class);
    }

    /** As {@link #joinFromJs(String)}, with JS running in the given screen (a React page or the tab shell). */
    public MtgUIMeetingActivity joinFromJs(String mno, Class<? extends Activity> jsScreen) {
        open(jsScreen, new Intent(app, jsScreen));
        ActivityController<?> js = mActivities.get(mActivities.size() - 1);
        while (shadowOf(app).getNextStartedActivity() != null) ; // what the screen itself opens (the tab shell: overlay permission)
        ((RRTApplication) app).getReactContext().callNativeMethod("MeetingModule", "joinMeeting",
                "{\"mno\":\"" + mno + "\",\"isAudio\":1,\"isVideo\":0}");
        TestEnv.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MtgUIMeetingActivity.class.getName(), intent.getComponent().getClassName());
        js.pause();
        MtgUIMeetingActivity meeting = open(MtgUIMeetingActivity.class, intent);
        js.stop();
        mStopped.add(js);
        return meeting;
    }

    /**
     * Waits until the meeting chat's client, which logs in 3 s after it has its IM token, is in
     * the meeting's chat and its main group on the chat server.
     */
    public static void awaitChat() {
        TestEnv.idleUntil(() -> Jupiter.get().getChatId() > 0 && Jupiter.get().getGroupId() != null && Jupiter.get().getGroupId() > 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestEnv.idleUntil(() -> JupiterServer.start().members(Jupiter.get().getChatId()).contains(Jupiter.get().getUserId())
                && JupiterServer.start().members(Jupiter.get().getGroupId()).contains(Jupiter.get().getUserId()));
    }

    /** Opens the activity; close() destroys it. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        mActivities.add(c);
        return c.setup().get();
    }

    /**
     * Runs the main looper, moving its clock on 50 ms a step (layout passes and animations are
     * timed), until the condition holds; network replies arrive from other threads meanwhile.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the view shows the text. */
    public static void awaitText(View root, String text) {
        try {
            await(() -> texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + texts(root));
        }
    }

    /** The latest dialog, once it shows a text that passes the test. */
    public static Dialog awaitDialog(Predicate<String> text) {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text.test(texts(d.getWindow().getDecorView()));
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The meeting events JS received (MeetingKitCallBack), as "type:value". */
    public List<String> jsEvents() {
        List<String> out = new ArrayList<>();
        for (Object[] e : ((RRTApplication) app).getReactContext().getEmittedEvents()) {
            if ("meetingEvent".equals(e[0])) {
                Map<?, ?> m = ((WritableMap) e[1]).toHashMap();
                out.add(m.get("type") + ":" + m.get("value"));
            }
        }
        return out;
    }

    /** Waits for each text in turn and clicks it: a toolbar entry, then the entries of its panel. */
    public static void tap(View root, String... texts) {
        for (String text : texts) {
            awaitText(root, text);
            clickText(root, text);
        }
    }

    /** Clicks the shown view whose text is exactly the text (or its clickable parent). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in:\n" + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        try {
            // the meeting toolbar drops a click within 500 ms (wall clock) of the previous one
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first view of the type under v (v itself included), or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Every shown text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
