package tb.mtgengine.mtg.bridge;

import tb.mtgengine.mtg.IMtgSvrRecordEvHandler;

/**
 * Native server-recording calls. The handler's events come on the engine's thread.
 */
public class MtgSvrRecordBridge {

    public native int setMtgSvrRecordHandler(IMtgSvrRecordEvHandler handler);

    public native int start(String profile, int reserved);

    public native int stop();

    public native int setLayout(String layout);
}
