/*
 * Holds the response code and description for reply beans; both are plain strings with no checks,
 * null until set.
 */
package com.prilalix.beans;

/**
 * 所有应答 Bean 的基类：响应码和响应描述
 */
public class QDBean {

	private String returnCode; // --请求响应码
	private String desc; // --请求响应描述

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
