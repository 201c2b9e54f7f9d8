/*
 * Loads the friend list from the OpenIM SDK into friends, shows it through FriendPickAdapter, and
 * re-runs filter over the full list on every edit of the search box. Submit either returns the
 * picked friends to the caller as a JSON string or, when the shared MultipleChoiceVM has
 * isCreateGroup set, creates a group with them and opens its chat. The view model is taken from
 * Easy and wired up before super.onCreate runs.
 */
package com.alteno.renrentong.ouigroup.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.vm.injection.Easy;
import com.alteno.renrentong.ouicore.vm.MultipleChoiceVM;
import com.alteno.renrentong.ouigroup.databinding.ActivityCreateGroupV3Binding;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.GroupInfo;

/**
 * 从好友中多选（搜索框按昵称筛选）。MultipleChoiceVM（Easy 中的实例）isCreateGroup 时，
 * 用选中的好友创建群聊并打开群聊天；否则把选中的好友（FriendInfo 的 JSON 数组）放在 "result" 中返回
 */
@Route(path = "/group/SelectTargetActivityV3")
public class SelectTargetActivityV3 extends BaseActivity<MultipleChoiceVM, ActivityCreateGroupV3Binding> {
    /**
     * Full, unfiltered result of the last successful load; filter always works from this list,
     * never from what the adapter shows, so clearing the search brings every friend back.
     */
    private final List<FriendInfo> friends = new ArrayList<>();
    /**
     * Holds the current picks in adapter.selected, which submit and createGroup read. It is
     * assigned in initList, which runs before the text watcher and loadFriends are set up, so
     * filter always finds it set.
     */
    private FriendPickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // vm is assigned and given its context and view before super.onCreate, so it is already in
        // place for whatever the base class does there.
        vm = Easy.find(MultipleChoiceVM.class);
        vm.setContext(this);
        vm.setIView(this);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityCreateGroupV3Binding.inflate(getLayoutInflater()));
        sink();
        // 建群只能拉好友，不选群
        view.group.setVisibility(vm.isCreateGroup ? View.GONE : View.VISIBLE);
        // The submit button and the selected-count label belong to the included bottom layout, so
        // both are looked up through its root view.
        view.bottom.getRoot().findViewById(R.id.submit).setOnClickListener(v -> submit());
        initList();
        view.searchView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a search of only spaces act as an empty key, which shows every
                // friend.
                filter(s.toString().trim());
            }
        });
        // Started last so the adapter and the watcher already exist when the success callback
        // calls filter.
        loadFriends();
    }

    private void initList() {
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter = new FriendPickAdapter(view.bottom.getRoot().findViewById(R.id.selectNum)));
    }

    private void loadFriends() {
        OpenIMClient.getInstance().friendshipManager.getFriendList(new OnBase<List<FriendInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<FriendInfo> data) {
                // Clearing first makes a repeated load replace the list instead of doubling it;
                // re-applying the current search text keeps any text typed before the load
                // finished in effect.
                friends.clear();
                friends.addAll(data);
                filter(view.searchView.getEditText().getText().toString().trim());
            }
        });
    }

    /**
     * 昵称含关键字的好友；空关键字显示全部
     */
    private void filter(String key) {
        List<FriendInfo> list = new ArrayList<>();
        for (FriendInfo info : friends) {
            // Case-sensitive substring match: key "an" keeps "Dan" but not "DAN". A friend with a
            // null nickname shows only while the key is empty.
            if (key.isEmpty() || (null != info.getNickname() && info.getNickname().contains(key))) list.add(info);
        }
        // The filtered list keeps the order of friends as the SDK returned them.
        adapter.setItems(list);
    }

    private void submit() {
        // With nothing picked, a tip is shown and the page stays open in either mode.
        if (adapter.selected.isEmpty()) {
            toast(getString(R.string.select_tips));
            return;
        }
        if (!vm.isCreateGroup) {
            // The caller reads the "result" extra and gets a JSON array of the selected FriendInfo
            // objects.
            setResult(Activity.RESULT_OK, new Intent().putExtra("result", JSON.toJSONString(adapter.selected)));
            finish();
            return;
        }
        createGroup();
    }

    /**
     * 群名为自己与选中好友的昵称，以“、”连接
     */
    private void createGroup() {
        // Example: own nickname "Li" with friends "Wang" and "Zhao" gives the group name
        // "Li、Wang、Zhao". ids holds only the picked friends' IDs; the own ID is not added to it.
        StringBuilder name = new StringBuilder(BaseApp.inst().loginCertificate.nickname);
        List<String> ids = new ArrayList<>();
        for (FriendInfo info : adapter.selected) {
            ids.add(info.getUserID());
            name.append("、").append(info.getNickname());
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupName(name.toString());
        OpenIMClient.getInstance().groupManager.createGroup(new OnBase<GroupInfo>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(GroupInfo data) {
                // On success the new group's chat opens by its ID and server-side name and the
                // picker closes; on error only a toast appears and the page stays open for another
                // try.
                ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("group_id", data.getGroupID())
                        .withString("name", data.getGroupName())
                        .navigation();
                finish();
            }
        }, groupInfo, ids);
    }
}
