/*
 * Manages the meeting's data windows (camera videos, a screen share and a whiteboard) that an
 * MtgVideoSort holds, in answer to engine callbacks and EventBus events. It adds and removes
 * window items, subscribes and unsubscribes remote video, and attaches or detaches local canvases
 * as items move in and out of view. A one-second Handler loop started by onMeetingReady re-checks
 * every item's subscription by its position and visibility, then pushes the live transcoding
 * layout, the server record layout and, when this user is the syncer, the meeting sync layout.
 * Pure-audio mode is a flag these paths share, and network-quality callbacks feed counters that
 * can show toasts, close local video or collapse the list. initModule must run first, and
 * createView must run before any callback that touches mMtgVideoSort.
 */
package tb.mtguiengine.mtgui.module.video;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.live.MtgLiveTranscoding;
import tb.mtgengine.mtg.live.MtgTranscodingUser;
import tb.mtgengine.mtg.sync.MtgSyncLayout;
import tb.mtgengine.mtg.sync.MtgSyncSubItem;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtgengine.mtg.util.MtgLocalLog;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnAddWhiteBoard;
import tb.mtguiengine.mtgui.event.EventBusTypeOnHideWhiteBoard;
import tb.mtguiengine.mtgui.event.EventBusTypeOnRequestPermission;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareFirstFrame;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareMute;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareStart;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareStop;
import tb.mtguiengine.mtgui.event.EventBusTypeOnScreenShareUnMute;
import tb.mtguiengine.mtgui.event.EventBusTypeOnShowWhiteBoard;
import tb.mtguiengine.mtgui.event.EventBusTypeOnUpdateScreenShotState;
import tb.mtguiengine.mtgui.model.MtgRecordLayout;
import tb.mtguiengine.mtgui.model.MtgSrvRecordItem;
import tb.mtguiengine.mtgui.model.MtgUser;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.model.Size;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgLiveMgr;
import tb.mtguiengine.mtgui.module.video.view.DataWindowView;
import tb.mtguiengine.mtgui.module.video.view.MtgDataContainer;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;

/*视频模块的实现类，对MtgDataContainer进行控制，管理MtgDataContainer内的MtgUIDataInfo
* 实现IMtgVideoModuleKit接口
*该类对外提供创建/销毁视图、加入会议、开始会议、退出会议、断开连接、关闭会议、用户加入、用户视频类状态发生变化的事件
* 该类对内管理视频订阅、取消订阅、相关UIDataInfo的增加或移除
* */
public final class MtgVideoModuleKImpl implements IMtgVideoModuleKit {
    /**
     * Set from the engine singleton in initModule; every canvas, subscribe and unsubscribe call in
     * this class goes through it, so initModule must come before any of them.
     */
    private MtgEngine mMtgEngine = null;
    private ViewGroup mParent = null;
    private Context mContext = null;
    /**
     * Created only in createView around the meeting's container view; it owns item order, window
     * views and visibility, and almost every callback dereferences it, so callbacks arriving
     * before createView would fail.
     */
    private MtgVideoSort mMtgVideoSort = null;
    /**
     * Told about attach and detach of screen-share and whiteboard items through
     * onReceiveViewChanged, and about their z-order through onOrderChanged; every call site checks
     * it for null.
     */
    private IMtgVideoModuleKit.IMtgUIOnDataFrameChangeListener mOnDataFrameChangeListener = null;
    /**
     * Hears onModifySubscribeVideo after each remote video subscribe or unsubscribe; destroyView
     * sets it to null, so later subscription changes are not reported.
     */
    private IMtgVideoModuleKit.IMtgUISubscribeListener mSubscribeListener = null;
    private IMtgVideoModuleKit.IMtgStopScreenShareListener mStopScreenShareListener = null;
    private IMtgVideoModuleKit.IMtgExitPureAudioModeListener mExitPureAudioModeListener = null;
    //屏幕方向，界面摆放方式有变时，同步修改此成员变量
    private int mScreenOrientation;
    private boolean mIsShowPureAudioTips = false;//仅显示一次弹窗提示用户手动进入语音模式
    private boolean mIsEnterPureAudioMode = false;//是否已进入仅语音模式
    private int mRenderMode = 3;

    //弱网Toast相关
    private Handler mHandlerPoorNetToast = new HandlerPoorNetToast();

    /**
     * Consecutive network readings with recvQuality of 2 or less; when it reaches
     * NETWORK_QUALITY_BAD_COUNT_CLOSE_VIDEO_LISTVIEW the list-collapse step runs and the count
     * restarts at 0.
     */
    private int mBadNetReceiveCount = 0;
    /**
     * Consecutive readings with sendQuality of 1 or less, used to decide when to close the default
     * local video; HandlerPoorNetToast also zeroes it 5 seconds after a close.
     */
    private int mBadNetSendCount = 0;
    /**
     * Separate run counters used only for the generic poor-network toast, so toast timing does not
     * disturb the close and collapse counters above.
     */
    private int mNetSendCount = 0;
    private int mNetReceiveCount=0;
    /**
     * The toast shows when a run counter equals exactly 15; at 20 the counter goes back to 0, so a
     * steady bad network toasts on readings 15, 35, 55 and so on.
     */
    private static final int NETWORK_QUALITY_BAD_COUNT_THRESHOLD=15;
    /**
     * After 30 consecutive bad send readings the default local video may be closed, if audio is on
     * and the first video source is enabled.
     */
    private static final int NETWORK_QUALITY_BAD_COUNT_CLOSE_VIDEO_THRESHOLD = 30;
    /**
     * After 30 consecutive bad receive readings onCollapseDataListViewByPoorNet runs, so a steady
     * bad link triggers it on readings 30, 60, 90 and so on.
     */
    private static final int NETWORK_QUALITY_BAD_COUNT_CLOSE_VIDEO_LISTVIEW = 30;
    /**
     * Seconds; multiplied by 1000 it gives the 5000 ms delay before HandlerPoorNetToast zeroes
     * mBadNetSendCount after the local video is closed.
     */
    private static final int NETWORK_QUALITY_BAD_TOAST_SHOW_DURATION = 5;


