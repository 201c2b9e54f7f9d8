/*
 * Shows the join requests received for groups, one row per request with the applicant's avatar,
 * name, target group and handling state. onCreate binds ContactVM, sets up a vertical list,
 * observes the view model's groupApply list and then asks the view model to fetch it. Each fetch
 * result reaches the adapter only through that observer. Rows are read-only: nothing here accepts
 * or refuses a request.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouicontact.databinding.ActivityGroupNoticeListBinding;
import com.alteno.renrentong.ouicontact.databinding.ItemFriendNoticeBinding;
import com.alteno.renrentong.ouicontact.vm.ContactVM;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;

import io.openim.android.sdk.models.GroupApplicationInfo;

/**
 * 群通知：申请加入我管理的群的请求及其处理状态
 */
public class GroupNoticeListActivity extends BaseActivity<ContactVM, ActivityGroupNoticeListBinding> {
    /**
     * Assigned inline when the RecyclerView gets its adapter, so the groupApply observer can swap
     * in each new list.
     */
    private RecyclerViewAdapter<GroupApplicationInfo, ViewHo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // vm is read below by the observer and the fetch, so the view model is bound before either
        // runs.
        bindVM(ContactVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityGroupNoticeListBinding.inflate(getLayoutInflater()));
        sink();
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<GroupApplicationInfo, ViewHo>(ViewHo.class) {
            @Override
            public void onBindView(ViewHo holder, GroupApplicationInfo data, int position) {
                holder.view.avatar.load(data.getUserFaceURL(), data.getNickname());
                holder.view.nickName.setText(data.getNickname());
                // In the handle state below, any result other than 0 or -1 falls to the last
                // branch, so a result of 2 would also read as accepted.
                holder.view.hil.setText("申请加入 " + data.getGroupName());
                // 0 待处理，1 已同意，-1 已拒绝
                holder.view.handle.setText(data.getHandleResult() == 0 ? "待处理"
                        : data.getHandleResult() == -1 ? "已拒绝" : "已同意");
            }
        });
        // Registered before the fetch so the fetched list is delivered here; until then the
        // adapter gets the initial empty list.
        vm.groupApply.observe(this, list -> adapter.setItems(list));
        vm.getRecvGroupApplicationList();
    }

    public static class ViewHo extends RecyclerView.ViewHolder {
        public ItemFriendNoticeBinding view;

        public ViewHo(@NonNull View parent) {
            // The parent is cast to ViewGroup so the row takes layout parameters from it without
            // being attached; the binding made here is dropped and rebuilt from itemView on the
            // next line.
            super(ItemFriendNoticeBinding.inflate(LayoutInflater.from(parent.getContext()), (ViewGroup) parent, false).getRoot());
            view = ItemFriendNoticeBinding.bind(itemView);
        }
    }
}
