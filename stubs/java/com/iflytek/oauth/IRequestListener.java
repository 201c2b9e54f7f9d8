// Stand-in for the iFlytek SSO SDK's IRequestListener: the answer to one request to the sign-in server.
package com.iflytek.oauth;

public interface IRequestListener {

    void onResponse(String response);

    void onError(String error);
}
