/*
 * Wraps a SurfaceViewRenderer that fills the container and turns its renderer callbacks into
 * SccRendererEvents carrying the uid and source id given to init. The resolution callback caches
 * the last width, height and rotation so the first-frame callback, which gets no size of its own,
 * can report them.
 */
package tb.sccengine.scc.core.render;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * SccEngine 放进应用画布的视图：装着 WebRTC 的 surface，native 渲染把一个用户的一路视频画在上面。
 * 渲染模式：1 裁剪铺满，3 完整显示；其他值保持 surfaceView 当前的缩放方式
 */
public final class SccVideoContainer extends FrameLayout {

    /**
     * 画面事件，带上该画布的用户 uid 与视频源 id
     */
    public interface SccRendererEvents {
        void onFirstFrameRendered(int uid, String id, int width, int height, int rotation);

        void onFrameResolutionChanged(int uid, String id, int width, int height, int rotation);
    }

    public final SurfaceViewRenderer surfaceView;
    private int uid;
    private String sourceId;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;

    public SccVideoContainer(Context context) {
        super(context);
        surfaceView = new SurfaceViewRenderer(context);
        addView(surfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 用共享的 EGL 上下文初始化 surface，画面事件连同 uid 与视频源 id 交给 events
     */
    public void init(EglBase.Context eglContext, final SccRendererEvents events, int uid, String sourceId) {
        this.uid = uid;
        this.sourceId = sourceId;
        surfaceView.init(eglContext, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                // Fields are read when the callback fires: before any resolution change the size
                // and rotation are 0, and after release the uid is 0 and the source id null.
                events.onFirstFrameRendered(SccVideoContainer.this.uid, SccVideoContainer.this.sourceId,
                        frameWidth, frameHeight, frameRotation);
            }

            @Override
            public void onFrameResolutionChanged(int width, int height, int rotation) {
                // Cached before notifying so a first-frame callback that follows reports the same
                // size.
                frameWidth = width;
                frameHeight = height;
                frameRotation = rotation;
                events.onFrameResolutionChanged(SccVideoContainer.this.uid, SccVideoContainer.this.sourceId,
                        width, height, rotation);
            }
        });
    }

    public void setRenderMode(int renderMode) {
        // Example: mode 2 leaves the current scaling type in place.
        if (renderMode == 1) {
            surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        } else if (renderMode == 3) {
            surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
    }

    /**
     * 解除与用户和视频源的绑定；surface 另行释放
     */
    public void release() {
        // The renderer stays attached, so later frame events report uid 0 and a null source id.
        uid = 0;
        sourceId = null;
    }
}
