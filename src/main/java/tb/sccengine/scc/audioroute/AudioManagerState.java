/*
 * Lifecycle states for the audio manager; BluetoothManager moves between UNINITIALIZED and
 * RUNNING.
 */
package tb.sccengine.scc.audioroute;

public enum AudioManagerState {
    UNINITIALIZED,
    PREINITIALIZED,
    RUNNING,
}
