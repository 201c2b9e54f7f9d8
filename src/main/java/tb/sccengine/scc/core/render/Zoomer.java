package tb.sccengine.scc.core.render;

import tb.sccengine.scc.bridge.SccScreenShareBridge;

/**
 * Zoom and pan of one screen-share render. The scale is absolute (1 is unzoomed); zoomCenter
 * zooms around the middle of the shared frame.
 */
public final class Zoomer {
    private final SccScreenShareBridge mBridge;
    private int mRenderMode = 0;
    private float mCurrentScale = 1.0f;
    private int mFrameWidth = 0;
    private int mFrameHeight = 0;

    public Zoomer(SccScreenShareBridge bridge) {
        mBridge = bridge;
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    public void resetScale() {
        mCurrentScale = 1.0f;
    }

    public void onVideoFrameSizeChanged(int width, int height) {
        mFrameWidth = width;
        mFrameHeight = height;
    }

    /**
     * The scale is kept only when the native render accepted it (0).
     */
    public int zoom(long render, float scale, float centerX, float centerY) {
        int ret = mBridge.zoom(render, scale, centerX, centerY);
        if (ret == 0) {
            mCurrentScale = scale;
        }
        return ret;
    }

    public int zoomCenter(long render, float scale) {
        return zoom(render, scale, mFrameWidth / 2.0f, mFrameHeight / 2.0f);
    }

    public int move(long render, float dx, float dy) {
        return mBridge.move(render, dx, dy);
    }
}
