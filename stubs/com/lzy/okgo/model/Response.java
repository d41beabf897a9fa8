// Stand-in for the OkGo library: an OkHttp call and the body that convertResponse made of it, not the real library.
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {

    private final Call rawCall;
    private final T body;

    public Response(Call rawCall, T body) {
        this.rawCall = rawCall;
        this.body = body;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public T body() {
        return body;
    }
}
