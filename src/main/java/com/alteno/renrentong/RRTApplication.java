/*
 * Application start-up. After the base app's own setup, onCreate seeds the ARouter route cache and
 * starts ARouter, installs the emoji provider, initializes the IM SDK and creates the one
 * ReactInstanceManager. It then registers the OAuth helper and configures the meeting UI
 * singleton. The React manager is handed out later through getReactInstanceManager and
 * getReactContext.
 */
package com.alteno.renrentong;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.im.IM;
import com.alteno.renrentong.ouicore.utils.Constant;
import com.alteno.renrentong.react.module.MyReactPackage;
import com.alteno.renrentong.ui.login.EduOauthV2;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.tencent.xmagic.demo.XmagicVideoEffect;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import tb.mtguiengine.mtgui.MtgUISDK;

public class RRTApplication extends BaseApp {
    /** 会议引擎的应用标识（许可由引擎按它校验） */
    private static final String MTG_APP_KEY = "YOUR_MTG_APP_KEY";
    private ReactInstanceManager reactInstanceManager;
    private boolean mbIsMainActivityCreated;

    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter is initialized inside initRouter, so it is ready before the remaining steps run.
        initRouter();
        EmojiManager.install(new GoogleEmojiProvider());
        IM.initSdk(this);
        reactInstanceManager = new ReactInstanceManager(this, Collections.<ReactPackage>singletonList(new MyReactPackage()));
        EduOauthV2.registInstance(this, "", "", "");
        // 会议界面：应用级初始化一次，站点地址为会议服务（入会配置、会议聊天的地址与令牌由它给出）
        MtgUISDK.getInstance().initUISDK(this, MTG_APP_KEY);
        MtgUISDK.getInstance().setOption(0, Constant.APP_MEETING_URL);
        // 会中视频特效（虚拟背景）由美颜 SDK 的接入模块处理
        MtgUISDK.getInstance().setVideoEffectListener(new XmagicVideoEffect());
    }

    /**
     * ARouter 启动时在 APK 的 dex 中查找编译期生成的路由类（模块 app 与 ARouter 自带的 arouterapi），
     * 并把类名缓存在 SP_AROUTER_CACHE 中；这里直接写入这份缓存，ARouter 按缓存加载，不再依赖 dex
     */
    private void initRouter() {
        // Two modules times three route kinds gives six candidate class names. Only the names
        // whose class loads are kept, so a module with no interceptors, for example, adds no
        // entry.
        Set<String> routeClasses = new HashSet<>();
        for (String module : new String[]{"app", "arouterapi"}) {
            for (String kind : new String[]{Consts.SUFFIX_ROOT, Consts.SUFFIX_PROVIDERS, Consts.SUFFIX_INTERCEPTORS}) {
                // The name is ROUTE_ROOT_PAKCAGE, a dot, SDK_NAME, then the kind and the module,
                // each preceded by SEPARATOR. For module app and kind SUFFIX_ROOT, those two parts
                // come last.
                String name = Consts.ROUTE_ROOT_PAKCAGE + "." + Consts.SDK_NAME + Consts.SEPARATOR + kind + Consts.SEPARATOR + module;
                try {
                    Class.forName(name);
                    routeClasses.add(name);
                } catch (ClassNotFoundException ignored) {
                    // 该模块没有这一类路由
                }
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // commit writes synchronously, so the set and the installed version name and code are
            // stored before ARouter.init reads the cache below.
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package stops start-up here rather than leaving the
            // cache unwritten.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public ReactContext getReactContext() {
        // Reads from the manager created in onCreate, so onCreate must have run first.
        return reactInstanceManager.getCurrentReactContext();
    }

    public void setMbIsMainActivityCreated(boolean created) {
        mbIsMainActivityCreated = created;
    }
}
