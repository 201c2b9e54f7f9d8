/*
 * Relays first-frame and resolution-change events from the renderer to the app's engine event
 * handler, logging each with its uid, stream id, size and rotation. Both methods follow one path:
 * log, stop if the engine has no JNI event handler, cast that handler to SccEngineEvHandlerJNIImpl
 * to fetch the app-facing handler, then call it if present. The uid is logged but not passed on,
 * so frames from any user reach onFirstVideoFrame and onVideoSizeChanged.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.util.Logger2;

final class RendererEventsHandler
        implements SccVideoContainer.SccRendererEvents {

    final SccEngine engine;

    RendererEventsHandler(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onFirstFrameRendered(
            int uid, String id, int width, int height, int rotation
    ) {
        Logger2.info("onFirstVideoFrame, uid=" + uid
                + ",id=" + id
                + ",width=" + width
                + ",height=" + height
                + ",rotation=" + rotation);
        if (engine.mSccEngineJNIEvHandlerImplJNI == null) {
            return;
        }
        // The cast requires the engine's JNI handler to be a SccEngineEvHandlerJNIImpl; any other
        // type throws ClassCastException here.
        ISccEngineEvHandler evHandler
                = ((SccEngineEvHandlerJNIImpl)engine.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (evHandler != null) {
            evHandler.onFirstVideoFrame(id, width, height, rotation);
        }
    }

    @Override
    public void onFrameResolutionChanged(
            int uid, String id, int width, int height, int rotation
    ) {
        Logger2.info("onVideoSizeChanged, uid=" + uid
                + ",id=" + id
                + ",width=" + width
                + ",height=" + height
                + ",rotation=" + rotation);
        if (engine.mSccEngineJNIEvHandlerImplJNI == null) {
            return;
        }
        ISccEngineEvHandler evHandler
                = ((SccEngineEvHandlerJNIImpl)engine.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (evHandler != null) {
            evHandler.onVideoSizeChanged(id, width, height, rotation);
        }
    }
}
