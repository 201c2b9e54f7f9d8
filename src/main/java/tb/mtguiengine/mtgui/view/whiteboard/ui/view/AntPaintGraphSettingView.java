/*
 * Builds the whiteboard shape panel: three horizontal RecyclerViews for the shape, its fill style
 * and the stroke width. Each one reports picks through a single OnPaintGraphChangeListener, tagged
 * with KTypeGraph, KTypeStyle or KTypeLineSize. The current choices live in mCurrentGraph,
 * mCurrentGraphFill and mCurrentStrokeWidth, which the adapters read when binding and write when
 * tapped. The two GraphSelectorAdapter instances share these fields, so picking a shape can change
 * the fill and rebind the fill row. A fill of 0 marks the arrow and line shapes, for which the
 * fill row is disabled. Binding the selected item also calls the listener, so the listener hears
 * the current values whenever rows are bound, not only on taps.
 */
package tb.mtguiengine.mtgui.view.whiteboard.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tb.mtguiengine.mtgui.R;

public class AntPaintGraphSettingView extends AntBaseSettingView{

    private OnPaintGraphChangeListener mPaintChangeListener;

    private ArrayList<Integer> mGraphDataLists = new ArrayList<>();
    private ArrayList<Integer> mStyleDataLists = new ArrayList<>();
    private ArrayList<Integer> mLineSizeDataLists = new ArrayList<>();

    /**
     * Stroke width used at start and restored by init. It is the second of the four sizes 2, 4, 8
     * and 12.
     */
    public final static int DEFAULT_STROKE_WIDTH = 4;
    private int mCurrentStrokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * These fields hold drawable resource ids, not list positions. mCurrentGraphFill may also be
     * 0, meaning the current shape takes no fill.
     */
    private int mCurrentGraph = R.drawable.selector_wb_square;
    private int mCurrentGraphFill = R.drawable.selector_wb_fill_none;


    private RecyclerView mGraphRecyclerView;
    private RecyclerView mStyleRecyclerView;
    private RecyclerView mLineSizeRecyclerView;

    private GraphSelectorAdapter mGraphAdapter;
    private GraphSelectorAdapter mStyleAdapter;
    private StrokeWidthAdapter mLineSizeAdapter;

    /**
     * Type tags passed as the second argument of onGraphSelected. Each GraphSelectorAdapter keeps
     * one of the first two to know which field it reads and writes.
     */
    public static final int KTypeGraph = 1;
    public static final int KTypeStyle = 2;
    public static final int KTypeLineSize = 3;

    //interface definition
    public interface OnPaintGraphChangeListener{
        /**
         * call onGraphSelected when a graph, fill style or line size is selected
         * @param resId selected drawable resource id, or line size for KTypeLineSize
         * @param type one of KTypeGraph, KTypeStyle, KTypeLineSize
         */
        void onGraphSelected(int resId, int type);
    }

    /**
     * Set a listener to be notified when a graph setting is selected by user
     */
    public void setPaintChangeListener(OnPaintGraphChangeListener listener){
        mPaintChangeListener = listener;
    }

    /**
     * Returns the drawable id of the current shape, not its position in the list.
     */
    public int getCurrentGraph(){
        return mCurrentGraph;
    }

    public AntPaintGraphSettingView(Context context) {
        super(context);

        // The defaults are set before the adapters exist, so the first bind highlights the square,
        // fill-none and width 4 items.
        mCurrentGraph = getDefaultGraph();
        mGraphAdapter = new GraphSelectorAdapter(mGraphDataLists, KTypeGraph);
        mCurrentGraphFill = getDefaultGraphFill();
        mStyleAdapter = new GraphSelectorAdapter(mStyleDataLists, KTypeStyle);
        mCurrentStrokeWidth = DEFAULT_STROKE_WIDTH;
        mLineSizeAdapter = new StrokeWidthAdapter();

        // Order matters here. initView searches the inflated view, initAdapter needs the
        // RecyclerViews that initView finds, and the adapters share the lists that initData fills
        // before any adapter is attached.
        createView();

        initData();
        initView();
        initAdapter();
    }

    public int getDefaultGraph(){
        return R.drawable.selector_wb_square;
    }
    public int getDefaultGraphFill(){
        return R.drawable.selector_wb_fill_none;
    }

