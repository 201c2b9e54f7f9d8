/*
 * Shows the current meeting's details in a popup panel: ID, topic, time, duration, passwords,
 * type, privacy, host, live-stream link and a settings summary. createView inflates the layout,
 * sets the label texts, caches the value views and wires the share icon. It must run before
 * onShow, setOrientation or onModifyHost, which all use those cached fields. onShow reads every
 * value afresh from the token held by the MtgEngineMgr singleton, fills the views, then lets the
 * helpers choose row visibility by whether the local user is host or meeting controller. Share
 * clicks go to the listener given through setOnViewClickListener, which destroyView clears.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.textview.MtgUIExpandableTextView;

/**
 * The value views are cached once in createView and refilled on each show, so the same inflated
 * tree is reused across shows.
 */
public class MtgUIMeetingInformationView extends MtgUIBasePopupContent implements View.OnClickListener {
    View mContentView;

    TextView mTvMeetingID;
    MtgUIExpandableTextView mTvMeetingTopic;
    TextView mTvMeetingStartTime;
    TextView mTvMeetingDuration;
    TextView mTvMeetingMeetingPwd;
    TextView mTvMeetingHostPwd;
    TextView mTvMeetingType;
    TextView mTvMeetingPrivacy;
    TextView mTvMeetingHost;
    TextView mTvMeetingStartEndTime;
    TextView mTvLiveUrl;
    TextView mTvLivePwd;
    LinearLayout mLLLiveUrl;
    LinearLayout mLLLivePwd;
    View mVLineLive;
    LinearLayout mLLMeetingTime;
    LinearLayout mLLMeetingPwd;
    LinearLayout mLLMeetingSetting;
    TextView mTvMeetingSettings;
    /**
     * Stays null until setOnViewClickListener is called, and destroyView sets it back to null;
     * onClick checks for null before using it.
     */
    private IMtgUIViewClickListener mViewClickListener;


    @Override
    protected View createView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false, so the view is only returned and the base class decides where it
        // is attached.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_meeting_information, viewGroup, false);
        String meetingID = context.getResources().getString(R.string.mtgui_meeting_information_meeting_id);
        String meetingTopic = context.getResources().getString(R.string.mtgui_meeting_information_meeting_topic);
        String time = context.getResources().getString(R.string.mtgui_meeting_start_end_time);
        // The duration and settings labels always get the public meeting name substituted,
        // whatever the locale.
        String duration = String.format(context.getResources().getString(R.string.mtgui_meeting_information_meeting_duration),
                context.getResources().getString(R.string.mtgui_public_meeting_name));
        String meetingPwd = context.getResources().getString(R.string.mtgui_meeting_information_meeting_password);
        String meetingMode = context.getResources().getString(R.string.mtgui_meeting_information_meeting_type);
        String setting = String.format(context.getResources().getString(R.string.mtgui_meeting_information_meeting_setting),
                context.getResources().getString(R.string.mtgui_public_meeting_name));
        // Only in a Chinese locale do these five labels get the meeting name substituted;
        // elsewhere their raw resource strings are used unformatted.
        if (MtgUIScreenUtils.isLocalLanguageZh(context)) {
            meetingID = String.format(context.getResources().getString(R.string.mtgui_meeting_information_meeting_id),
                    context.getResources().getString(R.string.mtgui_public_meeting_name));
            meetingTopic = String.format(context.getResources().getString(R.string.mtgui_meeting_information_meeting_topic),
                    context.getResources().getString(R.string.mtgui_public_meeting_name));
            time = String.format(context.getResources().getString(R.string.mtgui_meeting_start_end_time),
                    context.getResources().getString(R.string.mtgui_public_meeting_name));
            meetingPwd = String.format(context.getResources().getString(R.string.mtgui_meeting_information_meeting_password),
                    context.getResources().getString(R.string.mtgui_public_meeting_name));
            meetingMode = String.format(context.getResources().getString(R.string.mtgui_meeting_information_meeting_type),
                    context.getResources().getString(R.string.mtgui_public_meeting_name));
        }
        ((TextView) rootView.findViewById(R.id.tv_name_meeting_id)).setText(meetingID);
        ((TextView) rootView.findViewById(R.id.tv_name_meeting_topic)).setText(meetingTopic);
        ((TextView) rootView.findViewById(R.id.tv_name_time)).setText(time);
        ((TextView) rootView.findViewById(R.id.tv_name_meeting_duration)).setText(duration);
        ((TextView) rootView.findViewById(R.id.tv_name_meeting_password)).setText(meetingPwd);
        ((TextView) rootView.findViewById(R.id.tv_name_meeting_type)).setText(meetingMode);
        ((TextView) rootView.findViewById(R.id.tv_name_meeting_settings)).setText(setting);

