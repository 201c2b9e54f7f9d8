/*
 * A RecyclerView adapter that places each MtgUIDataInfo's dataWindowView into a row container and
 * sizes it from the screen size and a numeric layout type. In type 0, the floating list, the first
 * data entry gets no row, so adapter row n shows entry n+1. Every other type shows a row count
 * that _getCurVideoLayoutShowCount derives from the type. The caller owns and changes the shared
 * list, then reports each change through addItem, removeItem, moveItem or updateItemData, which
 * send the matching notify calls. setVideoListLayoutType caches the row count from the list's size
 * at that moment, so the list must be set first.
 */
package tb.mtguiengine.mtgui.module.video.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tb.mtgengine.mtg.util.MtgLocalLog;
import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.module.video.MtgUIDataInfo;
import tb.mtguiengine.mtgui.utils.MtgUIScreenUtils;

public class MtgAdapter extends RecyclerView.Adapter<MtgAdapter.MyViewHolder> {

    private static final String TAG = "MtgAdapter";
    private Context mContext;
    /**
     * Stored by reference in setDataList, so the caller's own edits are what the notify methods
     * report, and clear empties the caller's list as well.
     */
    private List<MtgUIDataInfo> mDataList = new ArrayList<>();
    private int mVideoListLayoutType = 0;
    /**
     * Recomputed only in setVideoListLayoutType and zeroed by clear. In non-zero types it
     * therefore keeps the value from that moment, even if the list grows or shrinks later.
     */
    private int mCurLayoutShowCount;

    /**
     * Read only when binding in type 0 and zero until setFloatDataWindowSize is called, so set the
     * size before rows bind.
     */
    private int mFloatDataWidth;
    private int mFloatDataHeight;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ViewGroup container;

