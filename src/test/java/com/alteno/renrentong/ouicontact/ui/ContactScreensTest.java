/*
 * Tests the contact module's screens against the OpenIM server object and the backend. @Before
 * empties BaseApp's view models, signs in as im1001 and registers three users. Each test sets up
 * server state, then opens activities either directly or by following the Intent the previous
 * screen started. It waits on view, server or backend state. open checks an Intent's target before
 * building its activity, so a wrong navigation fails at that check instead of opening some other
 * screen.
 */
package com.alteno.renrentong.ouicontact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouicontact.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.UndoInfo;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouiconversation.DebugActivity;
import com.alteno.renrentong.ouigroup.ui.InitiateGroupActivity;
import com.alteno.renrentong.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.OpenIMServer;
import io.openim.android.sdk.models.TagInfo;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {
    /**
     * env.backend also records the request paths it served, which the organization tests inspect.
     */
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();

    /** Signed in as im1001 (certificate and preferences); the IM login is left to each test. */
    @Before
    public void signIn() {
        // viewModels is static and outlives earlier tests, so it is emptied before screens can
        // pick up old view models.
        BaseApp.viewModels.clear();
        TestEnv.signIn("im1001", "张老师");
        // The three users these tests use: im1001 is the signed-in user, and im1002 and im1003 act
        // as friends, requesters or group members.
        server.registerUser("im1001", "张老师", null);
        server.registerUser("im1002", "李同学", null);
        server.registerUser("im1003", "王老师", null);
    }

    private void imLogin() {
        // The callback is null, so the result is not awaited; the idle runs whatever the login
        // posts to the main thread.
        OpenIMClient.getInstance().login(null, "im1001", "token");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails with a name mismatch if a different activity was started; a null Intent throws
        // instead.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** ContactListFragment's header button → ARouter → ContactActivity. */
    private ContactActivity openHub() {
        imLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.alteno.renrentong.R.id.men1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.alteno.renrentong.ouiconversation.R.id.contact).performClick();
        // The started Intent is read from the application's shadow, where this navigation records
        // it, not from MainActivity's.
        return open(ContactActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void hubShowsTheRequestBadgeAndListsFriendsAndGroups() {
        // Setup: im1003 is a friend, g1 holds im1003 and im1001, and im1002 has one pending
        // request, so the request badge shows 1 and the group badge stays gone.
        server.makeFriends("im1001", "im1003");
        server.createGroup("g1", "初一年级组", "im1003", "im1001");
        server.applyFriend("im1002", "im1001", "我是李同学");
        ContactActivity hub = openHub();
        TextView badge = hub.findViewById(R.id.newFriendMessage);
        TestEnv.idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        assertEquals(View.GONE, hub.findViewById(R.id.newGroupMessage).getVisibility());

        hub.findViewById(R.id.rl_friend).performClick();
        // The friend list holds only im1003, shown by its nickname.
        RecyclerView friends = open(AllFriendActivity.class, shadowOf(hub).getNextStartedActivity()).findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> friends.getChildCount() == 1);
        assertEquals("王老师", text(friends.getChildAt(0), com.alteno.renrentong.ouicore.R.id.txt));

        hub.findViewById(R.id.rl_grounp).performClick();
        RecyclerView groups = open(MyGroupActivity.class, shadowOf(hub).getNextStartedActivity()).findViewById(R.id.recyclerView);
        TestEnv.idleUntil(() -> groups.getChildCount() == 1);
        assertEquals("初一年级组", text(groups.getChildAt(0), com.alteno.renrentong.ouicore.R.id.txt));
    }

    @Test
    public void aReceivedRequestIsAcceptedAndTheSentOneShowsItsRecipient() {
        server.applyFriend("im1002", "im1001", "我是李同学");
        ContactActivity hub = openHub();
        TestEnv.idleUntil(() -> hub.findViewById(R.id.newFriendMessage).getVisibility() == View.VISIBLE);
        // A request from im1001 to im1003, made after the hub opened; the sent tab checks it at
        // the end.
        OpenIMClient.getInstance().friendshipManager.addFriend(null, "im1003", "你好");
        // The click and an idle alone hide the badge, which is checked before NewFriendActivity is
        // built.
        hub.findViewById(R.id.rl_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, hub.findViewById(R.id.newFriendMessage).getVisibility());

        NewFriendActivity requests = open(NewFriendActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView received = requests.findViewById(R.id.recyclerViewFromFriend);
        TestEnv.idleUntil(() -> received.getChildCount() == 1);
        assertEquals("李同学", text(received.getChildAt(0), R.id.nickName));
        // A received request that nobody has handled offers 接受; once accepted, the same row reads
        // 打招呼.
        assertEquals("接受", text(received.getChildAt(0), R.id.handle));

        received.getChildAt(0).performClick();
        FriendRequestDetailActivity detail = open(FriendRequestDetailActivity.class, shadowOf(requests).getNextStartedActivity());
        assertEquals("我是李同学", text(detail.getWindow().getDecorView(), R.id.hil));
        detail.findViewById(R.id.accept).performClick();
        // Waits for both the server friendship and the detail screen to finish, because the accept
        // round trip is asynchronous.
        TestEnv.idleUntil(() -> server.areFriends("im1001", "im1002") && detail.isFinishing());
        TestEnv.idleUntil(() -> "打招呼".equals(text(received.getChildAt(0), R.id.handle)));

        // men2 switches to the sent tab; im1003 never answered, so its row reads 未处理.
        requests.findViewById(R.id.men2).performClick();
        RecyclerView sent = requests.findViewById(R.id.recyclerViewFromMy);
        TestEnv.idleUntil(() -> sent.getChildCount() == 1);
        assertEquals("王老师", text(sent.getChildAt(0), R.id.nickName));
        assertEquals("未处理", text(sent.getChildAt(0), R.id.handle));
    }

    @Test
    public void aLabelNeedsANameAndMembersPickedFromFriends() {
        imLogin();
        server.makeFriends("im1001", "im1002");
        CreateLabelActivity label = Robolectric.buildActivity(CreateLabelActivity.class).setup().get();
        // Validation order: a missing name is reported first, then missing members, each as a
        // toast.
        label.findViewById(R.id.submit).performClick();
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        ((EditText) label.findViewById(R.id.name)).setText("班主任");
        label.findViewById(R.id.submit).performClick();
        assertEquals("请选择标签成员", ShadowToast.getTextOfLatestToast());

        label.findViewById(R.id.addMember).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(label).getNextStartedActivityForResult();
        // Picking members is a start for result with request code 10003 into
        // InitiateGroupActivity, whose list shows the one friend, im1002.
        assertEquals(10003, pick.requestCode);
        InitiateGroupActivity picker = open(InitiateGroupActivity.class, pick.intent);
        RecyclerView friends = picker.findViewById(com.alteno.renrentong.ouigroup.R.id.recyclerView);
        TestEnv.idleUntil(() -> friends.getChildCount() == 1);
        friends.getChildAt(0).performClick();
        picker.findViewById(com.alteno.renrentong.ouigroup.R.id.submit).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities on its own, so the picker's result
        // Intent is handed back to the label screen by hand.
        shadowOf(label).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView chips = label.findViewById(R.id.recyclerView);
        assertEquals("李同学", text(chips.getChildAt(0), com.alteno.renrentong.ouicore.R.id.name));

        // With a name and a member, submit creates tag 班主任 holding im1002 on the server and
        // finishes with RESULT_OK.
        label.findViewById(R.id.submit).performClick();
        TestEnv.idleUntil(label::isFinishing);
        List<TagInfo> tags = server.getTags("im1001");
        assertEquals("班主任", tags.get(0).getTagName());
        assertEquals(List.of("im1002"), tags.get(0).getUserIDList());
        assertEquals(Activity.RESULT_OK, shadowOf(label).getResultCode());
    }

    @Test
    public void organizationFollowsSchoolThenFirstDepartmentThenItsUsers() {
        // userId 1001 with an account number leads to the school, its first department D001, and
        // then that department's users; the test waits for this last request.
        SharedPreferencesUtil.get(app).setCache("userId", "1001");
        SharedPreferencesUtil.get(app).setCache("account", "13800000000");
        OrganizationActivity org = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        TestEnv.idleUntil(() -> env.backend.requests().stream().anyMatch(r -> r.endsWith("listUserInDepartment?departmentId=D001")));
        assertEquals(View.GONE, org.findViewById(R.id.ll_teacher).getVisibility());
        assertTrue(org.findViewById(R.id.rl_organization_21).getHeight() > 0);
        assertNotNull(((android.widget.ImageView) org.findViewById(R.id.img_organization_21)).getDrawable());
        // rl_organization_3 opens the friend list.
        org.findViewById(R.id.rl_organization_3).performClick();
        assertEquals(AllFriendActivity.class.getName(), shadowOf(org).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void organizationStopsWithTheServersMessageForAnUnknownUser() {
        // The backend does not know userId 9999: its message is shown as a toast, the admin
        // section stays hidden and no department request follows.
        SharedPreferencesUtil.get(app).setCache("userId", "9999");
        OrganizationActivity org = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        TestEnv.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, org.findViewById(R.id.ll_admin).getVisibility());
        assertFalse(env.backend.requests().stream().anyMatch(r -> r.contains("listDepartmentInSchool")));
    }

    @Test
    public void approvingAToDoMovesItToDoneAsPassedOrRejected() {
        // The to-do list loads with no server setup, and its first row starts as 审核.
        UndoActivity undo = Robolectric.buildActivity(UndoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView all = undo.findViewById(R.id.all_undo);
        int approve = com.alteno.renrentong.ouicore.R.id.approve;
        assertEquals("审核", text(all.getChildAt(0), approve));
        all.getChildAt(0).findViewById(approve).performClick();
        // Confirming with the dialog's default choice passes the item; for the second item, refuse
        // unchecks accept before ok, which rejects it.
        ShadowDialog.getLatestDialog().findViewById(com.alteno.renrentong.ouicore.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已通过", text(all.getChildAt(0), approve));

        all.getChildAt(1).findViewById(approve).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.alteno.renrentong.ouicore.R.id.refuse).performClick();
        assertFalse(((android.widget.CheckBox) dialog.findViewById(com.alteno.renrentong.ouicore.R.id.accept)).isChecked());
        dialog.findViewById(com.alteno.renrentong.ouicore.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已拒绝", text(all.getChildAt(1), approve));
        undo.findViewById(R.id.men3).performClick();
        RecyclerView done = undo.findViewById(R.id.has_undo);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(4, done.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) undo.findViewById(R.id.will_undo)).getAdapter().getItemCount());
    }

    @Test
    public void approvingALaterToDoTakesThatOneOffThePendingList() {
        UndoActivity undo = Robolectric.buildActivity(UndoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView all = undo.findViewById(R.id.all_undo);
        // Row 1 is approved rather than row 0, so the pending list must drop that exact entry
        // rather than simply its first.
        all.getChildAt(1).findViewById(com.alteno.renrentong.ouicore.R.id.approve).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.alteno.renrentong.ouicore.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<?> pending = ((RecyclerViewAdapter<?, ?>) ((RecyclerView) undo.findViewById(R.id.will_undo)).getAdapter()).getItems();
        assertEquals(List.of("初中七年级下数学（北师大版) 整式的乘法", "初中八年级下英语 Unit 1 Welcome to the unit"),
                pending.stream().map(item -> ((UndoInfo) item).getTitle()).toList());
    }

    /** The conversation module's debug screen signs in to IM with the cached certificate. */
    @Test
    public void debugScreenSignsInWithTheCachedCertificate() {
        // There is no imLogin here, so the login user ID can only come from this screen's own
        // login.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        TestEnv.idleUntil(() -> "im1001".equals(OpenIMClient.getInstance().getLoginUserID()));
        assertEquals("IM 登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(debug.findViewById(com.alteno.renrentong.ouiconversation.R.id.fragment_container).isShown());
    }
}
