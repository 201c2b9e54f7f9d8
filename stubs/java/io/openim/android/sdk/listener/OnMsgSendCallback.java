// Stand-in for the OpenIM Android SDK: the callback of MessageManager.sendMessage.
package io.openim.android.sdk.listener;

import io.openim.android.sdk.models.Message;

/** onProgress (0..100, media messages only) may come before the single onSuccess or onError. */
public interface OnMsgSendCallback {
    void onError(int code, String error);

    void onProgress(long progress);

    void onSuccess(Message message);
}
