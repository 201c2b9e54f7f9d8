package tb.mtguiengine.mtgui.module.base;

/**
 * 用户音视频状态监听
 */
public interface IMtgAVListener {


    /**
     * Remote video callbacks here identify a stream by user ID plus video source ID. The local
     * ones take only the source ID. Width and height give the size of that first frame, and
     * videoType is the same value passed to onRemoteVideoStatus.
     */
    void onUserFirstVideoFrame(int uid, String sourceID, int width, int height, int videoType);

    /**
     * 远端视频源ID变化回调
     *
     * @param uid 用户ID
     * @param videoSourceIdOld 变化前的videoSourceId
     * @param videoSourceId 变化后的videoSourceId
     */
    void onRemoteVideoSourceIdChanged(int uid,String videoSourceIdOld, String videoSourceId);

    /**
     * 远端视频状态通知 ，进行本地分发
     *
     * @param uid           用户ID
     * @param videoSourceID videoSourceID
     * @param status        视频状态
     * @param videoType     视频流类型
     */
    void onRemoteVideoStatus(int uid, String videoSourceID, int status, int videoType);

    /**
     * 本端视频状态通知 ，进行本地分发
     *
     * @param videoSourceID videoSourceID
     * @param status        视频状态
     */
    void onLocalVideoStatus(String videoSourceID, int status);

    /**
     * 用户麦克风状态回调 远端
     *
     * @param uid        用户ID
     * @param audioState 麦克风状态
     */
    void onRemoteAudioStatus(int uid, int audioState);

    /**
     * 本地麦克风状态事件回调
     *
     * @param audioState 麦克风状态
     */
    void onLocalAudioStatus(int audioState);

    /**
     * 本地说话音量回调
     */
    void onRecordVolumeIndication(int volume);

    /**
     * 用户说话音量回调
     */
    void onUserAudioVolumeIndication(int uid, int volume);
    /**
     * 远端视频名修改回调
     *
     * @param uid           用户ID
     * @param videoSourceID videoSourceID
     * @param oldName       oldName
     * @param newName       newName
     */
    void onModifyVideoSourceName(int uid, String videoSourceID, String oldName, String newName);

    /**
     * 本端视频名修改回调
     *
     * @param videoSourceID videoSourceID
     * @param oldName       oldName
     * @param newName       newName
     */
    void onLocalModifyVideoSourceName(String videoSourceID, String oldName, String newName);

}