    /**
     * Restores all three defaults and rebinds only the rows whose value changed; each rebind calls
     * the listener again for the newly highlighted item. Example: if the shape was arrow, the fill
     * is 0, so both the shape row and the fill row are reset and rebound.
     */
    public void init() {
        int defaultGraph = getDefaultGraph();
        if(mCurrentGraph != defaultGraph){
            mCurrentGraph = defaultGraph;
            mGraphAdapter.notifyDataSetChanged();
        }
        int defaultGraphFill = getDefaultGraphFill();
        if(mCurrentGraphFill != defaultGraphFill){
            mCurrentGraphFill = defaultGraphFill;
            mStyleAdapter.notifyDataSetChanged();
        }
        if(mCurrentStrokeWidth != DEFAULT_STROKE_WIDTH){
            mCurrentStrokeWidth = DEFAULT_STROKE_WIDTH;
            mLineSizeAdapter.notifyDataSetChanged();
        }
    }


    private void initAdapter() {

        LinearLayoutManager graghlayoutManager = new LinearLayoutManager(mContext);
        graghlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGraphRecyclerView.setLayoutManager(graghlayoutManager);

        LinearLayoutManager stylelayoutManager = new LinearLayoutManager(mContext);
        stylelayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mStyleRecyclerView.setLayoutManager(stylelayoutManager);

        LinearLayoutManager lineSizelayoutManager = new LinearLayoutManager(mContext);
        lineSizelayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLineSizeRecyclerView.setLayoutManager(lineSizelayoutManager);

        mGraphRecyclerView.setAdapter(mGraphAdapter);
        mStyleRecyclerView.setAdapter(mStyleAdapter);
        mLineSizeRecyclerView.setAdapter(mLineSizeAdapter);

    }


    /**
     * The list order is the display order. Of the five shapes, only arrow and line take no fill.
     */
    private void initData() {
        mGraphDataLists.add(R.drawable.selector_wb_square);
        mGraphDataLists.add(R.drawable.selector_wb_triangle);

        mGraphDataLists.add(R.drawable.selector_wb_round);

        mGraphDataLists.add(R.drawable.selector_wb_line_round);
        mGraphDataLists.add(R.drawable.selector_wb_arrow);

        mStyleDataLists.add(R.drawable.selector_wb_fill_none);
        mStyleDataLists.add(R.drawable.selector_wb_fill_full);
        mStyleDataLists.add(R.drawable.selector_wb_fill_alpha);

        // These are plain widths, not resource ids. Each is used as the inner circle radius of its
        // button and is reported to the listener unchanged.
        mLineSizeDataLists.add(2);
        mLineSizeDataLists.add(4);
        mLineSizeDataLists.add(8);
        mLineSizeDataLists.add(12);
    }

    private void initView() {
        mGraphRecyclerView = mContentView.findViewById(R.id.rv_graph);
        mStyleRecyclerView = mContentView.findViewById(R.id.rv_style);
        mLineSizeRecyclerView = mContentView.findViewById(R.id.rv_line_size);
    }

