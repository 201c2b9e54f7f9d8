package screenshare.sccengine.scc;

import android.view.ViewGroup;

import tb.sccengine.scc.core.render.SccVideoContainer;

/**
 * Plain mutable holder; callers fill the fields after construction, which start at Java defaults
 * (null, 0, false).
 */
final class VideoSlot {

    final SccEngine engine;

    ViewGroup container;
    SccVideoContainer videoContainer;
    int uid;
    String streamId;
    long handle;
    boolean mirrored;

    private VideoSlot(SccEngine engine) {
        this.engine = engine;
    }

    // The byte parameter is unused; it only distinguishes this constructor.
    VideoSlot(SccEngine engine, byte b) {
        this(engine);
    }
}
