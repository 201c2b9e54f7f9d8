/*
 * Logs each audio-focus change AudioManager reports under the "SccBluetoothManager" tag; it
 * changes no routing and never calls back into its BluetoothManager owner.
 */
package tb.sccengine.scc.audioroute;

import android.media.AudioManager;
import android.util.Log;

/**
 * 通话期间音频焦点的变化，只记日志
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final BluetoothManager owner;

    AudioFocusListener(BluetoothManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("SccBluetoothManager", "onAudioFocusChange: " + focusChange);
    }
}
