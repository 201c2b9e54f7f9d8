/*
 * Binder interface through which the service returns one result string per request.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 服务端结果回调（AIDL 接口），每次请求的结果以 JSON 字符串返回。
 */
public interface ICallBack extends IInterface {

    void callback(String result) throws RemoteException;

    /**
     * Local base whose asBinder returns the object itself, while subclasses supply callback.
     */
    abstract class Stub extends Binder implements ICallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
