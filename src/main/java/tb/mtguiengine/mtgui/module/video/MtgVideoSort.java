/*
 * Keeps the ordered list of camera, screen-share and whiteboard items shown in a meeting, plus a
 * separate focus-mode list, and passes every change on to a MtgDataContainer that the constructor
 * adds to the root view. Items that arrive before onMeetingReady are only appended. onMeetingReady
 * then orders them by the sync layout (when following a syncer and not host) or by local insert
 * rules, picks a layout and chooses which list the container shows. After that, each add, remove
 * or sort works out a position, edits the list, and adds or drops empty items so the slot count
 * fits the layout. It also forwards the change to the container unless focus mode is showing.
 * mISFocusModeShowing decides which of the two lists the click handler, the getters and the
 * refresh helpers work on.
 */
package tb.mtguiengine.mtgui.module.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tb.mtgengine.mtg.sync.MtgSyncLayout;
import tb.mtgengine.mtg.sync.MtgSyncSubItem;
import tb.mtgengine.mtg.util.MtgLocalLog;
import tb.mtguiengine.mtgui.model.MtgUserVideo;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.video.view.DataWindowView;
import tb.mtguiengine.mtgui.module.video.view.MtgDataContainer;
import tb.mtguiengine.mtgui.utils.MtgUIClickUtils;
import tb.mtguiengine.mtgui.utils.TRCLOG;

/* 视频数据排序类：创建渲染窗口，负责数据窗口的排序、增删、布局切换，
 * 以及重点模式数据列表的管理。
 */
public final class MtgVideoSort {

    /**
     * The window container. All view changes go through it. clear() destroys it, and
     * removeContainerView detaches it from its parent.
     */
    private MtgDataContainer mMtgDataContainer;
    /**
     * Optional. clear() calls it once for each item in the main list, empty items included, before
     * the list is emptied.
     */
    private RecycleVideoResListener mRecycleVideoResListener = null;
    /**
     * Called by the window click handler after a swap, with the item now in the main slot and the
     * item that was there before.
     */
    private OnChangeMainDataViewListener mOnChangeMainDataViewListener;

    /**
     * Receives the new and previous occupant of position 0 of the shown list when a window is
     * clicked.
     */
    public interface OnChangeMainDataViewListener {
        void onMainDataViewChanged(MtgUIDataInfo newMainViewInfo, MtgUIDataInfo oldMainViewInfo);
    }

    public void setOnChangeMainDataViewListener(OnChangeMainDataViewListener onChangeMainDataViewListener) {
        this.mOnChangeMainDataViewListener = onChangeMainDataViewListener;
    }

    /**
     * Like the other one-line delegates below, this only forwards to the container and keeps no
     * state here.
     */
    public void showScreenShareGestureView(boolean show) {
        mMtgDataContainer.showScreenShareGestureView(show);
    }

    public void dismissPureAudioModeView() {
        mMtgDataContainer.dismissPureAudioModeView();
    }

    public void showPureAudioModeView(boolean show) {
        mMtgDataContainer.showPureAudioModeView(show);
    }

    public void dismissScreenShareModeView() {
        mMtgDataContainer.dismissScreenShareModeView();
    }

    public void showScreenShareModeView() {
        mMtgDataContainer.showScreenShareModeView();
    }

    public void setPureAudioCallBack(MtgDataContainer.PureAudioModeChangeCallBack pureAudioCallBack) {
        mMtgDataContainer.setPureAudioCallBack(pureAudioCallBack);
    }

    public void setScreenShareCallBack(MtgDataContainer.ScreenShareModeChangeCallBack shareCallBack) {
        mMtgDataContainer.setScreenShareCallBack(shareCallBack);
    }

    public void onScreenWidthOrHeightChanged(int width, int height) {
        mMtgDataContainer.onScreenWidthOrHeightChanged(width, height);
    }

