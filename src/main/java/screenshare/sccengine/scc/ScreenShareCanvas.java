/*
 * Plain holder with no behavior; uid is the user whose share the canvas shows.
 */
package screenshare.sccengine.scc;

import android.view.ViewGroup;

import tb.sccengine.scc.core.render.SccVideoRenderView;

/**
 * 显示某个用户共享画面的画布：应用的容器与放进去的渲染视图
 */
final class ScreenShareCanvas {
    ViewGroup parent;
    SccVideoRenderView renderView;
    int uid;
}
