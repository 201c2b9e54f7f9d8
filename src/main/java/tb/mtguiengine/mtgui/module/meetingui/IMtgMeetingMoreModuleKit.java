/*
 * Declares what the "more" meeting module provides: listener setters, a join-success hook,
 * view-click handling across three popup views, and callbacks that pass on whiteboard, screen
 * share, live, video, host, permission, presenter and group state changes.
 */
package tb.mtguiengine.mtgui.module.meetingui;

import tb.mtguiengine.mtgui.IMtgUIMeetingListener;
import tb.mtguiengine.mtgui.listener.IMtgUIViewClickListener;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.base.IMtgBaseModuleKit;
import tb.mtguiengine.mtgui.module.userlist.model.MtgUIUser;
import tb.mtguiengine.mtgui.view.MtgUIPopupView;

public interface IMtgMeetingMoreModuleKit extends IMtgBaseModuleKit {

    void setUIViewClickListener(IMtgUIViewClickListener uiViewClickListener);

    void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener uiChangeListener);

    void onJoinMeetingSuccess(MtgUIUser mtgUser);

    /**
     * The caller passes in both listeners and all three popup views along with the clicked view
     * id.
     */
    void onViewClick(int viewId,
                     MtgUIEngineMainModule.IMtgUIChangeListener uiChangeListener,
                     IMtgUIMeetingListener moduleListener,
                     MtgUIPopupView firstPopupView,
                     MtgUIPopupView secondPopupView,
                     MtgUIPopupView threePopupView);

    void setOrientation(int orientation);

    void onCheckHostPwdResult(int retCode);

    /**
     * Takes the new shown state together with a separate isChange flag; setMbScreenShareShowed has
     * the same two-flag form.
     */
    void setMbWhiteBoardShowed(boolean isShowed, boolean isChange);

    void onLocalVideoStatus(int status);

    void onExitPureAudioMode();

    void setMbScreenShareShowed(boolean isShowed, boolean isChange);

    void setScreenShareStatus(boolean isScreenShareIng);

    void setLiveStatus(boolean isLiving);

    /**
     * onModifyHost, onModifyGlobalPermission and onModifyPresenter each take a result code
     * followed by a state value.
     */
    void onModifyHost(int result, int state);

    void onModifyGlobalPermission(int result, int state);

    void onModifyPresenter(int result, int state);

    void onModifyGroupState(int isOpen);
}
