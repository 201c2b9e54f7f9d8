/*
 * Connects render-view playback events to the native screen-share bridge, so each surface gets a
 * native render handle bound to the view's uid and render mode. On start it creates a render and
 * registers a canvas for it. On a window update it drops the old handle, builds a new one, resets
 * the zoom and reports the reset scale to the app handler. On stop it removes the canvas and
 * zeroes the handle. The handle lives in the shared render info object, so each callback reads
 * what the one before it stored.
 */
package tb.mtgengine.mtg.screenshare;

import android.view.Surface;
import android.view.ViewGroup;

import tb.mtgengine.mtg.core.render.MtgVideoRenderView;
import tb.mtgengine.mtg.core.render.Zoomer;

final class PlayStateListener implements MtgVideoRenderView.IVideoRenderPlayListener {

	final ScreenShareKitImpl owner;
	/**
	 * Zoomer of the same render view; its scale is reset whenever the surface is replaced.
	 */
	final Zoomer zoomer;
	/**
	 * Canvas handed back to the app handler together with the reset scale.
	 */
	final ViewGroup canvasGroup;

	PlayStateListener(ScreenShareKitImpl owner, Zoomer zoomer, ViewGroup canvasGroup) {
		this.owner = owner;
		this.zoomer = zoomer;
		this.canvasGroup = canvasGroup;
	}

	@Override
	public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, MtgVideoRenderView.MtgRenderInfo renderInfo) {
		// The returned handle is stored in renderInfo so that later update and stop callbacks can
		// remove the matching canvas.
		renderInfo.render = owner.mMtgScreenShareBridge.createRender(surface);
		owner.mMtgScreenShareBridge.addOrUpdateCanvas(renderInfo.render, renderInfo.uid, renderInfo.renderMode, "");
	}

	@Override
	public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, MtgVideoRenderView.MtgRenderInfo renderInfo) {
		// Removes the canvas under the old handle before the field is overwritten, since nothing
		// else keeps that handle.
		owner.mMtgScreenShareBridge.removeCanvas(renderInfo.render);
		renderInfo.render = 0;
		renderInfo.render = owner.mMtgScreenShareBridge.createRender(surface);
		owner.mMtgScreenShareBridge.addOrUpdateCanvas(renderInfo.render, renderInfo.uid, renderInfo.renderMode, "");
		// Zoom state from the previous surface is dropped so the new surface starts from the
		// default scale.
		zoomer.resetScale();

		// The app handler is optional; without one, the render is still rebuilt and only the
		// notification is skipped.
		if (owner.mMtgScreenShareEvHandler != null) {
			owner.mMtgScreenShareEvHandler.onScreenShareScaleReset(zoomer.getCurrentScale(), canvasGroup);
		}
	}

	@Override
	public void IVideoPlayListener_OnMediaStopPlayVideo(Surface surface, MtgVideoRenderView.MtgRenderInfo renderInfo) {
		owner.mMtgScreenShareBridge.removeCanvas(renderInfo.render);
		// Zero marks the handle as released for the next start or update callback.
		renderInfo.render = 0;
	}
}
