/*
 * Lists friends from SocialityVM in a vertical RecyclerView and opens a chat route for the tapped
 * one. onCreate wires the view model and binding, then attaches an adapter whose rows show avatar
 * and nickname. It observes vm.friends to replace the adapter's items and then asks the view model
 * to load the list.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.ouicontact.databinding.ActivityAllFriendBinding;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.vm.SocialityVM;
import com.alteno.renrentong.ouicore.widget.ImageTxtViewHolder;

import io.openim.android.sdk.models.FriendInfo;

/**
 * 我的好友；点一位好友进入与他的单聊
 */
public class AllFriendActivity extends BaseActivity<SocialityVM, ActivityAllFriendBinding> {
    private RecyclerViewAdapter<FriendInfo, ImageTxtViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SocialityVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityAllFriendBinding.inflate(getLayoutInflater()));
        sink();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<FriendInfo, ImageTxtViewHolder>(ImageTxtViewHolder.class) {
            @Override
            public void onBindView(ImageTxtViewHolder holder, FriendInfo data, int position) {
                holder.view.img.load(data.getFaceURL(), data.getNickname());
                holder.view.txt.setText(data.getNickname());
                // The listener is set on every bind, so a recycled row opens the chat for its
                // current friend. The route receives the friend's user ID under "Id" and the
                // nickname under "name".
                holder.view.getRoot().setOnClickListener(v -> ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", data.getUserID())
                        .withString("name", data.getNickname())
                        .navigation());
            }
        });
        // Each emission replaces the adapter's whole list, and the observer follows this
        // activity's lifecycle.
        vm.friends.observe(this, friends -> adapter.setItems(friends));
        // Starts the load whose result arrives through vm.friends.
        vm.getFriendList();
    }
}
