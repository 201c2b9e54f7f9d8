// Stand-in for the OpenIM Android SDK: a revoked message.
package io.openim.android.sdk.models;

public class RevokedInfo {
    private String revokerID;
    private String clientMsgID;
    private long revokeTime;

    public String getRevokerID() {
        return revokerID;
    }

    public void setRevokerID(String revokerID) {
        this.revokerID = revokerID;
    }

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(long revokeTime) {
        this.revokeTime = revokeTime;
    }
}
