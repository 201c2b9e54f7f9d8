/*
 * Application subclass that sets up shared state in onCreate and keeps a static map of view models
 * keyed by canonical class name; inst() returns null until onCreate has run.
 */
package com.alteno.renrentong.ouicore.base;

import android.app.Application;

import com.alteno.renrentong.ouicore.entity.LoginCertificate;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/**
 * 应用基类：全局实例、登录凭证与按类名缓存的 ViewModel
 */
public class BaseApp extends Application {
    private static BaseApp instance;

    /**
     * 缓存的 ViewModel，键为类的全名
     */
    public static final Map<String, BaseViewModel> viewModels = new HashMap<>();

    public LoginCertificate loginCertificate;

    /**
     * 本地数据库（通话记录等）
     */
    public Realm realm;

    public static BaseApp inst() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loginCertificate = LoginCertificate.getCache(this);
        // Realm.init must come before getDefaultInstance, which here opens the default Realm on
        // the main thread.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
    }

    public void putVM(BaseViewModel vm) {
        // Keyed by class, so putting a second instance of the same class replaces the first.
        viewModels.put(vm.getClass().getCanonicalName(), vm);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseViewModel> T getVMByCache(Class<T> vm) {
        return (T) viewModels.get(vm.getCanonicalName());
    }

    public void removeCacheVM(Class<? extends BaseViewModel> vm) {
        viewModels.remove(vm.getCanonicalName());
    }
}
