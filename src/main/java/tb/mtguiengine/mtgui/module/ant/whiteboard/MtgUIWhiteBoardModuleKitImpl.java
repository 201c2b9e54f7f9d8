/*
 * Keeps a meeting's shared whiteboard in step with the engine whiteboard kit and drives the
 * paint-board view and its annotation tools. Engine callbacks and local toolbar clicks both feed
 * one ordered page list (mAllPageIds), a set of pages created by this user, and a 1-based current
 * page index. Every page change goes through p_showPage, which binds the canvas, refreshes the
 * toolbar and, for the presenter, broadcasts sync info. p_createWB runs when the first page
 * appears after the meeting is ready, and p_removeWB runs when the last page goes. createView must
 * run before any other call, because it creates the kit handle and the container that nearly every
 * other method uses; p_clearData resets everything when the meeting ends.
 */
package tb.mtguiengine.mtgui.module.ant.whiteboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import tb.mtgengine.mtg.MtgEngine;
import tb.mtgengine.mtg.sync.MtgSyncInfo;
import tb.mtgengine.mtg.user.MtgUserExtData;
import tb.mtgengine.mtg.wb.IMtgWBEvHandler;
import tb.mtgengine.mtg.wb.MtgWhiteBoardKit;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.event.EventBusTypeOnAddWhiteBoard;
import tb.mtguiengine.mtgui.event.EventBusTypeOnHideWhiteBoard;
import tb.mtguiengine.mtgui.event.EventBusTypeOnShowWhiteBoard;
import tb.mtguiengine.mtgui.event.EventBusTypeOnUpdateScreenShotState;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.MtgUIEngineMainModule;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgColorTransUtils;
import tb.mtguiengine.mtgui.utils.MtgUICustomToastUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;
import tb.mtguiengine.mtgui.view.dialog.MtgUIDialogMgr;
import tb.mtguiengine.mtgui.view.whiteboard.PaintBoardContainer;
import tb.mtguiengine.mtgui.view.whiteboard.util.SccPhotoUtil;
import tb.sccengine.annotation.SccAnnotationKit;

/**
 * 白板模块接口实现
 */
public final class MtgUIWhiteBoardModuleKitImpl implements IMtgUIWhiteBoardModuleKit, View.OnClickListener {
    /**
     * Used for toasts, file paths and broadcasts; set in createView and cleared in unInitModule,
     * so any call after unInitModule that shows a tip receives a null context.
     */
    private Context mContext;

    private MtgUIEngineMainModule.IMtgUIChangeListener mUIChangeListener;

    private MtgWhiteBoardKit mWhiteBoardKit;
    /**
     * Id of the whiteboard page bound to the canvas; 0 means no page is shown, and the
     * delete-button logic for non-hosts depends on that.
     */
    private long mCurrentWbId = 0;

    /**
     * This index is 1-based and matches the position of mCurrentWbId in mAllPageIds plus one;
     * p_showPage and the remove handlers keep the two in step.
     */
    private int mWbIndex = 0; //当前页
    private int mTotalWBIndex = 0; //白板总页数
    private int mMaxPageCount = 0; //最大页数
    private List<Long> mOwnPagesArr = new ArrayList<Long>();  //自己添加的白板页
    private List<WBPageInfo> mAllPageIds = new ArrayList<>(); //所有白板页


    /**
     * Receives the share-whiteboard button state from p_updateMtgToolbarAnnotation and the created
     * signal from p_createWB.
     */
    private IMtgUIWhiteBoardModuleKit.IMtgUICreateWbBtnStatusListener mCreateWbBtnStatusListener;
    /**
     * Guards p_initWhiteBoard and p_uninitWhiteBoard so the canvas is added to the kit once per
     * show cycle, and tells p_clearData whether the canvas must be removed.
     */
    private boolean mbHasInitWB = false;
    /**
     * Until this is true, incoming pages are only recorded; onMeetingReady then creates the board
     * for them.
     */
    private boolean mbHasMeetingReady = false;
    private boolean mbHasAntPermission = false;
    private boolean mbHasSharePermission = false;

    /**
     * Remembers the last chosen tool type so it can be restored when annotation permission or host
     * role is regained, after it was forced to 0.
     */
    private int mCurAnnoType = 0;

    /**
     * Obtained in p_initWhiteBoard and nulled in p_removeWB, so tool calls are only valid while a
     * board is shown.
     */
    private SccAnnotationKit mAnnotationKit;
    private PaintBoardContainer mWhiteBoardContainer;

    private boolean mbShowWB = false;
    /**
     * Mirrors whether the board view is attached to the main data window; onActivityResult refuses
     * image inserts while it is false.
     */
    private boolean mbShouldShowAntView = false;

    /**
     * Last sync info, received from the engine or sent successfully by this user; used to open the
     * synced page when the board is created.
     */
    private MtgSyncInfo mSaveSyncInfo;
    private String mPaintColor;
    private int mGraphPaintWith = 4; //默认线宽

    /**
     * Default shape and fill style selections; _setCurType replaces them, and the paint-color
     * branch checks mCurrentStyle to keep the translucent fill.
     */
    private int mCurrentGraph = R.drawable.selector_wb_square;
    private int mCurrentStyle = R.drawable.selector_wb_fill_none;

    /**
     * Reads the page limit from the control kit's "wbNumber" parameter, with 50 as the second
     * argument; p_clearData resets it to 0, which keeps the add button disabled until the next
     * join.
     */
    @Override
    public void onJoinMeetingSuccess(int meetingId, byte userType, String userId, String token, byte role) {
        mMaxPageCount = MtgEngineMgr.getInstance().mtgControlKit().findParamInt("wbNumber", 50);
    }

