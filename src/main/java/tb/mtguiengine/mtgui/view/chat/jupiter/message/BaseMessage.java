/*
 * Base of the messages pushed to modules; each subclass sets messageType in its constructor.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

/**
 * 推送给各模块的消息，messageType：1 群聊消息（GeneralMessage），5 直播间问答消息（RoomMessage）
 */
public class BaseMessage {
    public int messageType;
}
