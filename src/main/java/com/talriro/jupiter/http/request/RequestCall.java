/*
 * Wraps one built OkHttp request and runs it on the shared client. It either blocks and returns
 * the raw Response, or enqueues the call and posts results to the main thread through a
 * StringCallback.
 */
package com.talriro.jupiter.http.request;

import android.os.Handler;
import android.os.Looper;

import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.http.callback.StringCallback;
import com.talriro.jupiter.http.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    /**
     * Main-looper handler shared by all calls; every callback runs through it, so UI code can run
     * inside the callbacks.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    /**
     * 同步执行
     */
    public Response execute() throws IOException {
        // The caller owns the returned Response and must close it.
        return OkHttpUtil.getClient().newCall(mRequest).execute();
    }

    /**
     * 异步执行，结果在主线程回调；非 2xx 响应按错误回调
     */
    public void execute(final StringCallback callback) {
        OkHttpUtil.getClient().newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                L.e("onFailure: " + e);
                // The id passed to the callbacks is always 0 here.
                sMainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                // try-with-resources closes the body on every path, including the non-2xx branch
                // and read failures.
                try (ResponseBody body = response.body()) {
                    // The text is read on the OkHttp thread before posting, because the body is
                    // closed once this block ends.
                    final String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // Example: a 404 with body "not found" reaches onError as "HTTP 404: not
                        // found".
                        final IOException e = new IOException("HTTP " + response.code() + ": " + text);
                        sMainHandler.post(() -> callback.onError(call, e, 0));
                        return;
                    }
                    sMainHandler.post(() -> callback.onResponse(text, 0));
                } catch (final IOException e) {
                    sMainHandler.post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
