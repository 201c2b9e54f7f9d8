/*
 * Holds the sharer's uid and the share id as a long, so receivers can tell successive shares by
 * the same user apart.
 */
package tb.mtguiengine.mtgui.event;

/**
 * 用户开始共享屏幕，uid 为共享者，shareDataId 为这次共享的标识（开始时间）
 */
public class EventBusTypeOnScreenShareStart {
    public int uid;
    public long shareDataId;

    public EventBusTypeOnScreenShareStart(int uid, long shareDataId) {
        this.uid = uid;
        this.shareDataId = shareDataId;
    }
}
