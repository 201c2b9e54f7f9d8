/*
 * Lists the groups the user has joined and opens a group chat when one is tapped. onCreate binds
 * SocialityVM, observes its groups list into the adapter and then requests the joined groups, so
 * rows appear once that request delivers a list.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.ouicontact.databinding.ActivityMyGroupBinding;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.vm.SocialityVM;
import com.alteno.renrentong.ouicore.widget.ImageTxtViewHolder;

import io.openim.android.sdk.models.GroupInfo;

/**
 * 我加入的群；点一个群进入群聊
 */
public class MyGroupActivity extends BaseActivity<SocialityVM, ActivityMyGroupBinding> {
    private RecyclerViewAdapter<GroupInfo, ImageTxtViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SocialityVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityMyGroupBinding.inflate(getLayoutInflater()));
        sink();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<GroupInfo, ImageTxtViewHolder>(ImageTxtViewHolder.class) {
            @Override
            public void onBindView(ImageTxtViewHolder holder, GroupInfo data, int position) {
                holder.view.img.load(data.getFaceURL(), true, null);
                holder.view.txt.setText(data.getGroupName());
                // Set again on every bind, so a recycled row navigates with its current group,
                // sent as the group_id and name extras of the chat route.
                holder.view.getRoot().setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("group_id", data.getGroupID())
                        .withString("name", data.getGroupName())
                        .navigation());
            }
        });
        // Registered before the fetch below, so the fetched list is not missed.
        vm.groups.observe(this, groups -> adapter.setItems(groups));
        vm.getJoinedGroupList();
    }
}
