/*
 * Holds two public byte counters for that data: sent and lost.
 */
package tb.mtgengine.mtg.mediastats;

/**
 * Non-media data sent.
 */
public class MtgEngineOtherDataSendStats {
    public long bytesSent;
    public long bytesLost;

    public MtgEngineOtherDataSendStats() {}
}
