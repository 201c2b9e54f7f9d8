/*
 * Native code calls these methods on an implementation; only onPageData and onRefresh have bodies,
 * both empty, so an implementation must supply the other five plus whatever AnnotationListener
 * leaves abstract.
 */
package tb.sccengine.scc.screen;

import tb.sccengine.scc.stroke.AnnotationListener;

/**
 * 屏幕共享模块自己要处理的 native 事件：共享画面的尺寸与旋转（用于缩放）、标注的开始、
 * 标注页背景图和资源释放；笔迹事件见 {@link AnnotationListener}。
 * 屏幕共享没有页数据与刷新事件，这两项默认不处理
 */
public interface VideoFrameListener extends AnnotationListener {

    void onVideoSizeChanged(int width, int height);

    void onVideoFrameChanged(int width, int height, int rotation);

    void onStartAnnotation(int from, long antId);

    void onBackgroundImage(long antId, long pageId, String url);

    void onReleased();

    @Override
    default void onPageData(long pageID, long dataType, String data) {
    }

    @Override
    default void onRefresh() {
    }
}