    @Override
    public void initModule() {
        // The @Subscribe methods below receive events only while registered; unInitModule
        // unregisters, so the two calls must be paired.
        mMtgEngine = MtgEngine.shareInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void unInitModule() {
        EventBus.getDefault().unregister(this);
    }

    //会议界面创建好以后调用
    @Override
    public void createView(Context context, ViewGroup vg) {
        // Context and parent are kept for building window views in addItem and
        // onModifyVideoPermission; mContext also feeds the toasts and is set to null again in
        // destroyView.
        mContext = context;
        mParent = vg;
        mMtgVideoSort = new MtgVideoSort(vg);
        // Called when the sort reclaims a window's video resources: own video is closed only when
        // the "video-default" source is no longer enabled, and a remote video is unsubscribed only
        // if it is currently subscribed.
        mMtgVideoSort.setRecycleVideoResListener(new MtgVideoSort.RecycleVideoResListener() {
            @Override
            public void onRecycleVideoRes(MtgUIDataInfo info) {
                // Whiteboard and screen-share items hold no engine video canvas here, so there is
                // nothing to reclaim.
                if (!info.isVideo()) {
                    return;
                }
                MtgUser self = MtgEngineMgr.getInstance().selfUserInfo();
                if (info.userInfo.uid == self.uid) {
                    //自己
                    if (!self.isVideoEnabled("video-default")) {
                        MtgEngineMgr.getInstance().closeVideoByItem(info,0);
                    }
                } else {
                    //其他人 取消订阅
                    if(info.isSubscribe) {
                        _unsubscribeVideo(info);
                    }
                }
            }
        });
        //主画面发生了变化，调整变更前后主画面视频的renderMode
        //如果变化后的主画面是白板或屏幕共享，则取消其订阅
        mMtgVideoSort.setOnChangeMainDataViewListener(new MtgVideoSort.OnChangeMainDataViewListener() {
            @Override
            public void onMainDataViewChanged(MtgUIDataInfo preMainInfo, MtgUIDataInfo newMainInfo) {
                // p_modifyRenderMode gives the outgoing main video render mode 1 and the incoming
                // one mode 3; it skips own video, items without a canvas and modes that already
                // match.
                if(preMainInfo.isVideo()) {
                    p_modifyRenderMode(preMainInfo, true);
                }
                if(newMainInfo.isVideo()) {
                    p_modifyRenderMode(newMainInfo, false);
                } else if(newMainInfo.isWhiteBoard() || newMainInfo.isScreenShare()) {
                    // The next loop tick in _dealWithSubsribeVideo subscribes the item again
                    // through p_subscribeStream when it sits at index 0 and its view is in
                    // main-window mode, so the listener sees a fresh attach.
                    p_unsubscribeStream(newMainInfo);
                }
            }
        });
        mMtgVideoSort.setDataListCollapsedListener(new MtgDataContainer.onDataListCollapsedListener() {
            @Override
            public void onDataListCollapsed(boolean collapsed) {
                // Index 0 is the main window and stays as it is; every list item after it loses
                // its stream, with own items only detaching the canvas so the camera keeps
                // running, and others going through p_unsubscribeStream.
                if(collapsed) {
                    TRCLOG.info("onDataListCollapsed,remove video canvas, when list dataList Collapsed");
                    for(int index=1;index<mMtgVideoSort.getItemCount();index++) {
                        MtgUIDataInfo item = mMtgVideoSort.getItemByIndex(index);
                        if(item.userInfo.uid == MtgEngineMgr.getInstance().selfUid()) {
                            if(item.isAddCanvas) {
                                mMtgEngine.removeVideoCanvas(item.dataWindowView.getDataContainer());
                                item.isAddCanvas = false;
                            }
                        } else {
                            p_unsubscribeStream(item);
                        }
                    }
                }
            }
        });
        // Wires the exit button of the pure-audio view and the stop button of the screen-share
        // view to the handlers in _initOnlyAudio and _initScreenShare.
        _initOnlyAudio();
        _initScreenShare();
    }

    //会议界面被销毁时调用
    @Override
    public void destroyView() {
        // Listeners are removed from the sort so it no longer calls into this instance after the
        // view is gone; mMtgVideoSort itself is kept and later callbacks still use it.
        mMtgVideoSort.removeContainerView();
        mMtgVideoSort.setRecycleVideoResListener(null);
        mMtgVideoSort.setOnChangeMainDataViewListener(null);
        mMtgVideoSort.setDataListCollapsedListener(null);
        mMtgVideoSort.setPureAudioCallBack(null);

        mSubscribeListener = null;
        mContext = null;
    }

    @Override
    public void onJoinMeetingSuccess(int uid, byte role, String host, String meetingName, byte lockType) {
        // Item sorting by audio takes the "sortAudioPriority" control parameter, defaulting to
        // false; _clearData sets it back to false at the end of each meeting.
        mMtgVideoSort.onJoinMeetingSuccess();
        mMtgVideoSort.setAudioSortPriority(MtgEngineMgr.getInstance().mtgControlKit().findParamBool("sortAudioPriority", false));
    }

    @Override
    public void onMeetingReady() {
        //接入meetingready事件，按当前的同步布局进行布局
        mMtgVideoSort.onMeetingReady(mCurSyncLayout);
        // Starts the subscription loop with a first tick after 1000 ms; each tick re-posts itself,
        // and only _clearData removes the pending message.
        mSubscribeVideoHandler.sendEmptyMessageDelayed(SubscribeVideoHandler.HandlerMessageIDSubscribeVideo, 1000);
    }

    @Override
    public void onLeaveMeeting() {
        _clearData();
    }

    /**
     * The steps run in order: pure-audio mode is left first while the sort still has its items,
     * then the loop and the toast handler are stopped, then the sort is cleared and the remembered
     * sync layout dropped.
     */
    private void _clearData() {
        if (mIsEnterPureAudioMode) {
            enterOrExitPureAudioMode(false);
        }
        if (mSubscribeVideoHandler.hasMessages(SubscribeVideoHandler.HandlerMessageIDSubscribeVideo)) {
            mSubscribeVideoHandler.removeMessages(SubscribeVideoHandler.HandlerMessageIDSubscribeVideo);
        }

        // The handler is set to null rather than kept, so after a meeting ends the null check in
        // _checkIsNeedCloseLocalVideoByBadNetwork skips scheduling the delayed counter reset.
        if(null != mHandlerPoorNetToast) {
            mHandlerPoorNetToast.removeCallbacksAndMessages(null);
            mHandlerPoorNetToast = null;
        }

        mMtgVideoSort.clear();

        mCurSyncLayout = null;
        mMtgVideoSort.setAudioSortPriority(false);//每次会议开始前设置为按申请音频的先后排序
    }

    @Override
    public void onDisconnect(int reason) {
        _clearData();//离场之前要做数据清理，因为清理数据的时候还要用到MtgEngineMgr内的一些接口，MtgEngineMgr清空要在它以后
    }

    @Override
    public void onCloseMeeting(int reason) {
        _clearData();//离场之前要做数据清理，因为清理数据的时候还要用到MtgEngineMgr内的一些接口，MtgEngineMgr清空要在它以后
    }

    @Override
    public void onUserJoin(int uid, byte lockType, String userName, String displayName, byte role, MtgUserExtData extData) {

    }

    @Override
    public void onUserLeave(int uid, int reason) {
        mMtgVideoSort.removeItemByUid(uid);
    }

    @Override
    public void onModifyHost(int oldUid, int newUid) {
        // The host never enters pure-audio mode (see _enterPureAudioMode), so becoming host
        // dismisses the view; this helper leaves mIsEnterPureAudioMode set.
        if(MtgEngineMgr.getInstance().isSelfHost()) {
            p_exitAudioOnlyWhenAddWb();
        }

        mMtgVideoSort.checkIsNeedShowFocusModeDataListUI(MtgEngineMgr.getInstance().isFocusMode());
    }


    @Override
    public void onModifyReqPermission(int uid, int oldPermission, int newPermission) {

    }

    @Override
    public void onModifyPermission(int uid, int oldPermission, int newPermission, boolean isAutoAllow) {
        // XOR keeps only the bits that changed, and &1 tests the lowest one, the bit this method
        // treats as audio permission. For old 2 and new 3, 2^3=1 so the audio state is refreshed;
        // for old 2 and new 6, 2^6=4 and 4&1=0 so the method returns.
        if(((oldPermission ^ newPermission)&1) == 0) {
            return;
        }

        mMtgVideoSort.updateRemoteAudioState(uid);
        mMtgVideoSort.sortWhenAudioPermissionChanged(uid);
    }

    @Override
    public void onModifyPresenter(int oldUid, int newUid) {
        mMtgVideoSort.sortDataInfoWhenChangePresenter(newUid);
    }

    @Override
    public void onModifyDisplayName(int uid, String oldName, String newName) {
        // Only own name changes reach updateDisplayName; for any uid, _updateSourceName then
        // relabels that user's windows from the current video list.
        if(uid == MtgEngineMgr.getInstance().selfUserInfo().uid) {
            mMtgVideoSort.updateDisplayName(newName);
        }
        MtgUser userInfo = MtgEngineMgr.getInstance().userInfo(uid);
        _updateSourceName(userInfo);
    }

    @Override
    public void onModifyVideoSourceName(int uid, String sourceId, String oldSourceName,String newSourceName) {
        MtgUser userInfo  = MtgEngineMgr.getInstance().userInfo(uid);
        _updateSourceName(userInfo);
    }

    @Override
    public void onLocalModifyVideoSourceName(String sourceId, String oldSourceName, String newSourceName) {
        _updateSourceName(MtgEngineMgr.getInstance().selfUserInfo());
    }

    //本地麦状态发生变化
    @Override
    public void onLocalAudioStatus(int status) {
        int itemCount = MtgEngineMgr.getInstance().localVideoItemInfoCount();
        for(int i=0; i<itemCount; i++) {
            MtgUIDataInfo dataInfo = MtgEngineMgr.getInstance().localVideoItemInfoByIndex(i);
            if(null == dataInfo) {
                continue;
            }
            dataInfo.dataWindowView.refreshAvStats(dataInfo);
        }
    }

    @Override
    public void onRemoteAudioStatus(int uid, int status) {
        mMtgVideoSort.updateRemoteAudioState(uid);
    }

    @Override
    public void onLocalVideoStatus(String sourceId, int status) {
        // Status 0 is ignored. Status 3, which the remote handler's comment treats as video
        // opened, leaves pure-audio mode before the window's A/V labels are refreshed.
        if(status == 0) {
            return;
        }
        if(3 == status) {
            p_exitAudioOnlyWhenOpenLocalVideo();
        }

        // A source with no window bound to it yields null and is skipped.
        MtgUIDataInfo localVideoItemInfo = MtgEngineMgr.getInstance().localVideoItemInfoBySourceID(sourceId);
        if(localVideoItemInfo == null) {
            return;
        }
        localVideoItemInfo.dataWindowView.refreshAvStats(localVideoItemInfo);
    }

    @Override
    public void onRemoteVideoStatus(int uid, String sourceId, int status, int reason) {
        MtgUser userInfo  = MtgEngineMgr.getInstance().userInfo(uid);
        if(userInfo == null) {
            TRCLOG.error("onRemoteVideoStatus, not find user, uid=" + uid);
            return;
        }

        // Both the user and a video item (dataType 0) for this source must exist; otherwise the
        // event is only logged.
        MtgUIDataInfo dataInfo=mMtgVideoSort.getDataInfoByUid(uid,sourceId,0);
        if(dataInfo==null) {
            TRCLOG.error("onRemoteVideoStatus,uid=" + uid + ",souceId=" + sourceId + " has not bind UI");
            return;
        }
        //如果不是打开视频，并且正处于订阅状态，则需要取消当前视频的订阅
        if(status!=3&&dataInfo.isSubscribe) {
            _unsubscribeVideo(dataInfo);
        }
        // Status 0 skips the label refresh, but the source names below are still updated.
        if(status!=0) {
            dataInfo.dataWindowView.refreshAvStats(dataInfo);
        }

        _updateSourceName(userInfo);
    }

    @Override
    public void onRemoteVideoSourceIdChanged(int uid, String oldSourceId, String newSourceId) {
        _updateSourceId(uid, oldSourceId, newSourceId);
    }


    @Override
    public void onModifyGlobalPermission(int oldPermission, int newPermission) {
        // Only a change in bit 0x40 matters: for old 0x00 and new 0x40 the XOR is 0x40, so the
        // watermark is turned on; both branches post EventBusTypeOnUpdateScreenShotState so
        // screenshot state is re-read either way.
        if(((oldPermission^newPermission)&0x40)!=0) {
            if((newPermission&0x40)!=0) {
                mMtgVideoSort.setIsShowWaterMark(true);
                EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
            } else {
                mMtgVideoSort.setIsShowWaterMark(false);
                EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
            }
        }
    }

    @Override
    public void onModifyReqVideoPermission(int uid, String sourceId, int sourceType, int sourceStatus) {

    }

    @Override
    public void onModifyVideoPermission(int uid, String sourceId, int oldPermission, int newPermission, boolean isAutoAllow) {
        // Permission 0 removes the window. For own video the camera is closed with reason 0 only
        // if bit 2 changed (old 2, new 0: 2^0=2), then the item leaves the local list; a remote
        // item is unsubscribed first if subscribed.
        if(newPermission == 0) {
            MtgUIDataInfo mtgUIDataInfo=mMtgVideoSort.getDataInfoByUid(uid,sourceId,0);
            if(mtgUIDataInfo != null) {
                if(uid == MtgEngineMgr.getInstance().selfUid()) {
                    // For old 1 and new 0, 1^0=1 and 1&2=0, so the local source is not closed even
                    // though its item is still removed below.
                    if(((oldPermission^newPermission)&2)!=0) {
                        MtgEngineMgr.getInstance().closeLocalVideoWithReason(mtgUIDataInfo.sourceId, 0);
                    }
                    MtgEngineMgr.getInstance().removeLocalVideoItemInfo(mtgUIDataInfo);
                }else {
                    if(mtgUIDataInfo.isSubscribe) {
                        _unsubscribeVideo(mtgUIDataInfo);
                    }
                }
                // The sort removes the window after the streams are released, so no canvas is left
                // pointing at a removed view.
                mMtgVideoSort.onRemoveVideoPermission(uid, sourceId, mtgUIDataInfo);
            }
        } else {
            // Any non-zero permission builds a new video item for the source; a user not found in
            // MtgEngineMgr gets no window.
            MtgUser user = MtgEngineMgr.getInstance().userInfo(uid);
            if(user == null) {
                return;
            }
            MtgUIDataInfo dataInfo = new MtgUIDataInfo(user, sourceId);
            // The z-order callback routes window reordering into _notityZorderChange, which
            // re-applies the engine canvas z-order for video items.
            mMtgVideoSort.generateSmallWindowView(mContext, dataInfo, new DataWindowView.IDataWindowViewZOrderChangeListener() {
                @Override
                public void onOrderChangeListener(MtgUIDataInfo dataInfo) {
                    _notityZorderChange(dataInfo);
                }
            });
            /* 当应用处于后台时，更新标签的信息 */
            if(user.isAppEnterBackGround()) {
                dataInfo.dataWindowView.refreshAvStats(dataInfo);
            }

            // The current sync layout is passed so the new window can take its position from it.
            mMtgVideoSort.onAddVideoPermission(uid, sourceId, dataInfo, mCurSyncLayout);
            if(uid == MtgEngineMgr.getInstance().selfUid()) {
                MtgEngineMgr.getInstance().addLocalVideoItemInfo(dataInfo);
                // For old 0 and new 2 with isAutoAllow, 0^2=2, so a request event with code 103 is
                // posted for this source; a manual grant or an unchanged bit 2 posts nothing.
                if(((oldPermission^newPermission)& 2)!=0&&isAutoAllow) {
                    EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, dataInfo.sourceId));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnShowWhiteBoard(EventBusTypeOnShowWhiteBoard event) {
        // Whiteboards always use uid 0, source "whiteboard-default" and dataType 2; hiding removes
        // the same key.
        addItem(0, "whiteboard-default", 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnHideWhiteBoard(EventBusTypeOnHideWhiteBoard event) {
        removeItem(0, "whiteboard-default", 2);
    }

    /* 成为主持人或添加白板时，退出仅语音界面 */
    private void p_exitAudioOnlyWhenAddWb() {
        // Dismisses the view and notifies the exit listener but keeps mIsEnterPureAudioMode, so
        // p_joinOnlyAudioWhenRemoveWb can bring the view back later.
        if (mIsEnterPureAudioMode) {
            mMtgVideoSort.dismissPureAudioModeView();
            p_notifyJoinOnlyAuido(false);
            if (mExitPureAudioModeListener != null) {
                mExitPureAudioModeListener.onExitPureAudioMode();
            }
        }
    }

    /**
     * While a whiteboard exists the loop runs even in pure-audio mode and may subscribe streams,
     * so removing it shows the view again and closes or unsubscribes every item.
     */
    private void p_joinOnlyAudioWhenRemoveWb() {
        if (mIsEnterPureAudioMode) {
            mMtgVideoSort.showPureAudioModeView(true);
            p_notifyJoinOnlyAuido(true);
            // Own items are closed with argument 1, as in _enterPureAudioMode; every other item
            // goes through p_unsubscribeStream, which also detaches screen-share and whiteboard
            // items.
            int nItemCount = mMtgVideoSort.getItemCount();
            //收回白板时也关掉所有人的视频
            for (int nItemIdx = 0; nItemIdx < nItemCount; ++nItemIdx) {
                MtgUIDataInfo dataInfo = mMtgVideoSort.getItemByIndex(nItemIdx);
                if (dataInfo.userInfo.uid == MtgEngineMgr.getInstance().selfUid()) {
                    MtgEngineMgr.getInstance().closeVideoByItem(dataInfo, 1);
                }
                else {
                    p_unsubscribeStream(dataInfo);
                }
            }
        }
    }

    /**
     * Only the pure-audio view is shown again here; no streams are closed.
     */
    private void p_joinOnlyAudioWhenAddScreenShare() {
        if (mIsEnterPureAudioMode) {
            mMtgVideoSort.showPureAudioModeView(true);
            p_notifyJoinOnlyAuido(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnAddWhiteBoard(EventBusTypeOnAddWhiteBoard event) {
        mMtgVideoSort.sortDataInfoWhenAddWhiteBoard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnScreenShareStart(EventBusTypeOnScreenShareStart event) {
        // The item is added before the layouts are pushed, because p_serverRecord and p_serverLive
        // read the sort's current items.
        addItem(event.uid, "screen-default", 1);
        mMtgVideoSort.onEventBusTypeOnScreenShare(event.uid, true);
        _sendRecordLayoutWhenScreenShareChange(event.uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnScreenShareStop(EventBusTypeOnScreenShareStop event) {
        // Removal comes first so the record and live layouts pushed next no longer contain the
        // share window.
        removeItem(event.uid, "screen-default", 1);
        mMtgVideoSort.onEventBusTypeOnScreenShare(event.uid, false);
        _sendRecordLayoutWhenScreenShareChange(event.uid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnScreenShareFirstFrame(EventBusTypeOnScreenShareFirstFrame event) {
        // The item is found by the uid in screenShareInfo, not by the event; if no share item
        // exists the lookup returns null and the placeholder helper returns.
        _setDataVideoPlaceholderVisible(false,
                mMtgVideoSort.getDataInfoByUid(MtgEngineMgr.getInstance().screenShareInfo().getUid(), "screen-default", 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnScreenShareMute(EventBusTypeOnScreenShareMute event) {
        mMtgVideoSort.onEventBusTypeOnScreenShareMute(event.uid, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTypeOnScreenShareUnMute(EventBusTypeOnScreenShareUnMute event) {
        mMtgVideoSort.onEventBusTypeOnScreenShareMute(event.uid, false);
    }

    private void _sendRecordLayoutWhenScreenShareChange(int shareUid) {
        // Own share changes push the record layout only while MtgEngineMgr has a non-zero host
        // uid.
        if (MtgEngineMgr.getInstance().isSelfUid(shareUid)) {
            if (MtgEngineMgr.getInstance().getHostUid() != 0) {
                p_serverRecord();
            }
        }

        // The live layout is pushed only when the assist is not online and either this user is
        // host, or is the assist while the host is offline; _sendMeetingSyncInfo uses the same
        // rule.
        if(!MtgEngineMgr.getInstance().mbIsAssistOnLine) {
            if(MtgEngineMgr.getInstance().isSelfHost() || (MtgEngineMgr.getInstance().mMinkAssistId == MtgEngineMgr.getInstance().selfUid() && !MtgEngineMgr.getInstance().isHostOnLine())) {
                p_serverLive();
            }
        }
    }

    /*新收到某人进入后台或从后台返回前台的消息，调用此事件进行状态UI上的更新*/
    @Override
    public void onAppEnterBackgroundStatus(int uid, boolean status) {
        mMtgVideoSort.onAppEnterBackgroundStatus(uid, status);
    }

    /* 设置是否进入后台 */
    @Override
    public void setAppEnterBackground(boolean backgroud) {
        // Returns early when offline or when own user info is missing; the branch below follows
        // MtgEngineMgr's background state.
        if(!MtgEngineMgr.getInstance().isOnLine()) {
            return;
        }
        MtgUser user = MtgEngineMgr.getInstance().selfUserInfo();
        if(user == null) {
            return;
        }

        // Only local video items are walked; remote streams are dropped in the loop through the
        // isAppEnterBackGround branch of _dealWithSubsribeVideo.
        int nItemCount = MtgEngineMgr.getInstance().localVideoItemInfoCount();
        for(int index=0;index<nItemCount;index++) {
            MtgUIDataInfo dataInfo = MtgEngineMgr.getInstance().localVideoItemInfoByIndex(index);
            if(null == dataInfo) {
                continue;
            }
// In the background each open local item is closed with argument 0 and the recover flag is set, so
// the same sources can be reopened on return to the foreground.
if (MtgEngineMgr.getInstance().isAppEnterBackground()) {
    if (dataInfo.isSubscribe) {
        MtgEngineMgr.getInstance().isNeedRecoverLocalVideoOpenStatus = true;
        MtgEngineMgr.getInstance().closeVideoByItem(dataInfo, 0);
    }
} else {
    // 回到前台时恢复之前打开的本地视频
    if (MtgEngineMgr.getInstance().isNeedRecoverLocalVideoOpenStatus && !dataInfo.isSubscribe) {
        // The flag is cleared at the first closed local item, so each return to the foreground
        // posts at most one request with code 103. For two cameras closed in the background, only
        // the first item in the local list gets a request.
        MtgEngineMgr.getInstance().isNeedRecoverLocalVideoOpenStatus = false;
        EventBus.getDefault().post(new EventBusTypeOnRequestPermission(103, dataInfo.sourceId));
    }
}

        }
    }

    /*弱网环境下，收起视频列表或提示手动进入语音模式*/
    @Override
    public void onCollapseDataListViewByPoorNet(boolean isInLiveMode, boolean bShow) {
        // The first stage only collapses an expanded list; the tip appears only when the list is
        // already collapsed, and at most once because mIsShowPureAudioTips is never reset in the
        // shown code.
        if(mMtgVideoSort.getDataListViewExpand()) {
            mMtgVideoSort.collapseDataListView();
        } else {
            //进入弱网提示为手动触发，本地视频在直播中除外，主持人和主讲人除外
            if(!isInLiveMode && !MtgEngineMgr.getInstance().isSelfHost() && !MtgEngineMgr.getInstance().isSelfPresenter()) {
                if (!mIsShowPureAudioTips) {
                    MtgUICustomToastUtils.showSingleTopFixedTips(mContext, R.string.mtgui_tips_meeting_network_quality_enter_pure_audio_mode_by_hand);
                    mIsShowPureAudioTips = true;
                }
            } else {
                TRCLOG.info("onPoorNetRecv already had in pure audio mode, or self is host( OR presenter )!");
            }
        }
    }

    @Override
    public void enterOrExitPureAudioMode(boolean enter) {
        // Entering collapses the list and calls _enterPureAudioMode with no toast; host and
        // presenter are ignored there.
        if(enter) {
            if(mMtgVideoSort.getDataListViewExpand()) {
                mMtgVideoSort.collapseDataListView();
            }
            _enterPureAudioMode(false);
        } else {
            // Exit runs only if the mode is on; unlike the other exit helpers it does not call
            // p_notifyJoinOnlyAuido.
            if(mIsEnterPureAudioMode) {
                mMtgVideoSort.dismissPureAudioModeView();
                mIsEnterPureAudioMode = false;

                if(mExitPureAudioModeListener!=null) {
                    mExitPureAudioModeListener.onExitPureAudioMode();
                }
            }
        }
    }

    @Override
    public void switchContainerListPosition(int framePosition) {
        mMtgVideoSort.switchContainerListPosition(framePosition);
    }


    @Override
    public void onScreenWidthOrHeightChanged(int w, int h) {
        mMtgVideoSort.onScreenWidthOrHeightChanged(w, h);
    }

    @Override
    public void setVideoLayoutType(int layoutType) {
        // The layout is recorded for later restore before the new layout type is applied.
        mMtgVideoSort.setVideoLayoutRecover(layoutType);

        mMtgVideoSort.setVideoLayoutType(layoutType);
    }

    @Override
    public void onRecordVolumeIndication(int volume) {
        // Own microphone volume goes through the remote volume path keyed by own uid; without own
        // user info (not joined) it is dropped.
        if(null ==  MtgEngineMgr.getInstance().selfUserInfo()) {
            return;
        }
        mMtgVideoSort.updateRemoteAudioVolume(MtgEngineMgr.getInstance().selfUid(),volume);
    }

    @Override
    public void onUserAudioVolumeIndication(int uid, int volume) {
        mMtgVideoSort.updateRemoteAudioVolume(uid,volume);
    }

    /* sdk 第一帧渲染 */
    @Override
    public void onUserFirstVideoFrame(int uid, String videoSourceId, int width, int height, int flag) {
        // Only video items (dataType 0) are looked up; a missing item is tolerated by the
        // placeholder helper.
        MtgUIDataInfo mtgUIDataInfo = mMtgVideoSort.getDataInfoByUid(uid, videoSourceId, 0);
        _setDataVideoPlaceholderVisible(false, mtgUIDataInfo);
    }

    @Override
    public void onNetworkQuality(int sendQuality, int recvQuality) {
        // All three checks run on each callback and keep separate counters: send quality of 1 or
        // less and receive quality of 2 or less count as bad.
        _showNetworkQualityBadToast(sendQuality, recvQuality);
        _checkIsNeedCloseLocalVideoByBadNetwork(sendQuality, recvQuality);
        _checkIsNeedCollpaseVideoListViewByBadNetwork(sendQuality, recvQuality);
    }

    @Override
    public void setDataListViewForceCollapse(boolean collapse) {
        mMtgVideoSort.setDataListViewForceCollapse(collapse);
    }

    @Override
    public void onModifyGlobalControl(int type, int value) {
        // Focus mode is re-read from MtgEngineMgr on every global control change, whichever type
        // and value arrived.
        if(MtgEngineMgr.getInstance().isFocusMode()) {
            mMtgVideoSort.setFocusModeEnable(true);
        } else {
            mMtgVideoSort.setFocusModeEnable(false);
        }

    }

    @Override
    public void addItem(int uid, String sourceId, int dataType) {
        // Screen share (dataType 1): the list is collapsed and a window is built for the sharer's
        // user info before the item is added at the position given by the current sync layout.
        if(dataType == 1) {
            mMtgVideoSort.collapseDataListView();
            MtgUser userInfo = MtgEngineMgr.getInstance().userInfo(uid);
            MtgUIDataInfo dataInfo = new MtgUIDataInfo(userInfo, sourceId,dataType);
            mMtgVideoSort.generateSmallWindowView(mContext, dataInfo, new DataWindowView.IDataWindowViewZOrderChangeListener() {
                @Override
                public void onOrderChangeListener(MtgUIDataInfo dataInfo) {
                    _notityZorderChange(dataInfo);
                }
            });
            mMtgVideoSort.onAddVideoPermission(uid, sourceId, dataInfo, mCurSyncLayout);

            // Own sharing leaves pure-audio mode; a remote share shows the pure-audio view again
            // if the mode is on.
            if(MtgEngineMgr.getInstance().selfUid() == uid) {
                //自己开始屏幕共享，如果正处于仅语音模式，则退出仅语音模式
                p_exitAudioOnlyWhenSelfScreener();

            } else {
                p_joinOnlyAudioWhenAddScreenShare();
            }

            // The gesture view is shown only to viewers of a remote share, not to the sharer.
            if(!MtgEngineMgr.getInstance().isSelfUid(uid)) {
                mMtgVideoSort.showScreenShareGestureView(true);
            }
        } else if (dataType == 2) {
            // A second show for a whiteboard that is already present is ignored, so repeated
            // events never create duplicate windows.
            if(null != mMtgVideoSort.getDataInfoByUid(uid, sourceId, 2)) {
                return;
            }
            mMtgVideoSort.collapseDataListView();

            // A bare MtgUser backs the whiteboard item, since no participant owns it.
            MtgUser userInfo = new MtgUser();
            MtgUIDataInfo dataInfo = new MtgUIDataInfo(userInfo, sourceId, dataType);
            mMtgVideoSort.generateSmallWindowView(mContext, dataInfo, new DataWindowView.IDataWindowViewZOrderChangeListener() {
                @Override
                public void onOrderChangeListener(MtgUIDataInfo dataInfo) {
                    _notityZorderChange(dataInfo);
                }
            });
            mMtgVideoSort.onAddVideoPermission(uid, sourceId, dataInfo, mCurSyncLayout);
            // Adding a whiteboard hides the pure-audio view and keeps the flag (see
            // p_exitAudioOnlyWhenAddWb).
            p_exitAudioOnlyWhenAddWb();
        }
    }

    @Override
    public void removeItem(int uid, String sourceId, int dataType) {
        // For either type a missing item is logged and ignored; otherwise the sort removes it
        // through the same path as revoked video permission.
        if(dataType == 1) {
            MtgUIDataInfo dataInfo=mMtgVideoSort.getDataInfoByUid(uid,sourceId,dataType);
            if(dataInfo==null) {
                TRCLOG.error("removeItem, not find uid=" + uid + ",dataid=" + sourceId + ",dataType=" + dataType);
                return;
            }
            mMtgVideoSort.onRemoveVideoPermission(uid,sourceId,dataInfo);
            mMtgVideoSort.showScreenShareGestureView(false);
        } else if (dataType == 2) {
            MtgUIDataInfo dataInfo=mMtgVideoSort.getDataInfoByUid(uid,sourceId,dataType);
            if(dataInfo==null) {
                TRCLOG.error("removeItem, not find uid=" + uid + ",dataid=" + sourceId + ",dataType=" + dataType);
                return;
            }
            // After the whiteboard goes, p_joinOnlyAudioWhenRemoveWb shows the pure-audio view
            // again and closes streams the loop may have opened.
            mMtgVideoSort.onRemoveVideoPermission(uid,sourceId,dataInfo);
            //收回白板时，若处于仅语音模式，重新显示仅语音界面
            p_joinOnlyAudioWhenRemoveWb();
        }
    }


    /* 设置订阅的监听者 */
    @Override
    public void setSubscribeListener(IMtgUISubscribeListener subscribeListeners) {
        mSubscribeListener = subscribeListeners;
    }

    @Override
    public void setStopScreenShareListener(IMtgStopScreenShareListener stopScreenShareListener) {
        mStopScreenShareListener = stopScreenShareListener;
    }

    @Override
    public void setExitPureAudioModeListener(IMtgExitPureAudioModeListener exitPureAudioModeListener) {
        mExitPureAudioModeListener = exitPureAudioModeListener;
    }

    @Override
    public void setOrientation(int orientation) {
        // mScreenOrientation starts at 0, so a first call with 0 never reaches the sort.
        if(orientation == mScreenOrientation) {
            return;
        }
        mScreenOrientation = orientation;
        mMtgVideoSort.setOrientation(orientation);
    }

    @Override
    public void setRenderMode(int renderMode) {
        if(mRenderMode == renderMode) {
            return;
        }
        mRenderMode = renderMode;
    }

    /* 设置视屏数据变化的回调 */
    @Override
    public void setDataFrameChangeListener(IMtgUIOnDataFrameChangeListener dataFrameChangeListener) {
        mOnDataFrameChangeListener = dataFrameChangeListener;
    }

    @Override
    public void setLayoutChangeListener(IMtgUILayoutChangeListener layoutChangeListener) {
        // Forwarded to mMtgVideoSort, so this must be called after createView.
        mMtgVideoSort.setLayoutChangeListener(layoutChangeListener);
    }

    //进入语音模式，按需弹出Toast
    private void _enterPureAudioMode(boolean needToast) {
        // Host and presenter never enter; a second call while the flag is set returns without
        // closing anything again.
        if(MtgEngineMgr.getInstance().isSelfHost() || MtgEngineMgr.getInstance().isSelfPresenter()) {
            //主持人和主讲人不进入特殊模式
            return;
        }
        if(mIsEnterPureAudioMode) {
            return;
        }
        mIsEnterPureAudioMode = true;

        // With a whiteboard present the flag is set but the view stays hidden;
        // p_joinOnlyAudioWhenRemoveWb shows it when the whiteboard is removed.
        if(MtgEngineMgr.getInstance().whiteBoardInfo().isExist()) {
            //有人开白板，不显示仅语音界面
        } else {
            mMtgVideoSort.showPureAudioModeView(true);
            p_notifyJoinOnlyAuido(true);
        }

        if(needToast) {
            MtgUICustomToastUtils.showLongCustomTips(mContext, R.string.mtgui_tips_meeting_network_quality_enter_pure_audio_mode);
        }

        //关掉自己的视频，如果有订阅的视频全关掉
        int nItemCount = mMtgVideoSort.getItemCount();

        // Own items are closed with argument 1; remote videos are unsubscribed, the whiteboard is
        // detached and a remote share is detached unless this user is the sharer.
        for(int index=0;index<nItemCount;index++) {
            MtgUIDataInfo dataInfo = mMtgVideoSort.getItemByIndex(index);
            if(dataInfo.userInfo.uid == MtgEngineMgr.getInstance().selfUid()) {
                /* close local video */
                MtgEngineMgr.getInstance().closeVideoByItem(dataInfo, 1);
            } else {
                p_unsubscribeStream(dataInfo);
            }
        }
    }

    /* 打开本地视频或点击退出按钮时，退出仅语音模式 */
    private void p_exitAudioOnlyWhenOpenLocalVideo() {
        // Also reached through the pure-audio exit button (see _initOnlyAudio); unlike
        // p_exitAudioOnlyWhenAddWb it clears mIsEnterPureAudioMode.
        if(mIsEnterPureAudioMode) {
            mMtgVideoSort.dismissPureAudioModeView();
            mIsEnterPureAudioMode = false;
            p_notifyJoinOnlyAuido(false);

            if(mExitPureAudioModeListener != null) {
                mExitPureAudioModeListener.onExitPureAudioMode();
            }
        }
    }

    /* 【自己】开启AS时，退出仅语音模式 */
    private void p_exitAudioOnlyWhenSelfScreener() {
        // Same steps as p_exitAudioOnlyWhenOpenLocalVideo, reached when this user starts sharing
        // the screen.
        if (mIsEnterPureAudioMode) {
            mMtgVideoSort.dismissPureAudioModeView();
            mIsEnterPureAudioMode = false;
            p_notifyJoinOnlyAuido(false);
            if (mExitPureAudioModeListener != null) {
                mExitPureAudioModeListener.onExitPureAudioMode();
            }
        }
    }

    /* 记录是否为仅语音模式 */
    private void p_notifyJoinOnlyAuido(boolean bIsOnlyAudio) {
        // Only writes a debug log of the new state.
        LocalTRCLOG.debug("p_notifyJoinOnlyAuido,joinOnlyAuido=" + bIsOnlyAudio);
    }

    /* 主画面切换时修改远端视频画面的renderMode */
    private void p_modifyRenderMode(MtgUIDataInfo dataInfo, boolean isOldMainCanvas) {
        // Only remote videos are touched: screen shares and whiteboards return here, and own video
        // returns below.
        if(dataInfo.isWhiteBoard() || dataInfo.isScreenShare()) {
            return;
        }

        if(dataInfo.userInfo.uid == MtgEngineMgr.getInstance().selfUid()) {
            return;
        }

        int newRenderMode;
        // The old main window gets render mode 1 and the new one gets mode 3; an item already at
        // the target mode, or one with no canvas yet, is left alone.
        if(isOldMainCanvas) {
            newRenderMode = 1;
        } else {
            newRenderMode = 3;
        }
        if(dataInfo.renderMode == newRenderMode) {
            return;
        }
        if(!dataInfo.isAddCanvas) {
            return;
        }

        //修改远端画面的renderMode
        int ret = MtgEngine.shareInstance().addOrUpdateVideoCanvas(dataInfo.dataWindowView.getDataContainer(), dataInfo.userInfo.uid, newRenderMode, "#000000", dataInfo.sourceId);
        TRCLOG.info("OnSwitchItem,newMainInfo addVideoCanvas,ret=" + ret + ",uid=" + dataInfo.userInfo.uid);
        // The stored mode changes only when the engine returns 0; otherwise it keeps the old value
        // and the next p_isNeedSubscribeVideo call can see a mismatch.
        if(0 == ret) {
            dataInfo.renderMode = newRenderMode;
            _notityZorderChange(dataInfo);
        }
    }

    //订阅
    private void p_subscribeStream(MtgUIDataInfo dataInfo) {

        //暂停状态不处理订阅
        if(dataInfo.isPause) {
            return;
        }
        // A remote share subscribes only in main-window mode and only when p_isNeedSubscribeVideo
        // reports a change; own shares are skipped. A whiteboard only needs main-window mode.
        if (dataInfo.isScreenShare()) {
            if (dataInfo.dataWindowView.isMainWindowMode() && !MtgEngineMgr.getInstance().isSelfStartScreener()) { //该逻辑只处理对方AS
                if (p_isNeedSubscribeVideo(dataInfo)) {
                    p_notifySubscribeAS(dataInfo);
                }
            }
        } else if (dataInfo.isWhiteBoard()) {
            if (dataInfo.dataWindowView.isMainWindowMode()) {
                p_notifySubscribeWb(dataInfo);
            }
        } else {//视频
            // A video is subscribed only while the user's source is enabled, and
            // p_isNeedSubscribeVideo both decides and stores the profile that _subscribeVideo then
            // uses.
            boolean isVideoTrackAvailable = dataInfo.userInfo.isVideoEnabled(dataInfo.sourceId);
            if(isVideoTrackAvailable) {
                boolean oldIsSubscribe = dataInfo.isSubscribe;
                if (p_isNeedSubscribeVideo(dataInfo)) {
                    TRCLOG.info("[app]," + "uid=" + dataInfo.userInfo.uid + "sourceid=" + dataInfo.sourceId);
                    _subscribeVideo(dataInfo, dataInfo.videoProfile, p_calulateRenderMode(dataInfo));
                }
            }
        }
    }

    //取消订阅
    private void p_unsubscribeStream(MtgUIDataInfo dataInfo) {
        // When this user is the sharer, the share item is left alone; a whiteboard is detached; a
        // video is unsubscribed only if it is subscribed.
        if (dataInfo.isScreenShare()) {
            //该逻辑只处理非自己的AS
            if (MtgEngineMgr.getInstance().isSelfStartScreener()) {

            } else {
                p_notifyUnsubscribeAS(dataInfo);
            }
        } else if (dataInfo.isWhiteBoard()) {
            p_notifyUnsubscribeWb(dataInfo);
        } else  {
            if (dataInfo.isSubscribe) {
                TRCLOG.info("p_unsubscribeStream,uid=" + dataInfo.userInfo.uid + ",sourceid=" + dataInfo.sourceId);
                _unsubscribeVideo(dataInfo);
            }
        }
    }

    /**
     * Only video items (dataType 0) are allowed and any other type throws. The canvas is added or
     * updated first whenever it is missing or its render mode differs from the requested one.
     */
    private void _subscribeVideo(MtgUIDataInfo dataInfo, int subscribeType, int renderMode) {
        if (dataInfo.dataType != 0) {
            throw new IllegalArgumentException("can't subscribe dataType != video");
        }
        // With canvas already added and mode 3 already stored, a request for mode 3 skips the
        // engine canvas call and only re-subscribes with the new profile.
        if (!dataInfo.isAddCanvas || dataInfo.renderMode != renderMode) {
            int ret = mMtgEngine.addOrUpdateVideoCanvas(dataInfo.dataWindowView.getDataContainer(), dataInfo.userInfo.uid, renderMode, "#000000", dataInfo.sourceId);
            TRCLOG.info("_subscribeVideo,addCanvas,ret=" + ret + ",uid=" + dataInfo.userInfo.uid + ",sourceid=" + dataInfo.sourceId + ",curRenderMode=" + renderMode + ",oldRenderMode=" + dataInfo.renderMode);
            dataInfo.isAddCanvas = true;
            dataInfo.renderMode = renderMode;
            _notityZorderChange(dataInfo);
        }

        dataInfo.videoProfile = subscribeType;
        // The item is marked subscribed only when the engine returns 0. A non-zero return is only
        // logged, and the listener hears about the subscription only when the return is 0.
        int ret = mMtgEngine.subscribeVideo(dataInfo.userInfo.uid, subscribeType, dataInfo.sourceId);
        TRCLOG.info("_subscribeVideo," + "subscribe ret=" + ret + ",uid=" + dataInfo.userInfo.uid + ",sourceid=" + dataInfo.sourceId);
        if (0 == ret) {
            dataInfo.isSubscribe = true;
            if (mSubscribeListener != null) {
                mSubscribeListener.onModifySubscribeVideo(true, dataInfo.userInfo.uid, dataInfo.sourceId, dataInfo.userInfo.displayName, dataInfo.getSourceName());
            }
        } else {
            TRCLOG.error("_subscribeVideo," + "subscribe filed ret= " + ret + ",remote video unavailable. ");
        }
    }

    /**
     * The engine unsubscribe and the canvas removal both run, and the item's state is reset
     * whatever either returns.
     */
    private void _unsubscribeVideo(MtgUIDataInfo dataInfo) {
        if (dataInfo.dataType != 0) {
            throw new IllegalArgumentException("can't unsubscribe dataType != video");
        }

        int ret = mMtgEngine.unsubscribeVideo(dataInfo.userInfo.uid, dataInfo.sourceId);
        int removeRet = mMtgEngine.removeVideoCanvas(dataInfo.dataWindowView.getDataContainer());
        TRCLOG.info("_unsubscribeVideo,ret=" + ret + ",uid=" + dataInfo.userInfo.uid + ",sourceID=" + dataInfo.sourceId + ",removeCanvas ret=" + removeRet);
        // A profile of -1 marks the item as having no subscribed profile.
        dataInfo.videoProfile = -1;
        dataInfo.isSubscribe = false;
        dataInfo.isAddCanvas = false;

        if (mSubscribeListener != null) {
            mSubscribeListener.onModifySubscribeVideo(false, dataInfo.userInfo.uid, dataInfo.sourceId, dataInfo.userInfo.displayName, dataInfo.getSourceName());
        }
        // The placeholder covers the empty window after the unsubscribe.
        _setDataVideoPlaceholderVisible(true, dataInfo);
    }

    /**
     * Null items and empty items (isEmptyItem) are ignored, so callers may pass a lookup result
     * directly.
     */
    private void _setDataVideoPlaceholderVisible(boolean visible, MtgUIDataInfo dataInfo) {
        if (dataInfo == null) {
            return;
        }
        if (dataInfo.isEmptyItem) {
            return;
        }
        if (visible) {
            dataInfo.dataWindowView.showDataVideoPlaceholder();
        } else {
            dataInfo.dataWindowView.hideDataVideoPlaceholder();
        }
    }

    /* 用户有多路视频时显示各自的源名称 */
    private void _updateSourceName(MtgUser userInfo) {
        if (userInfo == null) {
            return;
        }
        // Two or more sources label every window with the flag set to true; one source labels its
        // only window with false; a user with no video gets no update.
        int videoCount = userInfo.vctVideoInfo.size();
        if (videoCount >= 2) {
            for (MtgUserVideo userVideo : userInfo.vctVideoInfo) {
                mMtgVideoSort.updateSourceName(userInfo.getUid(), userVideo.sourceID, userVideo.sourceName, true);
            }
        } else if (videoCount == 1) {
            mMtgVideoSort.updateSourceName(userInfo.getUid(), userInfo.vctVideoInfo.get(0).sourceID, userInfo.vctVideoInfo.get(0).sourceName, false);
        }
    }

    private void _updateSourceId(int uid, String oldSourceId, String newSourceId) {
        mMtgVideoSort.updateSourceId(uid, oldSourceId, newSourceId);
    }

    /**
     * Also updates dataInfo.videoProfile. For an unsubscribed item it always returns true. For a
     * subscribed one it returns true when the profile changed, or for non-share items when the
     * render mode no longer matches p_calulateRenderMode.
     */
    private boolean p_isNeedSubscribeVideo(MtgUIDataInfo dataInfo) {
        boolean result = false;
        if (!dataInfo.isSubscribe) {
            dataInfo.videoProfile = p_calulateVideoProfile(dataInfo);
            result = true;
        } else {
            // Example: a subscribed item with profile 1 moves to index 0 in layout 0; the new
            // profile is checkMaxSubscribeVideoProfile(3), which differs from 1 if that call
            // returns something other than 1.
            int newSubscribeIndex = p_calulateVideoProfile(dataInfo);
            boolean needChangeSubscribeIndex;
            if (newSubscribeIndex != dataInfo.videoProfile) {
                needChangeSubscribeIndex = true;
            } else {
                needChangeSubscribeIndex = false;
            }

            dataInfo.videoProfile = newSubscribeIndex;
            // Screen shares compare only profiles; for videos at an unchanged profile, a render
            // mode of 3 at index 0 in layout 0, where 1 is wanted, still triggers a re-subscribe.
            if (!needChangeSubscribeIndex && !dataInfo.isScreenShare()) {
                if (p_calulateRenderMode(dataInfo) != dataInfo.renderMode) {
                    needChangeSubscribeIndex = true;
                }
            }
            result = needChangeSubscribeIndex;
        }
        return result;

    }


    private int p_calulateVideoProfile(MtgUIDataInfo dataInfo) {
        // Maps the current layout type and the item's index to a profile: layout 0 gives index 0
        // checkMaxSubscribeVideoProfile(3) and others 1; layouts 1 and 3 give 3; layouts 4, 7 and
        // 9 give 2.
        int lastVideoLayoutType = mMtgVideoSort.videoLayoutType();
        if (lastVideoLayoutType == 0) {
            if (mMtgVideoSort.indexOfDataInfo(dataInfo) == 0) {
                return MtgEngineMgr.getInstance().checkMaxSubscribeVideoProfile(3);
            } else {
                return 1;
            }

        } else if (lastVideoLayoutType == 1) {
            return 3;

        } else if (lastVideoLayoutType == 3) {
            return 3;

        } else if (lastVideoLayoutType == 4 || lastVideoLayoutType == 7 || lastVideoLayoutType == 9) {
            return 2;

        } else if (lastVideoLayoutType == 5) {
            // Layout 5 gives index 0 profile 3 and others 1; layout 8 gives index 0 profile 3 and
            // others 2; layouts 11, 12 and 14 give 1.
            if (mMtgVideoSort.indexOfDataInfo(dataInfo) == 0) {
                return 3;
            } else {
                return 1;
            }
        } else if (lastVideoLayoutType == 8) {
            if (mMtgVideoSort.indexOfDataInfo(dataInfo) == 0) {
                return 3;
            } else {
                return 2;
            }
        } else if (lastVideoLayoutType == 11 || lastVideoLayoutType == 12 || lastVideoLayoutType == 14) {
            return 1;
        } else if (lastVideoLayoutType == 13) {
            if (dataInfo.isScreenShare()) {
                return 3;
            }
            return 1;
        } else if (lastVideoLayoutType == 18 && mMtgVideoSort.indexOfDataInfo(dataInfo) == 0) {
            if (dataInfo.isScreenShare()) {
                return 4;
            }
            return 3;
        } else {
            //其他屏幕布局下，订阅最低档
            return 1;
        }
    }

    /**
     * Render mode 1 only for the main item (index 0) in layout 0; every other position and layout
     * uses 3.
     */
    private int p_calulateRenderMode(MtgUIDataInfo dataInfo) {
        if (mMtgVideoSort.videoLayoutType() == 0 && mMtgVideoSort.indexOfDataInfo(dataInfo) == 0) {
            return 1;
        } else {
            return 3;
        }
    }

    //通知订阅AS
    private void p_notifySubscribeAS(MtgUIDataInfo dataInfo) {
        TRCLOG.info("p_notifySubscribeAS,uid=" + dataInfo.userInfo.uid);
        // Unlike the whiteboard version there is no isAddCanvas guard: the listener is told on
        // every call that p_subscribeStream lets through, which p_isNeedSubscribeVideo limits to
        // first subscription or a profile change.
        dataInfo.isAddCanvas = true;
        dataInfo.isSubscribe = true;
        if (mOnDataFrameChangeListener != null) {
            mOnDataFrameChangeListener.onReceiveViewChanged(dataInfo, true);
        }
        //AS暂时不关闭placeholder，等到AS首帧回调时才设置为false
    }

    private void p_notifyUnsubscribeAS(MtgUIDataInfo dataInfo) {
        // Only an attached share is detached, so repeated unsubscribes notify the listener once
        // and then do nothing.
        if (dataInfo.isAddCanvas) {
            TRCLOG.info("p_notifyUnsubscribeAS,uid=" + dataInfo.userInfo.uid);
            dataInfo.isSubscribe = false;
            dataInfo.isAddCanvas = false;
            if (mOnDataFrameChangeListener != null) {
                mOnDataFrameChangeListener.onReceiveViewChanged(dataInfo, false);
            }
            _setDataVideoPlaceholderVisible(true, dataInfo);
        }
    }

    private void p_notifySubscribeWb(MtgUIDataInfo dataInfo) {
        // Guarded by isAddCanvas, so the listener sees each whiteboard attach once until a detach
        // resets the flag.
        if (!dataInfo.isAddCanvas) {
            TRCLOG.info("p_notifySubscribeWb,uid=" + dataInfo.userInfo.uid);
            dataInfo.isAddCanvas = true;
            if (mOnDataFrameChangeListener != null) {
                mOnDataFrameChangeListener.onReceiveViewChanged(dataInfo, true);
            }
        }
    }

    private void p_notifyUnsubscribeWb(MtgUIDataInfo dataInfo) {
        // Guarded by isAddCanvas, so repeated detaches notify the listener only once.
        if (dataInfo.isAddCanvas) {
            TRCLOG.info("p_notifyUnsubscribeWb,uid=" + dataInfo.userInfo.uid);
            dataInfo.isAddCanvas = false;
            if (mOnDataFrameChangeListener != null) {
                mOnDataFrameChangeListener.onReceiveViewChanged(dataInfo, false);
            }
        }
    }

    @Override
    public boolean isInEnterPureAudioMode() {
        return mIsEnterPureAudioMode;
    }

    /**
     * The pure-audio view's exit button goes through p_exitAudioOnlyWhenOpenLocalVideo, which
     * clears the flag and notifies the exit listener.
     */
    private void _initOnlyAudio() {
        mMtgVideoSort.setPureAudioCallBack(new MtgDataContainer.PureAudioModeChangeCallBack() {
            @Override
            public void buttonClickToExitPureAudioMode() {
                p_exitAudioOnlyWhenOpenLocalVideo();
            }
        });
    }

    /**
     * The stop button in the screen-share view only forwards to mStopScreenShareListener, if one
     * is set.
     */
    private void _initScreenShare() {
        mMtgVideoSort.setScreenShareCallBack(new MtgDataContainer.ScreenShareModeChangeCallBack() {
            @Override
            public void buttonClickToExitScreenShareMode() {
                if (mStopScreenShareListener != null) {
                    mStopScreenShareListener.onStopScreenShare();
                }
            }
        });
    }

    @Override
    public void openOrCloseScreenShare(boolean open) {
        if (open) {
            mMtgVideoSort.showScreenShareModeView();
        } else {
            mMtgVideoSort.dismissScreenShareModeView();
        }
    }

    /* 视频订阅处理 */
    private Handler mSubscribeVideoHandler = new Handler(new SubscribeVideoHandler());

    /**
     * The loop's body: each message does one pass and schedules the next one 1000 ms later, so the
     * loop lasts until _clearData removes the message.
     */
    private class SubscribeVideoHandler implements Handler.Callback {
        public static final int HandlerMessageIDSubscribeVideo = 1;
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == HandlerMessageIDSubscribeVideo) {
                // In pure-audio mode without a whiteboard the pass is skipped but still
                // rescheduled, so the loop resumes by itself once the mode ends or a whiteboard
                // appears.
                if(mIsEnterPureAudioMode && !MtgEngineMgr.getInstance().whiteBoardInfo().isExist()) {
                    mSubscribeVideoHandler.sendEmptyMessageDelayed(HandlerMessageIDSubscribeVideo, 1000);
                } else {
                    _dealWithSubsribeVideo();
                    _sendMeetingSyncInfo();
                    mSubscribeVideoHandler.sendEmptyMessageDelayed(HandlerMessageIDSubscribeVideo, 1000);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Skips the pass while the list scrolls, so subscriptions are not churned for items passing
     * briefly through view.
     */
    private void _dealWithSubsribeVideo() {
        if(mMtgVideoSort.isDataListScrolling()) {
            return;
        }
        // List item i is visible when the list is expanded and i lies between firstVisible+1 and
        // firstVisible+showCount, since index 0 is the main window. For firstVisible 2 and
        // showCount 4, items 3 to 6 are visible.
        int firstVisible = mMtgVideoSort.getFirstVisible();
        boolean listExpand = mMtgVideoSort.getDataListViewExpand();
        int count = mMtgVideoSort.getItemCount();
        int showCount = mMtgVideoSort.getDataWindowWidthCountMax();

        for(int index=0;index<count;index++) {
            MtgUIDataInfo dataInfo = mMtgVideoSort.getItemByIndex(index);
            if(dataInfo.isEmptyItem) {
                continue;
            }

            //可见的白板隐藏placeholder视图
            if(index == 0 || ( listExpand && index >= firstVisible + 1 && index < firstVisible + 1 + showCount )) {
                if(dataInfo.isWhiteBoard()) {
                    _setDataVideoPlaceholderVisible(false, dataInfo);
                }
            }

            // Own items never subscribe: a video keeps its canvas only at index 0 or inside the
            // visible range, and gets a mode-3 canvas there if its source is enabled.
            if (dataInfo.userInfo.uid == MtgEngineMgr.getInstance().selfUid()) {
                if (dataInfo.isVideo()) {
                    //本地视频不在可见范围内时移除画布，可见时添加画布
                    if (index != 0 && (!listExpand || ((listExpand && !(index >= firstVisible + 1 && index < firstVisible + 1 + showCount))))) {
                        if (dataInfo.isAddCanvas) {
                            int removeRet = mMtgEngine.removeVideoCanvas(dataInfo.dataWindowView.getDataContainer());
                            TRCLOG.error("handler,local video,removeCanvas,ret=" + removeRet + "uid=" + dataInfo.userInfo.uid + ",sourceid=" + dataInfo.sourceId + ",canvas=" + dataInfo.dataWindowView.getDataContainer());
                            dataInfo.isAddCanvas = false;
                        }
                    } else {
                        // The check looks at the video source of this item.
                        if (dataInfo.userInfo.isVideoEnabled(dataInfo.sourceId) && !dataInfo.isAddCanvas) {
                            int addRet = mMtgEngine.addOrUpdateVideoCanvas(dataInfo.dataWindowView.getDataContainer(), dataInfo.userInfo.uid, 3, "#000000", dataInfo.sourceId);
                            TRCLOG.error("handler,local video addCanvas,ret=" + addRet + ",uid=" + dataInfo.userInfo.uid + ",sourceid=" + dataInfo.sourceId + ",canvas=" + dataInfo.dataWindowView.getDataContainer());
                            dataInfo.isAddCanvas = true;
                            _notityZorderChange(dataInfo);
                        }
                    }
                }
            } else if(MtgEngineMgr.getInstance().selfUserInfo().isAppEnterBackGround()) { //应用进入后台时取消订阅白板以外的流
                if(!dataInfo.isWhiteBoard()) {
                    p_unsubscribeStream(dataInfo);
                }
            } else if(index == 0 || ((mMtgVideoSort.isFocusModeShowing()) && mMtgVideoSort.isMainDataInfoOnFocusMode(dataInfo))) {
                p_subscribeStream(dataInfo);
            } else {
                // Shares and whiteboards outside the main position are detached, unless this user
                // is the sharer, whose share is left alone.
                if (dataInfo.isScreenShare()) {
                    if (MtgEngineMgr.getInstance().isSelfStartScreener()) {

                    } else {
                        p_notifyUnsubscribeAS(dataInfo);
                    }
                } else if (dataInfo.isWhiteBoard()) {
                    p_notifyUnsubscribeWb(dataInfo);
                } else{
                    //列表中可见的视频订阅，不可见的取消订阅
                    if(!listExpand) {
                        p_unsubscribeStream(dataInfo);
                    } else if(-1 != firstVisible && index >= firstVisible + 1 && index < firstVisible + 1 + showCount) {
                        p_subscribeStream(dataInfo);
                    } else {
                        p_unsubscribeStream(dataInfo);
                    }
                }
            }
        }
    }

    /**
     * Runs on each loop tick after subscriptions are updated. It pushes the live layout, the
     * record layout, and, when this user is syncer, a MtgSyncLayout of the current order.
     */
    private boolean _sendMeetingSyncInfo() {
        if(!MtgEngineMgr.getInstance().mbIsAssistOnLine && (MtgEngineMgr.getInstance().isSelfHost() || (MtgEngineMgr.getInstance().mMinkAssistId == MtgEngineMgr.getInstance().selfUid() && !MtgEngineMgr.getInstance().isHostOnLine()))) {
            p_serverLive();
        } else {
            LocalTRCLOG.info("MtgVideoModuleKImpl _sendMeetingSyncInfo no need send live info ");
        }


        // The record layout is pushed by the host while nobody shares, or by the sharer while the
        // host is online.
        if((MtgEngineMgr.getInstance().isSelfHost() && !MtgEngineMgr.getInstance().screenShareInfo().isExist()) || (MtgEngineMgr.getInstance().isSelfStartScreener() && MtgEngineMgr.getInstance().isHostOnLine())) {
            p_serverRecord();
        } else {
            // Clearing the cached JSON makes the next push differ from the cache, so it is sent
            // even if the layout is unchanged since it was last sent.
            if(!TextUtils.isEmpty(mRecordLayoutStr)) {
                //把旧的record数据置空，让其重新发送
                mRecordLayoutStr = null;
            }
        }

        // Only the syncer builds and sends a sync layout; everyone else returns false here.
        boolean ret = MtgEngineMgr.getInstance().isSelfSyncer();
        if(!ret) {
            return ret;
        }

        MtgSyncLayout syncLayout = new MtgSyncLayout();
        syncLayout.layout = mMtgVideoSort.videoLayoutType();
        syncLayout.bLayoutFixed = mMtgVideoSort.isFixLayout();

        // Only as many items as the layout type holds are synced; null and empty items are
        // skipped, but the positions of the rest keep their original index.
        int itemCount = mMtgVideoSort.p_itemCountByLayouType(syncLayout.layout);
        for(int index=0;index<itemCount;index++) {
            MtgUIDataInfo dataInfo = mMtgVideoSort.getItemByIndex(index);
            if(dataInfo == null) {
                MtgLocalLog.debug("_sendMeetingSyncInfo,sync error,item is empty,count=" + itemCount + ",layout=" + syncLayout.layout);
                continue;
            }

            if(true == dataInfo.isEmptyItem) {
                continue;
            }
            MtgSyncSubItem subItem = new MtgSyncSubItem();
            subItem.uid = dataInfo.userInfo.uid;
            subItem.sourceID = dataInfo.sourceId;
            subItem.dataType = dataInfo.dataType;
            // The byte cast keeps only the low 8 bits, so an index above 127 would turn negative.
            subItem.pos = (byte) index;
            syncLayout.vctSyncSubItem.add(subItem);
        }

        // mCurSyncLayout is replaced only when setMeetingSyncInfo returns 0; the method returns
        // true whatever the result.
        ret = MtgEngineMgr.getInstance().mtgControlKit().setMeetingSyncInfo(syncLayout) == 0;
        if(ret) {
            mCurSyncLayout = syncLayout;
        }
        return true;
    }

    @Override
    public void p_serverLive() {
        // Runs only when the live status is 2; any other status just logs and returns.
        int liveStatus = MtgLiveMgr.getInstance().liveStatus();
        if (2 != liveStatus) {
            LocalTRCLOG.info("MtgVideoModuleKImpl p_serverLive live no start ");
            return;
        }

        int layoutType = mMtgVideoSort.videoLayoutType();

        MtgLiveTranscoding layout = new MtgLiveTranscoding();
        layout.mode = 1;
        layout.users = new ArrayList<>();

        int firstVisible = mMtgVideoSort.getFirstVisible();
        boolean listExpand = mMtgVideoSort.getDataListViewExpand();
        int count = mMtgVideoSort.getItemCount();
        int showCount = mMtgVideoSort.getDataWindowWidthCountMax();
        // While this user shares, the live layout is a single full-frame entry for
        // "screen-default" and the other items are ignored.
        if (MtgEngineMgr.getInstance().screenShareInfo().isExist() && MtgEngineMgr.getInstance().screenShareInfo().getUid() == MtgEngineMgr.getInstance().selfUid()) {
            //上报自己的AS
            MtgTranscodingUser aViewSetting = new MtgTranscodingUser();
            aViewSetting.uid = MtgEngineMgr.getInstance().selfUid();
            aViewSetting.wbId = 0;
            aViewSetting.sourceId = "screen-default";
            aViewSetting.renderMode = 1;
            aViewSetting.content = 1;
            aViewSetting.x = 0.0;
            aViewSetting.y = 0.0;
            aViewSetting.width = 1.0;
            aViewSetting.height = 1.0;
            aViewSetting.zOrder = 0;
            layout.users.add(aViewSetting);

        } else {

            // With no items a single entry with content 4 and no uid fills the frame.
            if (count == 0) {
                MtgTranscodingUser aViewSetting = new MtgTranscodingUser();
                aViewSetting.wbId = 0;
                aViewSetting.renderMode = 1;
                aViewSetting.content = 4;
                aViewSetting.x = 0.0;
                aViewSetting.y = 0.0;
                aViewSetting.width = 1.0;
                aViewSetting.height = 1.0;
                aViewSetting.zOrder = 0;
                layout.users.add(aViewSetting);
            } else if(count > 0){
                for (int index = 0; index < count; index++) {
                    MtgUIDataInfo dataInfo = mMtgVideoSort.getItemByIndex(index);

                    if (dataInfo.isEmptyItem) {
                        continue;
                    }
                    MtgTranscodingUser aViewSetting = new MtgTranscodingUser();
                    // Index 0 in layout 0 is the main window, sent with zOrder 0 and its stored
                    // render mode; list items follow with zOrder 1.
                    if (index == 0 && layoutType == 0) {
                        //主画面
                        aViewSetting.uid = dataInfo.userInfo.uid;

                        if (dataInfo.isWhiteBoard()) {
                            //白板
                            aViewSetting.wbId = MtgEngineMgr.getInstance().whiteBoardInfo().getDocId();
                            aViewSetting.sourceId = new StringBuilder().append(MtgEngineMgr.getInstance().whiteBoardInfo().getDocId()).toString();
                        } else {
                            aViewSetting.wbId = 0;
                            aViewSetting.sourceId = dataInfo.sourceId;
                        }

                        aViewSetting.renderMode = dataInfo.renderMode;
                        aViewSetting.content = p_getRecordContent(dataInfo);
                        int[] location = new int[2];
                        dataInfo.dataWindowView.getLocationOnScreen(location);
                        Rect screenParams = new Rect(location[0], location[1], location[0] + dataInfo.dataWindowView.getWidth(), location[1] + dataInfo.dataWindowView.getHeight());
                        RectF itemRect = p_getSrvRecordItemRect(screenParams);
                        // Any rectangle wider or taller than 1 ends the method before
                        // setLiveTranscoding, so nothing is sent for that tick.
                        if (itemRect.height() > 1 || itemRect.width() > 1) {
                            return;
                        }
                        aViewSetting.x = itemRect.left;
                        aViewSetting.y = itemRect.top;

                        aViewSetting.width = itemRect.width();
                        aViewSetting.height = itemRect.height();
                        aViewSetting.zOrder = 0;
                        layout.users.add(aViewSetting);
                    } else {
                        // A collapsed list hides every item after the main one, so the loop stops
                        // here.
                        if (!listExpand) {
                            break;
                        }
                        boolean hiddenView = false;
                        // Layout 0 starts the visible range at firstVisible+1 because index 0 is
                        // the main window; other layouts start it at firstVisible. For
                        // firstVisible 2 and showCount 3 that is items 3 to 5, or 2 to 5.
                        if(layoutType == 0) {
                            if(-1 == firstVisible || index < firstVisible + 1 || index >= firstVisible + 1 + showCount) {
                                hiddenView = true;
                            }
                        } else {
                            if(-1 == firstVisible || index < firstVisible || index >= firstVisible + 1 + showCount) {
                                hiddenView = true;
                            }
                        }

                        if (hiddenView == false) {
                            aViewSetting.uid = dataInfo.userInfo.uid;

                            if (dataInfo.isWhiteBoard()) {
                                //白板
                                aViewSetting.wbId = MtgEngineMgr.getInstance().whiteBoardInfo().getDocId();
                                aViewSetting.sourceId = new StringBuilder().append(MtgEngineMgr.getInstance().whiteBoardInfo().getDocId()).toString();
                            } else if (dataInfo.isScreenShare()) {
                                // Layout 13 leaves the screen share out of the list entries.
                                if (layoutType == 13) {
                                    continue;
                                }
                                aViewSetting.wbId = 0;
                                // A docId of 0 sends the share's own source id; any other docId is
                                // sent as its decimal string.
                                if(0==MtgEngineMgr.getInstance().screenShareInfo().getDocId()) {
                                    aViewSetting.sourceId = dataInfo.sourceId;
                                } else {
                                    aViewSetting.sourceId = new StringBuilder().append(MtgEngineMgr.getInstance().screenShareInfo().getDocId()).toString();
                                }
                            } else {
                                aViewSetting.wbId = 0;
                                //摄像头
                                aViewSetting.sourceId = dataInfo.sourceId;
                            }

                            aViewSetting.content = p_getRecordContent(dataInfo);

                            aViewSetting.renderMode = dataInfo.renderMode;
                            int[] location = new int[2];
                            dataInfo.dataWindowView.getLocationOnScreen(location);
                            Rect screenParams = new Rect(location[0], location[1], location[0] + dataInfo.dataWindowView.getWidth(), location[1] + dataInfo.dataWindowView.getHeight());
                            RectF itemRect = p_getSrvRecordItemRect(screenParams);
                            if (itemRect.height() > 1 || itemRect.width() > 1) {
                                return;
                            }
                            aViewSetting.x = itemRect.left;
                            aViewSetting.y = itemRect.top;

                            aViewSetting.width = itemRect.width();
                            aViewSetting.height = itemRect.height();
                            aViewSetting.zOrder = 1;
                            // Zero-width windows are left out.
                            if (aViewSetting.width > 0) {
                                layout.users.add(aViewSetting);
                            }
                        }
                    }
                }
            }
        }

        // The JSON is built only for the log; setLiveTranscoding receives the layout object
        // itself.
        String mixLayout = new Gson().toJson(layout);
        LocalTRCLOG.info("MtgVideoModuleKImpl setLiveTranscoding   layoutStr =  " + mixLayout);

        MtgLiveMgr.getInstance().setLiveTranscoding(layout);
    }

    private String mRecordLayoutStr;//上一次的布局字符串，用来做比较，布局有变的时候才设置给server

    /**
     * Skipped while the list scrolls. Besides own share and no-item cases, layout 0's main item
     * gets render mode 1 and list items get 3, with Z 1 in layouts 0 and 13 and 0 otherwise.
     */
    private void p_serverRecord() {
        if(mMtgVideoSort.isDataListScrolling()) {
            return;
        }
        // A live status of 2 lets the layout be built even without recording, but it is sent below
        // only when recording has started.
        if (!MtgEngineMgr.getInstance().hasStartRecord() && (2 != MtgLiveMgr.getInstance().liveStatus())) {
            return;
        }

        ArrayList<MtgSrvRecordItem> itemList = new ArrayList<>();
        int firstVisible = mMtgVideoSort.getFirstVisible();
        boolean listExpand = mMtgVideoSort.getDataListViewExpand();
        int count = mMtgVideoSort.getItemCount();
        int showCount = mMtgVideoSort.getDataWindowWidthCountMax();

        // While this user shares, the record layout is a single full-frame entry for own
        // "screen-default".
        if (MtgEngineMgr.getInstance().screenShareInfo().isExist() && MtgEngineMgr.getInstance().screenShareInfo().getUid() == MtgEngineMgr.getInstance().selfUid()) {
            //上报自己的AS
            MtgSrvRecordItem itemSetting = new MtgSrvRecordItem();
            itemSetting.setContent(1);
            itemSetting.setRenderMode(1);
            itemSetting.setSourceId("screen-default");
            itemSetting.setUid(MtgEngineMgr.getInstance().selfUid());

            itemSetting.setX(0);
            itemSetting.setY(0);
            itemSetting.setWidth(1.0d);
            itemSetting.setHeight(1.0d);
            itemList.add(itemSetting);

        } else {
            if (count == 0) {
                MtgSrvRecordItem itemSetting = new MtgSrvRecordItem();
                itemSetting.setContent(4);
                itemSetting.setRenderMode(1);
                itemSetting.setX(0);
                itemSetting.setY(0);
                itemSetting.setWidth(1.0d);
                itemSetting.setHeight(1.0d);
                itemList.add(itemSetting);

            } else {
                int layoutType = mMtgVideoSort.videoLayoutType();
                for (int index = 0; index < count; index++) {
                    MtgSrvRecordItem itemSetting = new MtgSrvRecordItem();
                MtgUIDataInfo dataInfo = mMtgVideoSort.getItemByIndex(index);

                if (dataInfo.isEmptyItem) {
                    continue;
                }
                if (index == 0 && layoutType == 0) {
                        //主画面
                        if (dataInfo.isWhiteBoard()) {
                            //白板
                            itemSetting.setUid(0);
                            // Whiteboard entries always use uid 0 and the docId as source id.
                            itemSetting.setSourceId("" + MtgEngineMgr.getInstance().whiteBoardInfo().getDocId());
                        } else if (dataInfo.isScreenShare()) {
                            itemSetting.setUid(dataInfo.userInfo.uid);
                            if(0==MtgEngineMgr.getInstance().screenShareInfo().getDocId()) {
                                itemSetting.setSourceId(dataInfo.sourceId);
                            } else {
                                itemSetting.setSourceId("" + MtgEngineMgr.getInstance().screenShareInfo().getDocId());
                            }
                        } else {
                            //摄像头
                            itemSetting.setUid(dataInfo.userInfo.uid);
                            itemSetting.setSourceId(dataInfo.sourceId);
                        }

                        itemSetting.setContent(p_getRecordContent(dataInfo));

                        itemSetting.setRenderMode(1);
                        int[] location = new int[2];
                        dataInfo.dataWindowView.getLocationOnScreen(location);
                        Rect screenParams = new Rect(location[0], location[1], location[0] + dataInfo.dataWindowView.getWidth(), location[1] + dataInfo.dataWindowView.getHeight());
                        RectF itemRect = p_getSrvRecordItemRect(screenParams);
                        // As in p_serverLive, one oversize rectangle aborts the whole record push
                        // for this call.
                        if (itemRect.height() > 1 || itemRect.width() > 1) {
                            return;
                        }
                        itemSetting.setX(itemRect.left);
                        itemSetting.setY(itemRect.top);
                        itemSetting.setWidth(itemRect.width());
                        itemSetting.setHeight(itemRect.height());
                        itemList.add(itemSetting);
                } else {
                    // Collapsed list: no item after the main one is recorded.
                    if(!listExpand) {
                        break;
                    }
                    boolean hiddenView = false;
                    // Same visible-range rule as p_serverLive: layout 0 starts at firstVisible+1,
                    // other layouts at firstVisible.
                    if (layoutType == 0) {
                        if (-1 == firstVisible || index < firstVisible + 1 || index >= firstVisible + 1 + showCount) {
                            hiddenView = true;
                        }
                    } else {
                        if (-1 == firstVisible || index < firstVisible || index >= firstVisible + 1 + showCount) {
                            hiddenView = true;
                        }
                    }

                    if (hiddenView == false) {

                        if (dataInfo.isWhiteBoard()) {
                            //白板
                            itemSetting.setUid(0);
                            itemSetting.setSourceId("" + MtgEngineMgr.getInstance().whiteBoardInfo().getDocId());
                        } else if (dataInfo.isScreenShare()) {
                            // Layout 13 leaves the screen share out of the list entries.
                            if(layoutType == 13) {
                                continue;
                            }
                            itemSetting.setUid(dataInfo.userInfo.uid);
                            if(0==MtgEngineMgr.getInstance().screenShareInfo().getDocId()) {
                                itemSetting.setSourceId(dataInfo.sourceId);
                            } else {
                                itemSetting.setSourceId("" + MtgEngineMgr.getInstance().screenShareInfo().getDocId());
                            }

                        } else {
                            //摄像头
                            itemSetting.setUid(dataInfo.userInfo.uid);
                            itemSetting.setSourceId(dataInfo.sourceId);
                        }

                        itemSetting.setContent(p_getRecordContent(dataInfo));

                        itemSetting.setRenderMode(3);
                        int[] location = new int[2];
                        dataInfo.dataWindowView.getLocationOnScreen(location);
                        Rect screenParams = new Rect(location[0], location[1], location[0] + dataInfo.dataWindowView.getWidth(), location[1] + dataInfo.dataWindowView.getHeight());
                        RectF itemRect = p_getSrvRecordItemRect(screenParams);
                        if (itemRect.height() > 1 || itemRect.width() > 1) {
                            return;
                        }
                        itemSetting.setX(itemRect.left);
                        itemSetting.setY(itemRect.top);

                        if(layoutType == 0 || layoutType==13) {
                            itemSetting.setZ(1);
                        } else {
                            itemSetting.setZ(0);
                        }

                        itemSetting.setWidth(itemRect.width());
                        itemSetting.setHeight(itemRect.height());

                        // Zero-width windows are left out of the record layout.
                        if(itemSetting.getWidth()>0) {
                        itemList.add(itemSetting);
                        }
                    }
                }
                }
            }
        }

        MtgRecordLayout layout = new MtgRecordLayout();
        layout.setLayout(itemList);
        String layoutStr = new Gson().toJson(layout);

        // The record layout goes to the SDK only when its JSON differs from the last one sent.
        // Clearing mRecordLayoutStr forces the next one to be sent.
        if (!layoutStr.equals(mRecordLayoutStr)) {
            if(MtgEngineMgr.getInstance().hasStartRecord()) {
                mRecordLayoutStr = layoutStr; //只有与上一次的布局有变化的时候才发给SDK
                LocalTRCLOG.debug("record layout=" + layoutStr);
                MtgEngineMgr.getInstance().mtgSvrRecordKit().setLayout(layoutStr);
            }
        }
    }

    //视频:0 屏幕共享(无文档):1 白板:2 屏幕共享(有文档):3 无画面:4
    private int p_getRecordContent(MtgUIDataInfo dataInfo) {
        // Starts at 4, so an unknown dataType yields the no-picture value.
        int ret = 4;
        switch (dataInfo.dataType) {
            case 0:
                // A video with its source disabled, or a paused item, is recorded as 4 rather than
                // 0.
                if (!dataInfo.userInfo.isVideoEnabled(dataInfo.sourceId) || dataInfo.isPause) {
                    ret = 4;
                } else {
                    ret = 0;
                }

                break;
            case 1:
                // A share with docId 0 gives 1; any other docId gives 3.
                if (0==MtgEngineMgr.getInstance().screenShareInfo().getDocId()) {
                    ret = 1;
                } else {
                    ret = 3;
                }
                break;
            case 2:
                ret = 2;
                break;
            default:
                break;
        }

        return ret;

    }


    /* 单位是像素，方法计算后返回的为百分比的矩形 */
    private RectF p_getSrvRecordItemRect(Rect rect) {
        // Converts a window's screen rectangle into fractions of the server record frame, whose
        // size comes from the token's record clarity.
        double screenWidth = MtgUIScreenUtils.getScreenWidth();
        double screenHeight = MtgUIScreenUtils.getScreenHeight();

        Size size = MtgEngineMgr.getInstance().getMtgToken().getServerRecordClarity();
        double w = size.width;
        double h = size.height;

        double scaledWidth;
        double scaledHeight;
        // Screen 1920x1080 with frame 1280x720: the ratios are equal, so scaledWidth=1280 and
        // scaledHeight=720 with no offset. Screen 1080x1920 with the same frame takes the else
        // branch: scaledWidth=405, scaledHeight=720.
        if(screenWidth/screenHeight>=w/h) {
            //按宽度等比例缩放
            scaledWidth = screenWidth * w / screenWidth;
            scaledHeight = screenHeight * w / screenWidth;
        } else {
            scaledWidth = screenWidth * h / screenHeight;
            scaledHeight = screenHeight * h / screenHeight;
        }

        // The scaled screen is centered in the frame. In the portrait example,
        // offsetX=(1280-405)/2=437.5 and offsetY=0.
        double offsetX = (w-scaledWidth)/2;
        double offsetY = (h-scaledHeight)/2;

        RectF ret = new RectF();

        // Landscape example: a window at 960,540 sized 480x270 gives left (960*1280/1920)/1280=0.5
        // and top 0.5. Portrait example: left 0 gives 437.5/1280≈0.342.
        ret.left = (float)((rect.left* scaledWidth /screenWidth+offsetX)/w);
        ret.top = (float)((rect.top* scaledHeight /screenHeight+offsetY)/h);
        // Landscape example: height 270*720/(1080*720)=0.25 and width 480*1280/(1280*1920)=0.25.
        // Portrait: a full-width window of 1080 gives 405/1280≈0.316.
        ret.bottom = ret.top + (float) (rect.height() * scaledHeight / (screenHeight*h));

        ret.right = ret.left + (float) (rect.width() * scaledWidth / (w * screenWidth));

        return ret;
    }

    /**
     * Shares and whiteboards only notify mOnDataFrameChangeListener; a video changes the engine
     * canvas z-order, and only once its canvas is added.
     */
    private void _notityZorderChange(MtgUIDataInfo dataInfo) {
        if(dataInfo.dataType == 1) {
            if (mOnDataFrameChangeListener != null) {
                mOnDataFrameChangeListener.onOrderChanged(dataInfo);
            }
        } else if(dataInfo.dataType == 2) {
            if (mOnDataFrameChangeListener != null) {
                mOnDataFrameChangeListener.onOrderChanged(dataInfo);
            }
        } else if(dataInfo.dataType == 0) {
            if(dataInfo.isAddCanvas) {
                // The flag passed is true for a window not in main-window mode, so small windows
                // and the main one get opposite settings.
                MtgEngine.shareInstance().setZOrderVideoCanvas(dataInfo.dataWindowView.getDataContainer(), !dataInfo.dataWindowView.isMainWindowMode());
            }
        }
    }

    //发送质量连续较差时关闭本地视频
    private void _checkIsNeedCloseLocalVideoByBadNetwork(int sendQuality, int recvQuality) {
        // Each bad send reading counts up. At 30, if audio is on and the first video source is
        // enabled, the counter restarts. The default video is then closed with reason 1 and a
        // toast shown, unless it is in the live stream.
        if(sendQuality <= 1) {
            mBadNetSendCount++;
            if(mBadNetSendCount >= NETWORK_QUALITY_BAD_COUNT_CLOSE_VIDEO_THRESHOLD) {
                MtgUser userInfo = MtgEngineMgr.getInstance().selfUserInfo();
                // With audio off, or video already off, the counter is not reset and keeps
                // growing, so the check repeats on each later bad reading.
                if(!userInfo.isAudioEnabled()) { //未上麦 跳过
                } else {
                    if (userInfo.getVctVideoInfo() != null && userInfo.getVctVideoInfo().size() > 0 &&  userInfo.getVctVideoInfo().get(0).isVideoEnabled()) {
                        mBadNetSendCount = 0;
                        // If the default local video is in the live stream it stays open, although
                        // the counter was already reset.
                        boolean isLiveInVideoWindow = MtgLiveMgr.getInstance().isLocalVideoInLiveStream("video-default");
                        if(isLiveInVideoWindow) {
                        } else {
                            MtgEngineMgr.getInstance().closeLocalVideoWithReason("video-default",1);
                            MtgUICustomToastUtils.showLongCustomTips(mContext, R.string.mtgui_tips_meeting_network_quality_bad_close_video);
                            // Five seconds later HandlerPoorNetToast zeroes the counter again,
                            // dropping bad readings counted during that time.
                            if(mHandlerPoorNetToast != null) {
                                mHandlerPoorNetToast.sendEmptyMessageDelayed(HandlerPoorNetToast.MsgID, 1000*NETWORK_QUALITY_BAD_TOAST_SHOW_DURATION);
                            }
                        }
                    }
                }
            }
        } else {
            // Any reading above 1 breaks the run and restarts the count.
            mBadNetSendCount = 0;
        }
    }

    private void _checkIsNeedCollpaseVideoListViewByBadNetwork(int sendQuality, int recvQuality) {
        // Receive quality of 2 or less counts; at 30 the list-collapse step runs with the live
        // flag of the default local video, then the count restarts.
        if(recvQuality <= 2) {
            ++mBadNetReceiveCount;
            if (mBadNetReceiveCount >= NETWORK_QUALITY_BAD_COUNT_CLOSE_VIDEO_LISTVIEW){
                boolean isLiveInVideoWindow = MtgLiveMgr.getInstance().isLocalVideoInLiveStream("video-default");
                onCollapseDataListViewByPoorNet(isLiveInVideoWindow, false);
                mBadNetReceiveCount = 0;
            }
        } else {
            mBadNetReceiveCount = 0;
        }
    }

    /**
     * Send and receive are counted separately, so a link bad in both directions can show two
     * toasts on the same reading.
     */
    private void _showNetworkQualityBadToast(int sendQuality, int recvQuality) {
        /* 发送 */
        if(sendQuality <= 1) {
            ++mNetSendCount;
            if(mNetSendCount == NETWORK_QUALITY_BAD_COUNT_THRESHOLD) {
                MtgUICustomToastUtils.showLongCustomTips(mContext, R.string.mtgui_tips_meeting_network_quality_bad);
            } else if(mNetSendCount == NETWORK_QUALITY_BAD_COUNT_THRESHOLD+5) {
                mNetSendCount = 0;
            }
        } else {
            mNetSendCount = 0;
        }
        /* 接收 */
        if(recvQuality <= 2) {
            // Example: 15 bad receive readings in a row give a toast; readings 16 to 19 give none;
            // at 20 the counter resets to 0, so the next toast comes on reading 35.
            ++mNetReceiveCount;
            if(mNetReceiveCount == NETWORK_QUALITY_BAD_COUNT_THRESHOLD) {
                MtgUICustomToastUtils.showLongCustomTips(mContext, R.string.mtgui_tips_meeting_network_quality_bad);
            } else if(mNetReceiveCount == NETWORK_QUALITY_BAD_COUNT_THRESHOLD+5) {
                mNetReceiveCount = 0;
            }
        } else {
            mNetReceiveCount = 0;
        }
    }

  /**
   * Built by the no-argument Handler constructor on the thread that creates this object, so its
   * messages run on that thread's looper; only MsgID is handled.
   */
  final class HandlerPoorNetToast extends Handler {
        public static final int MsgID = 100;
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MsgID) {
                mBadNetSendCount = 0;
            }
        }
    }

    @Override
    public void onModifySyncer(int uid, int syncer) {
    }

    @Override
    public void onModifyMeetingSynchr(int synchr) {
        // For any value other than 2, items are re-sorted by the last known sync layout, which is
        // null before the first one arrives or after _clearData.
        if(synchr != 2) { //跟随模式
            mMtgVideoSort.sortWhenReceiveSyncLayout(mCurSyncLayout);
        }
    }

    @Override
    public void onModifyFollowPresenter(int follow) {
        // For any value other than 2, items are re-sorted by the last sync layout and shares or
        // the whiteboard are placed by it as well.
        if(follow != 2) { //跟随模式
            mMtgVideoSort.sortWhenReceiveSyncLayout(mCurSyncLayout);

            mMtgVideoSort.sortScreenShareOrWhiteboardWhenfollowForMeetingReady(mCurSyncLayout);
        }
    }

    /**
     * Last sync layout, set here from the server or by own successful setMeetingSyncInfo and
     * cleared in _clearData; new windows and meeting-ready placement are positioned by it.
     */
    private MtgSyncLayout mCurSyncLayout = null;
    @Override
    public void onModifyMeetingSyncLayout(MtgSyncLayout syncLayout) {
        this.mCurSyncLayout = syncLayout;
        mMtgVideoSort.sortWhenReceiveSyncLayout(syncLayout);
    }

}
