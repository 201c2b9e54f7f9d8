/*
 * Wraps one shared Gson instance, used both for plain conversion and for reading the server's
 * errCode/errMsg/data envelope into Base with a typed data field. Generics are erased at runtime,
 * so dataObject and dataArray use ParameterizedTypeImpl to build the full type, Base<T> or
 * Base<List<T>>. That type tells Gson what to create for data.
 */
package com.alteno.renrentong.ouicore.net.bage;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Gson 解析工具
 */
public class GsonHel {
    /**
     * Gson is thread-safe, so this single instance serves all callers.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * 解析 {"errCode":..,"errMsg":..,"data":{..}}
     */
    public static <T> Base<T> dataObject(String json, Class<T> cls) {
        // Without the parameterized type, Gson would read data as a generic map instead of an
        // instance of cls.
        return gson.fromJson(json, new ParameterizedTypeImpl(Base.class, new Type[]{cls}));
    }

    /**
     * 解析 {"errCode":..,"errMsg":..,"data":[..]}
     */
    public static <T> Base<List<T>> dataArray(String json, Class<T> cls) {
        // Nests two types: List of cls first, then Base of that list, e.g. Base<List<UserInfo>>.
        Type listType = new ParameterizedTypeImpl(List.class, new Type[]{cls});
        return gson.fromJson(json, new ParameterizedTypeImpl(Base.class, new Type[]{listType}));
    }

    public static class ParameterizedTypeImpl implements java.lang.reflect.ParameterizedType {
        private final Class<?> raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
            this.raw = raw;
            this.args = args;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            // Base and List are top-level classes, so no owner type is reported.
            return null;
        }

        @Override
        public boolean equals(Object o) {
            // Matches any ParameterizedType with the same raw type and the same arguments,
            // whatever its class, and ignores the owner.
            return o instanceof java.lang.reflect.ParameterizedType
                    && raw.equals(((java.lang.reflect.ParameterizedType) o).getRawType())
                    && Arrays.equals(args, ((java.lang.reflect.ParameterizedType) o).getActualTypeArguments());
        }

        @Override
        public int hashCode() {
            // Combines the same two parts that equals compares, so equal objects get equal hashes.
            return raw.hashCode() ^ Arrays.hashCode(args);
        }
    }
}
