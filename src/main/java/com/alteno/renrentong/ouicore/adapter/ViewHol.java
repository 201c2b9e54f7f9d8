package com.alteno.renrentong.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.databinding.LayoutContactItemBinding;

/**
 * 列表通用的 ViewHolder
 */
public class ViewHol {

    /**
     * 会话列表的一行
     */
    public static class ContactItemHolder extends RecyclerView.ViewHolder {
        public LayoutContactItemBinding viewBinding;

        public ContactItemHolder(@NonNull ViewGroup parent) {
            this(LayoutContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        private ContactItemHolder(LayoutContactItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }
    }
}
