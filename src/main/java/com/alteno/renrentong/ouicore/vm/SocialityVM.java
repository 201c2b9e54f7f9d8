/*
 * Loads the current user's friends and joined groups with two independent calls, each publishing
 * the returned list into its LiveData. Both start as empty lists, so observers never see null
 * before the first load. Errors show a toast of the error text and code.
 */
package com.alteno.renrentong.ouicore.vm;

import androidx.lifecycle.MutableLiveData;

import com.alteno.renrentong.ouicore.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendInfo;
import io.openim.android.sdk.models.GroupInfo;

/**
 * 通讯录：我的好友与我加入的群
 */
public class SocialityVM extends BaseViewModel {
    public MutableLiveData<List<FriendInfo>> friends = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<GroupInfo>> groups = new MutableLiveData<>(new ArrayList<>());

    public void getFriendList() {
        OpenIMClient.getInstance().friendshipManager.getFriendList(new OnBase<List<FriendInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<FriendInfo> data) {
                // The returned list is published as it is, replacing the previous reference.
                friends.setValue(data);
            }
        });
    }

    public void getJoinedGroupList() {
        OpenIMClient.getInstance().groupManager.getJoinedGroupList(new OnBase<List<GroupInfo>>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(List<GroupInfo> data) {
                groups.setValue(data);
            }
        });
    }
}
