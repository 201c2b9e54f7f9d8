/*
 * Builds POST requests whose body is a string, sent as plain UTF-8 text unless another media type
 * is set.
 */
package com.talriro.jupiter.http.builder;

import com.talriro.jupiter.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String mContent = "";
    private MediaType mMediaType = MediaType.parse("text/plain; charset=utf-8");

    public PostStringBuilder content(String content) {
        // Null becomes an empty body, so build never receives null text.
        mContent = content == null ? "" : content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // The body is created from the content and media type current at build time.
        return new RequestCall(mBuilder.post(RequestBody.create(mMediaType, mContent)).build());
    }
}
