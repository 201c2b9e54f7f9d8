/*
 * Shows each FriendInfo as an avatar and nickname row with a check icon, and toggles the row's
 * selection on tap. The selection list is kept here and read by the picking screen. Each toggle
 * redraws the tapped row and rewrites the counter label passed in at construction.
 */
package com.alteno.renrentong.ouigroup.ui;

import android.widget.TextView;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.widget.ImageTxtViewHolder;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.models.FriendInfo;

/**
 * 选人列表：点一行选中或取消（img2 显示勾选），selectNum 显示已选人数
 */
class FriendPickAdapter extends RecyclerViewAdapter<FriendInfo, ImageTxtViewHolder> {
    /**
     * Package-visible so InitiateGroupActivity.submit can read it. Entries are kept in the order
     * they were picked, and membership is tested with List.contains and remove.
     */
    final List<FriendInfo> selected = new ArrayList<>();
    private final TextView selectNum;

    FriendPickAdapter(TextView selectNum) {
        super(ImageTxtViewHolder.class);
        this.selectNum = selectNum;
        // Writes the label once at construction, so it shows a count of 0 before any row is
        // tapped.
        showCount();
    }

    @Override
    public void onBindView(ImageTxtViewHolder holder, FriendInfo data, int position) {
        holder.view.img.load(data.getFaceURL(), data.getNickname());
        holder.view.txt.setText(data.getNickname());
        holder.view.img2.setImageResource(selected.contains(data) ? R.mipmap.ic_check_select : R.mipmap.ic_check_unselect);
        holder.view.getRoot().setOnClickListener(v -> {
            // remove returns true when the item was selected, which deselects it; otherwise it is
            // appended. Tapping the same row twice returns it to unselected.
            if (!selected.remove(data)) selected.add(data);
            // Finds the row by looking the item up in the current item list rather than using the
            // position captured at bind time.
            notifyItemChanged(getItems().indexOf(data));
            showCount();
        });
    }

    private void showCount() {
        // Formats the ouicore string selected_tips with the current size, for example 3 after
        // three rows are picked.
        selectNum.setText(selectNum.getContext().getString(R.string.selected_tips, selected.size()));
    }
}
