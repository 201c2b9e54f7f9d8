package tb.sccengine.scc.stream;

/**
 * 音频帧观察者，用 SccEngine.setAudioFrameObserver 设置
 */
public interface ISccAudioFrameObserver {

    /**
     * 引擎已摘下该观察者：释放它持有的音频数据
     */
    void release();
}
