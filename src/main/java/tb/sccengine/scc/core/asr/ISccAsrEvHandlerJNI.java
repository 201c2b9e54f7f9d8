package tb.sccengine.scc.core.asr;

/**
 * Speech recognition callbacks; implementations may be invoked off the main thread.
 */
public interface ISccAsrEvHandlerJNI {

    /**
     * Asr 状态更新回调
     *
     * @param state 状态
     * @param reason 错误码
     */
    void onAsrStateChanged(int state, int reason);

    /**
     * 识别结果回调。
     * @param result 识别结果字符串
     */
    void onAsrData(String result);
}
