/*
 * Hosts the main tab screen: six radio buttons swap fragments inside one container. These are a
 * native home page, the contact list, and React Native pages built through RNFragment. Each
 * fragment carries a page number from setPage, and switchFragment compares it with
 * mCurrentTabIndex to skip repeat switches; it hides the previous fragment instead of removing it,
 * then reports the new page to JavaScript as a "switchTab" event. Logged-out taps on the message
 * or scan tab open an RN "AuthScreen" activity, and onActivityResult and onResume then pick the
 * tab to show. While logged in, an IM listener passes call-signaling custom messages to a
 * CallingService until onDestroy removes it.
 */
package com.alteno.renrentong.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.R;
import com.alteno.renrentong.RRTApplication;
import com.alteno.renrentong.databinding.ActivityMainBinding;
import com.alteno.renrentong.ouiconversation.ui.fragment.ContactListFragment;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.base.BaseFragment;
import com.alteno.renrentong.ouicore.entity.LoginCertificate;
import com.alteno.renrentong.ouicore.im.IMEvent;
import com.alteno.renrentong.ouicore.im.IMUtil;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.alteno.renrentong.ouicore.services.CallingService;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.react.fragment.HomeFragment;
import com.alteno.renrentong.react.fragment.RNFragment;
import com.alteno.renrentong.ui.login.LoginActivity;
import com.alteno.renrentong.ui.scan.TabPermissionActivity;
import com.alteno.renrentong.vm.LoginVM;
import com.alteno.renrentong.vm.MainVM;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.igexin.sdk.PushManager;
import com.xinstall.XInstall;

import io.openim.android.sdk.listener.OnAdvanceMsgListener;
import io.openim.android.sdk.models.CustomElem;
import io.openim.android.sdk.models.KeyValue;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.ReadReceiptInfo;
import io.openim.android.sdk.models.RevokedInfo;
import io.openim.android.sdk.models.SignalingInfo;
import io.openim.android.sdk.models.SignalingInvitationInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @description: 主页
 **/
public class MainActivity extends BaseActivity<MainVM, ActivityMainBinding> implements LoginVM.ViewAction, DefaultHardwareBackBtnHandler {

    /**
     * Request code used when the scan tab sends a logged-out user to AuthScreen.
     */
    private static final int RN_REQUEST_CODE = 1000;

    /**
     * Request code whose result branch reads "result" from the "isLogin" preferences file.
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * Returns true when called within MIN_CLICK_DELAY (1000 ms) of the last accepted call; only a
     * false result moves lastClickTime, so calls at t, t+600 and t+1100 give false, true, false.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long spaceTime = currentTime - lastClickTime;
        if (spaceTime < MIN_CLICK_DELAY) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * 菜单栏
     */
    private RadioButton[] menus;

    /**
     * 我的
     */
    private BaseFragment personalFragment;

    /**
     * 未登录：我的
     */
    private BaseFragment personalFragmentWithLogout;

    /**
     * 当前显示页
     */
    private BaseFragment lastFragment;

    /**
     * Built lazily with page 4 in three places: the men1 tap, the REQUEST_CODE_LOGIN result and
     * onResume after a message-tab login; each reuses an existing instance.
     */
    private BaseFragment conversationListFragment;
    /**
     * Page 3; replaced by a new instance each time it is shown from another tab, so its launch
     * params carry the current userId.
     */
    private BaseFragment applicationFragment;
    /**
     * Read from cache in onCreate and again in onActivityResult; null decides the logged-out
     * variant of the men4 page and skips IM setup at startup.
     */
    private LoginCertificate loginCertificate;

    //首页
    private BaseFragment homeFragment;

    /**
     * Page 2, an RN "WebviewPage" opened on a fixed URL passed in its launch params.
     */
    private BaseFragment studyfragment;
    private BaseFragment tabFragment;
    //当前菜单选中的view
    private RadioButton tabView;

    private static final int RN_SCAN_CODE = 1002;

