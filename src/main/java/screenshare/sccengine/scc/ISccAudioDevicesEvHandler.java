package screenshare.sccengine.scc;

/**
 * 音频路由事件。路由值：0 有线耳机，1 听筒，2 无麦克风的耳机，3 扬声器，5 蓝牙耳机
 */
public interface ISccAudioDevicesEvHandler {

    void onAudioRoutingChanged(int routing);

    /**
     * 路由失败，如 503 蓝牙 SCO 连接超时
     */
    void onAudioRoutingError(int error);
}
