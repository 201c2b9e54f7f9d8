/*
 * Lists the current group's members except the logged-in user, with check marks that a tap
 * toggles, and passes the chosen set to the GroupVM before closing. The GroupVM is taken from the
 * cache with bindVMByCache, and both its member list and its mute list are read once in onCreate
 * to build the rows and the initial selection. The adapter's rows and the submit button share the
 * selected list.
 */
package com.alteno.renrentong.ouigroup.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.entity.ExGroupMemberInfo;
import com.alteno.renrentong.ouicore.vm.GroupVM;
import com.alteno.renrentong.ouicore.widget.ImageTxtViewHolder;
import com.alteno.renrentong.ouigroup.databinding.ActivitySelectedMemberBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选要禁言的成员（自己除外），已禁言的预先选中；确定后交给 GroupVM，群管理页据此禁言或解除禁言
 */
public class SelectMuteMemberActivity extends BaseActivity<GroupVM, ActivitySelectedMemberBinding> {
    /**
     * Holds the chosen members in selection order. Members already in muteMembers are entered
     * first, then taps append or remove entries.
     */
    private final List<ExGroupMemberInfo> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(GroupVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySelectedMemberBinding.inflate(getLayoutInflater()));
        sink();
        String me = BaseApp.inst().loginCertificate.userID;
        List<ExGroupMemberInfo> members = new ArrayList<>();
        // Builds the rows and the initial selection in one pass. For members me, A and B with B
        // already in muteMembers, the rows are A and B, and B starts checked.
        for (ExGroupMemberInfo member : vm.exGroupMembers.getValue()) {
            if (member.groupMembersInfo.getUserID().equals(me)) continue;
            members.add(member);
            // Matching uses List.contains, so a member counts as muted only if muteMembers holds
            // an equal ExGroupMemberInfo.
            if (vm.muteMembers.getValue().contains(member)) selected.add(member);
        }
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewAdapter<ExGroupMemberInfo, ImageTxtViewHolder> adapter =
                new RecyclerViewAdapter<ExGroupMemberInfo, ImageTxtViewHolder>(ImageTxtViewHolder.class) {
                    @Override
                    public void onBindView(ImageTxtViewHolder holder, ExGroupMemberInfo data, int position) {
                        holder.view.img.load(data.groupMembersInfo.getFaceURL(), data.groupMembersInfo.getNickname());
                        holder.view.txt.setText(data.groupMembersInfo.getNickname());
                        holder.view.img2.setImageResource(selected.contains(data) ? R.mipmap.ic_check_select : R.mipmap.ic_check_unselect);
                        holder.view.getRoot().setOnClickListener(v -> {
                            // The same toggle as the friend picker: a selected member is removed,
                            // and an unselected one is appended.
                            if (!selected.remove(data)) selected.add(data);
                            // Redraws the row at the position captured when the row was bound, so
                            // the check icon reflects the new state.
                            notifyItemChanged(position);
                        });
                    }
                };
        view.recyclerView.setAdapter(adapter);
        adapter.setItems(members);
        view.submit.setOnClickListener(v -> {
            // Hands over the selected list itself, with no emptiness check, so an empty selection
            // is passed on as an empty list. The screen then closes at once.
            vm.selectMuteMembers(selected);
            finish();
        });
    }
}
