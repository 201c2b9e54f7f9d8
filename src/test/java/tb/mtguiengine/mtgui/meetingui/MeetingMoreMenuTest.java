/*
 * Tests the entries of the meeting's "more" grid against the fake backend. Each test enables a
 * site parameter or meeting flag on env.backend, licenses the engine, joins through MeetingHost
 * and taps through the grid by visible Chinese titles. Results are read from MtgEngineMgr's host
 * and presenter state and from Robolectric shadows of started intents, popups and loaded URLs.
 * XmagicVideoEffect's recorded prop and frames are also checked. The virtual-background tests
 * expect the chosen path in both XmagicVideoEffect and SharedPreferencesUtils, so a set or cleared
 * background must show in each. Expected texts rely on the backend's fixed meeting topic, number,
 * time, host and host password.
 */
package tb.mtguiengine.mtgui.meetingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.xmagic.demo.XmagicVideoEffect;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouimeeting.MeetingHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import backend.AppBackend;
import standin.MtgEngineLicence;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;

/**
 * The toolbar's "more" opens the more grid; its pure-audio entry (index 19) toggles the
 * mode; with the site's showMeetingInfo and reqHost parameters its meeting-info entry shows the
 * meeting and its become-host entry takes the host password; its share entry (index 8) is the
 * app's system share of the meeting. Its virtual background entry picks the background for the
 * camera's frames, and its document entry opens the site's shared-document page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingMoreMenuTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private final MeetingHost host = new MeetingHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void moreGridOpensAndTogglesPureAudioMode() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.awaitText(screen, "更多");
        MeetingHost.clickText(screen, "更多");
        MeetingHost.awaitText(screen, "纯音频模式");
        String grid = MeetingHost.texts(screen);
        // The four titles must appear one after another in this order, separated by newlines in
        // the joined screen text.
        assertTrue(grid, grid.contains("设置\n最小化\n切换摄像头\n纯音频模式"));
        // outside Chinese locales the share entry's title is the resource text as it stands
        assertTrue(grid, grid.contains("\n分享会议\n"));
        MeetingHost.clickText(screen, "纯音频模式");
        // the grid closes and the pure-audio screen offers to leave the mode
        MeetingHost.await(() -> !MeetingHost.texts(screen).contains("切换摄像头"));
        assertTrue(MeetingHost.texts(screen).contains("退出纯音频"));
    }

    @Test
    public void documentEntryOpensTheSiteDocumentPageAndItsDocuments() {
        String page = AppBackend.BASE_URL + AppBackend.DOC_PATH.substring(1);
        env.backend.setMeetingParam(AppBackend.MEETING_NO, "documentCollaborationUrl", page);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "文档");

        // The document page sits in the application's latest popup window, not in the activity's
        // views, so its views are found through that popup's content view.
        View popup = shadowOf(meeting.getApplication()).getLatestPopupWindow().getContentView();
        WebView doc = popup.findViewById(R.id.webView);
        String url = shadowOf(doc).getLastLoadedUrl();
        // The app adds meetingId and uid to the site's page URL; the trailing "&" shows more
        // parameters follow, which the prefix check leaves unchecked.
        assertTrue(url, url.startsWith(page + "?meetingId=" + AppBackend.MEETING_NO + "&uid=1000&"));

        // the page's script sends openDocument: it signals the queue, the app fetches it
        shadowOf(doc).getWebViewClient().shouldOverrideUrlLoading(doc, "tbnjbscheme://__QUEUE_MESSAGE__/");
        MeetingHost.await(() -> "javascript:TBNJSBridge._fetchQueue();".equals(shadowOf(doc).getLastLoadedUrl()));
        // msgData is itself a JSON string, hence the doubly escaped quotes. Its url already has a
        // query, so the app's meetingId and uid follow after "&".
        shadowOf(doc).getWebViewClient().shouldOverrideUrlLoading(doc, "tbnjbscheme://return/_fetchQueue/"
                + "[{\"handlerName\":\"openDocument\",\"msgData\":\"{\\\"url\\\":\\\"" + page + "?doc=1\\\"}\"}]");
        WebView sub = popup.findViewById(R.id.subWebView);
        assertTrue(shadowOf(sub).getLastLoadedUrl().startsWith(page + "?doc=1&meetingId=" + AppBackend.MEETING_NO + "&uid=1000&"));
        assertEquals(View.VISIBLE, sub.getVisibility());
        // Opening a document swaps the views: the sub web view shows and the list page is hidden.
        assertEquals(View.GONE, doc.getVisibility());
        // closing the document goes back to the list
        popup.findViewById(R.id.subBtnClose).performClick();
        assertEquals(View.VISIBLE, doc.getVisibility());
    }

    @Test
    public void virtualBackgroundPictureGoesToTheVideoEffectWithTheCameraFrames() throws Exception {
        env.backend.setMeetingVirtualBackground(AppBackend.MEETING_NO, true);
        // Granted so that turning video on later opens the camera without a permission request.
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "虚拟背景");
        MeetingHost.await(() -> meeting.findViewById(R.id.virtual_background_recyclerView) != null
                && ((RecyclerView) meeting.findViewById(R.id.virtual_background_recyclerView)).getChildCount() > 1);
        RecyclerView pictures = meeting.findViewById(R.id.virtual_background_recyclerView);
        // Child 1 is the first built-in picture, whose asset path the effect is expected to
        // receive.
        pictures.getChildAt(1).findViewById(R.id.iv_virtual_background_view).performClick();
        MeetingHost.await(() -> "model/virtual_bg_picture_1.png".equals(XmagicVideoEffect.prop()));
        // each built-in picture is an asset of the app, where the effect reads it
        for (int i = 1; i <= 3; i++) {
            // Each asset must open and decode to a bitmap; a missing or corrupt file fails here.
            try (java.io.InputStream in = meeting.getAssets().open("model/virtual_bg_picture_" + i + ".png")) {
                assertNotNull(android.graphics.BitmapFactory.decodeStream(in));
            }
        }

        // with a background chosen, the opened camera's frames pass through the effect
        meeting.findViewById(R.id.virtual_background_finish).performClick();
        Thread.sleep(550);
        // The video toolbar button opens the camera, whose frames are then counted by the effect.
        meeting.findViewById(R.id.ll_toolbar_video).performClick();
        MeetingHost.await(() -> XmagicVideoEffect.frames() > 0);
        // Frames reach the effect at 640 by 360.
        assertEquals("640x360", XmagicVideoEffect.frameSize());

        // "no background" stops the frames
        MeetingHost.tap(screen, "更多", "虚拟背景");
        MeetingHost.await(() -> ((RecyclerView) meeting.findViewById(R.id.virtual_background_recyclerView)).getChildCount() > 1);
        ((RecyclerView) meeting.findViewById(R.id.virtual_background_recyclerView)).getChildAt(0)
                .findViewById(R.id.iv_virtual_background_view).performClick();
        MeetingHost.await(() -> "".equals(XmagicVideoEffect.prop()));
    }

    @Test
    public void aGalleryPictureBecomesABackgroundUntilItIsDeleted() throws Exception {
        env.backend.setMeetingVirtualBackground(AppBackend.MEETING_NO, true);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "虚拟背景");
        MeetingHost.await(() -> meeting.findViewById(R.id.virtual_background_recyclerView) != null);
        RecyclerView pictures = meeting.findViewById(R.id.virtual_background_recyclerView);
        // the last slot (after no background and the three pictures) adds one from the gallery
        pictures.scrollToPosition(4);
        MeetingHost.await(() -> pictures.findViewHolderForAdapterPosition(4) != null);
        pictures.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_virtual_background_view).performClick();
        // The gallery pick is only recorded; receiveResult then delivers a chosen file to it as if
        // the user had picked one.
        ShadowActivity.IntentForResult pick = shadowOf(meeting).getNextStartedActivityForResult();
        File png = new File(meeting.getCacheDir(), "garden.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 64 by 48 bitmap saved as PNG makes a small file, well under the size limit noted
            // below.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(meeting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // a picture under 100 KB is used as it is (Luban's ignoreBy)
        MeetingHost.await(() -> png.getAbsolutePath().equals(XmagicVideoEffect.prop()));
        // the picture is kept for the next meeting, and its delete button brings back "no background"
        assertEquals(XmagicVideoEffect.prop(), SharedPreferencesUtils.getVirtualBgUrl(meeting));
        View delete = meeting.findViewById(R.id.virtual_background_delete);
        // The delete button is visible while the gallery picture is the chosen background.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        MeetingHost.await(() -> "".equals(XmagicVideoEffect.prop()));
        // Deleting clears the saved path too, so the next meeting starts with no background.
        assertEquals("", SharedPreferencesUtils.getVirtualBgUrl(meeting));
    }

    @Test
    public void meetingInfoEntryShowsWithTheSiteParameterAndShowsTheMeeting() {
        env.backend.setMeetingParam(AppBackend.MEETING_NO, "showMeetingInfo", true);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "会议信息");
        // The meeting number is awaited in its grouped form of three digits per block.
        MeetingHost.await(() -> MeetingHost.texts(screen).contains("123 456 789"));
        String info = MeetingHost.texts(screen);
        // Each label and its value are separate texts, so the value follows its label on the next
        // line.
        assertTrue(info, info.contains("会议主题：\n教研组周会\n会议号：\n123 456 789\n会议时间：\n2025-01-06 09:00:00"));
        assertTrue(info, info.contains("主持人：\n张伟"));
        // No format placeholder is left unfilled, so every string argument was supplied.
        assertFalse(info, info.contains("%1$s"));
    }

    @Test
    public void becomeHostEntryTakesTheHostPasswordAndMakesTheUserHost() {
        env.backend.setMeetingParam(AppBackend.MEETING_NO, "reqHost", true);
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "成为主持人");
        MeetingHost.await(() -> meeting.findViewById(R.id.et_meeting_presenter_password) != null
                && meeting.findViewById(R.id.et_meeting_presenter_password).isShown());
        EditText password = meeting.findViewById(R.id.et_meeting_presenter_password);
        // a wrong password is refused by the engine: the field is cleared and the user stays attendee
        password.setText("wrong-777");
        // The editor's done action submits the password, as the keyboard's done key would.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The engine answers asynchronously; a cleared field is the sign of refusal.
        MeetingHost.await(() -> password.getText().length() == 0);
        assertFalse(MtgEngineMgr.getInstance().isSelfHost());
        // the meeting's host password
        password.setText("123456");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The right password makes the user both host and presenter, and both are awaited
        // together.
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost() && MtgEngineMgr.getInstance().isSelfPresenter());
        // The password panel hides once the user is host.
        MeetingHost.await(() -> !password.isShown());
    }

    @Test
    public void theMeetingsHostJoinsAsHostWithTheHostControls() {
        // This id and name match the meeting's host in the backend data, so the join comes in as
        // host.
        SharedPreferencesUtil.get(host.app).setCache("userId", "1001");
        SharedPreferencesUtil.get(host.app).setCache("userName", "张伟");
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        MeetingHost.await(() -> MtgEngineMgr.getInstance().isSelfHost());
        // The member-management control is awaited as one of the host's controls.
        MeetingHost.awaitText(meeting.getWindow().getDecorView(), "管理成员");
    }

    @Test
    public void shareEntrySendsTheMeetingTopicAndNumberThroughTheSystemShare() {
        MtgEngineLicence.setLicensed(true);
        MtgUIMeetingActivity meeting = host.joinFromJs(AppBackend.MEETING_NO);
        View screen = meeting.getWindow().getDecorView();
        MeetingHost.tap(screen, "更多", "分享会议");
        // The share entry starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent chooser = shadowOf(meeting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the topic line, then the number line, with the number grouped as on screen.
        assertEquals("会议主题：教研组周会\n会议号：123 456 789", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
