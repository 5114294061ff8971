/*
 * One request header as a key and value pair; both are plain strings that stay null until set.
 */
package com.prilalix.beans;

/**
 * 请求头（键值对）
 */
public class QDNetHeader {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
