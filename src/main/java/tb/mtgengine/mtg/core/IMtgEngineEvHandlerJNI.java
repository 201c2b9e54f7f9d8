/*
 * Declares callbacks that report meeting events: creating, joining, leaving and closing a meeting,
 * users entering and leaving, network quality, volume levels, chat and raw messages, device state,
 * and audio and video status for local and remote sources. Every method returns void, so an
 * implementer only receives notifications and sends nothing back through this interface. Results,
 * reasons, states and errors arrive as plain int or byte codes, and their meanings are not defined
 * here.
 */
package tb.mtgengine.mtg.core;

import tb.mtgengine.mtg.user.MtgUserExtData;

public interface IMtgEngineEvHandlerJNI {

	/**
	 * The meeting ID arrives here as a long, while onJoinMeeting receives it as a String.
	 */
	public void onCreateMeeting(long meetingID, int result);

	public void onJoinMeeting(int result, byte meetingType, String meetingID, String userName, byte role, int userID);

	public void onUserJoin(int userID, byte role, String userName, String email, byte meetingType, MtgUserExtData extData);

	public void onUserLeave(int userID, int reason);

	public void onDisconnect(int reason);

	public void onCloseMeeting(int reason);

	public void onLeaveMeeting(int reason);

	public void onNetworkQuality(int userID, int txQuality);

	public void onRecordVolumeIndication(int volume);

	public void onPlaybackVolumeIndication(int volume);

	public void onChat(int userID, String userName, int typeOfChat, String msg, String time, long messageID);

	public void onMessage(int userID, byte[] msgData, int size); // 收到与会成员的消息

	public void onMeetingFailover(int reason);

	public void onMeetingReady();

	public void onVideoDeviceStateChanged(String deviceName, int deviceState, int deviceType);

	public void onAudioDeviceStateChanged(String deviceName, int deviceState, int deviceType);

	public void onModifyVideoSourceName(int userID, String videoSourceID, String oldName, String newName);

	/**
	 * Reports several speakers in one call, as an array of user IDs.
	 */
	public void onActiveSpeaker(int[] userIDs);

	public void onRemoteVideoSourceIdChanged(int userID, String oldVideoSourceID, String newVideoSourceID);

	public void onLocalModifyVideoSourceName(String videoSourceID, String oldName, String newName);

	/**
	 * Carries a user ID along with the source ID, while onVideoSizeChanged names only a local
	 * source ID.
	 */
	public void onUserVideoSizeChanged(int userID, String videoSourceID, int videoWidth, int videoHeight, int rotation);

	public void onVideoSizeChanged(String localVideoSourceID, int videoWidth, int videoHeight, int rotation);

	public void onUserFirstVideoFrame(int userID, String videoSourceID, int videoWidth, int videoHeight, int rotation);

	public void onRemoteOpenAudioResult(int userID, int result);

	public void onRemoteAudioStatus(int userID, int audioStatus);

	public void onLocalAudioStatus(int audioStatus);

	public void onLocalOpenAudioResult(int result);

	public void onRemoteOpenVideoResult(int userID, String videoSourceID, int result);

	public void onRemoteVideoStatus(int userID, String videoSourceID, int videoStatus, int changeReason);

	public void onLocalVideoStatus(String videoSourceID, int videoStatus);

	public void onLocalOpenVideoResult(String videoSourceID, int result);

	public void onStartAudioError(int error);

	public void onStartVideoError(String videoSourceID, int error);

	public void onUserAudioVolumeIndication(int userID, int volume);

}
