package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Turns Bluetooth broadcasts into router events: 2 for BT connection (1 connected, 0 not) and 3
 * for SCO state (1 up, 0 down).
 */
public final class BluetoothReceiver extends BroadcastReceiver
{
	  final AudioRouter router;
	  public boolean registered = false;

	  BluetoothReceiver(AudioRouter paramAudioRouter, byte paramByte)
	  {
	    this(paramAudioRouter);
	  }

	  private BluetoothReceiver(AudioRouter paramAudioRouter)
	  {
	    super();
	    this.router = paramAudioRouter;
	  }

	  private boolean isRegistered()
	  {
	    return this.registered;
	  }

	  private void setRegistered(boolean paramBoolean)
	  {
	    this.registered = paramBoolean;
	  }
	  public final void onReceive(Context paramContext, Intent paramIntent)
	  {
	    String str = paramIntent.getAction();
	    try
	    {
	      BluetoothDevice localBluetoothDevice;
	      if (str.equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"))
	      {
	        // Missing extras read as -99 and fall to the default branch.
	        int j = paramIntent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
	        int k = paramIntent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -99);
	        MTGLOG.info("[ARoute]BT ACTION_CONNECTION_STATE_CHANGED prev " + k + ", " + j);
	        localBluetoothDevice = (BluetoothDevice)paramIntent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
	        // Profile connection states: 0 disconnected, 1 connecting, 2 connected, 3
	        // disconnecting.
	        switch (j)
	        {
	        default:
	          MTGLOG.info("[ARoute]Bluetooth device " + localBluetoothDevice + " unknown event, state=" + j);
	          return;
	        case 0:
	          MTGLOG.info("[ARoute]BT device " + localBluetoothDevice + " disconnected");
	          this.router.sendEvent(2, 0);
	          return;
	        case 1:
	          MTGLOG.info("[ARoute]BT device " + localBluetoothDevice + " connecting");
	          return;
	        // A connected report is not acted on at once: message 30 carries the device and is
	        // handled 3 s later, where the profile states are checked again before event 2 is
	        // sent. The service bits here are only logged.
	        case 2:
	          if (localBluetoothDevice != null)
	          {
	            boolean bool = localBluetoothDevice.getBluetoothClass().hasService(2097152) || localBluetoothDevice.getBluetoothClass().hasService(4194304);
	            MTGLOG.error("[ARoute]ACTION_CONNECTION_STATE_CHANGED, butBluetooth SCO device not connected, delay sometimes,a2dp=" + this.router.bluetoothAdapter.getProfileConnectionState(2) + ",headset=" + this.router.bluetoothAdapter.getProfileConnectionState(1) + ",has service = " + bool);
	            // re-check the device connection after a delay
	            Message localMessage = Message.obtain();
	            localMessage.what = 30;
	            localMessage.obj = localBluetoothDevice;
	            this.router.handler.sendMessageDelayed(localMessage, 3000L);
	            return;
	          }
	          MTGLOG.error("[ARoute]ACTION_CONNECTION_STATE_CHANGED, device not find");
	          return;
	        case 3:
	          MTGLOG.info("[ARoute]Bluetooth device " + localBluetoothDevice + " disconnecting");
	          return;
	        }
	      }
	      // Headset audio states 10, 11 and 12 are only logged; no event is sent.
	      if (str.equals("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED"))
	      {
	        int i = paramIntent.getIntExtra("android.bluetooth.profile.extra.STATE", -99);
	        MTGLOG.info("BT ACTION_AUDIO_STATE_CHANGED prev " + paramIntent.getIntExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", -99) + ", " + i);
	        localBluetoothDevice = (BluetoothDevice)paramIntent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
	        switch (i)
	        {
	        default:
	          MTGLOG.info("[ARoute]BT audio device " + localBluetoothDevice + " event, state=" + i);
	          return;
	        case 12:
	          MTGLOG.info("[ARoute]BT audio device " + localBluetoothDevice + " connected");
	          return;
	        case 11:
	          MTGLOG.info("[ARoute]BT audio device " + localBluetoothDevice + " connecting");
	          return;
	        case 10:
	          MTGLOG.info("[ARoute]BT audio device " + localBluetoothDevice + " disconnected");
	          return;
	        }
	      }
	      // SCO states: -1 error, 0 disconnected, 1 connected, 2 connecting.
	      if (str.equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED"))
	      {
	        int scoState = paramIntent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -99);
	        MTGLOG.info("[ARoute]BT ACTION_SCO_AUDIO_STATE_UPDATED prev " + paramIntent.getIntExtra("android.media.extra.SCO_AUDIO_PREVIOUS_STATE", -99) + ", " + scoState);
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
	          // SCO up counts only while the headset profile is connected (state 2); then the
	          // pending SCO check is cancelled before event 3 is sent. Otherwise no event is sent.
	          if (this.router.bluetoothAdapter.getProfileConnectionState(1) == 2)
	          {
	            MTGLOG.info("[ARoute]BT SCO device connected");
	            this.router.cancelScoCheck();
	            this.router.sendEvent(3, 1);
	            return;
	          }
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
	      if (str.equals("android.bluetooth.adapter.action.STATE_CHANGED"))
	      {
	        int adapterState = paramIntent.getIntExtra("android.bluetooth.adapter.extra.STATE", -99);
	        MTGLOG.info("[ARoute]BluetoothAdapter.ACTION_STATE_CHANGED prev=" + paramIntent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", -99) + ", now=" + adapterState);
	        // Adapter off (10) means BT disconnected; adapter on (12) means connected only if the
	        // A2DP (2) or headset (1) profile is already connected.
	        if (adapterState == 10)
	        {
	          this.router.sendEvent(2, 0);
	        }
	        else if (adapterState == 12)
	        {
	          if ((this.router.bluetoothAdapter.getProfileConnectionState(2) == 2) || (this.router.bluetoothAdapter.getProfileConnectionState(1) == 2))
	          {
	            this.router.sendEvent(2, 1);
	            return;
	          }
	          MTGLOG.info("[ARoute]BluetoothAdapter.ACTION_STATE_CHANGED,getProfileConnectionState,A2DP=" + this.router.bluetoothAdapter.getProfileConnectionState(2) + ",HEADSET=" + this.router.bluetoothAdapter.getProfileConnectionState(1));
	        }
	      }
	      return;
	    }
	    catch (Exception localException)
	    {
	      MTGLOG.error("[ARoute]BT broadcast receiver onReceive fail=" + localException);
	      return;
	    }
	  }
}
