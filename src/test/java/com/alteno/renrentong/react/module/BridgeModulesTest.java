/*
 * Calls the app's React Native bridge modules directly through JsHost, by module and method name,
 * and checks what each callback or promise receives. When a module starts a screen for a result,
 * next() builds that screen from the recorded intent. The test then returns results by hand with
 * receiveResult, innermost screen first, so the JS callback is answered the way Android would pass
 * results back up the chain. Messages go through the in-process OpenIM server and client. Device
 * features come from Robolectric's shadows: fingerprint, biometric, keyguard, build, permissions
 * and toasts.
 */
package com.alteno.renrentong.react.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.ui.PreviewActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.react.RNActivity;
import com.alteno.renrentong.ui.login.PatternActivity;
import com.alteno.renrentong.ui.scan.PermissionActivity;
import com.alteno.renrentong.ui.scan.QRScannerActivity;
import com.alteno.renrentong.ui.scan.ScanActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;

@RunWith(RobolectricTestRunner.class)
public class BridgeModulesTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * open() resumes the RN screen through js, so that modules which start screens or set results
     * act on that screen.
     */
    private final JsHost js = new JsHost(app);

    /**
     * The RN screen is built on the GroupFilePage path, which the file calls and activity results
     * below act on.
     */
    private RNActivity open() {
        return js.resume(Robolectric.buildActivity(RNActivity.class,
                new Intent(app, RNActivity.class).putExtra("path", "GroupFilePage")).setup().get());
    }

    /**
     * Takes the screen's next for-result intent and checks its target class. It keeps the intent
     * in out[0] so the test can later send that screen's result back, then builds and sets up the
     * target activity.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type, IntentForResult[] out) {
        out[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), out[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, out[0].intent).setup().get();
    }

    private void send(Message message, String to) {
        // Idles the main looper after each send so that it completes before the next message is
        // created.
        OpenIMClient.getInstance().messageManager.sendMessage(null, message, to, null, new OfflinePushInfo());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a cache file whose content is its own name, so every file is non-empty and different,
     * and returns its path.
     */
    private String file(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), name.getBytes());
        return f.getPath();
    }

    @SuppressWarnings("unchecked")
    private static List<Message> messages(JsHost.Cb cb) {
        List<Message> out = new ArrayList<>();
        for (Object json : ((com.facebook.react.bridge.WritableArray) cb.arg()).toArrayList()) {
            out.add(JSON.parseObject((String) json, Message.class));
        }
        return out;
    }

    @Test
    public void conversationMediaAndFilesAreSearchedOpenedAndPassedBack() throws Exception {
        // Sends five messages from im1001: an image, a video, a file and a text to im1002, and one
        // image to im1004, which is in another conversation.
        OpenIMServer server = OpenIMServer.get();
        server.registerUser("im1002", "李娜", null);
        server.registerUser("im1004", "刘洋", null);
        JsHost.imLogin("im1001");
        var mm = OpenIMClient.getInstance().messageManager;
        send(mm.createImageMessageFromFullPath(file("photo.jpg")), "im1002");
        send(mm.createVideoMessageFromFullPath(file("clip.mp4"), "mp4", 3, null), "im1002");
        send(mm.createFileMessageFromFullPath(file("report.pdf"), "report.pdf"), "im1002");
        send(mm.createTextMessage("photo.jpg 已发"), "im1002");
        send(mm.createImageMessageFromFullPath(file("other.png")), "im1004");

        RNActivity rn = open();
        String conversation = OpenIMServer.singleConversationID("im1001", "im1002");
        JsHost.Cb pics = new JsHost.Cb(), files = new JsHost.Cb();
        js.call("GroupApplicationModule", "searchLocalPicMessages", conversation, pics);
        js.call("GroupApplicationModule", "searchLocalFileMessages", conversation, files);
        List<Integer> picTypes = new ArrayList<>();
        for (Message m : messages(pics)) picTypes.add(m.getContentType());
        // Sorted, so the order the search returns does not matter; exactly the two content types
        // 102 and 104 must come back.
        picTypes.sort(null);
        assertEquals(List.of(102, 104), picTypes);
        List<Message> fileMessages = messages(files);
        // The file search returns one message, the PDF, and its file name is checked.
        assertEquals(1, fileMessages.size());
        assertEquals("report.pdf", fileMessages.get(0).getFileElem().getFileName());

        // openFile gets the message's JSON string as JS passes it, and starts an ACTION_VIEW
        // intent typed application/pdf with a content URI from the app's FileProvider.
        js.call("GroupApplicationModule", "openFile", ((List<?>) ((com.facebook.react.bridge.WritableArray) files.arg()).toArrayList()).get(0));
        Intent view = shadowOf(rn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getDataString().startsWith("content://com.alteno.renrentong.fileprovider/"));

        // A real 8×8 PNG is written so the preview screen has an image it can decode and show.
        File picture = new File(app.getCacheDir(), "a.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        js.call("GroupApplicationModule", "openImage", picture.getPath());
        Intent preview = shadowOf(rn).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(picture.getPath(), preview.getStringExtra("media_url"));
        PreviewActivity shown = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // The preview's image view is the last child of the content root; its drawable is set
        // later, hence the wait.
        ViewGroup root = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(root.getChildCount() - 1);
        TestEnv.idleUntil(() -> image.getDrawable() != null);

        // sendMessage sets RESULT_OK on the RN screen and puts the JSON string, unchanged, in the
        // data extra.
        js.call("GroupApplicationModule", "sendMessage", "{\"fileName\":\"report.pdf\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(rn).getResultCode());
        assertEquals("{\"fileName\":\"report.pdf\"}", shadowOf(rn).getResultIntent().getStringExtra("data"));
    }

    private ShadowFingerprintManager finger() {
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    @Test
    public void deviceUnlockChecksBiometricAndPatternLogin() {
        // With no fingerprint enrolled and no secure lock screen, the checks report no fingerprint
        // and no lock; once a fingerprint is enrolled, the biometric check answers success.
        RNActivity rn = open();
        JsHost.Cb noFinger = new JsHost.Cb(), finger = new JsHost.Cb(), noLock = new JsHost.Cb();
        js.call("LoginBridge", "isBiometricSupported", noFinger);
        finger().setHasEnrolledFingerprints(true);
        js.call("LoginBridge", "isBiometricSupported", finger);
        js.call("LoginBridge", "isloginPattern", noLock);
        assertEquals(List.of("用户未注册指纹", "success", "该设备不支持锁屏"), List.of(noFinger.arg(), finger.arg(), noLock.arg()));

        // On OPPO an enrolled fingerprint or face is reported before the lock-screen check.
        ShadowBuild.setManufacturer("OPPO");
        // With a secure lock screen, taking away the fingerprint and then the biometric ability
        // moves isloginPattern on from the fingerprint answer to the face answer to success.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        JsHost.Cb oppoFinger = new JsHost.Cb(), oppoFace = new JsHost.Cb(), oppoLock = new JsHost.Cb();
        js.call("LoginBridge", "isloginPattern", oppoFinger);
        finger().setHasEnrolledFingerprints(false);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        js.call("LoginBridge", "isloginPattern", oppoFace);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        js.call("LoginBridge", "isloginPattern", oppoLock);
        // Each call answers with the first of fingerprint, face or success that holds at the time
        // of that call.
        assertEquals(List.of("用户开启指纹识别，请重试", "用户开启人脸识别，请重试", "success"),
                List.of(oppoFinger.arg(), oppoFace.arg(), oppoLock.arg()));

        JsHost.Cb bio = new JsHost.Cb();
        // A failed attempt calls back once with the failure text, and the later success adds no
        // second call.
        js.call("LoginBridge", "loginWithBiometric", bio);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        TestEnv.idleUntil(() -> bio.calls.size() == 1);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // A wall-clock half second passes, so any late callback from the success would have
        // arrived before the assertion.
        long settled = System.currentTimeMillis() + 500;
        TestEnv.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(List.of("认证失败后的操作"), bio.calls.stream().map(call -> call[0]).toList());

        JsHost.Cb pattern = new JsHost.Cb();
        // loginPattern starts PatternActivity for a result, and that screen in turn asks the
        // keyguard to confirm the device credential.
        js.call("LoginBridge", "loginPattern", pattern);
        IntentForResult[] toPattern = new IntentForResult[1], toConfirm = new IntentForResult[1];
        PatternActivity patternActivity = next(rn, PatternActivity.class, toPattern);
        toConfirm[0] = shadowOf(patternActivity).getNextStartedActivityForResult();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, toConfirm[0].intent.getAction());
        // OK from the credential check finishes PatternActivity; its result code is then handed to
        // the RN screen, which answers the callback with success.
        shadowOf(patternActivity).receiveResult(toConfirm[0].intent, Activity.RESULT_OK, null);
        assertTrue(patternActivity.isFinishing());
        shadowOf(rn).receiveResult(toPattern[0].intent, shadowOf(patternActivity).getResultCode(), null);
        assertEquals("success", pattern.arg());
    }

    @Test
    public void vpnSignInIsRefusedWithoutAGatewayAndLogoutResolves() {
        JsHost.Cb connected = new JsHost.Cb(), disconnected = new JsHost.Cb(), rejected = new JsHost.Cb();
        // There is nothing to sign in to at that address, so connect resolves false, disconnect
        // resolves true, and neither promise rejects.
        js.call("VPNModule", "connectVPN", "https://127.0.0.1:4433", "teacher", "secret", JsHost.promise(connected, rejected));
        js.call("VPNModule", "disconnectVPN", JsHost.promise(disconnected, rejected));
        // The promise answers arrive through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, true), List.of(connected.arg(), disconnected.arg()));
        assertTrue(rejected.calls.isEmpty());
    }

    @Test
    public void rnLoginStateIsCachedAndItsLogoutClearsTheImSession() {
        open();
        // A logged-in JSON from RN is cached as userId, token and isLogin in shared preferences.
        js.call("MsgRNCall", "getUserInifo", "{\"isLogin\":true,\"userId\":\"1001\",\"token\":\"jwt-1\"}");
        assertEquals("1001", SharedPreferencesUtil.get(app).getString("userId"));
        assertEquals("jwt-1", SharedPreferencesUtil.get(app).getString("token"));
        assertTrue(SharedPreferencesUtil.get(app).getBoolean("isLogin"));

        // An IM session and a cached certificate are set up so the logout below has something to
        // clear.
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1001";
        certificate.cache(app);
        BaseApp.inst().loginCertificate = certificate;
        JsHost.imLogin("im1001");
        // isLogin false logs the IM client out, removes the cached certificate and empties the
        // cached userId.
        js.call("MsgRNCall", "getUserInifo", "{\"isLogin\":false}");
        assertNull(OpenIMClient.getInstance().getLoginUserID());
        assertNull(LoginCertificate.getCache(app));
        assertTrue(SharedPreferencesUtil.get(app).getString("userId").isEmpty());
    }

    @Test
    public void startScanRunsPermissionAndScannerAndAnswersTheScannedText() {
        // Camera permission is granted first, so PermissionActivity goes straight on to the
        // scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        RNActivity rn = open();
        JsHost.Cb scanned = new JsHost.Cb();
        // startScan opens PermissionActivity, which opens QRScannerActivity, which opens
        // ScanActivity, each for a result.
        js.call("ScanBridge", "startScan", scanned);
        IntentForResult[] toPermission = new IntentForResult[1], toScanner = new IntentForResult[1], toCapture = new IntentForResult[1];
        PermissionActivity permission = next(rn, PermissionActivity.class, toPermission);
        QRScannerActivity scanner = next(permission, QRScannerActivity.class, toScanner);
        toCapture[0] = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), toCapture[0].intent.getComponent().getClassName());
        // The capture returns the scanned text in QR format and the scanner finishes; the outer
        // screens then answer RESULT_CANCELED, yet JS still receives the scanned text.
        shadowOf(scanner).receiveResult(toCapture[0].intent, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, "https://127.0.0.1/class/42").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        assertTrue(scanner.isFinishing());
        shadowOf(permission).receiveResult(toScanner[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(permission.isFinishing());
        shadowOf(rn).receiveResult(toPermission[0].intent, Activity.RESULT_CANCELED, null);
        assertEquals("https://127.0.0.1/class/42", scanned.arg());

        JsHost.Cb pushed = new JsHost.Cb();
        // setResultScan keeps the callback for a later sendResultToRN, while sendScanData emits a
        // result event instead.
        js.call("ScanBridge", "setResultScan", pushed);
        ScanBridge.sendResultToRN("second");
        ScanBridge.sendScanData("third");
        assertEquals("second", pushed.arg());
        Object[] event = js.context.getEmittedEvents().get(0);
        assertEquals(List.of("result", "third"), List.of(event));
    }

    @Test
    public void deniedCameraClosesThePermissionScreenWithAHint() {
        // Without camera permission, the screen requests it at creation; the start it also records
        // is drained on the next line.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(permission).getNextStartedActivity();
        // A denial for request code 101 shows a toast and finishes the screen without starting
        // another.
        permission.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("用户未授予权限", ShadowToast.getTextOfLatestToast());
        assertTrue(permission.isFinishing());
        assertNull(shadowOf(permission).getNextStartedActivity());
    }
}
