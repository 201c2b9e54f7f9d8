package tb.sccengine.scc.core.live;

import tb.sccengine.scc.live.SccLiveTranscoding;

/**
 * Live transcoding and streaming callbacks. SccLiveEvHandlerJNIImpl forwards each one to
 * ISccLiveEvHandler on the main thread, so they may be invoked from any thread.
 */
public interface ISccLiveEvHandlerJNI {

    /**
     * 转码推流状态回调
     *
     * @param state 状态
     * @param reason 错误码
     */
    void onLiveStateChanged(int state, int reason);

    /**
     * 转码推流互动直播配置回调
     *
     * @param profileJson 配置 json
     */
    void onLiveProfile(String profileJson);

    /**
     * 转码推流互动直播布局方式回调
     *
     * @param layoutType 布局方式
     */
    void onLiveLayoutType(int layoutType);

    /**
     * 转码推流布局信息回调
     *
     * @param layoutListJson 布局信息 json
     */
    void onLiveLayoutInfo(String layoutListJson);

    /**
     * 转码推流水印配置回调
     *
     * @param uri 水印图片 uri
     * @param reason 错误码
     */
    void onLiveWatermark(String uri, int reason);

    /**
     * 转推流状态回调
     *
     * @param url 需要转推的流地址
     * @param state 状态
     * @param reason 错误码
     */
    void onLiveStreamingStateChanged(String url, int state, int reason);

    /**
     * 转码推流背景图配置回调
     *
     * @param url 背景图 url
     * @param reason 错误码
     */
    void onLiveBackgroundImage(String url, int reason);

    /**
     * 转码推流参数回调
     *
     * @param transcoding 请参考 {@link SccLiveTranscoding}
     */
    void onLiveTranscoding(SccLiveTranscoding transcoding);
}
