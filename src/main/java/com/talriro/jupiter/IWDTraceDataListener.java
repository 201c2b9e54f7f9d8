/*
 * Receives each trace record as a single string for upload.
 */
package com.talriro.jupiter;

/**
 * 监控数据（trace）上报监听
 */
public interface IWDTraceDataListener {

    void uploadTrace(String data);
}
