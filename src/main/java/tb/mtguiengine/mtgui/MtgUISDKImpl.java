/*
 * Implements the SDK by owning three modules (main engine, waiting room and meeting chat) and
 * forwarding calls to them. initUISDK must run first: it requires an Application context, creates
 * any missing modules, and initializes chat before passing it to the other two. joinMeeting does
 * not join directly; it starts the meeting activity with the parameters packed into a bundle.
 * unInitUISDK tears the modules down and nulls them, so calls that reach the main module throw
 * IllegalStateException until initUISDK runs again.
 */
package tb.mtguiengine.mtgui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tb.mtguiengine.mtgui.activity.MtgUIMeetingActivity;
import tb.mtguiengine.mtgui.module.IMtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.IMtgWaitingRoomModule;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.MtgWaitingRoomModule;
import tb.mtguiengine.mtgui.view.chat.IMtgMeetingChatModuleKit;
import tb.mtguiengine.mtgui.view.chat.MtgMeetingChatModuleImpl;

public class MtgUISDKImpl extends MtgUISDK {
    private boolean mbIsInit;
    private Context mContext;
    private IMtgUIEngineMainModule mEngineMainModule;
    private IMtgWaitingRoomModule mEngineWaitingRoomModule;
    private IMtgMeetingChatModuleKit mMeetingChatModule;

    @Override
    public int initUISDK(Context context, String mtgConfig) {
        // A second init while already initialized returns 8 and leaves the modules and the stored
        // context untouched.
        if (mbIsInit) {
            return 8;
        }
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        // Only an Application instance passes; an Activity context throws here even though it is
        // non-null.
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException("initUISDK ,context should use ApplicationContext");
        }
        // Each module is built only when null, so after unInitUISDK has cleared them a new init
        // creates fresh instances.
        if (mEngineMainModule == null) {
            mEngineMainModule = new MtgUIEngineMainModule();
        }

        if (mEngineWaitingRoomModule == null) {
            mEngineWaitingRoomModule = new MtgWaitingRoomModule();
        }
        if (mMeetingChatModule == null) {
            mMeetingChatModule = new MtgMeetingChatModuleImpl();
        }
        mbIsInit = true;
        mContext = context;
        // Chat is initialized first because the waiting room and main modules are both handed it;
        // the main module's return value becomes the result of initUISDK.
        mMeetingChatModule.initialize(mContext, mtgConfig);
        mEngineWaitingRoomModule.initialize(mContext, mMeetingChatModule);
        return mEngineMainModule.initialize(mContext, mtgConfig, mMeetingChatModule);
    }

    @Override
    public int unInitUISDK() {
        // Returns 6 when not initialized, so a repeated uninit does nothing.
        if (!mbIsInit) {
            return 6;
        }
        // Modules are shut down in the order main, waiting room, chat; the chat module that the
        // other two received goes last.
        mbIsInit = false;
        mEngineMainModule.unInitialize();
        mEngineMainModule = null;
        mEngineWaitingRoomModule.unInitialize();
        mEngineWaitingRoomModule = null;
        mMeetingChatModule.unInitialize();
        mMeetingChatModule = null;
        return 0;
    }

    @Override
    public void joinMeeting(String meetingConfig, String userName, String displayName, long meetingID, String meetingPwd, String option) {
        // Throws both before init and after unInitUISDK, since both leave the main module null.
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must initUISDK first");
        }
        // If a conference is already in progress the call is silently ignored and no activity
        // starts.
        if (mEngineMainModule.isInConf()) {
            return;
        }
        Intent myIntent = new Intent(mContext, MtgUIMeetingActivity.class);
        // Android requires this flag to start an activity from a non-Activity context, and
        // mContext is always an Application.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // These bundle keys are plain strings, so the receiving side must read them back with
        // exactly the same names.
        bundle.putBoolean("joinConf", true);
        bundle.putString("meetingConfig", meetingConfig);
        bundle.putString("userName", userName);
        bundle.putString("displayName", displayName);
        bundle.putLong("meetingID", meetingID);
        bundle.putString("meetingPwd", meetingPwd);
        bundle.putString("option", option);
        myIntent.putExtras(bundle);
        mContext.startActivity(myIntent);
    }

    @Override
    public int leaveMeeting() {
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must initUISDK first");
        }
        return mEngineMainModule.leaveMeeting();
    }


    @Override
    public int closeMeeting() {
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must initUISDK first");
        }
        return mEngineMainModule.closeMeeting();

    }

    @Override
    public int setOption(int option, Object val) {
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must createUISDK first");
        }
        if (mContext == null) {
            throw new IllegalStateException("You must initUISDK first");
        }
        return mEngineMainModule.setOption(option, val);
    }

    @Override
    public void setMeetingListener(IMtgUIMeetingListener listener) {
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must createUISDK first");
        }
        mEngineMainModule.setMeetingListener(listener);
        // No separate null check is needed on the waiting room module because init and uninit set
        // and clear it together with the main module; the same listener receives events from both.
        mEngineWaitingRoomModule.setMeetingListener(listener);
    }

    @Override
    public void setVideoEffectListener(IMtgUIVideoEffectListener listener) {
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must createUISDK first");
        }
        mEngineMainModule.setVideoEffectListener(listener);
    }

    @Override
    public void changeLiveState(boolean liveOn) {
        if (mEngineMainModule == null) {
            throw new IllegalStateException("You must createUISDK first");
        }
        mEngineMainModule.changeLiveState(liveOn);
    }

    /**
     * Returns null before init and after unInitUISDK.
     */
    public IMtgUIEngineMainModule getEngineMainModule() {
        return mEngineMainModule;
    }

    public IMtgWaitingRoomModule getEngineWaitingRoomModule() {
        return mEngineWaitingRoomModule;
    }

    public IMtgMeetingChatModuleKit getMtgMeetingChatModule() {
        return mMeetingChatModule;
    }

    @Override
    public String version(Context context) {
        // Returns a fixed string that matches BuildConfig.VERSION_NAME; the context argument is
        // not used.
        return "7.4.1.250702.8cf14fee";
    }

}
