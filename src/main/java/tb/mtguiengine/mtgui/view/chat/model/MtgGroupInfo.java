/*
 * Mutable holder of group session settings and timing, kept as public int flags, durations and
 * long timestamps; clear() resets all eleven fields, and the no-argument constructor relies on it.
 */
package tb.mtguiengine.mtgui.view.chat.model;

/**
 * 将音视频的 MtgGroupInfo 请到此类文件
 */
public class MtgGroupInfo {
    public int bRoomsOpening; //期否允许主持人(自己)打开房间
    public int bAutoRoom; //期否自动分配房间
    public int bToMain; //剩否自动返回主会场
    public int bNotifyBeforeClose; //期否在关闭分组前发送通知
    public int meetingDuration; //分组时长
    public int countDown; //倒计时时长
    public long openTimestamp; //房间预约打开时间
    public long closeTimestamp; //房间预约关闭时间
    public long imHost;
    public int roomLastNum; //主会场剩余人数
    public long from;          //自己的im id

    public MtgGroupInfo() { clear(); }

    /**
     * Sets only three fields; the rest keep Java defaults, so from is 0 here rather than the -1
     * that clear() gives.
     */
    public MtgGroupInfo(int returnToMainSession, long roomsAvailableTime, int _bRoomsOpening) {
        bRoomsOpening = _bRoomsOpening;
        bToMain = returnToMainSession;
        openTimestamp = roomsAvailableTime;
    }

    public void clear() {
        // from alone is reset to -1, not 0.
        from = -1;
        bRoomsOpening = 0;
        bAutoRoom = 0;
        bToMain = 0;
        bNotifyBeforeClose = 0;
        meetingDuration = 0;
        countDown = 0;
        openTimestamp = 0;
        closeTimestamp = 0;
        imHost = 0;
        roomLastNum = 0;
    }
}
