/*
 * Ties a render view's surface lifecycle to the screen-share kit's native bridge: each surface
 * gets its own native render, bound to the view's uid and render mode.
 */
package screenshare.sccengine.scc;

import android.view.Surface;
import android.view.ViewGroup;

import tb.sccengine.scc.core.render.SccVideoRenderView;
import tb.sccengine.scc.core.render.Zoomer;

/**
 * 管理渲染信息中的 native 渲染句柄：开始播放时创建，窗口变化时重建（缩放复位），停止时释放并置 0
 */
final class RenderPlayListener implements SccVideoRenderView.IVideoRenderPlayListener {
    final ScreenShareKitImpl owner;
    final Zoomer zoomer;
    final ViewGroup canvasView;

    RenderPlayListener(ScreenShareKitImpl owner, Zoomer zoomer, ViewGroup canvasView) {
        this.owner = owner;
        this.zoomer = zoomer;
        this.canvasView = canvasView;
    }

    @Override
    public void IVideoPlayListener_OnMediaStartPlayVideo(Surface surface, SccVideoRenderView.SccRenderInfo renderInfo) {
        // The handle is kept in renderInfo so the update and stop callbacks can remove this same
        // canvas later.
        renderInfo.render = owner.bridge.createRender(surface);
        owner.bridge.addOrUpdateCanvas(renderInfo.render, renderInfo.uid, renderInfo.renderMode, "");
    }

    @Override
    public void IVideoPlayListener_OnMediaUpdateRenderWindow(Surface surface, SccVideoRenderView.SccRenderInfo renderInfo) {
        // The old render is removed before a new one is created for the new surface, so the bridge
        // does not keep a canvas bound to the previous surface.
        owner.bridge.removeCanvas(renderInfo.render);
        renderInfo.render = owner.bridge.createRender(surface);
        owner.bridge.addOrUpdateCanvas(renderInfo.render, renderInfo.uid, renderInfo.renderMode, "");
        // The scale is reset after the rebuild, so a zoom set on the old render does not carry
        // over.
        zoomer.resetScale();
    }

    @Override
    public void IVideoPlayListener_OnMediaStopPlayVideo(Surface surface, SccVideoRenderView.SccRenderInfo renderInfo) {
        owner.bridge.removeCanvas(renderInfo.render);
        // 0 marks that no native render is held for this view.
        renderInfo.render = 0;
    }
}
