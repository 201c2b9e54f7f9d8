/*
 * A RecyclerView view holder that inflates item_img_txt and keeps its binding for adapters to
 * fill.
 */
package com.alteno.renrentong.ouicore.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.databinding.ItemImgTxtBinding;

/**
 * 图片在上、文字在下的格子（item_img_txt）：img 为头像，img2 为图标
 */
public class ImageTxtViewHolder extends RecyclerView.ViewHolder {
    public ItemImgTxtBinding view;

    public ImageTxtViewHolder(@NonNull View parent) {
        // The row is inflated against the parent without being attached, because RecyclerView
        // attaches it. parent must be a ViewGroup, or the cast throws.
        super(ItemImgTxtBinding.inflate(LayoutInflater.from(parent.getContext()), (ViewGroup) parent, false).getRoot());
        // The binding from inflate is dropped above, so it is rebuilt here from itemView.
        view = ItemImgTxtBinding.bind(itemView);
    }
}
