// Stand-in for the iFlytek SSO SDK's IUIListener: the outcome of a login started with the SDK's login page.
package com.iflytek.oauth;

public interface IUIListener {

    void onLoginComplete(String result);

    void onLoginFailed(String error);
}
