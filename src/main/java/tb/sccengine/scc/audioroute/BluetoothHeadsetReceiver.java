/*
 * Turns three broadcasts into fields of the owning AudioRouteManager: headset connection changes,
 * SCO audio state updates and the adapter being switched off. Headset connects and disconnects,
 * and the adapter turning off while a headset is recorded as plugged, update
 * bluetoothHeadsetPlugged and post MSG_ROUTE_RESET with arg 0, which RoutingHandler turns into
 * resetRouting while monitoring. SCO updates only write scoState, and a connect also clears
 * scoRetryCount and cancels the SCO timer.
 */
package tb.sccengine.scc.audioroute;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 蓝牙耳机的连接、SCO 音频状态与蓝牙开关：记到 AudioRouteManager，需要时让它重新选路由
 */
public final class BluetoothHeadsetReceiver extends BroadcastReceiver {
    final AudioRouteManager owner;
    public boolean bluetoothRegistered = false;

    BluetoothHeadsetReceiver(AudioRouteManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            Logger2.info("[ARoute]BT headset connection state " + state);
            // Connecting and disconnecting states are skipped, so the route is reselected only
            // once the headset has settled; a broadcast without the extra counts as disconnected
            // and so as an unplug.
            if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                owner.bluetoothHeadsetPlugged = state == BluetoothProfile.STATE_CONNECTED;
                owner.sendEvent(AudioRouteManager.MSG_ROUTE_RESET, 0);
            }
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
            Logger2.info("[ARoute]BT SCO audio state " + state);
            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                // SCO_CONNECTED：停掉超时检查，重试从头计
                owner.scoState = AudioRouteManager.SCO_CONNECTED;
                owner.scoRetryCount = 0;
                owner.cancelScoTimer();
            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                owner.scoState = AudioRouteManager.SCO_DISCONNECTED;
            }
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            // Only a switch to fully off matters, and only while a headset is recorded, so turning
            // Bluetooth off with no headset posts no reroute.
            if (state == BluetoothAdapter.STATE_OFF && owner.bluetoothHeadsetPlugged) {
                Logger2.info("[ARoute]bluetooth turned off");
                owner.bluetoothHeadsetPlugged = false;
                owner.sendEvent(AudioRouteManager.MSG_ROUTE_RESET, 0);
            }
        }
    }
}
