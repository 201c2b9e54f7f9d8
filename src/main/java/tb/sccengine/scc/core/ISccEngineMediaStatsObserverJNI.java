package tb.sccengine.scc.core;

/**
 * native 引擎的媒体统计回调
 */
public interface ISccEngineMediaStatsObserverJNI {
}
