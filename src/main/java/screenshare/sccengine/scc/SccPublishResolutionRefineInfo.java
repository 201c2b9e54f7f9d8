package screenshare.sccengine.scc;

/**
 * 发布分辨率的细化设置，作为 setOption(12) 的值交给引擎
 */
public class SccPublishResolutionRefineInfo {
}
