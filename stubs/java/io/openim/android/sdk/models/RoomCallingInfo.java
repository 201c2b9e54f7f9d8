// Stand-in for the OpenIM Android SDK: a group call in progress and who is in it.
package io.openim.android.sdk.models;

public class RoomCallingInfo {
    private String groupID;
    private String roomID;
    private SignalingInvitationInfo invitation;
    private java.util.List<Participant> participant;
    private String token;
    private String liveURL;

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

    public SignalingInvitationInfo getInvitation() {
        return invitation;
    }

    public void setInvitation(SignalingInvitationInfo invitation) {
        this.invitation = invitation;
    }

    public java.util.List<Participant> getParticipant() {
        return participant;
    }

    public void setParticipant(java.util.List<Participant> participant) {
        this.participant = participant;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLiveURL() {
        return liveURL;
    }

    public void setLiveURL(String liveURL) {
        this.liveURL = liveURL;
    }
}
