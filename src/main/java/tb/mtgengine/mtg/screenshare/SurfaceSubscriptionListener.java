/*
 * Ties the remote screen-share subscription to the render view's surface lifetime. When a surface
 * appears for a view flagged to receive data, its uid is subscribed with its stored profile, and
 * when the surface goes away that uid is unsubscribed.
 */
package tb.mtgengine.mtg.screenshare;

import tb.mtgengine.mtg.core.render.MtgVideoRenderView;

final class SurfaceSubscriptionListener implements MtgVideoRenderView.IVideoRenderSurfaceViewListener {

	final ScreenShareKitImpl owner;

	SurfaceSubscriptionListener(ScreenShareKitImpl owner) {
		this.owner = owner;
	}

	@Override
	public void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(
			MtgVideoRenderView.MtgRenderInfo info) {
			if (info.inputRenderData) {
				owner.mMtgScreenShareBridge.subscribeScreenShare(info.uid, info.profile);
			}
	}

	@Override
	public void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(
			MtgVideoRenderView.MtgRenderInfo info) {
			if (info.inputRenderData) {
				owner.mMtgScreenShareBridge.unsubscribeScreenShare(info.uid);
			}
	}
}
