/*
 * Logs each route change and stores the new route in the device manager's currentRouting, which
 * destroy later resets to -1; routing errors are only logged.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 交给 AudioRouteManager 的路由事件接收者，记下当前路由
 */
final class AudioRouteEventHandler implements ISccAudioDevicesEvHandler {
    final AudioDeviceMgrImpl deviceMgr;

    AudioRouteEventHandler(AudioDeviceMgrImpl deviceMgr) {
        this.deviceMgr = deviceMgr;
    }

    @Override
    public void onAudioRoutingChanged(int routing) {
        Logger2.info("[ARoute]routing changed to " + routing);
        deviceMgr.currentRouting = routing;
    }

    @Override
    public void onAudioRoutingError(int error) {
        Logger2.e("[ARoute]routing error " + error);
    }
}
