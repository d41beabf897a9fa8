// Stand-in for the OkGo library: a converted body with its OkHttp call and response, not the real library.
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {

    private final T body;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    public Response(T body, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
