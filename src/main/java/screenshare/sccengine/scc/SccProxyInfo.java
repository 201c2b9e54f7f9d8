package screenshare.sccengine.scc;

/**
 * 代理设置，作为 setOption(9) 的值交给引擎
 */
public class SccProxyInfo {
}