    private BaseFragment AuthScreen;

    /**
     * Request code whose result shows the conversation list.
     */
    private int REQUEST_CODE_LOGIN = 100;

    /**
     * Set when men1 is tapped while logged out; onResume consumes it to open the conversation list
     * after a login, or to restore the previous tab otherwise.
     */
    private boolean isMsg;

    /**
     * Set by a scan tap so the next onResume re-checks the home tab and shows the home fragment.
     */
    private boolean isScan;

    private boolean hasShoot = false;

    /**
     * Non-null means the IM listener is registered; listener() runs from onCreate, onResume and
     * onActivityResult, and this field keeps it to one registration.
     */
    private OnAdvanceMsgListener callingMsgListener;

    /**
     * Tab clicked again by onActivityResult when the message-tab login ends without isLogin set.
     */
    private RadioButton previousSelectedRadioButton;

    // 定义当前选中的tab的坐标
    private int mCurrentTabIndex;
    /**
     * Last tapped tab; onResume re-checks it, and onActivityResult clicks it again after a
     * successful login.
     */
    private RadioButton selectedRadioButton;

    //扫码返回结果
    private ActivityResultLauncher<Intent> resultLauncher = Common.getCaptureActivityLauncher(this);

    /**
     * Order matters: the cached certificate decides whether the VM and call listener are set up,
     * and the binding must exist before super.onCreate and init(), which read view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Push SDK is started before anything else, whether or not the user is logged in.
        PushManager.getInstance().initialize(this);

        loginCertificate = LoginCertificate.getCache(this);
        if (null != loginCertificate) {
            // Only bound with a cached login; otherwise it is bound after a login result in
            // onActivityResult.
            bindVM(MainVM.class);
            listener();
        }

        bindViewDataBinding(ActivityMainBinding.inflate(getLayoutInflater()));
        // Passing null gives BaseActivity no saved state, so every fragment is built fresh by
        // init() rather than restored.
        super.onCreate(null);
        ((RRTApplication)getApplication()).setMbIsMainActivityCreated(true);
        setLightStatus();
        init();
        click();

        //检查升级
        MainVM.checkVersionUpgrade(this);
    }

    /**
     * Builds the home and study fragments; only home is shown, and both selection fields start at
     * menuHome.
     */
    private void init() {
        // Field order differs from the click listener's local array; that array alone drives the
        // checked state there.
        menus = new RadioButton[]{view.men2, view.men1, view.menuHome, view.men3, view.men4, view.menuScan};

        homeFragment = HomeFragment.newInstance();
        ((HomeFragment) homeFragment).setResultLauncher(resultLauncher);

        JSONObject obj = new JSONObject();
        obj.put("url", "https://basic.jx.smartedu.cn/rrt-app/");
        Bundle launchOptions = new Bundle();
        launchOptions.putString("RN_launch_path", "WebviewPage");
        launchOptions.putString("RN_launch_params", obj.toString());
        // Built here eagerly, so the men2 tap normally reuses this instance.
        studyfragment = new RNFragment.Builder("ReactNativeApp")
                .setLaunchOptions(launchOptions)
                .build();
        if (studyfragment != null) {
            studyfragment.setPage(2);
        }

        // mCurrentTabIndex starts at 0, so this first switch to page 1 passes switchFragment's
        // guard.
        if (homeFragment != null) {
            homeFragment.setPage(1);
            this.selectedRadioButton = view.menuHome;
            this.previousSelectedRadioButton = view.menuHome;
            switchFragment(homeFragment);
        }

    }

    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY = 1000;

    /**
     * Repeat calls are harmless because handleCallingMsg returns once a listener exists.
     */
    private void listener() {
        // 来电消息由 CallingService 解析并分发
        handleCallingMsg();
    }