    /**
     * The container is built from the root's context and added with MATCH_PARENT in both
     * directions, so it fills rootView. removeContainerView undoes this.
     */
    public MtgVideoSort(ViewGroup rootView) {
        mMtgDataContainer = new MtgDataContainer(rootView.getContext());
        rootView.addView(mMtgDataContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives each item to the recycle listener, empties both lists, asks the container for one last
     * full refresh, destroys it and resets the counters and flags. _videoLayout, the recover
     * layout, the audio-priority flag and the focus-showing flag keep their values. Because
     * _videoLayout is kept, a later setVideoLayoutType with the same value returns early.
     */
    public void clear() {
        for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
            if (mRecycleVideoResListener != null) {
                mRecycleVideoResListener.onRecycleVideoRes(dataInfo);
            }
        }
        mListMtgUIDataInfo.clear();
        mListMtgUIDataInfoFocus.clear();
        mMtgDataContainer.refreshAllItems(_videoLayout);
        mMtgDataContainer.destroy();
        _bFixLayout = false;
        mbMeetingReady = false;
        mCurrentAllVideoItem = 0;
        mCurrentRealVideoItem = 0;
    }

    /**
     * Main ordered list. Position 0 is the main view, which is why swaps that touch index 0 remove
     * a main view. Empty items (isEmptyItem) fill slots of the current layout that have no stream.
     */
    private List<MtgUIDataInfo> mListMtgUIDataInfo = new ArrayList<>();
    /**
     * Focus-mode list. It holds host camera items (dataType 0), screen share (1) and whiteboard
     * (2), which are the same objects as in the main list but in their own order.
     */
    private List<MtgUIDataInfo> mListMtgUIDataInfoFocus = new ArrayList<>();

    //恢复布局设定
    private int mVideoLayoutRecover = 18;


    /**
     * Current layout code as returned by p_layoutTypeByItemCount or given by the caller. 0 means a
     * free-length list with no empty-item padding, and removeDataItem handles it by plain removal.
     */
    private int _videoLayout = 0;

    //是否主动设置布局，如果主动设置布局则与通话数无关
    private boolean _bFixLayout = false;
    //当前通话中音视频数量
    private int mCurrentRealVideoItem = 0;
    //当前所有视频数量
    private int mCurrentAllVideoItem = 0;
    //会议信令就绪
    private boolean mbMeetingReady = false;

    /**
     * Maps a layout code to its slot count, for example 7 to 4, 8 to 6 and 18 to 7, while 0
     * returns the current list size. Any other code, 16 included, gives 16. Layouts 2 and 3 both
     * hold 2 slots, and p_layoutTypeByItemCount picks 3 for two streams.
     */
    public int p_itemCountByLayouType(int layout) {
        int itemCount = 0;
        switch (layout) {
            case 0:
                itemCount = mListMtgUIDataInfo.size();
                break;
            case 1:
                itemCount = 1;
                break;
            case 2:
            case 3:
                itemCount = 2;
                break;
            case 4:
                itemCount = 3;
                break;
            case 5:
                itemCount = 5;
                break;
            case 7:
                itemCount = 4;
                break;
            case 8:
                itemCount = 6;
                break;
            case 17:
                itemCount = 0;
                break;
            case 18:
                itemCount = 7;
                break;
            default:
                itemCount = 16;
        }

        // Side effect: the slot count is stored in mCurrentAllVideoItem, which the fixed-layout
        // branch of removeDataItem uses as the target list length.
        mCurrentAllVideoItem = itemCount;
        return itemCount;
    }

    /**
     * Strips empty items, then pads the list with new empty items up to the slot count of the new
     * layout. Example: layout 8 has 6 slots, so a list with 4 real items gets 2 empty items
     * appended. A list longer than the slot count is left as it is.
     */
    private void p_updateLayoutType(int layout) {
        int itemCount = 0;
        if (mListMtgUIDataInfo.size() < 0) {
            return;
        }
        //移除空的item
        for (int i = mListMtgUIDataInfo.size() - 1; i > 0; i--) {
            MtgUIDataInfo dataInfo = mListMtgUIDataInfo.get(i);
            // The loop walks backwards, so removing an item never shifts an index that has yet to
            // be visited.
            if (dataInfo.isEmptyItem != false) {
                mListMtgUIDataInfo.remove(dataInfo);
            }
        }

        // Layout 0 returns before p_itemCountByLayouType is called, so mCurrentAllVideoItem keeps
        // whatever value it held before.
        if (layout == 0) {
            mMtgDataContainer.setVideoListLayoutType(layout);
            return;
        }

        itemCount = p_itemCountByLayouType(layout);

        // Only pads and never trims. The difference between slot count and size decides how many
        // empty items are added.
        if (mListMtgUIDataInfo.size() < itemCount) {
            itemCount -= mListMtgUIDataInfo.size();
            for (int i = itemCount; i > 0; --i) {
                MtgUIDataInfo emptyInfo = new MtgUIDataInfo();
                mListMtgUIDataInfo.add(emptyInfo);
            }
        }
        // Called after padding, so the list handed to the container by setDataSourceList already
        // holds its final slot count.
        mMtgDataContainer.setVideoListLayoutType(layout);
    }

    public int videoLayoutType() {
        return _videoLayout;
    }

    public boolean isFixLayout() {
        return _bFixLayout;
    }

    /**
     * Only stores the code. recoverVideoLayout applies it later through setVideoLayoutType, so 16
     * means automatic and 0 means unfixed. The default is 18.
     */
    public void setVideoLayoutRecover(int layout) {
        mVideoLayoutRecover = layout;
    }

    public void recoverVideoLayout() {
        setVideoLayoutType(mVideoLayoutRecover);
    }

    /**
     * Chooses which branch of p_findInsertPos and p_findInsertPosFocusMode runs, and enables
     * sortWhenAudioPermissionChanged.
     */
    private boolean mIsAudioSortPriority = false;

    // 是否正在展示重点模式的数据列表
    private boolean mISFocusModeShowing = false;

    public void updateDisplayName(String displayName) {
        mMtgDataContainer.updateDisplayName(displayName);
    }

    public void onJoinMeetingSuccess() {
        mMtgDataContainer.onJoinMeetingSuccess();
    }

    /**
     * 会议就绪：就绪前加入的数据只是追加在列表里，这里按同步布局（跟随同步者时）或本地规则排好，
     * 按通话数选择布局，建立重点模式列表，再把列表交给窗口容器显示
     */
    public void onMeetingReady(MtgSyncLayout syncLayout) {
        // Set first, because sortWhenReceiveSyncLayout and sortFocusModeDataList return at once
        // while it is false.
        mbMeetingReady = true;
        // A non-host that follows the syncer copies the sync layout order, then pulls a whiteboard
        // or screen share that the layout lacks to the front. Everyone else reorders with the
        // local insert rules.
        if (!MtgEngineMgr.getInstance().isSelfHost() && MtgEngineMgr.getInstance().isFollowSyncer()) {
            sortWhenReceiveSyncLayout(syncLayout);
            sortScreenShareOrWhiteboardWhenfollowForMeetingReady(syncLayout);
        } else {
            sortWhenUnfollowPresenterForMeetingReady();
        }
        // 16 selects the layout from mCurrentRealVideoItem, which onAddVideoPermission already
        // counted before the meeting was ready. A fixed layout is reapplied, and
        // setVideoLayoutType returns early when it matches.
        setVideoLayoutType(_bFixLayout ? _videoLayout : 16);
        if (!MtgEngineMgr.getInstance().isGroupingMeeting()) {
            // Built after the sorts above, whose sortFocusModeDataList calls return early while
            // this list is still empty. In grouping meetings the list is not rebuilt here.
            mListMtgUIDataInfoFocus = getFocusModeDataList();
        }
        // Decides which list the container shows, using the current focus-mode state.
        checkIsNeedShowFocusModeDataListUI(MtgEngineMgr.getInstance().isFocusMode());
    }

    // 重点模式开关变化（会议属性）
    public void setFocusModeEnable(boolean enable) {
        // Has no effect before onMeetingReady, because checkIsNeedShowFocusModeDataListUI returns
        // while the meeting is not ready.
        checkIsNeedShowFocusModeDataListUI(enable);
    }

    /**
     * Picks the smallest layout that fits the given stream count. Examples: 0 gives 17, 2 gives 3,
     * 4 gives 7, and 7 or more (and any negative count) gives 18.
     */
    private int p_layoutTypeByItemCount(int itemCunt) {
        int layout = 0;
        switch (itemCunt) {
            case 0:
                layout = 17; //自关视频
                break;
            case 1:
                layout = 1;
                break;
            case 2:
                layout = 3;
                break;
            case 3:
                layout = 4;
                break;
            case 4:
                layout = 7;
                break;
            case 5:
                layout = 5;
                break;
            case 6:
                layout = 8;
                break;
            default:
                layout = 18;
                break;
        }
        return layout;
    }

    //设置当前布局，16 表示按通话数自动选择布局
    public void setVideoLayoutType(int layout) {
        // 16 clears the fixed flag and derives the layout from the real stream count. For example,
        // 3 streams give layout 4. 0 also clears the flag but is used as is. Any other code sets
        // the flag and is used directly. The flag changes even when the layout itself stays the
        // same.
        int newLayout = 0;
        if (layout == 16) {
            _bFixLayout = false;
            newLayout = p_layoutTypeByItemCount(mCurrentRealVideoItem);
        } else {
            _bFixLayout = layout == 0 ? false : true;
            newLayout = layout;
        }

        MtgLocalLog.debug("setVideoLayoutType,layout=" + layout + ",videoLayout=" + _videoLayout + ",realVideoLayout=" + newLayout + ",fixLayout=" + _bFixLayout);
        //布局没有改变，不执行任何操作
        if (_videoLayout == newLayout) {
            return;
        }

        // Assigned before p_updateLayoutType, so _videoLayout already holds the new code while the
        // list is padded.
        _videoLayout = newLayout;
        p_updateLayoutType(newLayout);
    }

    /**
     * 打开某路视频时添加数据并刷新窗口
     */
    public void onAddVideoPermission(int uid, String sourceId, MtgUIDataInfo dataInfo, MtgSyncLayout syncLayout) {
        // Counted even before the meeting is ready, so onMeetingReady can choose the automatic
        // layout from all streams added so far.
        ++mCurrentRealVideoItem;
        // Before the meeting is ready the item is only appended. onMeetingReady orders it later.
        if (mbMeetingReady == false) {
            mListMtgUIDataInfo.add(dataInfo);
            return;
        }
        int size = mListMtgUIDataInfo.size();
        int insertPos;

        // The condition holds when self is host or is not following the syncer. Only a following
        // non-host takes its position from the sync layout.
        if (MtgEngineMgr.getInstance().isSelfHost() || ( !MtgEngineMgr.getInstance().isSelfHost() && !MtgEngineMgr.getInstance().isFollowSyncer() )) {
            insertPos = p_findInsertPos(dataInfo);
        } else {
            insertPos = p_findInsertPosBySyncLayout(dataInfo, syncLayout);
        }
        MtgLocalLog.debug("onAddVideoPermission,insertPos=" + insertPos);
        // With a slotted layout an existing empty item can be reused, so the slot count stays the
        // same.
        if (_videoLayout != 0) {
            //先找空位
            int findIndex = 0;
            MtgUIDataInfo itemInfo = null;
            boolean isFind = false;
            // Finds the first empty item. itemInfo keeps it for the later container removal, and
            // it is only read when one was found.
            for (int i = 0; i < mListMtgUIDataInfo.size(); ++i) {
                itemInfo = mListMtgUIDataInfo.get(i);
                if (itemInfo.isEmptyItem != false) {
                    isFind = true;
                    findIndex = i;
                    break;
                }
            }

            // No free slot: the list grows by one, and an unfixed layout is chosen again for the
            // new count. Example: four streams in layout 7, a fifth arrives, mCurrentRealVideoItem
            // becomes 5 and layout 5 (5 slots) is selected.
            if (isFind == false) {
                mListMtgUIDataInfo.add(insertPos, dataInfo);
                refreshMeetingModeDataContainerUIAdded(insertPos, dataInfo);
                //通话人数变化，未固定布局时按通话数重新选择布局
                setVideoLayoutType(_bFixLayout ? _videoLayout : 16);
            } else {
                // With a fixed layout this call matches _videoLayout, so setVideoLayoutType only
                // confirms the fixed flag and returns.
                if (_bFixLayout != false) {
                    setVideoLayoutType(_videoLayout);
                }
                //判断空位是否为这次添加找的位置
                if (findIndex == insertPos) {
                    this.mListMtgUIDataInfo.set(insertPos, dataInfo);
                    //只需要刷新当前窗口即可
                    refreshMeetingModeDataContainerUIUpdated(insertPos, dataInfo);
                } else {
                    // The item is inserted at its position and the empty item is removed, keeping
                    // the length the same. Example: empty item at 3, insertPos 1, the insert
                    // pushes the empty item to 4, so index 4 is removed. With the empty item at 1
                    // and insertPos 3 it does not move and index 1 is removed.
                    mListMtgUIDataInfo.add(insertPos, dataInfo);
                    refreshMeetingModeDataContainerUIAdded(insertPos, dataInfo);
                    if (findIndex > insertPos) {
                        //空位置已经后移
                        mListMtgUIDataInfo.remove(findIndex + 1);
                        refreshMeetingModeDataContainerUIRemoved(findIndex + 1, itemInfo);
                    } else {
                        //空位置已经被改掉
                        mListMtgUIDataInfo.remove(findIndex);
                        refreshMeetingModeDataContainerUIRemoved(findIndex, itemInfo);
                    }
                }
            }
        } else {
            // Layout 0 has no empty items, so the list simply grows.
            mListMtgUIDataInfo.add(insertPos, dataInfo);
            refreshMeetingModeDataContainerUIAdded(insertPos, mListMtgUIDataInfo.get(insertPos));
        }

        // Every item added after the meeting is ready is offered to the focus list, and that
        // method filters by host and data type.
        addDataInfoToFocusModeDataList(dataInfo);
    }

    /**
     * The counter drops before any removal, because removeDataItem compares layouts using the
     * already-updated count. Before the meeting is ready the item is only taken out of the list.
     */
    public void onRemoveVideoPermission(int uid,String sourceId, MtgUIDataInfo dataInfo) {
        --mCurrentRealVideoItem;
        if (mbMeetingReady == false) {
            mListMtgUIDataInfo.remove(dataInfo);
            return;
        }
        removeDataItem(dataInfo);
    }

    //移除数据
    public void removeDataItem(MtgUIDataInfo dataInfo) {
        // Layout 0: the index is read before removing, so the container receives the old position.
        // An item that is not found is passed as -1 and nothing is removed.
        if (_videoLayout == 0) {
            int position = mListMtgUIDataInfo.indexOf(dataInfo);
            mListMtgUIDataInfo.remove(dataInfo);
            refreshMeetingModeDataContainerUIRemoved(position, dataInfo);
        } else {
            // Index of the item in the main list before any change.
            int srcPos = mListMtgUIDataInfo.indexOf(dataInfo);
            //未固定则检查是否引起布局变化
            if (_bFixLayout != true) {
                // Compares the layout wanted for the new real count with the layout that fits the
                // current list length, empty items included. Example: layout 8 with 6 streams, one
                // closes, count 5 gives layout 5 while length 6 gives layout 8, so the list
                // shrinks. In layout 18 with 9 streams, 8 and 9 both give 18, so the else branch
                // runs.
                int currentFixLayout = p_layoutTypeByItemCount(mCurrentRealVideoItem);
                int originLayout = p_layoutTypeByItemCount(mListMtgUIDataInfo.size());
                //检测是否需要变化布局
                if (currentFixLayout != originLayout) {
                    //移除被关闭人的数据
                    MtgUIDataInfo dataTmp = new MtgUIDataInfo();
                    // The slot first becomes an empty item so the other items keep their positions
                    // while empty items are trimmed.
                    mListMtgUIDataInfo.set(srcPos, dataTmp);

                    // The container is only updated when the slot lies within the current layout's
                    // slot count.
                    if (mCurrentAllVideoItem - 1 >= srcPos) {
                        //当前item 置空
                        refreshMeetingModeDataContainerUIUpdated(srcPos, mListMtgUIDataInfo.get(srcPos));
                    }

                    //调整空item 数量
                    int adjustSet = mListMtgUIDataInfo.size();
                    // Number of empty items to drop so the length equals the real count. Example:
                    // length 6 with 5 real streams means one item is removed, searched from the
                    // end.
                    adjustSet -= mCurrentRealVideoItem; //需要移除的个数
                    for (int i = mListMtgUIDataInfo.size() - 1; i >= 0; --i) {
                        MtgUIDataInfo moveDataInfo = mListMtgUIDataInfo.get(i);
                        if (moveDataInfo.isEmptyItem != false) {
                            mListMtgUIDataInfo.remove(moveDataInfo);
                            --adjustSet;
                        }

                        if (adjustSet == 0) {
                            break;
                        }
                    }
                    // After trimming, the layout is switched straight to the one matching the new
                    // count, without going through setVideoLayoutType and its equality check.
                    MtgLocalLog.debug("removeDataItem,layout=" + currentFixLayout + ",videoLayout=" + _videoLayout + ",fixLayout=" + _bFixLayout);
                    // p_updateLayoutType then pads the list with placeholders up to the new
                    // layout's slot count. This path removes the focus-list entry itself before
                    // returning.
                    _videoLayout = currentFixLayout;

                    //更新当前布局
                    p_updateLayoutType(_videoLayout);
                    removeDataInfoFromFocusModeDataList(dataInfo);
                    return;
                } else {
                    //替换移除项目，填补一个空item
                    MtgUIDataInfo emptView = new MtgUIDataInfo();
                    //插入空view
                    mListMtgUIDataInfo.add(emptView);
                    // The placeholder is appended before the stream is removed, so the slot count
                    // stays constant. The container is told of it at the index where it was
                    // appended.
                    refreshMeetingModeDataContainerUIAdded(mListMtgUIDataInfo.size() - 1, emptView);
                    // srcPos still points at the closed item because the empty item went to the
                    // end. After removal the container is given the item that now sits at srcPos,
                    // not the removed one.
                    mListMtgUIDataInfo.remove(srcPos);
                    refreshMeetingModeDataContainerUIRemoved(srcPos, mListMtgUIDataInfo.get(srcPos));
                }
            } else {
                //固定布局关闭了原有窗口
                if (mCurrentAllVideoItem >= mListMtgUIDataInfo.size()) {
                    MtgUIDataInfo dataTmp = new MtgUIDataInfo();
                    mListMtgUIDataInfo.set(srcPos, dataTmp);
                    for (int i = mCurrentAllVideoItem - 1; i > 0; --i) {
                        dataTmp = mListMtgUIDataInfo.get(i);
                        if (dataTmp.isEmptyItem != false) {
                            //移除空item
                            mListMtgUIDataInfo.remove(dataTmp);
                        }
                    }
                    if (mListMtgUIDataInfo.size() < mCurrentAllVideoItem) {
                        //补齐空item 到当前布局的总数量
                        for (int i = mCurrentAllVideoItem - mListMtgUIDataInfo.size(); i > 0; --i) {
                            dataTmp = new MtgUIDataInfo();
                            mListMtgUIDataInfo.add(dataTmp);
                        }
                    }

                    // Positions shift in several places, so the container redraws everything
                    // instead of being given single-item changes.
                    mMtgDataContainer.refreshAllItems(_videoLayout);

                    //所有人都关闭了，直接返回
                    if (mCurrentRealVideoItem == 0) {
                        MtgLocalLog.debug("removeDataItem,defaultLayout,videoLayout=" + _videoLayout + ",fixLayout=" + _bFixLayout);
                        removeDataInfoFromFocusModeDataList(dataInfo);
                        return;
                    }
                } else {
                    // List longer than the fixed slot count: plain removal with no empty item
                    // added.
                    MtgUIDataInfo removedInfo = mListMtgUIDataInfo.get(srcPos);
                    mListMtgUIDataInfo.remove(srcPos);
                    refreshMeetingModeDataContainerUIRemoved(srcPos, removedInfo);
                }
            }
        }

        // Shared final step for the paths that do not return earlier.
        removeDataInfoFromFocusModeDataList(dataInfo);
    }

    /**
     * Matches are collected first because removing from an ArrayList inside a for-each over it
     * throws ConcurrentModificationException. The counter drops by the number of matches before
     * removeDataItem runs, since that method reads the updated count.
     */
    public void removeItemByUid(int uid){
        List<MtgUIDataInfo> removeList = new ArrayList<>();
        for (MtgUIDataInfo dataInfo: mListMtgUIDataInfo) {
            if(dataInfo.userInfo.uid == uid){
                removeList.add(dataInfo);
            }
        }
        mCurrentRealVideoItem -= removeList.size();
        for (MtgUIDataInfo removeData : removeList) {
            if (mbMeetingReady == false) {
                mListMtgUIDataInfo.remove(removeData);
                continue;
            }
            removeDataItem(removeData);
        }
    }


    // 创建渲染窗口
    public DataWindowView generateSmallWindowView(Context context, final MtgUIDataInfo dataInfo, DataWindowView.IDataWindowViewZOrderChangeListener iDataWindowViewZOrderChangeListener) {
        // Builds a window for one item, copies its type, name and background state, and links the
        // view and z-order listener to the item. The click handler swaps the clicked item into the
        // main slot of whichever list is shown.
        DataWindowView dataWindowView = new DataWindowView(context);
        dataWindowView.setDataType(dataInfo.dataType);

        if (dataInfo.userInfo != null && dataInfo.userInfo != null) {
            dataWindowView.setTVDisplayName(dataInfo.userInfo.displayName, dataInfo.userInfo.userExtData);
            dataWindowView.onAppEnterBackgroundStatus(dataInfo.userInfo.isAppEnterBackGround());
        }
        // The item keeps its view, and the audio, name and background updates further down
        // dereference dataInfo.dataWindowView, so each listed item needs a window created here
        // first.
        dataInfo.dataWindowView = dataWindowView;
        dataInfo.dataWindowView.zOrderChangeListner = iDataWindowViewZOrderChangeListener;

        // 设置点击事件，用于切换小窗口和全屏的数据
        dataWindowView.setOnClickListener(new View.OnClickListener() {

            MtgUIDataInfo tmpInfo = null;
            @Override
            public void onClick(View v) {
                // Clicks that MtgUIClickUtils judges too fast are ignored, and so are clicks while
                // layout changes are not allowed.
                if (!MtgUIClickUtils.isFastClick()) {
                    //是否允许切换视频布局
                    if (!MtgEngineMgr.getInstance().isCanChangeVideoLayout()) {
                        return;
                    }

                    //我要成为Syncer
                    MtgEngineMgr.getInstance().iWantToBecomeSyncer();

                    // Reads the shown list, focus list or main list, because the container
                    // displays one or the other. Position 0 is the main view.
                    tmpInfo = mISFocusModeShowing ? mListMtgUIDataInfoFocus.get(0) : mListMtgUIDataInfo.get(0);
                    MtgUIDataInfo oldMainViewInfo = tmpInfo;
                    // The same list decides the clicked item's index, and then the matching swap
                    // variant moves it to position 0.
                    int newPostion = mISFocusModeShowing ? mListMtgUIDataInfoFocus.indexOf(dataInfo) : mListMtgUIDataInfo.indexOf(dataInfo);
                    if (mISFocusModeShowing) {
                        p_swapViewFocusMode(newPostion, 0);
                    } else {
                        p_swapView(newPostion, 0);
                    }
                    // Reports the clicked item as the new main item and the former occupant of
                    // position 0 as the old one.
                    if (mOnChangeMainDataViewListener != null) {
                        mOnChangeMainDataViewListener.onMainDataViewChanged(dataInfo, oldMainViewInfo);
                    }
                }
            }
        });

        return dataWindowView;
    }

    //持有人变化时，重新排列该用户的数据
    public void sortDataInfoWhenChangePresenter(int uid) {
        // Collects that user's camera items, skipping empty, whiteboard and share items, unless
        // the first slot already belongs to the user. Each one is then swapped with the position
        // p_findInsertPos gives it. Because this is a swap, the item previously at that position
        // takes the old spot.
        if (mbMeetingReady == false) return;
        if (mListMtgUIDataInfo.size() == 0) return;
        MtgUIDataInfo firstInfo = mListMtgUIDataInfo.get(0);
        List<MtgUIDataInfo> changedList = new ArrayList<>();
        for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
            if (dataInfo.isEmptyItem != false)
                continue;
            if (dataInfo.isWhiteBoard() != false)
                continue;
            if (dataInfo.isScreenShare() != false)
                continue;
            if (uid != dataInfo.userInfo.uid) {
                continue;
            }
            //已经在第一位的用户不需要移动直接跳过
            if (firstInfo.userInfo.uid == dataInfo.userInfo.uid) {
                continue;
            }
            changedList.add(dataInfo);
        }

        //从重新插入
        for (MtgUIDataInfo changeInfo : changedList) {
            int srcInex = mListMtgUIDataInfo.indexOf(changeInfo);
            //找出要插入的新位置
            int changeInsertPos = p_findInsertPos(changeInfo);
            //与所在位置交换
            if (changeInsertPos == srcInex)
                continue;
            p_swapView(srcInex, changeInsertPos);
        }
        // The focus list is reordered to follow the new main-list order.
        sortFocusModeDataList();
    }


