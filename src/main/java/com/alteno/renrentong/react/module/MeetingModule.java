/*
 * Bridges JavaScript to meetings: joining a meeting by number, sending a meeting invitation as a
 * custom IM message, and listing all IM conversations. joinMeeting posts the meeting number, the
 * user's cached name and ID and the audio and video flags to the meeting server's meeting/join
 * endpoint, along with the login certificate's tokens. On a zero response code it passes the
 * returned permissionsInfo JSON to MtgUISDK to enter the meeting. Errors along that path are shown
 * as toasts on the current Activity rather than returned to JS.
 */
package com.alteno.renrentong.react.module;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.InviterUser;
import com.alteno.renrentong.ouicore.entity.MeetingInfo;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouimeeting.kit.MeetingKitCallBack;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.ConversationInfo;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.OfflinePushInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import tb.mtguiengine.mtgui.MtgUISDK;

public class MeetingModule extends ReactContextBaseJavaModule {

    public MeetingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void joinMeeting(String param){
        try {
            JSONObject jsonObject=new JSONObject(param);
            // mno must be present, and isAudio and isVideo must be readable as integers; a missing
            // key or unparsable param is only logged, and JS gets no signal.
            joinMeeting(jsonObject.getString("mno"), jsonObject.getInt("isAudio"),jsonObject.getInt("isVideo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void sendMeetingMsg(String param){
        // The inviterUserIDs list of the parsed MeetingInfo decides the recipients; a null list
        // throws in the loop below.
        MeetingInfo meetingInfo = GsonHel.fromJson(param, MeetingInfo.class);
        HashMap<String, Object> payload=new HashMap<>();
        // The MeetingInfo is wrapped under data next to customType 905, and the whole map is
        // serialized to JSON as the custom message's content.
        payload.put("customType",905);
        payload.put("data",meetingInfo);
        // One Message object is created and reused for every recipient.
        Message customMessage = OpenIMClient.getInstance().messageManager.createCustomMessage(GsonHel.toJson(payload), "", "");
        if(customMessage!=null){
            for (InviterUser user:meetingInfo.inviterUserIDs){
                // Each invitee receives the message either as a user ID or, when groupID is set,
                // in that group; send results are not observed.
                if(TextUtils.isEmpty(user.groupID)){
                    OpenIMClient.getInstance().messageManager.sendMessage(null,customMessage,user.recvID,null,new OfflinePushInfo());
                }else {
                    OpenIMClient.getInstance().messageManager.sendMessage(null,customMessage,null,user.groupID,new OfflinePushInfo());
                }
            }
        }
    }

    @ReactMethod
    public void getAllConversationList(Callback callback){
        // Errors are ignored, so on failure the JS callback is not invoked; on success the whole
        // list goes to JS as one JSON string.
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onSuccess(List<ConversationInfo> data) {
                if(callback!=null){
                    callback.invoke(JSON.toJSONString(data));
                }
            }
        });
    }

    /**
     * Called by the JS-facing joinMeeting after it unpacks the JSON; mno is sent to the server and
     * later parsed as a long.
     */
    public void joinMeeting(String mno, int openAudio, int openVideo){
        Activity context=getCurrentActivity();
        Parameter param = new Parameter()
                .add("mno", mno)
                .add("userDisplayName", SharedPreferencesUtil.get(context).getString("userName"))
                .add("openAudio", openAudio)
                .add("openVideo", openVideo)
                .add("getPermissions", true)
                .add("userId", SharedPreferencesUtil.get(context).getString("userId"))
                .add("clientType", 3);
        // Both tokens come from BaseApp's loginCertificate, the imToken as a separate argument and
        // the access token as a Bearer value, so the certificate must be populated before this
        // call.
        N.API(NiService.class)
                .CommNI(Constant.APP_MEETING_URL +"meeting/join",
                        BaseApp.inst().loginCertificate.imToken,
                        "Bearer " + BaseApp.inst().loginCertificate.access_token,
                        param.buildJsonBody())
                .compose(N.IOMain()).subscribe(new NetObserver<ResponseBody>(context) {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.string());
                            // Any non-zero code is treated as failure and its message is toasted;
                            // e.g. code 0 with a data object proceeds to the join.
                            if (jsonObject.getInt("code") != 0) {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // getJSONObject throws JSONException when data or permissionsInfo is
                            // missing or not an object, and the catch below shows that as a toast.
                            JSONObject data=jsonObject.getJSONObject("data");
                            if(data!=null){
                                JSONObject permissionsInfo=data.getJSONObject("permissionsInfo");
                                // The listener is set before joining. mno must parse as a long; a
                                // non-numeric value throws, the exception is caught below, and its
                                // message is shown as a toast.
                                MtgUISDK.getInstance().setMeetingListener(new MeetingKitCallBack());
                                MtgUISDK.getInstance().joinMeeting(permissionsInfo.toString(),null,null,Long.parseLong(mno),null,null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // Network or HTTP failures reported by NetObserver surface only as a
                        // toast.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public String getName() {
        return "MeetingModule";
    }
}