    /**
     * Resolves CallingService by ARouter path; if that yields null, no listener is added and
     * callingMsgListener stays null, so a later call tries again.
     */
    private void handleCallingMsg() {
        if (null != callingMsgListener) return;
        CallingService callingService =
                (CallingService) ARouter.getInstance().build("/core/CallingServiceImp").navigation();
        if (null != callingService)
            IMEvent.getInstance().addAdvanceMsgListener(callingMsgListener = new OnAdvanceMsgListener() {
                @Override
                public void onRecvNewMessage(Message msg) {
                    if (null != msg) {
                        CustomElem customElem = msg.getCustomElem();
                        if (null != customElem && !TextUtils.isEmpty(customElem.getData())) {
                            // Custom message data is read as a JSON map expected to hold an
                            // integer "customType" and a "data" payload.
                            Map<String, Object> data = JSONArray.parseObject(customElem.getData(), Map.class);
                            if (!data.containsKey("customType")) return;
                            // A null customType becomes -1, which falls outside 200–208 and is
                            // ignored.
                            int customType =
                                    Objects.requireNonNullElse((Integer) data.get("customType"), -1);
                            // A missing or null "data" turns into the string "null" here, which
                            // the next line filters out.
                            String submitData = String.valueOf(data.get("data"));
                            if ("null".equals(submitData)) return;

                            // Codes 200–208 carry a SignalingInvitationInfo; the inviter is
                            // overwritten with the message sender. Only 200, 201, 202, 203, 204
                            // and 208 are dispatched below.
                            if (customType >= 200 && customType <= 208) {
                                SignalingInvitationInfo info = GsonHel.fromJson(submitData, SignalingInvitationInfo.class);
                                SignalingInfo signalingInfo = new SignalingInfo();
                                info.setInviterUserID(msg.getSendID());
                                signalingInfo.setInvitation(info);
                                String inviterUserID = info.getInviterUserID();

                                switch (customType) {
                                    case 200:
                                        //  收到音频、视频通话呼叫请求
                                        Common.permission(MainActivity.this, () -> {
                                                    if (!info.getInviteeUserIDList().contains(BaseApp.inst().loginCertificate.userID))
                                                        return;
                                                    // 自己发起的呼叫不作为来电处理
                                                    if (!inviterUserID.equals(BaseApp.inst().loginCertificate.userID))
                                                        callingService.onReceiveNewInvitation(signalingInfo);
                                                }, "相机权限，麦克风权限完成视频通话功能",
                                                new String[]{Manifest.permission.CAMERA,
                                                        Manifest.permission.RECORD_AUDIO});
                                        break;
                                    case 201:
                                        //  收到被邀请者接受了邀请
                                        callingService.onInviteeAccepted(signalingInfo);
                                        break;
                                    case 202:
                                        //  收到被邀请者拒绝了邀请
                                        callingService.onInviteeRejected(signalingInfo);
                                        break;
                                    case 203:
                                        //  收到邀请者取消了邀请
                                        callingService.onInvitationCancelled(signalingInfo);
                                        break;
                                    case 204:
                                        //挂断
                                        callingService.onHangup(signalingInfo);
                                        break;
                                    case 208:
                                        // 音频、视频通话已被别的设备接听
                                        if (msg.getSendID().equals(BaseApp.inst().loginCertificate.userID))
                                            callingService.onInviteeAcceptedByOtherDevice(signalingInfo);
                                        break;

                                }
                            }
                        }
                    }

                }

                // The remaining listener callbacks have empty bodies.
                @Override
                public void onRecvC2CReadReceipt(List<ReadReceiptInfo> list) {

                }

                @Override
                public void onRecvGroupMessageReadReceipt(List<ReadReceiptInfo> list) {

                }

                @Override
                public void onRecvMessageRevokedV2(RevokedInfo revokedInfo) {

                }

                @Override
                public void onRecvOfflineNewMessage(List<Message> list) {

                }

                @Override
                public void onMsgDeleted(Message message) {

                }

                @Override
                public void onRecvMessageExtensionsChanged(String s, List<KeyValue> list) {

                }

                @Override
                public void onRecvMessageExtensionsDeleted(String s, List<String> list) {

                }

                @Override
                public void onRecvMessageExtensionsAdded(String s, java.util.List<KeyValue> list) {

                }
            });
    }

