/*
 * Carries only the sharer's uid, stored unchanged by the constructor.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 用户停止共享屏幕，uid 为共享者
 */
public class EventBusTypeOnScreenShareStop {
    public int uid;

    public EventBusTypeOnScreenShareStop(int uid) {
        this.uid = uid;
    }
}
