/*
 * Carries the long id of the user named in a quit notice.
 */
package tb.mtguiengine.mtgui.view.chat.model;

/**
 * 用户退群通知（GroupUserQuitNotice）的内容
 */
public class MtgWaitingRoomUserQuit {
    private long uid;

    public long getUid() {
        return uid;
    }
}
