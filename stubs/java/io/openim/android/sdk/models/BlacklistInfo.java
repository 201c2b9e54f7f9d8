// Stand-in for the OpenIM Android SDK: a blocked user.
package io.openim.android.sdk.models;

/**
 * Holds only the owner, the blocked user and a nickname; the SDK class also carries further
 * profile fields such as faceURL.
 */
public class BlacklistInfo {
    private String ownerUserID;
    private String blockUserID;
    private String nickname;

    public String getOwnerUserID() {
        return ownerUserID;
    }

    public void setOwnerUserID(String ownerUserID) {
        this.ownerUserID = ownerUserID;
    }

    public String getBlockUserID() {
        return blockUserID;
    }

    public void setBlockUserID(String blockUserID) {
        this.blockUserID = blockUserID;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
