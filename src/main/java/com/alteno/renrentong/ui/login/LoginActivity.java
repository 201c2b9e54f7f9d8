/*
 * Login screen driven by LoginVM: the submit button clears the error text and calls vm.login, and
 * the view model reports back through the ViewAction methods. succ opens MainActivity and closes
 * this page, and err shows the message in the tips view.
 */
package com.alteno.renrentong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alteno.renrentong.R;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ui.main.MainActivity;
import com.alteno.renrentong.vm.LoginVM;

/**
 * 登录页：点击登录走统一身份认证，成功后进入主页
 */
public class LoginActivity extends BaseActivity<LoginVM, ViewDataBinding> implements LoginVM.ViewAction {
    private TextView tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is bound before super.onCreate so vm exists while the base class sets up.
        bindVM(LoginVM.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tips = findViewById(R.id.tips);
        findViewById(R.id.submit).setOnClickListener(v -> {
            tips.setText("");
            vm.login(this);
        });
    }

    @Override
    public void jump() {
    }

    @Override
    public void succ(Object o) {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity instead of
        // stacking another copy on top.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void err(String err) {
        tips.setText(err);
    }

    @Override
    public void initDate() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EduOauthV2 is uninitialised with this activity on every destroy, whether or not login
        // succeeded.
        EduOauthV2.getInstance().unInit(this);
    }
}
