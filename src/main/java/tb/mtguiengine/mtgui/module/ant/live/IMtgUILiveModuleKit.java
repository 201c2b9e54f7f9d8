/*
 * Defines how a caller subscribes to live-streaming button state (visible, enabled) and to start,
 * stop and error events reported as an int code.
 */
package tb.mtguiengine.mtgui.module.ant.live;

public interface IMtgUILiveModuleKit {
    /**
     * 开启监听直播请求返回
     */
    void notifyCreateLiveBtnStatus(IMtgUICreateLiveBtnStatusListener listener);

    /**
     * 直播按钮状态及直播事件回调
     */
    interface IMtgUICreateLiveBtnStatusListener {
        /**
         * 直播按钮UI状态
         */
        void onLiveBtnStatus(boolean isShow, boolean enable);

        void onLiveStart();

        void onLiveStop();

        /**
         * 直播开始或者停止的错误相关事件
         */
        void onErrorTip(int errCode);
    }
}
