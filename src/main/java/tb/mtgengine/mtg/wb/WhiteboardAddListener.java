package tb.mtgengine.mtg.wb;

/**
 * Whiteboards added to or removed from the meeting, for the whiteboard kit's page list.
 */
public interface WhiteboardAddListener {

    void onWhiteboardAdd(int uid, long wbId);

    void onWhiteboardRemove(long wbId);
}
