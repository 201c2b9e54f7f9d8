/*
 * Links a render view's surface lifetime to the bridge subscription: creating a surface subscribes
 * its uid at its profile, and destroying it unsubscribes. Both happen only while the view's
 * inputRenderData flag is set.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.core.render.SccVideoRenderView;

final class RenderSurfaceListener implements SccVideoRenderView.IVideoRenderSurfaceViewListener {
    final ScreenShareKitImpl kit;

    RenderSurfaceListener(ScreenShareKitImpl kit) {
        this.kit = kit;
    }

    @Override
    public final void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(SccVideoRenderView.SccRenderInfo renderInfo) {
        // The flag is set by subscribeScreenShare and cleared by unsubscribeScreenShare and
        // removeCanvas.
        if (renderInfo.inputRenderData) {
            kit.bridge.subscribeScreenShare(renderInfo.uid, renderInfo.profile);
        }
    }

    @Override
    public final void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(SccVideoRenderView.SccRenderInfo renderInfo) {
        if (renderInfo.inputRenderData) {
            kit.bridge.unsubscribeScreenShare(renderInfo.uid);
        }
    }
}
