// Stand-in for the OkGo library: shared request base that runs calls on one OkHttpClient, not the real library.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class BaseRequest<T, R extends BaseRequest<T, R>> {

    /** One client for every request; no proxy is set, so http.proxyHost/http.proxyPort apply. */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Adds the method and body to the builder. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    /**
     * Enqueues the call. convertResponse runs on the worker thread, and what it returns reaches
     * onSuccess, on the main thread, as the response's body.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).tag(tag)).build();
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new Response<T>(call, null));
                    }
                });
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response raw) {
                try {
                    final Response<T> response = new Response<>(call, callback.convertResponse(raw));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (Throwable e) {
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
