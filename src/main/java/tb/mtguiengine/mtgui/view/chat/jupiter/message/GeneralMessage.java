/*
 * Wraps one group-chat IM message as a pushed message whose messageType is fixed at 1.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.message;

import com.talriro.jupiter.client.WDMessage;

/**
 * 群聊消息
 */
public class GeneralMessage extends BaseMessage {
    public WDMessage wdMessage;

    public GeneralMessage(WDMessage wdMessage) {
        this.messageType = 1;
        this.wdMessage = wdMessage;
    }
}
