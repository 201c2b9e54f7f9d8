/*
 * Retrofit endpoints of this app's own API, plus turn, an Rx mapping step that unwraps the common
 * Base reply into a map of strings.
 */
package com.alteno.renrentong.ouicore.api;

import com.alteno.renrentong.ouicore.net.bage.Base;
import com.alteno.renrentong.ouicore.net.bage.GsonHel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 本应用自己的接口（相对 Constant.APP_API_URL）
 */
public interface OneselfService {

    /**
     * 取音视频房间的连接地址与令牌，参数 room、identity
     */
    @POST("rtc/api/v1/getTokenForRTC")
    Observable<ResponseBody> getTokenForRTC(@Body RequestBody body);

    /**
     * 解析通用返回 Base：errCode 非 0 时抛出异常，data 按 type 解析后以字符串键值返回
     */
    static Function<ResponseBody, Map<String, String>> turn(Class<? extends Map> type) {
        return body -> {
            // Calling string() consumes the response body, so it can be read only once.
            Base<? extends Map> base = GsonHel.dataObject(body.string(), type);
            // Throwing inside the Rx Function makes the stream emit onError carrying errMsg.
            if (base.errCode != 0) throw new IllegalStateException(base.errMsg);
            Map<String, String> result = new HashMap<>();
            if (base.data != null) {
                // Keys and values go through String.valueOf, so a null value becomes the text
                // "null".
                for (Object key : base.data.keySet()) result.put(String.valueOf(key), String.valueOf(base.data.get(key)));
            }
            return result;
        };
    }
}
