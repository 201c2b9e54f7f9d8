/*
 * Holds public fields for one remote user's received audio: bytes, packets, losses, output level
 * and three decoding counters.
 */
package tb.mtgengine.mtg.mediastats;

/**
 * Audio received from one user.
 */
public class MtgEngineAudioRecvStats {
    public int uid;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public int outputLevel;
    public long decodingNormal;
    public long decodingPLC;
    public long decodingPLCCNG;

    public MtgEngineAudioRecvStats() {}
}
