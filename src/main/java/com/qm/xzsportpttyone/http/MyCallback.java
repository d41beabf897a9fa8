/*
 * Result sink for the request classes: one success method with the parsed value, one failure
 * method with a message.
 */
package com.qm.xzsportpttyone.http;

public abstract class MyCallback<T> {
	public abstract void onSuccess(T response);

	public abstract void onFail(String errorMsg);
}
