/*
 * Supplies an RxJava mapping function that unwraps the OpenIM response envelope into a typed
 * object with Gson.
 */
package com.alteno.renrentong.Repository;

import com.alteno.renrentong.ouicore.net.bage.GsonHel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

/**
 * OpenIM REST 接口的返回处理
 */
public class OpenIMService {

    /**
     * 把 {"errCode":..,"errMsg":..,"data":..} 转成 data（按 tClass 解析）；errCode 不为 0 时抛出 errMsg，
     * 由订阅者的 onError 收到
     */
    public static <T> Function<ResponseBody, T> turn(Class<T> tClass) {
        return body -> {
            JsonObject json = JsonParser.parseString(body.string()).getAsJsonObject();
            // body.string() reads the whole body once. A missing errCode counts as -1 and is
            // therefore an error. Example: {"errCode":1001,"errMsg":"busy"} fails with "1001
            // busy", and an absent errMsg gives "1001 ".
            int errCode = json.has("errCode") ? json.get("errCode").getAsInt() : -1;
            if (errCode != 0) {
                JsonElement errMsg = json.get("errMsg");
                throw new IllegalStateException(errCode + " " + (null == errMsg || errMsg.isJsonNull() ? "" : errMsg.getAsString()));
            }
            JsonElement data = json.get("data");
            // A success that carries no data is also treated as an error.
            if (null == data || data.isJsonNull()) {
                throw new IllegalStateException("data is null");
            }
            return GsonHel.getGson().fromJson(data, tClass);
        };
    }
}
