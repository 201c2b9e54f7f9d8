package tb.mtgengine.mtg.util.audioroute;

/**
 * State code 4; all events go through BaseRouteState unchanged.
 */
final class  RoutingState extends BaseRouteState
{
	final AudioRouter router;

	RoutingState(AudioRouter paramAudioRouter, byte paramByte)
	{
		this(paramAudioRouter);
	}

	private RoutingState(AudioRouter paramAudioRouter)
	{
		super(paramAudioRouter, (byte) 0);
		this.router = paramAudioRouter;
	}

	  public final int getState()
	  {
	    return 4;
	  }
}
