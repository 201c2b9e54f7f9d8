package tb.mtgengine.mtg.core;

/**
 * Engine-internal listener, told on the main thread before the app's IMtgEngineEvHandler. A
 * successful join (result 0) gives the local uid.
 */
public interface IJoinMeetingListener {
    void onJoinMeeting(int uid, int result);
}
