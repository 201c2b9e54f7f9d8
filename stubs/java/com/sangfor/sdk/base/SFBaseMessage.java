// Stand-in for the Sangfor VPN SDK's SFBaseMessage: the error code and text that come with an auth or logout result.
package com.sangfor.sdk.base;

public class SFBaseMessage {

    public final int mErrCode;
    public final String mErrStr;

    public SFBaseMessage(int errCode, String errStr) {
        this.mErrCode = errCode;
        this.mErrStr = errStr;
    }

    @Override
    public String toString() {
        return "SFBaseMessage{code=" + mErrCode + ", msg=" + mErrStr + "}";
    }
}
