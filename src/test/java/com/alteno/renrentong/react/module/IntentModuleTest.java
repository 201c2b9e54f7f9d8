/*
 * Drives the React Native module "IntentModule" end to end under Robolectric. Each test opens an
 * RNActivity on a JS path, makes it the React host's current activity, then calls module methods
 * by name through JsHost. The checks read the intents that were started, shared preferences,
 * files, OpenIM client state and the requests recorded by env.backend. Asynchronous methods answer
 * through JsHost.Cb callbacks or promises, so those tests poll with TestEnv.idleUntil until a
 * callback has fired and only then assert.
 */
package com.alteno.renrentong.react.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.ui.ChatActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.react.RNActivity;
import com.alteno.renrentong.ui.PlatformActivity;
import com.alteno.renrentong.ui.login.LoginActivity;
import com.alteno.renrentong.video.TCVideoRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.AppBackend;
import io.dcloud.EventReporter;
import io.dcloud.MainActivity2;
import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;

@RunWith(RobolectricTestRunner.class)
public class IntentModuleTest {
    /**
     * TestEnv wraps every test, and env.backend exposes the requests and push registrations it
     * received, which several assertions read.
     */
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JsHost reads the React context once, when it is constructed, so every call in a test goes to
     * the context that was current when this test instance was created.
     */
    private final JsHost js = new JsHost(app);

    /**
     * The JS path travels in the "path" extra. Resuming the React host on the new activity makes
     * module methods that start activities, finish or set results act on this activity.
     */
    private RNActivity open(String path) {
        Intent intent = new Intent(app, RNActivity.class).putExtra("path", path);
        return js.resume(Robolectric.buildActivity(RNActivity.class, intent).setup().get());
    }

