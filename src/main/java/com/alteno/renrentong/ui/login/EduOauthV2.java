/*
 * Wraps the OAuth SDK as a process-wide singleton that signs a user in with a locally stored
 * ticket-granting ticket (TGT), or otherwise through the SDK's login page. registInstance must run
 * first: it writes the given values into the SDK's static Constant fields and prepares the local
 * User table, and getInstance throws until it has run. loginH5 calls autoLogin when a TGT is
 * stored; autoLogin refreshes the TGT, then fetches the user id, then reports to the saved
 * IUIListener. Without a stored TGT, loginH5 registers a broadcast receiver for the login page's
 * result and starts AuthActivity. unInit drops the listener and the receiver, and logout ends the
 * session remotely and deletes the local user on success.
 */
package com.alteno.renrentong.ui.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.iflytek.oauth.IRequestListener;
import com.iflytek.oauth.IUIListener;
import com.iflytek.oauth.activity.AuthActivity;
import com.iflytek.oauth.api.LocalDataSource;
import com.iflytek.oauth.api.RemoteDataSource;
import com.iflytek.oauth.config.Constant;
import com.iflytek.oauth.db.DBCipherHelper;
import com.iflytek.oauth.log.Logger;
import com.iflytek.oauth.model.User;
import com.iflytek.oauth.receiver.LoginReceiver;

public class EduOauthV2{

    /**
     * Set once by registInstance. Later registInstance calls, even with a different context or
     * keys, return this first instance unchanged.
     */
    private static EduOauthV2 eduOauth;
    /**
     * The context given at registration, used for every LocalDataSource and RemoteDataSource call
     * for the life of the singleton.
     */
    private Context context;
    /**
     * Holds the listener passed to the latest loginH5. The autoLogin callbacks read this field
     * only when they fire, so an unInit in between makes them return without reporting.
     */
    private IUIListener loginUiListener;
    private String appKey ;
    private String themeType ;
    /**
     * The receiver registered by the latest loginH5 that reached the login-page branch, and null
     * again after a successful unInit.
     */
    private LoginReceiver loginReceiver;

    private EduOauthV2(Context context, String appKey, String passport, String themeType) {
        this.context = context;
        this.appKey = appKey;
        this.themeType = themeType;
        // Null or empty arguments leave the SDK's existing static values untouched. The appKey
        // field is still set to the raw argument, and getUserIdByTGT sends that field.
        if(!TextUtils.isEmpty(passport)){
            Constant.PASSPORT = passport;
        }
        if(!TextUtils.isEmpty(appKey)){
            Constant.APPKEY = appKey;
        }
        if(!TextUtils.isEmpty(themeType)){
            Constant.themeType = themeType;
        }
        // Opens the SDK database helper "db_eduoauth" at version 1 and makes sure the User table
        // exists before any later LocalDataSource use.
        DBCipherHelper.registInstance(context,"db_eduoauth",1);
        DBCipherHelper.getInstance().createTableIfNotExist(User.class);
    }

    private boolean check(Activity activity) {
        try {
            // Looks up AuthActivity by class name in this app's own package. getActivityInfo
            // throws NameNotFoundException when the manifest does not declare it.
            ComponentName componentName = new ComponentName(activity.getPackageName(), "com.iflytek.oauth.activity.AuthActivity");
            activity.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("openSDK_LOG.Tencent", "AndroidManifest.xml 没有检测到com.iflytek.oauth.AuthActivity" +
                    "没有在AndroidManifest.xml中检测到com.iflytek.oauth.AuthActivity,请加上com.iflytek.oauth.AuthActivity\n" +
                    "配置示例如下: \n" + "<activity\n     android:name=\"com.iflytek.oauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n" + "<intent-filter>\n <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n <category android:name=\"android.intent.category.BROWSABLE\" />\n </intent-filter>\n</activity>");
            throw new NullPointerException("manifest配置错误，请按照接入文档，在manifest中正确配置AuthActivity");
        }
    }

    /**
     * 获取本地TGT值
     */
    public String getLocalTGT(String loginName){
        // Null or empty login names return "" without reading local storage.
        if(TextUtils.isEmpty(loginName)){
            return "";
        }
        return LocalDataSource.readTGT(context,loginName).getTgt();
    }

    /**
     * 获取用户唯一标识
     */
    public  String getLoginName(){
        return getRecentUser().getLoginName();
    }

    /**
     * 获取最近登录的用户
     */
    private User getRecentUser(){
        // Passes an empty login name, which, as the doc comment above says, gives the most
        // recently logged-in user.
        return LocalDataSource.readTGT(context,"");
    }

    /**
     * 自动登录
     */
    private void autoLogin(final IRequestListener requestListener){
        // Refreshes the stored TGT, then looks up the user id, then saves the login name and TGT
        // again and reports the user-id response. The refresh's response text is not used: the
        // second call sends the TGT read before the refresh. A failure at either step goes
        // straight to requestListener.onError.
        final User user = getRecentUser();
        refreshTicketGrantingTicket(user.getLoginName(),user.getTgt(), "", new IRequestListener() {
            @Override
            public void onResponse(String result) {
                getUserIdByTGT(user.getTgt(), new IRequestListener() {
                    @Override
                    public void onResponse(String result) {
                        LocalDataSource.saveTGT(context,user.getLoginName(),user.getTgt());
                        requestListener.onResponse(result);
                    }

                    @Override
                    public void onError(String error) {
                        requestListener.onError(error);
                    }
                });

            }

            @Override
            public void onError(String error) {
                requestListener.onError(error);
            }
        });
    }

