/*
 * Declares the contract for the meeting toolbar component. It joins the base module kit with the
 * join/leave and meeting-role listeners. It adds calls to show, hide and orient the toolbar, mark
 * unread chat, reflect network, audio and video state, apply permission changes, and handle key
 * presses.
 */
package tb.mtguiengine.mtgui.view.toolbar;

import android.view.KeyEvent;

import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.base.IMtgJoinLeaveMeetingListener;
import tb.mtguiengine.mtgui.module.base.IMtgMeetingRoleListener;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;

public interface IMtgUIToolbarKit extends IMtgBaseModuleKit,
		IMtgJoinLeaveMeetingListener, IMtgMeetingRoleListener {

	void ShowNetwork(boolean isShow);

	void showToolbar(int mode);

	void hideToolbar();

	void hideChatNewMsg();

	void setChatNewMsg();

	boolean isShow();

	void setToolbarListener(ToolbarListener toolbarListener);

	void onAudioRoutingChanged(int audioOutputRouting);

	void setOrientation(int orientation);

	void resetHandsUpTimeOut();

	boolean isHandsUpTimeOut();

	void setUIChangeListener(
			MtgUIEngineMainModule.IMtgUIChangeListener uiChangeListener);

	void showGrouping(boolean showGrouping);

	/**
	 * Adds a visibility callback to the click listener, so the one object passed to
	 * setToolbarListener gets both view clicks and show/hide notices.
	 */
	interface ToolbarListener extends IMtgUIViewClickListener {

		void onToolbarShow(boolean isShow);
	}

	void onNetworkQuality(int quality, int level);

	void onVideoPermissionGranted();

	void setUserInfo(MtgUIUser mCurrentMember);

	void onRecordVolumeIndication(int volume);

	void onLocalAudioStatus(int localAudioStatus);

	void onMtgListViewFullShow(boolean isListFullShow,int mPageNum);

	void onModifyGlobalPermission(int role, int permission);

	/**
	 * The three subscribe callbacks share the canPub, role and userId shape. Video also carries
	 * the user's name and remark, and screen share adds an int mode.
	 */
	void onModifySubscribeAudio(boolean canPub, int role, String userId);
	void onModifySubscribeVideo(boolean canPub, int role, String userId, String userName, String userRemark);
	void onModifySubscribeScreenShare(boolean canPub, int role, String userId, int mode);

	void onViewClick(int viewId);

	void onLocalVideoStatus(String userId, int status);
    boolean onKeyDown(int keyCode, KeyEvent event);
}
