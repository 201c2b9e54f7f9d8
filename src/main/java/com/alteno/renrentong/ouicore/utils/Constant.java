/*
 * Keeps the server endpoints, all built from one host and port, plus the app's file directory.
 * Changing HOST moves the API, meeting, RTC, IM HTTP and IM WebSocket addresses together. Static
 * initialisation calls BaseApp.inst().getFilesDir(), so this class can only load once
 * BaseApp.inst() returns a usable instance.
 */
package com.alteno.renrentong.ouicore.utils;

import com.alteno.renrentong.ouicore.base.BaseApp;

/**
 * 服务地址与目录。地址指向本机 127.0.0.1:18080 上的后端服务
 */
public class Constant {
    private static final String HOST = "127.0.0.1:18080";

    /**
     * 以 / 结尾，接口路径直接拼在后面
     */
    public static final String APP_API_URL = "http://" + HOST + "/";

    /**
     * This has the same value as APP_API_URL.
     */
    public static final String APP_MEETING_URL = "http://" + HOST + "/";

    public static final String APP_RTC_URL = "http://" + HOST + "/rtc";

    /**
     * 应用数据目录，以路径分隔符结尾
     */
    public static final String File_DIR = BaseApp.inst().getFilesDir().getAbsolutePath() + "/";

    public static String getImApiUrl() {
        return "http://" + HOST + "/im";
    }

    public static String getImWsUrl() {
        return "ws://" + HOST + "/im/ws";
    }
}
