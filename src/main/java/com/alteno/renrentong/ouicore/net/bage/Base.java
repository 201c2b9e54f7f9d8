package com.alteno.renrentong.ouicore.net.bage;

/**
 * 接口的统一返回：errCode 为 0 表示成功，data 为数据
 */
public class Base<T> {
    public int errCode;
    public String errMsg;
    public T data;
}
