package tb.mtgengine.mtg.sync;

import java.util.ArrayList;

/**
 * The video layout the syncer shares with the meeting: layout type, whether it is fixed, and its
 * windows in order.
 */
public class MtgSyncLayout {
    public int layout;
    public boolean bLayoutFixed;
    public ArrayList<MtgSyncSubItem> vctSyncSubItem = new ArrayList<>();

    public MtgSyncLayout() {}
}
