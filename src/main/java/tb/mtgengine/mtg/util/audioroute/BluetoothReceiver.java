/*
 * Turns Bluetooth broadcasts into router events. Headset profile connection changes, headset audio
 * state, SCO audio state and adapter state are each matched by action string and logged, and some
 * are posted to the router through sendEvent. Event 2 carries the Bluetooth connection (1
 * connected, 0 not) and event 3 carries the SCO link state. A profile report of connected is not
 * forwarded directly: the device is posted as message 30 to the router's handler three seconds
 * later, where the current state re-checks the adapter. Any exception during handling is caught
 * and logged.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import tb.mtgengine.mtg.util.MTGLOG;

public final class BluetoothReceiver extends BroadcastReceiver
{
	  final AudioRouter router;
	  /**
	   * Registration flag. The accessors below are private, so other classes read and write the
	   * field directly.
	   */
	  public boolean registered = false;

	  BluetoothReceiver(AudioRouter audioRouter, byte unused)
	  {
	    this(audioRouter);
	  }

	  private BluetoothReceiver(AudioRouter audioRouter)
	  {
	    super();
	    this.router = audioRouter;
	  }

	  private boolean isRegistered()
	  {
	    return this.registered;
	  }

	  private void setRegistered(boolean registered)
	  {
	    this.registered = registered;
	  }
	  public final void onReceive(Context context, Intent intent)
	  {
	    String action = intent.getAction();
	    try
	    {
	      BluetoothDevice device;
	      if (action.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"))
	      {
	        // -99 is the fallback when the extra is absent; it falls to the default branch and is
	        // logged as unknown.
	        int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
	        int prevState = intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -99);
	        MTGLOG.info("[ARoute]BT ACTION_CONNECTION_STATE_CHANGED prev " + prevState + ", " + state);
	        device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
	        switch (state)
	        {
	        default:
	          MTGLOG.info("[ARoute]Bluetooth device " + device + " unknown event, state=" + state);
	          return;
	        case 0:
	          MTGLOG.info("[ARoute]BT device " + device + " disconnected");
	          // A disconnect is forwarded at once as event 2 with info 0.
	          this.router.sendEvent(2, 0);
	          return;
	        case 1:
	          MTGLOG.info("[ARoute]BT device " + device + " connecting");
	          return;
	        // The connected case does not send event 2 itself, because the log notes that SCO may
	        // lag the profile connection, so the decision is deferred.
	        case 2:
	          if (device != null)
	          {
	            boolean hasService = device.getBluetoothClass().hasService(2097152) || device.getBluetoothClass().hasService(4194304);
	            MTGLOG.error("[ARoute]ACTION_CONNECTION_STATE_CHANGED, butBluetooth SCO device not connected, delay sometimes,a2dp=" + this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) + ",headset=" + this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) + ",has service = " + hasService);
	            // re-check the device connection after a delay
	            Message msg = Message.obtain();
	            // Message 30 carries the device as payload and reaches EventHandler after 3000 ms.
	            // BaseRouteState then sends event (2, 1) only if A2DP or HEADSET reports connected
	            // by that time. HeadsetServiceListener removes pending 30 messages when the
	            // headset service disconnects.
	            msg.what = 30;
	            msg.obj = device;
	            this.router.handler.sendMessageDelayed(msg, 3000L);
	            return;
	          }
	          MTGLOG.error("[ARoute]ACTION_CONNECTION_STATE_CHANGED, device not find");
	          return;
	        case 3:
	          MTGLOG.info("[ARoute]Bluetooth device " + device + " disconnecting");
	          return;
	        }
	      }
	      // Headset audio state changes are only logged; none of them sends an event to the
	      // router.
	      if (action.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"))
	      {
	        int audioState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
	        MTGLOG.info("BT ACTION_AUDIO_STATE_CHANGED prev " + intent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -99) + ", " + audioState);
	        device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
	        switch (audioState)
	        {
	        default:
	          MTGLOG.info("[ARoute]BT audio device " + device + " event, state=" + audioState);
	          return;
	        case 12:
	          MTGLOG.info("[ARoute]BT audio device " + device + " connected");
	          return;
	        case 11:
	          MTGLOG.info("[ARoute]BT audio device " + device + " connecting");
	          return;
	        case 10:
	          MTGLOG.info("[ARoute]BT audio device " + device + " disconnected");
	          return;
	        }
	      }
	      if (action.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED"))
	      {
	        // SCO state 0 is sent as event (3, 0). State 1 is sent as (3, 1) only when the HEADSET
	        // profile is connected, and cancelScoCheck is called before it is sent.
	        int scoState = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -99);
	        MTGLOG.info("[ARoute]BT ACTION_SCO_AUDIO_STATE_UPDATED prev " + intent.getIntExtra("android.media.extra.SCO_AUDIO_PREVIOUS_STATE", -99) + ", " + scoState);
	        switch (scoState)
	        {
	        case -1:
	          MTGLOG.info("[ARoute]BT SCO device error");
	          return;
	        case 0:
	          MTGLOG.info("[ARoute]BT SCO device disconnected");
	          this.router.sendEvent(3, 0);
	          return;
	        case 1:
	          if (this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED)
	          {
	            MTGLOG.info("[ARoute]BT SCO device connected");
	            this.router.cancelScoCheck();
	            this.router.sendEvent(3, 1);
	            return;
	          }
	          // SCO is reported up but the headset profile is not connected, so nothing is sent to
	          // the router.
	          MTGLOG.error("[ARoute]SCO_AUDIO_STATE_CONNECTED, BT SCO device not connected, delay sometimes");
	          return;
	        case 2:
	          MTGLOG.info("[ARoute]BT SCO device connecting");
	          return;
	        default:
	          MTGLOG.info("[ARoute]BT SCO device unknown event, state=" + scoState);
	          return;
	        }
	      }
	      if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED"))
	      {
	        int adapterState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -99);
	        MTGLOG.info("[ARoute]BluetoothAdapter.ACTION_STATE_CHANGED prev=" + intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", -99) + ", now=" + adapterState);
	        // Adapter state 10 is forwarded as a disconnect. State 12 sends a connect only when
	        // A2DP or HEADSET is already connected; otherwise the profile states are just logged.
	        // Other adapter states are ignored.
	        if (adapterState == 10)
	        {
	          this.router.sendEvent(2, 0);
	        }
	        else if (adapterState == 12)
	        {
	          if ((this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) || (this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED))
	          {
	            this.router.sendEvent(2, 1);
	            return;
	          }
	          MTGLOG.info("[ARoute]BluetoothAdapter.ACTION_STATE_CHANGED,getProfileConnectionState,A2DP=" + this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) + ",HEADSET=" + this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET));
	        }
	      }
	      return;
	    }
	    catch (Exception e)
	    {
	      MTGLOG.error("[ARoute]BT broadcast receiver onReceive fail=" + e);
	      return;
	    }
	  }
}
