/*
 * Bridges React Native JavaScript to native Android features under the module name "IntentModule":
 * opening activities and routes, downloading files and uni mini-app packages, OpenIM login and
 * logout, shared-preference reads and writes, file upload and APK install. Results go back to
 * JavaScript through a Callback or a Promise, usually invoked from asynchronous SDK or network
 * listeners rather than before the method returns. Several methods read or replace
 * BaseApp.inst().loginCertificate, so loginIM has to succeed before getToken, getIMUserId or
 * getUserInfo(Callback) return real values. Most methods act on getCurrentActivity() and assume it
 * is non-null while they run.
 */
package com.alteno.renrentong.react.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.Repository.OpenIMService;
import com.alteno.renrentong.ouicore.api.NiService;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.entity.UsersInfo;
import com.alteno.renrentong.ouicore.im.IMUtil;
import com.alteno.renrentong.ouicore.net.RXRetrofit.N;
import com.alteno.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.alteno.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.alteno.renrentong.ouicore.net.bage.Base;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouicore.voice.listener.OnDownloadListener;
import com.alteno.renrentong.react.RNActivity;
import com.alteno.renrentong.services.RRTIntentService;
import com.alteno.renrentong.ui.login.EduOauthV2;
import com.alteno.renrentong.ui.login.LoginActivity;
import com.alteno.renrentong.ui.main.MainActivity;
import com.alteno.renrentong.util.AesUtil;
import com.alteno.renrentong.util.DocAdapterHandler;
import com.alteno.renrentong.util.FileDownloadUtil;
import com.alteno.renrentong.video.TCVideoPickerActivity;
import com.alteno.renrentong.video.TCVideoRecordActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.iflytek.oauth.IRequestListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;
import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnFileUploadProgressListener;
import io.openim.android.sdk.models.FriendshipInfo;
import io.openim.android.sdk.models.PutArgs;
import io.openim.android.sdk.models.UserInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

public class MyIntentModule extends ReactContextBaseJavaModule {
    /**
     * Debounce flag for back(): set when a back request is accepted and cleared on the main looper
     * 2000 ms later, so repeated calls in that window are ignored.
     */
    private boolean isBackPressed = false;