    /**
     * Works only when the meeting is ready, the user is not following the syncer and
     * audio-priority sorting is on, because only then does audio permission affect
     * p_findInsertPos.
     */
    public void sortWhenAudioPermissionChanged(int uid) {
        if (mbMeetingReady == false) return;
        if (MtgEngineMgr.getInstance().isFollowSyncer() != false) {
            return;
        }
        if (!mIsAudioSortPriority) {
            return;
        }

        List<MtgUIDataInfo> changedList = new ArrayList<>();
        for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
            if (uid == dataInfo.userInfo.uid) {
                changedList.add(dataInfo);
            }
        }

        if (changedList.size() == 0) {
            return;
        }

        //从重新插入
        for (MtgUIDataInfo changeInfo : changedList) {
            // Like the presenter re-sort, each item of that user is swapped with its computed
            // position rather than inserted there.
            int srcInex = mListMtgUIDataInfo.indexOf(changeInfo);
            //找出要插入的新位置
            int changeInsertPos = p_findInsertPos(changeInfo);
            //与所在位置交换
            if (changeInsertPos == srcInex)
                continue;
            p_swapView(srcInex, changeInsertPos);
        }
        sortFocusModeDataList();
    }

    /**
     * 重点模式的数据排序函数，如果在重点模式的数据中找不到该 RTC Stream 则返回 -1（正常情况不会出现此情况）
     */
    private int p_findItemIndexFocusMode(MtgUIDataInfo newDataInfo) {
        // Matching rules: any whiteboard item matches a whiteboard request, a screen share matches
        // when the uid is the same, and anything else needs the same uid, type and sourceId. The
        // first match wins.
        MtgUIDataInfo dataInfo = null;
        int position = -1;
        for (int index = 0; index < mListMtgUIDataInfoFocus.size(); ++index) {
            dataInfo = mListMtgUIDataInfoFocus.get(index);

            if (dataInfo.isWhiteBoard() != false && newDataInfo.dataType == 2) {//白板
                position = index;
                break;
            } else if (dataInfo.isScreenShare() != false && newDataInfo.dataType == 1 && newDataInfo.userInfo.uid == dataInfo.userInfo.uid) {//该用户正在共享屏幕
                position = index;
                break;
            } else if (newDataInfo.userInfo.uid == dataInfo.userInfo.uid && newDataInfo.dataType == dataInfo.dataType && newDataInfo.sourceId.equals(dataInfo.sourceId)) {
                position = index;
                break;
            }
            // Reset after each miss, so -1 is returned when nothing in the list matches.
            position = -1;
        }
        return position;
    }

    /**
     * 布局数据排序函数，如果在数据中找不到该 RTC Stream 则返回 -1（正常情况不会出现此情况）
     */
    private int p_findItemIndex(MtgSyncSubItem subItem) {
        // Same matching rules as the focus-mode search, but with a sync sub-item checked against
        // the main list.
        MtgUIDataInfo dataInfo = null;
        int position = -1;
        for (int index = 0; index < mListMtgUIDataInfo.size(); ++index) {
            dataInfo = mListMtgUIDataInfo.get(index);

            if (dataInfo.isWhiteBoard() != false && subItem.dataType == 2) {//白板
                position = index;
                break;
            } else if (dataInfo.isScreenShare() != false && subItem.dataType == 1 && subItem.uid == dataInfo.userInfo.uid) {//该用户正在共享屏幕
                position = index;
                break;
            } else if (subItem.uid == dataInfo.userInfo.uid && subItem.dataType == dataInfo.dataType && subItem.sourceID.equals(dataInfo.sourceId)) {
                position = index;
                break;
            }
            position = -1;
        }
        return position;
    }

    /**
     * 根据同步布局找出新 mtgUIDataInfo 需要插入的位置，
     * layout 为空或找不到时基于常规算法找出适合的位置返回
     * @param mtgUIDataInfo
     * @param layout
     * @return
     */
    private int p_findInsertPosBySyncLayout(MtgUIDataInfo mtgUIDataInfo,MtgSyncLayout layout){
        //从同步布局中找到有关位置

        int itemSize = mListMtgUIDataInfo.size();
        // The item's index in the sync layout is used directly as a list position. An index equal
        // to the list size appends. A missing match or a null layout falls back to
        // p_findInsertPos, and so does an index past the end. Example: a sub-item at index 3 with
        // a list of 2 uses the fallback.
        boolean bIsFound = false;
        int targetIndex = itemSize;
        if(layout != null) {
            for (int index = 0; index < layout.vctSyncSubItem.size(); ++index) {
               MtgSyncSubItem subItem = layout.vctSyncSubItem.get(index);
               if (subItem.uid == mtgUIDataInfo.userInfo.uid && subItem.dataType == mtgUIDataInfo.dataType
                       && subItem.sourceID.equals(mtgUIDataInfo.sourceId)) {
                   targetIndex = index;
                   bIsFound = true;
                   break;
               }
            }
        }
        if(bIsFound == false || targetIndex > mListMtgUIDataInfo.size() ){
            //使用常用规则进行定位
            return p_findInsertPos(mtgUIDataInfo);
        }

        return targetIndex;
    }


    /**
     * 找出插入的位置
     */
    private int p_findInsertPos(MtgUIDataInfo newInfo) {
        // Screen share goes to 0. Whiteboard goes to 1 when a share exists, otherwise 0. Other
        // items follow audio-priority rules or, without them, presenter-first rules. A user with
        // no priority is placed in the first empty item, or at the end when there is none.
        int targetPosition = 0;
        if (mListMtgUIDataInfo.size() == 0) {
            return 0;
        }

        //屏幕分享放第一位
        if (newInfo.isScreenShare() != false) {
            return 0;
        }
        //白板放第二位
        if (newInfo.isWhiteBoard() != false) {
            if (MtgEngineMgr.getInstance().screenShareInfo().isExist() != false) {
                return 1;
            }
            return 0;
        }

        if (mIsAudioSortPriority != false) {//以音频排序为优先
            //新入item为持有人：统计该用户已有的数据，找到相同数据源时返回当前计数
            if (MtgEngineMgr.getInstance().isPresenterUid(newInfo.userInfo.uid) != false) {
                // Presenter with audio priority: counts the presenter's earlier items until one
                // with the same source is found. If the first slot is not a presenter item, the
                // item goes to 0. If the presenter has no items in the list, the loop ends and 0
                // is returned.
                MtgUIDataInfo firstInfo = mListMtgUIDataInfo.get(0);
                for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
                    if (dataInfo.isScreenShare() != false) continue;
                    if (dataInfo.isWhiteBoard() != false) continue;
                    if (newInfo.userInfo.uid == dataInfo.userInfo.uid) {
                        if (MtgEngineMgr.getInstance().isPresenterUid(firstInfo.userInfo.uid) != false) {
                            // The uid test repeats the enclosing one, so only the sourceId
                            // comparison decides here.
                            if (newInfo.userInfo.uid == dataInfo.userInfo.uid && newInfo.sourceId.equals(dataInfo.sourceId)) {
                                return targetPosition;
                            }
                            ++targetPosition;
                        } else {
                            //如果第一个不为持有人，插入到第一个
                            return 0;
                        }
                    }
                }
            } else {
                // Non-presenter with audio priority: share, whiteboard, presenter and audible
                // items of other users are counted. The new user's own items are skipped without
                // counting, and the first silent item of another user stops the walk. Example:
                // [share, presenter, A with audio, B silent] puts new user C at 3, just before B.
                targetPosition = 0;
                for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
                    if (dataInfo.isScreenShare() != false) {
                        ++targetPosition;
                        continue;
                    }
                    if (dataInfo.isWhiteBoard() != false) {
                        ++targetPosition;
                        continue;
                    }

                    boolean bIsCurrentPresenter = MtgEngineMgr.getInstance().isPresenterUid(dataInfo.userInfo.uid);
                    boolean bIsCurrentUser = dataInfo.userInfo.uid == newInfo.userInfo.uid;
                    if (bIsCurrentPresenter != false) {//持有人：跳过同一用户的数据
                        if (bIsCurrentUser != false) {
                            continue;
                        }
                    } else {
                        if (dataInfo.userInfo.hasPermissionAudio() != false) {
                            if (bIsCurrentUser != false) {
                                continue;
                            }
                        } else {
                            if (bIsCurrentUser == false) {//插入到第一个没声音的其他用户之前
                                return targetPosition;
                            }
                            continue;
                        }
                    }

                    ++targetPosition;
                }
            }
        } else {
            // Presenter without audio priority: counts whiteboard and share items, then the
            // presenter's own items with other sources, and stops at another user or the same
            // source. Example: [share, P cam1, P cam2, X] gives 3 for a new P cam3.
            if (MtgEngineMgr.getInstance().isPresenterUid(newInfo.userInfo.uid) != false) {
                for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
                    if (dataInfo.isWhiteBoard() != false) {
                        ++targetPosition;
                        continue;
                    }
                    if (dataInfo.isScreenShare() != false) {
                        ++targetPosition;
                        continue;
                    }

                    if (dataInfo.userInfo.uid != newInfo.userInfo.uid || dataInfo.sourceId.equals(newInfo.sourceId)) {
                        break;
                    }

                    ++targetPosition;
                }
            } else {
                //插入到第一个空item，没有空item 就放到最后
                for (int i = 0; i < mListMtgUIDataInfo.size(); ++i) {
                    MtgUIDataInfo dataInfo = mListMtgUIDataInfo.get(i);
                    if (dataInfo.isEmptyItem != false) {
                        targetPosition = i;
                        break;
                    }
                    // Set on every non-empty item, so a list with no empty item ends at its size
                    // and the new item is appended.
                    targetPosition = mListMtgUIDataInfo.size();
                }
            }
        }
        return targetPosition;
    }

    /**
     * 根据重点模式判断新数据加入后的插入位置
     */
    private int p_findInsertPosFocusMode(MtgUIDataInfo newInfo) {
        // Same rules as p_findInsertPos, applied to the focus list. The empty-item branch can only
        // hit empty items if the focus list holds any.
        int targetPosition = 0;
        if (mListMtgUIDataInfoFocus.size() == 0) {
            return 0;
        }

        //屏幕分享放第一位
        if (newInfo.isScreenShare() != false) {
            return 0;
        }
        //白板放第二位
        if (newInfo.isWhiteBoard() != false) {
            if (MtgEngineMgr.getInstance().screenShareInfo().isExist() != false) {
                return 1;
            }
            return 0;
        }

        if (mIsAudioSortPriority != false) {//以音频排序为优先
            //新入item为持有人：统计该用户已有的数据，找到相同数据源时返回当前计数
            if (MtgEngineMgr.getInstance().isPresenterUid(newInfo.userInfo.uid) != false) {
                MtgUIDataInfo firstInfo = mListMtgUIDataInfoFocus.get(0);
                for (MtgUIDataInfo dataInfo : mListMtgUIDataInfoFocus) {
                    if (dataInfo.isScreenShare() != false) continue;
                    if (dataInfo.isWhiteBoard() != false) continue;
                    if (newInfo.userInfo.uid == dataInfo.userInfo.uid) {
                        if (MtgEngineMgr.getInstance().isPresenterUid(firstInfo.userInfo.uid) != false) {
                            if (newInfo.userInfo.uid == dataInfo.userInfo.uid && newInfo.sourceId.equals(dataInfo.sourceId)) {
                                return targetPosition;
                            }
                            ++targetPosition;
                        } else {
                            //如果第一个不为持有人，插入到第一个
                            return 0;
                        }
                    }
                }
            } else {
                targetPosition = 0;
                for (MtgUIDataInfo dataInfo : mListMtgUIDataInfoFocus) {
                    if (dataInfo.isScreenShare() != false) {
                        ++targetPosition;
                        continue;
                    }
                    if (dataInfo.isWhiteBoard() != false) {
                        ++targetPosition;
                        continue;
                    }

                    boolean bIsCurrentPresenter = MtgEngineMgr.getInstance().isPresenterUid(dataInfo.userInfo.uid);
                    boolean bIsCurrentUser = dataInfo.userInfo.uid == newInfo.userInfo.uid;
                    if (bIsCurrentPresenter != false) {//持有人：跳过同一用户的数据
                        if (bIsCurrentUser != false) {
                            continue;
                        }
                    } else {
                        if (dataInfo.userInfo.hasPermissionAudio() != false) {
                            if (bIsCurrentUser != false) {
                                continue;
                            }
                        } else {
                            if (bIsCurrentUser == false) {//插入到第一个没声音的其他用户之前
                                return targetPosition;
                            }
                            continue;
                        }
                    }

                    ++targetPosition;
                }
            }
        } else {
            if (MtgEngineMgr.getInstance().isPresenterUid(newInfo.userInfo.uid) != false) {
                for (MtgUIDataInfo dataInfo : mListMtgUIDataInfoFocus) {
                    if (dataInfo.isWhiteBoard() != false) {
                        ++targetPosition;
                        continue;
                    }
                    if (dataInfo.isScreenShare() != false) {
                        ++targetPosition;
                        continue;
                    }

                    if (dataInfo.userInfo.uid != newInfo.userInfo.uid || dataInfo.sourceId.equals(newInfo.sourceId)) {
                        break;
                    }

                    ++targetPosition;
                }
            } else {
                //插入到第一个空item，没有空item 就放到最后
                for (int i = 0; i < mListMtgUIDataInfoFocus.size(); ++i) {
                    MtgUIDataInfo dataInfo = mListMtgUIDataInfoFocus.get(i);
                    if (dataInfo.isEmptyItem != false) {
                        targetPosition = i;
                        break;
                    }
                    targetPosition = mListMtgUIDataInfoFocus.size();
                }
            }
        }
        return targetPosition;
    }

    //交换DataInfo
    private void p_swapViewFocusMode(int srcPosition, int targetPosition) {
        // Swaps two focus-list entries and removes the main view of whichever item was at position
        // 0 before it moves. The container is told directly, without checking mISFocusModeShowing,
        // because this is only called while the focus list is shown.
        MtgUIDataInfo swapInfo = mListMtgUIDataInfoFocus.get(srcPosition);
        MtgUIDataInfo targetInfo = mListMtgUIDataInfoFocus.get(targetPosition);

        mListMtgUIDataInfoFocus.set(srcPosition, targetInfo);
        mListMtgUIDataInfoFocus.set(targetPosition, swapInfo);
        //移除原先位于第一位的数据的主窗口显示
        if (srcPosition == 0) {
            mMtgDataContainer.removeMainView(swapInfo);
        }
        if (targetPosition == 0) {
            mMtgDataContainer.removeMainView(targetInfo);
        }

        mMtgDataContainer.updateItemData(srcPosition, targetInfo);
        mMtgDataContainer.updateItemData(targetPosition, swapInfo);
    }

    //交换DataInfo
    private void p_swapView(int srcPosition, int targetPosition) {
        // Swaps two main-list entries. The container calls go through the refresh helpers, so
        // while focus mode is showing the list still changes but the display does not.
        MtgUIDataInfo swapInfo = mListMtgUIDataInfo.get(srcPosition);
        MtgUIDataInfo targetInfo = mListMtgUIDataInfo.get(targetPosition);

        mListMtgUIDataInfo.set(srcPosition, targetInfo);
        mListMtgUIDataInfo.set(targetPosition, swapInfo);
        //移除原先位于第一位的数据的主窗口显示
        if (srcPosition == 0) {
            refreshMeetingModeDataContainerUIMainViewRemoved(swapInfo);
        }
        if (targetPosition == 0) {
            refreshMeetingModeDataContainerUIMainViewRemoved(targetInfo);
        }

        refreshMeetingModeDataContainerUIUpdated(srcPosition, targetInfo);
        refreshMeetingModeDataContainerUIUpdated(targetPosition, swapInfo);
    }

    //////////////////////////////////////////////////////
    //view 更新UI显示方法
    /**
     * 会议模式数据列表的 View 更新，重点模式显示时不刷新
     */
    public void refreshMeetingModeDataContainerUIAdded(int position, MtgUIDataInfo dataInfo) {
        // While the focus list is shown the container holds that list, so main-list positions
        // would not match what it displays. The helpers below skip the container in that state,
        // but the main list is still edited.
        if (mISFocusModeShowing != false) return;
        mMtgDataContainer.addItem(position, dataInfo);
    }

    public void refreshMeetingModeDataContainerUIRemoved(int position, MtgUIDataInfo dataInfo) {
        if (mISFocusModeShowing != false) return;
        mMtgDataContainer.removeItem(position, dataInfo);
    }

    public void refreshMeetingModeDataContainerUIMainViewRemoved(MtgUIDataInfo dataInfo) {
        if (mISFocusModeShowing != false) return;
        mMtgDataContainer.removeMainView(dataInfo);
    }

    public void refreshMeetingModeDataContainerUIMainViewAdded(MtgUIDataInfo dataInfo) {
        if (mISFocusModeShowing != false) return;
        mMtgDataContainer.addMainView(dataInfo);
    }

    public void refreshMeetingModeDataContainerUIUpdated(int position, MtgUIDataInfo dataInfo) {
        if (mISFocusModeShowing != false) return;
        mMtgDataContainer.updateItemData(position, dataInfo);
    }


    /**
     * 重点模式的数据列表：主持人的视频、屏幕共享与白板
     */
    private List<MtgUIDataInfo> getFocusModeDataList() {
        // Returns a new list each call, in main-list order: host camera items (type 0), screen
        // shares (type 1) and whiteboards (type 2).
        List<MtgUIDataInfo> focusModeDataInfoList = new ArrayList<>();

        MtgUIDataInfo dataInfo = null;
        for (int index = 0; index < mListMtgUIDataInfo.size(); ++index) {
            dataInfo = mListMtgUIDataInfo.get(index);

            //主持人
            if (MtgEngineMgr.getInstance().isHostUid(dataInfo.userInfo.uid)&& dataInfo.dataType == 0){
                focusModeDataInfoList.add(dataInfo);
                continue;
            }
            //屏幕共享
            if(dataInfo.dataType == 1){
                focusModeDataInfoList.add(dataInfo);
                continue;
            }
            //白板
            if (dataInfo.dataType == 2){
                focusModeDataInfoList.add(dataInfo);
            }

        }
        return focusModeDataInfoList;
    }

    /**
     * 重点模式的数据排序
     */
    public void sortFocusModeDataList() {
        //获取最新的重点模式下的数据列表
        final List<MtgUIDataInfo> newSyncDataList = getFocusModeDataList();

        // The fresh list is built before the ready check, and nothing is sorted until the meeting
        // is ready.
        if (mbMeetingReady == false)
            return;

        if (newSyncDataList.isEmpty()) {
            MtgLocalLog.debug("sortFocusModeDataList,newSyncDataListSize size is 0.");
            return;
        }

        if (mListMtgUIDataInfoFocus.isEmpty()) {
            MtgLocalLog.debug("sortFocusModeDataList,mListMtgUIDataInfoFocus size is 0.");
            return;
        }

        // For each item in the fresh order, finds where it sits in the current focus list and
        // swaps it into its expected slot, index minus delCount, where delCount counts fresh items
        // missing locally. Example: fresh [S,H] with current [H,S]: S found at 1 is swapped to 0,
        // then H is already at 1.
        int delCount = 0;
        int oldIndex = 0;
        int newIndex = 0;

        //以最新的重点模式数据为基准遍历本地数据来进行排序
        for (int index = 0; index < newSyncDataList.size(); ++index) {
            oldIndex = p_findItemIndexFocusMode(newSyncDataList.get(index));
            newIndex = index - delCount;
            //数据不在本地列表或是数据已经在正确的位置
            if (oldIndex == -1) {//正常情况不会出现
                delCount++;
                continue;
            } else if (newIndex == oldIndex) {
                continue;
            }

            //mListMtgUIDataInfoFocus 数据不完整时会越界
            if (newIndex >= mListMtgUIDataInfoFocus.size()) {
                TRCLOG.info("ist(),index out of bounds; newIndex= " + newIndex + ",FocusModeDataInfoSize = " + mListMtgUIDataInfoFocus.size() + ",syncDataListSize = " + newSyncDataList.size());
                return;
            }

            MtgUIDataInfo oldFocusDataInfo = mListMtgUIDataInfoFocus.get(oldIndex);
            MtgUIDataInfo newFocusDataInfo = mListMtgUIDataInfoFocus.get(newIndex);
            mListMtgUIDataInfoFocus.set(oldIndex, newFocusDataInfo);
            mListMtgUIDataInfoFocus.set(newIndex, oldFocusDataInfo);

            // The focus list is always reordered, but the container is only updated while it is
            // the list on screen.
            if (mISFocusModeShowing) {
                mMtgDataContainer.updateItemData(oldIndex, newFocusDataInfo);
                mMtgDataContainer.updateItemData(newIndex, oldFocusDataInfo);
            }
        }
    }

    /**
     * 检测是否需要显示 重点模式数据列表
     */
    public void checkIsNeedShowFocusModeDataListUI(boolean isFocusMode) {

        // The focus list is shown only when focus mode is on, self is not a meeting controller and
        // the meeting is not a grouping meeting. Otherwise the main list is shown. Both branches
        // hand the list to the container and redraw it with the current layout.
        if (mbMeetingReady == false) return;
        if (isFocusMode != false && MtgEngineMgr.getInstance().isSelfMeetingController() == false && !MtgEngineMgr.getInstance().isGroupingMeeting()) { // 打开功能 && 不是主持人
            mISFocusModeShowing = true;

            // The focus list is rebuilt from the main list's current order, so any earlier swaps
            // in it are dropped.
            mListMtgUIDataInfoFocus.clear();
            mListMtgUIDataInfoFocus = getFocusModeDataList();
            mMtgDataContainer.setDataSourceList(mListMtgUIDataInfoFocus);
            mMtgDataContainer.refreshAllItems(_videoLayout);
        } else {
            mISFocusModeShowing = false;

            mMtgDataContainer.setDataSourceList(mListMtgUIDataInfo);
            mMtgDataContainer.refreshAllItems(_videoLayout);
        }
    }

    /**
     * 向重点模式数据列表添加数据，小组讨论中不处理
     */
    public void addDataInfoToFocusModeDataList(MtgUIDataInfo newDataInfo) {

        // Only host camera items, screen shares and whiteboards enter the focus list. The
        // container is told only under the same conditions that make the focus list visible.
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) return;
        if (newDataInfo == null) {
            MtgLocalLog.debug("addUserToFocusModeDataList,newDataInfo is null.");
            return;
        }

        if((MtgEngineMgr.getInstance().isHostUid(newDataInfo.userInfo.uid)&&newDataInfo.dataType == 0)
                ||newDataInfo.dataType == 1
                ||newDataInfo.dataType == 2 ){
            int addPosition = 0;
            addPosition = p_findInsertPosFocusMode(newDataInfo);

            mListMtgUIDataInfoFocus.add(addPosition, newDataInfo);

            if (mISFocusModeShowing && MtgEngineMgr.getInstance().isSelfMeetingController() == false && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
                mMtgDataContainer.addItem(addPosition, newDataInfo);
            }
        }
    }

    /**
     * 从重点模式数据列表移除数据，小组讨论中不处理
     */
    public void removeDataInfoFromFocusModeDataList(MtgUIDataInfo removeRTCStreamInfo) {

        // Finds the entry by hashCode, takes its index before removing it so the container gets
        // the old position, and stops after the first match.
        if (MtgEngineMgr.getInstance().isGroupingMeeting()) return;

        if (mListMtgUIDataInfoFocus.isEmpty()) {
            MtgLocalLog.debug("removeUserFromFocusModeDataList,mListMtgUIDataInfoFocus size is 0.");
            return;
        }

        MtgUIDataInfo dataInfo = null;
        for (int index = 0; index < mListMtgUIDataInfoFocus.size(); ++index) {
            dataInfo = mListMtgUIDataInfoFocus.get(index);

            if (dataInfo.hashCode() == removeRTCStreamInfo.hashCode()) {
                int removePosition = mListMtgUIDataInfoFocus.indexOf(dataInfo);
                mListMtgUIDataInfoFocus.remove(dataInfo);
                if (mISFocusModeShowing && MtgEngineMgr.getInstance().isSelfMeetingController() == false && !MtgEngineMgr.getInstance().isGroupingMeeting()) {
                    mMtgDataContainer.removeItem(removePosition, removeRTCStreamInfo);
                }
                return;
            }
        }
    }

    /* 会议就绪时，同步布局中缺少的白板或屏幕共享移动到列表最前面 */
    public void sortScreenShareOrWhiteboardWhenfollowForMeetingReady(MtgSyncLayout syncLayoutBeforeEnterMeeting){
        // Only runs with a sync layout and an existing whiteboard or share. A whiteboard or share
        // that the layout does not list is moved to index 0, the whiteboard first and then the
        // share. When both move, the share ends at 0 and the whiteboard at 1.
        if (syncLayoutBeforeEnterMeeting == null) return;

        if(MtgEngineMgr.getInstance().whiteBoardInfo().isExist() == false &&
                MtgEngineMgr.getInstance().screenShareInfo().isExist() == false){
            return;
        }
        boolean bHasWhiteBoard = false;
        boolean bHasScreenShared = false;
        for (MtgSyncSubItem subItem: syncLayoutBeforeEnterMeeting.vctSyncSubItem) {
            if(subItem.dataType == 1) {
                if(subItem.uid == MtgEngineMgr.getInstance().screenShareInfo().getUid()) {
                    bHasScreenShared = true;
                }else{
                    bHasScreenShared = false;
                }
            }else if(subItem.dataType == 2){
                bHasWhiteBoard = true;
            }
        }

        if(bHasWhiteBoard != false && bHasScreenShared != false){
            return;
        }

        //交换位置，放到最前面
        MtgUIDataInfo dataInfoWhiteBoard = null;
        MtgUIDataInfo dataInfoScreenShared = null;

        for(int index = 0;index < mListMtgUIDataInfo.size();++index){
            MtgUIDataInfo dataInfo = mListMtgUIDataInfo.get(index);
            if(dataInfo.dataType == 1) {
                dataInfoScreenShared = dataInfo;
            }else if(dataInfo.dataType == 2){
                dataInfoWhiteBoard = dataInfo;
            }
        }

        int posMoveTo = 0;
        if( MtgEngineMgr.getInstance().whiteBoardInfo().isExist() != false && bHasWhiteBoard == false){
            // When no whiteboard item exists in the list, the position defaults to 0, which equals
            // the target, so nothing moves.
            int currentPos = (dataInfoWhiteBoard == null) ? 0: mListMtgUIDataInfo.indexOf(dataInfoWhiteBoard);
            if(currentPos != posMoveTo){
                mListMtgUIDataInfo.remove(currentPos);
                refreshMeetingModeDataContainerUIRemoved(currentPos,dataInfoWhiteBoard);
                //将白板移到第0位置
                mListMtgUIDataInfo.add(posMoveTo,dataInfoWhiteBoard);
                refreshMeetingModeDataContainerUIAdded(posMoveTo,dataInfoWhiteBoard);
            }
        }

       if( MtgEngineMgr.getInstance().screenShareInfo().isExist() != false && bHasScreenShared == false){
           // Same move for the screen share. Doing it after the whiteboard pushes a moved
           // whiteboard to index 1.
           int currentPos = (dataInfoScreenShared == null) ? 0: mListMtgUIDataInfo.indexOf(dataInfoScreenShared);
           if(currentPos != posMoveTo){
               mListMtgUIDataInfo.remove(currentPos);
               refreshMeetingModeDataContainerUIRemoved(currentPos,dataInfoScreenShared);
               mListMtgUIDataInfo.add(posMoveTo,dataInfoScreenShared);
               refreshMeetingModeDataContainerUIAdded(posMoveTo,dataInfoScreenShared);
           }
       }

       sortFocusModeDataList();
    }

    /**
     * 跟随同步者时，按同步布局的顺序重新排列数据
     *
     * @param syncLayout 同步布局
     */
    public void sortWhenReceiveSyncLayout(final MtgSyncLayout syncLayout) {
        // Returns unless the meeting is ready, a non-empty sync layout is given and the user is
        // following the syncer. The swap loop below works like sortFocusModeDataList. Example:
        // sync [A,B,C] with list [B,A,C,empty]: A is found at 1 and swapped to 0, and the rest
        // then match.
        if (mbMeetingReady == false) return;
        if (syncLayout == null) return;
        if (MtgEngineMgr.getInstance().isFollowSyncer() == false) {
            return;
        }
        if (syncLayout.vctSyncSubItem.size() == 0) {
            return;
        }

        ArrayList<MtgSyncSubItem> syncDataList = syncLayout.vctSyncSubItem;
        int delCount = 0;
        int oldIndex = 0;
        int newIndex = 0;
        for (int index = 0; index < syncDataList.size(); ++index) {
            oldIndex = p_findItemIndex(syncDataList.get(index));
            newIndex = index - delCount;
            // A sync entry with no local item shifts every later expected slot up by one. Example:
            // with sync [X,A] and X missing, A is expected at 0.
            if (oldIndex == -1) {
                delCount++;
                continue;
            } else if (newIndex == oldIndex) {
                continue;
            }

            //mListMtgUIDataInfo 数据不完整时会越界
            if (newIndex >= mListMtgUIDataInfo.size()) {
                TRCLOG.info("sortWhenReceiveSyncLayout,index out of bounds; newIndex= " + newIndex + ",DataInfoSize = " + mListMtgUIDataInfo.size() + ",syncLayoutSize = " + syncLayout.vctSyncSubItem.size());
                // Leaves the loop here instead of returning, so the focus list below is still
                // re-sorted.
                break;
            }

            MtgUIDataInfo oldDataInfo = mListMtgUIDataInfo.get(oldIndex);
            MtgUIDataInfo newDataInfo = mListMtgUIDataInfo.get(newIndex);
            mListMtgUIDataInfo.set(oldIndex, newDataInfo);
            mListMtgUIDataInfo.set(newIndex, oldDataInfo);
            refreshMeetingModeDataContainerUIUpdated(oldIndex, newDataInfo);
            refreshMeetingModeDataContainerUIUpdated(newIndex, oldDataInfo);
        }

        sortFocusModeDataList();
    }

    //不跟随同步者时会议就绪后的排序
    public void sortWhenUnfollowPresenterForMeetingReady() {
        // Pulls out share, whiteboard, presenter and audible items, then reinserts each one in its
        // original order with p_findInsertPos against the shrinking rest. Other items keep their
        // relative order. Example: [A silent, S share] becomes [S, A].
        List<MtgUIDataInfo> movedList = new ArrayList<>();
        //将屏幕分享、白板、持有人与有音频权限的数据取出后重新插入
        for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
            if (dataInfo.isScreenShare()) {
                movedList.add(dataInfo);
                continue;
            } else if (dataInfo.isWhiteBoard()) {
                movedList.add(dataInfo);
                continue;
            } else if (MtgEngineMgr.getInstance().isPresenterUid(dataInfo.userInfo.uid)) {
                movedList.add(dataInfo);
                continue;
            } else if (dataInfo.userInfo.hasPermissionAudio() != false) {
                movedList.add(dataInfo);
                continue;
            }
        }

        mListMtgUIDataInfo.removeAll(movedList);
        for (MtgUIDataInfo movenInfo : movedList) {
            int targetPosition = p_findInsertPos(movenInfo);
            mListMtgUIDataInfo.add(targetPosition, movenInfo);
        }

        //刷新列表
        mMtgDataContainer.refreshAllItems(_videoLayout);
        sortFocusModeDataList();
    }

    public void scrollToCustomPosition(int position) {
        mMtgDataContainer.scrollToPosition(position);
    }


    public void setIsShowWaterMark(boolean isShow) {
        mMtgDataContainer.setIsShowWaterMark(isShow);
    }

    public void onEventBusTypeOnScreenShare(int uid,boolean bMute) {

        // Only an unmute (bMute false) is passed to the container here. Mutes arrive through
        // onEventBusTypeOnScreenShareMute.
        if (!bMute) {
            mMtgDataContainer.updateScreenShareMute(uid,bMute);
        }
    }


    public void onEventBusTypeOnScreenShareMute(int uid, boolean isMute) {
        // Besides the container, updates the first screen-share window found for that uid and then
        // stops.
        if (mMtgDataContainer != null) {
            mMtgDataContainer.updateScreenShareMute(uid, isMute);
        }

        for (MtgUIDataInfo uiDataInfo : mListMtgUIDataInfo) {
            if (uid == uiDataInfo.userInfo.uid){
                //只更新屏幕共享窗口
                if(uiDataInfo.isScreenShare() && uiDataInfo.dataWindowView != null){
                    uiDataInfo.dataWindowView.updateScreenShareMute(isMute);
                    break;
                }
            }
        }
    }


    //当开始白板时
    public void sortDataInfoWhenAddWhiteBoard() {
        // In local ordering mode, after the meeting is ready, each whiteboard item is swapped to
        // the position p_findInsertPos gives it, normally 0 or 1 after a share.
        if (mbMeetingReady == false) return;
        if (MtgEngineMgr.getInstance().isFollowSyncer() != false) {
            return;
        }
        List<MtgUIDataInfo> changedList = new ArrayList<>();
        for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
            if (dataInfo.isWhiteBoard() != false) {
                changedList.add(dataInfo);
            }
        }

        if (changedList.size() == 0) {
            return;
        }
        //从重新插入
        for (MtgUIDataInfo changeInfo : changedList) {
            int srcInex = mListMtgUIDataInfo.indexOf(changeInfo);
            //找出要插入的新位置
            int changeInsertPos = p_findInsertPos(changeInfo);
            //与所在位置交换
            if (changeInsertPos == srcInex)
                continue;
            p_swapView(srcInex, changeInsertPos);
        }
        sortFocusModeDataList();
    }

    //获取白板数据
    public MtgUIDataInfo getWhiteBoardItem() {
        // Returns the first whiteboard item in main-list order, or null when none exists.
        for (MtgUIDataInfo dataInfo : mListMtgUIDataInfo) {
            if (dataInfo.isWhiteBoard() != false) {
                return dataInfo;
            }
        }
        return null;
    }

    /**
     * Requires a match on uid, data type and sourceId. Returns null when no item matches.
     */
    public MtgUIDataInfo getDataInfoByUid(int uid,String sourceID,int dataType) {
        for (MtgUIDataInfo dataInfo: mListMtgUIDataInfo) {
            if(uid != dataInfo.userInfo.getUid()){
                continue;
            }
            else if ( dataType == dataInfo.dataType  && sourceID.equals(dataInfo.sourceId)){
                return dataInfo;
            }
        }
        return null;
    }

    /**
     * Detaches the container from whatever parent holds it. It stays alive and can be added again.
     */
    public void removeContainerView() {
        ViewGroup parent = (ViewGroup) mMtgDataContainer.getParent();
        if(parent != null) {
            parent.removeView(mMtgDataContainer);
        }
    }

    public void switchContainerListPosition(int position) {
        mMtgDataContainer.switchListLayoutPosition(position);
    }

    public int getDataWindowWidthCountMax() {
        return mMtgDataContainer.getDataWindowWidthCountMax();
    }

    public int getFirstVisible() {
        return mMtgDataContainer.getFirstVisible();
    }

    public boolean isDataListScrolling() {
        return mMtgDataContainer.isDataListScrolling();
    }

    public boolean isFocusModeShowing() {
        return mISFocusModeShowing;
    }

    /**
     * Compares only the uid, so any item of the user who owns focus-list position 0 counts as the
     * main item.
     */
    public boolean isMainDataInfoOnFocusMode(MtgUIDataInfo dataInfo) {
        if (mListMtgUIDataInfoFocus.isEmpty()) return false;
        return dataInfo.userInfo.uid == mListMtgUIDataInfoFocus.get(0).userInfo.uid;
    }

    public void setOrientation(int orientation) {
        mMtgDataContainer.setOrientation(orientation);
    }

    public void collapseDataListView() {
        mMtgDataContainer.collapseDataListView();
    }

    public void setDataListViewForceCollapse(boolean isForceCollapse) {
        mMtgDataContainer.setDataListViewForceCollapse(isForceCollapse);
    }

    public boolean getDataListViewExpand() {
        return mMtgDataContainer.getDataListViewExpand();
    }

    /**
     * This getter and the two after it read whichever list is on screen, so their positions match
     * what the container displays.
     */
    public int getItemCount() {
        if (mISFocusModeShowing != false) {
            return mListMtgUIDataInfoFocus.size();
        }

        return mListMtgUIDataInfo.size();
    }

    /**
     * Returns null for an index outside the shown list instead of throwing.
     */
    public MtgUIDataInfo getItemByIndex(int position) {
        if (mISFocusModeShowing != false) {
            if (position >= 0 && position < mListMtgUIDataInfoFocus.size()) {
                return mListMtgUIDataInfoFocus.get(position);
            } else {
                return null;
            }

        }
        if (position >= 0 && position < mListMtgUIDataInfo.size()) {
            return mListMtgUIDataInfo.get(position);
        } else {
            return null;
        }
    }

    public int indexOfDataInfo(MtgUIDataInfo dataInfo) {
        if (mISFocusModeShowing != false) {
            return mListMtgUIDataInfoFocus.indexOf(dataInfo);
        }
        return mListMtgUIDataInfo.indexOf(dataInfo);
    }

    /**
     * Refreshes the AV stats of every window that belongs to that user. Each such item needs a
     * dataWindowView from generateSmallWindowView.
     */
    public void updateRemoteAudioState(int innerUID) {
        for (MtgUIDataInfo dataInfo : this.mListMtgUIDataInfo) {
            if (dataInfo.userInfo.getUid() == innerUID) {
                dataInfo.dataWindowView.refreshAvStats(dataInfo);
            }
        }
    }

    /**
     * Sends the volume level to every window of that user, so a user with several streams shows it
     * on each.
     */
    public void updateRemoteAudioVolume(int innerUID, int volume) {
        for (MtgUIDataInfo dataInfo : this.mListMtgUIDataInfo) {
            if (dataInfo.userInfo.getUid() == innerUID) {
                dataInfo.dataWindowView.setAudioPower(volume);
            }
        }
    }

    /**
     * In multi-route mode the shown name gets an underscore and the route name appended. Example:
     * displayName "Desk" with route "cam2" shows "Desk_cam2". Only the window whose sourceId
     * matches is renamed.
     */
    public void updateSourceName(int innerUID, String sourceId, String routeName, boolean isMultiRoute) {
        String routeSuffix = "";
        if(isMultiRoute){
            routeSuffix = "_" + routeName;
        }
        for (MtgUIDataInfo dataInfo : this.mListMtgUIDataInfo) {
            if (innerUID == dataInfo.userInfo.getUid()) {
                if(sourceId.equals(dataInfo.sourceId)){
                    dataInfo.mIsMultiVideoRoute = isMultiRoute;
                    dataInfo.dataWindowView.setTVDisplayName(dataInfo.userInfo.displayName + routeSuffix,
                            dataInfo.userInfo.userExtData);
                }

            }
        }
    }

    /**
     * Renames the matching item's sourceId and the user's video entry for the old id. Because this
     * runs for each item of that user, the first successful lookup renames the entry and later
     * lookups by the old id return null.
     */
    public void updateSourceId(int innerUID, String oldSrcId, String newSrcId) {
        for (MtgUIDataInfo dataInfo : this.mListMtgUIDataInfo) {
            if (innerUID == dataInfo.userInfo.getUid()) {
                if (oldSrcId.equals(dataInfo.sourceId)) {
                    dataInfo.sourceId = newSrcId;
                }
                //同时修改对应视频源的 sourceID
                MtgUserVideo userVideo =  dataInfo.userInfo.getVideoInfoBySourceId(oldSrcId);
                if(userVideo != null){
                    userVideo.setSourceID(newSrcId);
                }
            }
        }
    }

    public void setRecycleVideoResListener(RecycleVideoResListener recycleVideoResListener) {
        mRecycleVideoResListener = recycleVideoResListener;
    }

    public void setDataListCollapsedListener(MtgDataContainer.onDataListCollapsedListener dataListCollapsedListener) {
        mMtgDataContainer.setDataListCollapsedListener(dataListCollapsedListener);
    }

    public void setLayoutChangeListener(IMtgVideoModuleKit.IMtgUILayoutChangeListener listener) {
        mMtgDataContainer.setLayoutChangeListener(listener);
    }

    /**
     * Passes the background state to every window of that uid, the same way
     * generateSmallWindowView sets it on creation.
     */
    public void onAppEnterBackgroundStatus(int uid, boolean isEnterBackGround) {
        for (MtgUIDataInfo mtgUIDataInfo : mListMtgUIDataInfo) {
            if (uid == mtgUIDataInfo.userInfo.getUid()) {
                mtgUIDataInfo.dataWindowView.onAppEnterBackgroundStatus(isEnterBackGround);
            }
        }
    }

    /**
     * Affects only later insert positions and the gate in sortWhenAudioPermissionChanged. Items
     * already in the list are not re-sorted.
     */
    public void setAudioSortPriority(boolean isAudioPriority) {
        mIsAudioSortPriority = isAudioPriority;
    }

    //主要是处理流回收机制
    public interface RecycleVideoResListener{
        /**
         * Called by clear() for each main-list item before the lists are emptied.
         */
        void onRecycleVideoRes(MtgUIDataInfo dataInfo);
    }

}
