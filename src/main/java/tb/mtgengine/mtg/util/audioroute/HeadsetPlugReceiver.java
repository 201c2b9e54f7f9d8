/*
 * Turns wired headset plug broadcasts into router event 1, whose info is a headset code: 0 for a
 * headset with a microphone, 2 for one without, and -1 for unplugged. Intents without a state
 * extra, or with a state other than 0 or 1, send nothing.
 */
package tb.mtgengine.mtg.util.audioroute;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tb.mtgengine.mtg.util.MTGLOG;

public final class HeadsetPlugReceiver extends BroadcastReceiver
{
  final AudioRouter router;
  public boolean registered = false;
  
  HeadsetPlugReceiver(AudioRouter audioRouter, byte unused)
  {
    this(audioRouter);
  }
  
  private HeadsetPlugReceiver(AudioRouter audioRouter)
  {
    super();
    this.router = audioRouter;
  }
  
  private boolean isRegistered()
  {
    return this.registered;
  }
  
  private void setRegistered(boolean registered)
  {
    this.registered = registered;
  }
  
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG"))
    {
      if (intent.hasExtra("state"))
      {
        int state = intent.getIntExtra("state", -1);
        if (state == 1)
        {
          // A missing microphone extra reads as -1 and is treated as no microphone, which gives
          // code 2.
          if (intent.getIntExtra("microphone", -1) == 1) {
            MTGLOG.info("[ARoute]Headset mic connected");
            this.router.sendEvent(1, 0);
            return;
          }
          MTGLOG.info("[ARoute]Headsetonly no mic connected");
          this.router.sendEvent(1, 2);
          return;
        }
        if (state == 0)
        {
          MTGLOG.info("[ARoute]Headset disconnected");
          this.router.sendEvent(1, -1);
          return;
        }
        MTGLOG.info("[ARoute]Headset unknown event detected, state=" + state);
        return;
      }
    }
  }
}