        // This scroll container is the view whose height setHeightOnOrientation changes.
        mContentView = rootView.findViewById(R.id.scroll_content_view);
        mTvMeetingID = rootView.findViewById(R.id.tv_meeting_information_meeting_id);
        mTvMeetingTopic = rootView.findViewById(R.id.tv_meeting_information_meeting_topic);
        mTvMeetingStartTime = rootView.findViewById(R.id.tv_meeting_information_start_time);
        mTvMeetingDuration = rootView.findViewById(R.id.tv_meeting_information_meeting_duration);
        mTvMeetingMeetingPwd = rootView.findViewById(R.id.tv_meeting_information_meeting_password);
        // Despite the name, this view shows the host password to the host and the host's display
        // name to everyone else (see _updateHostInformation).
        mTvMeetingHostPwd = rootView.findViewById(R.id.tv_meeting_information_host_pwd);
        mTvMeetingType = rootView.findViewById(R.id.tv_meeting_information_meeting_type);
        mTvMeetingSettings = rootView.findViewById(R.id.tv_meeting_information_meeting_settings);
        mTvMeetingPrivacy = rootView.findViewById(R.id.tv_meeting_information_meeting_privacy);
        mTvMeetingHost = rootView.findViewById(R.id.tv_meeting_information_host);
        mTvMeetingStartEndTime = rootView.findViewById(R.id.tv_meeting_start_end_time);
        mTvLiveUrl = rootView.findViewById(R.id.tv_meeting_information_live_url);
        mTvLivePwd = rootView.findViewById(R.id.tv_meeting_information_live_pwd);
        mLLLiveUrl = rootView.findViewById(R.id.ll_meeting_information_live_url);
        mLLLivePwd = rootView.findViewById(R.id.ll_meeting_information_live_pwd);
        mVLineLive = rootView.findViewById(R.id.v_meeting_information_line_horizontal_live);
        mLLMeetingTime = rootView.findViewById(R.id.ll_meeting_information_meeting_time);
        mLLMeetingPwd = rootView.findViewById(R.id.ll_meeting_information_meeting_pwd);
        mLLMeetingSetting = rootView.findViewById(R.id.ll_meeting_setting);

        // Only the share icon is wired to onClick; no other view in the panel gets a click
        // listener here.
        rootView.findViewById(R.id.iv_share_live_url).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onShow() {
        mTvMeetingID.setText(MtgEngineMgr.getInstance().getMtgToken().getMeetingIdWithSpace());
        String meetingTime = MtgEngineMgr.getInstance().getMtgToken().getMeetingTime();
        // A null or empty meeting time hides the whole time row instead of showing a blank value.
        if (!TextUtils.isEmpty(meetingTime)) {
            mTvMeetingStartEndTime.setText(meetingTime);
            mLLMeetingTime.setVisibility(View.VISIBLE);
        } else {
            // The row is hidden only when the inner time text view is not already GONE.
            if (mTvMeetingStartEndTime.getVisibility() != View.GONE) {
                mLLMeetingTime.setVisibility(View.GONE);
            }
        }
        mTvMeetingTopic.setContent(MtgEngineMgr.getInstance().getMtgToken().getMeetingTopic());
        // The start-time view gets the same string whether or not it is empty.
        mTvMeetingStartTime.setText(meetingTime);
        mTvMeetingDuration.setText(_formatTime(MtgEngineMgr.getInstance().getMtgToken().getDuration()));
        mTvMeetingMeetingPwd.setText(MtgEngineMgr.getInstance().getMtgToken().getMeetingPwd());
        // Only the value 1 selects control mode; every other value, including 0 or unexpected
        // codes, shows discuss mode. Privacy below works the same way: 1 shows internal, anything
        // else public.
        mTvMeetingType.setText(1 == MtgEngineMgr.getInstance().getMtgToken().getMeetingType()
                ? R.string.mtgui_meeting_more_meeting_mode_control : R.string.mtgui_meeting_more_meeting_mode_discuss);
        mTvMeetingPrivacy.setText(1 == MtgEngineMgr.getInstance().getMtgToken().getMeetingPrivacy()
                ? R.string.mtgui_meeting_more_privacy_inner : R.string.mtgui_meeting_more_privacy_public);
        // For a non-host this text is replaced straight away by _updateHostInformation with the
        // host's display name.
        mTvMeetingHostPwd.setText(MtgEngineMgr.getInstance().getMtgToken().getHostPwd());
        // _updateLiveVisibility ends by calling _updateMeetingSetting again, so the settings text
        // is built twice per show.
        _updateMeetingSetting();
        _updateHostInformation();
        _updateLiveTextContent();
        _updateLiveVisibility();
    }

