/*
 * Relays AudioRouter routing events to the handler currently stored on the owning
 * AudioDeviceManagerImpl, reading it at each event so later changes to it take effect.
 */
package tb.mtgengine.mtg;

final class AudioDevicesEvForwarder extends IMtgAudioDevicesEvHandler {
    final AudioDeviceManagerImpl deviceMgr;

    AudioDevicesEvForwarder(AudioDeviceManagerImpl deviceMgr) {
        this.deviceMgr = deviceMgr;
    }

    @Override
    public final void onAudioRoutingChanged(int routing) {
        // Events are dropped while no handler is set, including after destroy clears it.
        if (this.deviceMgr.audioDevicesEvHandler != null) {
            this.deviceMgr.audioDevicesEvHandler.onAudioRoutingChanged(routing);
        }
    }

    @Override
    public final void onAudioRoutingError(int err) {
        if (this.deviceMgr.audioDevicesEvHandler != null) {
            this.deviceMgr.audioDevicesEvHandler.onAudioRoutingError(err);
        }
    }
}
