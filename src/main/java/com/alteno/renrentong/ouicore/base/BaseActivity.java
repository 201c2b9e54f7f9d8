/*
 * Base for pages that have a data-binding view and an optional ViewModel. A subclass may call
 * bindViewDataBinding before or after super.onCreate. onCreate installs a view bound earlier, and
 * calls viewCreate only if a ViewModel is already bound at that point. ViewModels can be cached in
 * BaseApp and shared between pages. The static ATTACHED map records which page attached each
 * ViewModel last, so onDestroy detaches a shared one only from that page.
 */
package com.alteno.renrentong.ouicore.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import com.alteno.renrentong.ouicore.utils.SinkHelper;

/**
 * Activity 基类：绑定 ViewModel（vm）与数据绑定视图（view）
 */
public class BaseActivity<T extends BaseViewModel, A extends ViewDataBinding> extends AppCompatActivity implements IView {
    /**
     * Weak keys let a discarded ViewModel drop out of the map, and the weak values keep no page
     * alive.
     */
    private static final Map<BaseViewModel, WeakReference<BaseActivity<?, ?>>> ATTACHED = new WeakHashMap<>();
    protected T vm;
    protected A view;
    private boolean isCacheVM;
    private boolean created;

    /**
     * 新建 ViewModel，并把本页面作为它的上下文与视图回调
     */
    @SuppressWarnings("unchecked")
    protected void bindVM(Class<T> vmClass) {
        // NewInstanceFactory needs a public no-argument constructor. The instance is held in this
        // activity's ViewModel store.
        vm = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(vmClass);
        attachVM();
    }

    /**
     * 新建 ViewModel；shareVM 为 true 时同时放入 BaseApp 的缓存，供本页打开的页面取用（页面销毁时 removeCacheVM）
     */
    protected void bindVM(Class<T> vmClass, boolean shareVM) {
        bindVM(vmClass);
        if (shareVM) {
            BaseApp.inst().putVM(vm);
            isCacheVM = true;
        }
    }

    /**
     * 取 BaseApp 中缓存的 ViewModel，没有时新建并缓存
     */
    protected void bindVMByCache(Class<T> vmClass) {
        T cached = BaseApp.inst().getVMByCache(vmClass);
        if (null == cached) {
            bindVM(vmClass);
            BaseApp.inst().putVM(vm);
        } else {
            vm = cached;
            attachVM();
        }
        // Marked as cached on both paths, so onDestroy treats the ViewModel as shared.
        isCacheVM = true;
    }

    @SuppressWarnings("unchecked")
    private void attachVM() {
        vm.setContext(this);
        vm.setIView(this);
        ATTACHED.put(vm, new WeakReference<>(this));
    }

    protected void removeCacheVM() {
        if (null != vm) BaseApp.inst().removeCacheVM(vm.getClass());
        isCacheVM = false;
    }

    /**
     * 设置页面的视图；在 onCreate 之前调用时，由 onCreate 设置
     */
    protected void bindViewDataBinding(A view) {
        this.view = view;
        // Before onCreate only the field is stored, and onCreate installs the view later.
        if (created) setView();
    }

    private void setView() {
        // The lifecycle owner is set so that LiveData bound in the layout updates with this page.
        view.setLifecycleOwner(this);
        setContentView(view.getRoot());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        if (null != view) setView();
        if (null != vm) viewCreate();
    }

    /**
     * 视图已建好，通知 ViewModel
     */
    protected void viewCreate() {
        vm.viewCreate();
    }

    /**
     * 浅色状态栏（深色图标）
     */
    protected void setLightStatus() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 沉浸式：内容延伸到状态栏下
     */
    protected void sink() {
        SinkHelper.get(this).setTranslucentStatus(null == view ? null : view.getRoot());
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != vm) {
            vm.viewDestroy();
            WeakReference<BaseActivity<?, ?>> owner = ATTACHED.get(vm);
            // A ViewModel owned by this page loses only its view callback. A cached one is
            // detached fully, and only by the page that attached it last: if page B re-attached it
            // after A, destroying A leaves it pointing at B.
            if (!isCacheVM) vm.setIView(null);
            else if (null != owner && owner.get() == this) {
                vm.setContext(null);
                vm.setIView(null);
                ATTACHED.remove(vm);
            }
        }
    }
}
