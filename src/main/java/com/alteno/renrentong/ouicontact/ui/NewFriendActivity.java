/*
 * Shows the friend applications received and those sent in one screen, with a two-tab radio group
 * deciding which RecyclerView is visible. onCreate asks ContactVM for both lists, builds both
 * adapters, then attaches LiveData observers that push each list into its adapter. Each row's
 * label and tap action follow the application's handle result: pending rows store the item in
 * vm.friendDetail and open FriendRequestDetailActivity, accepted rows route to chat, and rejected
 * rows are greyed with no action.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.ouicontact.databinding.ActivityNewFriendBinding;
import com.alteno.renrentong.ouicontact.databinding.ItemFriendNoticeBinding;
import com.alteno.renrentong.ouicontact.vm.ContactVM;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.utils.SinkHelper;

import io.openim.android.sdk.models.FriendApplicationInfo;

public class NewFriendActivity extends BaseActivity<ContactVM, ActivityNewFriendBinding> {
    /**
     * Both adapters use ViewHo; listener() feeds adapterFromFriend from vm.friendApply and
     * adapterFromMy from vm.friendApplyFromMy, so initView must run before those observers are
     * attached.
     */
    RecyclerViewAdapter<FriendApplicationInfo, ViewHo> adapterFromFriend, adapterFromMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The true argument is paired with the removeCacheVM call in onDestroy.
        bindVM(ContactVM.class, true);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityNewFriendBinding.inflate(getLayoutInflater()));
        setLightStatus();
        SinkHelper.get(this).setTranslucentStatus(view.getRoot());
        // Both requests start before the observers exist. A new active LiveData observer receives
        // the current value, so a result posted early still reaches the adapters.
        vm.getRecvFriendApplicationList();
        vm.getSendFriendApplicationList();
        initView();
        listener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCacheVM();
    }

    private void initView() {
        view.recyclerViewFromFriend.setLayoutManager(new LinearLayoutManager(this));
        adapterFromFriend = new RecyclerViewAdapter<FriendApplicationInfo, ViewHo>(ViewHo.class) {
            @Override
            public void onBindView(ViewHo viewHo, FriendApplicationInfo data, int position) {
                viewHo.view.avatar.load(data.getFromFaceURL());
                viewHo.view.nickName.setText(data.getFromNickname());
                viewHo.view.hil.setText(data.getReqMsg());

                // Colour and background are reset on every bind because a recycled holder may
                // still carry the grey text of a rejected row. handleTextColors restores the
                // label's colours as inflated.
                viewHo.view.handle.setBackgroundColor(getResources().getColor(android.R.color.white));
                viewHo.view.handle.setTextColor(viewHo.handleTextColors);
                // A result of 0 is pending: tapping the row stores this item in vm.friendDetail
                // before FriendRequestDetailActivity starts.
                if (data.getHandleResult() == 0) {
                    viewHo.view.handle.setText(getString(R.string.accept));
                    viewHo.view.getRoot().setOnClickListener(v -> {
                        vm.friendDetail.setValue(data);
                        startActivity(new Intent(NewFriendActivity.this, FriendRequestDetailActivity.class));
                    });
                } else if (data.getHandleResult() == -1) {  //拒绝
                    // The listener is cleared explicitly because a recycled holder may still hold
                    // the tap action of a pending or accepted row.
                    viewHo.view.getRoot().setOnClickListener(null);
                    viewHo.view.handle.setText(getString(R.string.rejected));
                    viewHo.view.handle.setTextColor(Color.parseColor("#999999"));
                } else {   //已同意，跳转聊天界面
                    viewHo.view.handle.setText(getString(R.string.hil));
                    // Any result other than 0 or -1 is handled as accepted. On the received list
                    // the other party is the sender, so the chat route gets the sender's ID and
                    // nickname.
                    viewHo.view.getRoot().setOnClickListener(v ->
                            ARouter.getInstance().build("/conversation/ChatActivity")
                                    .withString("Id", data.getFromUserID())
                                    .withString("name", data.getFromNickname())
                                    .navigation());
                }

            }
        };
        view.recyclerViewFromFriend.setAdapter(adapterFromFriend);
        view.recyclerViewFromMy.setLayoutManager(new LinearLayoutManager(this));
        adapterFromMy = new RecyclerViewAdapter<FriendApplicationInfo, ViewHo>(ViewHo.class) {
            @Override
            public void onBindView(ViewHo viewHo, FriendApplicationInfo data, int position) {

                // Fields are chosen by the tab checked at bind time. With men1 checked the row
                // shows the sender's avatar and name; otherwise it shows the recipient's.
                if (view.menuGroup.getCheckedRadioButtonId() == view.men1.getId()) {
                    viewHo.view.avatar.load(data.getFromFaceURL());
                    viewHo.view.nickName.setText(data.getFromNickname());
                }else {
                    viewHo.view.avatar.load(data.getToFaceURL());
                    viewHo.view.nickName.setText(data.getToNickname());
                }

                viewHo.view.hil.setText(data.getReqMsg());
                viewHo.view.handle.setBackgroundColor(getResources().getColor(android.R.color.white));
                viewHo.view.handle.setTextColor(viewHo.handleTextColors);
                if (data.getHandleResult() == 0) {
                    // A pending item bound while men1 is not checked gets no tap action and a
                    // fixed label instead of the accept text.
                    if(view.menuGroup.getCheckedRadioButtonId() == view.men1.getId()){
                        viewHo.view.handle.setText(getString(R.string.accept));
                        viewHo.view.getRoot().setOnClickListener(v -> {
                            vm.friendDetail.setValue(data);
                            startActivity(new Intent(NewFriendActivity.this, FriendRequestDetailActivity.class));
                        });
                    }else{
                        viewHo.view.getRoot().setOnClickListener(null);
                        viewHo.view.handle.setText("未处理");
                    }
                } else if (data.getHandleResult() == -1) {  //拒绝
                    viewHo.view.getRoot().setOnClickListener(null);
                    // The rejected label follows the same tab check: the string resource under
                    // men1, the literal otherwise.
                    viewHo.view.handle.setText(view.menuGroup.getCheckedRadioButtonId() == view.men1.getId()?getString(R.string.rejected):"拒绝");
                    viewHo.view.handle.setTextColor(Color.parseColor("#999999"));
                } else {   //已同意，跳转聊天界面
                    viewHo.view.handle.setText(getString(R.string.hil));
                    // Accepted sent applications open chat with the recipient's ID and nickname.
                    viewHo.view.getRoot().setOnClickListener(v ->
                            ARouter.getInstance().build("/conversation/ChatActivity")
                                    .withString("Id", data.getToUserID())
                                    .withString("name", data.getToNickname())
                                    .navigation());
                }
            }
        };
        view.recyclerViewFromMy.setAdapter(adapterFromMy);
    }

    private void listener() {
        vm.friendApply.observe(this, recvFriendApplications -> adapterFromFriend.setItems(recvFriendApplications));
        vm.friendApplyFromMy.observe(this, sendFriendApplications ->{
            adapterFromMy.setItems(sendFriendApplications);
        } );
        // Only the checked tab's list and indicator view are shown, and the two tab labels swap
        // colours. An id matching neither tab leaves everything as it was.
        view.menuGroup.setOnCheckedChangeListener((group,checkedId)->{
            if(checkedId ==view.men1.getId()){
                view.menBg1.setVisibility(View.VISIBLE);
                view.menBg2.setVisibility(View.GONE);
                view.recyclerViewFromFriend.setVisibility(View.VISIBLE);
                view.recyclerViewFromMy.setVisibility(View.GONE);
                view.men1.setTextColor(Color.parseColor("#008BFF"));
                view.men2.setTextColor(Color.parseColor("#969799"));
            }else if(checkedId == view.men2.getId()){
                view.menBg2.setVisibility(View.VISIBLE);
                view.menBg1.setVisibility(View.GONE);
                view.recyclerViewFromFriend.setVisibility(View.GONE);
                view.recyclerViewFromMy.setVisibility(View.VISIBLE);
                view.men1.setTextColor(Color.parseColor("#969799"));
                view.men2.setTextColor(Color.parseColor("#008BFF"));
            }
        });
    }

    @Override
    public void toBack(View v) {
        finish();
    }

    public static class ViewHo extends RecyclerView.ViewHolder {
        public ItemFriendNoticeBinding view;
        private final ColorStateList handleTextColors;

        public ViewHo(@NonNull View itemView) {
            // The view passed in serves only as inflation context and layout parent, and it must
            // be a ViewGroup for the cast. A fresh row is inflated unattached and becomes the
            // holder's itemView, which the next line binds to.
            super(ItemFriendNoticeBinding.inflate(LayoutInflater.from(itemView.getContext()),
                    (ViewGroup) itemView, false).getRoot());
            view = ItemFriendNoticeBinding.bind(this.itemView);
            handleTextColors = view.handle.getTextColors();
        }
    }
}
