/*
 * Relays renderer events to the app's engine event handler, choosing the callback by comparing the
 * event's uid with the engine's self uid, which JoinRoomHandler sets on a successful join. Each
 * method logs the event, stops if the engine has no JNI event handler, fetches the app-facing
 * handler through a cast to SccEngineEvHandlerJNIImpl, and calls it if present.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.util.Logger2;

final class SelfAwareRendererEvents
        implements SccVideoContainer.SccRendererEvents {

    final SccEngine engine;

    SelfAwareRendererEvents(SccEngine engine) {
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
        ISccEngineEvHandler evHandler
                = ((SccEngineEvHandlerJNIImpl)engine.mSccEngineJNIEvHandlerImplJNI).getEngineEvHandler();
        if (evHandler != null) {
            // The self uid goes to onFirstVideoFrame without a uid, any other to
            // onUserFirstVideoFrame with it. With self uid 7, uid 7 calls onFirstVideoFrame and
            // uid 12 calls onUserFirstVideoFrame(12, ...).
            if (uid == engine.mSelfUid) {
                evHandler.onFirstVideoFrame(id, width, height, rotation);
            } else {
                evHandler.onUserFirstVideoFrame(uid, id, width, height, rotation);
            }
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
            // Same split as for first frames: the self uid goes to onVideoSizeChanged, any other
            // to onUserVideoSizeChanged with the uid.
            if (uid == engine.mSelfUid) {
                evHandler.onVideoSizeChanged(id, width, height, rotation);
            } else {
                evHandler.onUserVideoSizeChanged(uid, id, width, height, rotation);
            }
        }
    }
}
