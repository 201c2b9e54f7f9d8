/*
 * Tests the group management screen of group g1 from the owner and from an ordinary member,
 * against OpenIMServer. Each test seeds four users, with im1001 owning g1 alongside im1002 and
 * im1003 and befriending im1004. open() reaches GroupManagerActivity the way a user does, through
 * the group chat's more button, and waits for the shared GroupVM to load its muted members. The
 * tests then flip the mute, verification and rename switches and check the group on the server.
 * They mute, unmute, invite and remove members through the picker activities, re-apply a mute that
 * expired while the picker was open, and check that a refused change leaves both the switch and
 * the server unchanged.
 */
package com.alteno.renrentong.ouigroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.TestEnv;
import com.alteno.renrentong.ouiconversation.ui.ChatActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouicore.widget.SlideButton;
import com.alteno.renrentong.ouigroup.R;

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

@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {
    @Rule
    public final TestEnv env = new TestEnv();

    private final Application app = RuntimeEnvironment.getApplication();
    private final OpenIMServer server = OpenIMServer.get();

    /** im1001 owns 教研组 (g1) with im1002 and im1003; im1004 is a friend outside it. */
    @Before
    public void seed() {
        // open() waits on the GroupVM held in this cache, so clearing it keeps one test from
        // seeing another test's already-loaded GroupVM and passing too early.
        BaseApp.viewModels.clear();
        server.registerUser("im1001", "张老师", null);
        server.registerUser("im1002", "李同学", null);
        server.registerUser("im1003", "王老师", null);
        server.registerUser("im1004", "刘洋", null);
        // The owner comes first, followed by the members; im1004 is left out so that it is the
        // only friend who can be invited.
        server.createGroup("g1", "教研组", "im1001", "im1002", "im1003");
        server.makeFriends("im1001", "im1004");
    }

    /** Signed in as userID, from the group chat's more button, which loads the group into the cached GroupVM. */
    private GroupManagerActivity open(String userID) {
        LoginCertificate certificate = new LoginCertificate();
        certificate.userID = userID;
        // The certificate is set by hand instead of through a sign-in, which lets a test open the
        // screen as any seeded user.
        BaseApp.inst().loginCertificate = certificate;
        OpenIMClient.getInstance().login(null, userID, "token");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("group_id", "g1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.more).performClick();
        // The more button starts the manager only after some asynchronous work, hence the wait for
        // a started activity rather than a single idle.
        TestEnv.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // The conversation id carried over is the group id with an "sg_" prefix: g1 becomes sg_g1.
        assertEquals("sg_g1", intent.getStringExtra("conversationId"));
        GroupManagerActivity activity = Robolectric.buildActivity(GroupManagerActivity.class, intent).setup().get();
        // muteMembers is null until the GroupVM has loaded them, so a non-null value marks the
        // screen as ready for the tests.
        TestEnv.idleUntil(() -> BaseApp.inst().getVMByCache(GroupVM.class).muteMembers.getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds a grid tile by its txt label and fails with an AssertionError naming the label when no
     * visible tile matches.
     */
    private static View tile(RecyclerView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView txt = grid.getChildAt(i).findViewById(com.alteno.renrentong.ouicore.R.id.txt);
            if (text.equals(txt.getText().toString())) return grid.getChildAt(i);
        }
        throw new AssertionError("no tile " + text);
    }

    @Test
    public void switchesMuteAndMembersChangeTheGroupOnTheServer() {
        GroupManagerActivity manager = open("im1001");
        SlideButton mute = manager.findViewById(R.id.slideButton);
        mute.performClick();
        // The switch is checked only after the change has been applied, so the wait is on
        // isChecked and not on the click.
        TestEnv.idleUntil(mute::isChecked);
        assertEquals(OpenIMServer.GROUP_STATUS_MUTED, server.getGroup("g1").getStatus());
        manager.findViewById(R.id.slideButton1).performClick();
        // slideButton1 controls needVerification, which goes to 1 when the switch is turned on.
        TestEnv.idleUntil(() -> server.getGroup("g1").getNeedVerification() == 1);
        SlideButton name = manager.findViewById(R.id.slideButton2);
        name.performClick();
        TestEnv.idleUntil(name::isChecked);
        // The rename restriction is stored as a JSON flag inside the group's ex string rather than
        // as its own field.
        assertTrue(server.getGroup("g1").getEx().contains("\"onlyAllowManagerOwnerUpdateName\":1"));

        manager.findViewById(R.id.add).performClick();
        Intent pick = shadowOf(manager).getNextStartedActivity();
        SelectMuteMemberActivity select = Robolectric.buildActivity(SelectMuteMemberActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView members = select.findViewById(R.id.recyclerView);
        // Three members but two rows: the signed-in owner is not offered as someone to mute.
        assertEquals(2, members.getChildCount());
        members.getChildAt(0).performClick();
        select.findViewById(R.id.submit).performClick();
        // Row 0 is im1002, which counts as muted once its mute end time lies in the future.
        TestEnv.idleUntil(() -> server.getGroupMember("g1", "im1002").getMuteEndTime() > System.currentTimeMillis());
        RecyclerView grid = manager.findViewById(R.id.recyclerview);
        // Three tiles means the one muted member plus the 添加 and 删除 tiles that are used later.
        TestEnv.idleUntil(() -> grid.getChildCount() == 3);
        assertEquals(0, server.getGroupMember("g1", "im1003").getMuteEndTime());

        tile(grid, "添加").performClick();
        Intent invite = shadowOf(manager).getNextStartedActivity();
        assertTrue(invite.getBooleanExtra("isInviteToGroup", false));
        InitiateGroupActivity picker = Robolectric.buildActivity(InitiateGroupActivity.class, invite).setup().get();
        RecyclerView friends = picker.findViewById(R.id.recyclerView);
        // im1004 is the only friend, so it is the only row in the invite picker.
        TestEnv.idleUntil(() -> friends.getChildCount() == 1);
        friends.getChildAt(0).performClick();
        picker.findViewById(R.id.submit).performClick();
        // Both the new member on the server and the picker closing itself are required before the
        // test ends.
        TestEnv.idleUntil(() -> server.getGroupMember("g1", "im1004") != null && picker.isFinishing());
    }

    @Test
    public void anUnmutedMemberLeftOutIsUnmutedAndRemovalKicksThePickedMember() {
        OpenIMClient.getInstance().login(null, "im1001", "token");
        // im1003 is muted before the screen opens, so it starts as the first tile and starts
        // ticked in the picker.
        OpenIMClient.getInstance().groupManager.changeGroupMemberMute(null, "g1", "im1003", 600);
        GroupManagerActivity manager = open("im1001");
        RecyclerView grid = manager.findViewById(R.id.recyclerview);
        assertEquals("王老师", ((TextView) grid.getChildAt(0).findViewById(com.alteno.renrentong.ouicore.R.id.txt)).getText().toString());

        manager.findViewById(R.id.add).performClick();
        SelectMuteMemberActivity select = Robolectric.buildActivity(SelectMuteMemberActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) select.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        select.findViewById(R.id.submit).performClick();
        TestEnv.idleUntil(() -> server.getGroupMember("g1", "im1003").getMuteEndTime() == 0);

        shadowOf(Looper.getMainLooper()).idle();
        tile(grid, "删除").performClick();
        Intent remove = shadowOf(manager).getNextStartedActivity();
        assertTrue(remove.getBooleanExtra("isRemoveGroup", false));
        InitiateGroupActivity picker = Robolectric.buildActivity(InitiateGroupActivity.class, remove).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView members = picker.findViewById(R.id.recyclerView);
        // The removal picker also lists two rows, the members without the owner, and row 0 below
        // is im1002.
        assertEquals(2, members.getChildCount());
        members.getChildAt(0).performClick();
        picker.findViewById(R.id.submit).performClick();
        TestEnv.idleUntil(() -> server.getGroupMember("g1", "im1002") == null);
    }

    @Test
    public void aMuteThatRunsOutWhileTheScreenIsOpenIsSetAgain() throws InterruptedException {
        OpenIMClient.getInstance().login(null, "im1001", "token");
        // A short mute whose end time is recorded, so the test can wait until just past it while
        // the picker is still open.
        OpenIMClient.getInstance().groupManager.changeGroupMemberMute(null, "g1", "im1002", 5);
        long mutedUntil = server.getGroupMember("g1", "im1002").getMuteEndTime();
        GroupManagerActivity manager = open("im1001");
        manager.findViewById(R.id.add).performClick();
        SelectMuteMemberActivity select = Robolectric.buildActivity(SelectMuteMemberActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Sleeps until 100 ms after the mute ends; Math.max keeps the argument from going
        // negative, which Thread.sleep would reject.
        Thread.sleep(Math.max(0, mutedUntil - System.currentTimeMillis() + 100));
        select.findViewById(R.id.submit).performClick(); // the member is still ticked
        // Submitting a still-ticked member whose mute has run out must mute it again, pushing its
        // end time back into the future.
        TestEnv.idleUntil(() -> server.getGroupMember("g1", "im1002").getMuteEndTime() > System.currentTimeMillis());
    }

    @Test
    public void anOrdinaryMembersSwitchStaysOffWhenTheServerRefuses() throws InterruptedException {
        OpenIMClient.getInstance().login(null, "im1001", "token");
        OpenIMClient.getInstance().groupManager.changeGroupMemberMute(null, "g1", "im1003", 1);
        Thread.sleep(1100); // that mute has run out: opening the screen asks the server nothing
        // im1002 is an ordinary member, so the owner-only changes below are refused by the server.
        GroupManagerActivity manager = open("im1002");
        // No toast yet, so merely opening the screen raised no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        SlideButton mute = manager.findViewById(R.id.slideButton);
        mute.performClick();
        TestEnv.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the server's message followed directly by its error code.
        assertEquals("no permission" + OpenIMServer.ERR_NO_PERMISSION, ShadowToast.getTextOfLatestToast());
        assertFalse(mute.isChecked());
        assertEquals(OpenIMServer.GROUP_STATUS_NORMAL, server.getGroup("g1").getStatus());
        // The refused switch must not touch the group's status or im1002's membership.
        assertNotNull(server.getGroupMember("g1", "im1002"));
    }
}
