/*
 * Serializable envelope of a numeric status code, a message and a typed payload, all as public
 * mutable fields.
 */
package com.qm.xzsportpttyone.http;

import java.io.Serializable;

public class MyResponse<T> implements Serializable {

	private static final long serialVersionUID = 5213230387175987834L;
	/**
	 * 返回编码
	 */
	public int code;
	/**
	 * 返回信息
	 */
	public String msg;
	/**
	 * 返回具体数据
	 */
	public T data;
}
