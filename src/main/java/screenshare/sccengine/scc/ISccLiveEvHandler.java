/*
 * Event callbacks of SccLiveKit for transcoded live streaming; each method has an empty default,
 * so apps override only what they handle.
 */
package screenshare.sccengine.scc;

import tb.sccengine.scc.live.SccLiveTranscoding;

/**
 * 转码推流（直播）事件回调，都在主线程调用
 */
public abstract class ISccLiveEvHandler {

    /**
     * state and reason describe the live session as a whole, while onLiveStreamingStateChanged
     * reports each URL separately.
     */
    public void onLiveStateChanged(int state, int reason) {
    }

    public void onLiveProfile(String profileJson) {
    }

    public void onLiveLayoutType(int layoutType) {
    }

    public void onLiveLayoutInfo(String layoutListJson) {
    }

    public void onLiveWatermark(String uri, int reason) {
    }

    /**
     * 推流地址的状态：1 推流中，0 已停止；reason 为错误码
     */
    public void onLiveStreamingStateChanged(String url, int state, int reason) {
    }

    public void onLiveBackgroundImage(String url, int reason) {
    }

    public void onLiveTranscoding(SccLiveTranscoding transcoding) {
    }
}
