package tb.sccengine.scc.stream;

/**
 * 视频帧观察者，用 SccEngine.setVideoFrameObserver 设置
 */
public interface ISccVideoFrameObserver {

    /**
     * 引擎已摘下该观察者：释放它持有的帧数据
     */
    void clear();
}
