/*
 * Plain holder for one chat-list entry: the IM message plus its session, its sender, whether it is
 * our own, and its send state.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

import com.talriro.jupiter.client.WDMessage;

/**
 * 聊天列表中的一条消息
 */
public class ChatMessage {
    /** 会话id */
    private long chatId;
    /** 会话类型，2：群聊 */
    private int chatType;
    /**
     * The IM message this entry shows; it stays null until setMessage is called.
     */
    private WDMessage message;
    /** 是否自己发送 */
    private boolean isSend;
    /** 发送者昵称 */
    private String sendName;
    /** 发送状态：3 发送中，4 失败，5 成功 */
    private int status;
    /** 发送者是否群主 */
    private boolean isAdmin;

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public WDMessage getMessage() {
        return message;
    }

    public void setMessage(WDMessage message) {
        this.message = message;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    /**
     * Stores the code as given, with no range check, so any int is accepted.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }
}
