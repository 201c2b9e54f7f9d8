/*
 * Builds one shared Retrofit instance on first use and hands out service proxies from it. It also
 * provides a transformer that runs a request on the IO scheduler and delivers the result on the
 * Android main thread. Every service from API shares the same OkHttp client, base URL, Gson
 * converter and RxJava 2 call adapter.
 */
package com.alteno.renrentong.ouicore.net.RXRetrofit;

import com.alteno.renrentong.ouicore.utils.Constant;

import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口（Retrofit + RxJava）
 */
public class N {
    /**
     * Created lazily by retrofit(), and only read or written inside that synchronized method.
     */
    private static Retrofit retrofit;

    /**
     * synchronized makes concurrent first calls build a single instance. Later calls just return
     * it.
     */
    private static synchronized Retrofit retrofit() {
        if (null == retrofit) {
            // Allows 15 s to connect and 30 s to read a response. A request that exceeds either
            // fails through onError.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.APP_API_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T API(Class<T> service) {
        // Each call builds a new proxy, so callers can keep the result instead of calling again.
        return retrofit().create(service);
    }

    /**
     * 在 IO 线程请求，在主线程回调
     */
    public static <T> ObservableTransformer<T, T> IOMain() {
        // Use it as compose(N.IOMain()): subscription happens on Schedulers.io() and downstream
        // callbacks land on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
