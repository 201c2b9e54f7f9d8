/*
 * Builder for GET requests; build wraps the collected url and headers in a RequestCall.
 */
package com.talriro.jupiter.http.builder;

import com.talriro.jupiter.http.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(mBuilder.get().build());
    }
}
