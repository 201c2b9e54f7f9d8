/*
 * Shared base for the router's states. It keeps the owning AudioRouter and swaps the router's
 * current state through setState. It records plain event values (headset, Bluetooth connection,
 * default routing, phone call) onto router fields without rerouting. Subclasses override onEvent
 * for the events they act on and pass the rest here. Message 30 is the delayed Bluetooth re-check
 * that the broadcast receiver queues.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import tb.mtgengine.mtg.util.MTGLOG;

abstract class BaseRouteState
implements RouteState
{
	  final AudioRouter router;

	  /**
	   * The byte argument is ignored and only reaches the private constructor.
	   */
	  BaseRouteState(AudioRouter audioRouter, byte unused)
	  {
		  this(audioRouter);
	  }

	  private BaseRouteState(AudioRouter audioRouter)
	  {
		  this.router = audioRouter;
	  }
	  public final void setState(int state)
	  {
	    // Comparing with this state's own code avoids rebuilding an identical state. Any other
	    // code makes the router build a fresh state object and install it as current, so later
	    // handler messages reach that object.
	    if (state == getState())
	    {
	    	MTGLOG.info("[ARoute]setState: state not changed!");
	      return;
	    }
	    this.router.currentState = this.router.createState(state);
	  }
	  public void reset()
	  {
		  router.updateRouting();
	  }
	  
	  @Override
	  public void onEvent(int what, int info, Object payload)
	  {
	    switch (what)
	    {
	    case 1: 
	      this.router.headsetState = info;
	      // Headset codes below zero (unplug sends -1) mean nothing is plugged, while 0 and 2 both
	      // count as plugged.
	      this.router.headsetPlugged = info >= 0;
	      return;
	    case 2: 
	      this.router.btConnected = info == 1;
	      return;
	    case 10: 
	      this.router.defaultRouting = info;
	      MTGLOG.info("[ARoute]User set default routing to:" + AudioRouter.audioRouteToString(this.router.defaultRouting));
	      return;
	    case 22: 
	      this.router.phoneCallActive = info > 0;
	      return;
	    case 30: 
	      // delayed re-check of a BT device that reported connected
	      BluetoothDevice device = (BluetoothDevice)payload;
	      // If either profile now reports connected, the retry counter is cleared and a connected
	      // event (2, 1) is re-posted, so the current state handles it as a fresh connection.
	      if ((device != null) && ((this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) || (this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED)))
	      {
	        MTGLOG.info("[ARoute],RoutingState=" + getState() + "reconnecting BT device " + device + " connected");
	        this.router.scoAttempts = 0;
	        this.router.sendEvent(2, 1);
	        return;
	      }
	      // If the device is still not connected, the result is only logged and no further
	      // re-check is queued.
	      if (device != null)
	      {
	        boolean hasService = device.getBluetoothClass().hasService(2097152) || device.getBluetoothClass().hasService(4194304);
	        MTGLOG.error("[ARoute],RoutingState=" + getState() + "reconnecting fail, BT device " + device + " not connected, a2dp=" + this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) + ",headset=" + this.router.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) + ",haservice=" + hasService);
	      }
	      return;
	    default: 
	      return;
	    }
	  }
	  
	  /**
	   * Base code 0. StartState, StopState and RoutingState override it with 1, 2 and 4.
	   */
	  public int getState()
	  {
	    return 0;
	  }
}
