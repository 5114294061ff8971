/*
 * Holds only an app signature, with a setter but no getter.
 */
package com.prilalix.qdpayplugin.api;

/**
 * 获取设备号请求参数（qd_devicenumber）
 */
public class ClientDeviceNumberBean {

	private String appSign;

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}
}
