/*
 * Holds public fields for sent bytes, packets and losses, the sent width, height and frame rate,
 * and plisReceived.
 */
package tb.mtgengine.mtg.mediastats;

/**
 * Local video sent.
 */
public class MtgEngineVideoSendStats {
    public long bytesSent;
    public long packetsSent;
    public long packetsLost;
    public int width;
    public int height;
    public int framerate;
    public int plisReceived;

    public MtgEngineVideoSendStats() {}
}
