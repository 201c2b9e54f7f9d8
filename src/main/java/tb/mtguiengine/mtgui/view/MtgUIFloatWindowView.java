/*
 * Builds the floating window shown during a meeting: a duration clock, an audio toggle, a
 * back-to-app button and a stop-screen-share button. Clicks are registered through
 * MtgFloatWindowManager. onMeetingReady computes the server-to-local clock offset and the
 * meeting's open time, then starts a handler that redraws the duration every second. onDisconnect
 * and unInitModule remove the pending tick to stop it. setUserInfo must be called before an audio
 * click or refreshAudioStatus, since both read mUserInfo.
 */
package tb.mtguiengine.mtgui.view;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tb.mtgengine.mtg.MtgControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.floatWindow.MtgFloatWindowManager;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.module.floatWindow.view.MtgInterceptFrameLayout;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.MtgPermissionUtil;
import tb.mtguiengine.mtgui.utils.MtgUIUserStatusModule;

public class MtgUIFloatWindowView {
    /**
     * Message code and 1000 ms delay for the once-per-second duration tick.
     */
    protected static final int MEETING_START_TIME_MESSAGE_WHAT = 0;
    protected static final int MEETING_START_TIME_MESSAGE_DELAY = 1000;
    private MtgFloatWindowListener mFloatWindowListener;
    public interface MtgFloatWindowListener {
        void onStopScreenShare();
    }
    private ViewGroup mFloatView;

    private View mLlScreenShare;
    private View mBtnScreenShare;
    private View mLlAudio;
    private View mLlBackApp;

    private View mTvBackApp;

    private View mTvAudio;
    private Context mContext;

    private Handler mHandlerTimeShow;
    /**
     * Server time minus local time, in seconds, so local time plus this offset approximates server
     * time.
     */
    private long mTimeDiff;
    private long mOpenTimestamp;//主会openTimestamp
    private boolean mIsMeetingReady;
    private TextView mTvTime;
    private TextView mTvAudioStatus;
    private MtgUIUser mUserInfo;

