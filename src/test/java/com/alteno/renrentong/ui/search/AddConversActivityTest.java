/*
 * Tests adding contacts under Robolectric, starting from the main screen's messages tab: its "+"
 * button opens a popup, and a popup item starts AddConversActivity in friend or group mode.
 * Tapping that screen's input opens SearchContactActivity. There, a key submitted with the
 * keyboard's search action is looked up on OpenIMServer, and each match becomes a RecyclerView row
 * whose button sends a friend or group application. Each check reads server state or views after
 * waiting on the main looper. signIn resets the shared view models, signs im1001 in and registers
 * one other user, im1002, to be found.
 */
package com.alteno.renrentong.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.R;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouigroup.ui.ShareQrcodeActivity;
import com.alteno.renrentong.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.models.FriendApplicationInfo;

@RunWith(RobolectricTestRunner.class)
public class AddConversActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();

    @Before
    public void signIn() {
        // BaseApp.viewModels is static, so clearing it keeps view models created in an earlier
        // test out of this one.
        BaseApp.viewModels.clear();
        TestEnv.signIn("im1001", "张老师");
        // The account is also cached in preferences, beside the TestEnv sign-in, before any screen
        // is built.
        SharedPreferencesUtil.get(app).setCache("account", "im1001");
        server.registerUser("im1002", "李同学", null);
        OpenIMClient.getInstance().login(null, "im1001", "token");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages tab's "+" popup, then one of its items → ARouter → AddConversActivity. */
    private AddConversActivity openFromPopup(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the messages tab needs an idle so its content is attached before the "+"
        // button is looked up.
        main.findViewById(R.id.men1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The conversation module's addFriend id is used both for this "+" button and for the
        // friend item inside the popup. The two lookups run on different roots, the main layout
        // and the popup's content, so they never clash.
        main.findViewById(com.alteno.renrentong.ouiconversation.R.id.addFriend).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // The intent is read from the application's shadow, and the class check confirms the popup
        // item led to AddConversActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddConversActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddConversActivity.class, intent).setup().get();
    }

    private SearchContactActivity openSearch(AddConversActivity add) {
        add.findViewById(R.id.input).performClick();
        // The search screen's intent is taken from the add screen's shadow, since its input
        // started it.
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    private static void search(SearchContactActivity activity, String key) {
        EditText input = activity.findViewById(com.alteno.renrentong.ouicore.R.id.editText);
        // Setting the text is followed by the IME search action, which is what submits the key in
        // these tests, including an empty one.
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchByIdSendsAFriendRequestAndMyQrCodeOpens() {
        AddConversActivity add = openFromPopup(com.alteno.renrentong.ouiconversation.R.id.addFriend);
        // In friend mode the screen shows the signed-in user's own id.
        assertEquals("im1001", ((TextView) add.findViewById(R.id.txID)).getText().toString());
        add.findViewById(R.id.myQr).performClick();
        Intent qr = shadowOf(app).getNextStartedActivity();
        ShareQrcodeActivity share = Robolectric.buildActivity(ShareQrcodeActivity.class, qr).setup().get();
        // A non-null drawable shows that a QR image was produced; the name beneath it is the
        // signed-in nickname.
        assertNotNull(((ImageView) share.findViewById(com.alteno.renrentong.ouigroup.R.id.qrCode)).getDrawable());
        assertEquals("张老师", ((TextView) share.findViewById(com.alteno.renrentong.ouigroup.R.id.name)).getText().toString());

        SearchContactActivity search = openSearch(add);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        search(search, "im1002");
        // One row means exactly one match for the full id.
        TestEnv.idleUntil(() -> results.getChildCount() == 1);
        assertEquals("李同学", ((TextView) results.getChildAt(0).findViewById(R.id.nickName)).getText().toString());
        results.getChildAt(0).findViewById(R.id.addFriend).performClick();
        TestEnv.idleUntil(() -> server.getFriendApplications().size() == 1);
        FriendApplicationInfo sent = server.getFriendApplications().get(0);
        assertEquals("im1001", sent.getFromUserID());
        assertEquals("im1002", sent.getToUserID());
        // The toast is read after the server holds the application, and it is expected to be the
        // latest toast shown.
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyKeyClearsTheResultsAndAnUnknownIdShowsNotFound() {
        SearchContactActivity search = openSearch(openFromPopup(com.alteno.renrentong.ouiconversation.R.id.addFriend));
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The order matters: an unknown id first turns on the not-found view, a known id then
        // fills one row, and the empty key must undo both.
        search(search, "nobody");
        TestEnv.idleUntil(() -> search.findViewById(R.id.notFind).getVisibility() == View.VISIBLE);
        search(search, "im1002");
        TestEnv.idleUntil(() -> results.getChildCount() == 1);
        search(search, "");
        // This uses a single idle, not idleUntil, so an empty key must clear the list and hide the
        // not-found view using only work already queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.notFind).getVisibility());
    }

    @Test
    public void groupModeSearchesGroupsAndAsksToJoin() {
        // im1001 is not among the ids given for g1, so joining needs an application.
        server.createGroup("g1", "初一年级组", "im1002");
        AddConversActivity add = openFromPopup(com.alteno.renrentong.ouiconversation.R.id.addGroup);
        // Group mode hides the own-QR button and swaps the search hint.
        assertEquals(View.GONE, add.findViewById(R.id.myQr).getVisibility());
        SearchContactActivity search = openSearch(add);
        EditText input = search.findViewById(com.alteno.renrentong.ouicore.R.id.editText);
        assertEquals(add.getString(R.string.search_group_by_id), input.getHint().toString());
        RecyclerView results = search.findViewById(R.id.recyclerView);
        search(search, "g1");
        TestEnv.idleUntil(() -> results.getChildCount() == 1);
        // Group result rows reuse the addFriend id for their join button.
        results.getChildAt(0).findViewById(R.id.addFriend).performClick();
        TestEnv.idleUntil(() -> server.getGroupApplications().size() == 1);
        assertEquals("im1001", server.getGroupApplications().get(0).getUserID());
        // The application is recorded from im1001, but sending it does not make im1001 a member.
        assertNull(server.getGroupMember("g1", "im1001"));
    }
}
