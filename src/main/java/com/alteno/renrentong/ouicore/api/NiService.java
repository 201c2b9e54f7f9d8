/*
 * Retrofit calls that take the full address on each call through @Url and return the raw body as
 * an RxJava Observable. The POST overloads differ only in the headers they send: a token, or a
 * token plus an Authorization header.
 */
package com.alteno.renrentong.ouicore.api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 通用接口：地址由调用方给出
 */
public interface NiService {

    @GET
    Observable<ResponseBody> CommNI(@Url String url);

    @POST
    Observable<ResponseBody> CommNI(@Url String url, @Header("token") String token, @Body RequestBody body);

    @POST
    Observable<ResponseBody> CommNI(@Url String url, @Header("token") String token,
                                    @Header("Authorization") String authorization, @Body RequestBody body);
}
