/*
 * Handler bound to the given looper that delivers each message to whatever state the router holds
 * at delivery time, passing what, arg1 and obj unchanged.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EventHandler extends Handler
{
	  final AudioRouter router;

	  public EventHandler(AudioRouter audioRouter, Looper looper)
	  {
	    super(looper);
	    this.router = audioRouter;
	  }

	  public final void handleMessage(Message msg)
	  {
	    this.router.currentState.onEvent(msg.what, msg.arg1, msg.obj);
	  }

}