    /**
     * Removes the old instance synchronously, then builds a new page-3 fragment carrying the
     * current userId, the same steps as the men3 tap.
     */
    private void refreshApplicationFragment() {
        if (applicationFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(applicationFragment).commitNowAllowingStateLoss();
        }
        Bundle launchOptions = new Bundle();
        JSONObject obj = new JSONObject();
        obj.put("userId", SharedPreferencesUtil.get(this).getString("userId"));
        launchOptions.putString("RN_launch_path", "applicationfragment");
        launchOptions.putString("RN_launch_params", obj.toString());
        applicationFragment = new RNFragment.Builder("ReactNativeApp")
                .setLaunchOptions(launchOptions)
                .build();
        applicationFragment.setPage(3);
        switchFragment(applicationFragment);
    }

    /**
     * One listener serves all six tabs; the branches below are chosen by comparing the tapped view
     * with each binding field.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RadioButton[] menus = new RadioButton[]{MainActivity.this.view.men1, MainActivity.this.view.men2, MainActivity.this.view.menuHome, MainActivity.this.view.men3, MainActivity.this.view.men4, MainActivity.this.view.menuScan};
            selectedRadioButton = (RadioButton) view;
            selectedRadioButton = (RadioButton) view;
            // Login state here comes from the "isLogin" preference, not from loginCertificate.
            boolean isLogin = SharedPreferencesUtil.get(MainActivity.this).getBoolean("isLogin");
            Log.e("+++++++++++++++", "是否登录..." + isLogin);
            if (view ==  MainActivity.this.view.men1) {
                // Called from a click on the UI thread, so runOnUiThread runs this block at once
                // rather than posting it.
                runOnUiThread(()->{
                    XInstall.reportEvent("event-im",1);
                    if (isLogin) {
                        if (conversationListFragment == null) {
                            conversationListFragment = ContactListFragment.newInstance();
                            ((ContactListFragment) conversationListFragment).setResultLauncher(resultLauncher);
                            conversationListFragment.setPage(4);
                        }
                        MainActivity.this.switchFragment(conversationListFragment);
                        tabFragment = conversationListFragment;
                        MainActivity.this.tabView = MainActivity.this.view.men1;
                    } else {
                        // AuthScreen is opened with request code 10011, which onActivityResult
                        // handles for this tab.
                        isMsg = true;
                        ARouter.getInstance().build("/main/RNActivity")
                                .withString("path", "AuthScreen").navigation(MainActivity.this, 10011);

                    }
                });
                // A logged-out tap returns before the check loop, so the tab selection stays as it
                // was.
                if (!isLogin) {
                    return;
                }
            }

            if (view == MainActivity.this.view.men2) {
                tabView = MainActivity.this.view.men2;
                XInstall.reportEvent("event-study",1);
                if (null == studyfragment) {
                    JSONObject obj = new JSONObject();
                    obj.put("url", "https://basic.jx.smartedu.cn/rrt-app/");
                    Bundle launchOptions = new Bundle();
                    launchOptions.putString("RN_launch_path", "WebviewPage");
                    launchOptions.putString("RN_launch_params", obj.toString());
                    studyfragment = new RNFragment.Builder("ReactNativeApp")
                            .setLaunchOptions(launchOptions)
                            .build();
                    studyfragment.setPage(2);
                }
                switchFragment(studyfragment);
            }
            // removeFragment drops the old instance first, so only one application fragment sits
            // in the container; a repeat tap while page 3 shows does nothing.
            if (view == MainActivity.this.view.men3) {
                tabView = MainActivity.this.view.men3;
                XInstall.reportEvent("event-application",1);
                // Rebuilt on every tap from another tab so that it gets the current userId.
                if (mCurrentTabIndex != 3) {
                    removeFragment(applicationFragment);
                    JSONObject obj = new JSONObject();
                    obj.put("userId", SharedPreferencesUtil.get(MainActivity.this).getString("userId"));
                    Bundle launchOptions = new Bundle();
                    launchOptions.putString("RN_launch_path", "applicationfragment");
                    launchOptions.putString("RN_launch_params", obj.toString());
                    applicationFragment = new RNFragment.Builder("ReactNativeApp")
                            .setLaunchOptions(launchOptions)
                            .build();
                    applicationFragment.setPage(3);
                    switchFragment(applicationFragment);
                }
            }
            if (view == MainActivity.this.view.men4) {
                tabView = MainActivity.this.view.men4;
                XInstall.reportEvent("event-my",1);
                // Target page is 6 when logged out and 5 when logged in; nothing happens if that
                // page already shows.
                if (mCurrentTabIndex != (null == loginCertificate ? 6 : 5)) {
                    // Old personal fragments are removed only when arriving from a non-personal
                    // tab; e.g. moving from page 5 to page 6 leaves page 5 hidden but attached.
                    if (mCurrentTabIndex != 5 && mCurrentTabIndex != 6) {
                        removeFragment(personalFragment);
                        removeFragment(personalFragmentWithLogout);
                    }
                    Bundle launchOptions = new Bundle();
                    JSONObject obj = new JSONObject();
                    if (null == loginCertificate) {
                        launchOptions.putString("RN_launch_path", "myfragmentlogout");
                        personalFragmentWithLogout = new RNFragment.Builder("ReactNativeApp")
                                .setLaunchOptions(launchOptions)
                                .build();
                        personalFragmentWithLogout.setPage(6);
                    } else {
                        obj.put("userId", SharedPreferencesUtil.get(MainActivity.this).getString("userId"));
                        launchOptions.putString("RN_launch_path", "myfragment");
                        personalFragment = new RNFragment.Builder("ReactNativeApp")
                                .setLaunchOptions(launchOptions)
                                .build();
                        personalFragment.setPage(5);
                    }
                    launchOptions.putString("RN_launch_params", obj.toString());

                    if (null == loginCertificate) {
                        switchFragment(personalFragmentWithLogout);
                    } else {
                        switchFragment(personalFragment);
                    }
                }
            }
            // Logged in opens TabPermissionActivity, otherwise AuthScreen; either way home is
            // shown and checked, and isScan lets onResume repeat that on return.
            if (view == MainActivity.this.view.menuScan) {
                runOnUiThread(()-> {
                    if (isLogin) {
                        MainActivity mainActivity = MainActivity.this;
                        Intent intent = new Intent(MainActivity.this, TabPermissionActivity.class);
                        MainActivity.this.startActivity(intent);
                    } else {
                        ARouter.getInstance().build("/main/RNActivity")
                                .withString("path", "AuthScreen").navigation(MainActivity.this, RN_REQUEST_CODE);
                    }
                    MainActivity.this.switchFragment(MainActivity.this.homeFragment);
                    if (tabView != null) {
                        tabView.setChecked(false);
                    }
                    MainActivity.this.view.menuScan.setChecked(false);
                    MainActivity.this.view.menuHome.setChecked(true);
                    isScan = true;
                });
                // Returns before the check loop; selectedRadioButton already holds menuScan, and
                // onResume's loop leaves out menuScan, so isScan re-checks home there.
                return;
            }

            if (view == MainActivity.this.view.menuHome) {
                tabView = MainActivity.this.view.menuHome;
                // Home is page 1 again, matching init().
                homeFragment.setPage(1);
                switchFragment(homeFragment);
            }
            // 更新点击的按钮选中状态
            for (int i = 0; i < menus.length; i++) {
                menus[i].setChecked(menus[i] == view);
            }
            // Both fields end up holding the tapped button; men1 and scan taps that return early
            // leave previousSelectedRadioButton on the last tab whose tap finished.
            previousSelectedRadioButton = selectedRadioButton;
            selectedRadioButton = (RadioButton) view;
        }
    };

    /**
     * Same listener on all six tabs; handleJump and onActivityResult also reach it through
     * callOnClick.
     */
    private void click() {
        view.men1.setOnClickListener(clickListener);
        view.men2.setOnClickListener(clickListener);
        view.men3.setOnClickListener(clickListener);
        view.men4.setOnClickListener(clickListener);
        view.menuHome.setOnClickListener(clickListener);
        view.menuScan.setOnClickListener(clickListener);
    }

