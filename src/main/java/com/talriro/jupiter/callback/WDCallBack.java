/*
 * Untyped counterpart of ModuleCallBack, with a raw result string or an error code and message.
 */
package com.talriro.jupiter.callback;

/**
 * 旧版回调：结果为服务端返回的原始 JSON 字符串
 */
public interface WDCallBack {

    void onWDCallBackSuccess(String result);

    void onWDCallBackFailed(int errorCode, String errorMsg);
}
