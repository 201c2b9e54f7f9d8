/*
 * Adapter for the virtual background picker. Item 0 is the no-background choice with its label,
 * items 1 to 3 are bundled images, and middle items load from the URL strings. The last item
 * either loads its image or, when its string is empty, shows an add-picture slot that opens the
 * gallery. selectedPosition marks the highlighted item; a click on any other item moves the
 * highlight and rebinds the old and new items. Each bind reports the current selection to the
 * listener.
 */
package tb.mtguiengine.mtgui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tb.mtguiengine.mtgui.R;
import tb.mtguiengine.mtgui.view.whiteboard.util.SccPhotoUtil;

public class VirtualBackgroundAdapter extends RecyclerView.Adapter<VirtualBackgroundAdapter.ViewHolder> {

    private static final String TAG = "VirtualBackgroundAdapter";

    private ArrayList<String> mImageUrls;
    /**
     * selectedPosition starts at 0, so item 0 is highlighted until a click or updateSelect changes
     * it.
     */
    private int selectedPosition, oldSelectedPosition;
    private SelectedListener mListener;
    private Activity mActivity;
    private ArrayList<String> vbgs = new ArrayList<>();

    public interface SelectedListener {
        void select(int index);
    }


    public VirtualBackgroundAdapter(Activity activity, ArrayList<String> imageUrls, SelectedListener listener) {
        this.mListener = listener;
        this.mImageUrls = imageUrls;
        this.mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_virtual_bg_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are reused, so both optional views are reset before this position decides which
        // to show.
        holder.textView.setVisibility(View.GONE);
        holder.addPictureView.setVisibility(View.GONE);
        if (selectedPosition == position) {
            holder.relativeLayout.setBackgroundResource(R.drawable.mtgui_meeting_virtual_bg_shape);
        } else {
            holder.relativeLayout.setBackgroundResource(0);
        }
        // Called on every bind, not only on clicks; after a click the rebinds of the changed items
        // deliver the new index.
        mListener.select(selectedPosition);
        if (position == 0) {
            Glide.with(mActivity)
                    .load(R.drawable.mtgui_meeting_virtual_bg_content_shape)
                    .into(holder.image);
            holder.textView.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            Glide.with(mActivity)
                    .load(R.drawable.virtual_bg_picture_1)
                    .into(holder.image);
        } else if (position == 2) {
            Glide.with(mActivity)
                    .load(R.drawable.virtual_bg_picture_2)
                    .into(holder.image);
        } else if (position == 3) {
            Glide.with(mActivity)
                    .load(R.drawable.virtual_bg_picture_3)
                    .into(holder.image);
        } else if (position < mImageUrls.size() - 1) {
            Glide.with(mActivity)
                    .load(mImageUrls.get(position))
                    .into(holder.image);
        } else {
            // An empty last entry is shown as a placeholder with the add-picture icon instead of
            // an image.
            if (TextUtils.isEmpty(mImageUrls.get(position))) {
                Glide.with(mActivity)
                        .load(R.drawable.mtgui_meeting_virtual_bg_content_shape)
                        .into(holder.image);
                holder.addPictureView.setVisibility(View.VISIBLE);
            } else {
                Glide.with(mActivity)
                        .load(mImageUrls.get(position))
                        .into(holder.image);
            }
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time; only an empty last entry opens the
                // gallery, all others become the selection.
                if (position == mImageUrls.size() - 1 && TextUtils.isEmpty(mImageUrls.get(position))) {
                    // 最后一项为空时从相册选取背景图片
                    SccPhotoUtil.chooseFromGallery(mActivity, VirtualBackgroundView.VIRTUAL_BG_CODE);
                } else {
                    oldSelectedPosition = selectedPosition;
                    selectedPosition = position;
                    // Both items are refreshed so the new one gains the highlight and the old one
                    // loses it; clicking the selected item refreshes the same item twice.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(oldSelectedPosition);
                    oldSelectedPosition = selectedPosition;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageUrls.size();
    }


    /**
     * Caches the four views of one item layout so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView textView;
        RelativeLayout relativeLayout;
        ImageView addPictureView;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_virtual_background_view);
            textView = itemView.findViewById(R.id.tv_no_virtual_background);
            relativeLayout = itemView.findViewById(R.id.rl_virtual_background_view);
            addPictureView = itemView.findViewById(R.id.iv_virtual_bg_add_picture);
        }
    }

    /**
     * Does not notify the adapter, so the highlight changes only when items are next bound.
     */
    public void updateSelect(int position) {
        selectedPosition = position;
    }


}
