/*
 * Receives WebRTC render callbacks for a remote video canvas and writes each one as a debug line
 * tagged [remote].
 */
package tb.mtgengine.mtg;

import org.webrtc.RendererCommon;

import tb.mtgengine.mtg.util.MtgLocalLog;

/**
 * Render events of a remote video canvas; logged.
 */
final class RemoteRendererEvents implements RendererCommon.RendererEvents {
    final MtgEngine mEngine;

    RemoteRendererEvents(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onFirstFrameRendered() {
        MtgLocalLog.debug("[remote]first frame rendered");
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        // A 1920 by 1080 frame turned 270 degrees is logged as [remote]frame 1920x1080, rotation
        // 270.
        MtgLocalLog.debug("[remote]frame " + videoWidth + "x" + videoHeight + ", rotation " + rotation);
    }
}
