/*
 * Logs an error when the system stops the media projection; it keeps the owner reference but
 * changes no capture state.
 */
package tb.mtgengine.mtg.screenshare;

import android.media.projection.MediaProjection;

import tb.mtgengine.mtg.util.MtgLocalLog;

final class ProjectionCallback extends MediaProjection.Callback {

	final ScreenShareKitImpl owner;

	ProjectionCallback(ScreenShareKitImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onStop() {
		MtgLocalLog.error("User revoked permission to capture the screen.");
	}
}
