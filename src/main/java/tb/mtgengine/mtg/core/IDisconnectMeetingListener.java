package tb.mtgengine.mtg.core;

/**
 * Engine-internal listener, told on the main thread before the app's IMtgEngineEvHandler.
 */
public interface IDisconnectMeetingListener {
    void onDisconnect(int reason);
}