    /**
     * Skips null or unattached fragments; commitNowAllowingStateLoss removes at once, so a
     * following add sees it gone, and it still works after state is saved.
     */
    private void removeFragment(BaseFragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void jump() {
        // Logs out through IMUtil and opens LoginActivity.
        IMUtil.logout(this, LoginActivity.class);
    }

    private void switchFragment(BaseFragment page) {
        try {
            // Page numbers in use are 1 home, 2 study, 3 application, 4 conversation list, 5
            // personal and 6 logged-out personal; switching to the current page is a no-op.
            if (page == null || page.isVisible() || mCurrentTabIndex == page.getPage()) return;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!page.isAdded()) {
                transaction.add(R.id.fragment_container, page);
            }
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }
            // The fragment stays attached after this; later switches only hide it. commit() runs
            // later, while mCurrentTabIndex changes now.
            transaction.show(page).commit();
            lastFragment = page;
            mCurrentTabIndex = page.getPage();
            // JavaScript receives the page number, not a tab position.
            sendSwitchTabEvent(mCurrentTabIndex);
        } catch (Exception e) {
            // Any exception is printed and swallowed; if it happens before these assignments, the
            // current page is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("+++++++++++++", "onActivityResult" + requestCode);
        // Only results other than RESULT_OK go further.
        if (resultCode == RESULT_OK) {
            return;
        }
        // Refreshed so the men4 tab sees a login or logout done elsewhere.
        loginCertificate = LoginCertificate.getCache(this);
        // 10011 comes from the logged-out men1 tap; after a login the tapped tab is clicked again,
        // which now opens the conversation list, then the VM and call listener are set up.
        if (requestCode == 10011) {
            if (SharedPreferencesUtil.get(MainActivity.this).getBoolean("isLogin")) {
                this.selectedRadioButton.callOnClick();
                bindVM(MainVM.class);
                listener();
                viewCreate();
            } else {
                // Without a login, the last fully handled tab is clicked again to restore it.
                this.previousSelectedRadioButton.callOnClick();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN) {
            if (conversationListFragment == null) {
                conversationListFragment = ContactListFragment.newInstance();
                ((ContactListFragment) conversationListFragment).setResultLauncher(resultLauncher);
                conversationListFragment.setPage(4);
            }
            MainActivity.this.switchFragment(conversationListFragment);
        } else if (requestCode == REQUEST_CODE) {
            SharedPreferences sp = getSharedPreferences("isLogin", MODE_PRIVATE);
            String result = sp.getString("result", "");
        }
    }

    /**
     * Appends "&accessToken=" so url must already hold a query; e.g. "page?a=1" and "t" give
     * {"url":"page?a=1&accessToken=t"}. A thrown exception yields "{}".
     */
    public static String buildUrlJson(String url, String accessToken) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("url", url + "&accessToken=" + accessToken);
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "{}";
    }

