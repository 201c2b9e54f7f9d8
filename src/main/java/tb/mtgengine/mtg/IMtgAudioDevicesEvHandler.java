package tb.mtgengine.mtg;

/**
 * Audio device events of {@link MtgAudioDeviceMgrKit}.
 */
public abstract class IMtgAudioDevicesEvHandler {

    /**
     * The route in use changed: 0 wired headset, 1 earpiece, 2 headset without mic,
     * 3 speakerphone, 5 Bluetooth.
     */
    public void onAudioRoutingChanged(int routing) {
    }

    /**
     * Routing failed, for example 503 when Bluetooth SCO did not come up.
     */
    public void onAudioRoutingError(int err) {
    }
}
