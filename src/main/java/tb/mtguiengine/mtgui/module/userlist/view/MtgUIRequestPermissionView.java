/*
 * Builds a popup panel with switches through which the current user asks for, or withdraws a
 * request for, audio and video permission, and keeps those switches in step with the user's state.
 * createView inflates the layout, binds the views, attaches the switch listeners and loads one
 * rotation animation shared by both loading icons. Toggling a switch sends a request or give-up
 * call through mMtgControlKit. Later permission, request and device callbacks re-read mUserInfo
 * and redraw the rows. Redraws change switches only through setCheckedImmediatelyNoEvent, not
 * through the toggle path that sends requests.
 */
package tb.mtguiengine.mtgui.module.userlist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.switchbutton.MtgUISwitchButton;

/**
 * @description: 请求权限
 *
 */
public class MtgUIRequestPermissionView extends MtgUIBasePopupContent {
    private MtgUISwitchButton mSbPermissionAudio;
    private MtgUISwitchButton mSbPermissionVideo;
    private ImageView mIvPermissionAudioLoading;
    private ImageView mIvPermissionVideoLoading;
    private RecyclerView mRvPermissionVideoDevice;
    /**
     * One Animation object started on both the audio and the video loading icon; it is assigned in
     * createView after the listeners are attached.
     */
    private Animation mRotateAnim;

    @Override
    protected View createView(Context context, ViewGroup parent) {
        View layout = LayoutInflater.from(context).inflate(R.layout.view_meeting_request_permission, parent, false);
        _initView(layout);
        _initListener();

        // A linear interpolator replaces whatever the resource sets, so the icon turns at a
        // constant speed instead of easing in and out.
        mRotateAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_permission_loading_rotate);
        // 设置插值器
        mRotateAnim.setInterpolator(new LinearInterpolator());

