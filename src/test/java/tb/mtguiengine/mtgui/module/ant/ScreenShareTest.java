package tb.mtguiengine.mtgui.module.ant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import backend.AppBackend;
import standin.MtgBoardStrokes;
import standin.MtgEngineLicence;
import standin.MtgMeetingPeers;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.service.MtgMeetingService;
import tb.sccengine.annotation.SccAndroidAntView;

/**
 * Screen share: consent through MediaProjection, capture through the bound service; the
 * annotation of another user's share.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aScreenShareStartsAfterConsentAndStopsFromThePanel() throws Exception {
        MtgEngineLicence.setLicensed(true);
        ShadowSettings.setCanDrawOverlays(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "共享", "屏幕共享");
        ShadowActivity.IntentForResult consent = shadowOf(meeting).getNextStartedActivityForResult();
        shadowOf(meeting).receiveResult(consent.intent, Activity.RESULT_OK, consent());
        MtgMeetingService service = service();
        service.onStartCommand(started(1), 0, 1);
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfStartScreener());
        // sharing, the meeting steps aside for the home screen (the float window may show)
        MeetingHost.await(() -> {
            Intent next = shadowOf(host.app).getNextStartedActivity();
            return next != null && next.hasCategory(Intent.CATEGORY_HOME);
        });
        // the meeting shows its stop bar while this device shares
        MeetingHost.clickText(screen, "停止共享");
        service.onStartCommand(started(2), 0, 2);
        MeetingHost.await(() -> !MtgEngineMgr.getInstance().isSelfStartScreener());
    }

    @Test
    public void theHostAnnotatesAnotherUsersShareAndTheStrokesReachTheEngine() throws Exception {
        MtgEngineLicence.setLicensed(true);
        MtgMeetingPeers.addRemoteUser(2001, "王芳", null);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "共享");
        // the app's user becomes the host (as after the host password), who may annotate
        MtgEngineMgr.getInstance().mtgControlKit().setHost(1000);
        MtgMeetingPeers.screenShare(2001, true);
        MeetingHost.await(() -> screen.findViewById(R.id.iv_annotation) != null && screen.findViewById(R.id.iv_annotation).isShown());
        screen.findViewById(R.id.iv_annotation).performClick();
        // the sharer starts the annotation: the canvas and its tools cover the share
        MeetingHost.await(() -> MeetingHost.find(screen, SccAndroidAntView.class) != null
                && MtgEngineMgr.getInstance().screenShareInfo().getDocId() != 0);
        SccAndroidAntView ant = MeetingHost.find(screen, SccAndroidAntView.class);
        // a first tap puts away the share's gesture hint, over the share
        WhiteBoardTest.drag(ant, 80, 300, 80, 300);
        shadowOf(Looper.getMainLooper()).idle();
        WhiteBoardTest.drag(ant, 10, 150, 20, 150, 30, 150, 40, 150, 50, 150, 50, 150);
        long doc = MtgEngineMgr.getInstance().screenShareInfo().getDocId();
        assertEquals(1, MtgBoardStrokes.count(doc));
        assertEquals(1, MtgBoardStrokes.lastType(doc));
        // the marker draws strokes of its own kind
        screen.findViewById(R.id.iv_wb_mark).performClick();
        WhiteBoardTest.drag(ant, 10, 180, 20, 180, 30, 180, 40, 180, 50, 180, 50, 180);
        assertEquals(2, MtgBoardStrokes.count(doc));
        assertEquals(2, MtgBoardStrokes.lastType(doc));
        // leaving the annotation asks the sharer to stop it
        screen.findViewById(R.id.tv_more).performClick();
        screen.findViewById(R.id.tv_exit_annotation).performClick();
        MeetingHost.await(() -> MeetingHost.find(screen, SccAndroidAntView.class) == null);
        MtgMeetingPeers.screenShare(2001, false);
        MeetingHost.await(() -> !MtgEngineMgr.getInstance().screenShareInfo().isExist());
    }

    /** The service start the share module asked for (start_type 1 starts capture, 2 stops it). */
    private Intent started(int type) {
        for (Intent i; (i = shadowOf(host.app).getNextStartedService()) != null; ) {
            if (i.getIntExtra("start_type", 0) == type) return i;
        }
        throw new AssertionError("no service start " + type);
    }

    /**
     * The consent result: as the system's consent screen does, it carries the projection binder
     * (an IMediaProjection whose calls all succeed) that MediaProjectionManager reads.
     */
    private static Intent consent() throws Exception {
        Class<?> type = Class.forName("android.media.projection.IMediaProjection");
        Object impl = java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, m, args) -> m.getReturnType() == boolean.class ? Boolean.TRUE
                        : m.getReturnType() == int.class ? 0 : null);
        android.os.Binder binder = new android.os.Binder();
        binder.attachInterface((android.os.IInterface) impl, "android.media.projection.IMediaProjection");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    private MtgMeetingService service() {
        MtgMeetingService[] out = new MtgMeetingService[1];
        host.app.bindService(new Intent(host.app, MtgMeetingService.class), new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) {
                out[0] = ((MtgMeetingService.RecordBinder) binder).getRecordService();
            }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }
}
