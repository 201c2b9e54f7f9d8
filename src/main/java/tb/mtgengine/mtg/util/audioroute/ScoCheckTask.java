/*
 * Checks whether Bluetooth SCO audio is up on the first device connected to the headset proxy, and
 * drives a bounded retry. While fewer than five attempts have been made, and SCO was started but
 * is not connected, it restarts SCO, counts the attempt and restarts routing. Once the count
 * reaches five, it resets the counter, reports routing error 503 to the listener if one is set,
 * and has the router recompute routing.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import tb.mtgengine.mtg.util.MTGLOG;

final class ScoCheckTask implements Runnable
{
	final AudioRouter router;

	ScoCheckTask(AudioRouter audioRouter)
	{
		this.router = audioRouter;
	}
	public final void run()
	{
		AudioRouter audioRouter = this.router;
		boolean scoConnected = false;
		AudioManager audioManager = audioRouter.getAudioManager();
		// Without a headset proxy the task returns before the attempt counter is touched, so
		// neither a retry nor a timeout happens.
		if (audioRouter.headset == null)
		{
			MTGLOG.error("[ARoute]no BT profile connected");
			return;
		}
		List devices = audioRouter.headset.getConnectedDevices();
		if (devices.size() > 0)
		{
			BluetoothDevice device = (BluetoothDevice)devices.get(0);
			Object audioOn = null;
			try
			{
				// isAudioOn is not public API, so it is looked up by reflection
				Method isAudioOnMethod = audioRouter.headset.getClass().getMethod("isAudioOn", new Class[0]);
				// If any reflection step fails, audioOn stays null and only isAudioConnected
				// decides.
				audioOn = isAudioOnMethod.invoke(audioRouter.headset, new Object[0]);
			}
			catch (NoSuchMethodException e)
			{
				e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			}
			// Either the public isAudioConnected check or a true reflected flag counts as
			// connected.
			if ((audioRouter.headset.isAudioConnected(device)) || ((audioOn != null) && (((Boolean)audioOn).booleanValue())))
			{
				scoConnected = true;
				MTGLOG.info("[ARoute]SCO connected with " + device.getName());
			}
			else
			{
				MTGLOG.info("[ARoute]SCO is not connected with " + device.getName());
			}
		}
		else
		{
			MTGLOG.error("[ARoute]no BT device connected.");
		}
		// Example: counts 0 to 4 each allow one restart, so a later run that sees 5 takes the
		// timeout path. Below the limit, a run where SCO is connected or was never started changes
		// nothing.
		if (audioRouter.scoAttempts < 5)
		{
			MTGLOG.info("[ARoute]attemps trying, bt sco started: " + audioRouter.scoStarted + " sco connected: " + scoConnected + " " + audioRouter.scoAttempts + " times " + audioRouter.scoMode + "[" + AudioRouter.scoModeToString(audioRouter.scoMode) + "]");
			if ((audioRouter.scoStarted) && (!scoConnected))
			{
				audioRouter.startSco();
				audioRouter.scoAttempts = (1 + audioRouter.scoAttempts);
				audioRouter.startRouting(audioManager);
				return;
			}
		}
		else
		{
			MTGLOG.error("[ARoute]start BT sco timeout, actual routing: " + audioRouter.getActualRouting());
			audioRouter.scoAttempts = 0;
			if (audioRouter.routingListener != null)
			{
				audioRouter.routingListener.onAudioRoutingError(503);
			}
			audioRouter.updateRouting();
		}
	}
}
