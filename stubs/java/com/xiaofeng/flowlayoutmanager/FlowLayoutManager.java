// Stand-in for the FlowLayoutManager library's FlowLayoutManager: a RecyclerView.LayoutManager that lays items left to right and wraps them into new rows, with an optional cap on items per row, and scrolls vertically.
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item is laid out (no recycling while scrolling), which suits the short chip lists it is
 * used for. A row wraps when the next item would pass the right padding edge or when the row
 * already holds {@link #maxItemsPerLine(int)} items. Without a width to wrap at (an unspecified
 * width while measuring), only the per-row cap wraps.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private Alignment alignment = Alignment.LEFT;
    private int maxItemsPerLine;
    private int scrollOffset;
    private int contentHeight;

    public FlowLayoutManager() {
    }

    /** At most this many items in a row; 0 or less means no cap. */
    public FlowLayoutManager maxItemsPerLine(int max) {
        this.maxItemsPerLine = max;
        requestLayout();
        return this;
    }

    public FlowLayoutManager setAlignment(Alignment alignment) {
        this.alignment = alignment == null ? Alignment.LEFT : alignment;
        requestLayout();
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        boolean bounded = getWidthMode() != View.MeasureSpec.UNSPECIFIED && right > left;

        List<View> row = new ArrayList<>();
        List<int[]> rowSizes = new ArrayList<>();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            boolean full = maxItemsPerLine > 0 && row.size() >= maxItemsPerLine;
            boolean overflow = bounded && !row.isEmpty() && x + w > right;
            if (full || overflow) {
                placeRow(row, rowSizes, x, y, left, right, bounded);
                row.clear();
                rowSizes.clear();
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            row.add(child);
            rowSizes.add(new int[]{w, h});
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        placeRow(row, rowSizes, x, y, left, right, bounded);
        contentHeight = y + rowHeight + getPaddingBottom();

        int maxScroll = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
        if (scrollOffset != 0) {
            offsetChildrenVertical(-scrollOffset);
        }
    }

    private void placeRow(List<View> row, List<int[]> sizes, int rowEnd, int top,
                          int left, int right, boolean bounded) {
        int shift = 0;
        if (bounded) {
            int free = right - rowEnd;
            if (alignment == Alignment.RIGHT) {
                shift = free;
            } else if (alignment == Alignment.CENTER) {
                shift = free / 2;
            }
        }
        int x = left + Math.max(0, shift);
        for (int i = 0; i < row.size(); i++) {
            int w = sizes.get(i)[0];
            int h = sizes.get(i)[1];
            layoutDecoratedWithMargins(row.get(i), x, top, x + w, top + h);
            x += w;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int maxScroll = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxScroll, scrollOffset + dy));
        int consumed = target - scrollOffset;
        if (consumed != 0) {
            scrollOffset = target;
            offsetChildrenVertical(-consumed);
        }
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
