/*
 * Receiver for a request's outcome: either an error or the response text, each with an id.
 */
package com.talriro.jupiter.http.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
