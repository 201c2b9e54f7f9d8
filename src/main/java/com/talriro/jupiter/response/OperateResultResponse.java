package com.talriro.jupiter.response;

/**
 * 操作结果：code 为 "0" 表示成功
 */
public class OperateResultResponse {

    public String code;
    public String msg;
}
