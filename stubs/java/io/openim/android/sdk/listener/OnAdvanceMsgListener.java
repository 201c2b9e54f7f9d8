// Stand-in for the OpenIM Android SDK: new-message events, registered on the MessageManager.
package io.openim.android.sdk.listener;

import java.util.List;

import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;

public interface OnAdvanceMsgListener {
    /** A message another user (or the same user on another device) sent to this client. */
    default void onRecvNewMessage(Message msg) {
    }

    default void onRecvC2CReadReceipt(List<ReadReceiptInfo> list) {
    }

    default void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list) {
    }

    default void onRecvMessageRevokedV2(RevokedInfo info) {
    }

    default void onRecvOfflineNewMessage(List<Message> list) {
    }

    default void onMsgDeleted(Message message) {
    }

    default void onRecvMessageExtensionsChanged(String msgID, List<KeyValue> list) {
    }

    default void onRecvMessageExtensionsDeleted(String msgID, List<String> list) {
    }

    default void onRecvMessageExtensionsAdded(String msgID, List<KeyValue> list) {
    }
}
