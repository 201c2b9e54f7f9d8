/*
 * Shows an organization directory whose visible rows depend on the account saved in shared
 * preferences. The account selects which of two row groups, llAdmin or llTeacher, stays shown, and
 * every row in the kept group opens AllFriendActivity. onCreate binds OrganizationVM and the
 * layout, applies the status bar setup through sink(), wires the click listeners, and then calls
 * vm.getSchoolId(). For either account, the search entry routes to the conversation search screen
 * through ARouter.
 */
package com.alteno.renrentong.ouicontact.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.ouicontact.databinding.ActivityOrganizationBinding;
import com.alteno.renrentong.ouicontact.vm.OrganizationVM;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;

public class OrganizationActivity extends BaseActivity<OrganizationVM, ActivityOrganizationBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(OrganizationVM.class);
        super.onCreate(savedInstanceState);
        // The binding must be set before sink() and listener(), because listener() reads
        // llTeacher, llAdmin and all the row views through view.
        bindViewDataBinding(ActivityOrganizationBinding.inflate(getLayoutInflater()));
        sink();
        listener();
        initView();
        // Called last, after every click listener is in place.
        vm.getSchoolId();
    }

    private void listener() {
        // The value is read with only a key, so the result for a missing account is up to
        // SharedPreferencesUtil. A null still works below, because equals is called on the literal
        // and returns false, which sends the user to the else branch.
        String account = SharedPreferencesUtil.get(OrganizationActivity.this).getString("account");
        // When the stored account equals this fixed value, llTeacher is hidden and rows
        // rlOrganization1 to rlOrganization21 get listeners. Any other account, including an empty
        // one, hides llAdmin instead.
        if("13800000000".equals(account)){
            view.llTeacher.setVisibility(View.GONE);
            // Each row gets its own OnDedrepClickListener, whose click method starts
            // AllFriendActivity with a bare Intent. No extras are added, so the destination gets
            // the same launch whichever row was tapped.
            view.rlOrganization1.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {

                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization2.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization3.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization4.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization5.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization6.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization6.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization6.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            // The rows from here through rlOrganization21 repeat the same listener. Changing where
            // a row leads means editing each block on its own.
            view.rlOrganization7.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization8.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization9.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization10.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization11.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization12.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization13.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization14.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization15.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization16.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization17.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization18.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization19.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization20.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganization21.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
        }else{
            // For every other account, only rlOrganizationT1 to rlOrganizationT10 receive
            // listeners. The rows inside the hidden llAdmin group are left without any.
            view.llAdmin.setVisibility(View.GONE);

            // These mirror the llAdmin-group listeners and launch the same AllFriendActivity with
            // no extras.
            view.rlOrganizationT1.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT2.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT3.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT4.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT5.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT6.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT7.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT8.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT9.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
            view.rlOrganizationT10.setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    startActivity(new Intent(OrganizationActivity.this,AllFriendActivity.class));
                }
            });
        }

        // Set outside the branch so search works for both account groups. It uses a plain lambda
        // rather than OnDedrepClickListener and passes no parameters to the route.
        view.search.setOnClickListener(v -> ARouter.getInstance().build("/conversation/SearchActivity").navigation());
    }

    /**
     * Called from onCreate after listener(), so anything added here runs once all click listeners
     * exist.
     */
    private void initView() {

    }

}
