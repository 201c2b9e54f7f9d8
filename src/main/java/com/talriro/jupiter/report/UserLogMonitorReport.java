/*
 * Mutable holder describing one file upload: the file's location, the owning user and app, its
 * type and time, and the device. toString prints every field for logging.
 */
package com.talriro.jupiter.report;

/**
 * 一次日志文件上报
 */
public class UserLogMonitorReport {

    public String filePath;
    public String reportKey;
    public String userKey;
    public String appId;
    public String name;
    /**
     * NetDiagnoseUtils passes 2 for its report files.
     */
    public int type;
    /**
     * A millisecond timestamp, as a string, on the net-diagnose path.
     */
    public String logTime;
    public String deviceId;
    /** 非空时替换默认上报地址 */
    public String requestBaseUrl;

    /**
     * requestBaseUrl is not set here and stays null unless assigned after construction.
     */
    public UserLogMonitorReport(String filePath, String reportKey, String userKey, String appId, String name,
                                int type, String logTime, String deviceId) {
        this.filePath = filePath;
        this.reportKey = reportKey;
        this.userKey = userKey;
        this.appId = appId;
        this.name = name;
        this.type = type;
        this.logTime = logTime;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "UserLogMonitorReport{filePath=" + filePath + ", reportKey=" + reportKey + ", userKey=" + userKey
                + ", appId=" + appId + ", name=" + name + ", type=" + type + ", logTime=" + logTime
                + ", deviceId=" + deviceId + ", requestBaseUrl=" + requestBaseUrl + "}";
    }
}
