package tb.mtgengine.mtg.mediastats;

/**
 * Video received from one source of one user.
 */
public class MtgEngineVideoRecvStats {
    public int uid;
    public String sourceID;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public int width;
    public int height;
    public int framerate;
    public int plisSent;

    public MtgEngineVideoRecvStats() {}
}
