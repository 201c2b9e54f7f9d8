/*
 * Draws a copy of the nearest sticky row over the top of a RecyclerView after that row has
 * scrolled up, and slides the copy upward as the next sticky row reaches it. onDrawOver finds the
 * sticky position by walking back from the first visible child. _getHeaderView reuses a cached
 * holder, rebinding it only when the position changes, and measures it to the list's inner width.
 * Nothing is drawn unless the adapter implements StickHeaderInterface.
 */
package tb.mtguiengine.mtgui.view.adapter;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表吸顶：适配器标为吸顶的条目滚出顶部后，仍画在列表顶部，直到下一个吸顶条目把它顶上去
 */
public class MtgStickHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Implemented by the adapter; says whether the row at an adapter position sticks to the top.
     */
    public interface StickHeaderInterface {
        boolean isStick(int position);
    }

    private final RecyclerView mRecyclerView;
    /**
     * Holder reused across frames; mHeaderPosition is the position it was last bound to, or
     * NO_POSITION when it still needs binding.
     */
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderPosition = RecyclerView.NO_POSITION;

    public MtgStickHeaderDecoration(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (!(adapter instanceof StickHeaderInterface) || parent.getChildCount() == 0) {
            return;
        }
        StickHeaderInterface stick = (StickHeaderInterface) adapter;
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPos = RecyclerView.NO_POSITION;
        // Walks back from the first visible position toward 0. For firstPos 7 with sticky rows at
        // 0 and 5, headerPos is 5; if no row at or before firstPos sticks, nothing is drawn.
        for (int i = firstPos; i >= 0; i--) {
            if (stick.isStick(i)) {
                headerPos = i;
                break;
            }
        }
        // 吸顶条目本身还完整显示在顶部时不用另画
        if (headerPos == RecyclerView.NO_POSITION || (headerPos == firstPos && first.getTop() >= 0)) {
            return;
        }
        View header = _getHeaderView(adapter, headerPos);
        // 下一个吸顶条目到了顶部时把当前的顶上去
        int offset = 0;
        // Only the first sticky child below the top one is checked. Example: header height 40 and
        // that child's top at 25 gives offset -15, so the copy is drawn 15 pixels higher.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && stick.isStick(pos)) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        // Shifts right by the left padding because the header was laid out at x 0 with the width
        // left after both paddings.
        c.translate(parent.getPaddingLeft(), offset);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View _getHeaderView(RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // A change of view type needs a new holder, and resetting mHeaderPosition forces the bind
        // below.
        if (mHeaderHolder == null || mHeaderHolder.getItemViewType() != viewType) {
            mHeaderHolder = adapter.createViewHolder(mRecyclerView, viewType);
            mHeaderPosition = RecyclerView.NO_POSITION;
        }
        if (mHeaderPosition != position) {
            adapter.bindViewHolder(mHeaderHolder, position);
            mHeaderPosition = position;
        }
        View header = mHeaderHolder.itemView;
        int width = mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A positive fixed height in the header's layout params is used exactly; otherwise the
        // header is measured to wrap its content.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
