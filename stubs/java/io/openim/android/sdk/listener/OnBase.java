// Stand-in for the OpenIM Android SDK: the result callback of every asynchronous call.
package io.openim.android.sdk.listener;

/** Called once, on the main thread, with either the result or an error code and text. */
public interface OnBase<T> {
    void onError(int code, String error);

    void onSuccess(T data);
}
