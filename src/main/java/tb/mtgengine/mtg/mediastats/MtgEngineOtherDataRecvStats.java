/*
 * Holds two public byte counters for that data: received and lost.
 */
package tb.mtgengine.mtg.mediastats;

/**
 * Non-media data received.
 */
public class MtgEngineOtherDataRecvStats {
    public long bytesReceived;
    public long bytesLost;

    public MtgEngineOtherDataRecvStats() {}
}
