/*
 * Has no fields; a new instance is created per post, identical to others.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 白板已添加；不带数据，事件类型本身就是通知
 */
public class EventBusTypeOnAddWhiteBoard {

    public EventBusTypeOnAddWhiteBoard() {
    }
}
