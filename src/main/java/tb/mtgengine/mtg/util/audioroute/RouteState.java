/*
 * Contract each router state implements: a numeric state code, state switching, reset and event
 * handling.
 */
package tb.mtgengine.mtg.util.audioroute;

public abstract interface RouteState
{
	public abstract void setState(int state);

	public abstract int getState();

	public abstract void reset();

	public abstract void onEvent(int what, int info, Object payload);
}
