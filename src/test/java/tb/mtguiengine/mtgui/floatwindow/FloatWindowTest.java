/*
 * Runs a meeting through minimise and back. The test joins a licensed meeting with overlay drawing
 * allowed, then taps minimise. It plays the home screen's arrival by pausing and stopping the
 * activity by hand, and finds the float window among the window manager's views by its overlay
 * type. It taps that window's back entry with raw touch events and expects the app's launch
 * component to start. Restarting the activity must then remove the window. The shadow window
 * manager is the state all checks share; overlays() reads it afresh each time.
 */
package tb.mtguiengine.mtgui.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;

/** Minimise (index 13) goes home; in the background the float window shows, and it leads back. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void minimiseShowsTheFloatWindowAndItRelaunchesTheApp() {
        MtgEngineLicence.setLicensed(true);
        // Granted before joining so that the float window, an overlay, may be added once the app
        // goes to the background.
        ShadowSettings.setCanDrawOverlays(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        // The shadow of the window service keeps every view added to it, which is where overlays()
        // looks for the float window.
        ShadowWindowManagerImpl wm = Shadow.extract(host.app.getSystemService(Context.WINDOW_SERVICE));
        View screen = meeting.getWindow().getDecorView();
        // the meeting covers the screen that opened it, which stops: the app is still in front
        MeetingHost.awaitText(screen, "123 456 789");
        // No overlay exists before minimising, so the later non-empty check shows the window came
        // from going to the background.
        assertTrue(overlays(wm).isEmpty());
        MeetingHost.tap(screen, "更多", "最小化");
        // getNextStartedActivity takes the recorded intent off the queue; Robolectric records it
        // and brings up no home screen.
        Intent home = shadowOf(host.app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // the home screen comes up: the meeting screen stops and the app is in the background
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(meeting);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(meeting);
        // Polled rather than checked once, so the window may be added by main-thread work that
        // runs after onStop.
        MeetingHost.await(() -> !overlays(wm).isEmpty());
        View window = overlays(wm).get(0);
        assertTrue(MeetingHost.texts(window).contains("返回会议"));
        // the window takes taps by touch: down and up on its "back" entry
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // first shown wholly on screen, at its right edge
        assertEquals(host.app.getResources().getDisplayMetrics().widthPixels - window.getMeasuredWidth(),
                ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        // Laying the window out at its measured size gives its children real bounds; without it
        // the back entry's location and size used below would be zero.
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        View back = window.findViewById(R.id.ll_back_app);
        int[] at = new int[2];
        back.getLocationOnScreen(at);
        // The tap lands at the entry's centre: an entry at (100, 40) sized 80 by 30 gives x = 140
        // and y = 55.
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        // A down at time 0 and an up at 10 ms at the same point make a short tap with no movement
        // between them.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // peek leaves the intent queued so the next line can take it.
        MeetingHost.await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        Intent relaunch = shadowOf(host.app).getNextStartedActivity();
        // Only the component is compared, so extras or flags on the relaunch intent do not matter.
        assertEquals(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()).getComponent(),
                relaunch.getComponent());
        // the meeting comes back to the front: the window goes
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(meeting);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(meeting);
        MeetingHost.await(() -> overlays(wm).isEmpty());
    }

    /**
     * Keeps only views whose params are WindowManager.LayoutParams of TYPE_APPLICATION_OVERLAY, so
     * other windows the shadow holds are ignored; each call builds a new list, empty when none
     * match.
     */
    private static List<View> overlays(ShadowWindowManagerImpl wm) {
        List<View> out = new java.util.ArrayList<>();
        for (View v : wm.getViews()) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) out.add(v);
        }
        return out;
    }
}
