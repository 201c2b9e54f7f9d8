/*
 * Process-wide fan-out of received IM messages: modules register an IMessagePushListener, and
 * pushMessage calls each registered one synchronously in registration order.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tb.mtguiengine.mtgui.view.chat.jupiter.message.BaseMessage;

/**
 * 把收到的IM消息分发给注册的模块（聊天、分组讨论），在收到消息的线程（主线程）回调
 */
public class MessagePushManager {
    private static final MessagePushManager sInstance = new MessagePushManager();

    /**
     * The copy-on-write list lets a listener register or unregister during pushMessage without
     * breaking the loop; the change applies from the next push.
     */
    private final List<IMessagePushListener> mListeners = new CopyOnWriteArrayList<>();

    private MessagePushManager() {
    }

    public static MessagePushManager getInstance() {
        return sInstance;
    }

    public void registerMessagePushListener(IMessagePushListener listener) {
        // Null and duplicate registrations are ignored, so each listener is called once per
        // message.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterMessagePushListener(IMessagePushListener listener) {
        mListeners.remove(listener);
    }

    public void pushMessage(BaseMessage message) {
        for (IMessagePushListener listener : mListeners) {
            listener.onMessagePush(message);
        }
    }

    public interface IMessagePushListener {
        void onMessagePush(BaseMessage baseMessage);
    }
}
