package tb.mtgengine.mtg.mediastats;

/**
 * Estimated receive bandwidth for one video source.
 */
public class MtgEngineVideoRecvBweStats {
    public int uid;
    public String sourceID;
    public int availableReceiveBandwidth;

    public MtgEngineVideoRecvBweStats() {}
}
