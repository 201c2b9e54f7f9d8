// Stand-in for the OpenIM Android SDK: a group.
package io.openim.android.sdk.models;

public class GroupInfo {
    private String groupID;
    private String groupName;
    private String notification;
    private String introduction;
    private String faceURL;
    private String ownerUserID;
    private long createTime;
    private int memberCount;
    private int status;
    private String creatorUserID;
    private int groupType;
    private String ex;
    private int needVerification;
    private int lookMemberInfo;
    private int applyMemberFriend;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getOwnerUserID() {
        return ownerUserID;
    }

    public void setOwnerUserID(String ownerUserID) {
        this.ownerUserID = ownerUserID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatorUserID() {
        return creatorUserID;
    }

    public void setCreatorUserID(String creatorUserID) {
        this.creatorUserID = creatorUserID;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getEx() {
        return ex;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public int getNeedVerification() {
        return needVerification;
    }

    public void setNeedVerification(int needVerification) {
        this.needVerification = needVerification;
    }

    public int getLookMemberInfo() {
        return lookMemberInfo;
    }

    public void setLookMemberInfo(int lookMemberInfo) {
        this.lookMemberInfo = lookMemberInfo;
    }

    public int getApplyMemberFriend() {
        return applyMemberFriend;
    }

    public void setApplyMemberFriend(int applyMemberFriend) {
        this.applyMemberFriend = applyMemberFriend;
    }
}
