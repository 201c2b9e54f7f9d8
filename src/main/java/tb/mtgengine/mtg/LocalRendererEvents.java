/*
 * Receives WebRTC render callbacks for a local video canvas and writes each one as a debug line
 * tagged [local], which sets it apart from the preview and remote logs.
 */
package tb.mtgengine.mtg;

import org.webrtc.RendererCommon;

import tb.mtgengine.mtg.util.MtgLocalLog;

/**
 * Render events of a local video canvas; logged.
 */
final class LocalRendererEvents implements RendererCommon.RendererEvents {
    final MtgEngine mEngine;

    LocalRendererEvents(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onFirstFrameRendered() {
        MtgLocalLog.debug("[local]first frame rendered");
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        // A 1280 by 720 frame turned 90 degrees is logged as [local]frame 1280x720, rotation 90.
        MtgLocalLog.debug("[local]frame " + videoWidth + "x" + videoHeight + ", rotation " + rotation);
    }
}
