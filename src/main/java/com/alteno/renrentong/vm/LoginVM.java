package com.alteno.renrentong.vm;

import android.app.Activity;

import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.base.IView;
import com.alteno.renrentong.ui.login.EduOauthV2;
import com.iflytek.oauth.IUIListener;

/**
 * 登录：通过统一身份认证（EduOauthV2）登录
 */
public class LoginVM extends BaseViewModel<LoginVM.ViewAction> {

    public void login(Activity activity) {
        EduOauthV2.getInstance().loginH5(activity, new IUIListener() {
            @Override
            public void onLoginComplete(String result) {
                if (null != IView) IView.succ(result);
            }

            @Override
            public void onLoginFailed(String error) {
                if (null != IView) IView.err(error);
            }
        });
    }

    public interface ViewAction extends IView {
        /**
         * 跳转到登录页
         */
        void jump();

        void succ(Object o);

        void err(String err);

        void initDate();
    }
}
