/*
 * Singleton wrapping the IM library's room manager to enter a room by number, send a message and
 * fetch history; each call is asynchronous, with results delivered through the callback.
 */
package tb.mtguiengine.mtgui.view.chat.jupiter.manager;

import com.talriro.jupiter.WYIMSDK;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.response.GetRoomMessageListResponse;
import com.talriro.jupiter.response.live.RoomEnterResponse;
import com.talriro.jupiter.response.live.RoomSendMessageResponse;
import com.talriro.jupiter.response.live.WDRoomMessage;

/**
 * 会议问答所在的直播间
 */
public class LiveRoomManager {
    private static final LiveRoomManager sInstance = new LiveRoomManager();

    private LiveRoomManager() {
    }

    public static LiveRoomManager get() {
        return sInstance;
    }

    public void enterRoom(int roomNo, ModuleCallBack<RoomEnterResponse> callBack) {
        WYIMSDK.getWDRoomManager().enterRoom(roomNo, callBack);
    }

    public void sendRoomMessage(WDRoomMessage msg, ModuleCallBack<RoomSendMessageResponse> callBack) {
        WYIMSDK.getWDRoomManager().sendRoomMessage(msg, callBack);
    }

    /**
     * Pages by lastTimeStamp and num, passed straight through, rather than by the page number used
     * for group history.
     */
    public void getRoomMessageList(long roomId, long lastTimeStamp, int num, ModuleCallBack<GetRoomMessageListResponse> callBack) {
        WYIMSDK.getWDRoomManager().getRoomMessageList(roomId, lastTimeStamp, num, callBack);
    }
}
