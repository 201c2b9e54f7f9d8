/*
 * Runs the app from SplashActivity into MainActivity's tab shell under Robolectric. Each tab hosts
 * a React screen rendered inside a ReactRootView as "component / path params" text, and screen()
 * reads whichever root is currently shown. The tests cover tab switching, reuse of tab fragments,
 * login gating of the messages and scan tabs, push registration, version upgrade, logout and
 * launching a mini-program through IntentModule.
 */
package com.alteno.renrentong.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alteno.renrentong.R;
import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.base.BaseFragment;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.react.RNActivity;
import com.alteno.renrentong.ui.SplashActivity;
import com.alteno.renrentong.ui.login.LoginActivity;
import com.facebook.react.ReactRootView;
import com.xinstall.XInstall;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.AppBackend;
import io.dcloud.MainActivity2;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lets one second of main-looper time pass so that the splash hands off, then builds
     * MainActivity from the very intent the splash started, so its extras are kept.
     */
    private MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The text that the visible React screen shows (component / path params). */
    private static String screen(MainActivity activity) {
        // Several tab fragments may each keep a root in the container; only the shown one is the
        // current tab. Returns null if none is shown.
        List<View> roots = new ArrayList<>();
        collect(activity.findViewById(R.id.fragment_container), roots);
        for (View root : roots) {
            if (root.isShown()) return ((TextView) ((ReactRootView) root).getChildAt(0)).getText().toString();
        }
        return null;
    }

    /**
     * Depth-first search that stops at a ReactRootView and does not look inside it.
     */
    private static void collect(View view, List<View> out) {
        if (view instanceof ReactRootView) out.add(view);
        else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherOpensTheTabShellAndEachTabShowsItsScreen() {
        MainActivity main = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ReactNativeApp / HomeFragment", screen(main));

        main.findViewById(R.id.men2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ReactNativeApp / WebviewPage {\"url\":\"https://basic.jx.smartedu.cn/rrt-app/\"}", screen(main));

        main.findViewById(R.id.men3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ReactNativeApp / applicationfragment {\"userId\":\"\"}", screen(main));

        main.findViewById(R.id.men4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ReactNativeApp / myfragmentlogout {}", screen(main));

        main.findViewById(R.id.menu_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ReactNativeApp / HomeFragment", screen(main));

        List<Object> tabs = new ArrayList<>();
        for (Object[] event : ((RRTApplication) app).getReactContext().getEmittedEvents()) {
            if ("switchTab".equals(event[0])) tabs.add(((com.facebook.react.bridge.WritableMap) event[1]).toHashMap().get("index"));
        }
        // One switchTab event is emitted per tab change. Start gives 1, then men2, men3, men4 and
        // menu_home give 2, 3, 6 and 1, so the indices do not follow button order.
        assertEquals(List.of(1, 2, 3, 6, 1), tabs);
        assertEquals(3, XInstall.getReportedEvents().size());
    }

    @Test
    public void tappingTheApplicationAndPersonalTabsAgainKeepsOnePageOfEach() {
        MainActivity main = start();
        // Repeated taps on the application and personal tabs, with returns home in between, must
        // not create a second fragment for either.
        for (int tab : new int[]{R.id.men3, R.id.men3, R.id.menu_home, R.id.men3, R.id.men4, R.id.men4, R.id.menu_home, R.id.men4}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Integer> pages = new ArrayList<>();
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Pages above 2 pick out the application (3) and personal (6) fragments; the other
            // pages are left out.
            if (fragment instanceof BaseFragment && ((BaseFragment<?>) fragment).getPage() > 2) pages.add(((BaseFragment<?>) fragment).getPage());
        }
        assertEquals(List.of(3, 6), pages);
        assertEquals("ReactNativeApp / myfragmentlogout {}", screen(main));
    }

    @Test
    public void messagesAndScanTabsOpenTheAuthScreenWhenLoggedOutAndTheTabFollowsTheLogin() {
        MainActivity main = start();
        // While logged out, scan asks for the auth screen for a result, and the checked button
        // stays on home.
        main.findViewById(R.id.menu_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AuthScreen", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("path"));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.menu_home)).isChecked());
        assertFalse(((android.widget.RadioButton) main.findViewById(R.id.menu_scan)).isChecked());

        main.findViewById(R.id.men1).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RNActivity.class.getName(), auth.intent.getComponent().getClassName());
        assertEquals("AuthScreen", auth.intent.getStringExtra("path"));
        // The messages tab asks for its result with request code 10011.
        assertEquals(10011, auth.requestCode);

        // Signed in on the auth screen, which then goes back without a result.
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1001";
        certificate.cache(app);
        SharedPreferencesUtil.get(app).setCache("isLogin", true);
        // Even a canceled result makes the shell re-read the login state, so the messages tab now
        // shows its conversation list.
        shadowOf(main).receiveResult(auth.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(com.alteno.renrentong.ouiconversation.R.id.recyclerView).isShown());
    }

    @Test
    public void pushClientIdReachesTheBackend() {
        start();
        // The client id is registered asynchronously after start, and it must match the clientId
        // stored in preferences.
        TestEnv.idleUntil(() -> !env.backend.pushRegistrations().isEmpty());
        Map<String, Object> registration = env.backend.pushRegistrations().get(0);
        assertEquals(SharedPreferencesUtil.get(app).getString("clientId"), registration.get("registrationId"));
        assertEquals("getui", registration.get("channel"));
        assertEquals("com.alteno.renrentong", registration.get("pkgName"));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() {
        // The backend now reports version 2, so start offers an upgrade dialog whose positive
        // button downloads the package.
        env.backend.setLatestVersion(2, "2.0");
        MainActivity main = start();
        TestEnv.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<Intent> installs = new ArrayList<>();
        // Each poll drains every started intent and keeps the ACTION_VIEW ones, because other
        // intents may be started first.
        TestEnv.idleUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) installs.add(i);
            }
            return !installs.isEmpty();
        });
        assertEquals("application/vnd.android.package-archive", installs.get(0).getType());
        // The package is handed to the installer through the app's FileProvider authority, with
        // the APK MIME type.
        assertEquals("com.alteno.renrentong.fileprovider", installs.get(0).getData().getAuthority());
    }

    @Test
    public void theInstalledVersionOffersNoUpgrade() {
        start();
        // Waits for the version request, then one more second, so that a dialog shown late would
        // still be caught.
        TestEnv.idleUntil(() -> env.backend.requests().stream().anyMatch(r -> r.contains("version/latest")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void jumpLogsOutToTheLoginScreen() {
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1001";
        certificate.cache(app);
        MainActivity main = start();
        // jump clears the cached certificate and starts LoginActivity.
        main.jump();
        assertNull(LoginCertificate.getCache(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A native module method as the JS in the tab pages calls it. */
    private void js(String module, String method, Object... args) {
        ((RRTApplication) app).getReactContext().callNativeMethod(module, method, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handleJumpSelectsButtonsNotPages() {
        MainActivity main = start();
        // startMainPage(4) shows the application tab. handleJump(7) then leaves that screen in
        // place.
        js("IntentModule", "startMainPage", 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main).startsWith("ReactNativeApp / applicationfragment"));
        main.handleJump(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen(main).startsWith("ReactNativeApp / applicationfragment"));
        // buildUrlJson appends "&accessToken=" and the token to the given URL and wraps the result
        // as a "url" JSON field: "p?a=1" with "t" gives p?a=1&accessToken=t.
        assertEquals("{\"url\":\"p?a=1&accessToken=t\"}", MainActivity.buildUrlJson("p?a=1", "t"));
    }

    @Test
    public void clicksWithinOneSecondOfTheLastAcceptedAreRejected() {
        MainActivity main = start();
        // The first check is accepted and records its time; the second comes within one second and
        // is rejected.
        assertFalse(main.isFastClick());
        assertTrue(main.isFastClick());
    }

    @Test
    public void miniProgramStartedFromTheTabsOpensInTheUniAppHost() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        MainActivity main = start();
        // The package is downloaded before MainActivity2 is started. The started list is drained
        // on each poll until that host's intent appears, and the host is then built from it.
        js("IntentModule", "startUniAppFromJS", AppBackend.BASE_URL + "uniapp/download/__UNI__A1B2C3_1.0.2.wgt");
        Intent[] host = new Intent[1];
        TestEnv.idleUntil(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && MainActivity2.class.getName().equals(i.getComponent().getClassName())) host[0] = i;
            }
            return host[0] != null;
        });
        MainActivity2 uniApp = Robolectric.buildActivity(MainActivity2.class, host[0]).setup().get();
        assertEquals("小程序 __UNI__A1B2C3", ((TextView) ((android.view.ViewGroup) uniApp.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
