/*
 * Presents a fixed palette of eight whiteboard paint colors as a RecyclerView grid with two spans,
 * and tracks the chosen color in mCurrentColor, which starts as the red resource color. The
 * constructor's steps must run in order: the content view is inflated, the color list is filled,
 * the RecyclerView is found inside the inflated view, and then the grid manager and adapter are
 * attached. A tap highlights that swatch, clears the previous one, stores its color and tells the
 * OnPaintChangeListener. init restores red and rebinds so the highlight follows.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tb.mtguiengine.mtgui.R;

public class AntPaintColorSettingView extends AntBaseSettingView {


    /**
     * Palette in display order. Its index is the adapter position, and its values are compared
     * with mCurrentColor to decide which swatch is highlighted.
     */
    private ArrayList<Integer> mDataLists = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    /**
     * Span count. With the vertical orientation used in landscape the grid has two columns; with
     * the horizontal orientation it has two rows.
     */
    private static final int GRID_LIST_COUNT = 2;
    private int mCurrentColor = Color.RED;

    private OnPaintChangeListener mPaintChangeListener;

    private RecyclerView mRecyclerView;
    private ColorSelectorAdapter mAdapter;

    //interface definition
    public interface OnPaintChangeListener{
        /**
         * call onColorSelected when a color in color selector is selected
         * @param color selected by user
         */
        void onColorSelected(int color);
    }

    /**
     * Set a listener to show new color when selected by user
     */
    public void setPaintChangeListener(OnPaintChangeListener listener){
        mPaintChangeListener = listener;
    }

    /**
     * Returns the color last set by a tap or by init; it does not call the listener.
     */
    public int getmCurrentColor(){
        return mCurrentColor;
    }

    public AntPaintColorSettingView(Context context) {
        super(context);

        // Set before the adapter is bound, so the first bind highlights the red swatch.
        mCurrentColor = getDefaultColor();
        mAdapter = new ColorSelectorAdapter();
        createView();
        initData();
        initView();
        initAdapter();
    }

    public int getDefaultColor(){
        return mContext.getResources().getColor(R.color.wb_paint_color_red);
    }

    /**
     * Resets the selection to red. The grid is rebound only when the color actually changed, and
     * the listener is not called.
     */
    public void init() {
        int red = getDefaultColor();
        if(mCurrentColor != red){
            mCurrentColor = red;
            mAdapter.notifyDataSetChanged();
        }

    }


    private void initAdapter() {

        mLayoutManager = new GridLayoutManager(mContext, GRID_LIST_COUNT);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }


    private void initData() {
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_black));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_gray));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_blue));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_purple));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_green));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_yellow));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_red));
        mDataLists.add(mContext.getResources().getColor(R.color.wb_paint_color_orange));
    }

    /**
     * Must run after createView, because it searches mContentView.
     */
    private void initView() {
        mRecyclerView = mContentView.findViewById(R.id.rv);
    }

    private void createView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_wb_select_window, null);
    }

    @Override
    public void setOrientation(int orientation) {
        // Landscape scrolls the grid vertically and any other value scrolls it horizontally; the
        // span count stays two either way.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        } else {
            mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }
    }


    /*
     * RecyclerView Adapter
     */
    class ColorSelectorAdapter
            extends RecyclerView.Adapter<ColorSelectorAdapter.ColorViewHolder> {

        /**
         * Holder last bound or tapped with the current color. It is used to clear that holder's
         * highlight when another swatch is tapped.
         */
        private ColorViewHolder selectedHolder;

        public ColorSelectorAdapter() {

        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(
                    viewGroup.getContext()).inflate(R.layout.item_paint_color, viewGroup, false);
            return new ColorViewHolder((CircleButton)itemView);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, final int position) {

            // The stored Integer is unboxed against the int field, so colors are compared by
            // value.
            if(mDataLists.get(position) == mCurrentColor){
                selectedHolder = holder;
                holder.button.setSelected(true);
            }else{
                holder.button.setSelected(false);
            }
            holder.button.setColor(mDataLists.get(position));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new swatch is highlighted before the old one is cleared. The v != check
                    // keeps a tap on the swatch that is already selected from turning its own
                    // highlight off.
                    v.setSelected(true);
                    if (mPaintChangeListener != null){
                        mPaintChangeListener.onColorSelected(mDataLists.get(position));
                    }
                    if(selectedHolder != null && v != selectedHolder.button){
                        selectedHolder.button.setSelected(false);
                    }
                    selectedHolder = holder;
                    // Stored after the listener runs, so getmCurrentColor called inside
                    // onColorSelected still returns the previous color.
                    mCurrentColor = mDataLists.get(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataLists.size();
        }

        /**
         * ViewHolder for color
         */
        class ColorViewHolder extends RecyclerView.ViewHolder{
            public CircleButton button;
            public ColorViewHolder(CircleButton itemView) {
                super(itemView);
                button = itemView;
            }
        }
    }



}