    @Override
    public void setOrientation(int orientation) {
        setHeightOnOrientation(orientation);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share_live_url) {
            if (null != mViewClickListener) {
                // 9: share the live URL
                mViewClickListener.onToolBarAndMoreViewClick(9, null);
            }

        }
    }

    private void setHeightOnOrientation(int orientation) {
        ViewGroup.LayoutParams layoutParams = mContentView.getLayoutParams();
        // Any value other than landscape, including an undefined orientation, gets the fixed 320dp
        // height; landscape lets the content fill its parent.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = (int) (mContext.getResources().getDimension(R.dimen.dp_320));
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        mContentView.setLayoutParams(layoutParams);
    }

    /**
     * Returns at once while the popup is hidden, because onShow rebuilds everything on the next
     * show. Otherwise it refreshes only when the local user gains or loses the host role: with a
     * host change from 5 to 7, a local uid of 7 or 5 refreshes, and 9 does not.
     */
    public void onModifyHost(int oldHostUid, int newHostUid) {
        if (isHidden()) {
            return;
        }
        if (oldHostUid == mUserInfo.getUid() || newHostUid == mUserInfo.getUid()) {
            _updateHostInformation();
            _updateLiveVisibility();
        }
    }

    /**
     * Builds a summary of two or three lines from the token's start rule, meeting type and
     * privacy, and shows it only to the meeting controller.
     */
    private void _updateMeetingSetting() {
        String hostJoinBefore;
        // A start rule of exactly 1 gives the enabled wording for joining before the host; any
        // other value gives the disabled wording.
        if (1 == MtgEngineMgr.getInstance().getMtgToken().getMeetingStartRule()) {
            hostJoinBefore = String.format(mContext.getString(R.string.mtgui_meeting_information_meeting_join_before_host),
                    mContext.getString(R.string.mtgui_public_meeting_host_name));
        } else {
            hostJoinBefore = String.format(mContext.getString(R.string.mtgui_meeting_information_meeting_join_before_host_disable),
                    mContext.getString(R.string.mtgui_public_meeting_host_name));
        }
        String meeting_participant = mContext.getResources().getString(1 == MtgEngineMgr.getInstance().getMtgToken().getMeetingType()
                ? R.string.mtgui_meeting_information_meeting_participant_audio_video_disable : R.string.mtgui_meeting_information_meeting_participant_audio_video);
        String setting;
        String allowUnlogined = mContext.getResources().getString(1 == MtgEngineMgr.getInstance().getMtgToken().getMeetingPrivacy()
                ? R.string.mtgui_meeting_information_meeting_allow_unlogined_join_disable : R.string.mtgui_meeting_information_meeting_allow_unlogined_join);
        // A negative start rule drops the host line: -1 gives two lines (participants and
        // unlogged-in join), while 0 gives three lines with the disabled host wording.
        if (MtgEngineMgr.getInstance().getMtgToken().getMeetingStartRule() >= 0) {
            setting = hostJoinBefore + "\n" + meeting_participant + "\n" + allowUnlogined;
        } else {
            setting = meeting_participant + "\n" + allowUnlogined;
        }
        mTvMeetingSettings.setText(setting);
        // The text is always rebuilt, but the row is visible only to the meeting controller.
        mLLMeetingSetting.setVisibility(MtgEngineMgr.getInstance().isSelfMeetingController() ? View.VISIBLE : View.GONE);
    }


    private void _updateHostInformation() {
        // The same two views are reused for both roles: the host sees a host-password label with
        // the password, and others see a host label with the host's display name.
        if (mMtgControlKit.isSelfHost()) {
            mTvMeetingHost.setText(String.format(mContext.getResources().getString(R.string.mtgui_meeting_information_host_password),
                    mContext.getResources().getString(R.string.mtgui_public_meeting_host_name)));
            mTvMeetingHostPwd.setText(MtgEngineMgr.getInstance().getMtgToken().getHostPwd());
        } else {
            mTvMeetingHost.setText(String.format(mContext.getString(R.string.mtgui_meeting_information_host),
                    mContext.getString(R.string.mtgui_public_meeting_host_name)));
            mTvMeetingHostPwd.setText(MtgEngineMgr.getInstance().getMtgToken().getHostDisplayName());
        }
    }

    /**
     * Treats duration as seconds and drops any leftover seconds, using an hour suffix and a minute
     * suffix. For example, 5400 gives 90 minutes, so 1 hour and 30 minutes are shown together;
     * 3600 gives the hour part alone; 59 gives 0 minutes.
     */
    private String _formatTime(long duration) {
        long time = duration / 60;
        long hour = time / 60;
        long minute = time % 60;
        if (hour <= 0) {
            // When there are no whole hours, only minutes are shown, and 0 is shown rather than an
            // empty string.
            return "" + minute +  "分钟";
        } else if (minute == 0) {
            return "" + hour +  "小时";
        }
        return "" + hour +  "小时"+ minute + "分钟";
    }

    private void _updateLiveTextContent() {
        // The texts are set even when the rows stay hidden, so only visibility depends on the
        // user's role.
        mTvLiveUrl.setText(MtgEngineMgr.getInstance().getMtgToken().getLiveUrl());
        mTvLivePwd.setText(MtgEngineMgr.getInstance().getMtgToken().getLivePwd());
    }

    private void _updateLiveVisibility() {
        // The meeting password row appears only for the meeting controller, and only when a
        // password exists.
        if (MtgEngineMgr.getInstance().isSelfMeetingController()) {
            if(!TextUtils.isEmpty(MtgEngineMgr.getInstance().getMtgToken().getMeetingPwd())) {
                mLLMeetingPwd.setVisibility(View.VISIBLE);
            }else {
                mLLMeetingPwd.setVisibility(View.GONE);
            }
        } else {
            mLLMeetingPwd.setVisibility(View.GONE);
        }
        // The live URL and live password rows each need the local user to be host and the matching
        // value to be non-empty.
        if (mMtgControlKit.isSelfHost() && !TextUtils.isEmpty(MtgEngineMgr.getInstance().getMtgToken().getLiveUrl())) {
            mLLLiveUrl.setVisibility(View.VISIBLE);
        } else {
            mLLLiveUrl.setVisibility(View.GONE);
        }
        if(mMtgControlKit.isSelfHost() && !TextUtils.isEmpty(MtgEngineMgr.getInstance().getMtgToken().getLivePwd())) {
            mLLLivePwd.setVisibility(View.VISIBLE);
        } else {
            mLLLivePwd.setVisibility(View.GONE);
        }
        // This must follow the two row updates above, because it reads their current visibility:
        // the divider shows when at least one live row is visible.
        if(mLLLiveUrl.getVisibility() == View.VISIBLE || mLLLivePwd.getVisibility() == View.VISIBLE) {
            mVLineLive.setVisibility(View.VISIBLE);
        } else {
            mVLineLive.setVisibility(View.GONE);
        }

        // Refreshing the settings here lets onModifyHost also update the controller-dependent
        // settings row, not just the host and live rows.
        _updateMeetingSetting();
    }

    @Override
    public void destroyView() {
        // The base class cleanup runs first; the listener is then dropped so share clicks are no
        // longer forwarded.
        super.destroyView();
        mViewClickListener = null;
    }

    public void setOnViewClickListener(IMtgUIViewClickListener viewClickListener) {
        this.mViewClickListener = viewClickListener;
    }
}
