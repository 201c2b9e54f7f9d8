/*
 * MediaProjection callback whose onStop only logs an error; the owning kit is stored but left as
 * it is.
 */
package screenshare.sccengine.scc;

import android.media.projection.MediaProjection;

import tb.sccengine.scc.diagnostics.SccLog;

/**
 * 用户收回录屏授权时只记日志；采集与共享保持原状直到 stopScreenShare
 */
final class ProjectionCallback extends MediaProjection.Callback {
    final ScreenShareKitImpl owner;

    ProjectionCallback(ScreenShareKitImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onStop() {
        SccLog.e("[ss]user revoked permission to capture the screen");
    }
}
