package tb.mtgengine.mtg.core.render;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * The view MtgEngine adds to an app canvas: a frame holding the WebRTC surface that the native
 * render draws one user's video source into.
 *
 * Render modes: 1 crops the video to fill the view, 3 shows the whole video inside it; other
 * values keep the balanced scaling.
 */
public final class MtgVideoContainer extends FrameLayout {
    public final SurfaceViewRenderer surfaceView;
    private int mUid = 0;
    private String mSourceId = null;
    private int mRenderMode = 0;

    public MtgVideoContainer(Context context) {
        super(context);
        surfaceView = new SurfaceViewRenderer(context);
        addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Binds the surface to the shared EGL context for this user's video source.
     */
    public void init(EglBase.Context eglContext, RendererCommon.RendererEvents events, int uid,
                     String sourceId) {
        mUid = uid;
        mSourceId = sourceId;
        surfaceView.init(eglContext, events);
    }

    public void setRenderMode(int renderMode) {
        int oldMode = mRenderMode;
        mRenderMode = renderMode;
        if (renderMode == 1) {
            surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        } else if (renderMode == 3) {
            surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        } else if (oldMode == 1 || oldMode == 3) {
            surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        }
    }

    /**
     * Drops the user and source binding; the surface itself is released separately.
     */
    public void release() {
        mUid = 0;
        mSourceId = null;
    }
}
