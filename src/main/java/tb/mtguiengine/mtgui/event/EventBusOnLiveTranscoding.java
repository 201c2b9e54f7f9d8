/*
 * Has no fields, so any instance is interchangeable; subscribers match by class.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 直播合流布局需要更新；不带数据，事件类型本身就是通知
 */
public class EventBusOnLiveTranscoding {

    public EventBusOnLiveTranscoding() {
    }
}
