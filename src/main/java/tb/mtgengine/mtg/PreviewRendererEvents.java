/*
 * Receives WebRTC render callbacks for a preview video canvas and writes each one as a debug line
 * tagged [preview].
 */
package tb.mtgengine.mtg;

import org.webrtc.RendererCommon;

import tb.mtgengine.mtg.util.MtgLocalLog;

/**
 * Render events of a preview video canvas; logged.
 */
final class PreviewRendererEvents implements RendererCommon.RendererEvents {
    final MtgEngine mEngine;

    PreviewRendererEvents(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onFirstFrameRendered() {
        MtgLocalLog.debug("[preview]first frame rendered");
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        // A 640 by 480 frame with rotation 0 is logged as [preview]frame 640x480, rotation 0.
        MtgLocalLog.debug("[preview]frame " + videoWidth + "x" + videoHeight + ", rotation " + rotation);
    }
}
