/*
 * Hosts a main video area plus a collapsible strip of small data windows, with a toggle handle, a
 * help bubble, a watermark layer and overlay panels for pure-audio and screen-share modes. Callers
 * feed items through addItem, removeItem and updateItemData. In layout type 0, position 0 lives in
 * the main FrameLayout and the MtgRecyclerView holds the rest shifted down by one; other layout
 * types keep every item in the recycler and mirror item 0 into the main area. Orientation, screen
 * size and list position go through _updateScreenSize, which derives the item size and per-screen
 * count shared by the layout builders, the handle, the bubble and the animations. Expanding and
 * collapsing are ValueAnimator slides that disable the handle until the last frame flips
 * mbActivCollapsed and re-anchors the views, while the settings, pure-audio and screen-share flags
 * decide whether the handle shows and whether the list may expand by itself.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.MtgEngineMgr;
import tb.mtguiengine.mtgui.module.video.IMtgVideoModuleKit;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgTextUtils;
import tb.mtguiengine.mtgui.utils.MtgUIClickUtils;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;
import tb.mtguiengine.mtgui.view.MtgUIPromotionView;
import tb.mtguiengine.mtgui.view.WaterMark;

/**
 * 列表和大窗模块主窗口
 */
public class MtgDataContainer extends RelativeLayout {

    /**
     * Duration in milliseconds handed to ValueAnimator.setDuration for animated expand and
     * collapse; calls that ask for no animation pass 0 instead.
     */
    public static final int VIDEO_VIEW_IN_OUT_TIME = 300;
    /**
     * Height-to-width ratio applied by _getCurrentDataItemHeight whenever the count limit equals
     * DATA_WINDOW_HORIZONTAL_COUNT_MAX, so items in a five-across row are wider than tall.
     */
    public static final double DATA_HORIZONTAL_ITEM_RATE = 0.6;
    // 多路屏幕上能展示的最大路数
    public final static int DATA_WINDOW_HORIZONTAL_COUNT_MAX = 5;// 横向最多5个数据窗口
    /**
     * Used as the count limit for every list mode other than the landscape bottom row while the
     * layout type is 0.
     */
    public final static int DATA_WINDOW_VERTICAL_COUNT_MAX = 3;  // 纵向最多3个数据窗口

    /**
     * List mode values stored in mListShowMode; _updateBottomVideoViewOrientation picks a layout
     * builder by these in landscape, while portrait always uses the bottom row layout.
     */
    public final static int List_Horizontal_Left_On_Land_Scape_Mode = 0; // 横屏时横向列表在左侧
    public final static int List_Vertical_Right = 1; // 竖向列表在右侧
    public final static int List_Vertical_Left = 2;  // 竖向列表在左侧

    /**
     * Kept so the watermark can be rebuilt later from updateDisplayName and onJoinMeetingSuccess.
     */
    private Context mContext;
    private FrameLayout mflMainContainer;

    /**
     * Watermark requested by the caller; whether the layer actually shows also depends on
     * mMainDataType and mASMute.
     */
    private boolean mIsShowWaterMark;
    private FrameLayout mflMainWaterMark;

    /**
     * Created in _intData before _initView gives it an id; the handle layout rules refer to that
     * id, so the id must be set before any layout builder runs.
     */
    private MtgRecyclerView mRecyclerView; // 数据窗口列表

    /**
     * isHandleIn() is read throughout as "list is expanded": _collapsedView only runs when it is
     * true and getDataListViewExpand returns it.
     */
    private MtgHandleView mivHandleView; // 数据窗口列表手柄

    private IMtgVideoModuleKit.IMtgUILayoutChangeListener mOnLayoutChangeListener; //UI布局变化时监听

    /**
     * Overlay panels found in the inflated layout; the slogan shows when the main area has no data
     * window.
     */
    private ViewGroup mflMainNoManSlogan;
    private ViewGroup mflMainPureAudio;
    private ViewGroup mflMainStopScreenShare;

    private MtgUIPromotionView mMtgUIPromotionView;

    private HelpBubble mHelpBubble; // 设置可拖动窗口的气泡提醒

    /**
     * Set only in the last frame of a collapse animation and cleared only in the last frame of an
     * expand animation; the layout builders give the list zero size while it is true.
     */
    private boolean mbActivCollapsed = false; // 列表收缩状态
    /**
     * Expanded state saved when the settings view opens, so closing it reopens the list only if it
     * was open before.
     */
    private boolean mIsListVisibleBeforSetViewShow = true; // 打开设置取消视频列表隐藏前的打开状态
    private ValueAnimator mValueAnimator; // 视图动画
    /**
     * While true, _setHandlerViewVisible will not auto-expand the list and collapses it if it is
     * shown.
     */
    private boolean mSettingViewVisible = false;
    private boolean mIsPureAudioMode = false;
    /**
     * Whether each overlay panel is on screen; the show and dismiss methods return early on a
     * repeated call by checking these.
     */
    private boolean mbPureAudioModeViewShowed;
    private boolean mbScreenShareModeViewShowed;
    /**
     * Set by switchListLayoutPosition; _updateScreenSize reads it to choose between the landscape
     * bottom row and the left column.
     */
    private boolean mIsScreenLeft = false;  //列表在左侧显示

    private int mListShowMode = List_Horizontal_Left_On_Land_Scape_Mode;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT; // 屏幕方向横竖方向

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * One value that is the item width for the row layouts and the item width of the column
     * layouts; _getCurrentDataItemHeight derives the matching height from it.
     */
    private int mDataWindowItemDimension = 0; // 小窗口的宽或高,有方向的，宽高是用一个字段确定的
    /**
     * One third of the shorter screen side, used for column lists and portrait.
     */
    private int mDataWindowWidthVertical = 0; // 横竖屏切换时，windowVideo的在竖屏状态下的宽和高
    /**
     * One fifth of the longer screen side, used for the landscape bottom row.
     */
    private int mDataWindowWidthHorizontal = 0; // 横竖屏切换时，windowVideo的在横屏状态下的宽和高
    /**
     * Items that fit on screen at once; when the small-item count reaches it, the handle overlaps
     * the list's end instead of sitting beside it.
     */
    private int mDataWindowWidthCountMax = DATA_WINDOW_HORIZONTAL_COUNT_MAX; // 数据窗口上最多同屏数据路数

    // 扩展列表类型
    private int mVideoListLayoutType = 0;
    private onDataListCollapsedListener mDataListCollapsedListener;
    private boolean mASMute;
    private int mMainDataType;
    private boolean mShowPromotionExitPureAudio;
    private PureAudioModeChangeCallBack mPureAudioCallBack;
    private ScreenShareModeChangeCallBack mScreenShareCallBack;

    public MtgDataContainer(Context context) {
        this(context, null);
    }

