/*
 * Creates a friend tag through the OpenIM friendship manager and hands the new tag's ID to the
 * caller's Consumer; on failure it toasts the error and code and never calls the Consumer.
 */
package com.alteno.renrentong.ouicontact.vm;

import com.alteno.renrentong.ouicore.base.BaseViewModel;

import java.util.List;
import java.util.function.Consumer;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;

/**
 * 通讯录标签
 */
public class LabelVM extends BaseViewModel {

    /**
     * 用这些好友建一个标签；成功时把新标签的 ID 交给 onSuccess，失败时提示服务器的说明
     */
    public void createTag(String tagName, List<String> userIDs, Consumer<String> onSuccess) {
        OpenIMClient.getInstance().friendshipManager.createTag(new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                toast(error + code);
            }

            @Override
            public void onSuccess(String data) {
                // onSuccess here is the Consumer parameter; Java keeps method and variable names
                // apart, so this call does not recurse.
                onSuccess.accept(data);
            }
        }, tagName, userIDs);
    }
}
