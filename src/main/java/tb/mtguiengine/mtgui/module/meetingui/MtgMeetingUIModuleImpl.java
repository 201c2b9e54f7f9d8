/*
 * Builds and drives the in-meeting UI layer: a full-screen FrameLayout root, a countdown, three
 * popup containers, a settings view, a virtual-background view and an exit window. Meeting events
 * arrive as callbacks and are forwarded to these views; tap and scale gestures on the root toggle
 * the toolbar or go to a caller's listener. Calls must follow a set order: setUIChangeListener,
 * then initModule to build the objects, then createView to attach them to the root, then
 * setParentView to place the root. Most methods use the fields without null checks, so they only
 * work between initModule and unInitModule.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.floatWindow.floatutils.TBVideoFloatUtils;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.view.MtgUIMeetingExitView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingSetView;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;
import tb.mtguiengine.mtgui.view.VirtualBackgroundView;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.countdown.MtgUICountdown;
import tb.mtguiengine.mtgui.view.toolbar.IMtgUIToolbarKit;

/**
 * Holds every meeting overlay view for one session and routes toolbar clicks, permission changes
 * and host changes to them.
 */
public class MtgMeetingUIModuleImpl implements IMtgMeetingUIModuleKit {

    private Context mContext;

    private ViewGroup mRootView;
    /**
     * 会议倒计时
     */
    private MtgUICountdown mMtgUICountdownView;
    /**
     * 三个弹窗view
     */
    private MtgUIPopupView mFirstPopupView;
    /**
     * Hosts the settings view for click id 1 and any content passed to onPopupViewShow; it closes
     * when the settings view reports an outside click.
     */
    private MtgUIPopupView mSecondPopupView;
    /**
     * Hosts the virtual background view for click id 22 and closes when that view's back callback
     * fires.
     */
    private MtgUIPopupView mThreePopupView;
    /**
     * 设置view
     */
    private MtgUIMeetingSetView mMeetingSetView;
    /**
     * 会议退出或结束
     */
    private MtgUIMeetingExitView mMeetingExitView;

    private boolean mShowPromotionExitPureAudio;

    /**
     * Created on first use in initRootViewClickCallback and kept across later calls; every touch
     * on the root view is fed to it.
     */
    private MtgGesture mMtgGesture;

    /**
     * Must be set before initModule, which takes the Activity for the virtual background view from
     * it.
     */
    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    /**
     * Sees every root-view touch after the gesture detector; its result is ORed into the touch
     * listener's return value.
     */
    private ITouchEventListener mTouchEventListener;
    /**
     * Built in initModule and kept after unInitModule; it also receives this module's activity
     * results.
     */
    private VirtualBackgroundView mVirtualBackgroundView;

    /**
     * The same listener serves both the settings view and the virtual background view, so
     * initModule must already have run.
     */
    @Override
    public void setSetViewListener(MtgUIMeetingSetView.SetViewListener setViewListener) {
        this.mMeetingSetView.setViewListener(setViewListener);
        this.mVirtualBackgroundView.setViewListener(setViewListener);
    }

    @Override
    public void setExitViewListener(MtgUIMeetingExitView.ExitViewListener exitViewListener) {
        this.mMeetingExitView.setExitViewListener(exitViewListener);
    }

    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    @Override
    public MtgUIMeetingExitView getMeetingExitView() {
        return this.mMeetingExitView;
    }

    @Override
    public MtgUIPopupView getFirstPopupView() {
        return mFirstPopupView;
    }

    @Override
    public MtgUIPopupView getSecondPopupView() {
        return mSecondPopupView;
    }

