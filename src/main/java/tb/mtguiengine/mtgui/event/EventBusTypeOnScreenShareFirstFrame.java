/*
 * Has no fields; any two instances carry exactly the same information.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 共享屏幕收到第一帧画面；不带数据，事件类型本身就是通知
 */
public class EventBusTypeOnScreenShareFirstFrame {

    public EventBusTypeOnScreenShareFirstFrame() {
    }
}
