package com.alteno.renrentong.ouicore.net.RXRetrofit;

import android.content.Context;

import com.alteno.renrentong.ouicore.utils.L;

import io.reactivex.observers.DisposableObserver;

/**
 * 请求回调：成功 onSuccess，网络或解析失败 onFailure
 */
public abstract class NetObserver<T> extends DisposableObserver<T> {
    protected final Context context;

    public NetObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        L.e("NetObserver", e.toString());
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T result);

    protected abstract void onFailure(Throwable e);
}
