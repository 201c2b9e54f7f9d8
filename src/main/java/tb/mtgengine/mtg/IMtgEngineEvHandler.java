package tb.mtgengine.mtg;

import tb.mtgengine.mtg.user.MtgUserExtData;

/**
 * Interface describing MTG SDK backend event notifications.
 */
public abstract class IMtgEngineEvHandler {

    /**
     * Callback for creating a meeting.
     *
     * @param meetingId (result==0) Return to the created meeting ID, otherwise return 0.
     * @param result    Result error code value. 0 means success, other than 0 means failure.
     */
    public void onCreateMeeting(long meetingId, int result) {
    }

    /**
     * Callback for meeting access.
     *
     * @param uid           User ID.
     * @param userRole      User role.
     * @param name          User name.
     * @param meetingId     Meeting ID.
     * @param repeatEnter   1: repeat user; 0: not repeat user.
     * @param result        0: success; other: failure.
     */
    public void onJoinMeeting(int uid, byte userRole, String name, String meetingId, byte repeatEnter, int result) {
    }

    /**
     * Callback when leaving the meeting.
     *
     * @param reason  Reasons for leaving the meeting.
     */
    public void onLeaveMeeting(int reason) {
    }

    /**
     * User join callback.
     *
     * @param uid         User ID.
     * @param userRole    User role.
     * @param name        User name.
     * @param meetingId   Meeting ID.
     * @param repeatEnter 1: repeat user; 0: not repeat user.
     * @param extData     User extra information. See {@link MtgUserExtData}.
     */
    public void onUserJoin(int uid, byte userRole, String name, String meetingId, byte repeatEnter, MtgUserExtData extData) {
    }

    /**
     * User leave callback.
     *
     * @param uid    User ID.
     * @param userOnlineOfflineStatus  User Online Off line status.
     */
    public void onUserLeave(int uid, int userOnlineOfflineStatus) {
    }

    /**
     * Callback for meeting ready.
     */
    public void onMeetingReady() {
    }

    /**
     * Network quality status callback.
     *
     * @param uid     User ID.
     * @param quality Network quality status value.
     */
    public void onNetworkQuality(int uid, int quality) {
    }

    /**
     * Callback when starting the audio device fails.
     *
     * @param err  Error value.
     */
    public void onStartAudioError(int err) {
    }

    /**
     * Callback when starting the video device fails.
     *
     * @param videoSourceId Video device ID.
     * @param err           Error value.
     */
    public void onStartVideoError(String videoSourceId, int err) {
    }

    /**
     * Local user opens audio API execution result.
     *
     * @param err Error value.
     */
    public void onLocalOpenAudioResult(int err) {
    }

    /**
     * Remote user opens the audio API received by the remote user execution result callback.
     *
     * @param uid User ID of remote user.
     * @param err Error value.
     */
    public void onRemoteOpenAudioResult(int uid, int err) {
    }

    /**
     * Playback signal strength.
     *
     * @param volume Playback signal strength.
     */
    public void onPlaybackVolumeIndication(int volume) {
    }

    /**
     * Recording signal strength of the local microphone.
     *
     * @param volume Recording signal strength.
     */
    public void onRecordVolumeIndication(int volume) {
    }

    /**
     *  Get the volume of who is speaking.
     *
     * @param uid      User ID.
     * @param powerVal Sound power value.
     */
    public void onUserAudioVolumeIndication(int uid, int powerVal) {
    }

    /**
     * The current audio device status.
     *
     * @param deviceId   Device ID.
     * @param deviceType Device type.
     * @param deviceState   Device change status.
     */
    public void onAudioDeviceStateChanged(String deviceId, int deviceType, int deviceState) {
    }

    /**
     * The current video device status.
     *
     * @param videoSourceId Video device ID.
     * @param videoDeviceType Video device type.
     * @param videoDeviceState   Video device change status.
     */
    public void onVideoDeviceStateChanged(String videoSourceId, int videoDeviceType, int videoDeviceState) {
    }

    /**
     * Local user opens video API execution result.
     *
     * @param videoSourceId Video device ID.
     * @param err        Error value.
     */
    public void onLocalOpenVideoResult(String videoSourceId, int err) {
    }

    /**
     *  Remote user opens the video API received by the remote user execution result callback.
     *
     * @param uid User ID of remote user.
     * @param videoSourceId Video effective ID.
     * @param err Error value.
     */
    public void onRemoteOpenVideoResult(int uid, String videoSourceId, int err) {
    }

