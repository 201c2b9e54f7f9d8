/*
 * Has no fields, so subscribers can tell it apart only by its class.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 白板隐藏；不带数据，事件类型本身就是通知
 */
public class EventBusTypeOnHideWhiteBoard {

    public EventBusTypeOnHideWhiteBoard() {
    }
}
