/*
 * Holds the friend and group application lists as LiveData and fills them from the OpenIM SDK.
 * Each fetch hands the SDK a Back wrapper that writes the delivered list into its target LiveData
 * or toasts the error. handleFriendApplication answers the application stored in friendDetail and
 * then re-requests the received list.
 */
package com.alteno.renrentong.ouicontact.vm;

import androidx.lifecycle.MutableLiveData;

import com.alteno.renrentong.ouicore.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.FriendApplicationInfo;
import io.openim.android.sdk.models.GroupApplicationInfo;

/**
 * 好友申请（收到的、发出的）与入群申请。新朋友页打开申请详情页时经 BaseApp 缓存共用，
 * 详情页处理的是 friendDetail
 */
public class ContactVM extends BaseViewModel {
    /**
     * Every list starts as an empty ArrayList, so an observer's first value is an empty list
     * rather than null.
     */
    public MutableLiveData<List<FriendApplicationInfo>> friendApply = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<List<FriendApplicationInfo>> friendApplyFromMy = new MutableLiveData<>(new ArrayList<>());
    public MutableLiveData<FriendApplicationInfo> friendDetail = new MutableLiveData<>();
    public MutableLiveData<List<GroupApplicationInfo>> groupApply = new MutableLiveData<>(new ArrayList<>());

    public void getRecvFriendApplicationList() {
        OpenIMClient.getInstance().friendshipManager.getFriendApplicationListAsRecipient(new Back<>(friendApply));
    }

    public void getSendFriendApplicationList() {
        OpenIMClient.getInstance().friendshipManager.getFriendApplicationListAsApplicant(new Back<>(friendApplyFromMy));
    }

    public void getRecvGroupApplicationList() {
        OpenIMClient.getInstance().groupManager.getRecvGroupApplicationList(new Back<>(groupApply));
    }

    /**
     * 同意或拒绝 friendDetail 这条申请；成功后重新取收到的申请，再执行 done
     */
    public void handleFriendApplication(boolean accept, Runnable done) {
        // Read once at call time; friendDetail must already hold an application, because
        // getFromUserID is called on it without a null check.
        FriendApplicationInfo info = friendDetail.getValue();
        OnBase<String> back = new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(String data) {
                // done runs as soon as this refresh call returns, not from the refresh's own
                // callback; on error neither the refresh nor done happens.
                getRecvFriendApplicationList();
                done.run();
            }
        };
        if (accept) {
            OpenIMClient.getInstance().friendshipManager.acceptFriendApplication(back, info.getFromUserID(), "");
        } else {
            OpenIMClient.getInstance().friendshipManager.refuseFriendApplication(back, info.getFromUserID(), "");
        }
    }

    private class Back<T> implements OnBase<List<T>> {
        private final MutableLiveData<List<T>> target;

        Back(MutableLiveData<List<T>> target) {
            this.target = target;
        }

        @Override
        public void onError(int code, String error) {
            // The toast is the message and code run together, e.g. error "timeout" with code 500
            // shows "timeout500"; the target LiveData keeps its old value.
            toast(error + code);
        }

        @Override
        public void onSuccess(List<T> data) {
            target.setValue(data);
        }
    }
}
