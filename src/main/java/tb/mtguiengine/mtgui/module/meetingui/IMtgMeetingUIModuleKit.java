/*
 * Declares what the main meeting UI module provides: it exposes three popup views, an exit view
 * and a root view, and accepts a parent view and listeners for UI change, exit, settings and raw
 * touch events. It also receives meeting events such as join success, host, presenter, permission,
 * sync, lock, live and disconnect changes. Click handling gets the join module and toolbar kit as
 * parameters, and initRootViewClickCallback links the toolbar and an MtgGesture listener to the
 * root view.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.MtgUIMeetingExitView;
import tb.mtguiengine.mtgui.view.MtgUIMeetingSetView;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;
import tb.mtguiengine.mtgui.view.base.MtgUIBasePopupContent;
import tb.mtguiengine.mtgui.view.toolbar.IMtgUIToolbarKit;

public interface IMtgMeetingUIModuleKit extends IMtgBaseModuleKit {

    /**
     * The first, second and third popup views are each fetched through their own getter.
     */
    MtgUIPopupView getFirstPopupView();

    MtgUIPopupView getSecondPopupView();

    MtgUIPopupView getThreePopupView();

    MtgUIMeetingExitView getMeetingExitView();

    /**
     * Join success carries the local user, a URL id, a meeting type byte, the open ids of the room
     * manager and host, and a lock byte.
     */
    void onJoinMeetingSuccess(MtgUIUser user,
                              int urlID,
                              byte meetingType,
                              String roomMgrOpenId,
                              String hostOpenId,
                              byte locked);


    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener);

    void setParentView(ViewGroup parentView);

    void setExitViewListener(MtgUIMeetingExitView.ExitViewListener listener);

    void setSetViewListener(MtgUIMeetingSetView.SetViewListener listener);

    void setmTouchEventListener(ITouchEventListener mTouchEventListener);

    ViewGroup getRootView();

    /**
     * A one-method callback that takes a raw MotionEvent and returns a boolean, the same form as
     * MtgGesture.onTouchEvent.
     */
    interface ITouchEventListener {
        boolean setTouchEvent(MotionEvent event);
    }


    void onModifyGlobalControl(int result, int state);

    void onModifyMeetingSynchr(int state);

    void onModifyHost(MtgUIUser localUer, int result, int state);

    void onModifyPresenter(int result, int state);

    void showExitView(IMtgUIToolbarKit uiToolbarKit);

    void onPopupViewShow(MtgUIBasePopupContent uiBasePopupContent);

    /**
     * Receives the in-conference flag and the join module as arguments, together with the toolbar
     * kit, the clicked popup content, an extra int and the Activity.
     */
    void onViewClick(boolean isMbIsInConf,
                     IMtgMeetingJoinModuleKit meetingJoinModule,
                     IMtgUIToolbarKit uiToolbarKit,
                     MtgUIBasePopupContent clickContent,
                     int extraData,
                     Activity mActivity);

    void setOrientation(int orientation, IMtgUIToolbarKit uiToolbarKit);

    void onDisconnect();

    void exitToSystemHome(Activity activity);

    void onModifyFollowPresenter(int result);

    void onLiveStart();

    void onLiveStop();

    /**
     * Has the same parameters as Activity.onActivityResult, so a host Activity can pass its
     * results straight through.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Takes an MtgGesture.MtgGestureListener so root view gestures can reach the caller's handler.
     */
    void initRootViewClickCallback(IMtgUIToolbarKit uiToolbarKit, MtgGesture.MtgGestureListener mGestureListener);

    void onModifyMeetingSyncLayout();

    void onLockMeetingStatusChanged(boolean isSuccess, boolean isLocked);

    void onModifyGlobalPermission(int result, int state);

    void onNotifyMeetingDestroy();

    void setAppEnterBackground(boolean isAppEnterBackground);
}
