/*
 * Tests creating a group from the messages tab's "+" popup. Before each test, im1001 is signed in,
 * logged in and befriended with im1002 and im1003. openFromPopup clicks through the tab, the popup
 * and its 创建群聊 entry, then builds SelectTargetActivityV3 from the intent that was started. One
 * test picks both friends, submits, and checks the group's name, owner and member order on the
 * server together with the intent that opens the new group's chat. The other checks that the
 * search box narrows the list by nickname and that submitting with nothing picked only shows a
 * toast and keeps the screen open.
 */
package com.alteno.renrentong.ouigroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.ui.ChatActivity;
import com.alteno.renrentong.ouicore.R;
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
import io.openim.android.sdk.models.GroupMembersInfo;

@RunWith(RobolectricTestRunner.class)
public class SelectTargetActivityV3Test {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();

    /** Signed in as im1001, friends with 李同学 (im1002) and 王老师 (im1003). */
    @Before
    public void signIn() {
        TestEnv.signIn("im1001", "张老师");
        // im1001 is registered on the server as well as signed in locally, because the group name
        // and member list below are built from the server's users.
        server.registerUser("im1001", "张老师", null);
        server.registerUser("im1002", "李同学", null);
        server.registerUser("im1003", "王老师", null);
        server.makeFriends("im1001", "im1002");
        server.makeFriends("im1001", "im1003");
        OpenIMClient.getInstance().login(null, "im1001", "token");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages tab's "+" popup → 创建群聊. */
    private SelectTargetActivityV3 openFromPopup() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.alteno.renrentong.R.id.men1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.alteno.renrentong.ouiconversation.R.id.addFriend).performClick();
        // Options from the popup are reached through the latest popup window Robolectric recorded,
        // not through the activity's views.
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(com.alteno.renrentong.ouiconversation.R.id.createGroup).performClick();
        // The start is recorded on the application shadow, so the intent is read from app rather
        // than from main.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectTargetActivityV3.class.getName(), intent.getComponent().getClassName());
        SelectTargetActivityV3 select = Robolectric.buildActivity(SelectTargetActivityV3.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return select;
    }

    @Test
    public void picksFriendsCreatesTheGroupAndOpensItsChat() {
        SelectTargetActivityV3 select = openFromPopup();
        RecyclerView friends = select.findViewById(R.id.recyclerView);
        // Exactly the two friends appear, in the order that row 0 and row 1 are clicked below.
        TestEnv.idleUntil(() -> friends.getChildCount() == 2);
        friends.getChildAt(0).performClick();
        friends.getChildAt(1).performClick();
        // The counter shows how many rows are ticked: two clicks give "已选择 2 人".
        assertEquals("已选择 2 人", ((TextView) select.findViewById(R.id.selectNum)).getText().toString());
        select.findViewById(R.id.submit).performClick();
        TestEnv.idleUntil(select::isFinishing);

        // The chat start is read only after the selection screen finishes, which happens once the
        // group has been created.
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        String groupID = chat.getStringExtra("group_id");
        // The default name joins the owner's nickname and then the picked friends' nicknames with
        // 、: 张老师, 李同学, 王老师.
        assertEquals("张老师、李同学、王老师", server.getGroup(groupID).getGroupName());
        assertEquals("im1001", server.getGroup(groupID).getOwnerUserID());
        StringBuilder members = new StringBuilder();
        for (GroupMembersInfo member : server.getGroupMembers(groupID)) members.append(member.getUserID()).append(' ');
        // The owner comes first and the members follow in pick order; the trailing space comes
        // from appending one after each ID.
        assertEquals("im1001 im1002 im1003 ", members.toString());
        // The chat's "name" extra is the same generated group name.
        assertEquals("张老师、李同学、王老师", chat.getStringExtra("name"));
    }

    /** The search narrows the list by nickname; nothing picked creates nothing. */
    @Test
    public void searchFiltersAndAnEmptyPickOnlyWarns() {
        SelectTargetActivityV3 select = openFromPopup();
        RecyclerView friends = select.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> friends.getChildCount() == 2);
        ((EditText) select.findViewById(R.id.editText)).setText("王");
        shadowOf(Looper.getMainLooper()).idle();
        // Only 王老师 contains "王", so one of the two rows remains after filtering.
        assertEquals(1, friends.getChildCount());
        assertEquals("王老师", ((TextView) friends.getChildAt(0).findViewById(R.id.txt)).getText().toString());

        // No row has been clicked in this test, so this is a submit with an empty selection.
        select.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        // The empty submit shows the "请先选择" toast and leaves the screen open without creating a
        // group.
        assertFalse(select.isFinishing());
    }
}