    public MtgUIFloatWindowView(Context context) {
        super();

        // Each tick reposts itself even while the meeting is not ready, so the chain runs until
        // its message is removed.
        mHandlerTimeShow = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mIsMeetingReady) {
                    // Example: local 1000 s, offset 5, open 900 gives 105 s, shown as "01:45".
                    long seconds = (System.currentTimeMillis() / 1000) + mTimeDiff - mOpenTimestamp;
                    mTvTime.setText(_formatTime(seconds));
                }
                mHandlerTimeShow.sendEmptyMessageDelayed(MEETING_START_TIME_MESSAGE_WHAT, MEETING_START_TIME_MESSAGE_DELAY);
            }
        };
        this.mContext = context;
        initFloatView();
    }

    public void setFloatWindowListener(MtgFloatWindowListener floatWindowListener) {
        mFloatWindowListener = floatWindowListener;
    }

    public View getContentView() {
        return mFloatView;
    }

    public void initFloatView() {
        // Inflated without a parent; the cast requires the layout's root to be a LinearLayout.
        mFloatView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_float_window, null, false);
        mLlScreenShare = mFloatView.findViewById(R.id.ll_screen_share);
        mBtnScreenShare = mFloatView.findViewById(R.id.tv_screen_share);
        mLlAudio = mFloatView.findViewById(R.id.ll_audio);
        mLlBackApp = mFloatView.findViewById(R.id.ll_back_app);
        mTvAudio = mFloatView.findViewById(R.id.tv_audio);
        mTvBackApp = mFloatView.findViewById(R.id.tv_back_app);
        mTvTime = mFloatView.findViewById(R.id.tv_meeting_time);
        mTvAudioStatus = mFloatView.findViewById(R.id.tv_audio_status);

        MtgFloatWindowManager.getInstance().addOnClickListener(mLlBackApp, new MtgInterceptFrameLayout.OnClickListener() {
            @Override
            public void onClick() {
                MtgFloatWindowManager.getInstance().intentToApp();
            }
        });
        MtgFloatWindowManager.getInstance().addOnClickListener(mLlAudio, new MtgInterceptFrameLayout.OnClickListener() {
            @Override
            public void onClick() {
                // Without audio permission the click opens the app, except while this user is
                // sharing the screen, when it does nothing.
                if (!mUserInfo.hasPermissionAudio()) {
                    if (!MtgEngineMgr.getInstance().isSelfStartScreener()) {
                        MtgFloatWindowManager.getInstance().intentToApp();
                    }
                } else {
                    // Toggles audio only when a device exists and no permission request is
                    // pending; otherwise the app is opened.
                    if (mUserInfo.hasAudioDevice() && !mUserInfo.hasReqPermissionAudio()) {
                        if (MtgEngineMgr.getInstance().selfUserInfo().isAudioEnabled()) {
                            MtgEngineMgr.getInstance().doCloseAudio();
                        } else {
                            //检查录音权限
                            boolean record_permission = MtgPermissionUtil.getInstance().checkIsPermissionGratned(mContext, Manifest.permission.RECORD_AUDIO);
                            if (record_permission) {
                                MtgEngineMgr.getInstance().doOpenAudio();
                            } else {
                                // Without RECORD_AUDIO granted, audio is not opened here; the flag
                                // is raised and control passes to the app instead.
                                TBVideoFloatUtils.getInstance().isShowAudioPermissionRequest = true;
                                MtgFloatWindowManager.getInstance().intentToApp();
                            }
                        }
                    } else {
                        MtgFloatWindowManager.getInstance().intentToApp();
                    }
                }
            }
        });

        MtgFloatWindowManager.getInstance().addOnClickListener(mLlScreenShare, new MtgInterceptFrameLayout.OnClickListener() {
            @Override
            public void onClick() {
                if (mFloatWindowListener != null) {
                    mFloatWindowListener.onStopScreenShare();
                }
            }
        });
        // A click anywhere else on the window returns to the app.
        MtgFloatWindowManager.getInstance().addOnClickListener(mFloatView, new MtgInterceptFrameLayout.OnClickListener() {
            @Override
            public void onClick() {
                MtgFloatWindowManager.getInstance().intentToApp();
            }
        });
    }

    /**
     * Back-to-app and stop-sharing take turns: exactly one of the two is visible.
     */
    public void setScreenShareStatus(boolean isScreenSharing) {
        if (isScreenSharing) {
            mLlBackApp.setVisibility(View.GONE);
            mLlScreenShare.setVisibility(View.VISIBLE);
        } else {
            mLlBackApp.setVisibility(View.VISIBLE);
            mLlScreenShare.setVisibility(View.GONE);
        }
    }

    public void setUserInfo(MtgUIUser userInfo) {
        this.mUserInfo = userInfo;
    }

    /**
     * Resets the offset and open time, then stops the tick.
     */
    public void onLeaveMeeting() {
        clear();
        onDisconnect();
    }

    /**
     * 会议断开连接
     */
    public void onDisconnect() {
        mIsMeetingReady = false;
        if(mHandlerTimeShow != null){
            if(mHandlerTimeShow.hasMessages(MEETING_START_TIME_MESSAGE_WHAT)){
                mHandlerTimeShow.removeMessages(MEETING_START_TIME_MESSAGE_WHAT);
            }
        }
    }

    public void clear() {
        mTimeDiff = 0;
        mOpenTimestamp = 0;
    }

    public void onMeetingReady() {
        // The server timestamp is used in seconds, matching localTs.
        long ts = MtgEngineMgr.getInstance().mtgControlKit().curServerTimestamp();
        long localTs = System.currentTimeMillis() / 1000;
        mTimeDiff = ts - localTs;
        mOpenTimestamp = MtgEngineMgr.getInstance().getGroupInfo().openTimestamp;
        //非组会用主会，组会用小组
        if (!MtgEngineMgr.getInstance().isGroupingMeeting() || mOpenTimestamp == 0) {
            // A group open time of 0 also falls back to the main meeting's.
            mOpenTimestamp = ((MtgControlKit) MtgEngine.shareInstance().getInterface(5)).mtgOpenTimestamp();
        }
        // The first display uses server time directly; later ticks use local time plus the offset.
        long seconds = ts - mOpenTimestamp;
        mTvTime.setText(_formatTime(seconds));
        mIsMeetingReady = true;

        // When onMeetingReady runs again with a tick already queued, no second chain starts; two
        // chains would each repost and double the updates.
        if(!mHandlerTimeShow.hasMessages(MEETING_START_TIME_MESSAGE_WHAT)) {
            mHandlerTimeShow.sendEmptyMessage(MEETING_START_TIME_MESSAGE_WHAT);//更新时长
        }
    }

    /**
     * Hours fold back into minutes, so the output is total minutes and seconds: 3725 s gives
     * minutes 62, hour 1, minutesPart 2, seconds 3725 - 3720 = 5, so "62:05"; zero or negative
     * gives "00:00".
     */
    private String _formatTime(long timeSec) {
        if (timeSec <= 0)
            return "00:00";
        long minutes = timeSec / 60;
        long hour = minutes / 60;
        long minutesPart = minutes % 60;
        long secondsPart = timeSec - (hour * 3600 + minutesPart * 60);

        return _unitFormat(hour * 60 + minutesPart) + ":" + _unitFormat(secondsPart);
    }

    /**
     * Pads 0–9 to two digits; other values, including negatives, print unchanged.
     */
    public String _unitFormat(long timePart) {
        String unitTime = "";
        if (timePart >= 0 && timePart < 10) {
            unitTime = "0" + Long.toString(timePart);
        } else {
            unitTime = "" + timePart;
        }
        return unitTime;
    }


    public void refreshAudioStatus() {
        // Only codes 1 to 3 change the icon and text; any other status leaves the current display
        // as it is.
        int status = new MtgUIUserStatusModule().audioStatus(mUserInfo);

        switch (status) {
            case 1: {    //通话中
                mTvAudio.setBackgroundResource(R.drawable.mtgui_float_window_audio_open);
                mTvAudioStatus.setText(R.string.mtg_fw_request_float_window_calling);
                break;
            }

            case 2: {    //闭麦
                mTvAudio.setBackgroundResource(R.drawable.mtgui_float_window_audio_close);
                mTvAudioStatus.setText(R.string.mtg_fw_request_float_window_muting);
                break;
            }

            case 3: {    //禁用麦克风
                mTvAudio.setBackgroundResource(R.drawable.mtgui_float_window_audio_disable);
                mTvAudioStatus.setText(R.string.mtg_fw_request_float_window_muted);
                break;
            }
        }
    }

    /**
     * Only stops the tick; the offset and open time are kept.
     */
    public void unInitModule() {
        if (mHandlerTimeShow != null) {
            if (mHandlerTimeShow.hasMessages(MEETING_START_TIME_MESSAGE_WHAT)) {
                mHandlerTimeShow.removeMessages(MEETING_START_TIME_MESSAGE_WHAT);
            }
        }
    }

}
