/*
 * Looks up one user or group by the entered ID and sends a friend or join request. isPerson
 * chooses both the lookup in search and the request in apply, so it must be set before either
 * call. Lookup results go to userInfo or groupsInfo, and errors show a toast of the error text and
 * code.
 */
package com.alteno.renrentong.ouicore.vm;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alteno.renrentong.ouicore.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.UserInfo;

/**
 * 按 ID 查找用户（isPerson）或群，并申请加好友或入群。
 * 添加页与它打开的搜索页经 BaseApp 缓存共用同一实例
 */
public class SearchVM extends BaseViewModel {
    /**
     * When true, search and apply work on users; when false, they work on groups.
     */
    public boolean isPerson = true;
    /**
     * 找到的用户或群；null 表示还没有搜索，空表示没有找到
     */
    public MutableLiveData<List<UserInfo>> userInfo = new MutableLiveData<>();
    public MutableLiveData<List<GroupInfo>> groupsInfo = new MutableLiveData<>();

    /**
     * 空的关键字不查询，只清空结果（回到未搜索的状态）
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            // Both results are cleared whatever the mode is.
            userInfo.setValue(null);
            groupsInfo.setValue(null);
            return;
        }
        // A key made only of spaces passes the emptiness check and is looked up as an empty ID.
        List<String> ids = Collections.singletonList(key.trim());
        if (isPerson) {
            OpenIMClient.getInstance().userInfoManager.getUsersInfo(new OnBase<List<UserInfo>>() {
                @Override
                public void onError(int code, String error) {
                    toast(error + code);
                }

                @Override
                public void onSuccess(List<UserInfo> data) {
                    // The result is copied into a new list, so observers get a new instance on
                    // each search.
                    userInfo.setValue(new ArrayList<>(data));
                }
            }, ids);
        } else {
            OpenIMClient.getInstance().groupManager.getGroupsInfo(new OnBase<List<GroupInfo>>() {
                @Override
                public void onError(int code, String error) {
                    toast(error + code);
                }

                @Override
                public void onSuccess(List<GroupInfo> data) {
                    groupsInfo.setValue(new ArrayList<>(data));
                }
            }, ids);
        }
    }

    /**
     * 发送好友申请（person）或入群申请；成功时提示，失败时显示服务器的说明
     */
    public void apply(String id, String reqMsg) {
        OnBase<String> back = new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(String data) {
                // isPerson is read when the callback runs, not when apply was called.
                toast(isPerson ? "好友申请已发送" : "入群申请已发送");
            }
        };
        if (isPerson) {
            OpenIMClient.getInstance().friendshipManager.addFriend(back, id, reqMsg);
        } else {
            OpenIMClient.getInstance().groupManager.joinGroup(back, id, reqMsg, 3);
        }
    }
}
