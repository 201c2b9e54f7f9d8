/*
 * Feeds a list of SDK Message objects into a RecyclerView. Each message's content type becomes its
 * view type, and MessageViewHolder builds the matching holder. Every row except the loading row is
 * bound as a MsgViewHolder that receives this adapter, its position and, once it is set, the
 * RecyclerView. setMessages installs the list by reference, so the caller owns changes to it and
 * the refresh that must follow.
 */
package com.alteno.renrentong.ouiconversation.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.vm.ChatVM;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.utils.Permission;
import com.yanzhenjie.permission.AndPermission;

import io.openim.android.sdk.models.Message;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private RecyclerView recyclerView;
    List<Message> messages;
    boolean hasStorage;

    public MessageAdapter() {
        // Storage permission is checked once, here; a later grant or revocation does not change
        // this field.
        hasStorage = AndPermission.hasPermissions(BaseApp.inst(), Permission.Group.STORAGE);
    }

    public void setMessages(List<Message> messages) {
        // Keeps the caller's list itself and notifies no observer, so the caller must trigger a
        // refresh after calling this or after editing the list.
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).getContentType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return MessageViewHolder.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Message messageInfo = messages.get(position);
        // view type 201 is not bound as a MsgViewHolder
        if (getItemViewType(position) != ChatVM.LOADING) {
            // The cast relies on createViewHolder returning a MsgViewHolder for every view type
            // other than LOADING.
            MessageViewHolder.MsgViewHolder viewHolder = (MessageViewHolder.MsgViewHolder) holder;
            viewHolder.setMessageAdapter(this);
            viewHolder.bindData(messageInfo, position);
            // Holders bound before bindRecyclerView was called got no RecyclerView; they receive
            // it only on their next bind.
            if (recyclerView != null) {
                viewHolder.bindRecyclerView(recyclerView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // While no list is set the count is 0, so getItemViewType and onBindViewHolder are never
        // asked for a position.
        return messages == null ? 0 : messages.size();
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}