    public MyIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches every @ReactMethod here through NativeModules under this name.
        return "IntentModule";
    }

    // 通用的跳转方法
    @ReactMethod
    public void startActivityFromJS(String activityName, String path, String data) {
        // Class.forName needs a fully qualified class name, and the target reads its extras under
        // the keys "path" and "params". Any failure, such as an unknown class, reaches JavaScript
        // as a JSApplicationIllegalArgumentException; with no current activity nothing happens.
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity != null) {
                Intent intent = new Intent(currentActivity, Class.forName(activityName));
                intent.putExtra("path", path);
                intent.putExtra("params", data);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("run activity : " + e.getMessage());
        }
    }

    @ReactMethod
    public void startUniAppFromJS(String url) {
        // Android 13 (TIRAMISU) and later replaced broad storage permissions with media
        // permissions, so READ_MEDIA_IMAGES is requested there and the STORAGE group below that;
        // the download only starts once Common.permission runs the lambda.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, "", null), "存储权限完成小程序下载功能", new String[]{"android.permission.READ_MEDIA_IMAGES"});
        } else {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, "", null), "存储权限完成小程序下载功能", Permission.Group.STORAGE);
        }

    }

    /**
     * Same as startUniAppFromJS, but the callback receives true once the mini-app opens, or false
     * if the download fails.
     */
    @ReactMethod
    public void startUniAppFromJSWithLoading(String url,  Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, "", callback), "存储权限完成小程序下载功能", new String[]{"android.permission.READ_MEDIA_IMAGES"});
        } else {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, "", callback), "存储权限完成小程序下载功能", Permission.Group.STORAGE);
        }
    }

    /**
     * Same permission gate, with path passed on as the page the mini-app opens to instead of its
     * default page.
     */
    @ReactMethod
    public void startUniAppWithPathFromJS(String url, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, path, null), "存储权限完成小程序下载功能", new String[]{"android.permission.READ_MEDIA_IMAGES"});
        } else {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, path, null), "存储权限完成小程序下载功能", Permission.Group.STORAGE);
        }
    }

    /**
     * Combines a start path with a completion callback; the other three start methods are this
     * call with path "" or callback null.
     */
    @ReactMethod
    public void startUniAppWithPathFromJSWithLoading(String url, String path, Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, path, callback), "存储权限完成小程序下载功能", new String[]{"android.permission.READ_MEDIA_IMAGES"});
        } else {
            Common.permission(getCurrentActivity(), () -> downloadUniApp(url, path, callback), "存储权限完成小程序下载功能", Permission.Group.STORAGE);
        }
    }

    @ReactMethod
    public void openUniApp(String appName) {
        try {
            // Opens an already released mini-app by its id; errors are only printed, and
            // JavaScript gets no result.
            DCUniMPSDK.getInstance().openUniMP(getCurrentActivity(), appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadUniApp(String url,String path, final Callback callback) {
        // Downloads into the activity's external cache directory, then releases the wgt package
        // and opens it. Callback results: true after the mini-app opens, false when the download
        // fails, and no call at all when the release reports failure.
        FileDownloadUtil.instance(getCurrentActivity()).download(url, getCurrentActivity().getExternalCacheDir().getPath(), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                //小程序wgt路径
                UniMPReleaseConfiguration uniMPReleaseConfiguration = new UniMPReleaseConfiguration();
                uniMPReleaseConfiguration.wgtPath = file.getPath();
                uniMPReleaseConfiguration.password = "WGT_PASSWORD_PLACEHOLDER";

                // The app id is the file name up to its last underscore, so a file named
                // "abc_2.wgt" gives "abc"; the name must contain an underscore, because without
                // one lastIndexOf returns -1 and substring throws.
                String appId = file.getName().substring(0,file.getName().lastIndexOf("_"));
                //释放小程序
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Runs inside runOnUiThread, so the release and the open both happen on
                        // the main thread even though the download listener may fire elsewhere.
                        DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, uniMPReleaseConfiguration, new IUniMPReleaseCallBack() {
                            @Override
                            public void onCallBack(int code, Object o) {
                                // A code of 1 is the success value checked here; any other code
                                // shows the second argument as a toast, but only when it is a
                                // String.
                                if (code == 1) {
                                    // 释放成功，打开小程序
                                    try {

                                        LoginCertificate loginCertificate = BaseApp.inst().loginCertificate;
                                        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
                                        configuration.extraData.put("darkmode", "auto"); // 浅色：light，深色：dark，自动同步系统：auto
                                        // Hands the logged-in IM user id to the mini-app, or an
                                        // empty string when no login certificate is held.
                                        configuration.extraData.put("userId", loginCertificate != null ? loginCertificate.userID : "");

                                        // An empty or null path leaves configuration.path unset,
                                        // so the mini-app opens at its own default page.
                                        if (!TextUtils.isEmpty(path))
                                            configuration.path = path;

                                        DCUniMPSDK.getInstance().openUniMP(getCurrentActivity(), appId, configuration);
                                        // Reached only if openUniMP returned without throwing; an
                                        // exception skips the callback, so JavaScript hears
                                        // nothing.
                                        if (callback != null)
                                            callback.invoke(true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (o instanceof String) {
                                    // Release failure feedback is native-only; the JavaScript
                                    // callback is not invoked on this branch.
                                    Toast.makeText(getCurrentActivity(), (String) o, Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Tells JavaScript that the download failed; the exception itself is not
                // forwarded.
                if (callback != null)
                    callback.invoke(false);
            }
        });
    }

    @ReactMethod
    public void downloadFile(String url, final Callback callback) {
        // Same API-level permission split as the mini-app methods, leading to a plain file
        // download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Common.permission(getCurrentActivity(), () -> download(url, callback), "存储权限完成文件下载功能", new String[]{"android.permission.READ_MEDIA_IMAGES"});
        } else {
            Common.permission(getCurrentActivity(), () -> download(url, callback), "存储权限完成文件下载功能", Permission.Group.STORAGE);
        }

    }

    private void download(String url, final Callback callback) {
        // The callback receives the saved file's path on success and an empty string on failure,
        // so JavaScript must treat "" as the failure signal.
        FileDownloadUtil.instance(getCurrentActivity()).download(url, getCurrentActivity().getExternalCacheDir().getPath(), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (callback != null)
                    callback.invoke(file.getPath());
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (callback != null)
                    callback.invoke("");
            }
        });
    }


    @ReactMethod
    public void aesEncrypt(String uid, final Callback callback) {
        if (callback != null) {
            // Returns the encrypted uid through the callback; a null callback means the value is
            // simply not computed.
            callback.invoke(AesUtil.aesEncrypt(uid));
        }
    }


    @ReactMethod
    public void login(String uid) {
        // Only stores identifiers locally and reports nothing back to JavaScript, whether the
        // lookup succeeds or fails.
        getUserInfo(uid);
    }


    private void getUserInfo(String uid) {
        // Looks up a user by mobile number (key=mobile, value=uid). The response is parsed as
        // Base<UsersInfo>, and only errCode 0 is acted on; network failures are ignored in
        // onFailure.
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "edu/app/api/v1/openapi/getUserByUniqueInfo?key=mobile&value=" + uid)
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getCurrentActivity()) {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        Base<UsersInfo> base;
                        try {
                            base = GsonHel.dataObject(body.string(), UsersInfo.class);
                            if (base.errCode == 0) {
                                // userId and loginName are written only when no LoginCertificate
                                // is cached yet, so an existing login is never overwritten by this
                                // lookup.
                                if (LoginCertificate.getCache(getCurrentActivity()) == null) {
                                    try {
                                        SharedPreferencesUtil.get(getCurrentActivity()).setCache("userId", base.data.getId());
                                        SharedPreferencesUtil.get(getCurrentActivity()).setCache("loginName", base.data.getLoginName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }


    @ReactMethod
    private void loginIM(String params, final Callback callback) {
        Activity ctx = getCurrentActivity();
        // params must be the JSON of a LoginCertificate with at least userID and imToken, which
        // are the two values passed to OpenIMClient.login below.
        LoginCertificate loginCertificate = GsonHel.fromJson(params, LoginCertificate.class);
        OpenIMClient.getInstance().login(new OnBase<String>() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Login failure is reported as the string "error"; the callback must be non-null
                // on both paths, because neither checks it.
                callback.invoke("error");
            }

            @Override
            public void onSuccess(String data) {
                // After login the certificate is made current in three places: its own cache,
                // BaseApp's in-memory field and the "account" and "userName" preferences. Push
                // registration then uses the stored "clientId" together with the user id.
                loginCertificate.nickname = loginCertificate.userName;
                loginCertificate.cache(ctx);
                BaseApp.inst().loginCertificate = loginCertificate;

                SharedPreferencesUtil.get(ctx).setCache("account", loginCertificate.userID);
                SharedPreferencesUtil.get(ctx).setCache("userName", loginCertificate.userName);
                // 注册推送
                RRTIntentService.registerPush(ctx, SharedPreferencesUtil.get(ctx).getString("clientId"), loginCertificate.userID);

                // Success is signalled by a call with no arguments, unlike the "error" string used
                // on failure.
                callback.invoke();
            }
        }, loginCertificate.userID, loginCertificate.imToken);
    }


    @ReactMethod
    public void gotoLoginActivity(final Callback callback) {

        // Logs out of OpenIM first and the education OAuth session second; the current activity
        // must be an AppCompatActivity because IMUtil.logout is given that cast.
        Activity ctx = getCurrentActivity();
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null)
                    callback.invoke(false);

                // If the IM logout fails, the OAuth logout is skipped, but the user is still sent
                // to LoginActivity after the callback receives false.
                IMUtil.logout((AppCompatActivity) ctx, LoginActivity.class);
            }

            @Override
            public void onSuccess(String data) {
                // If the OAuth logout reports an error, neither the callback nor the navigation
                // happens, so JavaScript gets no answer.
                EduOauthV2.getInstance().logout(new IRequestListener() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onResponse(String response) {

                        if (callback != null)
                            callback.invoke(true);

                        IMUtil.logout((AppCompatActivity) ctx, LoginActivity.class);
                    }
                });


            }
        });

    }

    @ReactMethod
    public void logout() {
        // Local login data is cleared whether the IM logout succeeds or fails; no result is sent
        // to JavaScript.
        OpenIMClient.getInstance().logout(new OnBase<String>() {
            @Override
            public void onError(int errCode, String errMsg) {
                IMUtil.clearLocalLogin(getCurrentActivity());
            }

            @Override
            public void onSuccess(String data) {
                IMUtil.clearLocalLogin(getCurrentActivity());
            }
        });
    }

    @ReactMethod
    void getSharedPreferencesStringValue(String key, Callback callback) {
        // Thin bridges over SharedPreferencesUtil: each getter passes the stored value for key
        // straight to the callback, and each setter writes without reporting back.
        callback.invoke(SharedPreferencesUtil.get(getCurrentActivity()).getString(key));
    }

    @ReactMethod
    void getSharedPreferencesBoolValue(String key, Callback callback) {
        callback.invoke(SharedPreferencesUtil.get(getCurrentActivity()).getBoolean(key));
    }

    @ReactMethod
    void getSharedPreferencesIntegerValue(String key, Callback callback) {
        callback.invoke(SharedPreferencesUtil.get(getCurrentActivity()).getInteger(key));
    }

    @ReactMethod
    void setSharedPreferencesStringValue(String key, String value) {
        SharedPreferencesUtil.get(getCurrentActivity()).setCache(key, value);
    }

    @ReactMethod
    void setSharedPreferencesBoolValue(String key, boolean value) {
        SharedPreferencesUtil.get(getCurrentActivity()).setCache(key, value);
    }


    @ReactMethod
    public void passDictionaryBackToRN(Callback callback) {
        // Always hands JavaScript an empty map.
        callback.invoke(Arguments.createMap());
    }

    private void checkFriend(final String userId) {
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        // Checks friendship for one user. A result other than 1 starts a friend request, 1 opens
        // the chat directly, and an empty or null list does nothing.
        OpenIMClient.getInstance().friendshipManager.checkFriend(new OnBase<List<FriendshipInfo>>() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(getCurrentActivity(), errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<FriendshipInfo> data) {
                if (data != null && data.size() > 0) {
                    if (data.get(0).getResult() != 1) {
                        addFriend(userId);
                    } else {
                        startChatActivity(userId);
                    }
                }
            }
        }, userIds);
    }

    private void startChatActivity(String userId) {
        // Opens the conversation screen through the ARouter path "/conversation/ChatActivity",
        // flagged as an online-service chat with a fixed display name.
        ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("Id", userId)
                .withBoolean("from_online", true)// 标识在线客服
                .withString("name", "在线客服")
                .navigation();
    }

    /**
     * 去个人详情页
     *
     * @param userId
     */
    @ReactMethod
    public void startPersonDetailActivity(String userId) {
        // allowSendMsgNotFriend lets the detail page offer messaging even when the user is not a
        // friend.
        ARouter.getInstance().build("/main/PersonDetailActivity")
                .withString("Id", userId)
                .withBoolean("allowSendMsgNotFriend", true)
                .navigation();
    }

    private void addFriend(final String userId) {
        // Sends the friend request with an empty request message; errors are shown as a toast with
        // the SDK's message.
        OpenIMClient.getInstance().friendshipManager.addFriend(new OnBase<String>() {
            @Override
            public void onError(int errCode, String errMsg) {
                Toast.makeText(getCurrentActivity(), errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String data) {
                // Waits 1000 ms before opening the chat, on the Timer's own thread. Cancelling the
                // timer inside run ends that thread once the single task has fired.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        startChatActivity(userId);
                    }
                }, 1000);
            }
        }, userId, "");
    }


    // 发起会话
    @ReactMethod
    public void sendMsg(String userId) {
        // Starts the check-friend, add-if-needed, then open-chat chain.
        checkFriend(userId);
    }

    @ReactMethod
    public void dialService() {
        // ACTION_DIAL only fills in the dialer and needs no call permission; the user still has to
        // press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + "075500000000"));
        getCurrentActivity().startActivity(intent);
    }


    @ReactMethod
    public void getToken(Promise promise) {
        try {
            // Resolves the IM token, or an empty string when nobody is logged in, so JavaScript
            // never receives null.
            promise.resolve(BaseApp.inst().loginCertificate != null ? BaseApp.inst().loginCertificate.imToken : "");
        } catch (IllegalViewOperationException e) {

        }
    }


    @ReactMethod
    void getIMUserId(Promise promise) {
        try {
            // Both a missing certificate and a null userID resolve to "".
            String value = BaseApp.inst().loginCertificate != null ? BaseApp.inst().loginCertificate.userID : null;
            promise.resolve(value == null ? "" : value);
        } catch (IllegalViewOperationException e) {

        }
    }

    @ReactMethod
    void getLocalTGT(Promise promise) {
        // The TGT is looked up for the OAuth login name; an empty or missing name resolves to "".
        String loginName = EduOauthV2.getInstance().getLoginName();
        if (!TextUtils.isEmpty(loginName)) {
            promise.resolve(EduOauthV2.getInstance().getLocalTGT(loginName));
        } else {
            promise.resolve("");
        }
    }

    @ReactMethod
    public void getUserInfo(Callback callback) {

        // With no login certificate the method returns without ever invoking the callback.
        LoginCertificate loginCertificate = BaseApp.inst().loginCertificate;
        if (loginCertificate == null)
            return;
        // The endpoint takes a list of ids under "userIDs"; here it holds only the current user's
        // id.
        List list = new ArrayList();
        list.add(loginCertificate.userID);
        Parameter parameter = new Parameter()
                .add("userIDs", list);

        // Sends the IM token and a Bearer access token with the JSON body, and the response is
        // mapped to a raw HashMap before it reaches the main-thread observer.
        N.API(NiService.class)
                .CommNI(Constant.getImApiUrl() + "/user/get_users_info",
                        BaseApp.inst().loginCertificate.imToken, "Bearer " + BaseApp.inst().loginCertificate.access_token,
                        parameter.buildJsonBody()).map(OpenIMService.turn(HashMap.class))
                .compose(N.IOMain())
                .subscribe(new NetObserver<HashMap>(getCurrentActivity()) {
                    @Override
                    public void onSuccess(HashMap hashMap) {
                        try {
                            // An absent or empty "usersInfo" array ends the call silently, and the
                            // callback is not invoked.
                            ArrayList<Object> usersInfos = (ArrayList<Object>) hashMap.get("usersInfo");
                            if (usersInfos == null || usersInfos.isEmpty())
                                return;

                            // The first entry is a Gson map, so it is serialised back to JSON and
                            // parsed again as an OpenIM UserInfo.
                            UserInfo userInfo = GsonHel.getGson().fromJson(GsonHel.getGson().toJson(usersInfos.get(0)), UserInfo.class);
                            updateConfig(userInfo);
                            // JavaScript receives the global message-receive option, the same
                            // value updateConfig just stored on the certificate.
                            callback.invoke(userInfo.getGlobalRecvMsgOpt());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }
                });
    }

    private void updateConfig(UserInfo userInfo) {
        LoginCertificate loginCertificate = BaseApp.inst().loginCertificate;
        // Updates and persists nickname and globalRecvMsgOpt only when the returned user is the
        // one currently logged in.
        if (userInfo.getUserID().equals(loginCertificate.userID)) {

            loginCertificate.nickname = userInfo.getNickname();
            loginCertificate.globalRecvMsgOpt = userInfo.getGlobalRecvMsgOpt();

            BaseApp.inst().loginCertificate.cache(BaseApp.inst());
        }
    }


    @ReactMethod
    public void setGlobalRecvMessageOpt(boolean isSilent) {
        // isSilent maps to receive option 2 and otherwise to 0; success and failure are both
        // ignored, so JavaScript gets no confirmation.
        OpenIMClient.getInstance().conversationManager.setGlobalRecvMessageOpt(new OnBase<String>() {
            @Override
            public void onError(int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(String data) {

            }
        }, isSilent ? 2L : 0L);
    }


    @ReactMethod
    public void uploadFile(String path, Promise promise) {
        // Uploads the local file at path through OpenIM; progress is not forwarded, and failures
        // reject the promise with the SDK's error message.
        PutArgs putArgs = new PutArgs(path);
        OpenIMClient.getInstance().uploadFile(new OnFileUploadProgressListener() {
            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                promise.reject(errMsg);
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The SDK returns a JSON string, and only its "url" field is resolved back to
                    // JavaScript.
                    promise.resolve(GsonHel.fromJson(data, Map.class).get("url"));

                } catch (Exception e ) {

                }
            }
        }, null, putArgs);
    }


    @ReactMethod
    public void setEyeCareMode(boolean isOpen) {
        // The flag is saved before the UI changes, and the current activity must be an RNActivity
        // for the cast below.
        SharedPreferencesUtil.get(getCurrentActivity()).setCache("IS_EYE_CARE_OPEN", isOpen);
        if (isOpen) {
            ((RNActivity) getCurrentActivity()).openEye();
        } else {
            ((RNActivity) getCurrentActivity()).closeEye();
        }
    }


    @ReactMethod
    public void getVersionCode(final Callback callback) {


        PackageManager packageManager = getReactApplicationContext().getPackageManager();
        PackageInfo packageInfo;

        try {

            // Flags 0 requests no extra package details; the callback receives versionName, a
            // string, not the numeric versionCode.
            packageInfo = packageManager.getPackageInfo(getReactApplicationContext().getPackageName(), 0);
            if (packageInfo != null) {
                callback.invoke(packageInfo.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void installApk(String file) {
        try {
            // 路径作为单独参数传入，避免被拆分成额外参数
            String[] permission = {"chmod", "755", file};
            // Marks the APK readable by other processes before the installer opens it.
            Runtime.getRuntime().exec(permission);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority string must match a provider declared in the app manifest, or
                // getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(getCurrentActivity(), "com.alteno.renrentong.fileprovider", new File(file));
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri, "application/vnd.android.package-archive");
                // setFlags replaces any earlier flags with the read grant the installer needs, and
                // NEW_TASK is then added on top.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCurrentActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + file), "application/vnd.android.package-archive").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCurrentActivity().startActivity(intent);
            }
        } catch (Exception e) {

        }
    }


    @ReactMethod
    public void OpenAppSetting() {
        // Opens this app's system details page, where the user can change permissions.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
        getCurrentActivity().startActivity(intent);

    }

    @ReactMethod
    public void startPushActivity(String data) {

    }

    @ReactMethod
    public void startAccountLoginActivity() {

    }

    @ReactMethod
    public void startMainPage(int jump) {
        // The current activity must be a MainActivity, or the cast throws; a null activity passes
        // the cast and is skipped.
        MainActivity mainActivity = (MainActivity) getCurrentActivity();
        if (mainActivity != null)
            mainActivity.handleJump(jump);
    }

    @ReactMethod
    public void startVideoRecordActivity() {

        // Launches the recording screen from the current activity, which must not be null.
        Intent intent = new Intent();
        intent.setClass(getCurrentActivity(), TCVideoRecordActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void startVideoPickerActivity() {
        Intent intent = new Intent();
        intent.setClass(getCurrentActivity(), TCVideoPickerActivity.class);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void startLiveActivity() {

    }


    @ReactMethod
    public void hasStoragePermissions(Callback callback) {
        // Always checks the legacy STORAGE group, even on Android 13 and later, where the start
        // methods request READ_MEDIA_IMAGES instead.
        callback.invoke(AndPermission.hasPermissions(getCurrentActivity(),Permission.Group.STORAGE));

    }

    @ReactMethod
    public void upgrade(String url) {
        // Hands the download to DocAdapterHandler under the fixed file name "jxzhjy.apk".
        DocAdapterHandler.getInstance().downLoadFile(getCurrentActivity(), url,"jxzhjy.apk");
    }


    @ReactMethod
    public void back() {
        // Calls that arrive during the 2-second debounce window are dropped.
        if (isBackPressed) { return; }
        Activity activity = getCurrentActivity();
        // Only an RNActivity is closed; any other or missing activity returns before the flag is
        // set, so it does not start the debounce window.
        if (activity == null || !(activity instanceof RNActivity)) {
            return;
        }
        final RNActivity rnActivity = (RNActivity) activity;
        isBackPressed = true;
        try {
            // For the "AuthScreen" path, setResult(null) is called before finishing, so the result
            // is in place before the activity closes.
            if("AuthScreen".equals(rnActivity.getPath())){
                rnActivity.setResult(null);
            }
            if (!rnActivity.isFinishing()) {
                // finish is posted to the UI thread because React methods run on the native
                // modules thread, and it is skipped when the activity is already finishing.
                rnActivity.runOnUiThread(rnActivity::finish);
            }
        } finally {
            // Clears the flag 2000 ms later on the main looper; because this sits in finally, the
            // flag resets even if an exception is thrown above.
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> { isBackPressed = false; }, 2000);
        }
    }

}
