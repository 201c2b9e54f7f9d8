/*
 * Turns the engine's education-control events into fixed on-screen class tips and notifications
 * for the app. initModule fetches the control kit from the engine, and a successful join registers
 * a new EduControlEvHandler on it. That handler records the class state and shows or hides tips
 * through updateCourseRedmine. It wraps call-roll and examination events in MtgUIShareInfo and
 * forwards them with a type code. Host join and leave events and meeting readiness combine the
 * stored state with host presence to pick a tip. Disconnect, close and leave remove the handler
 * and reset the state.
 */
package tb.mtguiengine.mtgui.module.edu;

import android.content.Context;
import android.view.ViewGroup;

import tb.mtgengine.mtg.IEduControlEvHandler;
import tb.mtgengine.mtg.MtgEduControlKit;
import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.model.MtgUIShareInfo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;

public final class MtgEduModuleImpl implements IMtgEduModuleKit {
    /**
     * Receives a type code plus a payload, either an MtgUIShareInfo or a boxed uid; this class
     * ignores the returned Object.
     */
    public interface IMtgUIEduCallBack {
        Object onNotification(int type, Object data);
    }

    /**
     * Set in initModule and cleared in unInitModule. The join and clearing callbacks dereference
     * it, so initModule must run before them.
     */
    private MtgEduControlKit mEduControlKit = null;
    /**
     * Must be set before the handler delivers call-roll, examination or chat events, because each
     * of them dereferences it.
     */
    private IMtgUIEduCallBack mIMtgUIEduCallBack;

    /**
     * Last class state from onMeetingState (0 not started, 1 break, 2 in class); stays 0 until a
     * state arrives and is reset to 0 by _clearData.
     */
    private int mMeetingState = 0;

    @Override
    public void initModule() {
        mEduControlKit = (MtgEduControlKit)MtgEngine.shareInstance().getInterface(8);
    }

    @Override
    public void unInitModule() {
        mEduControlKit = null;
    }

    @Override
    public void createView(Context context, ViewGroup parent) {

    }

    @Override
    public void destroyView() {

    }

    @Override
    public void onJoinMeetingSuccess(int uid, byte uuType, String uuidVid, String channelId, byte flag) {
        // A fresh handler is registered on every join. Class events therefore reach this module
        // only between a join and the next disconnect, close or leave.
        mEduControlKit.setEduControlHandler(new EduControlEvHandler());
    }

    @Override
    public void onUserJoin(int uid, byte uuType, String uuidVid, String channelId, byte flag, MtgUserExtData extData) {
        if (MtgEngineMgr.getInstance().getMtgToken().isMeetingEducation()) {
            if (MtgEngineMgr.getInstance().isHostUid(uid)) {
                // A host joining while class is running (state 2) clears any please-wait tip shown
                // when the host left.
                if (mMeetingState == 2) {
                    updateCourseRedmine(2);
                }
            }
        }
    }

    @Override
    public void onUserLeave(int uid, int ctrl) {
        if (MtgEngineMgr.getInstance().getMtgToken().isMeetingEducation()) {
            // In state 0 the waiting-for-class tip is kept, so only a started or break state
            // switches to please-wait when the host leaves.
            if (MtgEngineMgr.getInstance().isHostUid(uid) && mMeetingState != 0) {
                if (!MtgEngineMgr.getInstance().isGroupingMeeting()) {
                    MtgUICustomToastUtils.showFixedCustomTips(R.string.mtg_toolbar_please_wait);
                }
            }
        }
    }

    @Override
    public void onMeetingReady() {
        if (MtgEngineMgr.getInstance().getMtgToken().isMeetingEducation()) {
            // State 0 covers both a class not yet started and no state received yet, and both show
            // waiting-for-class. Otherwise, if the host is absent outside a grouping meeting,
            // please-wait is shown.
            if (mMeetingState == 0) {
                updateCourseRedmine(0);
            } else if (!MtgEngineMgr.getInstance().isHostOnLine() && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
                MtgUICustomToastUtils.showFixedCustomTips(R.string.mtg_toolbar_please_wait);
            }
        }
    }

    @Override
    public void onDisconnect(int unids) {
        _clearData();
    }

    @Override
    public void onCloseMeeting(int unids) {
        _clearData();
    }

    @Override
    public void onLeaveMeeting() {
        _clearData();
    }


