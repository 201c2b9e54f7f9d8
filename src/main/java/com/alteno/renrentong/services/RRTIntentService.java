/*
 * Receives callbacks from the push SDK, and only the client-id callback acts on what it gets: it
 * caches the id and registers it with the app's backend. registerPush is public and static, and
 * takes an IM user id, which this service always passes as an empty string. The signed-in user id
 * for that request is read from the same SharedPreferencesUtil store that holds the cached client
 * id. The other callbacks are empty, apart from logging the transmitted payload.
 */
package com.alteno.renrentong.services;

import android.content.Context;
import android.util.Log;

import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import okhttp3.ResponseBody;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class RRTIntentService extends GTIntentService {

    public RRTIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context,
                                     GTTransmitMessage msg) {
        // The payload bytes are turned into text with the platform default charset, because
        // String(byte[]) is used with no charset argument.
        String data = new String(msg.getPayload());

        Log.d(TAG, "receiver payload = " + data);

        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // The id is cached under "clientId" before the network call starts, so it is stored
        // whatever the registration outcome.
        SharedPreferencesUtil.get(context).setCache("clientId",clientid);
        registerPush(context, clientid, "");
    }

    /**
     * 绑定推送接口
     */
    public static void registerPush(Context context, String registrationId, String imUserId) {
        String userId = SharedPreferencesUtil.get(context).getString("userId");
        // The channel and package name are constants, so only the three ids vary from call to
        // call.
        Parameter params = new Parameter()
                .add("userId", userId)
                .add("imUserId", imUserId)
                .add("registrationId", registrationId)
                .add("channel", "getui")
                .add("pkgName", "com.alteno.renrentong");
        // The path is appended directly to Constant.APP_API_URL, so that base must end with a
        // slash for the URL to be well formed.
        String url = Constant.APP_API_URL + "unipush/api/v1/register";
        // The request runs with N.IOMain() applied, and its result is not used: both handlers
        // below have empty bodies.
        N.API(NiService.class).CommNI(url, "", params.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(context) {

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    @Override
                    public void onSuccess(ResponseBody result) {

                    }
                });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
