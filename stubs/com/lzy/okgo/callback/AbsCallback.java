// Stand-in for the OkGo library: request callback, not the real library.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Runs on the worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Runs on the main thread; the response's body is what convertResponse returned. */
    public abstract void onSuccess(Response<T> response);

    /** Runs on the main thread when the call or convertResponse fails; the body is null. */
    public void onError(Response<T> response) {
    }
}