    /**
     * 0 未开始上课，1 下课休息，2 开始上课
     *
     * @param state 课堂状态
     */

    public void updateCourseRedmine(int state) {
        // For example, state 1 in a normal meeting shows the break tip, while the same state in a
        // grouping meeting shows nothing and leaves any current tip as is.
        if (state == 0) {
            if (!MtgEngineMgr.getInstance().isGroupingMeeting()) {
                MtgUICustomToastUtils.showFixedCustomTips(R.string.mtg_toolbar_waiting_for_class);
            }
        } else if (state == 1) {
            if (!MtgEngineMgr.getInstance().isGroupingMeeting()) {
                MtgUICustomToastUtils.showFixedCustomTips(R.string.mtg_toolbar_break);
            }
        } else if (state == 2) {
            // Hides the tip even in a grouping meeting, unlike states 0 and 1; any value other
            // than 0 to 2 changes nothing.
            MtgUICustomToastUtils.hideFixedCustomTips();
        }
    }


    @Override
    public void setEduCallBack(IMtgUIEduCallBack callBack) {
        mIMtgUIEduCallBack = callBack;
    }

    /**
     * Unregisters the handler before resetting state, so no class event can set mMeetingState
     * again after the reset.
     */
    private void _clearData() {
        mEduControlKit.setEduControlHandler(null);
        mMeetingState = 0;
    }

    /**
     * Non-static inner class so events write the outer instance's mMeetingState and reach its
     * callback.
     */
    final class EduControlEvHandler extends IEduControlEvHandler {

        @Override
        public void onCallRollHostOpen(int hostUid, String docUrl) {
            // Call-roll and examination events share this shape: the host uid plus one or two
            // URLs, sent under a distinct type code per event.
            MtgUIShareInfo shareInfo = new MtgUIShareInfo();
            shareInfo.setFromUid(hostUid);
            shareInfo.setHostUrl(docUrl);
            mIMtgUIEduCallBack.onNotification(2, shareInfo);
        }

        @Override
        public void onCallRollStart(int hostUid, String hostUrl, String participantUrl) {
            MtgUIShareInfo shareInfo = new MtgUIShareInfo();
            shareInfo.setFromUid(hostUid);
            shareInfo.setHostUrl(hostUrl);
            shareInfo.setAttendeeUrl(participantUrl);
            mIMtgUIEduCallBack.onNotification(3, shareInfo);
        }

        @Override
        public void onCallRollStop(int hostUid) {
            MtgUIShareInfo shareInfo = new MtgUIShareInfo();
            shareInfo.setFromUid(hostUid);
            mIMtgUIEduCallBack.onNotification(4, shareInfo);
        }

        @Override
        public void onChatPermission(int uid) {
            // Sends the uid itself, autoboxed to Integer, instead of an MtgUIShareInfo.
            mIMtgUIEduCallBack.onNotification(9, uid);
        }

        @Override
        public void onExaminationHostOpen(int hostUid, String docUrl) {
            MtgUIShareInfo shareInfo = new MtgUIShareInfo();
            shareInfo.setFromUid(hostUid);
            shareInfo.setHostUrl(docUrl);
            mIMtgUIEduCallBack.onNotification(5, shareInfo);
        }

        @Override
        public void onExaminationStart(int hostUid, String hostUrl, String participantUrl) {
            MtgUIShareInfo shareInfo = new MtgUIShareInfo();
            shareInfo.setFromUid(hostUid);
            shareInfo.setHostUrl(hostUrl);
            shareInfo.setAttendeeUrl(participantUrl);
            mIMtgUIEduCallBack.onNotification(6, shareInfo);
        }

        @Override
        public void onExaminationStop(int hostUid) {
            MtgUIShareInfo shareInfo = new MtgUIShareInfo();
            shareInfo.setFromUid(hostUid);
            mIMtgUIEduCallBack.onNotification(7, shareInfo);
        }

        @Override
        public void onLockScreen(boolean lock) {

        }

        @Override
        public void onMeetingState(int state, long timestamp) {
            // The state is stored before the education check, so mMeetingState tracks the engine
            // even when no tip is shown; the timestamp is not used.
            mMeetingState = state;
            if (MtgEngineMgr.getInstance().getMtgToken().isMeetingEducation()) {
                updateCourseRedmine(state);
            }
        }
    }
}
