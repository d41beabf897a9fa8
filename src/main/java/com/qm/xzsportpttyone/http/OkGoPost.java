/*
 * Sends a form POST built by reflection. A request subclass declares one field per parameter and
 * carries @HttpInlet. It overrides parser to turn the reply into T. execute gathers every field
 * declared on the subclass into form parameters and appends the annotation value to a fixed base
 * URL. It then posts asynchronously through OkGo. On reply, handleResponse parses the body as
 * JSON, calls parser and passes the result to the MyCallback given at construction. Network errors
 * and parse errors both end in onFail.
 */
package com.qm.xzsportpttyone.http;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 参数放在form-data
 *
 * @param <T>
 */
public class OkGoPost<T> {

    private String mUrl;

    private Field[] fields;

    private MyCallback<T> callback;

    private String http_response = "";
    private JSONObject jsonObject = null;
    private String class_name;

    public OkGoPost(MyCallback<T> callback) {
        this.callback = callback;

    }

    public void execute() {
        HttpInlet mInlet = getClass().getAnnotation(HttpInlet.class);
        String url_detail = mInlet.value();
        // Only fields declared on the runtime subclass itself are sent. Fields of this base class
        // and of intermediate superclasses are not, and Java gives no fixed order for the returned
        // array.
        fields = getClass().getDeclaredFields();
        HttpParams params = new HttpParams();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            f.setAccessible(true);
            Object value = null;
            try {
                value = f.get(this);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // A null field is sent as the text "null"; true replaces any earlier value stored under
            // the same key.
            params.put(f.getName(), String.valueOf(value), true);
        }
        // The annotation value becomes the last query parameter, so a value of x gives a URL
        // ending in a=x. The fields travel in the form body instead.
        mUrl = "http://lottery-api.example/index.php?g=mobile&m=index&a=" + url_detail;

        // 获取类名
        class_name = this.getClass().toString();
        // Tagging with this instance lets OkGo cancel the request by this object. The callbacks
        // run after execute returns, so the log line below is written before any reply.
        OkGo.<String>post(mUrl).tag(this).params(params).execute(new AbsCallback<String>() {

            @Override
            public void onSuccess(Response<String> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Response<String> response) {
                callback.onFail("网络请求失败");
            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                // Read on the worker thread; onSuccess gets it as response.body().
                return response.body().string();
            }
        });
        Log.e("请求" + class_name, mUrl + ",parms:" + params.toString());
    }

    /**
     * Parses the body as JSON. Exceptions are printed and reported through onFail.
     */
    protected void handleResponse(Response<String> response) {
        // A null response is dropped, and neither callback method runs.
        if (response != null) {
            Log.e(class_name + "请求成功  请求方式：", "" + response.getRawCall().request().method() + "   url：" + response.getRawCall().request().url());
            try {
                // 将response转化为String
                http_response = response.body();
                jsonObject = new JSONObject(http_response);
                Log.e("HTTPResponse:", class_name + "->" + http_response);

                // 调用返回请求成功方法
                T entity = parser(jsonObject);
                // onSuccess runs inside the try block. An exception thrown by the caller's handler
                // is caught here and also reported as onFail, so one request can reach both
                // methods.
                callback.onSuccess(entity);

            } catch (Exception e) {
                e.printStackTrace();
                callback.onFail("数据解析失败");
            }

        }
    }

    /**
     * Subclasses override this to map the parsed JSON to T. Without an override, onSuccess
     * receives null.
     */
    protected T parser(JSONObject jsonObject) throws Exception {

        return null;

    }


}