        return layout;
    }

    /**
     * Must run before _initListener, which attaches listeners to the two switches bound here.
     */
    private void _initView(View layout) {
        mSbPermissionAudio = layout.findViewById(R.id.sb_meeting_permission_audio);
        mSbPermissionVideo = layout.findViewById(R.id.sb_meeting_permission_video);
        mIvPermissionAudioLoading = layout.findViewById(R.id.iv_meeting_permission_audio_loading);
        mIvPermissionVideoLoading = layout.findViewById(R.id.iv_meeting_permission_video_loading);
        mRvPermissionVideoDevice = layout.findViewById(R.id.lv_meeting_permission_video_device);
    }

    private void _initListener() {
        mSbPermissionAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Audio is requested as one permission with no source id. The switch is redrawn
                // later, when the resulting change callbacks arrive, not here.
                if (isChecked) {
                    // 申请音频权限
                    mMtgControlKit.reqPermission(1);
                } else {
                    // 放弃申请
                    mMtgControlKit.giveupReqPermission(1);
                }
            }
        });
        mSbPermissionVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the first source is used. This switch is visible only when the user has at
                // most one video source, because _notifyVideoViewShow hides it when there are
                // more.
                MtgUserVideo videoInfo = mUserInfo.getVctVideoInfo().get(0);
                if (isChecked) {
                    // 申请视频权限
                    mMtgControlKit.reqVideoPermission(videoInfo.getSourceID());
                } else {
                    // 放弃申请
                    mMtgControlKit.giveupReqVideoPermission(videoInfo.getSourceID());
                }
            }
        });
    }

    @Override
    public void onShow() {
        // Both rows are rebuilt from mUserInfo each time the popup opens, so it shows the state at
        // that moment.
        _notifyAudioViewShow();
        _notifyVideoViewShow();
    }

    public void onSelfHostChange() {
        // 主持人身份变化时，如果当前弹窗显示中，则关闭
        if (!isHidden()) {
            dismiss();
        }
    }

    /**
     * permission is not checked, so any permission change refreshes the whole audio row.
     */
    @Override
    public void onUserPermissionChange(int permission) {
        _notifyAudioViewShow();
    }

    @Override
    public void onUserReqPermissionChange(int reqPermission) {
        // A change to the pending audio request goes straight to the audio-row redraw, which also
        // starts or stops the loading spinner.
        _updateSingleAudioShow();
    }

    @Override
    public void onUserVideoPermissionChange(String sourceId, int permission) {
        // The sourceId is not checked; any video permission change rebuilds the whole video area.
        _notifyVideoViewShow();
    }

    @Override
    public void onUserVideoReqPermissionChange(String sourceId, int reqPermission) {
        _notifyVideoViewShow();
    }

    @Override
    public void onUserVideoSourceNameChange(String sourceId, String sourceName) {
        _notifyVideoViewShow();
    }

    private void _notifyAudioViewShow() {
        _updateSingleAudioShow();
    }

    /**
     * Picks a layout by source count. More than one source hides the single switch and shows the
     * device list. Zero or one shows the switch, hides the list and refreshes the switch. Example:
     * with cameras A and B the list shows; after B is removed, onUserVideoDeviceRemove brings back
     * the switch for A. Visibility is written only when it differs.
     */
    private void _notifyVideoViewShow() {
        if (mUserInfo.getVctVideoInfo().size() > 1) {
            if (mSbPermissionVideo.getVisibility() == View.VISIBLE) {
                mSbPermissionVideo.setVisibility(View.GONE);
            }
            if (mRvPermissionVideoDevice.getVisibility() != View.VISIBLE) {
                mRvPermissionVideoDevice.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSbPermissionVideo.getVisibility() != View.VISIBLE) {
                mSbPermissionVideo.setVisibility(View.VISIBLE);
            }
            if (mRvPermissionVideoDevice.getVisibility() == View.VISIBLE) {
                mRvPermissionVideoDevice.setVisibility(View.GONE);
            }

            _updateSingleVideoShow();
        }
    }

    @Override
    public void onUserVideoDeivceAdd(MtgUserVideo userVideo) {
        _notifyVideoViewShow();
    }

    @Override
    public void onUserVideoDeviceRemove(MtgUserVideo userVideo) {
        _notifyVideoViewShow();
    }

    /**
     * Applies the audio rules in order. The spinner follows the pending request. With no audio
     * device the switch is forced off and disabled. If permission is already granted, the switch
     * is forced on and disabled because there is nothing to request. Otherwise it mirrors the
     * pending request and stays enabled so the user can send or withdraw it. Example: device
     * present, no permission, request pending gives on, enabled and spinning.
     */
    private void _updateSingleAudioShow() {
        // Runs before the device check, so the spinner is updated even when the method returns
        // early.
        _updateAudioReqLoadingShow();

        if (!mUserInfo.hasAudioDevice()) {
            if (mSbPermissionAudio.isChecked()) {
                mSbPermissionAudio.setCheckedImmediatelyNoEvent(false);
            }
            mSbPermissionAudio.setEnabled(false);
            return;
        }

        if (mUserInfo.hasPermissionAudio()) {
            if (!mSbPermissionAudio.isChecked()) {
                mSbPermissionAudio.setCheckedImmediatelyNoEvent(true);
            }
            mSbPermissionAudio.setEnabled(false);
        } else {
            if (mSbPermissionAudio.isChecked() != mUserInfo.hasReqPermissionAudio()) {
                mSbPermissionAudio.setCheckedImmediatelyNoEvent(mUserInfo.hasReqPermissionAudio());
            }
            mSbPermissionAudio.setEnabled(true);
        }

    }

    private void _updateSingleVideoShow() {
        // No device: the switch goes off and disabled. Passing null makes the helper hide the
        // spinner.
        if (!mUserInfo.hasVideoDevice()) {
            if (mSbPermissionVideo.isChecked()) {
                mSbPermissionVideo.setCheckedImmediatelyNoEvent(false);
            }
            mSbPermissionVideo.setEnabled(false);
            _updateVideoReqLoadingShow(null, mIvPermissionVideoLoading);
            return;
        }

        // The first source drives the single switch, with the same granted, pending and idle rules
        // as the audio row.
        MtgUserVideo videoInfo = mUserInfo.getVctVideoInfo().get(0);
        _updateVideoReqLoadingShow(videoInfo, mIvPermissionVideoLoading);

        if (videoInfo.hasPermissionVideo()) {
            if (!mSbPermissionVideo.isChecked()) {
                mSbPermissionVideo.setCheckedImmediatelyNoEvent(true);
            }
            mSbPermissionVideo.setEnabled(false);
        } else {
            if (mSbPermissionVideo.isChecked() != mUserInfo.hasReqPermissionVideo()) {
                mSbPermissionVideo.setCheckedImmediatelyNoEvent(videoInfo.hasReqPermissionVideo());
            }
            mSbPermissionVideo.setEnabled(true);
        }
    }

    /**
     * While a request is pending, startAnimation is called on every redraw, which restarts the
     * spin. When hiding, the animation is cleared before the icon goes GONE.
     */
    private void _updateAudioReqLoadingShow() {
        if (mUserInfo.hasReqPermissionAudio()) {
            if (mIvPermissionAudioLoading.getVisibility() != View.VISIBLE) {
                mIvPermissionAudioLoading.setVisibility(View.VISIBLE);
            }
            mIvPermissionAudioLoading.startAnimation(mRotateAnim);
        } else {
            if (mIvPermissionAudioLoading.getVisibility() == View.VISIBLE) {
                mIvPermissionAudioLoading.clearAnimation();
                mIvPermissionAudioLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The icon is taken as a parameter. A null userVideo counts as no pending request, so the icon
     * is hidden.
     */
    private void _updateVideoReqLoadingShow(MtgUserVideo userVideo, View loadingView) {
        if (userVideo != null && userVideo.hasReqPermissionVideo()) {
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
            loadingView.startAnimation(mRotateAnim);
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    private boolean _hasPermissionAll() {
        boolean isAllVideoPermission = mUserInfo.hasPermissionVideoAll();
        boolean isAudioPermission = mUserInfo.hasPermissionAudio();
        return isAllVideoPermission && isAudioPermission;
    }

    private void _reqVideoPermissionAll() {
        for (int index = 0; index < mUserInfo.getVctVideoInfo().size(); ++index) {
            MtgUserVideo videoInfo = mUserInfo.getVctVideoInfo().get(index);
            if (!videoInfo.hasPermissionVideo() && !videoInfo.hasReqPermissionVideo()) {
                mMtgControlKit.reqVideoPermission(videoInfo.getSourceID());
            }
        }
    }

    private void _giveupReqVideoPermissionAll() {
        for (int index = 0; index < mUserInfo.getVctVideoInfo().size(); ++index) {
            MtgUserVideo videoInfo = mUserInfo.getVctVideoInfo().get(index);
            if (!videoInfo.hasPermissionVideo() && videoInfo.hasReqPermissionVideo()) {
                mMtgControlKit.giveupReqVideoPermission(videoInfo.getSourceID());
            }
        }
    }
}
