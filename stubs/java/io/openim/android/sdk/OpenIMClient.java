// Stand-in for the OpenIM Android SDK: the client entry point, talking to the in-memory OpenIMServer.
package io.openim.android.sdk;

import android.app.Application;

import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConnListener;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.listener.OnFileUploadProgressListener;
import io.openim.android.sdk.models.PutArgs;

/**
 * One client (one device) per class loader. Every call answers asynchronously on the main Looper;
 * calls other than initSDK fail with 10006 "not logged in" before login.
 */
public class OpenIMClient {
    private static final OpenIMClient INSTANCE = new OpenIMClient();

    public final MessageManager messageManager = new MessageManager();
    public final ConversationManager conversationManager = new ConversationManager();
    public final FriendshipManager friendshipManager = new FriendshipManager();
    public final GroupManager groupManager = new GroupManager();
    public final UserInfoManager userInfoManager = new UserInfoManager();

    volatile boolean initialized;
    volatile String dataDir;
    volatile OnConnListener connListener;
    volatile String loginUserID;

    private OpenIMClient() {
    }

    public static OpenIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps dataDir (uploaded files go under it) and the connection listener; the addresses,
     * platform and log settings are accepted and not used, as no network is involved.
     */
    public boolean initSDK(Application application, int platformID, String apiAddr, String wsAddr,
                           String dataDir, int logLevel, boolean isLogStandardOutput, String logFilePath,
                           boolean isExternalExtensions, OnConnListener listener) {
        this.dataDir = dataDir;
        this.connListener = listener;
        this.initialized = true;
        return true;
    }

    /**
     * Logs userID in (an unknown user is registered with its ID as nickname; the token must
     * match one set with OpenIMServer.setToken, if any), then reports onConnecting and
     * onConnectSuccess and the conversation sync.
     */
    public void login(OnBase<String> callback, String userID, String token) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            if (!initialized) throw new OpenIMServer.Failure(OpenIMServer.ERR_NOT_INITIALIZED, "sdk not initialized");
            server.checkLogin(userID, token);
            loginUserID = userID;
            server.emitConnection(OnConnListener::onConnecting);
            server.emitConnection(OnConnListener::onConnectSuccess);
            server.emitConversation(OnConversationListener::onSyncServerStart);
            server.emitConversation(OnConversationListener::onSyncServerFinish);
            return "";
        });
    }

    public void logout(OnBase<String> callback) {
        OpenIMServer server = OpenIMServer.get();
        server.call(callback, () -> {
            server.me();
            loginUserID = null;
            return "";
        });
    }

    /** The logged-in user's ID, or null. */
    public String getLoginUserID() {
        return loginUserID;
    }

    /**
     * Copies args' file into "&lt;dataDir&gt;/openim-stand-in/files" and answers {"url":"file:///…"}
     * after one onProgress(100). operationID is not used.
     */
    public void uploadFile(OnFileUploadProgressListener listener, String operationID, PutArgs args) {
        OpenIMServer server = OpenIMServer.get();
        server.call(() -> {
            server.me();
            if (args == null) throw new OpenIMServer.Failure(OpenIMServer.ERR_ARGS, "no file given");
            return OpenIMServer.urlJson(server.storeFile(args.getFilepath()));
        }, json -> {
            if (listener != null) {
                listener.onProgress(100);
                listener.onSuccess(json);
            }
        }, listener == null ? null : listener::onError);
    }

    /** Forgets the login; with all, also initSDK's settings and every registered listener. */
    void resetState(boolean all) {
        loginUserID = null;
        if (!all) return;
        initialized = false;
        dataDir = null;
        connListener = null;
        messageManager.clearListeners();
        conversationManager.listener = null;
        friendshipManager.listener = null;
        groupManager.listener = null;
    }
}
