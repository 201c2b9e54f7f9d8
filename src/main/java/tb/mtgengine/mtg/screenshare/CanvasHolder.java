package tb.mtgengine.mtg.screenshare;

import android.view.ViewGroup;

import tb.mtgengine.mtg.core.render.MtgVideoRenderView;

/**
 * One screen-share canvas: the app's view group, the render view added to it, and whose share it
 * shows.
 */
public final class CanvasHolder {
    public ViewGroup group = null;
    public MtgVideoRenderView renderView = null;
    public int uid = 0;

    public CanvasHolder() {}
}
