/*
 * State with code 4 that adds no behavior of its own, so all its events go through
 * BaseRouteState's shared handling.
 */
package tb.mtgengine.mtg.util.audioroute;

final class  RoutingState extends BaseRouteState
{
	final AudioRouter router;

	RoutingState(AudioRouter audioRouter, byte unused)
	{
		this(audioRouter);
	}

	private RoutingState(AudioRouter audioRouter)
	{
		super(audioRouter, (byte) 0);
		this.router = audioRouter;
	}

	  public final int getState()
	  {
	    return 4;
	  }
}
