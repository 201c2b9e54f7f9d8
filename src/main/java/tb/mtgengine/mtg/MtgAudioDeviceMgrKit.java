/*
 * Declares playback-device control: register an event handler, read the current device, list
 * device ids, select one.
 */
package tb.mtgengine.mtg;

import java.util.Set;

/**
 * Audio device kit, MtgEngine.getInterface(1).
 */
public interface MtgAudioDeviceMgrKit {

    void setAudioDevicesEvHandler(IMtgAudioDevicesEvHandler audioDevicesEvHandler);

    int getPlaybackDevice();

    Set<Integer> getPlaybackDevicesList();

    int setPlaybackDevice(int deviceId);
}