    public MtgDataContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: _intData creates the recycler, handle and bubble that _initView configures,
     * and _initView looks up the panels whose buttons _initViewListener wires.
     */
    public MtgDataContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        _intData(context);
        _initView(context);
        _initViewListener();
    }

    /**
     * Derives the initial list mode from the current configuration and creates the child views
     * that are added to the layout later, then computes sizes from the screen.
     */
    private void _intData(@NonNull Context context) {
        mOrientation = context.getResources().getConfiguration().orientation;
        mListShowMode = (mOrientation == Configuration.ORIENTATION_PORTRAIT) ? List_Vertical_Left : List_Horizontal_Left_On_Land_Scape_Mode;
        mHelpBubble = new HelpBubble(context);
        mivHandleView = new MtgHandleView(context);
        mRecyclerView = new MtgRecyclerView(context);
        _updateScreenSize();
    }

    /**
     * Recomputes the list mode, screen size, item size and count limit, then pushes the size and
     * limit into the recycler. Example on a 1080x2340 portrait screen in layout type 0: vertical =
     * 1080/3 = 360, horizontal = 2340/5 = 468, the mode is List_Vertical_Left so the item is 360
     * and the limit is 3. In landscape with mIsScreenLeft false the item is 468, the limit is 5
     * and the height is 0.6*468 = 280.
     */
    private void _updateScreenSize() {
        // The mode is re-derived here on every call, so any mode set earlier without a matching
        // mIsScreenLeft is replaced at the next size update.
        if (!mIsScreenLeft && mOrientation != Configuration.ORIENTATION_PORTRAIT) {
            mListShowMode = List_Horizontal_Left_On_Land_Scape_Mode;
        } else {
            mListShowMode = List_Vertical_Left;
        }
        mScreenWidth = MtgUIScreenUtils.getScreenWidth();
        mScreenHeight = MtgUIScreenUtils.getScreenHeight();
        // 更新参考尺寸 [横屏： 5 竖屏 ： 3]
        mDataWindowWidthVertical = (mScreenWidth < mScreenHeight) ? mScreenWidth / 3 : mScreenHeight / 3;
        mDataWindowWidthHorizontal = (mScreenWidth < mScreenHeight) ? mScreenHeight / 5 : mScreenWidth / 5;
        mDataWindowItemDimension = (mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode) ?
                mDataWindowWidthHorizontal : mDataWindowWidthVertical;
        // For layout types other than 0 the recycler decides how many items fit, which also
        // changes the height rule in _getCurrentDataItemHeight.
        mDataWindowWidthCountMax = (mVideoListLayoutType == 0) ?
                (mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode ?
                        DATA_WINDOW_HORIZONTAL_COUNT_MAX :
                        DATA_WINDOW_VERTICAL_COUNT_MAX) :
                mRecyclerView.getCurVideoLayoutShowCount(mVideoListLayoutType);
        mRecyclerView.setFloatDataWindowSize(mDataWindowItemDimension, _getCurrentDataItemHeight());
        mRecyclerView.setDataWindowWidthCountMax(mDataWindowWidthCountMax);
    }

    /**
     * Inflates the main layout into this container, grabs its panels and builds the promotion
     * view; the recycler and handle are added later by the orientation layout builders, and the
     * handle starts hidden.
     */
    private void _initView(@NonNull Context context) {
        mRecyclerView.setId(R.id.recyclerscrollview);
        View dataContainer = LayoutInflater.from(context).inflate(R.layout.view_main_data_layout, this, true);
        mflMainContainer = (FrameLayout) dataContainer.findViewById(R.id.fl_main_display);
        mflMainWaterMark = (FrameLayout) dataContainer.findViewById(R.id.fl_main_watermark);
        mivHandleView.setVisibility(GONE);
        mflMainNoManSlogan = (ViewGroup) dataContainer.findViewById(R.id.fl_main_slogan);
        mflMainPureAudio = (ViewGroup) dataContainer.findViewById(R.id.fl_main_pure_audio);
        mflMainStopScreenShare = (ViewGroup) dataContainer.findViewById(R.id.fl_main_stop_screen_share);
        mMtgUIPromotionView = new MtgUIPromotionView();
        mMtgUIPromotionView.createView(context, this);
        View view = new View(context);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The watermark layer stays hidden until setWaterMarkVisibility finds the enabled flag and
        // a qualifying main data type.
        mflMainWaterMark.setVisibility(GONE);
    }

    /**
     * Builds the watermark lines from the display name and the token's user name, each cut to 14
     * characters by textMaxLimit; an empty user name leaves a single line. The caller clears
     * mflMainWaterMark first, so repeated calls do not stack watermarks.
     */
    private void addWaterMark(Context context, String displayName) {

        String userName = MtgEngineMgr.getInstance().getMtgToken().getUserName();

        String oldDisplayTxt = MtgTextUtils.textMaxLimit(displayName, 14);
        String oldPhoneTxt = MtgTextUtils.textMaxLimit(userName, 14);
        String[] messages = TextUtils.isEmpty(oldPhoneTxt) ? new String[]{oldDisplayTxt} : new String[]{oldDisplayTxt, oldPhoneTxt};
        WaterMark waterMark = new WaterMark(context, messages, -30, 20);
        waterMark.addView(mflMainWaterMark);
    }

    /**
     * Wires the handle toggle, help-bubble dismissal on scroll stop, and the exit buttons of the
     * two overlay panels.
     */
    private void _initViewListener() {
        // 点击按钮打开和收起数据列表
        mivHandleView.setHandleViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops clicks that MtgUIClickUtils reports as too fast, so a second tap cannot
                // start a new slide while one runs.
                if (MtgUIClickUtils.isFastClick()) {
                    return;
                }
                if (mivHandleView.isHandleIn()) {
                    _collapsedView(mOrientation, true);
                } else {
                    // Reopening always starts from the first item.
                    mRecyclerView.scrollToFirstPosition();
                    _expandedView(mOrientation, true);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the user's scroll settles, the drag hint bubble is cancelled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mHelpBubble.cancelShowHelpBubble(MtgDataContainer.this);
                }
            }
        });

        mflMainPureAudio.findViewById(R.id.btn_pure_audio_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the request; the pure-audio panel stays until the caller calls
                // dismissPureAudioModeView.
                if (mPureAudioCallBack != null) {
                    mPureAudioCallBack.buttonClickToExitPureAudioMode();
                }
            }
        });
        mflMainStopScreenShare.findViewById(R.id.btn_stop_screen_share_exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mScreenShareCallBack != null)
                    mScreenShareCallBack.buttonClickToExitScreenShareMode();
                // Unlike the pure-audio button, the screen-share button hides its panel itself
                // after notifying the callback.
                dismissScreenShareModeView();
            }
        });
    }

    /**
     * Returns the container to its empty state: main and watermark cleared, slogan shown, handle
     * hidden, any running slide cancelled, promotion view and recycler content released.
     */
    public void destroy() {
        mflMainContainer.removeAllViews();
        mflMainWaterMark.removeAllViews();
        mflMainNoManSlogan.setVisibility(VISIBLE);
        mivHandleView.setVisibility(GONE);
        _updateHelpBubbleShow(mOrientation);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mMtgUIPromotionView.destroyView();
        mRecyclerView.clear();
    }

    /**
     * Hands the whole list to the recycler; the main window is not refreshed here, that happens in
     * refreshAllItems or setOrientation.
     */
    public void setDataSourceList(List<MtgUIDataInfo> dataList) {
        mRecyclerView.setDataSourceList(dataList);
    }

    public void scrollToPosition(int firstVisibleItem) {
        mRecyclerView.scrollToSettledPosition(firstVisibleItem);
    }

    /**
     * 设置水印Ｗatermark
     */
    public void setIsShowWaterMark(boolean isShowWaterMark) {
        mIsShowWaterMark = isShowWaterMark;
        setWaterMarkVisibility();
    }

    /**
     * Visible only when watermarking is on and either the main data type is 1 with screen-share
     * audio not muted, or the type is 2. Since && binds tighter than ||, type 1 with mASMute true
     * hides it while type 2 ignores mute; any other type hides it.
     */
    private void setWaterMarkVisibility() {
        if (mIsShowWaterMark && (mMainDataType == 1 && !mASMute ||
                mMainDataType == 2)) {
            mflMainWaterMark.setVisibility(VISIBLE);
        } else {
            mflMainWaterMark.setVisibility(GONE);
        }
    }

    /**
     * Collapses without animation and then repositions the help bubble for the new state.
     */
    public void collapseDataListView() {
        _collapsedView(mOrientation, false);
        _updateHelpBubbleShow(mOrientation);
    }

    // *********** 屏幕参数变化处理 ***********
    public void onScreenWidthOrHeightChanged(int width, int height) {
        if (mScreenWidth == width && mScreenHeight == height) {
            return;
        }
        //update configuration
        _updateScreenSize();
        refreshAllItems(mVideoListLayoutType);
        setOrientation(mOrientation);
    }

    /**
     * Only honoured in layout type 0. The left-column choice is remembered even in portrait so
     * _updateScreenSize uses it once the device turns to landscape.
     */
    public void switchListLayoutPosition(int listLayoutPosition) {
        if (mVideoListLayoutType != 0) {
            return;
        }
        mIsScreenLeft = listLayoutPosition == List_Vertical_Left;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        if (mListShowMode == listLayoutPosition) {
            return;
        }
        // Recomputes size and limit directly for the new mode before the full refresh, so the
        // recycler and handle use matching values in the same pass.
        mListShowMode = listLayoutPosition;
        if (mOrientation != Configuration.ORIENTATION_PORTRAIT
                && mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode) {
            mDataWindowItemDimension = mDataWindowWidthHorizontal;
            mDataWindowWidthCountMax = DATA_WINDOW_HORIZONTAL_COUNT_MAX;
        } else {
            mDataWindowItemDimension = mDataWindowWidthVertical;
            mDataWindowWidthCountMax = DATA_WINDOW_VERTICAL_COUNT_MAX;
        }
        mRecyclerView.setFloatDataWindowSize(mDataWindowItemDimension, _getCurrentDataItemHeight());
        mRecyclerView.setDataWindowWidthCountMax(mDataWindowWidthCountMax);
        refreshAllItems(mVideoListLayoutType);
        // setOrientation runs _updateScreenSize again, which re-derives mListShowMode from
        // mIsScreenLeft and the orientation.
        setOrientation(mOrientation);
    }

    /**
     * Puts the recycler's main item into the main area, using addMainView for layout type 0 and
     * the non-floating path otherwise; with no main item it falls back to the empty slogan.
     */
    private void _refreshMainDataWindow() {
        MtgUIDataInfo mainUIDataInfo = mRecyclerView.getMainDataInfo();
        if (mainUIDataInfo != null) {
            if (mVideoListLayoutType == 0) {
                addMainView(mRecyclerView.getMainDataInfo());
            } else {
                _updateNonFloatFirstDataWindow(mRecyclerView.getMainDataInfo());
            }
        } else {
            showDefaultMainView();
        }
    }

    private void _updateDataListLayout() {
        // 更新主窗口视频
        _refreshMainDataWindow();
        // 更新底部视频列表
        mRecyclerView.refreshAllData();
    }

    /**
     * Shows item 0 in the main area for layout types other than 0. An empty placeholder only
     * reveals the slogan and leaves the current main content in place; a view already in the main
     * container is left alone so it is not re-added.
     */
    private void _updateNonFloatFirstDataWindow(MtgUIDataInfo uiDataInfo) {
        if (uiDataInfo.isEmptyItem) {
            mflMainNoManSlogan.setVisibility(VISIBLE);
            return;
        }
        if ((ViewGroup) uiDataInfo.dataWindowView.getParent() == mflMainContainer) {
            return;
        }
        // An Android view can have only one parent, so it is detached from the list cell before
        // being moved into the main container.
        if (uiDataInfo.dataWindowView.getParent() != null) {
            ((ViewGroup) uiDataInfo.dataWindowView.getParent()).removeView(uiDataInfo.dataWindowView);
        }
        mflMainContainer.removeAllViews();
        mflMainContainer.addView(uiDataInfo.dataWindowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mflMainNoManSlogan.setVisibility(GONE);
        // Mode 1 is passed when the window sits in the main area, mode 0 when it is placed in the
        // list.
        uiDataInfo.dataWindowView.setWindowMode(uiDataInfo, 1);
    }

    // *********** UI尺寸、位置处理和变化 ***********
    //调整UI布局顺序
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mVideoListLayoutType == 0) {
            _updateScreenSize();
            _updateDataListLayout();
            _updateBottomVideoViewOrientation(mOrientation);
            _updateHelpBubbleShow(mOrientation);
        } else {
            // Other layout types go through setVideoListLayoutType, which only calls back into
            // setOrientation for type 0, so the two methods do not recurse forever.
            setVideoListLayoutType(mVideoListLayoutType);
        }
    }

    /**
     * Applies sizes first so the recycler gets the right count limit, then removes or keeps the
     * handle, refreshes the main window and lets the recycler rebuild for the new type; type 0
     * additionally needs the orientation layout and a full item refresh.
     */
    public void setVideoListLayoutType(int videoListLayoutType) {
        mVideoListLayoutType = videoListLayoutType;
        _updateScreenSize();
        _setHandlerViewVisible();
        _refreshMainDataWindow();
        mRecyclerView.setVideoListLayoutType(mVideoListLayoutType);
        mRecyclerView.refreshAllData();
        if (mVideoListLayoutType == 0) {
            setOrientation(mOrientation);
            refreshAllItems(mVideoListLayoutType);
        }
    }

    /**
     * 数据列表是否滚动中
     */
    public boolean isDataListScrolling() {
        return mRecyclerView.isScrolling();
    }

    /**
     * 增加某项
     *
     * @param position
     * @param addUIDataInfo
     */
    public int addItem(int position, MtgUIDataInfo addUIDataInfo) {
        if (mVideoListLayoutType == 0) {
            if (position == 0) { //增加了主窗口
                //把原先的主窗口数据添加到列表中
                MtgUIDataInfo mainDataInfo = mRecyclerView.getDataInfoByIndex(1);
                if (mainDataInfo != null) {
                    removeMainView(mainDataInfo);
                    mRecyclerView.addItem(0, mainDataInfo, new LinearLayout.LayoutParams(mDataWindowItemDimension,
                            _getCurrentDataItemHeight()));
                }
                // 新的主窗口添加到主容器中
                addMainView(addUIDataInfo);
            } else { //添加的是小窗口
                // A window going into the list is switched to mode 0 before the recycler lays it
                // out.
                addUIDataInfo.dataWindowView.setWindowMode(addUIDataInfo, 0);
                position = mRecyclerView.addItem(position - 1, addUIDataInfo, new LinearLayout.LayoutParams(mDataWindowItemDimension,
                        _getCurrentDataItemHeight()));
            }
        } else {
            if (position == 0) {
                _updateNonFloatFirstDataWindow(addUIDataInfo);
            }
            position = mRecyclerView.addItem(position, addUIDataInfo, new LinearLayout.LayoutParams(mDataWindowItemDimension,
                    _getCurrentDataItemHeight()));
        }
        // 更新Handler位置
        _setHandlerViewVisible();
        _updateHandlerPostion(mOrientation);

        // The bubble is only repositioned when no slide is running; mid-animation views have not
        // reached their final place.
        if (mValueAnimator == null || !mValueAnimator.isRunning()) {
            _updateHelpBubbleShow(mOrientation);
        }
        return position;
    }

    /**
     * 移除某项
     *
     * @param position
     * @param removeUIDataInfo
     */
    public int removeItem(int position, MtgUIDataInfo removeUIDataInfo) {
        if (mVideoListLayoutType == 0) {
            if (position == 0) { //移除的是主窗口
                //把原先的主窗口数据移除到列表中
                removeMainView(removeUIDataInfo);
                //把列表中的第一个添加到主窗口中
                if (mRecyclerView.getDataSourceList().size() > 0) {
                    mRecyclerView.removeItem(position);
                    addMainView(mRecyclerView.getDataInfoByIndex(0));
                }
            } else { //移除的是小窗口
                mRecyclerView.removeItem(position - 1);
            }
        } else {
            if (position == 0) {
                // For non-floating types the main area is refreshed from the recycler's main item
                // before the list entry is removed.
                _updateNonFloatFirstDataWindow(mRecyclerView.getMainDataInfo());
            }
            mRecyclerView.removeItem(position);
        }
        // 更新Handler位置
        _setHandlerViewVisible();
        _updateHandlerPostion(mOrientation);
        _updateHelpBubbleShow(mOrientation);

        return position;
    }

    /**
     * 更新某项
     *
     * @param position
     * @param uiDataInfo
     * @return 更新成功返回true, 失败返回false
     */
    public boolean updateItemData(int position, MtgUIDataInfo uiDataInfo) {
        if (uiDataInfo == null) {
            return false;
        }
        if (position == 0) { //更新的是主窗口
            if (mVideoListLayoutType == 0) {
                addMainView(uiDataInfo);
                return true;
            } else {
                _updateNonFloatFirstDataWindow(uiDataInfo);
                return mRecyclerView.updateItemData(0, uiDataInfo,
                        new LinearLayout.LayoutParams(mDataWindowItemDimension, _getCurrentDataItemHeight()));
            }
        } else {
            // The window view may be null here, so mode is only set when one exists; the recycler
            // still gets the update.
            if (uiDataInfo.dataWindowView != null) {
                uiDataInfo.dataWindowView.setWindowMode(uiDataInfo, 0);
            }
            return mRecyclerView.updateItemData(mVideoListLayoutType == 0 ? position - 1 : position, uiDataInfo,
                    new LinearLayout.LayoutParams(mDataWindowItemDimension, _getCurrentDataItemHeight()));
        }
    }

    public int getFirstVisible() {
        return mRecyclerView.getFirstVisibleItemPosition();
    }

    @SuppressWarnings("ConstantConditions")
    public void addMainView(MtgUIDataInfo addUIDataInfo) {
        if ((ViewGroup) addUIDataInfo.dataWindowView.getParent() == mflMainContainer) {
            return;
        }
        if (addUIDataInfo.isScreenShare()) {
            LocalTRCLOG.debug("[screens]addMainView" + addUIDataInfo.userInfo.uid);
        }
        mflMainNoManSlogan.setVisibility(GONE);
        mflMainContainer.removeAllViews();
        addUIDataInfo.dataWindowView.addMainView(mflMainContainer, addUIDataInfo);
        // The main container is reset to fill the parent each time a window is placed.
        mflMainContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMainDataType = addUIDataInfo.dataType;
        setWaterMarkVisibility();
    }

    private void showDefaultMainView() {
        mflMainNoManSlogan.setVisibility(VISIBLE);
        if (mflMainContainer != null) {
            mflMainContainer.removeAllViews();
        }
    }

    /**
     * Puts the window back into list mode 0 and clears the main area to the slogan; the window is
     * not re-added anywhere here.
     */
    public void removeMainView(MtgUIDataInfo deleteUIDataInfo) {
        if (deleteUIDataInfo.isScreenShare()) {
            LocalTRCLOG.debug("[screens]removeMainView" + deleteUIDataInfo.userInfo.uid);
        }
        deleteUIDataInfo.dataWindowView.setWindowMode(deleteUIDataInfo, 0);
        showDefaultMainView();
    }

    /**
     * 刷新所有item
     *
     * @param videoListLayoutType
     */
    public void refreshAllItems(int videoListLayoutType) {
        _updateDataListLayout();
        _setHandlerViewVisible();
        _updateHandlerPostion(mOrientation);
        _updateHelpBubbleShow(mOrientation);
    }

    /**
     * Audio level only reaches the main item's window; nothing happens when there is no main item.
     */
    public void setAudioPower(int audioPower) {
        if (mRecyclerView.getMainDataInfo() != null) {
            mRecyclerView.getMainDataInfo().dataWindowView.setAudioPower(audioPower);
        }
    }

    // 设置UI布局变化监听
    public void setLayoutChangeListener(IMtgVideoModuleKit.IMtgUILayoutChangeListener changeListener) {
        mOnLayoutChangeListener = changeListener;
    }

    // 过程动画效果 （收起取消视图）
    public void setDataListViewForceCollapse(boolean isCollapse) {
        mSettingViewVisible = !isCollapse;
        if (isCollapse) {
            if (mIsListVisibleBeforSetViewShow) {
                _expandedView(mOrientation, true);
            }
        } else {
            mIsListVisibleBeforSetViewShow = mivHandleView.isHandleIn();
            _collapsedView(mOrientation, true);
        }
    }

    public boolean getDataListViewExpand() {
        return mivHandleView.isHandleIn();
    }

    // *********** 内部处理Ｕi视窗口 ***********

    /**
     * 更新Handler的显示
     */
    private void _setHandlerViewVisible() {
        if (mVideoListLayoutType != 0) {
            removeView(mivHandleView);
            return;
        }

        if (mRecyclerView.getSmallItemListCount() > 0) {
            if (mivHandleView.getVisibility() == GONE) {
                // A list the user collapsed stays collapsed when the handle reappears; otherwise
                // it is expanded without animation unless the settings view holds it shut.
                if (mbActivCollapsed) {
                    Log.e("", "_setHandlerViewVisible, collpased");
                } else if (!mSettingViewVisible) {
                    //说明列表之前收起，并且不是取消视图那种情况
                    mRecyclerView.scrollToFirstPosition();
                    _expandedView(mOrientation, false);
                }
                if (!mIsPureAudioMode && !mbScreenShareModeViewShowed)
                    mivHandleView.setVisibility(VISIBLE);
            } else {
                // Full means the list is expanded and holds at least the count limit, for example
                // 4 small items with a limit of 3.
                _notifyMtgListViewFullShow(mivHandleView.isHandleIn()
                        && mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax);
                if (mSettingViewVisible) {
                    _collapsedView(mOrientation, true);
                }
            }
        } else {
            // With no small items left, a visible handle is reset to collapsed, the list is
            // collapsed with animation and the handle is hidden.
            if (mivHandleView.getVisibility() == VISIBLE) {
                mivHandleView.collapsed();
                _collapsedView(mOrientation, true);
                mivHandleView.setVisibility(GONE);
            } else {
                _notifyMtgListViewFullShow(false);
            }
        }
    }

    /**
     * Tells the layout listener whether the list fills its row or column, passing the item size
     * along.
     */
    private void _notifyMtgListViewFullShow(boolean fullShow) {
        if (mOnLayoutChangeListener != null) {
            mOnLayoutChangeListener.onMtgListViewFullShow(fullShow, mDataWindowItemDimension);
        }
    }

    /**
     * 根据滚动和分辨率设置Handler位置
     *
     * @param orientation
     */
    private void _updateHandlerPostion(int orientation) {
        boolean isHorizontal = mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode;
        mivHandleView.updateHandlerPosition(isHorizontal, mDataWindowWidthCountMax, orientation,
                _getCurrentDataItemHeight(), mRecyclerView.getId(), mRecyclerView.getSmallItemListCount());
    }

    /**
     * 展开
     *
     * @param orientation
     */
    private void _expandedView(int orientation, boolean needAnimation) {
        if (mVideoListLayoutType == 0 && !mivHandleView.isHandleIn()) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT &&
                    mListShowMode != List_Horizontal_Left_On_Land_Scape_Mode) {
                _expandedViewHorizontal(needAnimation ? VIDEO_VIEW_IN_OUT_TIME : 0);
            } else {
                _expandedViewVertical(needAnimation ? VIDEO_VIEW_IN_OUT_TIME : 0);
            }
        } else {
            Log.e("", "has _expandedView");
        }

    }

    /**
     * 收起
     *
     * @param orientation
     */
    private void _collapsedView(int orientation, boolean needAnimation) {
        if (mVideoListLayoutType == 0 && mivHandleView.isHandleIn()) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT &&
                    mListShowMode != List_Horizontal_Left_On_Land_Scape_Mode) {
                _collapsedViewHorizontal(needAnimation ? VIDEO_VIEW_IN_OUT_TIME : 0);
            } else {
                _collapsedViewVertical(needAnimation ? VIDEO_VIEW_IN_OUT_TIME : 0);
            }
        } else {
            Log.e("", "has _collapsedView");
        }
    }

    /**
     * Portrait layout: the list is a row anchored bottom-left, 15dp above the bottom edge, with a
     * collapsed list given zero size.
     */
    private void _updateContainerViewPortrait() {

        // add mTvHandleView
        RelativeLayout.LayoutParams viewLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mDataWindowItemDimension);
        if (mbActivCollapsed) {
            viewLayoutParams.width = 0;
            viewLayoutParams.height = 0;
        }
        viewLayoutParams.addRule(ALIGN_PARENT_LEFT);
        viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        viewLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_15));
        addView(mRecyclerView, viewLayoutParams);
        mRecyclerView.setOrientation(2);

        // An expanded handle is tied to the list's top and bottom; with a full row it overlaps the
        // row's right edge, otherwise it sits just right of the last item. A collapsed handle sits
        // alone at the bottom-left.
        viewLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mDataWindowItemDimension);
        if (mbActivCollapsed) {
            viewLayoutParams.addRule(ALIGN_PARENT_LEFT);
            viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            viewLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_15));
        } else {
            viewLayoutParams.addRule(ALIGN_TOP, mRecyclerView.getId());
            viewLayoutParams.addRule(ALIGN_BOTTOM, mRecyclerView.getId());
            if (mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax) {
                viewLayoutParams.addRule(ALIGN_RIGHT, mRecyclerView.getId());
            } else {
                viewLayoutParams.addRule(RIGHT_OF, mRecyclerView.getId());
            }
        }
        mivHandleView.setPadding((int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_5), 0);
        addView(mivHandleView, viewLayoutParams);
        // Translations left over from a slide are cleared because the new layout params already
        // describe the final position.
        mRecyclerView.setTranslationX(0);
        mRecyclerView.setTranslationY(0);
        mivHandleView.setOrientation(LinearLayout.HORIZONTAL);
        // Runs last because it may expand the list and needs the recycler and handle to be
        // attached.
        _setHandlerViewVisible();
    }

    /**
     * Landscape bottom-row layout: same structure as portrait but with no bottom margin and the
     * reduced item height from _getCurrentDataItemHeight.
     */
    private void _updateContainerViewLandscapeBottomLeft() {
        int dataItemHeight = _getCurrentDataItemHeight();
        // add mTvHandleView
        RelativeLayout.LayoutParams viewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dataItemHeight);
        if (mbActivCollapsed) {
            viewLayoutParams.width = 0;
            viewLayoutParams.height = 0;
        }
        viewLayoutParams.addRule(ALIGN_PARENT_LEFT);
        viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        viewLayoutParams.setMargins(0, 0, 0, 0);
        addView(mRecyclerView, viewLayoutParams);
        mRecyclerView.setOrientation(2);

        viewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dataItemHeight);
        if (mbActivCollapsed) {
            viewLayoutParams.addRule(ALIGN_PARENT_LEFT);
            viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            // In this builder the mode is always the bottom row, so the margin resolves to the
            // dp_0 dimension.
            viewLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode ? R.dimen.dp_0 : R.dimen.dp_15));
        } else {
            viewLayoutParams.addRule(ALIGN_TOP, mRecyclerView.getId());
            viewLayoutParams.addRule(ALIGN_BOTTOM, mRecyclerView.getId());
            if (mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax) {
                viewLayoutParams.addRule(ALIGN_RIGHT, mRecyclerView.getId());
            } else {
                viewLayoutParams.addRule(RIGHT_OF, mRecyclerView.getId());
            }
        }
        mivHandleView.setPadding((int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_5), 0);
        addView(mivHandleView, viewLayoutParams);
        mRecyclerView.setTranslationX(0);
        mRecyclerView.setTranslationY(0);
        mivHandleView.setOrientation(LinearLayout.HORIZONTAL);
        _setHandlerViewVisible();
    }

    /**
     * Landscape right column: the list is anchored bottom-right, 15dp from the right edge, and the
     * handle sits above it or over its top when the column is full.
     */
    private void _updateContainerViewLandscapeBottomRight() {

        // add mTvHandleView
        RelativeLayout.LayoutParams viewLayoutParams = new LayoutParams(mDataWindowItemDimension, LayoutParams.WRAP_CONTENT);
        viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        viewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        if (mbActivCollapsed) {
            viewLayoutParams.width = 0;
            viewLayoutParams.height = 0;
        }
        viewLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dp_15), 0);
        addView(mRecyclerView, viewLayoutParams);
        mRecyclerView.setOrientation(LinearLayout.VERTICAL);

        viewLayoutParams = new LayoutParams(mDataWindowItemDimension, LayoutParams.WRAP_CONTENT);
        if (mbActivCollapsed) {
            viewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            viewLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dp_15), 0);
        } else {
            viewLayoutParams.addRule(ALIGN_RIGHT, mRecyclerView.getId());
            viewLayoutParams.addRule(ALIGN_LEFT, mRecyclerView.getId());
            if (mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax) {
                viewLayoutParams.addRule(ALIGN_TOP, mRecyclerView.getId());
            } else {
                viewLayoutParams.addRule(ABOVE, mRecyclerView.getId());
            }
        }
        // Padding moves to top and bottom because the handle now lines up with a vertical list.
        mivHandleView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_5));
        addView(mivHandleView, viewLayoutParams);
        mRecyclerView.setTranslationX(0);
        mRecyclerView.setTranslationY(0);
        mivHandleView.setOrientation(LinearLayout.VERTICAL);
        _setHandlerViewVisible();
    }

    /**
     * Landscape left column: the list is anchored bottom-left with no margins, and the handle sits
     * above it or over its top when the column is full.
     */
    private void _updateContainerViewListVerticalLeft() {

        // add mTvHandleView
        RelativeLayout.LayoutParams viewLayoutParams = new LayoutParams(mDataWindowItemDimension, LayoutParams.WRAP_CONTENT);
        viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        viewLayoutParams.addRule(ALIGN_PARENT_LEFT);
        if (mbActivCollapsed) {
            viewLayoutParams.width = 0;
            viewLayoutParams.height = 0;
        }
        viewLayoutParams.setMargins(0, 0, 0, 0);
        addView(mRecyclerView, viewLayoutParams);
        mRecyclerView.setOrientation(LinearLayout.VERTICAL);

        viewLayoutParams = new LayoutParams(mDataWindowItemDimension, LayoutParams.WRAP_CONTENT);
        if (mbActivCollapsed) {
            viewLayoutParams.addRule(ALIGN_PARENT_LEFT);
            viewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            viewLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            viewLayoutParams.addRule(ALIGN_RIGHT, mRecyclerView.getId());
            viewLayoutParams.addRule(ALIGN_LEFT, mRecyclerView.getId());

            if (mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax) {
                viewLayoutParams.addRule(ALIGN_TOP, mRecyclerView.getId());
            } else {
                viewLayoutParams.addRule(ABOVE, mRecyclerView.getId());
            }
        }
        mivHandleView.setPadding(0, (int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_5));
        addView(mivHandleView, viewLayoutParams);
        mRecyclerView.setTranslationX(0);
        mRecyclerView.setTranslationY(0);
        mivHandleView.setOrientation(LinearLayout.VERTICAL);
        _setHandlerViewVisible();
    }

    /**
     * Rebuilds the recycler and handle from scratch for the current orientation and mode. A
     * running slide is cancelled first so its update listener does not move views while they are
     * being replaced, and the handle is set to match mbActivCollapsed.
     */
    private void _updateBottomVideoViewOrientation(int orientation) {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (mbActivCollapsed) {
            mivHandleView.collapsed();
        } else {
            mivHandleView.expanded();
        }
        mivHandleView.setEnabled(true);
        mivHandleView.setTranslationX(0);
        mivHandleView.setTranslationY(0);
        mRecyclerView.scrollToFirstPosition();
        // Both views are removed before re-adding because addView throws if a child already has a
        // parent.
        removeView(mRecyclerView);
        removeView(mivHandleView);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            _updateContainerViewPortrait();
        } else if (mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode) {
            _updateContainerViewLandscapeBottomLeft();
        } else if (mListShowMode == List_Vertical_Right) {
            _updateContainerViewLandscapeBottomRight();
        } else if (mListShowMode == List_Vertical_Left) {
            _updateContainerViewListVerticalLeft();
        }

    }

    /**
     * Slides the row in along X from its measured width to 0. With mainRight 0, a 600px-wide list
     * goes from -600 to 0 over inTime, and the handle moves with it since every value is at most
     * 0.
     */
    private void _expandedViewVertical(int inTime) {
        int mainRight = 0;
        int dataItemHeight = _getCurrentDataItemHeight();

        // mRecyclerView
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = dataItemHeight;
        mRecyclerView.setVisibility(VISIBLE);
        mRecyclerView.setLayoutParams(layoutParams);
        mHelpBubble.setHelpBubbleShowVisibility(true);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dataItemHeight);
        layoutParams.addRule(ALIGN_TOP, mRecyclerView.getId());
        layoutParams.addRule(ALIGN_BOTTOM, mRecyclerView.getId());

        if (mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax) {
            layoutParams.addRule(ALIGN_RIGHT, mRecyclerView.getId());
        } else {
            layoutParams.addRule(RIGHT_OF, mRecyclerView.getId());
        }
        mivHandleView.setLayoutParams(layoutParams);

        int width = mRecyclerView.getMeasuredWidth();
        // The handle stays disabled until the last frame, so taps during the slide are ignored.
        mivHandleView.setEnabled(false);
        mValueAnimator = ValueAnimator.ofInt(-(width - mainRight), 0 - mainRight);
        mValueAnimator.setDuration(inTime);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mRecyclerView.setTranslationX(value);
                if (value <= mainRight) {
                    mivHandleView.setTranslationX(value);
                }
                // Only the exact end value completes the expand; that is when the collapsed flag
                // clears and the handle is re-enabled.
                if (value == 0 - mainRight) {
                    // 打开收起按钮
                    mbActivCollapsed = false;
                    mivHandleView.expanded();
                    mivHandleView.setEnabled(true);
                    _updateHelpBubbleShow(mOrientation);
                }
            }
        });
        mValueAnimator.start();
        // A row reports not full at the start of an expand, whatever its count.
        _notifyMtgListViewFullShow(false);
    }

    /**
     * Slides the row out along X from 0 to minus its measured width. On the last frame the list is
     * shrunk to zero and hidden, the handle is moved to the bottom-left corner, and the collapse
     * listener is told.
     */
    private void _collapsedViewVertical(int outTime) {
        mHelpBubble.setHelpBubbleShowVisibility(false);
        mivHandleView.setEnabled(false);
        int mainRight = 0;
        int width = mRecyclerView.getMeasuredWidth();
        int scrollviewWidth = mRecyclerView.getMeasuredWidth();
        mValueAnimator = ValueAnimator.ofInt(0 - mainRight, -(scrollviewWidth - mainRight));
        mValueAnimator.setDuration(outTime);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mRecyclerView.setTranslationX(value);
                // Values run from 0 down to minus the width, so this check always passes and the
                // handle moves with the list.
                if (value <= width) {
                    mivHandleView.setTranslationX(value);
                }
                if (value == 0 - scrollviewWidth) {
                    mbActivCollapsed = true;
                    mivHandleView.collapsed();
                    mivHandleView.setEnabled(true);
                    _updateHelpBubbleShow(mOrientation);

                    // Zero size plus GONE takes the list out of layout; the expand methods restore
                    // both.
                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    mRecyclerView.setLayoutParams(layoutParams);
                    mRecyclerView.setVisibility(GONE);

                    RelativeLayout.LayoutParams mivHandleViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, _getCurrentDataItemHeight());
                    mivHandleViewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
                    mivHandleViewLayoutParams.addRule(ALIGN_PARENT_LEFT);
                    mivHandleViewLayoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(mListShowMode == List_Horizontal_Left_On_Land_Scape_Mode ? R.dimen.dp_0 : R.dimen.dp_15));
                    mivHandleView.setLayoutParams(mivHandleViewLayoutParams);
                    // The handle's new params already place it at the corner, so its slide offset
                    // is cleared.
                    mivHandleView.setTranslationX(0);

                    _notifyMtgListViewFullShow(false);
                    // 折叠完毕
                    if (mDataListCollapsedListener != null) {
                        mDataListCollapsedListener.onDataListCollapsed(true);
                    }
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * Slides a column up along Y from its measured height to 0, re-sizing it to the item width
     * first; the handle is placed above the column, or over its top when full.
     */
    private void _expandedViewHorizontal(int inTime) {
        int mainTop = 0;
        int height = mRecyclerView.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.width = mDataWindowItemDimension;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mRecyclerView.setVisibility(VISIBLE);
        mRecyclerView.setLayoutParams(layoutParams);
        mHelpBubble.setHelpBubbleShowVisibility(true);
        layoutParams = new LayoutParams(mDataWindowItemDimension, LayoutParams.WRAP_CONTENT);
        if (mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax) {
            layoutParams.addRule(ALIGN_TOP, mRecyclerView.getId());
        } else {
            layoutParams.addRule(ABOVE, mRecyclerView.getId());
        }
        layoutParams.addRule(ALIGN_RIGHT, mRecyclerView.getId());
        layoutParams.addRule(ALIGN_LEFT, mRecyclerView.getId());
        mivHandleView.setLayoutParams(layoutParams);
        mivHandleView.setEnabled(false);
        mValueAnimator = ValueAnimator.ofInt(height - mainTop, 0 - mainTop);
        mValueAnimator.setDuration(inTime);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mRecyclerView.setTranslationY(value);
                // A measured height is never negative, so the handle always follows the list.
                if (height >= 0) {
                    mivHandleView.setTranslationY(value);
                }
                if (value == 0 - mainTop) {
                    // 打开收起按钮
                    mbActivCollapsed = false;
                    mivHandleView.expanded();
                    mivHandleView.setEnabled(true);
                    _updateHelpBubbleShow(mOrientation);
                }
            }
        });
        mValueAnimator.start();
        // Unlike the row expand, a column reports whether it is full as soon as the slide starts.
        _notifyMtgListViewFullShow(mRecyclerView.getSmallItemListCount() >= mDataWindowWidthCountMax);
    }

    /**
     * Slides a column down along Y from 0 to its measured height. On the last frame the list is
     * hidden at zero size and the handle is re-anchored to the bottom, on the left for
     * List_Vertical_Left and otherwise on the right with a 15dp margin.
     */
    private void _collapsedViewHorizontal(int outTime) {
        mHelpBubble.setHelpBubbleShowVisibility(false);
        mivHandleView.setEnabled(false);
        int height = mRecyclerView.getMeasuredHeight();
        int scrollviewHeight = mRecyclerView.getMeasuredHeight();
        mValueAnimator = ValueAnimator.ofInt(0, scrollviewHeight);
        mValueAnimator.setDuration(outTime);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mRecyclerView.setTranslationY(value);
                // Values never exceed the measured height, so the handle always follows.
                if (value <= height) {
                    mivHandleView.setTranslationY(value);
                }
                if (value == scrollviewHeight) {
                    mbActivCollapsed = true;
                    mivHandleView.collapsed();
                    mivHandleView.setEnabled(true);
                    _updateHelpBubbleShow(mOrientation);

                    ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    mRecyclerView.setLayoutParams(layoutParams);
                    mRecyclerView.setVisibility(GONE);

                    RelativeLayout.LayoutParams mivHandleViewLayoutParams = new LayoutParams(mDataWindowItemDimension, LayoutParams.WRAP_CONTENT);
                    mivHandleViewLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
                    if (mListShowMode == List_Vertical_Left) {
                        mivHandleViewLayoutParams.addRule(ALIGN_PARENT_LEFT);
                        mivHandleViewLayoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        mivHandleViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
                        mivHandleViewLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dp_15), 0);
                    }
                    mivHandleView.setLayoutParams(mivHandleViewLayoutParams);
                    mivHandleView.setTranslationY(0);

                    _notifyMtgListViewFullShow(false);

                    // 折叠完毕
                    if (mDataListCollapsedListener != null) {
                        mDataListCollapsedListener.onDataListCollapsed(true);
                    }
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * Passes the bubble the state it needs to decide whether and where to show: count limit, list
     * mode, expanded state, orientation, item size, recycler id and item count.
     */
    private void _updateHelpBubbleShow(int orientation) {
        mHelpBubble.updateHelpBubbleShow(this, mDataWindowWidthCountMax, mListShowMode, mivHandleView.isHandleIn(), orientation,
                mDataWindowItemDimension, mRecyclerView.getId(), mRecyclerView.getSmallItemListCount());
    }

    /**
     * Item height: when the limit is 5 it is 0.6 times the item dimension, truncated, for example
     * 468 gives 280; for any other limit the item is square.
     */
    private int _getCurrentDataItemHeight() {
        if (mDataWindowWidthCountMax == DATA_WINDOW_HORIZONTAL_COUNT_MAX) {
            return (int) (DATA_HORIZONTAL_ITEM_RATE * mDataWindowItemDimension);
        } else {
            return mDataWindowItemDimension;
        }
    }

    // *********** 开放的一些参数供调用方使用 ***********

    /**
     * 获取列表当前大小下的最大展示路数
     *
     * @return 返回最大展示路数
     */
    public int getDataWindowWidthCountMax() {
        return mDataWindowWidthCountMax;
    }

    public void setDataListCollapsedListener(onDataListCollapsedListener dataListCollapsedListener) {
        this.mDataListCollapsedListener = dataListCollapsedListener;
    }

    /**
     * Hides the pure-audio panel, shows the handle again unless screen share or an empty list
     * keeps it hidden, then applies the promotion request that was held back while the panel was
     * up; with none pending the promotion is dismissed.
     */
    public void dismissPureAudioModeView() {
        if (!mbPureAudioModeViewShowed) {
            return;
        }
        mbPureAudioModeViewShowed = false;
        mflMainPureAudio.setVisibility(GONE);
        setHandleViewInvisibilityPureAudioMode(false, mbScreenShareModeViewShowed);
        showScreenShareGestureView(mShowPromotionExitPureAudio);
    }

    /**
     * Ignored while the screen-share panel is up or this panel is already shown; otherwise it
     * shows the panel and hides the handle.
     */
    public void showPureAudioModeView(boolean showScreenShareGesture) {
        if (mbScreenShareModeViewShowed) return;
        if (mbPureAudioModeViewShowed) return;
        mbPureAudioModeViewShowed = true;
        mflMainPureAudio.setVisibility(VISIBLE);
        setHandleViewInvisibilityPureAudioMode(true, mbScreenShareModeViewShowed);
    }

    /**
     * Hides the screen-share panel and recomputes handle visibility with the current pure-audio
     * flag.
     */
    public void dismissScreenShareModeView() {
        if (!mbScreenShareModeViewShowed) {
            return;
        }
        mbScreenShareModeViewShowed = false;
        mflMainStopScreenShare.setVisibility(GONE);
        setHandleViewInvisibilityPureAudioMode(mIsPureAudioMode, false);
    }

    /**
     * Collapses the list without animation before showing the panel, and the handle is then
     * hidden.
     */
    public void showScreenShareModeView() {
        if (mbScreenShareModeViewShowed) return;
        collapseDataListView();
        mbScreenShareModeViewShowed = true;
        mflMainStopScreenShare.setVisibility(VISIBLE);
        setHandleViewInvisibilityPureAudioMode(mIsPureAudioMode, true);
    }

    /**
     * A show request made while the pure-audio panel is up is only recorded and is replayed by
     * dismissPureAudioModeView; every other call clears that pending flag.
     */
    public void showScreenShareGestureView(boolean showScreenShareGesture) {
        if (showScreenShareGesture) {
            if (mbPureAudioModeViewShowed) {
                mShowPromotionExitPureAudio = true;
                return;
            }
            mMtgUIPromotionView.show();
        } else {
            mMtgUIPromotionView.dismiss();
        }
        mShowPromotionExitPureAudio = false;
    }


    /**
     * Also the only place mIsPureAudioMode is written. The handle is hidden and disabled when
     * either mode is active or the list has no small items.
     */
    private void setHandleViewInvisibilityPureAudioMode(boolean isPureAudioMode, boolean screenShareShow) {
        mIsPureAudioMode = isPureAudioMode;
        if (isPureAudioMode || screenShareShow || mRecyclerView.getSmallItemListCount() <= 0) {
            mivHandleView.setEnabled(false);
            mivHandleView.setVisibility(GONE);
        } else {
            mivHandleView.setEnabled(true);
            mivHandleView.setVisibility(VISIBLE);
        }

    }

    public void setPureAudioCallBack(PureAudioModeChangeCallBack callBack) {
        mPureAudioCallBack = callBack;
    }

    public void setScreenShareCallBack(ScreenShareModeChangeCallBack callBack) {
        mScreenShareCallBack = callBack;
    }

    /**
     * Rebuilds the watermark text with the new name; the current visibility is kept.
     */
    public void updateDisplayName(String displayName) {
        if (mflMainWaterMark != null) {
            mflMainWaterMark.removeAllViews();
            addWaterMark(mContext, displayName);
        }
    }

    /**
     * Stores the screen-share mute flag and re-evaluates the watermark, which hides for main type
     * 1 while muted.
     */
    public void updateScreenShareMute(int userID, boolean mute) {
        this.mASMute = mute;
        setWaterMarkVisibility();
    }

    /**
     * Rebuilds the watermark from the user's own display name, falling back to the token's display
     * name when that is empty.
     */
    public void onJoinMeetingSuccess() {
        if (mflMainWaterMark != null) {
            mflMainWaterMark.removeAllViews();
            String receivedDisplayName = MtgEngineMgr.getInstance().selfUserInfo().displayName;
            String displayName = TextUtils.isEmpty(receivedDisplayName) ?
                    MtgEngineMgr.getInstance().getMtgToken().getDisplayName() : receivedDisplayName;
            addWaterMark(mContext, displayName);
        }
    }

    /**
     * Called from the last frame of both collapse animations, and only with true.
     */
    public interface onDataListCollapsedListener {
        void onDataListCollapsed(boolean collapsed);
    }

    /**
     * Fired by the pure-audio panel's exit button.
     */
    public interface PureAudioModeChangeCallBack {
        void buttonClickToExitPureAudioMode();
    }
    /**
     * Fired by the screen-share panel's exit button just before the panel hides itself.
     */
    public interface ScreenShareModeChangeCallBack {
        void buttonClickToExitScreenShareMode();
    }

}
