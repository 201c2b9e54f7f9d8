package tb.mtgengine.mtg;

/**
 * Given to the AudioRouter that MtgEngine builds; relays route events to the audio device kit's
 * current handler, read at each event, and drops them while none is set.
 */
final class AudioRouteEventListener extends IMtgAudioDevicesEvHandler {
    final AudioDeviceManagerImpl mDeviceMgr;

    AudioRouteEventListener(AudioDeviceManagerImpl deviceMgr) {
        mDeviceMgr = deviceMgr;
    }

    @Override
    public void onAudioRoutingChanged(int routing) {
        IMtgAudioDevicesEvHandler handler = mDeviceMgr.audioDevicesEvHandler;
        if (handler != null) {
            handler.onAudioRoutingChanged(routing);
        }
    }

    @Override
    public void onAudioRoutingError(int err) {
        IMtgAudioDevicesEvHandler handler = mDeviceMgr.audioDevicesEvHandler;
        if (handler != null) {
            handler.onAudioRoutingError(err);
        }
    }
}
