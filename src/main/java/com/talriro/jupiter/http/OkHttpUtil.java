/*
 * Entry point for outgoing HTTP: one lazily created shared OkHttpClient, plus factory methods for
 * request builders whose RequestCall later runs on that client.
 */
package com.talriro.jupiter.http;

import com.talriro.jupiter.http.builder.GetBuilder;
import com.talriro.jupiter.http.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 上报用的 HTTP 工具：get() / postString() 构造请求，build() 后同步 execute() 或带回调异步执行
 */
public class OkHttpUtil {

    /**
     * Built on the first getClient call and reused by every RequestCall; read it only through the
     * synchronized getter.
     */
    private static OkHttpClient sClient;

    /**
     * Synchronized so that concurrent first calls build one client; timeouts are 10 s to connect
     * and 30 s to read.
     */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
