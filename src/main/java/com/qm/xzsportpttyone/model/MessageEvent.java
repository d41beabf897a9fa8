/*
 * Immutable event value holding a message key plus an optional string and two optional integer
 * positions. The constructors cover the combinations, and getters expose them. A field that no
 * constructor argument sets keeps its default.
 */
package com.qm.xzsportpttyone.model;

/**
 * 消息传递类实体
 */
public class MessageEvent {
	/**
	 * Defaults are empty strings rather than null, so getValue never returns null unless a caller
	 * passes null.
	 */
	private String message = "";
	private String value = "";
	/**
	 * Zero when not given, which readers cannot tell apart from an explicit position of 0.
	 */
	private int position1 = 0;
	private int position2 = 0;

	public MessageEvent(String message) {
		this.message = message;
	}

	public MessageEvent(String message, int position1) {
		this.message = message;
		this.position1 = position1;
	}

	public MessageEvent(String message, int position1, int position2) {
		this.message = message;
		this.position1 = position1;
		this.position2 = position2;
	}

	public MessageEvent(String message, String value) {
		this.message = message;
		this.value = value;
	}

	public MessageEvent(String message, String value, int position1) {
		this.message = message;
		this.value = value;
		this.position1 = position1;
	}

	public MessageEvent(String message, String value, int position1,
			int position2) {
		this.message = message;
		this.value = value;
		this.position1 = position1;
		this.position2 = position2;
	}

	public String getMessage() {
		return message;
	}

	public String getValue() {
		return value;
	}

	public int getPosition1() {
		return position1;
	}

	public int getPosition2() {
		return position2;
	}
}
