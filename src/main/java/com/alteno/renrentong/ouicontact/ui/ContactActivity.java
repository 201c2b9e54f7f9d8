package com.alteno.renrentong.ouicontact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alteno.renrentong.ouicontact.databinding.ActivityContactBinding;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseApp;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouicore.vm.ContactListVM;
import com.alteno.renrentong.ouicore.vm.SocialityVM;

@Route(path = "/contact/ContactActivity")
public class ContactActivity extends BaseActivity<SocialityVM, ActivityContactBinding> {
    private ContactListVM contactListVM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SocialityVM.class);
        super.onCreate(savedInstanceState);
        // The contact list VM comes from the app-level cache, not from bindVM, so the badge counts
        // are read from that shared instance.
        contactListVM = BaseApp.inst().getVMByCache(ContactListVM.class);
        bindViewDataBinding(ActivityContactBinding.inflate(getLayoutInflater()));
        sink();
        listener();
        initView();

    }

    /**
     * 监听
     */
    private void listener(){

        this.view.rlFriend.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(ContactActivity.this,AllFriendActivity.class));
            }
        });
        view.rlGrounp.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                startActivity(new Intent(ContactActivity.this,MyGroupActivity.class));
            }
        });
        view.rlOrganization.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.get(ContactActivity.this);
                    jsonObject.put("userId", sharedPreferencesUtil.getString("userId"));
                    // The page parameters are passed as a JSON string holding the userId stored in
                    // SharedPreferences. IMSearchSettings below takes the userId from
                    // loginCertificate instead.
                    ARouter.getInstance().build("/main/RNActivity")
                            .withString("path", "OrganizationPage")
                            .withString("params", jsonObject.toString()).navigation();
                } catch (Exception e) {
                }

            }
        });

        view.search.setOnClickListener(v -> ARouter.getInstance().build("/conversation/SearchActivity").navigation());

        view.rlContact.setOnClickListener(new OnDedrepClickListener() {
            @Override
            public void click(View v) {
                //设置默认
                contactListVM.friendDotNum.setValue(0);
                SharedPreferencesUtil.remove(ContactActivity.this,"k_friend_num");
                startActivity(new Intent(ContactActivity.this, NewFriendActivity.class));
            }
        });
        view.rlGroupNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置默认
                contactListVM.groupDotNum.setValue(0);
                SharedPreferencesUtil.remove(ContactActivity.this,"k_group_num");
                startActivity(new Intent(ContactActivity.this, GroupNoticeListActivity.class));
            }
        });

        view.rlExternalContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.get(ContactActivity.this);
                    jsonObject.put("userId", sharedPreferencesUtil.getString("userId"));
                    ARouter.getInstance().build("/main/RNActivity")
                            .withString("path", "ExternalContactPage")
                            .withString("params", jsonObject.toString()).navigation();
                } catch (Exception e) {
                }
            }
        });

        view.rlSettingSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", BaseApp.inst().loginCertificate.userID);
                    ARouter.getInstance().build("/main/RNActivity")
                            .withString("params", jsonObject.toString())
                            .withString("path", "IMSearchSettings").navigation();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView(){
        // The badge is shown only for a nonzero count, and its text is updated either way. Values
        // posted to these LiveData must be non-null, since 0!=count unboxes them.
        contactListVM.groupDotNum.observe(this, count -> {
            this.view.newGroupMessage.badge.setVisibility(0!=count?View.VISIBLE:View.GONE);
            this.view.newGroupMessage.badge.setText(""+count);
        });
        contactListVM.friendDotNum.observe(this, count -> {
            this.view.newFriendMessage.badge.setVisibility(0!=count?View.VISIBLE:View.GONE);
            this.view.newFriendMessage.badge.setText(""+count);
        });
    }

}
