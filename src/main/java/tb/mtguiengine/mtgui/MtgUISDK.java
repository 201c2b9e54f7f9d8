/*
 * Abstract entry point of the UI SDK. The static initializer creates a single MtgUISDKImpl when
 * the class loads, and getInstance returns that same object on every call.
 */
package tb.mtguiengine.mtgui;

import android.content.Context;

public abstract class MtgUISDK {

    public abstract int setOption(int optionType, Object value);

    public abstract int initUISDK(Context context, String vrcLicense);

    public abstract int unInitUISDK();

    public abstract void setMeetingListener(IMtgUIMeetingListener listener);

    public abstract void setVideoEffectListener(IMtgUIVideoEffectListener listener);

    public abstract void changeLiveState(boolean live);

    public abstract void joinMeeting(String meetingConfig, String userName, String displayName, long meetingID, String meetingPwd, String option);

    public abstract int leaveMeeting();

    public abstract int closeMeeting();

    public abstract String version(Context context);

    /**
     * Set only in the static block and never reassigned, so all callers share one implementation
     * instance.
     */
    private static MtgUISDK mInstance;

    static {
        mInstance = new MtgUISDKImpl();  // 使用实现类实例化接口
    }

    public static MtgUISDK getInstance() {
        return mInstance;
    }
}
