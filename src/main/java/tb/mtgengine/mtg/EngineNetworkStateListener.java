package tb.mtgengine.mtg;

import tb.mtgengine.mtg.util.MTGLOG;
import tb.mtgengine.mtg.util.network.NetworkInfo;

/**
 * Network and phone state seen by the engine. A phone call's state goes to the audio router as
 * event 22 (in a call: routing pauses; idle: the route is applied again).
 */
final class EngineNetworkStateListener implements NetworkInfo.StateListener {
    final MtgEngine mEngine;

    EngineNetworkStateListener(MtgEngine engine) {
        mEngine = engine;
    }

    @Override
    public void onNetworkTypeChanged(int networkType) {
        MTGLOG.info("[net]engine network type " + networkType);
    }

    @Override
    public void onCallStateChanged(int callState) {
        AudioDeviceManagerImpl audioDeviceMgr = mEngine.mMtgAudioDeviceMgrImpl;
        if (audioDeviceMgr.audioRoutingMgr != null) {
            audioDeviceMgr.audioRoutingMgr.setCurrentDevice(22, callState);
        }
    }
}
