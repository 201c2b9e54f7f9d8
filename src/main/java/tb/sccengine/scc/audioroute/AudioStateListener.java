/*
 * Callbacks for audio start, stop and error; BluetoothManager stores one in start and drops it in
 * stop.
 */
package tb.sccengine.scc.audioroute;

public interface AudioStateListener {
    void onAudioStarted();

    void onAudioStopped();

    void onAudioError();
}
