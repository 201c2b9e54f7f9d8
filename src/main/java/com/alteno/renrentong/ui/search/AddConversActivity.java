/*
 * Entry screen for adding contacts, reached through an ARouter path. The boolean "result" extra
 * picks person mode (the default) or group mode, which sets the search hint and shows or hides the
 * my-QR button. The search field opens SearchContactActivity, the QR button routes to the share-QR
 * screen, and the scan button asks for camera permission before launching the scanner with a
 * launcher built when the activity is constructed.
 */
package com.alteno.renrentong.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alteno.renrentong.databinding.ActivityAddFriendBinding;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.utils.Common;
import com.alteno.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.alteno.renrentong.ouicore.utils.SinkHelper;
import com.alteno.renrentong.ouicore.vm.SearchVM;
import com.yanzhenjie.permission.AndPermission;

@Route(path = "/main/AddConversActivity")
public class AddConversActivity extends BaseActivity<SearchVM, ActivityAddFriendBinding> {
    // 权限标记
    private boolean hasScanPermission  = false;
    // 启动页面返回
    private ActivityResultLauncher<Intent> resultLauncher = Common.getCaptureActivityLauncher(AddConversActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SearchVM.class, true);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivityAddFriendBinding.inflate(this.getLayoutInflater()));
        vm.isPerson = getIntent().getBooleanExtra("result", true);
        // 使用AndPermission检查权限
        runOnUiThread(() -> {
            hasScanPermission = AndPermission.hasPermissions(this,
                    new String[]{"android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"});
        });
        setLightStatus();
        SinkHelper.get(this).setTranslucentStatus(view.getRoot());
        initView();
    }

    private void initView() {
        view.input.getEditText().setHint(vm.isPerson ? R.string.search_by_id : com.alteno.renrentong.R.string.search_group_by_id);
        view.back.back.setOnClickListener(v -> finish());
        view.input.setOnClickListener(v -> startActivity(new Intent(this, SearchContactActivity.class)));
        // Shows the value stored under "account" in SharedPreferencesUtil as the user's ID.
        view.txID.setText(SharedPreferencesUtil.get(this).getString("account"));
        if (vm.isPerson) {
            view.myQr.setVisibility(View.VISIBLE);
        } else {
            view.myQr.setVisibility(View.GONE);
        }
        view.myQr.setOnClickListener(v -> {
                ARouter.getInstance().build("/group/ShareQrcodeActivity").navigation();});

        // The scan button asks only for CAMERA; jumpScan is passed as the callback to
        // Common.permission along with that permission list.
        view.scan.setOnClickListener(v-> Common.permission(this,()-> Common.jumpScan(this,resultLauncher),"相机权限完成扫一扫功能",new String[]{"android.permission.CAMERA"}));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCacheVM();
    }
}
