package tb.mtgengine.mtg.mediastats;

/**
 * Bandwidth estimate and encoder rates of the local video.
 */
public class MtgEngineVideoSendBweStats {
    public int uid;
    public int availableSendBandwidth;
    public int targetEncBitrate;
    public int actualEncBitrate;
    public int transmitBitrate;
    public int retransmitBitrate;
    public int bucketDelay;

    public MtgEngineVideoSendBweStats() {}
}
