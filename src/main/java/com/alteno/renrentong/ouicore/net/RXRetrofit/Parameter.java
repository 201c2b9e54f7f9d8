/*
 * Collects request fields in insertion order and serialises them with Gson into a body whose media
 * type is UTF-8 JSON.
 */
package com.alteno.renrentong.ouicore.net.RXRetrofit;

import com.alteno.renrentong.ouicore.net.bage.GsonHel;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数，按加入顺序组成 JSON 请求体
 */
public class Parameter {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public Parameter add(String key, Object value) {
        // Adding an existing key replaces its value but keeps its original position, as
        // LinkedHashMap does.
        params.put(key, value);
        return this;
    }

    public RequestBody buildJsonBody() {
        // For example, add("a", 1).add("b", "x") produces the body {"a":1,"b":"x"}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonHel.toJson(params));
    }
}
