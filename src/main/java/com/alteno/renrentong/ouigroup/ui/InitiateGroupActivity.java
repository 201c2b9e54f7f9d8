/*
 * Lets the user pick people from a list and then either returns them or changes a group's
 * membership, depending on flags in the starting intent. onCreate reads the flags, picks how the
 * GroupVM is obtained, fills the list with friends or group members, and wires the submit button.
 * FriendPickAdapter keeps the selection. submit reads it to build a JSON result, a kick request or
 * an invite request. The string and image resources come from the ouicore R class.
 */
package com.alteno.renrentong.ouigroup.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.ExGroupMemberInfo;
import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouigroup.databinding.ActivityInitiateGroupBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendInfo;

/**
 * 选人页，三种用法：
 * isSelectFriend：从好友中选，结果（FriendInfo 的 JSON 数组）放在 "result" 中返回；
 * isInviteToGroup：选不在群里的好友邀请入群；isRemoveGroup：选群成员移出群。
 * 后两种用 BaseApp 缓存中的 GroupVM（即当前的群）
 */
@Route(path = "/group/InitiateGroupActivity")
public class InitiateGroupActivity extends BaseActivity<GroupVM, ActivityInitiateGroupBinding> {
    private FriendPickAdapter adapter;
    private boolean isSelectFriend, isInviteToGroup, isRemoveGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All three flags default to false. With none set, the screen loads all friends, and
        // submit sends an invite request.
        isSelectFriend = getIntent().getBooleanExtra("isSelectFriend", false);
        isInviteToGroup = getIntent().getBooleanExtra("isInviteToGroup", false);
        isRemoveGroup = getIntent().getBooleanExtra("isRemoveGroup", false);
        // Only the select-friends mode binds a GroupVM with bindVM. Every other mode uses
        // bindVMByCache, whose exGroupMembers the invite filter and member list read, so those
        // modes rely on that GroupVM already holding the group's members.
        if (isSelectFriend) {
            bindVM(GroupVM.class);
        } else {
            bindVMByCache(GroupVM.class);
        }
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityInitiateGroupBinding.inflate(getLayoutInflater()));
        sink();
        String name = getIntent().getStringExtra("name");
        // A non-empty name extra wins. Otherwise remove is checked before invite, so a caller
        // setting both gets the remove title, the member list and a kick on submit.
        view.title.setText(!TextUtils.isEmpty(name) ? name
                : getString(isRemoveGroup ? R.string.remove_member : isInviteToGroup ? R.string.add_member : R.string.selete_member));
        initView();
        if (isRemoveGroup) {
            loadMembers();
        } else {
            loadFriends();
        }
        view.submit.setOnClickListener(v -> submit());
    }

    private void initView() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the counter view so it can update the count itself on every toggle.
        view.recyclerView.setAdapter(adapter = new FriendPickAdapter(view.selectNum));
    }

    /**
     * 好友；邀请入群时去掉已在群里的
     */
    private void loadFriends() {
        // Filled only when inviting. In every other mode it stays empty and no friend is filtered
        // out.
        Set<String> inGroup = new HashSet<>();
        if (isInviteToGroup) {
            for (ExGroupMemberInfo member : vm.exGroupMembers.getValue()) inGroup.add(member.groupMembersInfo.getUserID());
        }
        OpenIMClient.getInstance().friendshipManager.getFriendList(new OnBase<List<FriendInfo>>() {
            @Override
            public void onError(int code, String error) {
                // The error text and code are joined with no separator.
                toast(error + code);
            }

            @Override
            public void onSuccess(List<FriendInfo> data) {
                List<FriendInfo> list = new ArrayList<>();
                for (FriendInfo info : data) {
                    // Drops friends already in the group. For example, friends A, B and C with B a
                    // member leaves A and C.
                    if (!inGroup.contains(info.getUserID())) list.add(info);
                }
                adapter.setItems(list);
            }
        });
    }

    /**
     * 群成员中除自己之外的人
     */
    private void loadMembers() {
        // Converts each member to a FriendInfo carrying only user id, nickname and face URL, so
        // the shared adapter can show it. The logged-in user is skipped, so a group of me, A and B
        // lists A and B.
        List<FriendInfo> list = new ArrayList<>();
        String me = BaseApp.inst().loginCertificate.userID;
        for (ExGroupMemberInfo member : vm.exGroupMembers.getValue()) {
            if (member.groupMembersInfo.getUserID().equals(me)) continue;
            FriendInfo info = new FriendInfo();
            info.setUserID(member.groupMembersInfo.getUserID());
            info.setNickname(member.groupMembersInfo.getNickname());
            info.setFaceURL(member.groupMembersInfo.getFaceURL());
            list.add(info);
        }
        adapter.setItems(list);
    }

    private void submit() {
        // Submitting with nothing picked only shows a hint and keeps the screen open.
        if (adapter.selected.isEmpty()) {
            toast(getString(R.string.select_tips));
            return;
        }
        if (isSelectFriend) {
            // Serializes the selected FriendInfo objects as a JSON array in pick order under
            // "result", then closes with RESULT_OK.
            setResult(Activity.RESULT_OK, new Intent().putExtra("result", JSON.toJSONString(adapter.selected)));
            finish();
            return;
        }
        List<String> ids = new ArrayList<>();
        // Only user ids are sent to the group calls, in pick order.
        for (FriendInfo info : adapter.selected) ids.add(info.getUserID());
        if (isRemoveGroup) {
            // finish is passed as the callback, so the screen closes from within the view model's
            // request rather than right after it is sent.
            vm.kickGroupMember(ids, this::finish);
        } else {
            vm.inviteUserToGroup(ids, this::finish);
        }
    }
}
