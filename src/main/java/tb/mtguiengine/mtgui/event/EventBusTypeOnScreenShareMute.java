/*
 * Carries only the sharer's uid, stored unchanged by the constructor.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 共享屏幕暂停，uid 为共享者
 */
public class EventBusTypeOnScreenShareMute {
    public int uid;

    public EventBusTypeOnScreenShareMute(int uid) {
        this.uid = uid;
    }
}
