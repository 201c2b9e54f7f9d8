/*
 * Shows a list of MtgUIDataInfo items through an MtgAdapter and switches between a vertical linear
 * layout manager (type 0) and a grid layout manager (any other type). A call to
 * setVideoListLayoutType runs the change in order: it gives the type to the adapter, caches that
 * type's show count, repositions the view through new layout params, swaps the layout manager, and
 * then sets the grid span count. A scroll listener keeps the scrolling and user-drag flags. When
 * scrolling stops, it recomputes the cached first and last visible positions and smooth-scrolls so
 * the edge item comes into view. Both nested layout managers catch IndexOutOfBoundsException
 * during layout and log it instead of throwing.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.List;

import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.utils.LocalTRCLOG;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;

/**
 * @CLASS: MtgRecyclerView
 * @BRIEF: MTG View.
 */
public class MtgRecyclerView extends RecyclerView {
    private static final String TAG = "MtgRecyclerView";
    /**
     * Used as the item view cache size, so up to this many off-screen item views are kept without
     * being rebound.
     */
    public static final int LIST_ITEM_COUNT = 64;
    private MtgAdapter mAdapter;
    private Context mContext;
    /**
     * Cached visible range, refreshed by updateListVisibleView. Both fields are -1 when the list
     * holds at most one item. In grid types they come from the show count, not from the layout.
     */
    private int mFirstVisibleItemPosition;
    private int mLastVisibleItemPosition;
    /**
     * Created in initialize. The grid manager below is created lazily, on the first switch to a
     * non-zero type.
     */
    private ScrollSpeedLinearLayoutManger mLayoutManger;
    private MyGridLayoutManager mGridLayoutManager;
    /**
     * Show count the adapter reports for the current type. It caps the grid-type visible range,
     * and clear resets it to 0.
     */
    private int mCurLayoutShowCount;
    /**
     * Set by the first onScrolled callback, so that first scroll refreshes the range and snaps
     * only once.
     */
    private boolean mIsDataLoadedFirstTime = false;
    private boolean mIsScrolling = false;
    /**
     * Set on the first drag and never cleared in this class. After that, addItem at position 0 no
     * longer jumps to the top.
     */
    private boolean mIsUserDragged = false;
    /**
     * Private and never changed here, so getSmallItemListCount always subtracts one for index 0.
     */
    private boolean mIsMobile = true;
    /**
     * Largest number of items counted as visible in the linear layout before one end of the range
     * is trimmed.
     */
    private int mDataWindowWidthCountMax = 5;
    /**
     * 0 selects the linear manager and real visible-range tracking. Every other value selects the
     * grid manager.
     */
    private int mVideoListLayoutType = 0;

    /**
     * @FUN: MtgRecyclerView.
     */
    public MtgRecyclerView(Context context) {
        super(context);
        // mContext must be set before initialize, because initialize builds the layout manager and
        // adapter from it.
        mContext = context;
        initialize ();
    }

