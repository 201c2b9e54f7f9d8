/*
 * Fills the avatar, name and request message from the shared ContactVM and sends the accept or
 * reject choice back through it.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.os.Bundle;

import com.alteno.renrentong.ouicontact.databinding.ActivityFriendRequestDetailBinding;
import com.alteno.renrentong.ouicontact.vm.ContactVM;
import com.alteno.renrentong.ouicore.base.BaseActivity;

import io.openim.android.sdk.models.FriendApplicationInfo;

/**
 * 一条收到的好友申请（新朋友页放在 ContactVM.friendDetail 中），可同意或拒绝
 */
public class FriendRequestDetailActivity extends BaseActivity<ContactVM, ActivityFriendRequestDetailBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(ContactVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityFriendRequestDetailBinding.inflate(getLayoutInflater()));
        sink();
        // friendDetail must already hold a value when this screen opens; a null value throws
        // NullPointerException on the next line.
        FriendApplicationInfo info = vm.friendDetail.getValue();
        view.avatar.load(info.getFromFaceURL(), info.getFromNickname());
        view.nickName.setText(info.getFromNickname());
        view.hil.setText(info.getReqMsg());
        // finish is handed to the view model as a callback instead of being called here, so the
        // screen closes when handleFriendApplication invokes it.
        view.accept.setOnClickListener(v -> vm.handleFriendApplication(true, this::finish));
        view.reject.setOnClickListener(v -> vm.handleFriendApplication(false, this::finish));
    }
}
