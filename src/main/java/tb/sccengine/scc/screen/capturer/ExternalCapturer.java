/*
 * Ties one native capture handle to the bridge that created it; the handle is requested once, in
 * the constructor, and captureStarted starts false for callers to set.
 */
package tb.sccengine.scc.screen.capturer;

import tb.sccengine.scc.bridge.SccScreenShareBridge;
import tb.sccengine.scc.capture.ISccVideoExtCapturer;

/**
 * 屏幕共享的外部视频源：native 采集句柄在创建时申请，由 destroyExternalCapturer 释放
 */
public final class ExternalCapturer implements ISccVideoExtCapturer {
    public final SccScreenShareBridge bridge;
    public long handle;
    public boolean captureStarted;

    public ExternalCapturer(SccScreenShareBridge bridge) {
        this.bridge = bridge;
        this.handle = bridge.createVideoExternalCapturer();
    }
}
