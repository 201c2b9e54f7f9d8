// Stand-in for the OpenIM Android SDK: a call invitation.
package io.openim.android.sdk.models;

public class SignalingInvitationInfo {
    private String inviterUserID;
    private java.util.List<String> inviteeUserIDList;
    private String customData;
    private String groupID;
    private String roomID;
    private int timeout;
    private String mediaType;
    private int platformID;
    private int sessionType;
    private long initiateTime;

    public String getInviterUserID() {
        return inviterUserID;
    }

    public void setInviterUserID(String inviterUserID) {
        this.inviterUserID = inviterUserID;
    }

    public java.util.List<String> getInviteeUserIDList() {
        return inviteeUserIDList;
    }

    public void setInviteeUserIDList(java.util.List<String> inviteeUserIDList) {
        this.inviteeUserIDList = inviteeUserIDList;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public int getPlatformID() {
        return platformID;
    }

    public void setPlatformID(int platformID) {
        this.platformID = platformID;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getInitiateTime() {
        return initiateTime;
    }

    public void setInitiateTime(long initiateTime) {
        this.initiateTime = initiateTime;
    }
}
