/*
 * Tests the two QR scan entry points under Robolectric: the main screen's scan menu item, which
 * starts TabPermissionActivity, and TabQRScannerActivity started directly. Both open zxing's
 * ScanActivity for a result restricted to QR codes, and answerScan plays that screen's reply. A
 * successful scan starts RNActivity on the "WebviewPage" path with a JSON "params" string whose
 * "url" is the scanned text. A cancelled scan finishes the screen without starting anything.
 */
package com.alteno.renrentong.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.R;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.react.RNActivity;
import com.alteno.renrentong.ui.main.MainActivity;
import com.google.zxing.client.android.Intents;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The zxing capture screen that the scan screen opened, answered as zxing answers. */
    private static void answerScan(Activity scan, int resultCode, String text) {
        IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        // Robolectric also records a started-for-result activity in the plain started-activity
        // queue. Popping it here lets the caller's next getNextStartedActivity() return the page
        // opened after the result rather than the capture screen.
        shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals("QR_CODE", capture.intent.getStringExtra(Intents.Scan.FORMATS));
        // A null text gives a null data intent, as zxing returns on cancel. A text gives the
        // result and its format under zxing's extra keys.
        Intent result = text == null ? null : new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        shadowOf(scan).receiveResult(capture.intent, resultCode, result);
    }

    @Test
    public void scanTabOpensTheScannedTextInTheWebPageAndACancelledScanNothing() {
        // The login flag is cached before MainActivity is built, so the main screen is set up as
        // for a signed-in user.
        SharedPreferencesUtil.get(app).setCache("isLogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(TabPermissionActivity.class.getName(), tab.getComponent().getClassName());

        TabPermissionActivity scan = Robolectric.buildActivity(TabPermissionActivity.class, tab).setup().get();
        // The scanned text is a URL here; the second test shows that non-URL text passes through
        // the same way.
        answerScan(scan, Activity.RESULT_OK, "https://127.0.0.1/notice/7");
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(RNActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("WebviewPage", web.getStringExtra("path"));
        // The params extra is a JSON string: the scanned text goes under "url" unchanged, and the
        // title is the scan screen's label.
        JSONObject params = JSON.parseObject(web.getStringExtra("params"));
        assertEquals("https://127.0.0.1/notice/7", params.getString("url"));
        assertEquals("扫一扫", params.getString("title"));
        // The finish check runs only after the main looper clock moves 100 ms, so work posted with
        // a delay of up to that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(scan.isFinishing());

        // The page built from the same intent shows "ReactNativeApp / WebviewPage" followed by the
        // raw params string in the first text view of its layout. This proves both extras reach it
        // unchanged.
        RNActivity page = Robolectric.buildActivity(RNActivity.class, web).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString();
        assertEquals("ReactNativeApp / WebviewPage " + web.getStringExtra("params"), shown);

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // The same tab intent is reused, so this run differs from the first only in the scan
        // result.
        TabPermissionActivity cancelled = Robolectric.buildActivity(TabPermissionActivity.class, tab).setup().get();
        answerScan(cancelled, Activity.RESULT_CANCELED, null);
        // Unlike the success path, the cancelled screen is expected to be finishing without any
        // clock advance.
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void tabScannerOpensTheTextAndACancelledScanClosesWithoutOpeningAPage() {
        TabQRScannerActivity scanner = Robolectric.buildActivity(TabQRScannerActivity.class).setup().get();
        // Text that is not a URL is still passed on as "url" unchanged.
        answerScan(scanner, Activity.RESULT_OK, "学号:2024001");
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals("学号:2024001", JSON.parseObject(web.getStringExtra("params")).getString("url"));

        TabQRScannerActivity cancelled = Robolectric.buildActivity(TabQRScannerActivity.class).setup().get();
        answerScan(cancelled, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }
}
