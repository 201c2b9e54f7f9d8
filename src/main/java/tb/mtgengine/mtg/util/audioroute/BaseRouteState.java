package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothDevice;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Default event handling: records the fields without re-routing.
 */
abstract class BaseRouteState
implements RouteState
{
	  final AudioRouter router;

	  BaseRouteState(AudioRouter audioRouter, byte paramByte)
	  {
		  this(audioRouter);
	  }

	  private BaseRouteState(AudioRouter audioRouter)
	  {
		  this.router = audioRouter;
	  }
	  public final void setState(int paramInt)
	  {
	    // A request for the current state code keeps the existing state object.
	    if (paramInt == getState())
	    {
	    	MTGLOG.info("[ARoute]setState: state not changed!");
	      return;
	    }
	    this.router.currentState = this.router.createState(paramInt);
	  }
	  public void reset()
	  {
		  router.updateRouting();
	  }
	  
	  @Override
	  public void onEvent(int paramInt1, int paramInt2, Object paramObject)
	  {
	    switch (paramInt1)
	    {
	    case 1: 
	      this.router.headsetState = paramInt2;
	      this.router.headsetPlugged = paramInt2 >= 0;
	      return;
	    case 2: 
	      this.router.btConnected = paramInt2 == 1;
	      return;
	    case 10: 
	      this.router.defaultRouting = paramInt2;
	      MTGLOG.info("[ARoute]User set default routing to:" + AudioRouter.audioRouteToString(this.router.defaultRouting));
	      return;
	    case 22: 
	      this.router.phoneCallActive = paramInt2 > 0;
	      return;
	    // Reposted as event 2 through the router, so whichever state is current handles the
	    // connection. Profile state 2 means connected, for A2DP (2) or headset (1).
	    case 30: 
	      // delayed re-check of a BT device that reported connected
	      BluetoothDevice localBluetoothDevice = (BluetoothDevice)paramObject;
	      if ((localBluetoothDevice != null) && ((this.router.bluetoothAdapter.getProfileConnectionState(2) == 2) || (this.router.bluetoothAdapter.getProfileConnectionState(1) == 2)))
	      {
	        MTGLOG.info("[ARoute],RoutingState=" + getState() + "reconnecting BT device " + localBluetoothDevice + " connected");
	        this.router.scoAttempts = 0;
	        this.router.sendEvent(2, 1);
	        return;
	      }
	      // Otherwise only logged; no event is sent.
	      if (localBluetoothDevice != null)
	      {
	        boolean bool2 = localBluetoothDevice.getBluetoothClass().hasService(2097152) || localBluetoothDevice.getBluetoothClass().hasService(4194304);
	        MTGLOG.error("[ARoute],RoutingState=" + getState() + "reconnecting fail, BT device " + localBluetoothDevice + " not connected, a2dp=" + this.router.bluetoothAdapter.getProfileConnectionState(2) + ",headset=" + this.router.bluetoothAdapter.getProfileConnectionState(1) + ",haservice=" + bool2);
	      }
	      return;
	    default: 
	      return;
	    }
	  }
	  
	  /**
	   * Subclasses return 1 start, 2 stop, 4 routing.
	   */
	  public int getState()
	  {
	    return 0;
	  }
}
