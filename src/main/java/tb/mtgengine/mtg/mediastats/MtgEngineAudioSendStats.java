/*
 * Holds public counters for sent bytes and packets, lost packets and the input level.
 */
package tb.mtgengine.mtg.mediastats;

/**
 * Local audio sent.
 */
public class MtgEngineAudioSendStats {
    public long bytesSent;
    public long packetsSent;
    public int packetsLost;
    public int inputLevel;

    public MtgEngineAudioSendStats() {}
}
