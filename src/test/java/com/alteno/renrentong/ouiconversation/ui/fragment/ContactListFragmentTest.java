/*
 * Drives the messages tab of MainActivity and the chat screen against OpenIMServer. Before each
 * test, im1001 is signed in and logged in, im1002 is registered, and im1002 sends im1001 one text,
 * so every test starts with exactly one conversation holding one unread message. The tests check
 * the connection status, the row's name, last message and badge, how a second message updates
 * them, and that marking read clears the unread count on the server. They also check that tapping
 * the row starts ChatActivity for im1002, where typing and pressing send stores a second message
 * on the server. The openMessages and text helpers are shared by the tests that look at the list.
 */
package com.alteno.renrentong.ouiconversation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.R;
import com.alteno.renrentong.ouiconversation.ui.ChatActivity;
import com.alteno.renrentong.ouicore.base.vm.injection.Easy;
import com.alteno.renrentong.ouicore.vm.UserLogic;
import com.alteno.renrentong.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.listener.OnBase;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();
    private final String conversationID = OpenIMServer.singleConversationID("im1001", "im1002");

    /** Signed in as the RN login leaves it: certificate, preferences and the IM session. */
    @Before
    public void signIn() {
        TestEnv.signIn("im1001", "张老师");
        server.registerUser("im1002", "李同学", null);
        // The callbacks are empty, so a failed login is not reported here; later assertions on
        // status, rows or messages are what catch it.
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(String data) {
            }
        }, "im1001", "token");
        // Runs the work queued on the main looper so the login has been handled before the seed
        // message is sent below.
        shadowOf(Looper.getMainLooper()).idle();
        // This single seeded text is why the first badge reads "1" and why the chat test waits for
        // exactly two messages.
        server.sendFrom("im1002", "im1001", OpenIMServer.textMessage("你好"));
    }

    private MainActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking men1 switches MainActivity to the tab holding the conversation list, and the
        // idle lets that switch finish before the list is looked up.
        main.findViewById(com.alteno.renrentong.R.id.men1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Reads a TextView's text inside a row by id; an id that is missing or not a TextView fails
     * with an exception rather than an assertion message.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void imStartsWithTheApplicationAndReportsTheConnection() {
        // No screen is opened: the login in signIn alone is expected to have set UserLogic's
        // connectStatus to SUCCEED.
        assertSame(UserLogic.ConnectStatus.SUCCEED, Easy.find(UserLogic.class).connectStatus.getValue());
    }

    @Test
    public void listsConversationsAndFollowsNewMessages() {
        MainActivity main = openMessages();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test keeps idling until the one seeded
        // conversation appears.
        TestEnv.idleUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("李同学", text(row, R.id.nickName));
        assertEquals("你好", text(row, com.alteno.renrentong.ouicore.R.id.lastMsg));
        assertEquals("1", text(row, com.alteno.renrentong.ouicore.R.id.badge));

        server.sendFrom("im1002", "im1001", OpenIMServer.textMessage("明天见"));
        // The row is fetched again inside the wait instead of reusing row, since the list may
        // rebind or replace its child view.
        TestEnv.idleUntil(() -> "明天见".equals(text(list.getChildAt(0), com.alteno.renrentong.ouicore.R.id.lastMsg)));
        assertEquals("2", text(list.getChildAt(0), com.alteno.renrentong.ouicore.R.id.badge));
        // The row badge is 2 while this label reads "未读 1", so the label's number is not that
        // row's message count.
        assertEquals("未读 1", ((TextView) main.findViewById(R.id.unread_message)).getText().toString());

        main.findViewById(R.id.read_message).performClick();
        // The result is checked on the server's copy of the conversation, not in the UI.
        TestEnv.idleUntil(() -> server.getConversation("im1001", conversationID).getUnreadCount() == 0);
    }

    @Test
    public void aTapOpensTheChatWhereATextIsSent() {
        MainActivity main = openMessages();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> list.getChildCount() == 1);
        View item = list.getChildAt(0).findViewById(com.alteno.renrentong.ouicore.R.id.nickName);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // Robolectric only records the started intent; the test then builds ChatActivity itself
        // from that same intent.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the peer's user ID in the "Id" extra.
        assertEquals("im1002", chat.getStringExtra("Id"));

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.chatInput)).setText("收到");
        shadowOf(Looper.getMainLooper()).idle();
        // With text in the input, clicking chatMoreOrSend sends it.
        activity.findViewById(R.id.chatMoreOrSend).performClick();
        // Two messages means the seeded one plus the one just sent, and index 1 below is the sent
        // one.
        TestEnv.idleUntil(() -> server.getMessages(conversationID).size() == 2);
        assertEquals("收到", server.getMessages(conversationID).get(1).getTextElem().getContent());
    }
}
