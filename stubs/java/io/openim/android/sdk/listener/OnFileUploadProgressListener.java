// Stand-in for the OpenIM Android SDK: the callback of OpenIMClient.uploadFile.
package io.openim.android.sdk.listener;

/** onSuccess gets a JSON object {"url": "file:///…"} naming the stored copy of the file. */
public interface OnFileUploadProgressListener {
    void onProgress(long progress);

    void onError(int code, String error);

    void onSuccess(String data);
}