    /**
     * Pages reported by onWhiteboardAdd before the meeting was ready were stored without creating
     * the board, so the board is built here if any exist. A non-host with annotation permission is
     * then told they may annotate.
     */
    @Override
    public void onMeetingReady() {
        mbHasMeetingReady = true;
        if (mAllPageIds.size() > 0) {
            p_createWB();
            if (MtgEngineMgr.getInstance().whiteBoardInfo().isExist()
                    && !MtgEngineMgr.getInstance().isSelfHost()
                    && mbHasAntPermission) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_get_annotate_permission);
            }
        }
    }

    /**
     * Leaving, disconnecting and closing all drop local whiteboard state the same way, through
     * p_clearData.
     */
    @Override
    public void onLeaveMeeting() {
        p_clearData();
    }

    @Override
    public void onDisconnect(int err) {
        p_clearData();
    }

    @Override
    public void onCloseMeeting(int err) {
        p_clearData();
    }

    /**
     * The event handler is detached before the references are nulled, so engine callbacks cannot
     * reach the cleared fields.
     */
    @Override
    public void unInitModule() {
        mWhiteBoardKit.setEventHandler(null);
        mContext = null;
        mUIChangeListener = null;
        mWhiteBoardContainer = null;
        mCreateWbBtnStatusListener = null;
        mAnnotationKit = null;
        mWhiteBoardKit = null;
    }

    /**
     * Fetches the whiteboard kit from the engine and installs its event handler, then builds the
     * paint-board container that every later canvas call uses.
     */
    @Override
    public void createView(Context context, ViewGroup container) {
        mContext = context;
        mWhiteBoardKit = (MtgWhiteBoardKit) MtgEngine.shareInstance().getInterface(7);
        mWhiteBoardKit.setEventHandler(new IMtgWBEvHandler() {
            @Override
            public void onWhiteboardAdd(int uid, long whiteboardId, int archiveIndex,
                                        int wbCount, String shareDataTopic, boolean bPermission,
                                        boolean bSelected, String userId, String downloadUrl) {
                super.onWhiteboardAdd(uid, whiteboardId, archiveIndex, wbCount, shareDataTopic,
                        bPermission, bSelected, userId, downloadUrl);
                // Every added page is appended to the local list first, whether this user or
                // another created it, so page counts and ownership are current before any UI
                // decision.
                p_updateWBIndexWhenAddWBPage(whiteboardId, uid, shareDataTopic, false);
                if (mbHasMeetingReady) {
                    // A size of 1 means this is the first page, so the whole board is created;
                    // later pages only post an add event, which is skipped while following a
                    // syncer.
                    if (mAllPageIds.size() == 1) {
                        p_createWB();
                    } else {
                        if (!MtgEngineMgr.getInstance().isFollowSyncer()) {
                            EventBus.getDefault().post(new EventBusTypeOnAddWhiteBoard());
                        }
                    }
                }
                p_updateTopToolbarBtbsStatus();
            }

            @Override
            public void onWhiteboardRemove(long whiteboardId) {
                super.onWhiteboardRemove(whiteboardId);
                // The page is dropped from the own-page list and the page list before the
                // current-page check, so p_removeCurrentWBPage sees the already-adjusted mWbIndex
                // and shortened list.
                mTotalWBIndex -= 1;
                p_isOwnPage(whiteboardId, true);
                p_updateWBIndexWhenRemoveWBPage(whiteboardId);

                if (mCurrentWbId == whiteboardId) {
                    p_removeCurrentWBPage();
                }

                // Removing the last page tears the board down completely.
                if (mAllPageIds.size() == 0) {
                    p_removeWB();
                }
                p_updateTopToolbarBtbsStatus();
            }


            @Override
            public void onMtgSyncInfo(MtgSyncInfo mtgSyncInfo) {
                super.onMtgSyncInfo(mtgSyncInfo);
                // The info is stored before p_syncToPresenter so that a board created later in
                // p_initWhiteBoard can still open the synced page.
                mSaveSyncInfo = mtgSyncInfo;
                p_syncToPresenter();
            }

            // Lets a stroke be deleted only by the host or by the user who drew it; the engine
            // asks this per stroke.
            @Override
            public boolean onCanStrokeDelete(int uid, int strokeId) {
                if (MtgEngineMgr.getInstance().isSelfHost()) {
                    return true;
                }
                if (MtgEngineMgr.getInstance().isSelfUid(uid)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onStrokeCountChange(long whiteboardId, long pageId, int undoCount, int redoCount) {
                super.onStrokeCountChange(whiteboardId, pageId, undoCount, redoCount);
                // Undo and redo buttons follow the kit's counts, for example undo enabled and redo
                // disabled for counts 3 and 0.
                mWhiteBoardContainer.setUndoRedoBtnEnable(undoCount > 0, redoCount > 0);
            }

            @Override
            public void onAntError(long whiteboardId, long pageId, int errorCode) {
                super.onAntError(whiteboardId, pageId, errorCode);
                // Only error code 801 produces a tip; other codes are ignored here.
                if (errorCode == 801) {
                    MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_stroke_count_maxed);
                }
            }
        });
        mWhiteBoardContainer = new PaintBoardContainer(context);
        // The click callback routes toolbar buttons to p_onClick and the shape, fill and width
        // pickers to _setCurType.
        mWhiteBoardContainer.setDataType(2);
        mWhiteBoardContainer.setClickCallBack(new PaintBoardContainer.IAntToolbarClickListener() {
            @Override
            public void onClick(View view, Object data) {
                p_onClick(view, data);
            }

            @Override
            public void setCurType(int item, int type) {
                _setCurType(item, type);
            }
        });
        // Stored as the decimal string of the container's default color, the same form the color
        // button passes in as data.
        mPaintColor = "" + mWhiteBoardContainer.getDefaultColor();
    }

    @Override
    public void destroyView() {
        if (mWhiteBoardContainer != null) {
            mWhiteBoardContainer.destroyView();
        }
    }

    @Override
    public void setUIChangeListener(MtgUIEngineMainModule.IMtgUIChangeListener listener) {
        mUIChangeListener = listener;
    }

    /**
     * Like most methods here, this requires createView to have run, since mWhiteBoardContainer is
     * used without a null check.
     */
    @Override
    public void setOrientation(int orientation) {
        mWhiteBoardContainer.setOrientation(orientation);
    }

    @Override
    public void notifyCreateWbBtnStatus(IMtgUIWhiteBoardModuleKit.IMtgUICreateWbBtnStatusListener listener) {
        mCreateWbBtnStatusListener = listener;
    }

    /**
     * Acts only when no page exists: it asks any active screen sharer to stop, creates a first
     * page owned by this user, shows it as the last page (page 1 of 1) and creates the board.
     * p_createWB still runs if addWhiteboard returned 0 or less.
     */
    @Override
    public void showWhiteBoard() {
        if (mAllPageIds.size() == 0) {
            p_sendMsgToScreenShare();
            String name = MtgEngineMgr.getInstance().selfUserInfo().displayName;
            long wbId = mWhiteBoardKit.addWhiteboard(name, true);
            if (wbId > 0) {
                p_updateWBIndexWhenAddWBPage(wbId, MtgEngineMgr.getInstance().selfUid(), name, false);
                p_showPage(mAllPageIds.size(), wbId);
            }
            p_createWB();
        }
    }

    /**
     * Only the host gets the confirmation dialog that deletes every page; for other users this
     * call does nothing.
     */
    @Override
    public void hideWhiteBoard() {
        if (MtgEngineMgr.getInstance().isSelfHost()) {
            MtgUIDialogMgr.getInstance().showWBDialog(16, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAllPageByOnce();
                }
            });
        }
    }

    /**
     * 一键删除所有白板页
     */
    private void deleteAllPageByOnce() {
        // Iterates a copy because matching entries are removed from mAllPageIds inside the loop.
        List<WBPageInfo> wbPageInfos = new ArrayList<>();
        wbPageInfos.addAll(mAllPageIds);
        for (int i = 0; i < wbPageInfos.size(); i++) {
            WBPageInfo wbPageInfo = wbPageInfos.get(i);
            // A page stays in the list when the kit's removal returns nonzero, so a partial
            // failure leaves those pages behind.
            if (mWhiteBoardKit.removeWhiteboard(wbPageInfo.wbId) == 0) {
                mAllPageIds.remove(wbPageInfo);
            }
        }

        // With no pages left the board is torn down; otherwise the first surviving page is shown
        // as page 1.
        if (mAllPageIds.size() == 0) {
            p_removeWB();
        } else {
            p_showPage(1, mAllPageIds.get(0).wbId);
        }
    }

    /**
     * Request code 3 comes from the gallery picker started in p_onClick and reads the path from
     * the returned Intent; request code 2 takes the path stored in SccPhotoUtil.path_photo. An
     * empty path returns silently, while the later checks explain each failure with a tip.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String picPath = null;
        if (requestCode == 3 && data != null) {
            picPath = SccPhotoUtil.getImagePathFromUri(mContext, data, "");
        } else if (requestCode == 2) {
            if (null != SccPhotoUtil.path_photo) {
                picPath = SccPhotoUtil.path_photo;
            }
        }

        if (TextUtils.isEmpty(picPath)) {
            return;
        }
        if (!mbShouldShowAntView) {
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_insert_picture_fail);
            return;
        }
        File imgFile = new File(picPath);
        if (!imgFile.isFile()) {
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_insert_fail_not_file);
            return;
        }
        if (!imgFile.exists()) {
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_insert_file_not_exist);
            return;
        }
        // 添加到批注
        if (null != mAnnotationKit) {
            int ret = mAnnotationKit.addImage(picPath, null);
            // A return of 802 from addImage shows a centered toast; other results are not
            // reported.
            if (ret == 802) {
                MtgUICustomToastUtils.showCenterToast(mContext, R.string.wb_toast_stroke_image_count_maxed);
            }
        }
    }

    /**
     * Forwards the touch to the kit together with the canvas, and the kit's return value tells the
     * caller whether the event was consumed.
     */
    @Override
    public boolean setTouchEvent(MotionEvent event) {
        return mWhiteBoardKit.setTouchEvent(mWhiteBoardContainer.getCanvas(), event);
    }

    /**
     * The flag is stored before the host check, so a host keeps the value even though the tips and
     * tool changes below are skipped for hosts.
     */
    @Override
    public void onModifyMeetingAntPermission(boolean enable) {
        mbHasAntPermission = enable;
        if (MtgEngineMgr.getInstance().isSelfHost()) {
            return;
        }
        if (MtgEngineMgr.getInstance().whiteBoardInfo().isExist()) {
            if (mbHasAntPermission) {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_get_annotate_permission);
            } else {
                MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_lose_annotate_permission);
            }
        }

        // Losing permission forces tool type 0 and closes any pending clear-screen dialog;
        // regaining it restores the remembered tool in mCurAnnoType.
        if (null != mAnnotationKit) {
            if (mbHasAntPermission) {
                mAnnotationKit.setCurType(mCurAnnoType);
            } else {
                mAnnotationKit.setCurType(0);
                p_hiddenClearScreenAlert();
            }
        }

        p_hideOrShowToolBar(enable);
        p_updateTopToolbarBtbsStatus();
    }

    /**
     * Share permission controls both the add-page button and whether a non-controller may start a
     * whiteboard.
     */
    @Override
    public void onModifyMeetingShareDataPermission(boolean enable) {
        mbHasSharePermission = enable;
        p_updateTopToolbarBtbsStatus();
        p_updateMtgToolbarAnnotation();
    }

    @Override
    public void onModifyMeetingShareWatermarkPermission(boolean enable) {
        if (mWhiteBoardContainer != null) {
            mWhiteBoardContainer.updateWatermarkPermission(enable);
        }
    }

    /**
     * The new host gets their remembered tool back, and only the new host gets an enabled close
     * button.
     */
    @Override
    public void onModifyHost(int oldHostUid, int newHostUid) {
        p_updateTopToolbarBtbsStatus();
        if (MtgEngineMgr.getInstance().selfUid() == newHostUid) {
            if (null != mAnnotationKit) {
                mAnnotationKit.setCurType(mCurAnnoType);
            }
        }

        p_hideOrShowToolBar(hasAntPermission());

        // The container is given mbHasAntPermission, the participants' permission, rather than
        // this user's own rights from hasAntPermission.
        mWhiteBoardContainer.updateAntPermission(mbHasAntPermission);
        mWhiteBoardContainer.setWhiteBoardCloseButtonEnable(MtgEngineMgr.getInstance().selfUid() == newHostUid);
        p_updateMtgToolbarAnnotation();
    }

    @Override
    public void onReceiveViewChanged(MtgUIDataInfo dataInfo, boolean showAntView) {
        mbShouldShowAntView = showAntView;

        // When hidden, every child of the current parent is removed, not only this container.
        if (showAntView) {
            dataInfo.dataWindowView.getDataContainer().addView(mWhiteBoardContainer);
        } else {
            ViewGroup parent = (ViewGroup) mWhiteBoardContainer.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    /**
     * In main window mode the kit is made active and the canvas is not topmost; in any other mode
     * the canvas is placed topmost.
     */
    @Override
    public void onOrderChanged(MtgUIDataInfo dataInfo) {
        if (dataInfo.dataWindowView.isMainWindowMode()) {
            mWhiteBoardKit.setActive();
        }
        boolean topmost = !dataInfo.dataWindowView.isMainWindowMode();
        mWhiteBoardKit.setZOrderCanvas(mWhiteBoardContainer.getCanvas(), topmost);
    }

    @Override
    public boolean isShowOnMainView() {
        return mbShouldShowAntView;
    }

    /**
     * Clicks that reach this listener pass an empty string as data, unlike container callbacks,
     * which supply a color or width.
     */
    @Override
    public void onClick(View view) {
        p_onClick(view, "");
    }

    /**
     * The host may always annotate; other users need the meeting-wide annotation permission.
     */
    private boolean hasAntPermission() {
        return MtgEngineMgr.getInstance().isSelfHost() || mbHasAntPermission;
    }

    @Override
    public void onUserJoin(int userId, byte role, String displayName, String extId, byte userType, MtgUserExtData userExtData) {

    }

    @Override
    public void onUserLeave(int userId, int reason) {

    }

    /**
     * Binds the canvas to the kit and obtains the annotation kit, then opens the page named by the
     * saved sync info, if any. p_findPageIdx returns -1 for an unknown id, so the +1 gives 0 and
     * the first page is shown. For example, with pages [A,B] and synced id B, page 2 is opened.
     */
    private void p_initWhiteBoard() {
        if (mbHasInitWB) {
            TRCLOG.debug(" p_initWhiteBoard,has init wb");
            return;
        }
        TRCLOG.debug("p_initWhiteBoard");
        mbHasInitWB = true;
        mWhiteBoardKit.addCanvas(mWhiteBoardContainer.getCanvas());
        mAnnotationKit = mWhiteBoardKit.annotationInstance(mWhiteBoardContainer.getCanvas());
        if (mAllPageIds.size() != 0) {
            int wbIndex = 0;
            long wbId = 0;
            if (mSaveSyncInfo != null) {
                wbId = mSaveSyncInfo.docId;
                wbIndex = p_findPageIdx(wbId, false) + 1;
            }
            if (wbIndex == 0) {
                wbId = mAllPageIds.get(0).wbId;
                wbIndex = 1;
            }
            p_showPage(wbIndex, wbId);
        }
        mTotalWBIndex = mAllPageIds.size();
        // The default tool is type 1 with width 4; a non-host without permission is set to type 0
        // while mCurAnnoType still keeps 1 for later restore.
        mCurAnnoType = 1;
        mAnnotationKit.setBrushWidth(4); //默认线宽
        if (MtgEngineMgr.getInstance().isSelfHost()) {
            mAnnotationKit.setCurType(mCurAnnoType);
        } else {
            mAnnotationKit.setCurType((mbHasAntPermission) ? mCurAnnoType : 0);
        }

        p_hideOrShowToolBar(hasAntPermission());
    }

    /**
     * Returns the toolbar to its initial values, hides it and detaches the container, so the next
     * p_initWhiteBoard starts from a fresh view.
     */
    private void p_uninitWhiteBoard() {
        if (!mbHasInitWB) {
            return;
        }

        LocalTRCLOG.debug("p_uninitWhiteBoard");
        mbHasInitWB = false;
        p_hideOrShowToolBar(false);
        mWhiteBoardContainer.initToolbarValue();
        p_hiddenClearScreenAlert();
        ViewGroup parent = (ViewGroup) mWhiteBoardContainer.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    private void p_hideOrShowToolBar(boolean visibility) {
        mWhiteBoardContainer.setBottomToolbarVisibility(visibility);
    }

    /**
     * 创建白板
     */
    private void p_createWB() {
        // The listener is told before initialisation, and the show event and whiteboard info are
        // published only on the first call while mbShowWB is false.
        if (mCreateWbBtnStatusListener != null) {
            mCreateWbBtnStatusListener.onWhiteboardCreated();
        }
        p_initWhiteBoard();

        TRCLOG.debug("p_createWB,has screenData=" + MtgEngineMgr.getInstance().screenShareInfo().isExist());

        if (!mbShowWB) {
            EventBus.getDefault().post(new EventBusTypeOnShowWhiteBoard());
            // Publishes the current page id, which p_initWhiteBoard has just set when pages exist.
            MtgEngineMgr.getInstance().modifyWhiteBoardInfo(true, 0, mCurrentWbId);
            EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
            mbShowWB = true;
            p_updateMtgToolbarAnnotation();
        }
    }

    /**
     * 当前白板页被删除后切换到相邻页
     */
    private void p_removeCurrentWBPage() {
        // Relies on p_updateWBIndexWhenRemoveWBPage having already moved mWbIndex. For example,
        // with pages [A,B,C] and current B at index 2, removing B leaves [A,C] with index 1, so A
        // is shown.
        if (mAllPageIds.size() > 0) {
            mCurrentWbId = mAllPageIds.get(mWbIndex - 1).wbId;
            mWhiteBoardKit.setCanvasWhiteborad(mWhiteBoardContainer.getCanvas(), mCurrentWbId, "red");
            p_sendSyncInfoForWb();
        }
        p_hiddenClearScreenAlert();
    }

    /**
     * The hide event and cleared whiteboard info go out before the canvas is removed, and the
     * annotation kit is nulled before the view is reset. The page index returns to 1 and both page
     * lists are emptied.
     */
    private void p_removeWB() {
        // 发送隐藏消息
        EventBus.getDefault().post(new EventBusTypeOnHideWhiteBoard());

        MtgEngineMgr.getInstance().modifyWhiteBoardInfo(false, 0, 0);
        EventBus.getDefault().post(new EventBusTypeOnUpdateScreenShotState());
        mWhiteBoardKit.removeCanvas(mWhiteBoardContainer.getCanvas());

        mAnnotationKit = null;
        p_uninitWhiteBoard();
        mWbIndex = 1;
        mCurrentWbId = 0;
        mbShouldShowAntView = false;

        mOwnPagesArr.clear();
        mAllPageIds.clear();
        mbShowWB = false;
        p_updateMtgToolbarAnnotation();
    }

    /**
     * Only the presenter publishes sync info, always with page id 1 and an empty rectangle. It is
     * saved only when the kit accepts it (return 0), so a later p_syncToPresenter for the same
     * page returns early.
     */
    private void p_sendSyncInfoForWb() {
        if (!MtgEngineMgr.getInstance().isSelfPresenter()) {
            return;
        }
        MtgEngineMgr.getInstance().modifyWhiteBoardInfo(true, 0, mCurrentWbId);
        MtgSyncInfo mtgSyncInfo = new MtgSyncInfo();
        mtgSyncInfo.module = 2;
        mtgSyncInfo.docId = mCurrentWbId;
        mtgSyncInfo.pageId = 1;
        mtgSyncInfo.showRc = new Rect();
        int ret = mWhiteBoardKit.setMtgSyncInfo(mtgSyncInfo);
        if (ret == 0) {
            mSaveSyncInfo = mtgSyncInfo;
        }
    }

    /**
     * 同步给presenter，白板模块
     */
    private void p_syncToPresenter() {
        // Moves this user to the synced page unless there is no sync info, the page is already
        // shown, or the id is not in the local list (index 0 after the +1).
        if (mSaveSyncInfo == null) {
            return;
        }
        if (mSaveSyncInfo.docId == mCurrentWbId) {
            return;
        }
        int pageIdx = p_findPageIdx(mSaveSyncInfo.docId, false) + 1;
        if (pageIdx <= 0) {
            return;
        }
        p_showPage(pageIdx, mSaveSyncInfo.docId);
    }

    /**
     * 通知ui更新白板按钮状态
     */
    private void p_updateMtgToolbarAnnotation() {
        // A meeting controller may toggle the button unless pages exist but the board is not
        // shown, and sees it as showing when mbShowWB is true. For other users the button is
        // enabled only when no board exists and they hold share permission, and it is never marked
        // as showing.
        boolean enable = false;
        boolean ishow = false;
        if (MtgEngineMgr.getInstance().isSelfMeetingController()) {
            if (!mbShowWB && mAllPageIds.size() != 0) {
                enable = false;
            } else {
                enable = true;
            }
            ishow = mbShowWB;
        } else {
            if (!mbShowWB && mAllPageIds.size() == 0 && mbHasSharePermission) {
                enable = true;
            } else {
                enable = false;
            }
        }

        if (mCreateWbBtnStatusListener != null) {
            mCreateWbBtnStatusListener.onShareWhiteBtnStatus(ishow, enable);
        }
    }

    /**
     * viewPageNum, updateNextPreButton, updateAddButton, UpdateDeleteButton
     */
    private void p_updateTopToolbarBtbsStatus() {
        // The owner name label follows the current page, and is left unchanged when mCurrentWbId
        // is not in the list (for example 0).
        WBPageInfo info = p_findPageInfo(mCurrentWbId);
        if (info != null) {
            mWhiteBoardContainer.updateOwnName(info.name);
        }

        // Adding stays possible only below the page limit and with share permission or host role;
        // with a limit of 50 and 50 pages the button is disabled.
        if (mAllPageIds.size() < mMaxPageCount && (mbHasSharePermission || MtgEngineMgr.getInstance().isSelfHost())) {
            mWhiteBoardContainer.setAddPageEnable(true);
        } else {
            mWhiteBoardContainer.setAddPageEnable(false);
        }

        if (MtgEngineMgr.getInstance().isSelfHost()) {
            mWhiteBoardContainer.setDeletePageEnable(true);
        } else {
            // Non-hosts may delete only pages they created, and never when no page is current.
            if (mCurrentWbId == 0) {
                mWhiteBoardContainer.setDeletePageEnable(false);
            } else if (mOwnPagesArr.size() > 0 && p_isOwnPage(mCurrentWbId, false) == true) {
                mWhiteBoardContainer.setDeletePageEnable(true);
            } else {
                mWhiteBoardContainer.setDeletePageEnable(false);
            }
        }

        if (!MtgEngineMgr.getInstance().isSelfHost()) {
            mWhiteBoardContainer.setUndoRedoBtnEnable(mbHasAntPermission, mbHasAntPermission);
        }
        // Previous is enabled after page 1 and next before the last page; at 2/3 both are enabled,
        // and at 1/1 neither is.
        mWhiteBoardContainer.setChangePageBtnEnable(mWbIndex > 1, mWbIndex < mAllPageIds.size());
    }

    /**
     * Compares each stored id with wbId by unboxed value; with delete set, the first match is
     * removed by value and the method returns at once, so the iterator is not advanced after the
     * list changes.
     */
    private boolean p_isOwnPage(long wbId, boolean delete) {
        Iterator<Long> it = mOwnPagesArr.iterator();
        while (it.hasNext()) {
            Long value = it.next();
            if (wbId == value) {
                if (delete) {
                    mOwnPagesArr.remove(value);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 0-based position of the first matching page, or -1 if absent. Callers add 1 to
     * get a page number, so 0 means not found. With bRemove set, a found entry is also dropped.
     */
    private int p_findPageIdx(long wbId, boolean bRemove) {
        int idx = -1;
        for (int i = 0; i < mAllPageIds.size(); i++) {
            if (mAllPageIds.get(i).wbId == wbId) {
                idx = i;
                break;
            }
        }
        if (bRemove && mAllPageIds.size() > 0 && idx >= 0) {
            mAllPageIds.remove(mAllPageIds.get(idx));
        }
        return idx;
    }

    private WBPageInfo p_findPageInfo(long wbId) {
        Iterator<WBPageInfo> it = mAllPageIds.iterator();
        while (it.hasNext()) {
            WBPageInfo info = it.next();
            if (info.wbId == wbId) {
                return info;
            }
        }
        return null;
    }

    /**
     * 记录新增的白板页并刷新页码
     */
    private void p_updateWBIndexWhenAddWBPage(long wbId, int uid, String name, boolean isAdd) {
        // Pages created by this user are also recorded in mOwnPagesArr, which gates deletion by
        // non-hosts.
        if (uid == MtgEngineMgr.getInstance().selfUid()) {
            mOwnPagesArr.add(wbId);
        }
        mAllPageIds.add(new WBPageInfo(uid, wbId, name));

        if (mAllPageIds.size() == 1) {
            mTotalWBIndex = 1;
        } else {
            mTotalWBIndex += 1;
        }

        // The label keeps the current page number and shows the new total, for example 1/3 after a
        // third page arrives while page 1 is shown.
        mWhiteBoardContainer.updateWbPageIndex(mWbIndex + "/" + mAllPageIds.size());

    }

    /**
     * Removes the page and keeps mWbIndex pointing at the same page. With pages [A,B,C] and B
     * current at index 2, removing A (position 1) gives index 1, and removing C (position 3)
     * leaves it at 2. Removing the current page steps back one, but never below 1.
     */
    private void p_updateWBIndexWhenRemoveWBPage(long wbId) {
        int idx = p_findPageIdx(wbId, true) + 1;
        if (mCurrentWbId == wbId) {
            if (mWbIndex == 1) {
                mWbIndex = 1;
            } else {
                mWbIndex -= 1;
            }
        } else {
            if (idx <= mWbIndex) {
                mWbIndex -= 1;
            }
        }
        mWhiteBoardContainer.updateWbPageIndex(mWbIndex + "/" + mAllPageIds.size());
    }

    /**
     * Dispatches on the clicked view's id. The color branch needs data to be a numeric string, and
     * the brush and marker branches cast data to an Integer width.
     */
    private void p_onClick(View view, Object data) {
        if (view.getId() == R.id.circle_button_paint_color) {
            mPaintColor = data.toString();
            mAnnotationKit.setBrushColor(data.toString());
            // In translucent fill style the plain color set just before is replaced by the same
            // color with 99 passed to addAlpha.
            if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(Integer.parseInt(data.toString()), 99));
            }
        } else if (view.getId() == R.id.tv_wb_clear_all) {
            p_showClearScreenAlert();
        } else if (view.getId() == R.id.tv_wb_participant_annotation_permission) {
            // Requests the opposite of the current participant permission and updates the button
            // at once; mbHasAntPermission itself changes only in onModifyMeetingAntPermission.
            MtgEngineMgr.getInstance().mtgControlKit().setAnnotationPermission(2, !mbHasAntPermission);
            mWhiteBoardContainer.updateAntPermission(!mbHasAntPermission);
        } else if (view.getId() == R.id.iv_wb_brush) {
            mAnnotationKit.setCurType(1);
            mCurAnnoType = 1;
            mAnnotationKit.setBrushWidth((int) data);
            // Brush and marker always use the container's current color with 255 passed to
            // addAlpha, which discards any translucent fill color.
            mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 255));
        } else if (view.getId() == R.id.iv_wb_mark) {
            mAnnotationKit.setCurType(2);
            mCurAnnoType = 2;
            mAnnotationKit.setBrushWidth((int) data);
            mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 255));
        } else if (view.getId() == R.id.iv_wb_eraser) {
            mAnnotationKit.setCurType(8);
            mCurAnnoType = 8;
        } else if (view.getId() == R.id.iv_wb_save_ant_bg) {
            p_saveAntBg();
        } else if (view.getId() == R.id.tv_wb_redo) {
            mAnnotationKit.redo();
        } else if (view.getId() == R.id.tv_wb_undo) {
            mAnnotationKit.undo();
        } else if (view.getId() == R.id.tv_wb_page_add) {
            p_addPage();
        } else if (view.getId() == R.id.tv_wb_page_delete) {
            delePage();
        } else if (view.getId() == R.id.tv_wb_page_forward) {
            p_nextPage();
        } else if (view.getId() == R.id.tv_wb_page_backward) {
            p_previousPage();
        } else if (view.getId() == R.id.tv_wb_insert_image) {
            if (mUIChangeListener != null) {
                SccPhotoUtil.chooseFromGallery(mUIChangeListener.getActivity(), 3);
            }
        } else if (view.getId() == R.id.tv_wb_close) {
            hideWhiteBoard();
        }
    }

    /**
     * The screen is cleared only after the user confirms dialog 15; p_hiddenClearScreenAlert
     * closes the same dialog when the page or permission changes.
     */
    private void p_showClearScreenAlert() {
        MtgUIDialogMgr.getInstance().showWBDialog(15, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAnnotationKit.clear(0);
            }
        });
    }

    private void p_hiddenClearScreenAlert() {
        MtgUIDialogMgr.getInstance().closeDlg(15);
    }

    /**
     * 添加白板页
     */
    private void p_addPage() {
        // The limit guard uses greater-than, and both early returns only refresh the page label.
        if (mAllPageIds.size() > mMaxPageCount) {
            mWhiteBoardContainer.updateWbPageIndex(mWbIndex + "/" + mAllPageIds.size());
            return;
        }

        if (!mbHasSharePermission && !MtgEngineMgr.getInstance().isSelfHost()) {
            mWhiteBoardContainer.updateWbPageIndex(mWbIndex + "/" + mAllPageIds.size());
            return;
        }

        String displayName = MtgEngineMgr.getInstance().selfUserInfo().displayName;
        // The new page belongs to this user, is appended and shown as the last page, and the
        // remembered tool is reapplied to it.
        long wbId = mWhiteBoardKit.addWhiteboard(displayName, true);
        if (wbId > 0) {
            p_updateWBIndexWhenAddWBPage(wbId, MtgEngineMgr.getInstance().selfUid(), displayName, true);
            p_showPage(mAllPageIds.size(), wbId);
            mAnnotationKit.setCurType(mCurAnnoType);
        }
    }

    private void delePage() {
        if (mAllPageIds.size() == 0) {
            return;
        }

        p_delePage();
    }

    /**
     * Moves to the entry just before the current page id; nothing happens on page 1 or when the
     * current id is not in the list.
     */
    private void p_previousPage() {
        if (mWbIndex == 1) {
            return;
        }
        int current = p_findPageIdx(mCurrentWbId, false);
        if (-1 == current) {
            return;
        }
        p_showPage(mWbIndex - 1, mAllPageIds.get(current - 1).wbId);
    }

    /**
     * This is the single route for changing pages: it records the index and id, closes the clear
     * dialog, binds the canvas to the page, refreshes the buttons and the n/total label, and syncs
     * others if presenter.
     */
    private void p_showPage(int wbIndex, long wbId) {
        mWbIndex = wbIndex;
        mCurrentWbId = wbId;
        p_hiddenClearScreenAlert();
        mWhiteBoardKit.setCanvasWhiteborad(mWhiteBoardContainer.getCanvas(), mCurrentWbId, "#000000");
        p_updateTopToolbarBtbsStatus();
        mWhiteBoardContainer.updateWbPageIndex(mWbIndex + "/" + mAllPageIds.size());
        p_sendSyncInfoForWb();
    }

    /**
     * Moves to the entry just after the current page id; nothing happens on the last page or when
     * the current id is not in the list.
     */
    private void p_nextPage() {
        if (mWbIndex == mAllPageIds.size()) {
            return;
        }
        int current = p_findPageIdx(mCurrentWbId, false);
        if (-1 == current) {
            return;
        }
        p_showPage(mWbIndex + 1, mAllPageIds.get(current + 1).wbId);
    }


    /**
     * Saves the annotation as a PNG named after the local time under samplemeet/wb in the app's
     * external pictures directory, creating the folders if needed. On success it shows a tip,
     * inserts the file into MediaStore and broadcasts a media scan; failures of saveAnnotation are
     * not reported.
     */
    private void p_saveAntBg() {
        String fileDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
        File file = new File(fileDir, "samplemeet/wb/");
        if (!file.exists()) {
            file.mkdirs();
        }
        long current = System.currentTimeMillis();
        String fileName = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(current)) + ".png";
        File imgFile = new File(file, fileName);
        int ret = mAnnotationKit.saveAnnotation(imgFile.getPath());
        if (ret == 0) {
            MtgUICustomToastUtils.showCustomTips(mContext, R.string.wb_toast_save_wb_success);
            try {
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imgFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }

            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imgFile.getPath()))));
        }
    }

    private void p_delePage() {
        // A non-host may delete only a page they own, and the page is dropped from the own-page
        // list before the kit is asked to remove it.
        if (!MtgEngineMgr.getInstance().isSelfHost()) {
            if (p_isOwnPage(mCurrentWbId, true) == false) {
                return;
            }
        }

        int currentIdx = p_findPageIdx(mCurrentWbId, false) + 1;
        // The page that replaces the removed one is chosen before removal. With [A,B,C] and C
        // current, index 3 gives 2, so B is shown; with A current, index 1 stays 1, so the new
        // first page B is shown.
        int nextDisIdx = (currentIdx <= 1) ? 1 : currentIdx - 1;

        int ret = mWhiteBoardKit.removeWhiteboard(mCurrentWbId);
        if (ret == 0) {
            p_findPageIdx(mCurrentWbId, true);
            mTotalWBIndex -= 1;
            // After the local removal, the replacement page is shown if any remain; otherwise the
            // board is torn down.
            if (nextDisIdx > 0 && mAllPageIds.size() > 0) {
                p_showPage(nextDisIdx, mAllPageIds.get(nextDisIdx - 1).wbId);
            }
            if (mAllPageIds.size() == 0) {
                p_removeWB();
            }
        }
    }

    /**
     * When someone is sharing their screen, a JSON message {"action":"stopScreenShare"} is sent to
     * that sharer's uid before a new whiteboard is started.
     */
    private void p_sendMsgToScreenShare() {
        if (MtgEngineMgr.getInstance().screenShareInfo().isExist()) {
            JSONObject params = new JSONObject();
            try {
                params.putOpt("action", "stopScreenShare");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            String body = params.toString();
            MtgEngine.shareInstance().sendMessage(MtgEngineMgr.getInstance().screenShareInfo().getUid(), body);
        }
    }

    /**
     * The canvas is unbound from the kit only if it was bound. Every counter, permission and flag
     * returns to its pre-join value, including the page limit and saved sync info.
     */
    private void p_clearData() {
        if (mbHasInitWB) {
            mWhiteBoardKit.removeCanvas(mWhiteBoardContainer.getCanvas());
        }
        mWhiteBoardContainer.clear();
        p_uninitWhiteBoard();

        mCurrentWbId = 0;
        mWbIndex = 1;
        mTotalWBIndex = 0;
        mMaxPageCount = 0;
        mbHasAntPermission = false;
        mbHasSharePermission = false;
        mbShowWB = false;
        mbShouldShowAntView = false;
        mbHasMeetingReady = false;
        mCurAnnoType = 0;

        mAllPageIds.clear();
        mOwnPagesArr.clear();
        mSaveSyncInfo = null;
    }

    /**
     * One page entry: the creator's uid, the kit's whiteboard id, and the creator's display name
     * shown in the toolbar.
     */
    final class WBPageInfo {
        int ownUid;
        long wbId;
        String name;

        public WBPageInfo(int _uid, long _wbId, String _name) {
            ownUid = _uid;
            wbId = _wbId;
            name = _name;
        }
    }

    /**
     * 白板工具栏点击事件
     *
     * @param value 选中的图形、填充样式或线宽
     * @param type  1-图形 2-填充样式 3-线宽
     */
    private void _setCurType(int value, int type) {
        // Type 1 selects a shape: it sets the tool type and the stored shape width. Square,
        // triangle and round reapply the translucent color when the fill style is translucent, and
        // the arrow always sets fill 16.
        if (type == 1) {
            mCurrentGraph = value;
            if (value == R.drawable.selector_wb_square) {
                mCurAnnoType = 20;
                mAnnotationKit.setCurType(20);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                    mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 99));
                }
            } else if (value == R.drawable.selector_wb_triangle) {
                mCurAnnoType = 21;
                mAnnotationKit.setCurType(21);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                    mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 99));
                }
            } else if (value == R.drawable.selector_wb_line_round) {
                mCurAnnoType = 22;
                mAnnotationKit.setCurType(22);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
            } else if (value == R.drawable.selector_wb_arrow) {
                mCurAnnoType = 23;
                mAnnotationKit.setCurType(23);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                mAnnotationKit.setBrushFill(16);
            } else if (value == R.drawable.selector_wb_round) {
                mCurAnnoType = 7;
                mAnnotationKit.setCurType(7);
                mAnnotationKit.setBrushWidth(mGraphPaintWith);
                if (mCurrentStyle == R.drawable.selector_wb_fill_alpha) {
                    mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 99));
                }
            }
        } else if (type == 2) {
            // Type 2 selects a fill style: none and unknown values give an opaque color with fill
            // 0, full gives opaque with fill 16, and the translucent style passes 99 to addAlpha
            // with fill 16.
            mCurrentStyle = value;
            if (value == R.drawable.selector_wb_fill_none) {
                mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 255));
                mAnnotationKit.setBrushFill(0);
            } else if (value == R.drawable.selector_wb_fill_full) {
                mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 255));
                mAnnotationKit.setBrushFill(16);
            } else if (value == R.drawable.selector_wb_fill_alpha) {
                mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 99));
                mAnnotationKit.setBrushFill(16);
            } else {
                mAnnotationKit.setBrushColor("" + MtgColorTransUtils.addAlpha(mWhiteBoardContainer.getmCurrentColor(), 255));
                mAnnotationKit.setBrushFill(0);
            }
        } else if (type == 3) {
            // Type 3 stores the width for later shapes even when no annotation kit exists; this is
            // the only branch that checks for null.
            mGraphPaintWith = value;
            if (null != mAnnotationKit) {
                mAnnotationKit.setBrushWidth(value);
            }
        }
    }

    @Override
    public void initModule() {

    }
}
