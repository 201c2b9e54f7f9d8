package tb.sccengine.scc.capture;

/**
 * 外部视频源（应用自己采集的画面），由屏幕共享或视频设备管理模块创建
 */
public interface ISccVideoExtCapturer {
}
