package tb.mtgengine.mtg.bridge;

import tb.mtgengine.mtg.IEduControlEvHandler;

/**
 * Native side of the education kit: the engine reports the host's class events to the handler,
 * on its own thread.
 */
public final class MtgEduBridge {
    public native int setEduControlHandler(IEduControlEvHandler handler);
}
