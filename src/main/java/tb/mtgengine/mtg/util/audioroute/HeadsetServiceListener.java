/*
 * Tracks the Bluetooth HEADSET profile proxy for the router. On connect it stores the proxy in
 * router.headset, which ScoCheckTask needs before it can check SCO. On disconnect it drops pending
 * delayed re-checks (message 30), calls cancelScoCheck and clears the proxy. Other profiles are
 * only logged.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import tb.mtgengine.mtg.util.MTGLOG;

final class HeadsetServiceListener
	implements BluetoothProfile.ServiceListener
{
	  final AudioRouter router;

	  HeadsetServiceListener(AudioRouter audioRouter)
	  {
		  this.router = audioRouter;
	  }
	public final void onServiceConnected(int profile, BluetoothProfile proxy)
	{
		MTGLOG.info("[ARoute]onServiceConnected " + profile + " =? headset(1)");
		if (profile == BluetoothProfile.HEADSET)
		{
			MTGLOG.info("[ARoute]on BT service connected: " + profile + " " + proxy);
			this.router.headset = ((BluetoothHeadset)proxy);
		}
	}

	public final void onServiceDisconnected(int profile)
	{
		MTGLOG.info("[ARoute]onServiceDisconnected " + profile + " =? headset(1)");
		if (profile == BluetoothProfile.HEADSET)
		{
			MTGLOG.info("[ARoute]on BT service disconnected: " + profile);
			if ((this.router.handler != null) && (this.router.handler.hasMessages(30)))
			{
				this.router.handler.removeMessages(30);
			}
			this.router.cancelScoCheck();
			this.router.headset = null;
		}
	}
}
