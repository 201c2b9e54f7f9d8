/*
 * Shows a panel of four stroke widths (2, 4, 8 and 12) as circle buttons in a RecyclerView, inside
 * the content view that AntBaseSettingView hosts. The constructor order matters: the layout must
 * be inflated before the list is looked up in it, and the list must exist before the layout
 * manager and adapter are attached. A click moves the highlight to the tapped button, stores its
 * width in mCurrentStrokeWidth and reports that width to the listener. setOrientation turns the
 * list vertical in landscape and horizontal otherwise.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tb.mtguiengine.mtgui.R;

public class AntPaintStrokeWidthSettingView extends AntBaseSettingView {
    /**
     * 4 is also one of the listed widths, so a fresh panel starts with the 4 button highlighted.
     */
    public static final int DEFAULT_STROKE_WIDTH = 4;
    private StrokeWidthAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<Integer> mDataLists = new ArrayList<>();
    private int mCurrentStrokeWidth = DEFAULT_STROKE_WIDTH;
    private LinearLayoutManager mLayoutManager;

    public AntPaintStrokeWidthSettingView(Context context) {
        super(context);
        // The adapter reads mDataLists only when the list asks for items, so it can be created
        // before initData fills the list.
        mAdapter = new StrokeWidthAdapter();
        createView();
        initData();
        initView();
        initAdapter();
    }

    public interface ItemClickListener {
        void onItemClick(View view,int strokeWidth);
    }


    /**
     * Resets the selection to the default width. The list is redrawn only when the width actually
     * changed, and the rebind then highlights the 4 button again.
     */
    public void init() {
        if (mCurrentStrokeWidth != DEFAULT_STROKE_WIDTH) {
            mCurrentStrokeWidth = DEFAULT_STROKE_WIDTH;
            mAdapter.notifyDataSetChanged();
        }
    }

    private ItemClickListener mWbToolbarMoreListener;

    public void setItemClickListener(ItemClickListener mWbToolbarMoreListener) {
        this.mWbToolbarMoreListener = mWbToolbarMoreListener;
    }


    private void initAdapter() {
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Each value serves both as the width reported to the listener and as the inner circle radius
     * in pixels. For example, 8 gives a dot of radius 8 px and reports 8.
     */
    private void initData() {
        mDataLists.add(2);
        mDataLists.add(4);
        mDataLists.add(8);
        mDataLists.add(12);
    }

    /**
     * Returns the adapter's own list, so any change a caller makes shows up in the panel.
     */
    public ArrayList<Integer> getmDataLists() {
        return mDataLists;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.rv);
    }

    private void createView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_wb_select_window, null);
    }

    public int getmCurrentStrokeWidth() {
        return mCurrentStrokeWidth;
    }

    class StrokeWidthAdapter extends RecyclerView.Adapter<StrokeWidthAdapter.StrokeWidthViewHolder> {

        public StrokeWidthAdapter() {
        }

        /*保存上一次选中的holder*/
        private StrokeWidthViewHolder selectedHolder;

        @NonNull
        @Override
        public StrokeWidthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint_stroke_width, parent, false);
            // The root of item_paint_stroke_width must be a CircleButton, or this cast throws.
            return new StrokeWidthViewHolder((CircleButton) view);
        }

        @Override
        public void onBindViewHolder(@NonNull StrokeWidthViewHolder holder, final int position) {
            // The Integer is unboxed, so this compares numbers. The bound holder whose width
            // matches becomes the remembered selection.
            if (mDataLists.get(position) == mCurrentStrokeWidth) {
                selectedHolder = holder;
                holder.button.setSelected(true);
            } else {
                holder.button.setSelected(false);
            }

            holder.button.setmInnerCircleRadius(mDataLists.get(position));
            // A new listener is attached on every bind and captures this bind's position and
            // holder.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.button.setSelected(true);
                    // Compares against the button itself so that tapping the already-selected
                    // button does not clear its highlight.
                    if (selectedHolder != null && view != selectedHolder.button) {
                        selectedHolder.button.setSelected(false);
                    }
                    selectedHolder = holder;
                    // Storing the width keeps the highlight correct when rows are rebound later,
                    // such as after scrolling or a reset.
                    mCurrentStrokeWidth = mDataLists.get(position);
                    /*通知所选的笔画宽度*/
                    if (mWbToolbarMoreListener != null) {
                        mWbToolbarMoreListener.onItemClick(view,mDataLists.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataLists.size();
        }

         class StrokeWidthViewHolder extends RecyclerView.ViewHolder {

            public CircleButton button;

            public StrokeWidthViewHolder(CircleButton button) {
                super(button);
                this.button = button;
            }
        }
    }



    @Override
    public void setOrientation(int orientation) {
        // mLayoutManager is created in the constructor, so this works any time after construction.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        } else {
            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        }
    }
}
