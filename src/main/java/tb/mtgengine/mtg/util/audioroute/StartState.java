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
	/**
	 * currentRouting is set to -1 first, so updateRouting starts from no routing.
	 */
	public final void reset()
	{
		this.router.currentRouting = -1;
		this.router.updateRouting();
		StringBuilder localStringBuilder = new StringBuilder().append("[ARoute]Monitor reset: default routing: ").append(AudioRouter.audioRouteToString(this.router.defaultRouting)).append(", current routing: ");
		MTGLOG.info(localStringBuilder.append(AudioRouter.audioRouteToString(this.router.currentRouting)).toString());
	}
	@Override
	public final void onEvent(int paramInt1, int paramInt2, Object paramObject)
	{
		MTGLOG.info("[ARoute]StartState: onEvent: " + paramInt1 + ", info: " + paramInt2);
		switch (paramInt1)
		{
		case 1:
			this.router.headsetState = paramInt2;
			this.router.headsetPlugged = paramInt2 >= 0;
			// A plug change re-routes only outside a call and without BT; the info value (0 mic, 2
			// no mic) is itself the route.
			if ((!this.router.phoneCallActive) && (!this.router.btConnected))
			{
				if ((this.router.headsetPlugged) && (this.router.currentRouting != paramInt2))
				{
					this.router.routeTo(paramInt2);
					return;
				}
				this.router.updateRouting();
			}
			return;
		case 2:
			// A BT disconnect while no BT is connected is ignored.
			if ((paramInt2 == 0) && (!this.router.btConnected))
				return;
			this.router.btConnected = paramInt2 == 1;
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
			// Info 1 gives scoMode 1; any other value gives 2.
			this.router.scoMode = paramInt2 != 1 ? 2 : 1;
			if (this.router.phoneCallActive)
				return;
			this.router.scoAttempts = 0;
			return;
		case 11:
			this.router.speakerState = paramInt2;
			if (!this.router.phoneCallActive)
				this.router.updateRouting();
			return;
		case 22:
			MTGLOG.info("[ARoute]phone state changed: " + paramInt2);
			this.router.phoneCallActive = paramInt2 > 0;
			// Call ended re-routes; during a call currentRouting is cleared and nothing is routed.
			if (paramInt2 == 0)
			{
				this.router.updateRouting();
				return;
			}
			this.router.currentRouting = -1;
			return;
		default:
			super.onEvent(paramInt1, paramInt2, paramObject);
		}
	}

	  public final int getState()
	  {
	    return 1;
	  }
}