    /**
     * Tests that download files or mini-program packages grant this media permission first.
     */
    private void grantStorage() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    @Test
    public void navigationPreferencesAndScreenHelpers() {
        RNActivity rn = open("AuthScreen");
        js.call("IntentModule", "startActivityFromJS", PlatformActivity.class.getName(), "WebviewPage", "{\"id\":1}");
        // getNextStartedActivity removes the oldest recorded intent, so each check below reads the
        // intent started by the call just before it.
        Intent started = shadowOf(rn).getNextStartedActivity();
        assertEquals(PlatformActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("WebviewPage", started.getStringExtra("path"));
        assertEquals("{\"id\":1}", started.getStringExtra("params"));
        js.call("IntentModule", "startVideoRecordActivity");
        assertEquals(TCVideoRecordActivity.class.getName(), shadowOf(rn).getNextStartedActivity().getComponent().getClassName());
        js.call("IntentModule", "dialService");
        // Only the data string of the dial intent is checked: a tel: URI for a fixed number.
        assertEquals("tel:075500000000", shadowOf(rn).getNextStartedActivity().getDataString());

        // Two values are written through the module and one directly with setCache. All three must
        // read back through the typed getters, each arriving as the first argument of its
        // callback's first invocation.
        js.call("IntentModule", "setSharedPreferencesStringValue", "city", "南昌");
        js.call("IntentModule", "setSharedPreferencesBoolValue", "agreed", true);
        SharedPreferencesUtil.get(app).setCache("count", 7);
        JsHost.Cb s = new JsHost.Cb(), b = new JsHost.Cb(), n = new JsHost.Cb();
        js.call("IntentModule", "getSharedPreferencesStringValue", "city", s);
        js.call("IntentModule", "getSharedPreferencesBoolValue", "agreed", b);
        js.call("IntentModule", "getSharedPreferencesIntegerValue", "count", n);
        assertEquals(List.of("南昌", true, 7), List.of(s.arg(), b.arg(), n.arg()));

        js.call("IntentModule", "setEyeCareMode", true);
        // Descends to the first child of the content root. The eye-care overlay is expected as its
        // second child (index 1), and the flag is also persisted under IS_EYE_CARE_OPEN.
        ViewGroup content = (ViewGroup) ((ViewGroup) rn.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
        assertTrue(SharedPreferencesUtil.get(app).getBoolean("IS_EYE_CARE_OPEN"));

        // Back on the auth screen answers "no sign-in" to the page that opened it.
        js.call("IntentModule", "back");
        assertTrue(rn.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(rn).getResultCode());
    }

    @Test
    public void downloadFileSavesIntoTheCacheDirAndAnswersEmptyOnFailure() throws Exception {
        grantStorage();
        RNActivity rn = open("HomeFragment");
        JsHost.Cb ok = new JsHost.Cb(), missing = new JsHost.Cb();
        // The two downloads are started back to back and may finish in either order, so the wait
        // below needs both callbacks before anything is checked.
        js.call("IntentModule", "downloadFile", AppBackend.BASE_URL + "app/download/jxzhjy.apk", ok);
        js.call("IntentModule", "downloadFile", AppBackend.BASE_URL + "app/download/none.apk", missing);
        TestEnv.idleUntil(() -> !ok.calls.isEmpty() && !missing.calls.isEmpty());
        // The success answer is the saved path, named after the URL's last segment:
        // .../app/download/jxzhjy.apk becomes <externalCacheDir>/jxzhjy.apk, holding exactly the
        // bytes of AppBackend.placeholderApk().
        File file = new File((String) ok.arg());
        assertEquals(new File(rn.getExternalCacheDir(), "jxzhjy.apk"), file);
        assertArrayEquals(AppBackend.placeholderApk(), Files.readAllBytes(file.toPath()));
        // A failed download answers an empty string, not null, and leaves no file of that name in
        // the cache dir.
        assertEquals("", missing.arg());
        assertFalse(new File(rn.getExternalCacheDir(), "none.apk").exists());
    }

    @Test
    public void miniProgramIsDownloadedReleasedAndOpenedWithItsPath() {
        grantStorage();
        // The IM user id is set on BaseApp directly; it must reappear as "userId" in the extra
        // data handed to the opened mini-program.
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1001";
        BaseApp.inst().loginCertificate = certificate;
        open("applicationfragment");
        // New entries are found by offset from this count rather than from index 0.
        int before = DCUniMPSDK.getInstance().getOpenedUniMPs().size();
        JsHost.Cb loaded = new JsHost.Cb();
        // The package file __UNI__A1B2C3_1.0.2.wgt is released into a directory named
        // __UNI__A1B2C3 under the apps root. The callback answers true once that has happened.
        js.call("IntentModule", "startUniAppWithPathFromJSWithLoading",
                AppBackend.BASE_URL + "uniapp/download/__UNI__A1B2C3_1.0.2.wgt", "pages/news/index", loaded);
        TestEnv.idleUntil(() -> !loaded.calls.isEmpty());
        assertEquals(true, loaded.arg());
        assertTrue(new File(DeviceInfo.getAppsRoot(app), "__UNI__A1B2C3/www/manifest.json").isFile());
        // Both ids are opened, the second never released, and each call adds one entry. Only the
        // first carries the page path from the loading call; the second has a null path.
        js.call("IntentModule", "openUniApp", "__UNI__A1B2C3");
        js.call("IntentModule", "openUniApp", "__UNI__NOT_RELEASED");

        List<DCUniMPSDK.OpenedUniMP> opened = DCUniMPSDK.getInstance().getOpenedUniMPs();
        assertEquals(before + 2, opened.size());
        DCUniMPSDK.OpenedUniMP withPath = opened.get(before);
        assertEquals("__UNI__A1B2C3", withPath.appId());
        assertEquals("pages/news/index", withPath.path());
        // extraData is a JSON string, so its fields are checked by substring.
        assertTrue(withPath.extraData().contains("\"darkmode\":\"auto\""));
        assertTrue(withPath.extraData().contains("\"userId\":\"im1001\""));
        assertNull(opened.get(before + 1).path());
    }

    @Test
    public void uniAppHostRunsItsStartUpSteps() {
        // MainActivity2 receives the mini-program id through EXTRA_APPID.
        Intent intent = new Intent(app, MainActivity2.class).putExtra(MainActivity2.EXTRA_APPID, "__UNI__A1B2C3");
        MainActivity2 host = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        assertTrue(host.isInitFinished());
        // The main path is "Main_Path_" followed by the id, so "__UNI__A1B2C3" yields
        // "Main_Path___UNI__A1B2C3" with three underscores in a row.
        assertEquals("Main_Path___UNI__A1B2C3", host.getMainPath());
        assertTrue(new File(app.getFilesDir(), "apps").isDirectory());
        assertTrue(EventReporter.getReported().stream().anyMatch(e -> "ba_pull".equals(e.name())));
        assertEquals("小程序 __UNI__A1B2C3", text(host));
    }

    /**
     * Assumes the first child of the content root is a TextView; any other view makes the cast
     * throw ClassCastException.
     */
    private static String text(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void signInThroughJsReachesBackendAndImThenSignsOut() throws Exception {
        open("AuthScreen");
        // login answers through no callback, so its completion is detected by loginName appearing
        // in shared preferences.
        js.call("IntentModule", "login", "13800000003");
        TestEnv.idleUntil(() -> !SharedPreferencesUtil.get(app).getString("loginName").isEmpty());
        assertEquals("1003", SharedPreferencesUtil.get(app).getString("userId"));
        assertEquals("wangfang", SharedPreferencesUtil.get(app).getString("loginName"));

        // clientId is stored before loginIM so that the push registration sent after IM sign-in
        // carries it as registrationId.
        SharedPreferencesUtil.get(app).setCache("clientId", "cid-1");
        JsHost.Cb loggedIn = new JsHost.Cb();
        js.call("IntentModule", "loginIM", "{\"userID\":\"im1003\",\"imToken\":\"tk3\",\"userName\":\"王芳\",\"access_token\":\"at3\"}", loggedIn);
        // Exactly one invocation is present without waiting, because JsHost.call idles the main
        // looper after the call.
        assertEquals(1, loggedIn.calls.size());
        assertEquals("im1003", OpenIMClient.getInstance().getLoginUserID());
        assertEquals("王芳", LoginCertificate.getCache(app).nickname);
        assertEquals("im1003", SharedPreferencesUtil.get(app).getString("account"));
        TestEnv.idleUntil(() -> !env.backend.pushRegistrations().isEmpty());
        Map<String, Object> push = env.backend.pushRegistrations().get(0);
        // The registration pairs the backend user id stored by login with the IM id and the client
        // id set above.
        assertEquals(List.of("1003", "im1003", "cid-1"), List.of(push.get("userId"), push.get("imUserId"), push.get("registrationId")));

        JsHost.Cb token = new JsHost.Cb(), imUser = new JsHost.Cb(), aes = new JsHost.Cb();
        // Both promises resolve into their ok callback. getToken answers the IM token "tk3" from
        // the loginIM payload, not its access_token.
        js.call("IntentModule", "getToken", JsHost.promise(token, null));
        js.call("IntentModule", "getIMUserId", JsHost.promise(imUser, null));
        js.call("IntentModule", "aesEncrypt", "1003", aes);
        assertEquals(List.of("tk3", "im1003"), List.of(token.arg(), imUser.arg()));
        // aesEncrypt's answer is verified by a round trip: Base64-decode with NO_WRAP, then
        // decrypt with AES/ECB/PKCS5Padding under the same UTF-8 key string. Getting "1003" back
        // shows that mode, padding, key and encoding all agree.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_PLACEHDR".getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("1003", new String(cipher.doFinal(Base64.decode((String) aes.arg(), Base64.NO_WRAP)), StandardCharsets.UTF_8));

        // logout clears the IM session, the cached certificate, the in-memory certificate on
        // BaseApp and the stored userId, which reads back as an empty string.
        js.call("IntentModule", "logout");
        assertNull(OpenIMClient.getInstance().getLoginUserID());
        assertNull(LoginCertificate.getCache(app));
        assertNull(BaseApp.inst().loginCertificate);
        assertEquals("", SharedPreferencesUtil.get(app).getString("userId"));
    }

    @Test
    public void gotoLoginActivitySignsOutEverywhereAndOpensTheLoginScreen() {
        RNActivity rn = open("myfragment");
        JsHost.imLogin("im1001");
        SharedPreferencesUtil.get(app).setCache("isLogin", true);
        JsHost.Cb done = new JsHost.Cb();
        // One call answers true, signs IM out, clears isLogin, starts LoginActivity and finishes
        // the RN activity.
        js.call("IntentModule", "gotoLoginActivity", done);
        assertEquals(true, done.arg());
        assertNull(OpenIMClient.getInstance().getLoginUserID());
        assertFalse(SharedPreferencesUtil.get(app).getBoolean("isLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(rn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rn.isFinishing());
    }

    @Test
    public void loginKeepsNothingForUnknownUsersOrAfterImSignInAndLoginImReportsARejectedToken() {
        open("AuthScreen");
        // An unknown number stores nothing. The second login uses a known number, but an IM
        // certificate is already cached, and it must store nothing either.
        js.call("IntentModule", "login", "13900000000");
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1002";
        certificate.cache(app);
        js.call("IntentModule", "login", "13800000002");
        // Waits until both login requests have reached the backend, then gives the main looper 500
        // ms more so that any delayed follow-up has run. An empty userId then means nothing was
        // stored, not merely nothing yet.
        TestEnv.idleUntil(() -> env.backend.requests().size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("", SharedPreferencesUtil.get(app).getString("userId"));

        // The server holds a token for im1004, so the "wrong" token is rejected. loginIM then
        // answers the string "error" and leaves the certificate cached above (im1002) untouched.
        OpenIMServer.get().registerUser("im1004", "刘洋", null);
        OpenIMServer.get().setToken("im1004", "right");
        JsHost.Cb cb = new JsHost.Cb();
        js.call("IntentModule", "loginIM", "{\"userID\":\"im1004\",\"imToken\":\"wrong\"}", cb);
        assertEquals("error", cb.arg());
        assertEquals("im1002", LoginCertificate.getCache(app).userID);
    }

    @Test
    public void imUserSettingsOnlineServiceChatAndUpload() throws Exception {
        open("myfragment");
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1003";
        certificate.imToken = "tk3";
        certificate.access_token = "at3";
        BaseApp.inst().loginCertificate = certificate;
        JsHost.imLogin("im1003");

        JsHost.Cb opt = new JsHost.Cb();
        // getUserInfo answers the user's global receive-message option, here 2, and caches the
        // fetched nickname on the stored certificate.
        js.call("IntentModule", "getUserInfo", opt);
        TestEnv.idleUntil(() -> !opt.calls.isEmpty());
        assertEquals(2, opt.arg());
        assertEquals("王老师", LoginCertificate.getCache(app).nickname);
        // The users-info request carries the IM token as "token" and the access token prefixed
        // with "Bearer " as "authorization": at3 becomes "Bearer at3".
        Map<String, Object> request = env.backend.received("/im/user/get_users_info").get(0);
        assertEquals(List.of("tk3", "Bearer at3"), List.of(request.get("token"), request.get("authorization")));

        js.call("IntentModule", "setGlobalRecvMessageOpt", true);
        // Passing true is stored on the server as option value 2.
        assertEquals(2, OpenIMServer.get().getUser("im1003").getGlobalRecvMsgOpt());

        OpenIMServer.get().registerUser("kefu", "客服", null);
        // sendMsg files one friend application, then opens ChatActivity asynchronously. That
        // intent is read from the application's started list, and its Id and name extras carry the
        // target id and a fixed display name.
        js.call("IntentModule", "sendMsg", "kefu");
        assertEquals(1, OpenIMServer.get().getFriendApplications().size());
        TestEnv.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(List.of("kefu", "在线客服"), List.of(chat.getStringExtra("Id"), chat.getStringExtra("name")));

        File photo = new File(app.getCacheDir(), "avatar.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        JsHost.Cb url = new JsHost.Cb();
        js.call("IntentModule", "uploadFile", photo.getPath(), JsHost.promise(url, null));
        assertTrue(((String) url.arg()).matches("file://.*_avatar\\.png"));
    }
}
