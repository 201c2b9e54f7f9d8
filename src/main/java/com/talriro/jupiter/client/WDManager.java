/*
 * Singleton front end for chat sessions: init stores the configuration, installs a WDService as
 * binder when none is set, and connects; login, sending and history calls then go through that
 * binder, and their JSON replies become callbacks posted to the main thread. mCurrentUserId is the
 * shared session state: connect, logout and a UserKickedOff notice reset it to 0, a successful
 * login sets it, and sendGroupMessage uses it as the sender id. Pushes enter through onChatMessage
 * and onSystemMessage and fan out to the listener lists.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IWDService;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.core.MsgType;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.local.LocalMonitorManager;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.response.GetMessageListResponse;
import com.talriro.jupiter.response.LoginResponse;
import com.talriro.jupiter.utils.UserInfoUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM 客户端：连接聊天服务器、登录登出、群聊消息收发与通道、系统消息监听。监听都在主线程回调。
 */
public class WDManager extends IManager {

    private static final String TAG = "WDManager";
    private static final WDManager sInstance = new WDManager();

    /**
     * Copy-on-write lists let listeners be added or cleared while a posted broadcast is iterating,
     * without ConcurrentModificationException.
     */
    private final List<OnIMChannelStatusListener> mChannelStatusListeners = new CopyOnWriteArrayList<>();
    private final List<OnIMSystemMessageListener> mSystemMessageListeners = new CopyOnWriteArrayList<>();
    private final List<OnIMMessageListener> mChatMessageListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by init; connect and login read its addresses and application, so init must run first.
     */
    private WDCustomConfiguration mConfig;
    /**
     * 0 means no logged-in user; volatile so that a write from a callback is visible to any
     * reading thread.
     */
    private volatile long mCurrentUserId;

    public static WDManager getInstance() {
        return sInstance;
    }

    private WDManager() {
    }

    /**
     * 初始化 SDK 并连接配置中的聊天服务器
     */
    public void init(WDCustomConfiguration config) {
        mConfig = config;
        // Builds the static configuration that WDService reads, with a device id from
        // UserInfoUtils for the application, before any connection is attempted.
        WDService.mConfigInner = new WDService.ConfigInner(config, UserInfoUtils.getDeviceId(config.application));
        // An existing binder is kept, so repeated init or factoryMode calls reuse one service
        // instance and change only the config and the connection.
        if (null == BinderManager.getInstance().getBinder()) {
            BinderManager.getInstance().setBinder(new WDService());
        }
        LocalMonitorManager.getInstance(config.application);
        connect();
    }

    /**
     * 切换到新的配置（服务器地址等）：当前会话结束，按新配置重新连接，之后需重新登录
     */
    public void factoryMode(WDCustomConfiguration config) {
        Logs.logInfo(TAG, "factoryMode " + config.ip + ":" + config.port);
        init(config);
    }

