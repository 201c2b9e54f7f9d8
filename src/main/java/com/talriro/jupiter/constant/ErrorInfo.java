/*
 * Negative local error codes paired with messages, which the managers hand to
 * onModuleCallBackFailed, onWDCallBackFailed or onSendFailed.
 */
package com.talriro.jupiter.constant;

/**
 * SDK 本地错误；服务端错误码（4001 起）随服务端返回的 code 原样回调
 */
public enum ErrorInfo {
    REQUEST_FAILED(-1, "请求失败"),
    JSON_PARSER_EXCEPTION(-2, "数据解析异常"),
    SDK_NOT_INIT(-3, "SDK未初始化"),
    MESSAGE_EMPTY(-4, "消息内容为空");

    private final int errorCode;
    private final String errorMsg;

    ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
