/*
 * Receives headset profile proxy events from Android's Bluetooth service and keeps
 * AudioRouteManager's bluetoothHeadset in step with them. A connect stores the proxy; a disconnect
 * removes any queued SCO timeout message, cancels the SCO timer and clears the proxy.
 */
package tb.sccengine.scc.audioroute;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * Profile listener for headset.
 */
final class HeadsetServiceListener implements BluetoothProfile.ServiceListener {

  final AudioRouteManager owner;

  HeadsetServiceListener(AudioRouteManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onServiceConnected(int profileType,
                                       BluetoothProfile bluetoothProfile) {
    Logger2.info("[ARoute]onServiceConnected "+profileType+" =? headset(1)");
    // Other profile types are ignored; for HEADSET the proxy is a BluetoothHeadset, so the cast
    // holds.
    if (profileType == BluetoothProfile.HEADSET) {
      Logger2.info("[ARoute]on BT service connected: "+profileType+" "+bluetoothProfile);
      owner.bluetoothHeadset = (BluetoothHeadset)bluetoothProfile;
    }
  }

  @Override
  public final void onServiceDisconnected(int profileType) {
    Logger2.info("[ARoute]onServiceDisconnected "+profileType+" =? headset(1)");
    if (profileType == BluetoothProfile.HEADSET) {
      Logger2.info("[ARoute]on BT service disconnected: "+profileType);
      // The handler may be null, so it is checked before queued timeout messages are removed.
      if (owner.handler != null && owner.handler.hasMessages(AudioRouteManager.MSG_SCO_TIMEOUT)) {
        owner.handler.removeMessages(AudioRouteManager.MSG_SCO_TIMEOUT);
      }
      owner.cancelScoTimer();
      owner.bluetoothHeadset = null;
    }
  }
}
