/*
 * Shared base for request builders: holds an OkHttp Request.Builder and exposes fluent url and
 * header setters that return the concrete subtype.
 */
package com.talriro.jupiter.http.builder;

import com.talriro.jupiter.http.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    /**
     * Subclasses finish this builder in build, so url must be set first or OkHttp's build throws.
     */
    protected final Request.Builder mBuilder = new Request.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mBuilder.url(url);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        // Repeated names add extra values rather than replacing earlier ones.
        mBuilder.addHeader(name, value);
        return (T) this;
    }

    public abstract RequestCall build();
}
