package tb.mtgengine.mtg;

import android.view.ViewGroup;

import tb.mtgengine.mtg.core.render.MtgVideoContainer;

/**
 * One video or preview canvas of MtgEngine: the app's parent view, the container added to it, the
 * native render handle (0 when none) and whose video it shows.
 */
final class CanvasItem {
    final MtgEngine mEngine;
    ViewGroup parent = null;
    MtgVideoContainer container = null;
    long renderHandle = 0;
    int uid = 0;
    String sourceId = null;
    /** Whether the container is attached to parent. */
    boolean added = false;

    CanvasItem(MtgEngine engine, byte unused) {
        mEngine = engine;
    }
}
