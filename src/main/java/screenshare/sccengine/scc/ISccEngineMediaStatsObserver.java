package screenshare.sccengine.scc;

/**
 * 媒体统计观察者，用 {@link SccEngine#setStatsObserver} 设置
 */
public interface ISccEngineMediaStatsObserver {
}
