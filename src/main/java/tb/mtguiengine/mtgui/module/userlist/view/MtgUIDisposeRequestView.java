/*
 * Popup content that shows one user's pending request for audio and/or video and lets the host
 * approve or refuse it. While shown, it listens to that user's request changes and re-renders,
 * closing itself once no request remains. onSelfHostChange closes it if the local user lost host.
 * A choice applies to audio and to each video source with a pending request, then the popup
 * closes.
 */
package tb.mtguiengine.mtgui.module.userlist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

/**
 * 主持人处理参会者的申请：申请打开麦克风和/或摄像头，同意或拒绝；申请没了或自己不再是主持人时关闭
 */
public class MtgUIDisposeRequestView extends MtgUIBasePopupContent implements View.OnClickListener {
    private TextView mTvRequest;

    @Override
    protected View createView(Context context, ViewGroup parent) {
        // Agree and refuse share this listener; onClick tells them apart by view id.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_meeting_userlist_dispose_request, parent, false);
        mTvRequest = rootView.findViewById(R.id.tv_dispose_request_content);
        rootView.findViewById(R.id.tv_dispose_request_agree).setOnClickListener(this);
        rootView.findViewById(R.id.tv_dispose_request_refuse).setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onShow() {
        // The listener is attached only while shown and detached in onDismiss, so a hidden popup
        // receives no callbacks.
        addUserInfoListener(true);
        _refresh();
    }

    @Override
    protected void onDismiss() {
        addUserInfoListener(false);
    }

    @Override
    public void setUserInfo(MtgUIUser userInfo) {
        // Detaching before the user is replaced and attaching after keeps the listener on
        // whichever user is shown. When hidden, onShow attaches later.
        if (!isHidden()) {
            addUserInfoListener(false);
        }
        super.setUserInfo(userInfo);
        if (!isHidden()) {
            addUserInfoListener(true);
            _refresh();
        }
    }

    public void onSelfHostChange() {
        // Checked only while visible; a hidden popup is left alone.
        if (!isHidden() && !mMtgControlKit.isSelfHost()) {
            dismiss();
        }
    }

    private void _refresh() {
        // Skipped before createView has run, without a user, or while hidden.
        if (mRootView == null || mUserInfo == null || isHidden()) {
            return;
        }
        boolean audio = mUserInfo.hasReqPermissionAudio();
        boolean video = mUserInfo.hasReqPermissionVideo();
        // No pending request left: the popup closes instead of showing an empty prompt.
        if (!audio && !video) {
            dismiss();
            return;
        }
        // Request text: both pending gives audio_video, only audio gives audio, otherwise video.
        int what = audio && video ? R.string.mtgui_userlist_request_audio_video
                : (audio ? R.string.mtgui_userlist_request_audio : R.string.mtgui_userlist_request_video);
        // The content string is a format that takes the display name first, then the request text.
        mTvRequest.setText(String.format(mContext.getString(R.string.mtgui_userlist_request_content),
                mUserInfo.getDisplayName(), mContext.getString(what)));
    }

    @Override
    public void onClick(View v) {
        if (mUserInfo == null) {
            return;
        }
        // Any click that is not agree counts as refuse.
        boolean agree = v.getId() == R.id.tv_dispose_request_agree;
        int uid = mUserInfo.getUid();
        // Audio is granted or refused with permission code 1.
        if (mUserInfo.hasReqPermissionAudio()) {
            if (agree) {
                mMtgControlKit.addPermission(uid, 1);
            } else {
                mMtgControlKit.refuseReqPermission(uid, 1);
            }
        }
        // Each video source is decided separately; sources without a pending request are left
        // untouched.
        for (MtgUserVideo video : mUserInfo.getVctVideoInfo()) {
            if (video.hasReqPermissionVideo()) {
                if (agree) {
                    mMtgControlKit.addVideoPermission(uid, video.getSourceID());
                } else {
                    mMtgControlKit.refuseReqVideoPermission(uid, video.getSourceID());
                }
            }
        }
        // Closes right after sending, without waiting for the request-change callbacks.
        dismiss();
    }

    @Override
    public void onUserReqPermissionChange(int reqPermission) {
        // Both request callbacks only re-render; _refresh closes the popup once nothing is
        // pending.
        _refresh();
    }

    @Override
    public void onUserVideoReqPermissionChange(String sourceId, int reqPermission) {
        _refresh();
    }
}
