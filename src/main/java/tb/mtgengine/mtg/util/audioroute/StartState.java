/*
 * Active monitoring state (code 1). It acts on headset, Bluetooth, SCO, speaker and phone-call
 * events by updating router fields and rerouting, and leaves other events to the base class. While
 * a call is active it records values but does not reroute until the call-ended event arrives.
 */
package tb.mtgengine.mtg.util.audioroute;

import tb.mtgengine.mtg.util.MTGLOG;

final class StartState extends BaseRouteState
{
	  final AudioRouter router;

	  public StartState(AudioRouter audioRouter)
	  {
	    super(audioRouter, (byte) 0);
	    this.router = audioRouter;
	  }
	public final void reset()
	{
		this.router.currentRouting = -1;
		this.router.updateRouting();
		MTGLOG.info(new StringBuilder().append("[ARoute]Monitor reset: default routing: ").append(AudioRouter.audioRouteToString(this.router.defaultRouting)).append(", current routing: ").append(AudioRouter.audioRouteToString(this.router.currentRouting)).toString());
	}
	@Override
	public final void onEvent(int what, int info, Object payload)
	{
		MTGLOG.info("[ARoute]StartState: onEvent: " + what + ", info: " + info);
		switch (what)
		{
		case 1:
			this.router.headsetState = info;
			this.router.headsetPlugged = info >= 0;
			if ((!this.router.phoneCallActive) && (!this.router.btConnected))
			{
				// The headset code is reused as a routing code. A mic headset (0) routes to 0
				// unless routing already is 0, in which case routing is recomputed instead. A
				// connected Bluetooth device keeps the wired headset from taking over.
				if ((this.router.headsetPlugged) && (this.router.currentRouting != info))
				{
					this.router.routeTo(info);
					return;
				}
				this.router.updateRouting();
			}
			return;
		case 2:
			// A disconnect while already disconnected is a duplicate and is dropped. A connect
			// routes to 5 immediately unless a call is active.
			if ((info == 0) && (!this.router.btConnected))
				return;
			this.router.btConnected = info == 1;
			if (this.router.phoneCallActive)
				return;
			if (this.router.btConnected)
			{
				this.router.routeTo(5);
				return;
			}
			this.router.updateRouting();
			return;
		case 3:
			// Info 1 maps the SCO mode to 1 and any other value maps it to 2.
			this.router.scoMode = info != 1 ? 2 : 1;
			if (this.router.phoneCallActive)
				return;
			this.router.scoAttempts = 0;
			return;
		case 11:
			this.router.speakerState = info;
			if (!this.router.phoneCallActive)
				this.router.updateRouting();
			return;
		case 22:
			MTGLOG.info("[ARoute]phone state changed: " + info);
			this.router.phoneCallActive = info > 0;
			if (info == 0)
			{
				this.router.updateRouting();
				return;
			}
			// During a call, currentRouting is cleared to -1; the call ending (info 0) recomputes
			// routing.
			this.router.currentRouting = -1;
			return;
		default:
			super.onEvent(what, info, payload);
		}
	}

	  public final int getState()
	  {
	    return 1;
	  }
}
