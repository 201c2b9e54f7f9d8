/*
 * Reads the plug state and microphone flag from each headset-plug broadcast and reports to the one
 * owner it was built with, since each constructor leaves the other field null. For
 * AudioRouteManager it records the plug and the headset's route, then posts MSG_ROUTE_RESET with
 * 0; for BluetoothManager it sets hasWiredHeadset and asks for a device update directly.
 */
package tb.sccengine.scc.audioroute;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * 有线耳机插拔（ACTION_HEADSET_PLUG：state 1 插入，microphone 1 带麦克风）。
 * 告诉所属的 AudioRouteManager（重新选路由）或 BluetoothManager（更新设备列表）
 */
public final class WiredHeadsetReceiver extends BroadcastReceiver {
    private final AudioRouteManager routeManager;
    private final BluetoothManager bluetoothManager;
    public boolean registered = false;

    WiredHeadsetReceiver(AudioRouteManager owner) {
        routeManager = owner;
        bluetoothManager = null;
    }

    WiredHeadsetReceiver(BluetoothManager owner, byte unused) {
        routeManager = null;
        bluetoothManager = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to 0 and are read as unplugged and without a microphone.
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        boolean hasMic = intent.getIntExtra("microphone", 0) == 1;
        Logger2.info("[ARoute]wired headset plugged=" + plugged + ", microphone=" + hasMic);
        if (routeManager != null) {
            routeManager.wiredHeadsetPlugged = plugged;
            // Example: state=1, microphone=0 gives plugged true and AudioRoutingHeadsetOnly;
            // microphone=1 gives AudioRoutingHeadset.
            routeManager.wiredHeadsetRouting = hasMic ? AudioRouteManager.AudioRoutingHeadset
                    : AudioRouteManager.AudioRoutingHeadsetOnly;
            routeManager.sendEvent(AudioRouteManager.MSG_ROUTE_RESET, 0);
        } else {
            bluetoothManager.hasWiredHeadset = plugged;
            bluetoothManager.updateAudioDeviceState();
        }
    }
}
