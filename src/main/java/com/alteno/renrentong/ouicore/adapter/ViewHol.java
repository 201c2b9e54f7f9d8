/*
 * Groups the ViewHolders shared by lists. Each one inflates its row against the parent without
 * attaching it, since RecyclerView attaches rows itself, and exposes the row's views as a public
 * field. Their public (ViewGroup) constructors are what RecyclerViewAdapter's reflection looks
 * for.
 */
package com.alteno.renrentong.ouicore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.databinding.ItemUndoBinding;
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

        /**
         * Private, so the reflection through getConstructors finds only the ViewGroup constructor.
         */
        private ContactItemHolder(LayoutContactItemBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
        }
    }

    /**
     * 待办列表的一行
     */
    public static class UndoViewHo extends RecyclerView.ViewHolder {
        public ItemUndoBinding view;

        public UndoViewHo(@NonNull ViewGroup parent) {
            super(ItemUndoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot());
            // The binding is obtained again from itemView with bind, which gives a binding over
            // the same inflated views.
            view = ItemUndoBinding.bind(itemView);
        }
    }

    /**
     * 标签成员的一个格子：名字，点 layout 移除该成员
     */
    public static class LabelMemberItem extends RecyclerView.ViewHolder {
        public LabelMemberView view;

        public LabelMemberItem(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_member, parent, false));
            // Views are looked up with findViewById, so item_label_member must contain the IDs
            // name and layout; a missing ID leaves its field null.
            view = new LabelMemberView(itemView);
        }
    }

    /**
     * item_label_member 中的视图
     */
    public static class LabelMemberView {
        public final TextView name;
        public final View layout;

        LabelMemberView(View root) {
            name = root.findViewById(R.id.name);
            layout = root.findViewById(R.id.layout);
        }
    }
}
