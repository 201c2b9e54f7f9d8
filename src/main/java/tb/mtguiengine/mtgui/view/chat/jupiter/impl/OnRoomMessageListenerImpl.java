/*
 * Forwards each room message the IM library delivers to every listener registered with
 * MessagePushManager, as a RoomMessage.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.impl;

import com.talriro.jupiter.callback.OnRoomMessageListener;
import com.talriro.jupiter.response.live.WDRoomMessage;

import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.view.chat.jupiter.manager.MessagePushManager;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.RoomMessage;

/**
 * 收到直播间（问答）消息，作为RoomMessage分发
 */
public class OnRoomMessageListenerImpl implements OnRoomMessageListener {
    @Override
    public void onRoomMessageReceived(WDRoomMessage message) {
        // RoomMessage takes a list, so each single message gets its own new one-element list.
        List<WDRoomMessage> list = new ArrayList<>();
        list.add(message);
        MessagePushManager.getInstance().pushMessage(new RoomMessage(list));
    }
}
