/*
 * Forwards each group chat message the IM library delivers to every listener registered with
 * MessagePushManager, wrapped as a GeneralMessage, on the thread the library calls back on.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.impl;

import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.client.WDMessage;

import tb.mtguiengine.mtgui.view.chat.jupiter.manager.MessagePushManager;
import tb.mtguiengine.mtgui.view.chat.jupiter.message.GeneralMessage;

/**
 * 收到群聊消息，作为GeneralMessage分发
 */
public class OnIMMessageListenerImpl implements OnIMMessageListener {
    @Override
    public void onMessageReceived(WDMessage message) {
        MessagePushManager.getInstance().pushMessage(new GeneralMessage(message));
    }
}
