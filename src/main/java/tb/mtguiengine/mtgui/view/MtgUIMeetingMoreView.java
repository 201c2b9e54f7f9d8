/*
 * Builds the grid of extra meeting actions shown in a popup and keeps each item's visibility,
 * enabled state, icon, title and text color in step with meeting state. createView inflates the
 * layout and builds a four-column grid with its adapter. It then replays the cached orientation
 * and local video status, so setters called before the view exists still take effect. Taps flow
 * from the adapter's listener into onMoreItemClicked, which mostly forwards a numeric action code
 * to the IMtgUIViewClickListener, while view mode, pure audio and hand-up flip local state and
 * repaint their own item. Host, presenter, group, screen share and transcoding events call back in
 * to re-evaluate items, and most update paths return early while the adapter is still null.
 */
package tb.mtguiengine.mtgui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tb.mtgengine.mtg.MtgEngine;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgLiveMgr;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.view.adapter.MtgUIMeetingMoreAdapter;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

public class MtgUIMeetingMoreView extends MtgUIBasePopupContent implements View.OnClickListener {
    private IMtgUIViewClickListener mViewClickListener;
    private MtgUIMeetingMoreAdapter mAdapter;

    /**
     * Cached so createView can reapply it; the default false means landscape until setOrientation
     * is called.
     */
    private boolean mOrientationPortrait;
    /**
     * Flipped only on a pure audio tap while a listener is set, and reset to false by
     * onExitPureAudioMode.
     */
    private boolean mIsPureAudioMode = false;
    /**
     * Cached so createView can replay it; the default 0 is not 3, so the camera switch item starts
     * disabled.
     */
    private int mLocalVideoStatus;
    /**
     * Starts true, so the first view mode tap flips it to false, shows the vertical icon and sends
     * false to the listener.
     */
    private boolean mbIsShowVideoListHorizontalLeft = true;
    /**
     * Drives the hand-up item's icon and title; set by taps on that item and by
     * setHandUpPermisson.
     */
    private boolean mbIsAllowHandUp = false;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;

    /**
     * True only while the last group state was 1; while true the request host item stays disabled
     * even for non-hosts.
     */
    private boolean mRoomsOpening = false;

    public MtgUIMeetingMoreView() {
    }

