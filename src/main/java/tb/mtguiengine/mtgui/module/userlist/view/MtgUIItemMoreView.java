/*
 * Popup content with host actions on one participant: toggle microphone, toggle video, make host,
 * set or clear presenter, remove from the meeting. While shown, it listens to that user's
 * permission changes and rewrites its labels. It closes when the local user stops being host. Each
 * button sends its command and then closes the popup.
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
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;

/**
 * 主持人点参会者列表项弹出的操作：静音/解除静音、关闭/允许视频、设为主持人、设为/取消主讲人、移出会议
 */
public class MtgUIItemMoreView extends MtgUIBasePopupContent implements View.OnClickListener {
    private TextView mTvName;
    private TextView mTvAudio;
    private TextView mTvVideo;
    private TextView mTvSetHost;
    private TextView mTvSetPresenter;
    private TextView mTvKickOut;

    @Override
    protected View createView(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_meeting_userlist_item_more, parent, false);
        mTvName = rootView.findViewById(R.id.tv_item_more_name);
        mTvAudio = rootView.findViewById(R.id.tv_item_more_audio);
        mTvVideo = rootView.findViewById(R.id.tv_item_more_video);
        mTvSetHost = rootView.findViewById(R.id.tv_item_more_set_host);
        mTvSetPresenter = rootView.findViewById(R.id.tv_item_more_set_presenter);
        mTvKickOut = rootView.findViewById(R.id.tv_item_more_kick_out);
        // All five actions share onClick and are told apart by view id.
        mTvAudio.setOnClickListener(this);
        mTvVideo.setOnClickListener(this);
        mTvSetHost.setOnClickListener(this);
        mTvSetPresenter.setOnClickListener(this);
        mTvKickOut.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onShow() {
        // Attached on show and detached on dismiss, so permission callbacks arrive only while
        // visible.
        addUserInfoListener(true);
        refreshItemMoreStatus();
    }

    @Override
    protected void onDismiss() {
        addUserInfoListener(false);
    }

    @Override
    public void setUserInfo(MtgUIUser userInfo) {
        // 换了用户：旧用户不再通知这里
        if (!isHidden()) {
            addUserInfoListener(false);
        }
        super.setUserInfo(userInfo);
        if (!isHidden()) {
            addUserInfoListener(true);
            refreshItemMoreStatus();
        }
    }

    // 自己不再是主持人时关闭
    public void onSelfHostChange() {
        // Nothing to do while hidden; onShow rebuilds the labels.
        if (isHidden()) {
            return;
        }
        if (!mMtgControlKit.isSelfHost()) {
            dismiss();
        } else {
            // Still host: the labels are rebuilt from current state.
            refreshItemMoreStatus();
        }
    }

    public void onSelfPresenterChange() {
        // Relies on the guard in refreshItemMoreStatus, so this does nothing while hidden.
        refreshItemMoreStatus();
    }

    public void refreshItemMoreStatus() {
        // Skipped before the view exists, without a user, or while hidden.
        if (mRootView == null || mUserInfo == null || isHidden()) {
            return;
        }
        mTvName.setText(mUserInfo.getDisplayName());
        // The label names the action to take: close when the user has audio permission, open
        // otherwise.
        mTvAudio.setText(mUserInfo.hasPermissionAudio() ? R.string.mtgui_userlist_item_more_audio_close
                : R.string.mtgui_userlist_item_more_audio_open);
        // The video row is hidden for users without a video device; its label still follows
        // hasPermissionVideo.
        mTvVideo.setVisibility(mUserInfo.hasVideoDevice() ? View.VISIBLE : View.GONE);
        mTvVideo.setText(mUserInfo.hasPermissionVideo() ? R.string.mtgui_userlist_item_more_video_close
                : R.string.mtgui_userlist_item_more_video_open);
        // The presenter label flips between cancel and set, depending on whether this user is
        // presenter now.
        mTvSetPresenter.setText(mMtgControlKit.isPresenter(mUserInfo.getUid()) ? R.string.mtgui_userlist_item_more_cancel_presenter
                : R.string.mtgui_userlist_item_more_set_presenter);
    }

    @Override
    public void onClick(View v) {
        if (mUserInfo == null) {
            return;
        }
        int uid = mUserInfo.getUid();
        int id = v.getId();
        if (id == R.id.tv_item_more_audio) {
            // The direction is read from the user again at click time, not from the label.
            if (mUserInfo.hasPermissionAudio()) {
                mMtgControlKit.removePermission(uid, 1);
            } else {
                mMtgControlKit.addPermission(uid, 1);
            }
        } else if (id == R.id.tv_item_more_video) {
            // close is read once from the user-level video permission; then only sources that
            // differ from the target change. Example: closing with source A on and B off sends one
            // remove, for A.
            boolean close = mUserInfo.hasPermissionVideo();
            for (MtgUserVideo video : mUserInfo.getVctVideoInfo()) {
                if (close && video.hasPermissionVideo()) {
                    mMtgControlKit.removeVideoPermission(uid, video.getSourceID());
                } else if (!close && !video.hasPermissionVideo()) {
                    mMtgControlKit.addVideoPermission(uid, video.getSourceID());
                }
            }
        } else if (id == R.id.tv_item_more_set_host) {
            mMtgControlKit.setHost(uid);
        } else if (id == R.id.tv_item_more_set_presenter) {
            // Clicking the current presenter sends 0 in place of a uid, matching the
            // cancel-presenter label; otherwise this uid becomes presenter.
            mMtgControlKit.setPresenter(mMtgControlKit.isPresenter(uid) ? 0 : uid);
        } else if (id == R.id.tv_item_more_kick_out) {
            // Removal goes to MtgUIDialogMgr.showKickoutDlg instead of straight to mMtgControlKit.
            MtgUIDialogMgr.getInstance().showKickoutDlg(uid);
        }
        // Dismisses for every id, including ones not matched above.
        dismiss();
    }

    @Override
    public void onUserPermissionChange(int permission) {
        // Permission callbacks re-render the labels; request and status changes are not handled
        // here.
        refreshItemMoreStatus();
    }

    @Override
    public void onUserVideoPermissionChange(String sourceId, int permission) {
        refreshItemMoreStatus();
    }
}
