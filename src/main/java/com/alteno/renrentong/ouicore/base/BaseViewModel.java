/*
 * View model base that holds a weakly referenced context, a view callback and a LiveData channel
 * of keyed events: post sets a Subject and each subscriber sees it while its owner is active.
 */
package com.alteno.renrentong.ouicore.base;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

/**
 * ViewModel 基类：持有上下文与视图回调（ViewAction），并向订阅者发送带 key 的事件
 */
public class BaseViewModel<T extends IView> extends ViewModel {
    private WeakReference<Context> context;
    protected T IView;
    private final MutableLiveData<Subject> subject = new MutableLiveData<>();

    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
    }

    public Context getContext() {
        Context c = null == context ? null : context.get();
        // Falls back to the application when no context was set or it has been collected, so
        // toasts still work after the view is gone.
        return null != c ? c : BaseApp.inst();
    }

    public void setIView(T iView) {
        this.IView = iView;
    }

    /**
     * 视图创建完成后调用
     */
    protected void viewCreate() {
    }

    /**
     * 视图销毁时调用
     */
    protected void viewDestroy() {
    }

    public void toast(String msg) {
        if (null != msg) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 订阅本 ViewModel 发出的事件，事件与 key 字符串 equals 即为该事件
     */
    public void subscribe(LifecycleOwner owner, Subscriber subscriber) {
        // LiveData replays its latest value, so a new subscriber immediately receives the last
        // posted event.
        subject.observe(owner, subscriber::onEvent);
    }

    protected void post(String key, Object value) {
        // setValue must be called on the main thread and dispatches to active observers at once.
        subject.setValue(new Subject(key, value));
    }

    public interface Subscriber {
        void onEvent(Subject subject);
    }

    public static class Subject {
        public final String key;
        public final Object value;

        public Subject(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            // Only subject.equals(key) works: String.equals never matches a Subject, so the check
            // must be written with the subject first.
            if (o instanceof String) return key.equals(o);
            return o instanceof Subject && key.equals(((Subject) o).key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }
}
