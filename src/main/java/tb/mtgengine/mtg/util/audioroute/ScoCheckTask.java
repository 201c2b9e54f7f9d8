package tb.mtgengine.mtg.util.audioroute;

import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import tb.mtgengine.mtg.util.MTGLOG;

/**
 * Checks whether SCO audio is up on the first connected headset device, and restarts SCO while it
 * is not, up to five attempts.
 */
final class ScoCheckTask implements Runnable
{
	final AudioRouter router;

	ScoCheckTask(AudioRouter paramAudioRouter)
	{
		this.router = paramAudioRouter;
	}
	public final void run()
	{
		AudioRouter localAudioRouter = this.router;
		boolean bool = false;
		AudioManager localAudioManager = localAudioRouter.getAudioManager();
		// headset stays null until the headset profile proxy connects; with no proxy this check
		// returns without retrying or reporting an error.
		if (localAudioRouter.headset == null)
		{
			MTGLOG.error("[ARoute]no BT profile connected");
			return;
		}
		List localList = localAudioRouter.headset.getConnectedDevices();
		if (localList.size() > 0)
		{
			BluetoothDevice localBluetoothDevice = (BluetoothDevice)localList.get(0);
			Object localObject = null;
			try
			{
				// isAudioOn is not public API, so it is looked up by reflection
				Method localMethod = localAudioRouter.headset.getClass().getMethod("isAudioOn", new Class[0]);
				Object[] nullParamter=new Object[0];
				// If any reflection step fails, localObject stays null and only isAudioConnected
				// decides.
				localObject = localMethod.invoke(localAudioRouter.headset, nullParamter);
			}
			catch (NoSuchMethodException localNoSuchMethodException)
			{
				localNoSuchMethodException.printStackTrace();
			}
			catch (IllegalAccessException localIllegalAccessException)
			{
				localIllegalAccessException.printStackTrace();
			}
			catch (InvocationTargetException localInvocationTargetException)
			{
				localInvocationTargetException.printStackTrace();
			}
			// SCO counts as connected if either the public check or the reflected isAudioOn
			// returns true.
			if ((localAudioRouter.headset.isAudioConnected(localBluetoothDevice)) || ((localObject != null) && (((Boolean)localObject).booleanValue())))
			{
				bool = true;
				MTGLOG.info("[ARoute]SCO connected with " + localBluetoothDevice.getName());
			}
			else
			{
				MTGLOG.info("[ARoute]SCO is not connected with " + localBluetoothDevice.getName());
			}
		}
		else
		{
			MTGLOG.error("[ARoute]no BT device connected.");
		}
		// While scoAttempts is 0 to 4, SCO is restarted only if it was started and is still not
		// connected; otherwise nothing happens.
		if (localAudioRouter.scoAttempts < 5)
		{
			MTGLOG.info("[ARoute]attemps trying, bt sco started: " + localAudioRouter.scoStarted + " sco connected: " + bool + " " + localAudioRouter.scoAttempts + " times " + localAudioRouter.scoMode + "[" + AudioRouter.scoModeToString(localAudioRouter.scoMode) + "]");
			if ((localAudioRouter.scoStarted) && (!bool))
			{
				localAudioRouter.startSco();
				localAudioRouter.scoAttempts = (1 + localAudioRouter.scoAttempts);
				localAudioRouter.startRouting(localAudioManager);
				return;
			}
		}
		else
		{
			MTGLOG.error("[ARoute]start BT sco timeout, actual routing: " + localAudioRouter.getActualRouting());
			// Reset so the next SCO start gets a fresh five attempts before error 503 is reported
			// again.
			localAudioRouter.scoAttempts = 0;
			if (localAudioRouter.routingListener != null)
			{
				localAudioRouter.routingListener.onAudioRoutingError(503);
			}
			localAudioRouter.updateRouting();
		}
	}
}
