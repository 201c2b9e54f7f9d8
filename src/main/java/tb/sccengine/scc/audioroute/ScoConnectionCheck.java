/*
 * Runnable that checks whether Bluetooth SCO audio has come up for AudioRouteManager and either
 * retries or gives up. It reads the first connected device from the owner's headset proxy and
 * treats SCO as up if isAudioConnected or a reflective isAudioOn says so. While scoRetryCount is
 * below five and SCO was requested but is not up, it rearms the owner's timer, raises the count
 * and calls doStartBtSco again. At five it resets the count, reports error 503 to any listener and
 * resets routing.
 */
package tb.sccengine.scc.audioroute;

import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import tb.sccengine.scc.diagnostics.Logger2;

/**
 * Check the SCO connection status.
 * If the SCO connection failed, retry.
 * If it timeout, clear the routing state, and notify the listener.
 */
final class ScoConnectionCheck implements Runnable {

  final AudioRouteManager owner;

  ScoConnectionCheck(AudioRouteManager owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    boolean scoAudio = false;
    AudioManager audioManager = owner.getAudioManager();

    // Without a proxy it returns before the retry logic, so nothing is rearmed and the count is
    // unchanged.
    if (owner.bluetoothHeadset == null) {
      Logger2.e("[ARoute]no BT profile connected");
      return;
    }
    List connectedDevices = owner.bluetoothHeadset.getConnectedDevices();
    if (connectedDevices.size() > 0) {
      // Only the first connected device is checked.
      BluetoothDevice device = (BluetoothDevice)connectedDevices.get(0);
      Object audioOn = null;
      try {
        // isAudioOn is looked up by reflection. Any reflection failure leaves audioOn null, and the
        // result then rests on isAudioConnected alone.
        audioOn = owner.bluetoothHeadset
            .getClass().
                getMethod("isAudioOn", new Class[0])
            .invoke(owner.bluetoothHeadset, new Object[0]);
      }
      catch (NoSuchMethodException e) {
        e.printStackTrace();
      }
      catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      catch (InvocationTargetException e) {
        e.printStackTrace();
      }
      if (owner.bluetoothHeadset.isAudioConnected(device) || (audioOn != null && (Boolean)audioOn)) {
        Logger2.info("[ARoute]SCO connected with " + device.getName());
        scoAudio = true;
      } else {
        Logger2.info("[ARoute]SCO is not connected with " + device.getName());
      }
    } else {
      Logger2.e("[ARoute]no BT device connected.");
    }
    // Counting from 0, retries happen at counts 0 through 4; the fifth increment brings the count
    // to 5, so the next run takes the timeout branch.
    if (owner.scoRetryCount < 5) {
      Logger2.info(
          "[ARoute]attemps trying, bt sco started: " + owner.scoStarted + " sco connected: " +
              scoAudio + " " + owner.scoRetryCount + " times " + owner.scoState + "[" +
              AudioRouteManager.scoStateToString(owner.scoState) + "]");
      // When SCO is up or was never requested, nothing is rearmed and the count stays as it is.
      if (owner.scoStarted && !scoAudio) {
        owner.startScoTimer();
        owner.scoRetryCount++;
        if (audioManager != null) {
          owner.doStartBtSco(audioManager);
        } else {
          Logger2.e("[ARoute]attemps trying fail, am is null");
        }
      }
    } else {
      Logger2.e("[ARoute]start BT sco timeout, actual routing: " + owner.getSystemRouting());
      // The count is reset before the listener is told, so a later SCO start begins a fresh series
      // of attempts.
      owner.scoRetryCount = 0;
      if (owner.listener != null) {
        owner.listener.onAudioRoutingError(503);
      }
      owner.resetRouting();
    }
  }
}
