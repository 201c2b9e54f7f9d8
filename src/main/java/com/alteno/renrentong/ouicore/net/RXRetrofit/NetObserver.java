/*
 * Adapts an RxJava DisposableObserver to two callbacks. Each onNext item goes to onSuccess; each
 * error is logged under a tag and then passed to onFailure. Completion does nothing.
 */
package com.alteno.renrentong.ouicore.net.RXRetrofit;

import android.content.Context;

import com.alteno.renrentong.ouicore.utils.L;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求回调：成功 onSuccess，网络或解析失败 onFailure
 */
public abstract class NetObserver<T> extends DisposableObserver<T> {
    protected final Context context;
    private final String tag;

    public NetObserver(Context context) {
        this.context = context;
        // Observers built from a Context always log under the fixed tag.
        this.tag = "NetObserver";
    }

    /**
     * 不需要 Context 的请求，tag 用于失败日志（空时用 "NetObserver"）
     */
    public NetObserver(String tag) {
        // context is null here, so a subclass that uses context has to allow for that.
        this.context = null;
        // A null or empty tag falls back to the default, e.g. new NetObserver("") logs as
        // NetObserver.
        this.tag = tag == null || tag.isEmpty() ? "NetObserver" : tag;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // e.toString() gives the class name and message, e.g. java.net.SocketTimeoutException:
        // timeout.
        L.e(tag, e.toString());
        onFailure(e);
    }

    /**
     * A stream that completes without any item calls neither onSuccess nor onFailure.
     */
    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T result);

    protected abstract void onFailure(Throwable e);
}