    @Override
    public MtgUIPopupView getThreePopupView() {
        return mThreePopupView;
    }

    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        this.mUIChangeListener = listener;
    }

    @Override
    public void setmTouchEventListener(ITouchEventListener listener) {
        this.mTouchEventListener = listener;
    }

    /**
     * Stores the context only; no view exists until initModule runs.
     */
    public MtgMeetingUIModuleImpl(Context context) {
        this.mContext = context;
    }

    /**
     * 设置应用切换前后台状态
     */
    @Override
    public void setAppEnterBackground(boolean isBackground) {
        mMeetingSetView.setAppEnterBackground(isBackground);
        mVirtualBackgroundView.setAppEnterBackground(isBackground);
    }

    /**
     * The dismiss listener is registered again on each call, so closing the exit window always
     * hides the toolbar.
     */
    @Override
    public void showExitView(final IMtgUIToolbarKit toolbarView) {
        mMeetingExitView.showWnd(mRootView, true);
        mMeetingExitView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toolbarView.hideToolbar();
            }
        });
    }

    @Override
    public void onModifyMeetingSyncLayout() {
        // Null check lets this run safely after unInitModule has cleared the settings view.
        if (mMeetingSetView != null) {
            mMeetingSetView.refreshPreviewVideoZOrder();
        }
    }

    @Override
    public void onLiveStart() {
        mMtgUICountdownView.onLiveStart();
    }

    @Override
    public void onLiveStop() {
        mMtgUICountdownView.onLiveStop();
    }

    /**
     * Compares both uids with the local user. Example: if the local uid is 5, old is 5 and new is
     * 7, the exit window closes and the lost-host tip shows. If neither uid is 5, only the
     * settings view is updated.
     */
    @Override
    public void onModifyHost(MtgUIUser joinedMtgUser, int oldUid, int newUid) {
        mMeetingSetView.onModifyHost(oldUid, newUid);

        if (newUid == joinedMtgUser.getUid()) {
            MtgUICustomToastUtils.showCustomTips(mContext, String.format(mContext.getString(R.string.mtgui_tips_become_host),
                    mContext.getString(R.string.mtgui_public_meeting_host_name)));
        } else if (oldUid == joinedMtgUser.getUid()) {
            // The exit window opens only for hosts in onViewClick, so it is closed once the local
            // user stops being host.
            if (mMeetingExitView.isShow()) {
                mMeetingExitView.dismiss();
            }
            MtgUICustomToastUtils.showCustomTips(mContext, String.format(mContext.getString(R.string.mtgui_tips_cancel_host),
                    mContext.getString(R.string.mtgui_public_meeting_host_name)));
        }
    }

    @Override
    public void onModifyPresenter(int oldUid, int newUid) {
        mMeetingSetView.onModifyPresenter(oldUid, newUid);
    }

    @Override
    public void onModifyMeetingSynchr(int synchr) {
        mMeetingSetView.onModifyMeetingSynchr(synchr);
    }

    @Override
    public void onModifyFollowPresenter(int synchr) {
        mMeetingSetView.onModifyFollowPresenter(synchr);
    }


    /**
     * Stops the countdown for the ending meeting and then closes the open popups; onDisconnect
     * only closes popups.
     */
    @Override
    public void onNotifyMeetingDestroy() {
        mMtgUICountdownView.onLeaveMeeting();
        _hideAllPopView();
    }

    @Override
    public void onDisconnect() {
        _hideAllPopView();
    }

    /**
     * Checks each popup's isShow before hiding it, so popups that are already closed are not
     * touched.
     */
    private void _hideAllPopView() {
        if (mFirstPopupView.isShow()) {
            mFirstPopupView.hideView();
        }
        if (mSecondPopupView.isShow()) {
            mSecondPopupView.hideView();
        }
        if (mThreePopupView.isShow()) {
            mThreePopupView.hideView();
        }
    }

    /**
     * Gives the user to the countdown before its onJoinMeeting call. Of the other arguments, only
     * joinedMtgUser is read here.
     */
    @Override
    public void onJoinMeetingSuccess(MtgUIUser joinedMtgUser, int confID, byte bMode, String name, String nickName, byte bRole) {
        mMtgUICountdownView.setUserInfo(joinedMtgUser);
        mMtgUICountdownView.onJoinMeeting();
        mMeetingSetView.onJoinSucess();
        mMeetingSetView.setUserInfo(joinedMtgUser);
    }

    /**
     * Popups only get the new orientation. An open exit window is dismissed and shown again so it
     * is laid out afresh. Dismissing it fires its listener, which hides the toolbar, and
     * showExitView then registers the listener again.
     */
    @Override
    public void setOrientation(int orientation, IMtgUIToolbarKit toolbarKit) {
        mFirstPopupView.setOrientation(orientation);
        mSecondPopupView.setOrientation(orientation);
        mThreePopupView.setOrientation(orientation);

        if (mMeetingExitView.isShow()) {
            mMeetingExitView.dismiss();
            showExitView(toolbarKit);
        }
    }

    /**
     * Must run after setUIChangeListener, because the virtual background view gets its Activity
     * from that listener.
     */
    @Override
    public void initModule() {

        // The root is not attached to any parent here; setParentView places it later.
        mRootView = new FrameLayout(mContext);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mMtgUICountdownView = new MtgUICountdown();

        mFirstPopupView = new MtgUIPopupView();
        mSecondPopupView = new MtgUIPopupView();
        mThreePopupView = new MtgUIPopupView();

        mMeetingSetView = new MtgUIMeetingSetView(mContext);
        mVirtualBackgroundView = new VirtualBackgroundView(mUIChangeListener.getActivity(),
                new VirtualBackgroundView.BackListener() {
                    @Override
                    public void back() {
                        mThreePopupView.hideView();
                    }
                });
        mMeetingSetView.setOutSideClickListener(new MtgUIMeetingSetView.OutSideClickListener() {
            @Override
            public void onOutSideClickListener() {
                mSecondPopupView.hideView();
            }
        });

        //退出会议信息
        mMeetingExitView = new MtgUIMeetingExitView(mContext);
    }

    /**
     * Clears listeners and nulls the views and the gesture. The UI listener, touch listener and
     * virtual background view are kept, so a later initModule can rebuild.
     */
    @Override
    public void unInitModule() {
        mRootView.setOnClickListener(null);
        mMeetingExitView.setExitViewListener(null);
        mMeetingSetView.uninitModule();

        mRootView = null;
        mMtgUICountdownView = null;
        mFirstPopupView = null;
        mSecondPopupView = null;
        mThreePopupView = null;
        mMeetingSetView = null;
        mMeetingExitView = null;
        mMtgGesture = null;
    }

    /**
     * Uses the stored mContext and mRootView, not the parameters, so all four child views attach
     * to this module's own root.
     */
    @Override
    public void createView(Context context, ViewGroup rootView) {
        mMtgUICountdownView.createView(mContext, mRootView);
        mFirstPopupView.createView(mContext, mRootView);
        mSecondPopupView.createView(mContext, mRootView);
        mThreePopupView.createView(mContext, mRootView);

        // The first popup dims what lies behind it; the second and third use a transparent
        // backdrop with white content.
        mFirstPopupView.setPopupBackgroundColor(mContext.getResources().getColor(R.color.mtgui_70percent_opaque_dark));
        mFirstPopupView.setContentBackgroundColor(mContext.getResources().getColor(R.color.mtgui_meeting_popwindow_bg));

        mSecondPopupView.setPopupBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mSecondPopupView.setContentBackgroundColor(mContext.getResources().getColor(R.color.white));

        mThreePopupView.setPopupBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mThreePopupView.setContentBackgroundColor(mContext.getResources().getColor(R.color.white));

    }

    /**
     * Empties the root before each child view tears itself down.
     */
    @Override
    public void destroyView() {
        mRootView.removeAllViews();
        mMtgUICountdownView.destroyView();
        mFirstPopupView.destroyView();
        mSecondPopupView.destroyView();
        mThreePopupView.destroyView();
        mMeetingSetView.destroyView();
        mMeetingExitView.destroyView();
    }

    /**
     * Dispatches toolbar ids. The second argument to showView differs by use: 2 for the given
     * content, 1 for settings, 3 for virtual background. Ids not listed do nothing.
     */
    @Override
    public void onViewClick(boolean isHost, IMtgMeetingJoinModuleKit mtgMeetingJoinModuleKit, IMtgUIToolbarKit toolbarKit, MtgUIBasePopupContent popupContentView, int id, Activity activity) {
        switch (id) {

            case 0:
                mFirstPopupView.showView(popupContentView, 2);
                break;

            case 1:
                mSecondPopupView.showView(mMeetingSetView, 1);
                break;

            case 3: //离开会议

                // Hosts get the exit window; other users get the join module's leave dialog.
                if (isHost) {
                    showExitView(toolbarKit);
                } else {
                    mtgMeetingJoinModuleKit.showLeaveMeetingDialog(toolbarKit);
                }

                break;
            // Closes the first popup before moving the app to the home screen.
            case 13:
                mFirstPopupView.hideView();
                exitToSystemHome(activity);
                break;
            case 10:
            case 12:
            case 16:
            case 17:
            case 19:
                mFirstPopupView.hideView();
                break;
            case 22:
                mThreePopupView.showView(mVirtualBackgroundView, 3);
        }
    }

    /**
     * Goes home only when overlay permission is already granted. Otherwise it requests permission
     * and returns without going home, so the user has to trigger it again.
     */
    @Override
    public void exitToSystemHome(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!TBVideoFloatUtils.getInstance().checkFloatPermission(activity)) {
            TBVideoFloatUtils.getInstance().applyPermission(activity);
        } else {
            TBVideoFloatUtils.getInstance().intentToHome(activity);
        }
    }


    /**
     * Any content goes into the second popup with mode 2, replacing whatever it showed.
     */
    @Override
    public void onPopupViewShow(MtgUIBasePopupContent content) {
        mSecondPopupView.showView(content, 2);
    }

    /**
     * Moves the root between containers. The same parent is a no-op, and a null parent just
     * detaches it. Example: if the root sits in A and B is passed, it is removed from A and added
     * to B.
     */
    @Override
    public void setParentView(ViewGroup newParent) {
        if (mRootView == null) return;
        ViewGroup oldParent = (ViewGroup) mRootView.getParent();
        if (oldParent != null) {
            if (oldParent == newParent) {
                return;
            }
            oldParent.removeView(mRootView);
        }

        if (newParent == null) return;

        newParent.addView(mRootView);
    }

    /**
     * Returns without wiring anything if the root or toolbar is missing. Each call replaces the
     * gesture listener and touch listener, so only the latest toolbar and listener are used.
     */
    @Override
    public void initRootViewClickCallback(final IMtgUIToolbarKit toolbarKit, final MtgGesture.MtgGestureListener listener) {

        if (mRootView == null || toolbarKit == null) {
            return;
        }

        if (mMtgGesture == null) {
            mMtgGesture = new MtgGesture(mContext);
        }

        mMtgGesture.setGestureListener(new MtgGesture.MtgGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (listener != null)
                    return listener.onDoubleTap(event);
                return false;
            }

            // Taps first go to any clickable tip toast. A shown toolbar is hidden. A hidden one is
            // shown (with 5000 passed to showToolbar) only when neither the first nor the second
            // popup is open; the third popup is not checked. The tap is always reported as
            // handled.
            public boolean onSingleTapConfirmed(MotionEvent event) {
                MtgUICustomToastUtils.checkISClickedSingleTopClickableToast(event);

                if (toolbarKit.isShow()) {
                    toolbarKit.hideToolbar();
                } else {
                    if (getFirstPopupView() != null && getFirstPopupView().isShow() == false) {
                        if (getSecondPopupView() != null && getSecondPopupView().isShow() == false) {
                            toolbarKit.showToolbar(5000);
                        }
                    }
                }
                return true;
            }

            // Scroll and scale go to the caller's listener, but this returns false whatever it
            // answers.
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null)
                    listener.onScroll(e1, e2, distanceX, distanceY);
                return false;
            }

            public boolean onScale(ScaleGestureDetector detector) {
                if (listener != null)
                    listener.onScale(detector);
                return false;
            }

            public void onScaleEnd(ScaleGestureDetector detector) {
                if (listener != null)
                    listener.onScaleEnd(detector);
            }
        });

        // Both handlers always run, because their results are combined only after both calls, so
        // the touch listener gets every event even when the gesture detector takes it.
        mRootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean gestureConsumed = false;
                if (mMtgGesture != null) {
                    gestureConsumed = mMtgGesture.onTouchEvent(event);
                }

                boolean listenerConsumed = false;
                if (mTouchEventListener != null) {
                    listenerConsumed = mTouchEventListener.setTouchEvent(event);
                }

                return (gestureConsumed || listenerConsumed);
            }
        });
    }

    @Override
    public void onLockMeetingStatusChanged(boolean status, boolean isForce) {
        if (mMeetingSetView != null) {
            mMeetingSetView.onLockMeetingStatusChanged(status, isForce);
        }
    }

    /**
     * XOR leaves only the bits that changed, so unchanged permissions are not pushed again.
     * Example: o=0x08, n=0x18 gives changed=0x10, so screen share becomes true and whiteboard
     * stays as it is.
     */
    @Override
    public void onModifyGlobalPermission(int ovalue, int nvalue) {
        int changedBits = ovalue ^ nvalue;
        if ((changedBits & 8) != 0) {
            if ((nvalue & 8) != 0) {
                mMeetingSetView.setCreateWhiteBoardPermisson(true);
            } else {
                mMeetingSetView.setCreateWhiteBoardPermisson(false);
            }
        }

        if ((changedBits & 0x10) != 0) {
            if ((nvalue & 0x10) != 0) {
                mMeetingSetView.setCreateScreenSharePermission(true);
            } else {
                mMeetingSetView.setCreateScreenSharePermission(false);
            }
        }

        if ((changedBits & 0x40) != 0) {
            if ((nvalue & 0x40) != 0) {
                mMeetingSetView.setCreateWaterMarkPermission(true);
            } else {
                mMeetingSetView.setCreateWaterMarkPermission(false);
            }
        }
    }

    /**
     * Uses the same changed-bit method. Bit 0x10 also sets the engine's focus mode and shows a
     * tip. Example: o=0x12, n=0x02 gives changed=0x10; n lacks that bit, so focus mode turns off
     * with the close tip.
     */
    @Override
    public void onModifyGlobalControl(int ovalue, int nvalue) {

        int changedBits = ovalue ^ nvalue;
        if ((changedBits & 2) != 0) {
            if ((nvalue & 2) != 0) {
                mMeetingSetView.setAutoOpenVideoControl(true);
            } else {
                mMeetingSetView.setAutoOpenVideoControl(false);
            }
        }

        if ((changedBits & 4) != 0) {
            if ((nvalue & 4) != 0) {
                mMeetingSetView.setMeetingPrivacy(true);
            } else {
                mMeetingSetView.setMeetingPrivacy(false);
            }
        }

        if ((changedBits & 8) != 0) {
            if ((nvalue & 8) != 0) {
                mMeetingSetView.setWaitingRoomOpen(true);
            } else {
                mMeetingSetView.setWaitingRoomOpen(false);
            }
        }

        if ((changedBits & 0x10) != 0) {
            if ((nvalue & 0x10) != 0) {
                MtgEngineMgr.getInstance().setFocusMode(true);
                mMeetingSetView.setFocusModeOpen(true);
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_focus_mode_open);
            } else {
                MtgEngineMgr.getInstance().setFocusMode(false);
                mMeetingSetView.setFocusModeOpen(false);
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.mtgui_tips_focus_mode_close);
            }
        }
    }

    /**
     * Only the virtual background view receives results, so other views that start activities get
     * nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mVirtualBackgroundView.onActivityResult(requestCode, resultCode, data);
    }

}
