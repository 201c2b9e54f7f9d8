/*
 * Single callback that receives trace data already serialized to a string.
 */
package com.talriro.jupiter.trace;

/**
 * 监控数据上报的实现方
 */
public interface TraceJupiterDelegate {

    void uploadTraceData(String traceData);
}
