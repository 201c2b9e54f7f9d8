/*
 * Has no fields; the receiver recomputes the screenshot rule from current state.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 白板、共享或水印状态变了，会议页重新决定是否禁止截屏；不带数据，事件类型本身就是通知
 */
public class EventBusTypeOnUpdateScreenShotState {

    public EventBusTypeOnUpdateScreenShotState() {
    }
}