    /**
     * 获取实例
     */
    public static EduOauthV2 getInstance(){
        // Throws NullPointerException instead of returning null when registInstance has not run
        // yet.
        if(eduOauth==null){
            throw new NullPointerException("您还没有注册SDK单例，在使用SDK前，请先在APPlication中调用registInstance接口");
        }
        return eduOauth;
    }

    public static EduOauthV2 registInstance(Context context, String appKey, String passport, String themeType) {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test keeps two threads that both passed the first test from building two
        // instances.
        if (eduOauth == null) {
            synchronized (EduOauthV2.class){
                if (eduOauth == null) {
                    eduOauth = new EduOauthV2(context, appKey, passport, themeType);
                }
            }
        }
        return eduOauth;
    }


    /**
     * 登录h5（自动登录，跳页面，注册广播）
     */
    public void loginH5(final Activity activity, IUIListener loginUiListener){
        this.loginUiListener = loginUiListener;
        final User user = getRecentUser();
        //如果没有登录过，直接调到登录页面
        if(!TextUtils.isEmpty(user.getTgt())){
            autoLogin(new IRequestListener() {
                @Override
                public void onResponse(String result) {
                    if (EduOauthV2.this.loginUiListener == null) {
                        return;
                    }
                    EduOauthV2.this.loginUiListener.onLoginComplete(result);
                }

                @Override
                public void onError(String error) {
                    // The listener hears onLoginFailed first. Because the login page then opens,
                    // the same listener can still receive onLoginComplete afterwards.
                    //如果自动登录失败，则清空本地TGT，调用登录页面
                    LocalDataSource.saveTGT(context,user.getLoginName(),"");
                    if (EduOauthV2.this.loginUiListener == null) {
                        return;
                    }
                    EduOauthV2.this.loginUiListener.onLoginFailed(error);
                    // The TGT was cleared just above, so this retry is meant to take the
                    // login-page branch instead of running autoLogin again.
                    loginH5(activity,EduOauthV2.this.loginUiListener);
                }
            });
            // Returns here so that the receiver and login page are set up only in the branch
            // without a stored TGT.
            return;
        }
        // check throws instead of returning false, so a missing manifest entry fails here before
        // the receiver is registered.
        boolean declared = check(activity);
        //注册广播，用于登录页面登录成功后，回调返回
        if(this.loginReceiver!=null){
            try {
                // Android throws IllegalArgumentException when the receiver is not registered with
                // this activity, for example when it was registered on a different one. The
                // exception is printed and registration continues.
                activity.unregisterReceiver(this.loginReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        LoginReceiver loginReceiver = new LoginReceiver(loginUiListener);
        IntentFilter filter = new IntentFilter("ACTION_LOGIN_COMPLETE");
        // A receiver left from an earlier call is unregistered first. unInit unregisters the one
        // held in loginReceiver.
        activity.registerReceiver(loginReceiver, filter);
        this.loginReceiver = loginReceiver;
        // declared is always true at this point, because check throws instead of returning false.
        if(declared){
            Intent intent = new Intent(context, AuthActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 释放登录回调并注销登录广播
     */
    public void unInit(Activity activity){
        try {
            if (loginUiListener != null) {
                this.loginUiListener = null;
            }
            // activity must be the one the receiver was registered on. Any exception, including
            // one from a mismatch, is caught and printed before loginReceiver is nulled, so the
            // field stays set.
            if(loginReceiver!=null){
                activity.unregisterReceiver(loginReceiver);
                loginReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销登录,删除TGT，从数据库删除用户
     */
    public void logout(final IRequestListener requestListener){
        final User user = getRecentUser();
        String tgt = user.getTgt();
        // No stored TGT counts as already logged out: the listener, if any, gets an empty-string
        // success and no remote call is made.
        if(TextUtils.isEmpty(tgt)){
            if(requestListener!=null){
                requestListener.onResponse("");
            }
            return;
        }
        RemoteDataSource.logout(context,tgt, new IRequestListener() {
            @Override
            public void onResponse(String result) {
                // The listener is told before the local user is deleted. On a remote error, the
                // local user and TGT are kept.
                if(requestListener!=null){
                    requestListener.onResponse(result);
                }
                LocalDataSource.deleteUser(context);
            }

            @Override
            public void onError(String error) {
                if(requestListener!=null){
                    requestListener.onError(error);
                }
            }
        });
    }


    /**
     * 刷新TGT
     */
    private void refreshTicketGrantingTicket(String loginName,String tgt,String service,final IRequestListener requestListener){
        // Passes both outcomes straight through. requestListener must be non-null, or either
        // callback throws NullPointerException.
        RemoteDataSource.refreshTicketGrantingTicket(context,loginName,tgt,service,new IRequestListener(){

            @Override
            public void onResponse(String result) {
                requestListener.onResponse(result);
            }

            @Override
            public void onError(String error) {
                requestListener.onError(error);
            }
        });
    }

    /**
     * get userid
     */
    private void getUserIdByTGT(String tgt,final IRequestListener requestListener){
        // Sends the appKey field from registration, which can be empty even while Constant.APPKEY
        // holds an earlier value.
        RemoteDataSource.getUserIdByTGT(context, appKey, tgt, requestListener);
    }

}
