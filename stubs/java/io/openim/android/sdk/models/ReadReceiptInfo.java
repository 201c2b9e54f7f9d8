// Stand-in for the OpenIM Android SDK: a read receipt.
package io.openim.android.sdk.models;

public class ReadReceiptInfo {
    private String userID;
    private String groupID;
    private java.util.List<String> msgIDList;
    private long readTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public java.util.List<String> getMsgIDList() {
        return msgIDList;
    }

    public void setMsgIDList(java.util.List<String> msgIDList) {
        this.msgIDList = msgIDList;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
