/*
 * Drives the person-detail screen under Robolectric against OpenIMServer, with im1001 signed in
 * both through BaseApp's login certificate and through the OpenIMClient login. One test reaches
 * the screen the way a React Native call does, through the IntentModule native method, and checks
 * that a non-friend can be sent both a friend request and a message. The other opens it with a
 * "group_id" extra and checks that messaging then depends on friendship. Screens load their data
 * asynchronously, so each check waits on the main looper, either once in open() or through
 * TestEnv.idleUntil on a visible result.
 */
package com.alteno.renrentong.ui.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alteno.renrentong.R;
import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.ui.ChatActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.models.FriendApplicationInfo;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();

    /** im1001 signed in; im1002 is no friend, im1003 is; both are in im1001's group g1. */
    @Before
    public void signIn() {
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = "im1001";
        certificate.nickname = "张老师";
        // The certificate nickname and the server nickname for im1001 are the same text. The
        // greeting asserted in the first test is that text after a "我是" prefix, so changing either
        // nickname here changes that expectation.
        BaseApp.inst().loginCertificate = certificate;
        server.registerUser("im1001", "张老师", null);
        server.registerUser("im1002", "李同学", null);
        server.registerUser("im1003", "王老师", null);
        server.makeFriends("im1001", "im1003");
        server.createGroup("g1", "教研组", "im1001", "im1002", "im1003");
        // Idling after login lets the client's queued login work finish before any test builds a
        // screen.
        OpenIMClient.getInstance().login(null, "im1001", "token");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PersonDetailActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The extra idle runs
        // whatever those callbacks posted, so callers see the first round of loaded data.
        PersonDetailActivity activity = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int shown(PersonDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void jsOpensANonFriendWhoGetsAFriendRequestOrAMessage() {
        ((RRTApplication) app).getReactContext().callNativeMethod("IntentModule", "startPersonDetailActivity", "im1002");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), intent.getComponent().getClassName());
        PersonDetailActivity person = open(intent);
        // The nickname only appears once the user lookup has returned, so it serves as the signal
        // that the profile is loaded before the other fields are checked.
        TestEnv.idleUntil(() -> "李同学".equals(((TextView) person.findViewById(R.id.nickName)).getText().toString()));
        assertEquals("im1002", ((TextView) person.findViewById(R.id.userId)).getText().toString());
        // Opened without a group, a non-friend still gets the send-message button and no group
        // section; the second test shows the opposite for the same user opened from a group.
        assertEquals(View.VISIBLE, shown(person, R.id.sendMsg));
        assertEquals(View.GONE, shown(person, R.id.groupInfo));

        person.findViewById(R.id.addFriend).performClick();
        // The server starts with no friend applications, so waiting for a count of one and reading
        // index 0 picks exactly the request this click sent.
        TestEnv.idleUntil(() -> server.getFriendApplications().size() == 1);
        FriendApplicationInfo sent = server.getFriendApplications().get(0);
        assertEquals("im1002", sent.getToUserID());
        assertEquals("我是张老师", sent.getReqMsg());

        person.findViewById(R.id.sendMsg).performClick();
        // The chat screen receives the peer's id under "Id" and the shown nickname under "name".
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im1002", chat.getStringExtra("Id"));
        assertEquals("李同学", chat.getStringExtra("name"));
    }

    /** From a group's member grid: no "allowSendMsgNotFriend", so only friends get "发消息". */
    @Test
    public void fromAGroupOnlyAFriendCanBeMessagedAndTheGroupNicknameShows() {
        // Each opened screen gets its own copy of this base intent, so the "Id" extra set for one
        // user never carries over to the other.
        Intent member = new Intent(app, PersonDetailActivity.class).putExtra("group_id", "g1");
        PersonDetailActivity stranger = open(new Intent(member).putExtra("Id", "im1002"));
        // Group member data is waited on through the group section itself rather than through the
        // nickname.
        TestEnv.idleUntil(() -> shown(stranger, R.id.groupInfo) == View.VISIBLE);
        assertEquals("李同学", ((TextView) stranger.findViewById(R.id.groupNickName)).getText().toString());
        assertEquals(View.GONE, shown(stranger, R.id.sendMsg));
        assertEquals(View.VISIBLE, shown(stranger, R.id.addFriend));

        // There is no idleUntil here: open() idles once, and the friend's buttons are expected to
        // be settled by then.
        PersonDetailActivity friend = open(new Intent(member).putExtra("Id", "im1003"));
        assertEquals(View.VISIBLE, shown(friend, R.id.sendMsg));
        assertEquals(View.GONE, shown(friend, R.id.addFriend));
    }
}
