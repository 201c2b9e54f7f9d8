package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Keeps router.headset in step with the headset profile proxy; profile 1 is
 * BluetoothProfile.HEADSET.
 */
final class HeadsetServiceListener
	implements BluetoothProfile.ServiceListener
{
	  final AudioRouter router;

	  HeadsetServiceListener(AudioRouter audioRouter)
	  {
		  this.router = audioRouter;
	  }
	public final void onServiceConnected(int paramInt, BluetoothProfile paramBluetoothProfile)
	{
		MTGLOG.info("[ARoute]onServiceConnected " + paramInt + " =? headset(1)");
		if (paramInt == 1)
		{
			MTGLOG.info("[ARoute]on BT service connected: " + paramInt + " " + paramBluetoothProfile);
			this.router.headset = ((BluetoothHeadset)paramBluetoothProfile);
		}
	}

	public final void onServiceDisconnected(int paramInt)
	{
		MTGLOG.info("[ARoute]onServiceDisconnected " + paramInt + " =? headset(1)");
		if (paramInt == 1)
		{
			MTGLOG.info("[ARoute]on BT service disconnected: " + paramInt);
			// Drops the pending delayed device re-check (what 30) and any SCO check before the
			// proxy is cleared.
			if ((this.router.handler != null) && (this.router.handler.hasMessages(30)))
			{
				this.router.handler.removeMessages(30);
			}
			this.router.cancelScoCheck();
			this.router.headset = null;
		}
	}
}
