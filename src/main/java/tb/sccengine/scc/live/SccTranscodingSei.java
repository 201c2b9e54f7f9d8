package tb.sccengine.scc.live;

/**
 * 转码推流中插入的 SEI 信息
 */
public class SccTranscodingSei {
    public String sei;
    /**
     * 插入方式，默认 1
     */
    public int insertMode = 1;
    /**
     * 重复次数，-1 为一直重复
     */
    public int repeatTimes = -1;
}