    /**
     * Returns whether the primary address, or failing that the backup, accepted a connection on
     * the same port. The backup is tried only when backupIp is non-empty and differs from ip, so a
     * backupIp equal to ip ends a failed primary as DISCONNECTED with no second attempt. The user
     * id is cleared and CONNECTING is posted before either attempt.
     */
    private boolean connect() {
        mCurrentUserId = 0;
        notifyChannelStatus(ChannelStatus.CONNECTING);
        boolean connected = false;
        try {
            IWDService binder = BinderManager.getInstance().getBinder();
            connected = binder.connect(mConfig.ip, mConfig.port)
                    || (!TextUtils.isEmpty(mConfig.backupIp) && !mConfig.backupIp.equals(mConfig.ip)
                    && binder.connect(mConfig.backupIp, mConfig.port));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        Logs.logInfo(TAG, "connect " + mConfig.ip + ":" + mConfig.port + " connected:" + connected);
        notifyChannelStatus(connected ? ChannelStatus.CONNECTED : ChannelStatus.DISCONNECTED);
        return connected;
    }

    /**
     * 登录；未连接时先重连。multiLogin 为 false 时同一账号在其他连接上的登录被踢下线
     */
    public void login(final String uid, String token, boolean multiLogin, final ModuleCallBack<LoginResponse> callBack) {
        if (!checkBinder()) {
            callbackFailed(callBack, ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg());
            return;
        }
        // Reconnects only when the native layer reports no connection; a failed reconnect ends
        // with REQUEST_FAILED and no login attempt.
        if (!WDNativeManager.isConnected() && !connect()) {
            callbackError(callBack);
            return;
        }
        try {
            BinderManager.getInstance().getBinder().login(uid, token, multiLogin, new ICallBack.Stub() {
                @Override
                public void callback(String result) {
                    Logs.logInfo(TAG, "login " + uid + " result[" + result + "]");
                    // Only a code "0" reply records the user. The uid must be numeric here or
                    // Long.parseLong throws, and the id is also persisted through UserInfoUtils
                    // before LOGINED is broadcast.
                    if (isSuccess(result)) {
                        mCurrentUserId = Long.parseLong(uid);
                        UserInfoUtils.setUserId(mConfig.application, uid);
                        notifyChannelStatus(ChannelStatus.LOGINED);
                    }
                    // The reply goes to callBack whether or not it succeeded; callbackResult maps
                    // a nonzero code to onModuleCallBackFailed.
                    callbackResult(callBack, result, LoginResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callBack);
        }
    }

    /**
     * Clears the local user id even when no binder exists; the server call's result is ignored and
     * no channel status is broadcast.
     */
    public void logout() {
        mCurrentUserId = 0;
        if (!checkBinder()) return;
        try {
            BinderManager.getInstance().getBinder().logout();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前登录的用户 id，未登录为 0
     */
    public long getCurrentUserId() {
        return mCurrentUserId;
    }

    /**
     * 发送群消息。toUidList 为空时群内所有人可见，否则只发给列出的成员；attachment 随消息原样送达。
     * 服务端拒绝空内容、非群成员及禁言群中非管理员的消息，经 onSendFailed 回调其错误码。selectGroupType、saveData 未使用。
     */
    public void sendGroupMessage(long gid, MsgType msgType, String content, List<Long> toUidList, int selectGroupType,
                                 boolean saveData, String attachment, final OnSendMsgCallbackListener listener) {
        // The sender id is whatever mCurrentUserId holds now, 0 if not logged in, and the message
        // gets an empty extension.
        final WDMessage message = WDMessage.MessageBuilder.build(msgType, content, gid, mCurrentUserId, attachment, "");
        message.toUidList = toUidList;
        message.status = WDMessage.MsgStatus.SENDING.getValue();
        // The caller sees the SENDING message before any result, and the same object is later
        // updated in place and passed to onSendSuccess or onSendFailed; listener must be non-null.
        mHandler.post(() -> listener.onMessageCreated(message));
        if (!checkBinder()) {
            sendFailed(message, ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg(), listener);
            return;
        }
        try {
            BinderManager.getInstance().getBinder().sendGroupMessage(message.toString(), new ICallBack.Stub() {
                @Override
                public void callback(String result) {
                    // Empty replies and non-object JSON both fail with REQUEST_FAILED rather than
                    // a parse error.
                    if (TextUtils.isEmpty(result)) {
                        sendFailed(message, ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg(), listener);
                        return;
                    }
                    JsonObject reply;
                    try {
                        reply = JsonParser.parseString(result).getAsJsonObject();
                    } catch (RuntimeException e) {
                        sendFailed(message, ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg(), listener);
                        return;
                    }
                    // Server rejections keep their numeric code, with the reply's msg, or the
                    // REQUEST_FAILED text when msg is absent or null.
                    if (!isSuccess(result)) {
                        String msg = reply.has("msg") && !reply.get("msg").isJsonNull()
                                ? reply.get("msg").getAsString() : ErrorInfo.REQUEST_FAILED.getErrorMsg();
                        sendFailed(message, reply.get("code").getAsInt(), msg, listener);
                        return;
                    }
                    // A success reply is expected to carry the server-assigned id and timestamp,
                    // which overwrite the local zero values.
                    message.id = reply.get("id").getAsLong();
                    message.ts = reply.get("ts").getAsLong();
                    message.status = WDMessage.MsgStatus.SEND_SUCCESS.getValue();
                    mHandler.post(() -> {
                        // The status update with progress 100 comes before onSendSuccess within
                        // one posted task, so their order is fixed.
                        listener.onSendStatusUpdate(message.status, 100);
                        listener.onSendSuccess(message);
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            sendFailed(message, ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg(), listener);
        }
    }

    /**
     * Marks the message SEND_FAILED at once on the calling thread and then posts onSendFailed, so
     * the message already reads as failed when the listener runs.
     */
    private void sendFailed(final WDMessage message, final int code, final String msg, final OnSendMsgCallbackListener listener) {
        Logs.e(TAG, "sendGroupMessage failed " + code + " " + msg);
        message.status = WDMessage.MsgStatus.SEND_FAILED.getValue();
        mHandler.post(() -> listener.onSendFailed(message, code, msg));
    }

    /**
     * 拉取群聊历史（自己可见的消息），按时间从新到旧分页，pageNo 从 1 开始
     */
    public void getGroupMessageList(int pageNo, int pageSize, long gid, final ModuleCallBack<GetMessageListResponse> callback) {
        if (!checkBinder()) {
            callbackFailed(callback, ErrorInfo.SDK_NOT_INIT.getErrorCode(), ErrorInfo.SDK_NOT_INIT.getErrorMsg());
            return;
        }
        try {
            BinderManager.getInstance().getBinder().getGroupMessageList(gid, pageNo, pageSize, new ICallBack.Stub() {
                @Override
                public void callback(String result) {
                    callbackResult(callback, result, GetMessageListResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callback);
        }
    }

    public void addChannelStatusListener(OnIMChannelStatusListener listener) {
        if (null != listener) mChannelStatusListeners.add(listener);
    }

    public void addSystemMessageListener(OnIMSystemMessageListener listener) {
        if (null != listener) mSystemMessageListeners.add(listener);
    }

    public void addChatMessageListener(OnIMMessageListener listener) {
        if (null != listener) mChatMessageListeners.add(listener);
    }

    /**
     * 移除 SDK 的全部消息与状态监听（含直播间消息监听）
     */
    public void removeAllListeners() {
        mChannelStatusListeners.clear();
        mSystemMessageListeners.clear();
        mChatMessageListeners.clear();
        WDRoomManager.getInstance().removeAllListeners();
    }

    /**
     * Each status is posted as its own task, so listeners receive statuses in the order
     * notifyChannelStatus was called from a given thread; the second argument is always 0.
     */
    private void notifyChannelStatus(final ChannelStatus status) {
        mHandler.post(() -> {
            for (OnIMChannelStatusListener listener : mChannelStatusListeners) {
                listener.onChannelStatus(status, 0);
            }
        });
    }

    // ---- 服务端推送，由 BinderManager 在主线程派发 ----

    void onChatMessage(String json) {
        // Every listener receives the same WDMessage instance, whose status defaults to
        // SEND_SUCCESS unless the JSON sets it.
        WDMessage message = mGson.fromJson(json, WDMessage.class);
        for (OnIMMessageListener listener : mChatMessageListeners) {
            listener.onMessageReceived(message);
        }
    }

    void onSystemMessage(WDSystemMessage message) {
        // A kick-off clears the user id at once, but DISCONNECTED is posted, so on the main thread
        // it reaches channel listeners only after the system listeners below have run.
        if (message.getSystemMsgType() == WDSystemMessage.SystemMsgType.UserKickedOff) {
            mCurrentUserId = 0;
            notifyChannelStatus(ChannelStatus.DISCONNECTED);
        }
        for (OnIMSystemMessageListener listener : mSystemMessageListeners) {
            listener.onSystemMessageReceived(message);
        }
    }
}
