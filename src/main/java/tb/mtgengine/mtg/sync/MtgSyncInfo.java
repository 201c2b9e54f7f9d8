package tb.mtgengine.mtg.sync;

import android.graphics.Rect;

/**
 * Which document page the presenter shows (module, for example 2 for the whiteboard; document and
 * page id) and the visible part of it.
 */
public class MtgSyncInfo {
    public int module;
    public long docId;
    public long pageId;
    public Rect showRc;

    public MtgSyncInfo() {}
}
