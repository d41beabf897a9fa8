package com.qm.xzsportpttyone.http;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * showapi 接口 GET 请求，参数取自子类字段
 * 
 * @param <T>
 */
public class OkGoGet<T> {
	private String mUrl;
	private Field[] fields;
	private MyCallback<T> callback;
	private String http_response = "";
	private JSONObject jsonObject = null;
	private String class_name;

	public OkGoGet(MyCallback<T> callback) {
		this.callback = callback;

	}

	public void execute() {
		HttpInlet mInlet = getClass().getAnnotation(HttpInlet.class);
		String url_detail = mInlet.value();
		fields = getClass().getDeclaredFields();
		String params = "";
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			f.setAccessible(true);
			Object value = null;
			try {
				value = f.get(this);
				
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// A null field is written as the text "null". Values are URL-encoded (UTF-8). Fields
			// a=1 and b=x give "a=1&b=x&", keeping the trailing ampersand.
			try {
				params += (f.getName() + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		mUrl = "http://route.showapi.com/" + url_detail + "?" + params;

		// 获取类名
		class_name = this.getClass().toString();
		OkGo.<String> get(mUrl).tag(this).execute(new AbsCallback<String>() {
			@Override
			public String convertResponse(Response response) throws Throwable {
				// Read on the worker thread; onSuccess gets it as response.body().
				return response.body().string();
			}

			@Override
			public void onSuccess(com.lzy.okgo.model.Response<String> response) {
				handleResponse(response);
			}

			@Override
			public void onError(com.lzy.okgo.model.Response<String> response) {
				callback.onFail("网络请求失败");
			}
		});
		Log.e("请求" + class_name, mUrl);
	}

	/**
	 * Parses the body as JSON and passes parser()'s result on. Any exception is printed and
	 * reported through onFail.
	 */
	protected void handleResponse(
			com.lzy.okgo.model.Response<String> response) {
		if (response != null) {
			Log.e(class_name + "请求成功  请求方式：", "" + response.getRawCall().request().method()+"   url："+response.getRawCall().request().url());
			try {
				// 将response转化为String
				http_response = response.body();
				jsonObject = new JSONObject(http_response);
				Log.e("HTTPResponse:", class_name + "->" + http_response);

				//调用返回请求成功方法
				T entity = parser(jsonObject);
				callback.onSuccess(entity);

			} catch (Exception e) {
				e.printStackTrace();
				callback.onFail("数据解析失败");
			}
			
		}
	}

	/**
	 * Subclasses override this to map the JSON into T. This default returns null, which still
	 * reaches onSuccess.
	 */
	protected T parser(JSONObject jsonObject) throws Exception {

		return null;

	}

}
