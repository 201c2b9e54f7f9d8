/*
 * Singleton for live rooms that runs enter, send and history requests through the service binder
 * and passes incoming room messages to registered listeners. Enter and send replies go through
 * IManager.callbackResult, while history replies are parsed by hand with org.json into
 * WDRoomMessage items. Request results reach callers through the main-thread Handler; pushes
 * arrive through onRoomMessage.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnRoomMessageListener;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.GetRoomMessageListResponse;
import com.talriro.jupiter.response.live.RoomEnterResponse;
import com.talriro.jupiter.response.live.RoomSendMessageResponse;
import com.talriro.jupiter.response.live.WDRoomMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 直播间（会议的问答与公告）：进入、发消息、拉取历史与接收消息，回调在主线程
 */
public class WDRoomManager extends IManager {

    private static final WDRoomManager sInstance = new WDRoomManager();

    /**
     * Copy-on-write, so WDManager.removeAllListeners can clear it while onRoomMessage is
     * iterating.
     */
    private final List<OnRoomMessageListener> mRoomMessageListeners = new CopyOnWriteArrayList<>();

    public static WDRoomManager getInstance() {
        return sInstance;
    }

    private WDRoomManager() {
    }

    public void addRoomMessageListener(OnRoomMessageListener listener) {
        if (null != listener) mRoomMessageListeners.add(listener);
    }

    /**
     * Package-private; it is called from WDManager.removeAllListeners.
     */
    void removeAllListeners() {
        mRoomMessageListeners.clear();
    }

    /**
     * Checks the binder, then hands the reply to callbackResult, which maps a nonzero code to a
     * failure and otherwise parses a RoomEnterResponse; a RemoteException becomes REQUEST_FAILED.
     */
    public void enterRoom(long roomId, final ModuleCallBack<RoomEnterResponse> callBack) {
        if (!checkBinder()) {
            callbackFailed(callBack, ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg());
            return;
        }
        try {
            BinderManager.getInstance().getBinder().enterRoom(roomId, new ICallBack.Stub() {
                @Override
                public void callback(String result) {
                    callbackResult(callBack, result, RoomEnterResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callBack);
        }
    }

    /**
     * message 为 null（WDRoomMessageBuilder 对空内容返回 null）时不发送，回调 MESSAGE_EMPTY
     */
    public void sendRoomMessage(WDRoomMessage message, final ModuleCallBack<RoomSendMessageResponse> callBack) {
        // The null check runs before the binder check, so a null message reports MESSAGE_EMPTY
        // even when the SDK is not initialized.
        if (null == message) {
            callbackFailed(callBack, ErrorInfo.MESSAGE_EMPTY.getErrorCode(), ErrorInfo.MESSAGE_EMPTY.getErrorMsg());
            return;
        }
        if (!checkBinder()) {
            callbackFailed(callBack, ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg());
            return;
        }
        try {
            // The request body is whatever message.toString() returns, passed to the service
            // unchanged.
            BinderManager.getInstance().getBinder().sendRoomMessage(message.toString(), new ICallBack.Stub() {
                @Override
                public void callback(String result) {
                    callbackResult(callBack, result, RoomSendMessageResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callBack);
        }
    }

    /**
     * 拉取时间早于 lastTimeStamp（为 0 时从最新开始）的至多 num 条消息，按时间从新到旧
     */
    public void getRoomMessageList(long roomId, long lastTimeStamp, int num, final ModuleCallBack<GetRoomMessageListResponse> callBack) {
        if (!checkBinder()) {
            callbackFailed(callBack, ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg());
            return;
        }
        try {
            BinderManager.getInstance().getBinder().getRoomMessageList(roomId, lastTimeStamp, num, new ICallBack.Stub() {
                @Override
                public void callback(String result) {
                    // Failure replies reuse callbackResult, so server codes and empty replies are
                    // reported the same way as in the other calls; only code "0" replies reach the
                    // manual parse.
                    if (!isSuccess(result)) {
                        callbackResult(callBack, result, GetRoomMessageListResponse.class);
                        return;
                    }
                    try {
                        final GetRoomMessageListResponse response = new GetRoomMessageListResponse();
                        // The list is created before parsing, so a reply with an empty list array
                        // yields an empty list rather than null, while a missing list key throws
                        // JSONException and becomes JSON_PARSER_EXCEPTION.
                        response.list = new ArrayList<>();
                        JSONArray list = new JSONObject(result).getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            // Each element must be an object or getJSONObject throws; items keep
                            // the server's order.
                            response.list.add(new WDRoomMessage().parrse(list.getJSONObject(i)));
                        }
                        // The null check is needed here because this success path bypasses the
                        // null guard in callbackResult.
                        if (null != callBack) mHandler.post(() -> callBack.onModuleCallBackSuccess(response));
                    } catch (JSONException e) {
                        callbackFailed(callBack, ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callBack);
        }
    }

    /**
     * Malformed push JSON is dropped silently; otherwise every listener receives the same parsed
     * instance on the calling thread.
     */
    void onRoomMessage(String json) {
        WDRoomMessage message;
        try {
            message = new WDRoomMessage().parrse(new JSONObject(json));
        } catch (JSONException e) {
            return;
        }
        for (OnRoomMessageListener listener : mRoomMessageListeners) {
            listener.onRoomMessageReceived(message);
        }
    }
}
