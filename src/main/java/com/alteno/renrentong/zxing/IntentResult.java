/*
 * Read-only wrapper around the library's scan result that exposes only the scanned contents;
 * IntentIntegrator creates the instances.
 */
package com.alteno.renrentong.zxing;

/**
 * 扫码结果
 */
public final class IntentResult {
    private final com.google.zxing.integration.android.IntentResult result;

    IntentResult(com.google.zxing.integration.android.IntentResult result) {
        this.result = result;
    }

    /**
     * 扫到的内容，取消扫码时为 null
     */
    public String getContents() {
        return result.getContents();
    }
}
