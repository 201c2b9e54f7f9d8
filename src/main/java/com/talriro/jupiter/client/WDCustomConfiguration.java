/*
 * Mutable settings bag read by WDManager.init: connect uses the endpoint fields, and the app, log
 * and monitor fields are copied into WDService.ConfigInner.
 */
package com.talriro.jupiter.client;

import android.app.Application;

/**
 * WDManager.init 的配置
 */
public class WDCustomConfiguration {

    public Application application;
    public String appId;
    public String appKey;
    /** 聊天服务器地址，连接失败时改用 backupIp */
    public String ip;
    public int port;
    public String backupIp;
    /** 日志上报服务器 */
    public String monitorServer;
    public String logFilePath;
    public boolean deployNormalServer;
    /** 写入日志文件的最低级别：1 调试，2 信息，3 错误 */
    public int logLevel;
}
