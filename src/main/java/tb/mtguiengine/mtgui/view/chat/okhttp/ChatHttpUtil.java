/*
 * Asks the meeting site for chat IM details over HTTP. On success it saves the IM user id, hands
 * the token, group ids and server address to Jupiter, starts it, and calls loginJupiter on the
 * chat module, all on the main thread. Both token requests build a JSON body and go through
 * _requestIMToken, which accepts a reply only when code is 0 and data is an object. Any other
 * reply, a parse error or a network failure is logged and shown as a long toast. importsImUser
 * only logs its result. All requests share one lazily built OkHttpClient and are sent
 * asynchronously.
 */
package tb.mtguiengine.mtgui.view.chat.okhttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import tb.mtguiengine.mtgui.model.MtgUIMeetingConfig;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.MtgUIToastUtils;
import tb.mtguiengine.mtgui.utils.SharedPreferencesUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;
import tb.mtguiengine.mtgui.view.chat.jupiter.manager.Jupiter;

/**
 * 向会议站点获取会议聊天的IM信息：聊天服务器地址、IM用户id与token、会议的聊天群、主群和问答直播间。
 * 拿到后初始化Jupiter并登录IM。
 */
public class ChatHttpUtil {
    private static final String PATH_GET_IM_TOKEN = "mtg/im/getIMToken";
    private static final String PATH_IMPORT_USER = "mtg/im/importUser";
    /**
     * Content type of every POST; each body is the text of a JSON object.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built on first use by _client and reused for every request after that.
     */
    private static OkHttpClient sClient;
    /**
     * Bound to the main looper, so work started from OkHttp callback threads (the Jupiter setup
     * and the toast) runs on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 以会议登录名（显示名）换取IM用户和token
     */
    public static void getIMTokenRequest(Context context, MtgUIMeetingConfig mtgToken, IMtgMeetingChatModuleKit chatModule,
                                         String appKey, String siteUrl) {
        JsonObject body = new JsonObject();
        // The meeting id is sent as a JSON string, not a number.
        body.addProperty("meetingId", String.valueOf(mtgToken.getMeetingId()));
        body.addProperty("userName", mtgToken.getUserName());
        body.addProperty("displayName", mtgToken.getDisplayName());
        _requestIMToken(context, chatModule, appKey, siteUrl, body);
    }

    /**
     * 以已有的IM用户id换取新的token
     */
    public static void getIMTokenByImidRequest(Context context, MtgUIMeetingConfig mtgToken, IMtgMeetingChatModuleKit chatModule,
                                               String appKey, String siteUrl, String imUserId) {
        JsonObject body = new JsonObject();
        body.addProperty("meetingId", String.valueOf(mtgToken.getMeetingId()));
        // Sends the IM user id in place of userName and displayName; the reply is checked in the
        // same way.
        body.addProperty("imUserId", imUserId);
        _requestIMToken(context, chatModule, appKey, siteUrl, body);
    }

    /**
     * 修改了会议中的显示名，同步为IM用户的昵称
     */
    public static void importsImUser(Context context, int imUserId, String nickName, String appKey, String siteUrl) {
        JsonObject body = new JsonObject();
        // The int id goes out as a JSON string, like the meeting id in the token requests.
        body.addProperty("imUserId", String.valueOf(imUserId));
        body.addProperty("nickName", nickName);
        _post(siteUrl, PATH_IMPORT_USER, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TRCLOG.error("ChatHttpUtil---importsImUser failed:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body. Any HTTP status, including an error status,
                // reaches this log line the same way.
                TRCLOG.info("ChatHttpUtil---importsImUser:" + response.body().string());
            }
        });
    }

    /**
     * onResponse runs on an OkHttp thread, so only parsing happens there; the Jupiter setup is
     * posted to the main thread.
     */
    private static void _requestIMToken(final Context context, final IMtgMeetingChatModuleKit chatModule, final String appKey,
                                        String siteUrl, JsonObject body) {
        _post(siteUrl, PATH_GET_IM_TOKEN, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                _onIMTokenFailed(context, "request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once, because string() consumes the body; the same text feeds both parsing
                // and the failure log.
                final String result = response.body().string();
                final JsonObject data;
                try {
                    JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
                    // A reply counts only with code 0 and an object under data. For example,
                    // {"code":0,"data":null} fails here because data is a JSON null, not an
                    // object.
                    if (reply.get("code").getAsInt() != 0 || !reply.get("data").isJsonObject()) {
                        _onIMTokenFailed(context, result);
                        return;
                    }
                    data = reply.getAsJsonObject("data");
                } catch (RuntimeException e) {
                    _onIMTokenFailed(context, result);
                    return;
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _onIMToken(context, chatModule, appKey, data);
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. It requires imUserId, imToken, chatId, groupId, askId, ip and port
     * in data; only logReportUrl is optional and defaults to an empty string.
     */
    private static void _onIMToken(Context context, IMtgMeetingChatModuleKit chatModule, String appKey, JsonObject data) {
        long imUserId = data.get("imUserId").getAsLong();
        TRCLOG.info("ChatHttpUtil---getIMToken success, imUserId:" + imUserId);
        // The id is saved as a decimal string together with appKey.
        SharedPreferencesUtils.saveimUserId(context, appKey, String.valueOf(imUserId));
        // The order is setChatInfo, then initJupiter, then loginJupiter. The self uid comes from
        // the meeting engine and is passed as text.
        Jupiter.get().setChatInfo(imUserId, data.get("imToken").getAsString(),
                String.valueOf(MtgEngineMgr.getInstance().selfUid()),
                data.get("chatId").getAsLong(), data.get("groupId").getAsLong(), data.get("askId").getAsLong());
        Jupiter.get().initJupiter((Application) context.getApplicationContext(), data.get("ip").getAsString(),
                data.get("port").getAsInt(), data.has("logReportUrl") ? data.get("logReportUrl").getAsString() : "");
        chatModule.loginJupiter();
    }

    /**
     * The log line is written on whichever thread called this; only the toast is moved to the main
     * thread.
     */
    private static void _onIMTokenFailed(final Context context, String reason) {
        TRCLOG.error("ChatHttpUtil---getIMToken failed:" + reason);
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                MtgUIToastUtils.showLong(context, "获取聊天信息失败");
            }
        });
    }

    private static void _post(String siteUrl, String path, JsonObject body, Callback callback) {
        if (TextUtils.isEmpty(siteUrl)) {
            // With no site URL nothing is sent, and onFailure runs synchronously on the caller's
            // thread with a null Call.
            callback.onFailure(null, new IOException("site url not set"));
            return;
        }
        // Adds exactly one slash between the two parts. For example, "site" plus
        // "mtg/im/getIMToken" gives "site/mtg/im/getIMToken", and "site/" gives the same result.
        String url = siteUrl.endsWith("/") ? siteUrl + path : siteUrl + "/" + path;
        // enqueue returns at once, and the callback later runs on an OkHttp thread.
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        _client().newCall(request).enqueue(callback);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a client.
     */
    private static synchronized OkHttpClient _client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }
}
