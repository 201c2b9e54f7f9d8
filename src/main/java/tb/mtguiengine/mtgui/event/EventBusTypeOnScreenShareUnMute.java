/*
 * Carries only the sharer's uid, stored unchanged by the constructor.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 共享屏幕恢复，uid 为共享者
 */
public class EventBusTypeOnScreenShareUnMute {
    public int uid;

    public EventBusTypeOnScreenShareUnMute(int uid) {
        this.uid = uid;
    }
}