    @Override
    public void succ(Object o) {

    }

    /**
     * 发送登录操作事件
     */
    public void sendLoginEvent(String userId) {
        // Emits a "login" event with the userId to JavaScript listeners through
        // RCTDeviceEventEmitter.
        WritableMap reactMap = Arguments.createMap();
        reactMap.putString("userId", userId);
        ((RRTApplication) getApplication()).getReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("login", reactMap);
    }

    /**
     * 发送导航切换事件
     */
    private void sendSwitchTabEvent(int index) {
        WritableMap reactMap = Arguments.createMap();
        reactMap.putInt("index", index);
        // The event is skipped silently while the application has no React context.
        ReactContext reactContext = ((RRTApplication) getApplication()).getReactContext();
        if (null != reactContext) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("switchTab", reactMap);
        }
    }

    /**
     * Targets map to tabs as 1 men1, 2 men2, 3 menuHome, 4 men3, 5 men4, 6 menuScan, unlike the
     * page numbers in setPage; other values are ignored.
     */
    public void handleJump(int targetPage) {
        switch (targetPage) {
            case 3: {
                view.menuHome.callOnClick();
                break;
            }
            case 5: {
                view.men4.callOnClick();
                break;
            }
            case 1: {
                view.men1.callOnClick();
                break;
            }
            case 2: {
                view.men2.callOnClick();
                break;
            }
            case 6: {
                view.menuScan.callOnClick();
                break;
            }
            case 4: {
                view.men3.callOnClick();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void err(String err) {
    }

    @Override
    public void initDate() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只更新选择状态,不触发事件
        RadioButton[] menus = new RadioButton[]{view.men1, view.men2, view.menuHome, view.men3, view.men4};
        // menuScan is left out, so it is never re-checked here.
        for (int i = 0; i < menus.length; i++) {
            menus[i].setChecked(menus[i] == this.selectedRadioButton);
        }

        Log.d("++++++++++++", "onResume" + isMsg);
        boolean isLogin = SharedPreferencesUtil.get(this).getBoolean("isLogin");
        // Attaches the call listener after a login made elsewhere; nothing changes if it is
        // already registered.
        if (isLogin) {
            listener();
        }
        // On return from AuthScreen, onActivityResult runs before onResume, so both may switch to
        // the same page; switchFragment's page guard makes the second switch a no-op.
        if (isMsg) {

            if (isLogin) {
                if (conversationListFragment == null) {
                    conversationListFragment = ContactListFragment.newInstance();
                    ((ContactListFragment) conversationListFragment).setResultLauncher(resultLauncher);
                    conversationListFragment.setPage(4);
                }
                MainActivity.this.switchFragment(conversationListFragment);
                tabFragment = conversationListFragment;
                MainActivity.this.view.men1.setChecked(true);
                isMsg = false;
            } else {
                // Without a login the last tab in tabView is re-checked and men1 cleared; with no
                // tabView yet, home is checked and shown.
                if (tabView != null) {
                    tabView.setChecked(true);
                    if (!isLogin) {
                        MainActivity.this.view.men1.setChecked(false);
                    }
                } else {
                    MainActivity.this.view.menuHome.setChecked(true);
                    MainActivity.this.view.men1.setChecked(false);
                    MainActivity.this.switchFragment(homeFragment);
                }
                isMsg = false;
            }
        }
        // Set by a scan tap; home is checked and shown again, then the flag is cleared.
        if (isScan) {
            Log.e("++++++++++++", "isScanisScanisScanisScan");
            MainActivity.this.view.menuHome.setChecked(true);
            MainActivity.this.switchFragment(homeFragment);
            isScan = false;
        }

        //授权全局悬浮窗
        if (!Settings.canDrawOverlays(this)) {//没有悬浮窗权限
            // Asked on every resume until granted; the message says it is needed for audio and
            // video calls.
            Common.permissionForOverlay(this, null,
                    "悬浮窗权限完成音视频通话");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the IM listener so the destroyed activity stops handling calls; the application
        // flag set in onCreate is cleared.
        if (null != callingMsgListener) IMEvent.getInstance().removeAdvanceMsgListener(callingMsgListener);
        ((RRTApplication) getApplication()).setMbIsMainActivityCreated(false);
    }

    /**
     * React Native calls this when JavaScript does not handle back, so the activity's default back
     * behaviour runs.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