        public MyViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.layout_container);
        }
    }

    public MtgAdapter(Context context) {
        mContext = context;
    }

    public void setDataList(List<MtgUIDataInfo> dataList) {
        mDataList = dataList;
    }

    public List<MtgUIDataInfo> getDataList() {
        return mDataList;
    }

    public void setVideoListLayoutType(int layoutType) {
        mVideoListLayoutType = layoutType;
        // The count comes from the current list; for example, type 0 with 5 entries gives 4, and
        // type 8 gives 6 whatever the list size.
        mCurLayoutShowCount = _getCurVideoLayoutShowCount(mVideoListLayoutType);
    }

    public int getCurVideoLayoutShowCount(int videoListLayoutType){
        return _getCurVideoLayoutShowCount(videoListLayoutType);
    }

    /**
     * Type codes not listed here, such as 2, fall to default and show every entry.
     */
    private int _getCurVideoLayoutShowCount(int videoListLayoutType){
        int layoutShowCount = 0;
        switch (videoListLayoutType) {
            case 0:
                // 浮动列表布局：第一个数据不在列表中显示
                if (!mDataList.isEmpty()) {
                    // On an empty list the count stays 0 instead of becoming -1.
                    layoutShowCount = mDataList.size() - 1;
                }

                break;
            case 1:
                layoutShowCount = 1;
                break;
            case 3:
                layoutShowCount = 2;
                break;
            case 4:
                layoutShowCount = 3;
                break;
            case 5:
                layoutShowCount = 5;
                break;
            case 7:
                layoutShowCount = 4;
                break;
            case 8:
                layoutShowCount = 6;
                break;
            case 18:
                layoutShowCount = 7;
                break;
            default:
                layoutShowCount = mDataList.size();
                break;
         }

         return  layoutShowCount;
    }

    public void refreshAllData() {
        notifyDataSetChanged();
    }

    /**
     * 交换某个子项指定的位置
     * */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }

        if (fromPosition == toPosition) {
            return;
        }

        // Non-float layouts have rows only below mCurLayoutShowCount, so a move with an end
        // outside them cannot be animated. Only the visible end is refreshed; with a count of 4, a
        // move from 1 to 6 rebinds only row 1.
        if (mVideoListLayoutType != 0 &&
                (fromPosition >= mCurLayoutShowCount || toPosition >= mCurLayoutShowCount)) {
            if (fromPosition < mCurLayoutShowCount) {
                notifyItemChanged(fromPosition);
            }

            if (toPosition < mCurLayoutShowCount) {
                notifyItemChanged(toPosition);
            }
        }else {
            // Type 0 always lands here, because every entry after the first has a row.
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * 移除指定的子项
     * */
    public void removeItem(int position) {
        // Range sizes follow getItemCount. With 5 entries and position 1, type 0 refreshes 5-1-1 =
        // 3 rows and other types refresh 4.
        notifyItemRemoved(position);
        if (mVideoListLayoutType == 0) {
            notifyItemRangeChanged(position, mDataList.size() - 1 - position);
        } else {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    /**
     * 增加对应位置的数据
     * */
    public void addItem(int position, MtgUIDataInfo dataInfo, LinearLayout.LayoutParams params) {
        // Position 0 in a non-float layout keeps its view in its current parent. Any other view is
        // detached and given the passed params, so a later bind can add it to a row.
        if (dataInfo.dataWindowView != null && !_isNonFloatMainWindowItem(dataInfo, position)) {
            ViewGroup parentViewGroup = (ViewGroup) dataInfo.dataWindowView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(dataInfo.dataWindowView);
            }

            dataInfo.dataWindowView.setLayoutParams(params);
        }

        notifyItemInserted(position);
        if (mVideoListLayoutType == 0) {
            notifyItemRangeChanged(position, mDataList.size() - 1 - position);
        } else {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public boolean updateItemData(int position, MtgUIDataInfo dataInfo, LinearLayout.LayoutParams params){
        if (position >= 0 && position < mDataList.size()) {
            // Only type 0 detaches the view and resets its params here; other types leave the view
            // as it is until the row rebinds.
            if (mVideoListLayoutType == 0 &&
                    dataInfo.dataWindowView != null &&
                    !_isNonFloatMainWindowItem(dataInfo, position)) {
                ViewGroup parentViewGroup = (ViewGroup) dataInfo.dataWindowView.getParent();
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(dataInfo.dataWindowView);
                }

                dataInfo.dataWindowView.setLayoutParams(params);
            }

            notifyItemChanged(position);
            return true;
        }

        return false;
    }

    public MtgUIDataInfo getItemDataAt(int position){
        MtgUIDataInfo item = null;
        // An out-of-range position returns null instead of throwing.
        if (position >= 0 && position < mDataList.size()) {
            item = mDataList.get(position);
        }

        return item;
    }

    public int getNonEmptyItemCount(){
        int count = 0;
        for (MtgUIDataInfo dataInfo : mDataList) {
            // Used by _updateFirstDataWindowSize to decide whether the first window takes the full
            // width in type 18.
            if (!dataInfo.isEmptyItem) {
                count++;
            }
        }
        return count;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Maps the row to its data index by skipping the first entry in the floating list.
        if (mVideoListLayoutType == 0) {
            position++;
        }
        // Fixed counts such as 6 for type 8 can exceed the list; rows past its end return without
        // binding.
        if (position >= mDataList.size()) {
            return;
        }
        bindItemChildView(holder, position);
    }

    @Override
    public int getItemCount() {
        if (mVideoListLayoutType == 0) {
            return mDataList.size() > 0 ? mDataList.size() - 1 : 0;
        } else {
            return mCurLayoutShowCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type, any recycled holder can serve any row.
        return 1;
    }

    private void bindItemChildView(MyViewHolder holder, int position) {
        MtgUIDataInfo dataInfo = mDataList.get(position);
        // An entry with no view, or one flagged empty, has its row hidden with GONE. The row count
        // stays the same.
        if (dataInfo.dataWindowView != null && !dataInfo.isEmptyItem) {
            holder.container.setVisibility(View.VISIBLE);

            _updateContainerView(holder, dataInfo, position);

            _updateVideoWindowLayout(position, dataInfo, holder);
        } else {
            MtgLocalLog.info("MtgAdapter:bindItemChildView dataWindowView is empty, position = " + position);
            holder.container.setVisibility(View.GONE);
        }
    }

    private void _updateContainerView(MyViewHolder holder, MtgUIDataInfo dataInfo, int position) {
        // Position 0 in non-float layouts is not hosted in a row; its row is hidden, but
        // _updateVideoWindowLayout still sets the view's size.
        if (_isNonFloatMainWindowItem(dataInfo, position)) {
            holder.container.setVisibility(View.GONE);
            return;
        }

        ViewGroup parentViewGroup = (ViewGroup) dataInfo.dataWindowView.getParent();
        // If the view is already in this container, nothing is redone. Otherwise it is detached
        // first, because an Android view with a parent cannot be added to another one.
        if (parentViewGroup != holder.container) {
            if (parentViewGroup != null) {
                parentViewGroup.removeView(dataInfo.dataWindowView);
            }
             // Drops whatever window view a recycled holder still held from an earlier row.
             holder.container.removeAllViews();
            holder.container.addView(dataInfo.dataWindowView);
        }
    }

    private boolean _isNonFloatMainWindowItem(MtgUIDataInfo dataInfo, int position) {
        if (position != 0) {
            return false;
        }
        return mVideoListLayoutType != 0;
    }

    /**
     * Sizes the view from the screen and the layout type. On a 1080x1920 screen, type 8 gives
     * 720x1280 for position 0 and 360x640 for the others. Type 5 gives 810x1920 and 270x480.
     */
    private void _updateVideoWindowLayout(int position, MtgUIDataInfo dataInfo, MyViewHolder holder) {
        int screenWidth = MtgUIScreenUtils.getScreenWidth();
        int screenHeight = MtgUIScreenUtils.getScreenHeight();
        int horizontalMargin = 0;

        if (mVideoListLayoutType == 0) {
            screenWidth = mFloatDataWidth;
            screenHeight = mFloatDataHeight;

            // In type 0 the row container is sized too, so each row matches the floating size.
            holder.container.setLayoutParams(new LinearLayout.LayoutParams(mFloatDataWidth, mFloatDataHeight));
        } else if (mVideoListLayoutType == 18) {
            if (position == 0) {
                // Multiplying before dividing keeps precision under integer math: 5*1080/6 = 900.
                screenWidth = 5 * screenWidth / 6;
            } else {
                screenWidth = 1 * screenWidth / 6;
                screenHeight = 1 * screenHeight / 6;
            }
        } else if (mVideoListLayoutType == 1) {
            if (position != 0) {
                // Type 1 shows only position 0, so any other position gets zero size.
                screenWidth = 0;
                screenHeight = 0;
            }
        } else if (mVideoListLayoutType == 3) {
            screenWidth = screenWidth / 2;
        }  else if (mVideoListLayoutType == 4) {
            // Centres half-size content: on a 1080x1920 screen the view is 540x960 with a 270 left
            // margin.
            horizontalMargin = screenWidth / 4;
            screenWidth = screenWidth / 2;
            screenHeight = screenHeight / 2;
        } else if (mVideoListLayoutType == 7) {
            screenWidth = screenWidth / 2;
            screenHeight = screenHeight / 2;
        } else if ((mVideoListLayoutType == 5)) {
            if (position == 0) {
                screenWidth = screenWidth * 3 / 4;
            } else {
                screenWidth = screenWidth * 1/ 4;
                screenHeight = screenHeight * 1 / 4;
            }
        } else if (mVideoListLayoutType == 8) {
            if (position == 0) {
                screenWidth = screenWidth * 2 / 3;
                screenHeight = screenHeight * 2 / 3;
            } else {
                screenWidth = screenWidth * 1 / 3;
                screenHeight = screenHeight * 1 / 3;
            }
        } else {
            if (position == 0) {
                screenWidth = 2 * screenWidth / 3;
                screenHeight = 2 * screenHeight / 3;
            } else {
                screenWidth = screenWidth * 1 / 3;
                screenHeight = screenHeight * 1 / 3;
            }
        }

        // Only position 0 gets FrameLayout params carrying the margin. Other positions get
        // RelativeLayout params pinned to the parent's right edge.
        if (position == 0) {
            FrameLayout.LayoutParams frameLayoutParams =
                    new FrameLayout.LayoutParams(screenWidth, screenHeight);
            frameLayoutParams.leftMargin = horizontalMargin;
            dataInfo.dataWindowView.setLayoutParams(frameLayoutParams);
        } else {
            RelativeLayout.LayoutParams relativeLayoutParams =
                    new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            dataInfo.dataWindowView.setLayoutParams(relativeLayoutParams);
        }

        // Runs on every bind, so in type 18 the first view is resized again after any row binds.
        _updateFirstDataWindowSize();
    }

    private void _updateFirstDataWindowSize() {
        int screenWidth = MtgUIScreenUtils.getScreenWidth();
        int screenHeight = MtgUIScreenUtils.getScreenHeight();

        // The list is non-empty here, because binding only reaches this with an index below its
        // size.
        MtgUIDataInfo firstDataInfo = mDataList.get(0);
        if (mVideoListLayoutType == 18 &&
                !firstDataInfo.isEmptyItem &&
                firstDataInfo.dataWindowView != null) {
            // The only non-empty entry takes the full 1080 width; otherwise it takes 900.
            if (getNonEmptyItemCount() == 1) {
                //全屏
                screenWidth = screenWidth / 1;
            } else {
                screenWidth = 5 * screenWidth / 6;
            }

            FrameLayout.LayoutParams frameLayoutParams =
                    new FrameLayout.LayoutParams(screenWidth, screenHeight);
            firstDataInfo.dataWindowView.setLayoutParams(frameLayoutParams);
        }
    }

    public void setFloatDataWindowSize(int width, int height) {
        mFloatDataWidth = width;
        mFloatDataHeight = height;
    }

    public void clear() {
        // Clears in place, which also empties the list the caller passed to setDataList.
        mCurLayoutShowCount = 0;
        mDataList.clear();
    }


}
