/*
 * Shows one user's profile from the ID in the launch intent: SearchVM fetches the user, which
 * arrives through its userInfo LiveData, while the OpenIM SDK checks friendship and, when a group
 * ID is given, finds the user's group nickname. nickname is set only in showUser, so the
 * send-message button uses whatever nickname has arrived by the time it is tapped. The friend
 * check and the group lookup report errors only as toasts.
 */
package com.alteno.renrentong.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.R;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.vm.SearchVM;
import com.alteno.renrentong.ouicore.widget.AvatarImage;

import java.util.Collections;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.GroupMembersInfo;
import io.openim.android.sdk.models.UserInfo;

/**
 * 个人详情：extra "Id" 为用户 ID；"group_id" 有值时（从群管理进入）显示其群昵称；
 * 好友或 "allowSendMsgNotFriend" 为 true 时可发消息，非好友可加好友
 */
@Route(path = "/main/PersonDetailActivity")
public class PersonDetailActivity extends BaseActivity<SearchVM, ViewDataBinding> {
    private String userID;
    /**
     * Stays null until showUser receives a non-empty result.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SearchVM.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        userID = getIntent().getStringExtra("Id");
        boolean allowSendMsgNotFriend = getIntent().getBooleanExtra("allowSendMsgNotFriend", false);
        String groupID = getIntent().getStringExtra("group_id");

        ((TextView) findViewById(R.id.userId)).setText(userID);
        findViewById(R.id.back).setOnClickListener(this::toBack);
        // Opens a one-to-one chat keyed by the user ID under the "Id" extra.
        findViewById(R.id.sendMsg).setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("Id", userID)
                .withString("name", nickname)
                .navigation());
        // The friend request text is "我是" followed by the own nickname from the login certificate.
        findViewById(R.id.addFriend).setOnClickListener(v ->
                vm.apply(userID, "我是" + BaseApp.inst().loginCertificate.nickname));
        // Observation is set up before the search starts.
        vm.userInfo.observe(this, this::showUser);
        vm.search(userID);
        checkFriend(allowSendMsgNotFriend);
        if (!TextUtils.isEmpty(groupID)) loadGroupNickname(groupID);
    }

    private void showUser(List<UserInfo> users) {
        // An empty or null result leaves the name and avatar untouched; only the first user in the
        // list is shown.
        if (null == users || users.isEmpty()) return;
        nickname = users.get(0).getNickname();
        ((TextView) findViewById(R.id.nickName)).setText(nickname);
        ((AvatarImage) findViewById(R.id.avatar)).load(users.get(0).getFaceURL(), nickname);
    }

    /**
     * 自己：两个按钮都不显示；好友：只能发消息；非好友：可加好友，允许时也可发消息
     */
    private void checkFriend(boolean allowSendMsgNotFriend) {
        // On one's own profile the check returns early and leaves both buttons as laid out.
        if (userID.equals(BaseApp.inst().loginCertificate.userID)) return;
        OpenIMClient.getInstance().friendshipManager.checkFriend(new OnBase<List<FriendshipInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<FriendshipInfo> data) {
                // Friend only if the first entry reports result 1; an empty reply counts as not a
                // friend.
                boolean isFriend = !data.isEmpty() && data.get(0).getResult() == 1;
                // Send-message shows for friends, or for non-friends when allowSendMsgNotFriend is
                // true; add-friend shows only for non-friends.
                findViewById(R.id.sendMsg).setVisibility(isFriend || allowSendMsgNotFriend ? View.VISIBLE : View.GONE);
                findViewById(R.id.addFriend).setVisibility(isFriend ? View.GONE : View.VISIBLE);
            }
        }, Collections.singletonList(userID));
    }

    private void loadGroupNickname(String groupID) {
        OpenIMClient.getInstance().groupManager.getGroupMemberList(new OnBase<List<GroupMembersInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<GroupMembersInfo> data) {
                // Scans the whole member list; only an entry matching userID fills the group
                // nickname and shows the group info row, otherwise that row stays as laid out.
                for (GroupMembersInfo member : data) {
                    if (!userID.equals(member.getUserID())) continue;
                    ((TextView) findViewById(R.id.groupNickName)).setText(member.getNickname());
                    findViewById(R.id.groupInfo).setVisibility(View.VISIBLE);
                }
            }
        }, groupID, 0, 0, 0);
    }
}
