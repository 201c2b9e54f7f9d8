/*
 * Stopped state (code 2). Constructing it stops SCO if it was started and clears the speaker
 * state, current and default routing to -1, and the SCO attempt counter to 0. It still applies
 * speaker event 11 directly through the AudioManager, and passes other events to the base class,
 * so device and call flags stay current while stopped.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.media.AudioManager;

import tb.mtgengine.mtg.util.MTGLOG;

final class StopState extends BaseRouteState
{
	  final AudioRouter router;

	  public StopState(AudioRouter audioRouter)
	  {
	    super(audioRouter, (byte) 0);
	    this.router = audioRouter;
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
	   * Only cancels the SCO check and stops SCO if it was started; routing is not recomputed
	   * here.
	   */
	  public final void reset()
	  {
		  AudioRouter audioRouter = this.router;
		    audioRouter.cancelScoCheck();
		    if (audioRouter.scoStarted)
		    {
		      MTGLOG.info("[ARoute]Monitor stopped,reset, stopBTSco");
		      audioRouter.scoStarted = false;
		      audioRouter.stopSco();
		    }
	  }
	  
	@Override
	public final void onEvent(int what, int info, Object payload)
	{
		MTGLOG.info("[ARoute]StopState: onEvent: " + what + ", info: " + info);
		try
		{
			AudioManager audioManager = this.router.getAudioManager();
			switch (what)
			{
			case 11:
				int routing = -1;
				// Speaker on (info 1) records routing 3, and any other value records -1. The
				// router's actual routing is then applied.
				audioManager.setSpeakerphoneOn(info == 1);
				if (info == 1)
					routing = 3;
				this.router.currentRouting = routing;
				this.router.speakerState = info;
				AudioRouter audioRouter = this.router;
				audioRouter.applyRouting(audioRouter.getActualRouting());
				return;
			default:
				super.onEvent(what, info, payload);
				return;
			}
		}
		catch (Exception e)
		{
			MTGLOG.error("[ARoute]onEvent: Exception " + e);
			return;
		}
	}

	  public final int getState()
	  {
	    return 2;
	  }
}