    /**
     * @FUN: MtgRecyclerView.
     */
    public MtgRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize ();
    }

    /**
     * @FUN: MtgRecyclerView.
     */
    public MtgRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initialize ();
    }

    /**
     * In the grid layouts the list spans the screen, over the main window: a touch that none of its
     * windows takes goes on to the main window and the meeting beneath, as the main window passes
     * its touches on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN is declined. Under normal Android dispatch, a view that declines the
        // down is not sent the rest of that gesture, so in grid types the list cannot be dragged.
        if (mVideoListLayoutType != 0 && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    /**
     * @FUN: setVideoListLayoutType.
     */
    public void setVideoListLayoutType(int videoListLayoutType) {
        // The adapter gets the type first, so the show count it returns next matches the new type.
        mVideoListLayoutType = videoListLayoutType;
        mAdapter.setVideoListLayoutType(mVideoListLayoutType);
        mCurLayoutShowCount = mAdapter.getCurVideoLayoutShowCount(videoListLayoutType);
        _updatePosition();
        // Must run before _updateVideoLayout, which calls mGridLayoutManager without a null check.
        // On the first non-zero type that manager only exists once _updateLayoutManager has
        // created it.
        _updateLayoutManager();
        _updateVideoLayout();
    }

    /**
     * @FUN: getCurVideoLayoutShowCount.
     */
    public int getCurVideoLayoutShowCount(int videoListLayoutType) {
        return mAdapter.getCurVideoLayoutShowCount(videoListLayoutType);
    }

    /**
     * @FUN: setFloatDataWindowSize.
     */
    public void setFloatDataWindowSize(int width, int height) {
        mAdapter.setFloatDataWindowSize(width, height);
    }

    /**
     * @FUN: setDataWindowWidthCountMax.
     */
    public void setDataWindowWidthCountMax(int countMax) {
        mDataWindowWidthCountMax = countMax;
    }

    /**
     * @FUN: isScrolling.
     */
    public boolean isScrolling() {
        return mIsScrolling;
    }

    /**
     * @FUN: getFirstVisibleItemPosition.
     */
    public int getFirstVisibleItemPosition() {
        // Recomputes the range with forceVisible false, so reading it never starts a scroll.
        updateListVisibleView(this, false);
        return mFirstVisibleItemPosition;
    }

    /**
     * @FUN: getLastVisibleItemPosition.
     */
    public int getLastVisibleItemPosition() {
        updateListVisibleView(this, false);
        return mLastVisibleItemPosition;
    }

    /**
     * @FUN: setDataSourceList.
     */
    public void setDataSourceList(List<MtgUIDataInfo> list) {
        mAdapter.setDataList(list);
    }

    /**
     * @FUN: getDataSourceList.
     */
    public List<MtgUIDataInfo> getDataSourceList() {
        return mAdapter.getDataList();
    }

    /**
     * @FUN: refreshAllData.
     */
    public void refreshAllData() {
        mAdapter.refreshAllData();
        // Refreshes the cached range after the adapter reloads, without scrolling.
        updateListVisibleView(this, false);
    }

    /**
     * @FUN: moveItem.
     */
    public void moveItem(int fromId, int toId) {
        mAdapter.moveItem(fromId, toId);
    }

    /**
     * @FUN: removeItem.
     */
    public void removeItem(int id) {
        mAdapter.removeItem(id);
    }

    /**
     * @FUN: updatePosition.
     */
    private void _updatePosition() {
        // Returns early until the view has layout params and is attached to a parent.
        if (getLayoutParams() == null) {
            return;
        }

        if (getParent() == null) {
            return;
        }

        // Fresh wrap-content params replace whatever params were set before, so any earlier
        // margins or rules are dropped.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (mVideoListLayoutType == 18) {
            int halfScreenHeight = MtgUIScreenUtils.getScreenHeight() / 2;
            // The division order matters. With screen height 1920 and 3 small items: 1920/6=320,
            // 320*3=960, 960/2=480, and the margin is 960-480=480. With 7 items the result is
            // 960-1120=-160, which is clamped to 0 below.
            int margins = halfScreenHeight - (MtgUIScreenUtils.getScreenHeight() / 6 * getSmallNotEmptyItemListCount() / 2);
            margins = (margins < 0) ? 0 : margins;
            param.setMargins(0, margins, 0, 0);
        } else if (mVideoListLayoutType == 4) {
            // Places the list's top at half the screen height.
            param.setMargins(0, MtgUIScreenUtils.getScreenHeight() / 2, 0, 0);
        } else {
            param.setMargins(0, 0, 0, 0);
        }
        setLayoutParams(param);
    }

    /**
     * @FUN: updateVideoLayout.
     */
    private void _updateVideoLayout() {
        // Type 0 uses the linear manager, so there is no span count to set.
        if (mVideoListLayoutType == 0) {
        } else {
            if (mVideoListLayoutType == 18) {
                // Paired with _getCurrentSpanSize. Here every item spans all 6 columns, so each
                // row holds one item.
                mGridLayoutManager.setSpanCount(6);
            } else if (mVideoListLayoutType == 1) {
                mGridLayoutManager.setSpanCount(1);
            } else if (mVideoListLayoutType == 3) {
                mGridLayoutManager.setSpanCount(2);
            } else if (mVideoListLayoutType == 4) {
                mGridLayoutManager.setSpanCount(2);
            } else if (mVideoListLayoutType == 7) {
                mGridLayoutManager.setSpanCount(2);
            } else if (mVideoListLayoutType == 5) {
                mGridLayoutManager.setSpanCount(4);
            } else if (mVideoListLayoutType == 8) {
                mGridLayoutManager.setSpanCount(3);
            } else {
                mGridLayoutManager.setSpanCount(3);
            }

            // Requests a new layout so the changed span count takes effect.
            mGridLayoutManager.requestLayout();
        }
    }

    /**
     * @FUN: getCurrentSpanSize.
     */
    private int _getCurrentSpanSize(int position) {
        // Returns how many columns the item at position takes. A span equal to the type's span
        // count means that item fills a whole row.
        if (mVideoListLayoutType == 18) {
            return 6;
        } else if (mVideoListLayoutType == 1) {
            return 1;
        } else if (mVideoListLayoutType == 3) {
            return 2;
        } else if (mVideoListLayoutType == 4) {
            // Type 4 (span count 2): position 0 fills a row, and later items sit two per row.
            if (position == 0) {
                return 2;
            } else {
                return 1;
            }
        } else if (mVideoListLayoutType == 7) {
            // Type 7 (span count 2): positions 0 and 1 each fill a row, and the rest sit two per
            // row.
            if(position == 0 || position == 1) {
                return 2;
            } else {
                return 1;
            }
        } else if (mVideoListLayoutType == 5) {
            return 4;
        } else if (mVideoListLayoutType == 8) {
            // Type 8 (span count 3): positions 0 to 2 each fill a row, and later items sit three
            // per row. Unlisted types follow the same pattern below.
            if(position == 0 || position == 1 || position == 2) {
                return 3;
            } else {
                return 1;
            }
        } else {
            if(position == 0 || position == 1 || position == 2) {
                return 3;
            } else {
                return 1;
            }
        }
    }

    /**
     * @FUN: addItem.
     * @PARAM: position:position, data:data info param:
     * @RETURN: position.
     */
    public int addItem(int position, MtgUIDataInfo data, LinearLayout.LayoutParams params) {
        mAdapter.addItem(position, data, params);

        // Jumps to the top for an insert at position 0 only while the user has never dragged the
        // list.
        if(position == 0 && !mIsUserDragged) {
            scrollToPosition(0);
        }

        return position;
    }

    /**
     * @FUN: updateItemData.
     * @PARAM: position:position, data:data info param:
     * @RETURN: true/false.
     */
    public boolean updateItemData(int position, MtgUIDataInfo data, LinearLayout.LayoutParams params) {
        return mAdapter.updateItemData(position, data, params);
    }

    /**
     * @FUN: getSmallNotEmptyItemListCount.
     * @RETURN: count.
     */
    public int getSmallNotEmptyItemListCount() {
        List<MtgUIDataInfo> list = mAdapter.getDataList();
        int num = 0;

        // Starts at index 1, skipping index 0, which is the item getMainDataInfo reads. An empty
        // or single-item list gives 0.
        for (int i = 1; i < list.size(); i++) {
            if (!list.get(i).isEmptyItem) {
                num++;
            }
        }
        return num;
    }

    /**
     * @FUN: getSmallItemListCount.
     * @RETURN: count.
     */
    public int getSmallItemListCount() {
        int count = mAdapter.getDataList().size();

        // With mIsMobile true, index 0 is left out of the count. An empty list stays at 0 rather
        // than going negative.
        if (mIsMobile) {
            if (count > 0) {
                --count;
            } else {
                count = 0;
            }
        }
        return count;
    }

    /**
     * @FUN: getMainDataInfo.
     */
    public MtgUIDataInfo getMainDataInfo() {
        return mAdapter.getItemDataAt(0);
    }

    /**
     * @FUN: getDataInfoByIndex.
     * @PARAM: index
     */
    public MtgUIDataInfo getDataInfoByIndex(int index) {
        return mAdapter.getItemDataAt(index);
    }

    /**
     * @FUN: setOrientation.
     * @PARAM: orientation
     */
    public void setOrientation(int orientation) {
        // Any value other than VERTICAL gives horizontal. Only the linear manager is affected, not
        // the grid.
        if(orientation == LinearLayoutManager.VERTICAL) {
            mLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            mLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
    }

    /**
     * @FUN: openDefaultAnimator.
     * @RETURN: void.
     */
    public void openDefaultAnimator() {
        // Durations are in milliseconds. Add and remove take 120, and change and move take 750/3 =
        // 250.
        getItemAnimator().setAddDuration(120);
        getItemAnimator().setChangeDuration(750/3);
        getItemAnimator().setMoveDuration(750/3);
        getItemAnimator().setRemoveDuration(120);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(true);
    }

    /**
     * @FUN: closeDefaultAnimator.
     * @RETURN: void.
     */
    public void closeDefaultAnimator() {
        // Zero durations make item changes happen instantly.
        getItemAnimator().setAddDuration(0);
        getItemAnimator().setChangeDuration(0);
        getItemAnimator().setMoveDuration(0);
        getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * @FUN: initialize.
     * @RETURN: void.
     */
    private void initialize() {
        if (null != mAdapter) {
            mAdapter = null;
        }

        mLayoutManger = new ScrollSpeedLinearLayoutManger (mContext);
        mLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new MtgAdapter (mContext);

        // Animations are turned off before the adapter is attached, so the first data load does
        // not animate.
        closeDefaultAnimator();
        setAdapter (mAdapter);
        setLayoutManager (mLayoutManger);
        setItemViewCacheSize (LIST_ITEM_COUNT);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first scroll event, including one raised by the initial layout, refreshes
                // the range and snaps once.
                if(!mIsDataLoadedFirstTime) {
                    mIsDataLoadedFirstTime = true;
                    updateListVisibleView(recyclerView, true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    // When scrolling stops, the range is recomputed with forceVisible true, which
                    // may start a smooth scroll. That scroll ends back here in idle.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        mIsScrolling = false;
                        updateListVisibleView(recyclerView, true);
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        mIsScrolling = true;
                        // Records that the user has touched the list, which turns off the
                        // auto-scroll in addItem.
                        mIsUserDragged = true;
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        // Settling comes from a fling or a programmatic smooth scroll, so it does
                        // not count as a user drag.
                        mIsScrolling = true;
                    }
                    break;
                }
            }
        });
    }

    /**
     * @FUN: updateLayoutManager.
     * @RETURN: void.
     */
    private void _updateLayoutManager() {
        if(mVideoListLayoutType == 0) {
            if(mLayoutManger == null) {
                mLayoutManger = new ScrollSpeedLinearLayoutManger (mContext);
                mLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
            }
            // Views held by the manager are removed before it is set again, so no views are left
            // from the previous layout.
            mLayoutManger.removeAllViews();
            setLayoutManager (mLayoutManger);
        } else {
            if(mGridLayoutManager == null) {
                // Starts with a span count of 1. _updateVideoLayout sets the real count right
                // after.
                mGridLayoutManager = new MyGridLayoutManager (mContext, 1);
                mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                // The lookup reads mVideoListLayoutType on every call, so a type change applies at
                // the next layout without replacing the lookup.
                mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return _getCurrentSpanSize(position);
                    }
                });
            }
            mGridLayoutManager.removeAllViews();
            setLayoutManager(mGridLayoutManager);
        }
    }

    /**
     * @FUN: updateListVisibleView.
     * @PARAM:  RecyclerView view.
     */
    private void updateListVisibleView(RecyclerView recyclerView, boolean forceVisible) {
        // In grid types the range comes from counts, not from the layout. With show count 5: a
        // size of 8 gives positions 0 to 3, and a size of 4 gives 0 to 2.
        if(mVideoListLayoutType != 0) {
            int size = mAdapter.getDataList().size();
            if(size > 1) {
                mFirstVisibleItemPosition = 0;

                if(size > mCurLayoutShowCount) {
                    mLastVisibleItemPosition = mCurLayoutShowCount - 2;
                } else {
                    mLastVisibleItemPosition = size - 2;
                }
            } else {
                mFirstVisibleItemPosition = -1;
                mLastVisibleItemPosition = -1;
            }
            return;
        }

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int firstPosition = linearManager.findFirstVisibleItemPosition();
            int lastPosition = linearManager.findLastVisibleItemPosition();

            // Trims one item when the range exceeds the max. With max 5 and positions 2 to 8: if
            // item 8 is fully visible the range becomes 3 to 8, otherwise it becomes 2 to 7. Only
            // one item is dropped, however far the range is over.
            if(lastPosition - firstPosition + 1 > mDataWindowWidthCountMax) {
                if(linearManager.findLastCompletelyVisibleItemPosition() == lastPosition) {
                    firstPosition += 1;
                } else {
                    lastPosition = lastPosition - 1;
                }
            }

            // With at most one item the cached range is -1, but a forced scroll below still uses
            // the computed positions.
            if(mAdapter.getDataList().size() <= 1) {
                mFirstVisibleItemPosition = -1;
                mLastVisibleItemPosition = -1;
            } else {
                mFirstVisibleItemPosition = firstPosition;
                mLastVisibleItemPosition = lastPosition;
            }

            if(forceVisible) {
                scrollItem(firstPosition, lastPosition);
            }
        }
    }

    /**
     * @FUN: scrollItem.
     * @PARAM:  first and last visible index.
     */
    private void scrollItem(int firstIndex, int lastIndex) {
        // Both indexes must lie inside the adapter's range. A range ending at the last item
        // scrolls toward that end, and any other range scrolls toward its first item.
        if(firstIndex >= 0 && lastIndex >= 0 && firstIndex <= mAdapter.getItemCount() - 1 && lastIndex <= mAdapter.getItemCount() - 1) {
            if(lastIndex == mAdapter.getItemCount() - 1) {
                smoothScrollToPosition(lastIndex);
            } else {
                smoothScrollToPosition(firstIndex);
            }
        }
    }

    /**
     * @FUN: scrollToFirstPosition.
     */
    public void scrollToFirstPosition() {
        // Skipped when the adapter is empty, where position 0 does not exist.
        if(mAdapter.getItemCount() > 0) {
            scrollToPosition(0);
        }
    }

    /**
     * @FUN: scrollToSettledPosition.
     * @PARAM: position
     */
    public void scrollToSettledPosition(int position) {
        // Positions outside the adapter's range are ignored.
        if(position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }

        scrollToPosition(position);
    }

    /**
     * @FUN: clear.
     * @PARAM:  void
     */
    public void clear() {
        // Resets the show count before clearing the adapter, so the grid-type range no longer
        // reflects the old layout.
        mCurLayoutShowCount = 0;
        mAdapter.clear();
    }

    /**
     * @CLASS: ScrollSpeedLinearLayoutManger.
     * @BRIEF: adjust linear layout scroll speed.
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        /**
         * This starting value is replaced by setSpeedSlow in the constructor.
         */
        private float MILLISECONDS_PER_INCH = 0.03f;
        private Context mContext;

        /**
         * @FUN: ScrollSpeedLinearLayoutManger.
         */
        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
            mContext = context;
            setSpeedSlow ();
        }

        public void setSpeedSlow() {
            // Later divided by density in calculateSpeedPerPixel, so the result is 0.3 ms per
            // pixel on any screen. For example, density 3 gives 0.9/3 = 0.3, and 1000 px takes
            // about 300 ms. setSpeedFast gives 0.03 ms per pixel.
            MILLISECONDS_PER_INCH = mContext.getResources().getDisplayMetrics().density * 0.3f;
        }

        public void setSpeedFast() {
            MILLISECONDS_PER_INCH = mContext.getResources().getDisplayMetrics().density * 0.03f;
        }

        /**
         * @FUN: onLayoutChildren.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // An IndexOutOfBoundsException during layout is logged and swallowed, which leaves
                // that layout pass unfinished instead of crashing.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                LocalTRCLOG.error("LinearLayoutManager:onLayoutChildren Exception ");
                e.printStackTrace();
            }
        }

        /**
         * @FUN: smoothScrollToPosition.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller (recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Direction comes from this manager, so the scroller follows its orientation.
                    return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Read through MILLISECONDS_PER_INCH at call time, so changing the speed
                    // applies to scrollers made afterward.
                    return MILLISECONDS_PER_INCH / displayMetrics.density;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }

    /**
     * @CLASS: MyGridLayoutManager.
     * @BRIEF: GridLayoutManager.
     */
    public class MyGridLayoutManager extends GridLayoutManager {
        /**
         * @FUN: MyGridLayoutManager.
         */
        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * @FUN: MyGridLayoutManager.
         */
        public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * @FUN: MyGridLayoutManager.
         */
        public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * @FUN: onLayoutChildren.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // Same handling as the linear manager: layout IndexOutOfBoundsException is logged
                // and not rethrown.
                super.onLayoutChildren(recycler, state);
            } catch(IndexOutOfBoundsException e) {
                LocalTRCLOG.error("GridLayoutManager:onLayoutChildren Exception ");
                e.printStackTrace();
            }
        }
    }
}
