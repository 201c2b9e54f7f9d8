package com.alteno.renrentong.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.databinding.ActivitySearchPersonBinding;
import com.alteno.renrentong.databinding.LayoutSearchItemBinding;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.vm.SearchVM;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.UserInfo;

/**
 * 按 ID 搜索用户或群（由添加页的 SearchVM.isPerson 决定），点结果中的按钮申请加好友或入群
 */
public class SearchContactActivity extends BaseActivity<SearchVM, ActivitySearchPersonBinding> {
    private RecyclerViewAdapter<Object, ViewHo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVMByCache(SearchVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySearchPersonBinding.inflate(getLayoutInflater()));
        sink();
        view.searchView.getEditText().setHint(vm.isPerson ? R.string.search_by_id : com.alteno.renrentong.R.string.search_group_by_id);
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<Object, ViewHo>(ViewHo.class) {
            @Override
            public void onBindView(ViewHo holder, Object data, int position) {
                String id, name;
                if (data instanceof UserInfo) {
                    id = ((UserInfo) data).getUserID();
                    name = ((UserInfo) data).getNickname();
                    holder.view.avatar.load(((UserInfo) data).getFaceURL(), name);
                } else {
                    id = ((GroupInfo) data).getGroupID();
                    name = ((GroupInfo) data).getGroupName();
                    holder.view.avatar.load(((GroupInfo) data).getFaceURL(), true, null);
                }
                holder.view.nickName.setText(name);
                holder.view.addFriend.setText(vm.isPerson ? "加好友" : "申请入群");
                holder.view.addFriend.setOnClickListener(v -> vm.apply(id, vm.isPerson
                        ? "我是" + BaseApp.inst().loginCertificate.nickname : ""));
            }
        });
        view.searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            vm.search(v.getText().toString());
            return true;
        });
        vm.userInfo.observe(this, this::showResult);
        vm.groupsInfo.observe(this, this::showResult);
    }

    /**
     * null：没有搜索（空关键字），什么也不显示；空：显示“没有找到”
     */
    private void showResult(List<?> result) {
        view.notFind.setVisibility(null != result && result.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(null == result ? new ArrayList<>() : new ArrayList<>(result));
    }

    public static class ViewHo extends RecyclerView.ViewHolder {
        public LayoutSearchItemBinding view;

        public ViewHo(@NonNull View parent) {
            super(LayoutSearchItemBinding.inflate(LayoutInflater.from(parent.getContext()), (ViewGroup) parent, false).getRoot());
            view = LayoutSearchItemBinding.bind(itemView);
        }
    }
}
