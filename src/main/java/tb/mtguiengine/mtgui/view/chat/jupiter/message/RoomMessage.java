/*
 * Wraps a batch of live-room question-and-answer messages as one pushed message of type 5. The
 * list reference is kept as passed, not copied.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

import com.talriro.jupiter.response.live.WDRoomMessage;

import java.util.List;

/**
 * 直播间（问答）消息
 */
public class RoomMessage extends BaseMessage {
    public List<WDRoomMessage> roomMessageList;

    public RoomMessage(List<WDRoomMessage> roomMessageList) {
        this.messageType = 5;
        this.roomMessageList = roomMessageList;
    }
}
