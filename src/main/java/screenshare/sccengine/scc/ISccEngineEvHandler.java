/*
 * Every event method has an empty default body, so a subclass overrides only the callbacks it
 * needs and the other events are dropped.
 */
package screenshare.sccengine.scc;

/**
 * SCC 引擎事件回调，用 {@link SccEngine#setEngineHandler(ISccEngineEvHandler)} 设置，都在主线程调用。
 * 只需重写关心的事件
 */
public abstract class ISccEngineEvHandler {

    /**
     * 加入房间的结果
     *
     * @param roomId 房间的数字 id
     * @param uid    本地用户在房间内的 uid
     * @param result 0 成功，其他为错误码
     */
    public void onJoinRoom(long roomId, int uid, int result) {
    }

    /**
     * 已离开房间
     */
    public void onLeaveRoom(int result) {
    }

    /**
     * 与房间的连接断开
     */
    public void onDisconnect(int reason) {
    }

    /**
     * 房间内已有的成员与流都已通知完毕
     */
    public void onRoomReady() {
    }

    /**
     * A remote user entered the room and is identified both by the numeric uid used in the other
     * callbacks and by the userId string.
     */
    public void onUserJoin(int uid, String userId, String extraInfo) {
    }

    /**
     * The remote user with this uid left; reason carries the cause.
     */
    public void onUserLeave(int uid, int reason) {
    }

    /**
     * 远端用户开始发布音频，订阅后才能听到
     */
    public void onUserAudioStart(int uid) {
    }

    /**
     * 远端用户开始发布视频，sourceId 为其摄像头 id
     */
    public void onUserVideoStart(int uid, String sourceId) {
    }

    /**
     * Pairs with onUserVideoStart for the same uid and sourceId.
     */
    public void onUserVideoStop(int uid, String sourceId) {
    }

    /**
     * 本地视频首帧已显示
     */
    public void onFirstVideoFrame(String sourceId, int width, int height, int rotation) {
    }

    /**
     * 远端视频首帧已显示
     */
    public void onUserFirstVideoFrame(int uid, String sourceId, int width, int height, int rotation) {
    }

    /**
     * Local counterpart of onUserVideoSizeChanged, with rotation given alongside the new width and
     * height.
     */
    public void onVideoSizeChanged(String sourceId, int width, int height, int rotation) {
    }

    public void onUserVideoSizeChanged(int uid, String sourceId, int width, int height, int rotation) {
    }
}
