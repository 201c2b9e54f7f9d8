/*
 * Logs changes of network type and passes each phone call state to the audio route manager as a
 * reset event that carries that state.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.audioroute.AudioRouteManager;
import tb.sccengine.scc.diagnostics.Logger2;
import tb.sccengine.scc.diagnostics.network.NetworkInfo;

/**
 * 引擎看到的网络与电话状态。电话状态变化时让音频路由重新选择（MSG_ROUTE_RESET）
 */
final class NetworkStateListener implements NetworkInfo.StateListener {
    final SccEngine engine;

    NetworkStateListener(SccEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        Logger2.info("[net]engine network type " + networkType);
    }

    @Override
    public void onCallStateChanged(int callState) {
        // The manager is null after AudioDeviceMgrImpl.destroy, and call-state changes are dropped
        // while it is null.
        AudioRouteManager manager = engine.mSccAudioDeviceMgrImpl.audioRouteManager;
        if (manager != null) manager.sendEvent(AudioRouteManager.MSG_ROUTE_RESET, callState);
    }
}
