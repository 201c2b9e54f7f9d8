/*
 * Wraps one conversation for the list: the constructor parses the latest-message JSON into a
 * Message, extracts a group notice when the message is one, and turns the message into a summary
 * string through getMsgParse. Equality and hashing use only the conversation ID, so two wrappers
 * of the same conversation match in sets and lookups.
 */
package com.alteno.renrentong.ouicore.entity;

import android.text.TextUtils;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;

import java.util.Objects;

import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;

/**
 * 会话列表的一项：会话信息，加上由最后一条消息解析出的摘要
 */
public class MsgConversation {
    /**
     * 群资料变更通知的消息类型（群公告）
     */
    public static final int GROUP_INFO_SET_NTF = 1502;

    public ConversationInfo conversationInfo;
    /**
     * 最后一条消息的摘要，群聊前面加发送者昵称
     */
    public CharSequence lastMsg = "";
    /**
     * 最后一条消息是群公告时的通知内容，否则为 null
     */
    public NotificationMsg notificationMsg;

    public MsgConversation(ConversationInfo conversationInfo) {
        this.conversationInfo = conversationInfo;
        Message message = null;
        // Empty or unparsable JSON leaves lastMsg as the empty string and notificationMsg null,
        // since the constructor returns before either is set.
        if (!TextUtils.isEmpty(conversationInfo.getLatestMsg())) {
            try {
                message = GsonHel.fromJson(conversationInfo.getLatestMsg(), Message.class);
            } catch (RuntimeException ignored) {
                // 无法解析的最后消息按没有消息处理
            }
        }
        if (null == message) return;
        // notificationMsg is filled only for content type 1502, and a bad payload leaves it null
        // while the summary is still built.
        if (message.getContentType() == GROUP_INFO_SET_NTF) {
            try {
                notificationMsg = GsonHel.fromJson(message.getContent(), NotificationMsg.class);
            } catch (RuntimeException ignored) {
            }
        }
        String parse = getMsgParse(message);
        // 群聊显示“昵称：内容”
        if (message.getSessionType() == 3 && !TextUtils.isEmpty(message.getSenderNickname())
                && message.getContentType() < 1000) {
            parse = message.getSenderNickname() + "：" + parse;
        }
        lastMsg = parse;
    }

    /**
     * 消息的文字摘要：文本为原文，其余类型为 [图片]、[语音] 等
     */
    public static String getMsgParse(Message message) {
        // Null gives an empty summary, so callers can pass an unparsed result directly.
        if (null == message) return "";
        BaseApp app = BaseApp.inst();
        switch (message.getContentType()) {
            case 101:
                // A text message without a text element gives an empty string; String.valueOf
                // turns a null content into the text null.
                return null == message.getTextElem() ? "" : String.valueOf(message.getTextElem().getContent());
            case 102:
                return "[" + app.getString(R.string.picture) + "]";
            case 103:
                return "[" + app.getString(R.string.voice) + "]";
            case 104:
                return "[" + app.getString(R.string.video) + "]";
            case 105:
                return "[" + app.getString(R.string.file) + "]";
            case 110:
                // Custom messages use their description when present, otherwise the generic
                // message label.
                if (null != message.getCustomElem() && !TextUtils.isEmpty(message.getCustomElem().getDescription())) {
                    return message.getCustomElem().getDescription();
                }
                return "[" + app.getString(R.string.msg) + "]";
            case GROUP_INFO_SET_NTF:
                NotificationMsg msg = null;
                try {
                    msg = GsonHel.fromJson(message.getContent(), NotificationMsg.class);
                } catch (RuntimeException ignored) {
                }
                // The notice text is appended after the bulletin label, or nothing when the
                // payload or its group is missing.
                String notice = null == msg || null == msg.group ? null : msg.group.getNotification();
                return "[" + app.getString(R.string.group_bulletin) + "]" + (null == notice ? "" : notice);
            default:
                return "[" + app.getString(R.string.msg) + "]";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MsgConversation)) return false;
        // Both sides must have a non-null conversationInfo; equal IDs, including two null IDs,
        // make the wrappers equal.
        return Objects.equals(conversationInfo.getConversationID(),
                ((MsgConversation) o).conversationInfo.getConversationID());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(conversationInfo.getConversationID());
    }
}
