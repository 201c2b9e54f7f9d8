/*
 * Owns four popup contents (the more menu, share tools, meeting information and apply-for-host
 * views) and forwards meeting events to whichever of them care. createView builds all four and
 * must run before any other method, because the rest dereference them. unInitModule clears
 * listeners and nulls the views, so destroyView has to come before it. onViewClick maps a toolbar
 * click type to a popup, showing built-in views directly or asking the host app for a view through
 * IMtgUIMeetingListener.onNotification. initModule registers with EventBus so the live-transcoding
 * event reaches the more view on the main thread, and unInitModule unregisters.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import android.content.Context;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.event.EventBusOnLiveTranscoding;
import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.model.MtgUIShareInfo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.MtgUIBeHostView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingInformationView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingMoreView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingToolShareView;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;

public class MtgMeetingMoreModuleImpl implements IMtgMeetingMoreModuleKit {

    /**
     * All four views are created in createView and set to null in unInitModule; only some methods
     * null-check them.
     */
    private MtgUIMeetingMoreView mMeetingMoreView;
    private MtgUIMeetingInformationView mMeetingInformationView;
    private MtgUIMeetingToolShareView mMeetingToolShareView;
    private MtgUIBeHostView mMeetingBeHostView;

    private Context mContext;

    @Override
    public void createView(Context context, ViewGroup parent) {
        mContext = context;

        mMeetingMoreView = new MtgUIMeetingMoreView();
        mMeetingToolShareView = new MtgUIMeetingToolShareView();
        mMeetingInformationView = new MtgUIMeetingInformationView();
        mMeetingBeHostView = new MtgUIBeHostView();
    }

    /**
     * Must be called before unInitModule, because after it these fields are null and the calls
     * would throw NullPointerException.
     */
    @Override
    public void destroyView() {
        mMeetingMoreView.destroyView();
        mMeetingToolShareView.destroyView();
        mMeetingInformationView.destroyView();
        mMeetingBeHostView.destroyView();
    }

    /**
     * Only the share view receives the change listener.
     */
    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        mMeetingToolShareView.setIMtgUIChangeListener(listener);
    }

    @Override
    public void setLiveStatus(boolean isShowed) {
        mMeetingToolShareView.setLiveShowed(isShowed);
    }

    /**
     * The be-host view is not given the click listener.
     */
    @Override
    public void setUIViewClickListener(IMtgUIViewClickListener listener) {
        mMeetingMoreView.setOnViewClickListener(listener);
        mMeetingToolShareView.setOnViewClickListener(listener);
        mMeetingInformationView.setOnViewClickListener(listener);
    }

    /**
     * Unlisted types are ignored. Types 8 and 9, and type 6 when the token's industry version is
     * non-zero, build a fresh MtgUIShareInfo holding the token's meeting config and, if available,
     * the Activity. They then ask the host app for a view with notification codes 0, 1 and 8
     * respectively. A null reply shows nothing, and any other reply must be an
     * MtgUIBasePopupContent or the cast throws.
     */
    @Override
    public void onViewClick(int type, MtgUIEngineMainModule.IMtgUIChangeListener listener, IMtgUIMeetingListener uiMeetingListener, MtgUIPopupView rightPopupView, MtgUIPopupView bottomPopupView, MtgUIPopupView savePopupView) {
        switch (type) {
            case 2: //更多
                rightPopupView.showView(mMeetingMoreView, 2);
                break;
            case 14: //共享
                rightPopupView.showView(mMeetingToolShareView, 2);
                break;
            case 8: //由外部提供的弹出视图
                if (uiMeetingListener != null) {
                    MtgUIShareInfo shareInfo = new MtgUIShareInfo();
                    shareInfo.setMeetingConfig(MtgEngineMgr.getInstance().getMtgToken().getMeetingConfig());
                    if (listener != null) {
                        shareInfo.setActivity(listener.getActivity());
                    }
                    MtgUIBasePopupContent view = (MtgUIBasePopupContent) uiMeetingListener.onNotification(0, shareInfo);
                    if (view != null) {
                        bottomPopupView.showView(view, 2);
                    }
                }
                break;
            case 9://会议设置
                if (uiMeetingListener != null) {
                    MtgUIShareInfo shareInfo = new MtgUIShareInfo();
                    shareInfo.setMeetingConfig(MtgEngineMgr.getInstance().getMtgToken().getMeetingConfig());
                    if (listener != null) {
                        shareInfo.setActivity(listener.getActivity());
                    }
                    MtgUIBasePopupContent view = (MtgUIBasePopupContent) uiMeetingListener.onNotification(1, shareInfo);
                    if (view != null) {
                        // The settings view goes to savePopupView through its one-argument
                        // showView, unlike the other popups.
                        savePopupView.showView(view);
                    }
                }
                break;
            case 6://会议信息
                // With industry version 0, the built-in information view is shown instead, with 1
                // as the second argument rather than 2.
                if (MtgEngineMgr.getInstance().getMtgToken().getIndustryVersion() != 0) {
                    if (uiMeetingListener != null) {
                        MtgUIShareInfo shareInfo = new MtgUIShareInfo();
                        shareInfo.setMeetingConfig(MtgEngineMgr.getInstance().getMtgToken().getMeetingConfig());
                        if (listener != null) {
                            shareInfo.setActivity(listener.getActivity());
                        }
                        MtgUIBasePopupContent view = (MtgUIBasePopupContent) uiMeetingListener.onNotification(8, shareInfo);
                        if (view != null) {
                            bottomPopupView.showView(view, 2);
                        }
                    }
                } else {
                    bottomPopupView.showView(mMeetingInformationView, 1);
                }
                break;
            case 7: //申请主持人
                bottomPopupView.showView(mMeetingBeHostView, 2);
                break;
        }
    }

    /**
     * Null-checked, so it does nothing after unInitModule; setUIChangeListener, setLiveStatus and
     * setScreenShareStatus have no such check.
     */
    @Override
    public void setMbWhiteBoardShowed(boolean isShowed, boolean isCameraEnable) {
        if (mMeetingToolShareView != null) {
            mMeetingToolShareView.setMbWhiteBoardShowed(isShowed, isCameraEnable);
        }
    }

    @Override
    public void setMbScreenShareShowed(boolean isShowed, boolean isCameraEnable) {
        if (mMeetingToolShareView != null) {
            mMeetingToolShareView.setMbScreenShareShowed(isShowed, isCameraEnable);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        mMeetingMoreView.setOrientation(orientation);
    }

    /**
     * Sends the host change to all four views.
     */
    @Override
    public void onModifyHost(int hostUid, int previousHostId) {
        mMeetingMoreView.onModifyHost(hostUid, previousHostId);
        mMeetingInformationView.onModifyHost(hostUid, previousHostId);
        mMeetingBeHostView.onModifyHost(hostUid, previousHostId);
        mMeetingToolShareView.onModifyHost(hostUid, previousHostId);
    }

    @Override
    public void onModifyPresenter(int oldPresenterUid, int newPresenterUid) {
        mMeetingMoreView.onModifyPresenter(oldPresenterUid, newPresenterUid);
    }

    @Override
    public void onLocalVideoStatus(int status) {
        mMeetingMoreView.onLocalVideoStatus(status);
    }

    @Override
    public void onModifyGlobalPermission(int previousGlobalPermission, int newGlobalPermission) {
        // 0x80: 举手权限位
        boolean isNormalHandsUp = ((previousGlobalPermission ^ newGlobalPermission) & 0x80) != 0;
        // XOR keeps only the bits that differ, so the view is updated only when the hand-up bit
        // flips. Example: previous 0x81 and new 0x01 give 0x80, so setHandUpPermisson(false) is
        // called. Previous 0x80 and new 0x81 give 0x01, so nothing is called.
        if (isNormalHandsUp) {
            if ((newGlobalPermission & 0x80) != 0) {
                mMeetingMoreView.setHandUpPermisson(true);
            } else {
                mMeetingMoreView.setHandUpPermisson(false);
            }
        }
    }

    @Override
    public void onModifyGroupState(int groupState) {
        if (mMeetingMoreView != null) {
            mMeetingMoreView.onModifyGroupState(groupState);
        }
    }

    @Override
    public void onCheckHostPwdResult(int result) {
        mMeetingBeHostView.onCheckHostPwdResult(result);
    }

    @Override
    public void onExitPureAudioMode() {
        mMeetingMoreView.onExitPureAudioMode();
    }

    /**
     * The share view is not given the user.
     */
    @Override
    public void onJoinMeetingSuccess(MtgUIUser user) {
        mMeetingMoreView.setUserInfo(user);
        mMeetingInformationView.setUserInfo(user);
        mMeetingBeHostView.setUserInfo(user);
    }

    /**
     * Delivered on the main thread, and only between initModule and unInitModule, which register
     * and unregister this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusOnLiveTranscoding(EventBusOnLiveTranscoding aEvent) {
        mMeetingMoreView.onEventBusOnLiveTranscoding();
    }

    /**
     * Clears the listeners on the more and share views, then drops all four views and unregisters
     * from EventBus. destroyView must already have run.
     */
    @Override
    public void unInitModule() {
        mMeetingMoreView.setOnViewClickListener(null);
        mMeetingToolShareView.setOnViewClickListener(null);
        mMeetingToolShareView.setIMtgUIChangeListener(null);

        mMeetingInformationView = null;
        mMeetingToolShareView = null;
        mMeetingBeHostView = null;
        mMeetingMoreView = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus throws if this object is registered again without an unInitModule in between.
     */
    @Override
    public void initModule() {
        EventBus.getDefault().register(this);
    }

    /**
     * Both the share view and the more view track screen-share state.
     */
    @Override
    public void setScreenShareStatus(boolean isStartShare) {
        mMeetingToolShareView.setScreenShareStatus(isStartShare);
        mMeetingMoreView.setScreenShareStatus(isStartShare);
    }
}
