package tb.mtgengine.mtg.sync;

/**
 * One window of a synchronized layout: whose data it shows (uid, video source), its data type
 * (1 screen share, 2 whiteboard, otherwise video) and its position in the layout.
 */
public class MtgSyncSubItem {
    public int uid;
    public String sourceID;
    public int dataType;
    public byte pos;

    public MtgSyncSubItem() {}
}