    /**
     * Callback for modifying video source name.
     *
     * @param uid           User ID.
     * @param videoSourceId Video device ID.
     * @param vsName        Video source name.
     */
    public void onModifyVideoSourceName(int uid, String videoSourceId, String vsName, String err) {
    }

    /**
     * Video source name modification callback.
     *
     * @param videoSourceId Video device ID.
     * @param vsNameOld     old Video source name.
     * @param vsNameNew     new Video source name.
     */
    public void onLocalModifyVideoSourceName(String videoSourceId, String vsNameOld, String vsNameNew) {
    }

    /**
     * Audio return value.
     *
     * @param audioOnOff   0: Audio off; 1: Audio on.
     */
    public void onLocalAudioStatus(int audioOnOff) {
    }

    /**
     * audio return value notification of others.
     *
     * @param uid           User ID.
     * @param audioOnOff    0: Audio off; 1: Audio on.
     */
    public void onRemoteAudioStatus(int uid, int audioOnOff) {
    }

    /**
     * Local video status notification.
     *
     * @param videoSourceId Video source ID.
     * @param videoOnOff    0: Video off; 1: Video on.
     */
    public void onLocalVideoStatus(String videoSourceId, int videoOnOff) {
    }

    /**
     * The notification on whether the remote user starts or stops to send video streams.
     *
     * @param uid       User ID of remote user.
     * @param videoSourceId Video source ID.
     * @param state     Remote video status.
     * @param reason    Reason for remote video status change.
     */
    public void onRemoteVideoStatus(int uid, String videoSourceId, int state, int reason) {
    }

    /**
     * Callback when a remote user's video source ID changes.
     *
     * @param uid                User ID of remote user.
     * @param oldVideoSourceId   Old video source ID.
     * @param newVideoSourceId   New video source ID.
     */
    public void onRemoteVideoSourceIdChanged(int uid, String oldVideoSourceId, String newVideoSourceId) {
    }

    /**
     * Callback for dropping the line.
     */
    public void onDisconnect(int err) {
    }

    /**
     * Callback for ending the meeting.
     */
    public void onCloseMeeting(int hostUid) {
    }

    /**
     * The callback of calling the failover API.
     *
     * @param err      Failover callback result.
     */
    public void onMeetingFailover(int err) {
    }

    /**
     * Message callback.
     *
     * @param uid The user ID.
     * @param message Message data.
     * @param size Message data length.
     */
    public void onMessage(int uid, byte[] message, int size) {
    }

    /**
     * Chat message callback.
     *
     * @param uid         Sender user ID.
     * @param displayName Sender display name.
     * @param chatType    Chat type.
     * @param message     Chat message.
     * @param extra       Extra data.
     * @param timestamp   Message timestamp.
     */
    public void onChat(int uid, String displayName, int chatType, String message, String extra, long timestamp) {
    }

    /**
     * First frame display callback.
     *
     * @param videoSourceId Video source ID.
     * @param width Video stream width (pixel value).
     * @param height  Video stream height (pixel value).
     * @param elapsed Elapsed time until the first frame is displayed (ms).
     */
    public void onFirstVideoFrame(String videoSourceId, int width, int height, int elapsed) {
    }

    /**
     * User first frame display callback.
     *
     * @param userId User id.
     * @param videoSourceId Video source ID.
     * @param width Video stream width (pixel value).
     * @param height  Video stream height (pixel value).
     * @param videoSourceIndex Video device initialization sequence number.
     */
    public void onUserFirstVideoFrame(int userId, String videoSourceId, int width, int height, int videoSourceIndex) {
    }

    /**
     * Video size or rotation information changes callback.
     *
     * @param videoSourceId Video device ID.
     * @param width width maximum value.
     * @param height height maximum value.
     * @param rotation rotation information.
     */
    public void onVideoSizeChanged(String videoSourceId, int width, int height, int rotation) {
    }

    /**
     * User video size or rotation information changes callback.
     *
     * @param userId User id.
     * @param videoSourceId Video device ID.
     * @param width width maximum value.
     * @param height height maximum value.
     * @param rotation rotation information.
     */
    public void onUserVideoSizeChanged(int userId, String videoSourceId, int width, int height, int rotation) {
    }

    /**
     *  Dominant speaker.
     *
     * @param uids Uid collection of the remote user.
     */
    public void onActiveSpeaker(int[] uids) {
    }
}