    private void createView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_wb_select_graph, null);

    }


    /*
     * RecyclerView Adapter
     */
    class GraphSelectorAdapter
            extends RecyclerView.Adapter<GraphSelectorAdapter.GraphViewHolder> {

        /**
         * Only mType differs between the shape and fill instances. mList is the list passed in,
         * held by reference.
         */
        private GraphViewHolder selectedHolder;
        private List<Integer> mList;
        private int mType;

        public GraphSelectorAdapter(ArrayList<Integer> dataList, int type) {
            mType = type;
            mList = dataList;
        }

        @Override
        public GraphViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(
                    viewGroup.getContext()).inflate(R.layout.item_paint_graph, viewGroup, false);
            return new GraphViewHolder((ImageView)itemView);
        }

        @Override
        public void onBindViewHolder(GraphViewHolder holder, final int position) {
            // Fallback used only when mType is neither tag; the shape and fill instances overwrite
            // it just below.
            int selectedValue = R.drawable.selector_wb_square;

            if(mType == KTypeGraph){
                selectedValue = mCurrentGraph;
            }else if(mType == KTypeStyle){
                selectedValue = mCurrentGraphFill;
            }


            holder.button.setImageResource(mList.get(position));

            // a fill value of 0 means the current graph has no fill style
            if(mType == KTypeStyle){
                // Example: after arrow is picked, mCurrentGraphFill is 0. Every fill item is then
                // drawn but disabled, the listener hears (0, KTypeStyle) once for each bound item,
                // and no click handler is attached on this bind.
                if(selectedValue == 0){
                    holder.button.setEnabled(false);
                    if(mPaintChangeListener != null){
                        mPaintChangeListener.onGraphSelected(0, mType);
                    }
                    return ;
                }else{
                    holder.button.setEnabled(true);
                }
            }

            // Runs for every bound shape row. The fill is set from mCurrentGraph: 0 for arrow or
            // line; for any other shape a fill of 0 becomes fill-none and a chosen fill is kept.
            // The fill row is then rebound so it enables or disables.
            if(mType == KTypeGraph){
                if(mCurrentGraph == R.drawable.selector_wb_arrow ||
                        mCurrentGraph == R.drawable.selector_wb_line_round){
                    mCurrentGraphFill = 0;
                    mStyleAdapter.notifyDataSetChanged();
                }else if(mCurrentGraphFill == 0){
                    mCurrentGraphFill = R.drawable.selector_wb_fill_none;
                    mStyleAdapter.notifyDataSetChanged();
                }
            }

            // Both sides are int after unboxing, so ids are compared by value. For a fill row this
            // point is reached only when the fill is nonzero.
            if(mList.get(position) == selectedValue){
                selectedHolder = holder;
                holder.button.setSelected(true);
                if(mPaintChangeListener != null){
                    mPaintChangeListener.onGraphSelected(mList.get(position), mType);
                }
            }else{
                holder.button.setSelected(false);
            }
            // position is captured at bind time, so the handler acts on the item this holder
            // showed when it was last bound.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mType == KTypeGraph){

                        // A shape tap is checked against the old mCurrentGraph before that field
                        // is overwritten below. Picking arrow or line clears the fill, and moving
                        // from arrow or line to another shape restores fill-none. Moving between
                        // two shapes that take a fill keeps the chosen fill.
                        if(mList.get(position) == R.drawable.selector_wb_arrow ||
                                mList.get(position) == R.drawable.selector_wb_line_round){
                            mCurrentGraphFill = 0;
                            mStyleAdapter.notifyDataSetChanged();
                        }else{
                            if(mCurrentGraph == R.drawable.selector_wb_arrow ||
                                    mCurrentGraph == R.drawable.selector_wb_line_round){
                                mCurrentGraphFill = R.drawable.selector_wb_fill_none;
                                mStyleAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Same highlight swap as the other adapters: select the tapped view, notify
                    // the listener, then clear the old holder unless it is this one.
                    v.setSelected(true);
                    if (mPaintChangeListener != null){
                        mPaintChangeListener.onGraphSelected(mList.get(position), mType);
                    }
                    if(selectedHolder != null && v != selectedHolder.button){
                        selectedHolder.button.setSelected(false);
                    }
                    selectedHolder = holder;
                    // The field is written after the listener call, so getCurrentGraph still
                    // returns the previous shape during onGraphSelected.
                    if(mType == KTypeGraph){
                        mCurrentGraph = mList.get(position);
                    }else if(mType == KTypeStyle){
                        mCurrentGraphFill = mList.get(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * ViewHolder for graph or fill style
         */
        class GraphViewHolder extends RecyclerView.ViewHolder{
            public ImageView button;
            public GraphViewHolder(ImageView itemView) {
                super(itemView);
                button = itemView;
            }
        }
    }

    /*
     * RecyclerView Adapter
     */
    class StrokeWidthAdapter
            extends RecyclerView.Adapter<StrokeWidthAdapter.StrokeWidthViewHolder> {

        /**
         * Holder highlighted for mCurrentStrokeWidth; its highlight is cleared when another width
         * is tapped.
         */
        private StrokeWidthViewHolder selectedHolder;

        public StrokeWidthAdapter() {
        }

        @Override
        public StrokeWidthViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(
                    viewGroup.getContext()).inflate(R.layout.item_paint_stroke_width, viewGroup, false);
            return new StrokeWidthViewHolder((CircleButton)itemView);
        }

        @Override
        public void onBindViewHolder(StrokeWidthViewHolder holder, final int position) {

            // Example: with the default width 4, the second item is highlighted, and the listener
            // gets (4, KTypeLineSize) when that item binds.
            if(mLineSizeDataLists.get(position) == mCurrentStrokeWidth){
                selectedHolder = holder;
                holder.button.setSelected(true);
                if(mPaintChangeListener != null){
                    mPaintChangeListener.onGraphSelected(mLineSizeDataLists.get(position), KTypeLineSize);
                }
            }else{
                holder.button.setSelected(false);
            }
            holder.button.setmInnerCircleRadius(mLineSizeDataLists.get(position));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the shape and fill handlers, this one stores the new width before
                    // calling the listener.
                    holder.button.setSelected(true);
                    if(selectedHolder != null && v != selectedHolder.button){
                        selectedHolder.button.setSelected(false);
                    }
                    selectedHolder = holder;
                    mCurrentStrokeWidth = mLineSizeDataLists.get(position);
                    if(mPaintChangeListener != null){
                        mPaintChangeListener.onGraphSelected(mLineSizeDataLists.get(position), KTypeLineSize);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mLineSizeDataLists.size();
        }

        /**
         * ViewHolder for stroke width
         */
        class StrokeWidthViewHolder extends RecyclerView.ViewHolder{
            public CircleButton button;
            public StrokeWidthViewHolder(CircleButton itemView) {
                super(itemView);
                button = itemView;
            }
        }
    }


}
