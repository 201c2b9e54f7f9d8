/*
 * Typed result of one request, or an error code and message.
 */
package com.talriro.jupiter.callback;

/**
 * 异步请求的结果回调，在主线程回调
 */
public interface ModuleCallBack<T> {

    void onModuleCallBackSuccess(T result);

    void onModuleCallBackFailed(int errorCode, String errorMsg);
}
