/*
 * Fragment base that binds a view model and forwards its own onCreate and onDestroy to the model's
 * viewCreate and viewDestroy hooks; errors are shown as short toasts.
 */
package com.alteno.renrentong.ouicore.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment 基类：绑定 ViewModel，并带一个页码（主页各标签用它区分页面）
 */
public class BaseFragment<T extends BaseViewModel> extends Fragment implements IView {
    protected T vm;
    private int page;

    @SuppressWarnings("unchecked")
    protected void bindVM(Class<T> vmClass) {
        // NewInstanceFactory needs a public no-argument constructor; the model is scoped to this
        // fragment, so later calls return the same instance.
        vm = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(vmClass);
        vm.setContext(getContext());
        vm.setIView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // vm is set here only if bindVM ran before this point.
        if (null != vm) {
            if (null != getContext()) vm.setContext(getContext());
            vm.viewCreate();
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void onSuccess(Object body) {
    }

    public void onErr(String msg) {
        toast(msg);
    }

    public void toast(String msg) {
        // Skipped when the fragment has no context (detached) or msg is null.
        if (null != getContext() && null != msg) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != vm) vm.viewDestroy();
    }
}