    @Override
    protected View createView(Context context, ViewGroup container) {
        // With attachToRoot false the inflated root comes back unattached, and that root is what
        // createView returns.
        View view = LayoutInflater.from(context).inflate(R.layout.view_meeting_more, container, false);
        intMoreListView(view, context);
        // Must run after intMoreListView, because the checks below depend on the adapter it
        // creates.
        _checkPureAudioButtonEnable();
        _checkMoreButtonEnable();
        // Replays any status received before the view existed, since onLocalVideoStatus only
        // stores it while the adapter is null.
        onLocalVideoStatus(mLocalVideoStatus);
        // Reapplies the stored orientation; in portrait the view mode switch item is hidden.
        setOrientation(mOrientationPortrait ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnViewClickListener(IMtgUIViewClickListener listener) {
        mViewClickListener = listener;
    }

    private void intMoreListView(View view, Context context){
        // Uses the inherited mContext for these strings, while the other titles below use the
        // context parameter.
        String strBeHostTxt = String.format(mContext.getString(R.string.mtgui_meeting_more_be_host), mContext.getString(R.string.mtgui_public_meeting_host_name));
        String strMeetingShareText;
        String strMeetingInfoText = String.format(context.getResources().getString(R.string.mtgui_meeting_more_information), context.getResources().getString(R.string.mtgui_public_meeting_name));
        // Only a Chinese locale gets the meeting name formatted into the share title; other
        // locales use the share string unformatted.
        if(MtgUIScreenUtils.isLocalLanguageZh(context)){
            strMeetingShareText = String.format(context.getResources().getString(R.string.mtgui_meeting_more_share), context.getResources().getString(R.string.mtgui_public_meeting_name));
        } else {
            strMeetingShareText = context.getResources().getString(R.string.mtgui_meeting_more_share);
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_more_list_view);
        // The grid is fixed at four columns whatever the orientation.
        mGridLayoutManager = new GridLayoutManager(context, 4);

        mAdapter = new MtgUIMeetingMoreAdapter(context);
        // Only the share, info and request host items get titles here; the pure audio and hand-up
        // titles are set later on state changes.
        mAdapter.setItemTitle(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_SHARE, strMeetingShareText);
        mAdapter.setItemTitle(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_INFO, strMeetingInfoText);
        mAdapter.setItemTitle(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST, strBeHostTxt);

        // The adapter reports only the item type, and all dispatch happens in onMoreItemClicked.
        mAdapter.setOnItemClickListener(new MtgUIMeetingMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(MtgUIMeetingMoreAdapter.ItemType itemType) {
                onMoreItemClicked(itemType);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

    }

    /*
     *   根据下列参数决定是否显示虚拟背景、会议信息、请求主持人、会议分享和文档按钮：
     *       1、showMeetingInfo // 会议信息按钮
     *       2、reqHost // 请求主持人按钮
     *       3、isShowMeetingShare // 会议分享按钮
     */
    private void _checkMoreButtonEnable() {
        // Missing control kit params default to false, so these items stay hidden unless the
        // params are set.
        boolean isShowMtgInfo = mMtgControlKit.findParamBool("showMeetingInfo", false);
        boolean isReqHost = mMtgControlKit.findParamBool("reqHost", false);
        boolean isShowMeetingShare = MtgEngineMgr.getInstance().getMtgToken().isShowMeetingShare();
        boolean isOpenVirtualBackground = MtgEngineMgr.getInstance().getMtgToken().isOpenVirtualBackground();
        // Document sharing shows only when the collaboration URL param is non-empty; a missing
        // param defaults to an empty string and hides it.
        boolean isDocumentShareVisible = !mMtgControlKit.findParamString("documentCollaborationUrl", "").isEmpty();

        // 虚拟背景按钮
        mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_VIRTUAL_BACKGROUND, isOpenVirtualBackground);
        // 会议分享按钮
        if (!isShowMeetingShare) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_SHARE, false);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_SHARE, true);
        }
        // 会议信息按钮
        if (!isShowMtgInfo) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_INFO, false);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_INFO, true);
        }

        // 设置主持人按钮
        if (!isReqHost) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST, false);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST, true);
        }

        // 文档分享
        if (!isDocumentShareVisible) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_DOCUMENT, false);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_DOCUMENT, true);
        }
    }

    private void _checkPureAudioButtonEnable() {
        if (mAdapter == null) {
            return;
        }

        // The pure audio item shows only when none of the four hold: local video in the
        // "video-default" live stream, self screen sharing, self host, self presenter. For
        // example, a presenter who is not sharing still has it hidden.
        if (!MtgLiveMgr.getInstance().isLocalVideoInLiveStream("video-default") && !MtgEngineMgr.getInstance().isSelfStartScreener()
                && !MtgEngineMgr.getInstance().isSelfHost() && !MtgEngineMgr.getInstance().isSelfPresenter()) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO, true);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO, false);
        }
    }

    /**
     * The isShareIn argument is not used; the check re-reads screen sharing state from
     * MtgEngineMgr.
     */
    public void setScreenShareStatus(boolean isShareIn) {
        _checkPureAudioButtonEnable();
    }

    public void onEventBusOnLiveTranscoding() {
        _checkPureAudioButtonEnable();
    }

    @Override
    public void setOrientation(int orientation) {
        // Any value other than portrait, including undefined, counts as landscape; it is stored
        // before the null check so createView can replay it.
        mOrientationPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        if (null == mAdapter) {
            return;
        }

        if (mOrientationPortrait) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_VIEW_MODE, false);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_VIEW_MODE, true);
        }
    }

    public void onLocalVideoStatus(int status) {
        // Stored before the adapter check so a status that arrives early is not lost.
        mLocalVideoStatus = status;
        if (null == mAdapter) {
            return;
        }

        // 3: 摄像头已开启
        if (status == 3) {
            mAdapter.updateItemEnable(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA, true);
            mAdapter.updateItemIconRes(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA, R.drawable.mtgui_meeting_switch_camera_yes_icon);
            mAdapter.updateItemTextColor(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA, R.color.white);
        } else {
            mAdapter.updateItemEnable(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA, false);
            mAdapter.updateItemIconRes(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA, R.drawable.mtgui_meeting_switch_camera_no_icon);
            mAdapter.updateItemTextColor(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA,
                    R.color.mtgui_20percent_opaque_white);
        }
    }

    @Override
    public void onShow() {
        // Each time the popup is shown, the host, pure audio and more-button states are re-read,
        // which catches up on events skipped while hidden.
        _updateUI();
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    private void onMoreItemClicked(MtgUIMeetingMoreAdapter.ItemType itemType) {
        // The types are compared in turn, and an unmatched type does nothing.
        if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST)) {
            if (null != mViewClickListener) {
                // The listener gets an integer action code plus an optional payload, which is null
                // for the simple items.
                mViewClickListener.onToolBarAndMoreViewClick(7, null);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_SHARE)) {
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(8, null);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MEETING_INFO)){
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(6, null);
            }
        }else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SETTING)) {
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(1, null);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_MINIMIZE)) {
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(13, null);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_VIEW_MODE)) {
            // The flag is flipped before the icon and the listener call, so both see the new
            // value, autoboxed as a Boolean payload.
            mbIsShowVideoListHorizontalLeft = !mbIsShowVideoListHorizontalLeft;
            if (mbIsShowVideoListHorizontalLeft) {
                mAdapter.updateItemIconRes(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_VIEW_MODE, R.drawable.mtgui_meeting_switch_view_horizontal);
            } else {
                mAdapter.updateItemIconRes(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_VIEW_MODE, R.drawable.mtgui_meeting_switch_view_vertical);
            }
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(10, mbIsShowVideoListHorizontalLeft);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_SWITCH_CAMERA)) {
            // The camera switch goes straight to the engine, and the listener is only notified
            // afterwards.
            MtgEngine.shareInstance().switchVideoDevice();
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(17, null);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO)) {
            if (null != mViewClickListener) {
                // Toggles only when a listener exists, so mode and title never change without
                // being reported; true gives the exit title in red, false the enter title in
                // white.
                mIsPureAudioMode = !mIsPureAudioMode;
                mViewClickListener.onToolBarAndMoreViewClick(19, mIsPureAudioMode);

                mAdapter.updateItemTitle(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO, mContext.getResources().getString(mIsPureAudioMode ?
                                R.string.mtgui_meeting_more_exit_pure_audio_mode
                                : R.string.mtgui_meeting_more_enter_pure_audio_mode));
                mAdapter.updateItemTextColor(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO,
                        mIsPureAudioMode ? R.color.colorRedPureAudio : R.color.white);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_ALLOW_HAND_UP)) {
            // Flip, repaint, then grant or revoke global permission 128 through the control kit,
            // so the icon always matches the permission just sent.
            mbIsAllowHandUp = !mbIsAllowHandUp;
            setHandUpSwitch();

            if (mbIsAllowHandUp) {
                mMtgControlKit.addGlobalPermission(128, true);
            } else {
                mMtgControlKit.removeGlobalPermission(128, true);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_VIRTUAL_BACKGROUND)) {
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(22, null);
            }
        } else if (itemType.equals(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_DOCUMENT)) {
            if (null != mViewClickListener) {
                mViewClickListener.onToolBarAndMoreViewClick(25, null);
            }
        }
    }

    /**
     * When hand-up is allowed it shows the no-hand-up icon and title, otherwise the allow ones.
     */
    private void setHandUpSwitch(){
        if (mAdapter == null) {
            return;
        }

        if (mbIsAllowHandUp) {
            mAdapter.updateItemIconRes(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_ALLOW_HAND_UP, R.drawable.mtgui_meeting_no_hand_up);
        } else {
            mAdapter.updateItemIconRes(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_ALLOW_HAND_UP, R.drawable.mtgui_meeting_allow_hand_up);
        }
        mAdapter.updateItemTitle(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_ALLOW_HAND_UP, mContext.getResources().getString(mbIsAllowHandUp ?
                        R.string.mtgui_meeting_more_no_hand_up
                        : R.string.mtgui_meeting_more_allow_hand_up));
    }

    public void onModifyHost(int operType, int subjectId) {
        // Skipped while hidden; _updateUI in onShow re-evaluates the same items on the next show.
        if (isHidden()) {
            return;
        }
        _updateBeHost(mMtgControlKit.isSelfHost(), mRoomsOpening);
        _checkPureAudioButtonEnable();
    }

    public void onModifyPresenter(int operType, int subjectId) {
        _checkPureAudioButtonEnable();
    }

    public void onExitPureAudioMode() {
        // Mirrors the false branch of a pure audio tap but does not notify the listener, and it
        // dereferences mAdapter without a null check.
        mIsPureAudioMode = false;
        mAdapter.updateItemTitle(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO,  mContext.getResources().getString(R.string.mtgui_meeting_more_enter_pure_audio_mode));
        mAdapter.updateItemTextColor(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_PURE_AUDIO, R.color.white);
    }

    private void _updateUI() {
        // Host state goes first, because _updateBeHost sets hand-up and request host before the
        // pure audio and more-button visibility checks.
        _updateBeHost(mMtgControlKit.isSelfHost(), mRoomsOpening);
        _checkPureAudioButtonEnable();
        _checkMoreButtonEnable();
    }

    private void _updateBeHost(boolean isSelfHost, boolean isRoomOpening) {
        if (mAdapter == null) {
            return;
        }

        // 更新允许举手是否显示
        _updateVisibleHandUpView(isSelfHost);

        setHandUpSwitch();

        // Request host is enabled only for a non-host while group rooms are not open; for example,
        // a non-host with rooms open sees it disabled in 20 percent white.
        if (!isSelfHost && !isRoomOpening) {
            mAdapter.updateItemEnable(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST, true);
            mAdapter.updateItemTextColor(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST, R.color.white);
        } else {
            mAdapter.updateItemEnable(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST, false);
            mAdapter.updateItemTextColor(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_REQUEST_HOST,
                    R.color.mtgui_20percent_opaque_white);
        }
    }

    private void _updateVisibleHandUpView(boolean isSelfHost) {
        if (isSelfHost) {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_ALLOW_HAND_UP, true);
        } else {
            mAdapter.updateItemVisible(MtgUIMeetingMoreAdapter.ItemType.MOTE_TYPE_ALLOW_HAND_UP, false);
        }
    }

    public void setHandUpPermisson(boolean enable){
        // Always stored, but repainted only for the host, who alone sees this item; a non-host who
        // later becomes host gets the repaint through _updateBeHost.
        mbIsAllowHandUp = enable;

        if (MtgEngineMgr.getInstance().isSelfHost()) {
            setHandUpSwitch();
        }
    }

    public void onModifyGroupState(int state) {
        // Only state 1 marks rooms as opening and any other value clears it; the same comparison
        // is passed on so the request host item updates at once.
        mRoomsOpening = state == 1;
        _updateBeHost(MtgEngineMgr.getInstance().isSelfHost(), state == 1);
    }
}
