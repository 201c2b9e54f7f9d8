/*
 * Singleton that passes group message sending and paged history requests straight to the IM
 * library's manager; results return through the supplied callbacks, never as return values.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.manager;

import com.talriro.jupiter.WYIMSDK;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.response.GetMessageListResponse;

import java.util.List;

/**
 * 群聊消息的发送与历史拉取
 */
public class ChatManager {
    /**
     * Created when the class loads; get always returns this one instance.
     */
    private static final ChatManager sInstance = new ChatManager();

    private ChatManager() {
    }

    public static ChatManager get() {
        return sInstance;
    }

    /**
     * @param attachment 随消息送达的附件（私聊对象、所在房间等）
     */
    public void sendGroupMessageByJupiter(long groupId, MsgType msgType, String msgContent, List<Long> toUidList,
                                          int selectGroupType, boolean saveData, String attachment, OnSendMsgCallbackListener listener) {
        // Every argument is passed through unchanged; success or failure is reported only through
        // listener.
        WYIMSDK.getWDManager().sendGroupMessage(groupId, msgType, msgContent, toUidList, selectGroupType, saveData, attachment, listener);
    }

    /**
     * @param pageNo 页码，从1开始
     * @param pageSize 每页条数
     */
    public void getGroupMessageList(int pageNo, int pageSize, long sessionId, ModuleCallBack<GetMessageListResponse> callback) {
        // History is paged by page number and size here, unlike room history, which pages by
        // timestamp.
        WYIMSDK.getWDManager().getGroupMessageList(pageNo, pageSize, sessionId, callback);
    }
}
