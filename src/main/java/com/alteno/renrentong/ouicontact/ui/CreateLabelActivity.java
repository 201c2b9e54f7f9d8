package com.alteno.renrentong.ouicontact.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.ouicontact.databinding.ActivityCreateLabelBinding;
import com.alteno.renrentong.ouicontact.vm.LabelVM;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.RecyclerViewAdapter;
import com.alteno.renrentong.ouicore.adapter.ViewHol;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.openim.android.sdk.models.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class CreateLabelActivity extends BaseActivity<LabelVM, ActivityCreateLabelBinding> {
    private RecyclerViewAdapter<FriendInfo, ViewHol.LabelMemberItem> adapter;
    private List<FriendInfo> friendInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(LabelVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityCreateLabelBinding.inflate(getLayoutInflater()));
        sink();
        init();
        listener();
    }

    private void listener(){
        // The member picker is started with request code 10003. onActivityResult does not check
        // requestCode, so any RESULT_OK result is taken as the member list.
        view.addMember.setOnClickListener(v->{
            ARouter.getInstance().build("/group/InitiateGroupActivity")
                    .withString("name", getString(R.string.selete_member))
                    .withBoolean("isSelectFriend", true)
                    .navigation(CreateLabelActivity.this,10003);
        });
        // A label needs a non-empty name and at least one member. Only the members' user IDs are
        // sent to createTag.
        view.submit.setOnClickListener(v->{
            String labelName = view.name.getText().toString();
            if(TextUtils.isEmpty(labelName)){
                toast(getString(R.string.create_label_tips2));
                return;
            }
            if(null==friendInfos || friendInfos.isEmpty()){
                toast(getString(R.string.create_label_tips3));
                return;
            }
            List<String> list = new ArrayList<>();
            for(FriendInfo friendInfo : friendInfos){
                list.add(friendInfo.getUserID());
            }
            // On success the screen returns RESULT_OK and closes, so the caller can react to the
            // new label.
            vm.createTag(labelName,list,tagId -> {
                toast(getString(R.string.create_succ));
                setResult(Activity.RESULT_OK);
                finish();
            });
        });
    }

    void init(){
        //设置布局管理器
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Members are laid out as left-aligned chips, with up to 4 per line. Auto-measure lets the
        // RecyclerView size itself to its rows.
        flowLayoutManager.maxItemsPerLine(4);
        flowLayoutManager.setAutoMeasureEnabled(true);
        flowLayoutManager.setAlignment(Alignment.LEFT);
        view.recyclerView.setLayoutManager(flowLayoutManager);
        view.recyclerView.setAdapter(adapter = new RecyclerViewAdapter<FriendInfo, ViewHol.LabelMemberItem>(ViewHol.LabelMemberItem.class) {
            @Override
            public void onBindView(ViewHol.LabelMemberItem holder, FriendInfo data, int position) {
                holder.view.name.setText(data.getNickname());
                holder.view.layout.setOnClickListener(v->{
                    // The index is looked up at click time, not taken from the bound position,
                    // because earlier removals shift the positions.
                    int index = getItems().indexOf(data);
                    getItems().remove(index);
                    runOnUiThread(()->{
                        adapter.notifyItemRemoved(index);
                    });
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        // The "result" extra is a JSON array parsed into a List<FriendInfo>. It replaces the whole
        // previous selection rather than merging with it.
        String result = data.getStringExtra("result");
        friendInfos = JSONObject.parseObject(result, new GsonHel.ParameterizedTypeImpl(List.class, new Class[]{FriendInfo.class}));
        adapter.setItems(friendInfos);
    }
}
