/*
 * Process-wide singleton that forwards trace data to whichever TraceJupiterDelegate was last set,
 * and drops it while none is set.
 */
package com.talriro.jupiter.trace;

import android.util.Log;

public class TraceJupiterBridge implements TraceJupiterDelegate {

    public static final String TAG = "TraceJupiterBridge";
    private TraceJupiterDelegate mTrace;

    public static TraceJupiterBridge tInstance;

    /**
     * Double-checked locking creates the instance once; later calls return it without taking the
     * lock.
     */
    public static TraceJupiterBridge getInstance() {
        if (tInstance == null) {
            synchronized (TraceJupiterBridge.class) {
                if (tInstance == null) {
                    tInstance = new TraceJupiterBridge();
                }
            }
        }
        return tInstance;
    }

    /**
     * 设置Trace实例
     */
    public void setTraceDelegate(TraceJupiterDelegate delegate) {
        Log.d(TAG, "setDelegate ===> [" +
                ("delegate:" + (delegate == null ? "为空" : delegate.getClass().getSimpleName())) + "]");
        this.mTrace = delegate;
    }

    @Override
    public void uploadTraceData(String traceData) {
        Log.d(TAG, "uploadTraceData() null == mTrace " + (null == mTrace));
        // Reading mTrace once into a local means a concurrent setTraceDelegate(null) cannot land
        // between the null check and the call.
        TraceJupiterDelegate trace = mTrace;
        if (null == trace) {
            return;
        }
        trace.uploadTraceData(traceData);
    }
}
