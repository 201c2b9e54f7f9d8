package tb.mtgengine.mtg.util.audioroute;

import android.media.AudioManager;

import tb.mtgengine.mtg.util.MTGLOG;

final class StopState extends BaseRouteState
{
	  final AudioRouter router;

	  /**
	   * Building this state cancels the SCO check, stops SCO if started, and clears all routing
	   * values.
	   */
	  public StopState(AudioRouter paramAudioRouter)
	  {
	    super(paramAudioRouter, (byte) 0);
	    this.router = paramAudioRouter;
	    this.router.cancelScoCheck();
	    if (this.router.scoStarted)
	    {
	      this.router.scoStarted = false;
	      this.router.stopSco();
	    }
	    this.router.speakerState = -1;
	    this.router.currentRouting = -1;
	    this.router.defaultRouting = -1;
	    this.router.scoAttempts = 0;
	    MTGLOG.info("[ARoute]Monitor stopped");
	  }
	  /**
	   * Only stops SCO; routing values are left as they are.
	   */
	  public final void reset()
	  {
		  AudioRouter localAudioRouter = this.router;
		    localAudioRouter.cancelScoCheck();
		    if (localAudioRouter.scoStarted)
		    {
		      MTGLOG.info("[ARoute]Monitor stopped,reset, stopBTSco");
		      localAudioRouter.scoStarted = false;
		      localAudioRouter.stopSco();
		    }
	  }
	  
	@Override
	public final void onEvent(int paramInt1, int paramInt2, Object paramObject)
	{
		MTGLOG.info("[ARoute]StopState: onEvent: " + paramInt1 + ", info: " + paramInt2);
		try
		{
			AudioManager localAudioManager = this.router.getAudioManager();
			switch (paramInt1)
			{
			// Speaker events drive AudioManager directly: currentRouting becomes 3 when on, -1
			// otherwise.
			case 11:
				int i = -1;
				localAudioManager.setSpeakerphoneOn(paramInt2 == 1);
				if (paramInt2 == 1)
					i = 3;
				this.router.currentRouting = i;
				this.router.speakerState = paramInt2;
				AudioRouter localAudioRouter = this.router;
				localAudioRouter.applyRouting(localAudioRouter.getActualRouting());
				return;
			default:
				super.onEvent(paramInt1, paramInt2, paramObject);
				return;
			}
		}
		catch (Exception localException)
		{
			MTGLOG.error("[ARoute]onEvent: Exception " + localException);
			return;
		}
	}

	  public final int getState()
	  {
	    return 2;
	  }
}
